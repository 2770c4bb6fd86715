/*
 * Declares a Binder IPC contract of six calls that query and control a boost service, in the usual
 * Android AIDL shape. Stub.asInterface turns an IBinder into either the same-process
 * implementation or a Proxy. The Proxy writes the DESCRIPTOR token and then the arguments into a
 * Parcel and sends them with transaction codes 1 to 6. On the service side, Stub.onTransact checks
 * the token, reads the arguments in the same order, and writes the exception status before any
 * result. Both sides must agree on the codes, the argument order and the token. When transact
 * returns false, the proxy falls back to Proxy.defaultImpl if one has been set.
 */
package com.oplus.hyperboost;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HyperBoostService extends IInterface {
    boolean isBoostEnabled() throws RemoteException;

    boolean registerToken(IBinder iBinder) throws RemoteException;

    String getBoostInfo() throws RemoteException;

    void resetBoost() throws RemoteException;

    void setBoostLevel(int i) throws RemoteException;

    void setBoostPackage(String str) throws RemoteException;

    /**
     * A service implements this class. attachInterface registers the object under DESCRIPTOR, so
     * queryLocalInterface in the same process returns the object itself and calls skip Parcel
     * marshalling.
     */
    public static abstract class Stub extends Binder implements HyperBoostService{
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local object that implements this interface is cast and
         * returned. Anything else, such as a binder from another process, is wrapped in a new
         * Proxy.
         */
        public static HyperBoostService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof HyperBoostService)) {
                return new Proxy(obj);
            }
            return (HyperBoostService) iin;
        }
        static final class Proxy implements HyperBoostService {
            /**
             * Starts as null and is read only through Stub.getDefaultImpl. While it stays null, a
             * transact that returns false falls through to reading the reply.
             */
            public static HyperBoostService defaultImpl;

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final boolean isBoostEnabled() throws RemoteException {
                // Both parcels come from the platform pool. The finally block returns them on
                // every path, including the early fallback return and a thrown RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code. Only
                    // then is the fallback consulted, and if no fallback is set, the reply is read
                    // anyway.
                    if (!this.remote.transact(1, _data, _reply, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().isBoostEnabled();
                        }
                    }
                    // Rethrows any exception the service recorded. It must run before the result
                    // is read, because onTransact writes the status ahead of the value.
                    _reply.readException();
                    // The boolean travels as an int: onTransact writes 1 or 0, and here any
                    // nonzero value counts as true.
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean registerToken(IBinder token) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The token is sent as a binder object rather than as data, and case 2 of
                    // onTransact reads it back with readStrongBinder.
                    _data.writeStrongBinder(token);
                    if (!this.remote.transact(2, _data, _reply, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().registerToken(token);
                        }
                    }
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final String getBoostInfo() throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.remote.transact(3, _data, _reply, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().getBoostInfo();
                        }
                    }
                    _reply.readException();
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setBoostPackage(String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    // Void calls make the same choice as the value-returning ones, folded into one
                    // condition. The reply is checked when the code was handled or no fallback
                    // exists; otherwise the fallback makes the call.
                    if (this.remote.transact(4, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setBoostPackage(pkgName);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void resetBoost() throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.remote.transact(5, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().resetBoost();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setBoostLevel(int level) throws RemoteException{
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(level);
                    if (this.remote.transact(6, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().setBoostLevel(level);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Written first in every request and checked by enforceInterface. If the strings differ on
         * the two ends, enforceInterface throws SecurityException.
         */
        private static final String DESCRIPTOR = "com.oplus.cosa.gamemanagersdk.IOplusHyperBoostService";

        public static HyperBoostService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean isBoostEnabled;
            switch (code) {
                case 1:
                    // Reads and checks the interface token before any argument. This also moves
                    // the read position to where the proxy began writing arguments.
                    data.enforceInterface(DESCRIPTOR);
                    isBoostEnabled = isBoostEnabled();
                    reply.writeNoException();
                    reply.writeInt(isBoostEnabled ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    isBoostEnabled = registerToken(data.readStrongBinder());
                    reply.writeNoException();
                    reply.writeInt(isBoostEnabled ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    String _result = getBoostInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    setBoostPackage(data.readString());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    resetBoost();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    setBoostLevel(data.readInt());
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query with DESCRIPTOR alone, and reads no
                // interface token first.
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Binder's own onTransact handles framework codes and returns false for
                    // unknown ones, which makes the proxy's transact return false and triggers its
                    // fallback path.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
