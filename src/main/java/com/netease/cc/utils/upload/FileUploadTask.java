/*
 * Holds the state of one file upload: the path to send, the two request calls, a progress callback
 * and an integer status. The status moves through the STATUS_ and START_ codes, while the ERROR_
 * codes are passed to failure callbacks. setStatus is the only writer of status and logs each
 * old-to-new change.
 */
package com.netease.cc.utils.upload;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.request.RequestCall;

public final class FileUploadTask {
    private static final String TAG = "FileUploadTask";

    private int status;

    /**
     * These are package-private so the uploader in this package can set them directly; it sets
     * both to null before starting.
     */
    RequestCall requestFileTokenCall;
    RequestCall uploadFileCall;

    /**
     * 上传进度回调
     */
    private UploadCallbacks.UploadProgressCallback uploadProgressCallback;

    /**
     * 待上传的文件路径
     */
    String filePath;

    /**
     * 初始化
     */
    public final static int STATUS_NOT_START = 0;
    /**
     * 任务开始
     */
    public final static int STATUS_TASK_START = 1;
    /**
     * 开始获取cc token
     */
    public final static int START_GET_CC_TOKEN = 2;
    /**
     * 开始获取上传凭证
     */
    public final static int START_GET_UPLOAD_FILE_TOKEN = 3;
    /**
     * 开始上传文件
     */
    public final static int STATUS_UPLOAD_FILE = 4;
    /**
     * 上传任务成功 结束
     */
    public final static int STATUS_FINISHED = 5;
    /**
     * 上传任务失败 错误
     */
    public final static int STATUS_FAILED = 6;
    /**
     * 上传任务取消
     */
    public final static int STATUS_CANCELED = 7;


    /**
     * 文件超过大小 10mb
     */
    public static final int ERROR_SIZE_TOO_BIG = 1;
    /**
     * 未获取到用户信息 即失败
     */
    public static final int ERROR_NO_CCTOKEN = 2;
    /**
     * 获取上传日志的凭证失败 即失败
     */
    public static final int ERROR_GET_FILE_TOKEN = 3;
    /**
     * 上传日志文件失败
     */
    public static final int ERROR_UPLOAD_FILE = 4;
    /**
     * 其他错误
     */
    public static final int ERROR_OTHER = 5;

    /**
     * Any value is accepted with no check on order. The log shows both codes, e.g. curStatus = 1
     * newStatus = 4 when the upload begins.
     */
    final void setStatus(int newStatus) {
        Log.d("yks FileUploadTask setStatus"
                , String.format("curStatus = %s newStatus = %s", status, newStatus)
                , false);
        status = newStatus;
    }
}
