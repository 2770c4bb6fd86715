package host;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.oplus.hyperboost.HyperBoostService;

/**
 * Stand-in for the system's game boost service (another app's, not rebuilt): it keeps the level,
 * package and tokens it is given and describes them. {@link #remote()} is the binder another
 * process would get for it.
 */
public class BoostService extends HyperBoostService.Stub {
    private int level;
    private String pkg;
    private int tokens;

    @Override
    public boolean isBoostEnabled() {
        return level > 0;
    }

    @Override
    public boolean registerToken(IBinder token) {
        if (token == null) {
            return false;
        }
        tokens++;
        return true;
    }

    @Override
    public String getBoostInfo() {
        return "level=" + level + ";package=" + pkg + ";tokens=" + tokens;
    }

    @Override
    public void resetBoost() {
        level = 0;
        pkg = null;
    }

    @Override
    public void setBoostLevel(int level) {
        this.level = level;
    }

    @Override
    public void setBoostPackage(String pkg) {
        this.pkg = pkg;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public IBinder remote() {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return BoostService.this.transact(code, data, reply, flags);
            }
        };
    }
}
