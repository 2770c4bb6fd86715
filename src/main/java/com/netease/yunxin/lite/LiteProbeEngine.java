/*
 * Java side of a native network probing engine. startProbe and stopProbe run natively, as do
 * initialize, unInitialize, event reporting and the connection state query. The Java object stores
 * only two native pointers and a read-write lock. Instances come from native code such as
 * LiteEngineCenter.createProbeEngine, since the constructor is private.
 */
package com.netease.yunxin.lite;

import com.netease.yunxin.lite.model.LiteSDKEngineParameter;
import com.netease.yunxin.lite.model.LiteSDKProbeConfig;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LiteProbeEngine {
    // 封装native层的实例
    private long mNativeHandle;
    // 封装native层的sink指针
    private long mSinkNativeHandle;
    // 读写锁
    private final ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();


    // java层不允许直接创建，由 native 层通过 LiteEngineCenter 创建
    private LiteProbeEngine(long nativeHandle, long sinkNativeHandle) {
        // Engine and sink pointers are assigned together and treated as opaque numbers in Java.
        mNativeHandle = nativeHandle;
        mSinkNativeHandle = sinkNativeHandle;
    }


    private long getNativeHandle() {
        return mNativeHandle;
    }

    private void setNativeHandle(long handle) {
        mNativeHandle = handle;
    }

    private long getSinkNativeHandle() {
        return mSinkNativeHandle;
    }

    private void setSinkNativeHandle(long handle) {
        mSinkNativeHandle = handle;
    }


    /**
     * Exclusive lock from the one ReentrantReadWriteLock; locking and unlocking are left to the
     * caller.
     */
    private Lock getWriteLock() {
        return mReadWriteLock.writeLock();
    }

    private Lock getReadLock() {
        return mReadWriteLock.readLock();
    }

    /**
     * initialize
     */
    public native int initialize(LiteSDKEngineParameter engineParameter);

    /**
     * reportProbeApiEvent
     */
    public native int reportProbeApiEvent(String label, int code, String desc);

    /**
     * unInitialize
     */
    public native int unInitialize();

    /**
     * 开始网络探测
     *
     * @param probeConfig 网络探测配置信息
     */
    public native int startProbe(LiteSDKProbeConfig probeConfig);

    /**
     * 停止网络探测
     */
    public native int stopProbe();

    /**
     * Crosses into native code on every call. The Java object keeps no copy of the state it
     * returns.
     */
    public native int getConnectionState();
}
