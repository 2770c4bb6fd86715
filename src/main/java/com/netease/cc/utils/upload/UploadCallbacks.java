/*
 * Groups the interfaces an upload reports through.
 */
package com.netease.cc.utils.upload;

/**
 * What an upload reports.
 */
public final class UploadCallbacks {

    /** Progress of an upload; nothing reports progress yet. */
    public interface UploadProgressCallback {
    }

    public interface UploadResultCallback {
        void onSuccess(String url);

        /**
         * The failure gives only a code, with no message.
         */
        void onFailure(int errorCode);
    }
}
