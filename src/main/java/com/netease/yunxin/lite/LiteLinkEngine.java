/*
 * Java side of a native engine for direct calls. Initialize, starting a call, hanging up and
 * setting the session configuration all run in native code. The Java object keeps just two native
 * pointers and a read-write lock. Its private constructor means instances come from native code,
 * for example through LiteEngineCenter.createLinkEngine.
 */
package com.netease.yunxin.lite;

import com.netease.yunxin.lite.model.LiteSDKSessionInfo;
import com.netease.yunxin.lite.model.pstn.LinkEngineDirectCallParam;
import com.netease.yunxin.lite.model.pstn.LinkEngineParameter;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Same handle, accessor and lock layout as LiteEngine, but without any observer handles.
 */
public class LiteLinkEngine {
    // 封装native层的实例
    private long mNativeHandle;
    // 封装native层的sink指针
    private long mSinkNativeHandle;
    // 读写锁
    private final ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();


    // java层不允许直接创建，由 native 层通过 LiteEngineCenter 创建
    private LiteLinkEngine(long nativeHandle, long sinkNativeHandle) {
        // Both pointers are set together at construction and afterwards change only through the
        // private setters below.
        mNativeHandle = nativeHandle;
        mSinkNativeHandle = sinkNativeHandle;
    }


    private long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Overwrites the engine pointer with no check and no locking. Pair it with getWriteLock when
     * other threads read the value.
     */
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
     * Returns the exclusive lock. This method acquires nothing, so the caller must lock and unlock
     * it.
     */
    private Lock getWriteLock() {
        return mReadWriteLock.writeLock();
    }

    /**
     * Shared lock. A thread holding it cannot take the write lock without first releasing it.
     */
    private Lock getReadLock() {
        return mReadWriteLock.readLock();
    }

    /**
     * initialize
     */
    public native int initialize(LinkEngineParameter engineParameter);

    /**
     * reportApiEvent
     */
    public native int reportApiEvent(String label, int code, String desc);

    /**
     * unInitialize
     */
    public native int unInitialize();

    /**
     * 发起直呼
     *
     * @param param       呼叫参数
     * @param sessionInfo 会话信息
     */
    public native int directCallStartCall(LinkEngineDirectCallParam param, LiteSDKSessionInfo sessionInfo);

    /**
     * 挂断直呼
     *
     * @param sessionInfo 会话信息
     */
    public native int directCallHangup(LiteSDKSessionInfo sessionInfo);

    /**
     * 设置房间相关信息
     *
     * @param sessionInfo 会话信息
     * @return 错误码
     */
    public native int setSessionConfig(LiteSDKSessionInfo sessionInfo);

}
