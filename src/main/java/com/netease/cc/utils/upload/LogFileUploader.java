/*
 * Sends the app's log folder to a file service when a crash was flagged or the SDK log was
 * initialised. uploadLogFiles first asks the service for a pair of URLs, one to upload to and one
 * to download from, and a good reply queues an UploadDebugFileTask on a single worker thread. That
 * task zips LOG_DIR into LOG_ZIP_PATH, deleting the largest entries until the zip is under 10 MiB,
 * and uploads it. On success it clears the crash flag, deletes the zip and older logs, and reports
 * the download URL through reportLogUrl. The static isUploading flag, shared by these paths, keeps
 * new calls out while a task runs.
 */
package com.netease.cc.utils.upload;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.OkHttpRequester;
import com.netease.cc.common.okhttp.builder.FileRequestBuilder;
import com.netease.cc.common.okhttp.builder.RequestBuilder;
import com.netease.cc.common.okhttp.callback.JsonCallback;
import com.netease.cc.common.okhttp.callback.ResponseCallback;
import com.netease.cc.common.okhttp.request.RequestCall;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.LogConstants;
import com.netease.cc.constants.PathConstants;
import com.netease.cc.constants.UrlConstants;
import com.netease.cc.controller.uinfo.UserInfoManager;
import com.netease.cc.utils.LogReporter;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.app.LogInitChecker;
import com.netease.cc.utils.device.DeviceUtils;
import com.netease.cc.utils.file.FileUtils;
import com.netease.cc.utils.string.StringUtils;
import com.netease.cc.utils.time.DateUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;

import org.json.JSONObject;

public final class LogFileUploader {
    /**
     * 上传日志 zip 临时文件
     */
    private static final String LOG_ZIP_PATH = PathConstants.BASE_DIR + "/log.zip";

    /**
     * With one worker thread, queued upload tasks run one after another and never in parallel.
     */
    static ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set true when a task starts running and back to false on each of that task's success,
     * failure and exception paths. uploadLogFiles returns early while it is true.
     */
    static boolean isUploading = false;

    /**
     * 上传sdk 和 crash 日志
     */
    public static void uploadLogFiles() {
        if (isUploading) {
            return;
        }
        final boolean isCrash = AppConfig.getHasCrashLogFlag();// 是否为crash log
        boolean hasInit = LogInitChecker.hasInitSdkLog();// 是否有log sdk 日志需要上传
        // There is nothing to send unless a crash was flagged or the SDK log was initialised.
        if (!isCrash && !hasInit) {
            return;
        }
        Log.d("LogFileUpload"
                , "start doUploadLogFiles");

        // requestUploadUrl
        // 获取上传和下载的url 参数（产品名 服务名 和 url过期时间） 6小时
        JsonCallback daerBirdCallback = new JsonCallback() {
            // Only a code of ok (in any case) with both upload_url and download_url non-empty
            // queues the zip-and-upload task. Every other outcome, including a network error,
            // reports has_no_upload_authority instead.
            @Override
            public void onResponse(Object response, int id) {
                JSONObject jsonObject = (JSONObject) response;
                String code = jsonObject.optString("code");
                Log.d("LogFileUpload"
                        , "getUploadOrDownloadUrl onResponse:" + code);
                if ("ok".equalsIgnoreCase(code)) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // 0 为 上传url
                    // 1 为 上传成功后的结果，可以去访问获取zip log
                    String[] uploadOrDownLoadIngUrl = new String[]{data.optString("upload_url")
                            , data.optString("download_url")};
                    Log.d("LogFileUpload", String.format(
                            Locale.getDefault()
                            , "getUploadOrDownloadUrl success: uploadurl:%s, downurl:%s"
                            , uploadOrDownLoadIngUrl[0], uploadOrDownLoadIngUrl[1]));
                    if (StringUtils.isNotEmpty(uploadOrDownLoadIngUrl[0])
                            && StringUtils.isNotEmpty(uploadOrDownLoadIngUrl[1])) {
                        Log.d("LogFileUpload", "execute upload logs working");

                        // 提交到上传线程池中干活
                        uploadExecutor.execute(
                                new UploadDebugFileTask(uploadOrDownLoadIngUrl));
                    } else {
                        LogReporter.reportEvent(AppContext.getContext()
                                , "has_no_upload_authority", 0);
                    }
                } else {
                    LogReporter.reportEvent(AppContext.getContext()
                            , "has_no_upload_authority", 0);
                }
            }

            @Override
            public void onError(Exception exception, int id) {
                Log.d("LogFileUpload"
                        , "getUploadOrDownloadUrl error:" + id);
                LogReporter.reportEvent(AppContext.getContext()
                        , "has_no_upload_authority", 0);
            }
        };
        // product 为 record_sdk
        // service 为 client_log
        // 21600s -> 约 6个小时
        RequestCall call = OkHttpRequester.newRequest()
                .url(UrlConstants.fileServiceUrl(ApiConstants.GET_UPLOAD_URL))
                .addParam("product", "record_sdk")
                .addParam("service", "client_log")
                .addParam("expire", 21600)
                .build();
        // The three 60-second timeouts apply only to this URL request; the upload itself later
        // uses 90 seconds.
        call.readTimeOut(60000)
                .connTimeOut(60000)
                .writeTimeOut(60000)
                .execute(daerBirdCallback);

        // log
        if (isCrash) {
            Log.d("LogFileUpload"
                    , "LocalLogFileUploadUtil has crash log and upload"
                    , false);
            // The crash time is reported once and then cleared to an empty string, so a later call
            // with the crash flag still set does not report it again.
            String crashTime = AppConfig.getCrashTime();
            if (StringUtils.isNotEmpty(crashTime)) {
                LogReporter.reportCrashTime(AppContext.getContext(), crashTime);
                AppConfig.setCrashTime("");
            }
        }

        // sdk
        if (hasInit) {
            // Only logs here; the upload for either case is done by UploadDebugFileTask.
            Log.d("LogFileUpload"
                    , "LocalLogFileUploadUtil has init sdk log and upload"
                    , false);
        }
    }

    /**
     * Tells the API where the uploaded zip can be fetched. It tags the report crash or debug from
     * isCrash and adds the user id, device serial, app version and device type, and the caller's
     * callback gets the result.
     */
    public static void reportLogUrl(String url, boolean isCrash, JsonCallback callback) {
        RequestBuilder builder = OkHttpRequester.newRequest()
                .url(UrlConstants.apiUrl(ApiConstants.REPORT_LOG_URL))
                .addParam("uid", UserInfoManager.getInstance().uid)
                .addParam("sn", AppConfig.getDeviceSN())
                .addParam("os_type", "android")
                .addParam("app", "record_sdk");
        AppContext.getContext();
        builder.addParam("app_version", DeviceUtils.getAppVersion())
                .addParam("dev_type", DeviceUtils.getDeviceType())
                .addParam("url", url)
                .addParam("type", isCrash ? "crash" : "debug")
                .build()
                .execute(callback);
    }

    /**
     * Runs on uploadExecutor. It zips LOG_DIR, sends the zip to the first URL and, on an HTTP 200,
     * hands the second URL to the success path.
     */
    static final class UploadDebugFileTask implements Runnable {
        private String[] uploadUrls;
        // 0 为上传url
        // 1 上传成功后的结果，可以去访问获取zip log

        UploadDebugFileTask(String[] uploadUrls) {
            this.uploadUrls = uploadUrls;
        }

        @Override
        public void run() {
            Log.i(LogConstants.TAG, "UploadDebugFileTask start", false);
            // The flag is set here on the worker thread when the task begins, not when it is
            // queued.
            isUploading = true;
            try {
                // do upload work 1
                prepareLogZip();

                // These are final copies so the anonymous callbacks below can capture them.
                final String[] urls = uploadUrls;
                final String zipPath = LOG_ZIP_PATH;

                // do upload work 2
                // uploadLogFileToRemote
                // do net work
                // success -> handleUploadLogFileSuccess
                // error -> onFailure

                UploadCallbacks.UploadResultCallback callback = new UploadCallbacks.UploadResultCallback() {
                    @Override
                    public void onSuccess(String uploadUrl) {
                        // Local cleanup and the URL report start before the flag is cleared.
                        handleUploadLogFileSuccess(uploadUrl);
                        isUploading = false;
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        Log.d("LogFileUpload"
                                , "UploadDebugFileTask onUploadFail call back errorType = " + errorCode
                                , true);
                        isUploading = false;

                        // Maps error codes to event names; for example, ERROR_GET_FILE_TOKEN (3)
                        // reports getUploadFileToken, while ERROR_OTHER and any unknown code
                        // report other.
                        LogReporter.reportEvent(AppContext.getContext()
                                , errorCode == FileUploadTask.ERROR_SIZE_TOO_BIG ? "sizeexceed"
                                        : errorCode == FileUploadTask.ERROR_NO_CCTOKEN ? "cctoken"
                                        : errorCode == FileUploadTask.ERROR_GET_FILE_TOKEN ? "getUploadFileToken"
                                        : errorCode == FileUploadTask.ERROR_UPLOAD_FILE ? "uploadfile"
                                        : "other"
                                , 0);// 上传失败打点
                    }
                };

                // A fresh task object is made for each run, and its status is used only for the
                // log line in setStatus.
                FileUploadTask fileUploadTask = new FileUploadTask();
                fileUploadTask.requestFileTokenCall = null;
                fileUploadTask.uploadFileCall = null;
                fileUploadTask.setStatus(FileUploadTask.STATUS_NOT_START);
                // A missing zip fails with ERROR_OTHER through the callback, which also clears
                // isUploading.
                if (!FileUtils.fileExists(zipPath)) { // 没有目标文件 取消任务
                    callback.onFailure(FileUploadTask.ERROR_OTHER);
                    return;
                }

                fileUploadTask.filePath = zipPath;
                fileUploadTask.setStatus(FileUploadTask.STATUS_TASK_START);

                final FileUploadTask uploadTask = fileUploadTask;

                // 开始上传
                uploadTask.setStatus(FileUploadTask.STATUS_UPLOAD_FILE);

                final File file = new File(uploadTask.filePath);
                // The file is checked again before the request is built, with the same handling if
                // it is missing.
                if (!file.exists()) { // 没有目标文件 取消任务
                    callback.onFailure(FileUploadTask.ERROR_OTHER);
                    return;
                }

                // The zip goes to the upload URL as multipart/form-data with a public-read ACL
                // header and 90-second timeouts.
                FileRequestBuilder builderUpLoadFile = OkHttpRequester.newFileRequest().url(urls[0]);
                builderUpLoadFile.file = file;
                builderUpLoadFile.mediaType = MediaType.parse("multipart/form-data");
                uploadTask.uploadFileCall = builderUpLoadFile.addHeader("Content-Type"
                        , "multipart/form-data")
                        .addHeader("x-amz-acl", "public-read")
                        .build().connTimeOut(90000)
                        .readTimeOut(90000)
                        .writeTimeOut(90000);
                uploadTask.uploadFileCall.execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // Here id carries the HTTP status. Only 200 counts as success, so a 204,
                        // for example, ends with ERROR_UPLOAD_FILE.
                        Log.d("FileUploadTask"
                                , "onResponse statusCode:" + id + ", resp:" + ((String) response));
                        if (id == HttpURLConnection.HTTP_OK) {
                            uploadTask.setStatus(FileUploadTask.STATUS_FINISHED);
                            callback.onSuccess(urls[1]);
                        } else {
                            uploadTask.setStatus(FileUploadTask.STATUS_FAILED);
                            callback.onFailure(FileUploadTask.ERROR_UPLOAD_FILE);
                        }
                    }

                    @Override
                    public void onError(Exception exception, int id) {
                        // Logs the exception's cause, or null when there is none, then fails with
                        // the same code as a non-200 reply.
                        Log.e("FileUploadTask", "onError statusCode:" + id + ", err:"
                                + (exception.getCause() != null ? exception.getCause().toString() : "null"), false);
                        uploadTask.setStatus(FileUploadTask.STATUS_FAILED);
                        callback.onFailure(FileUploadTask.ERROR_UPLOAD_FILE);
                    }
                });
            } catch (Exception e) {
                // Any exception from zipping or building the request lands here. It clears the
                // flag and reports inner_exception without going through the callback's error
                // mapping.
                isUploading = false;
                Log.e("LogFileUpload", "UploadDebugFileTask error", e, true);
                LogReporter.reportEvent(AppContext.getContext()
                        , "inner_exception", 0);// 发生未知异常打点
            }
        }


        /**
         * 压缩日志 不过不能超过10mb
         */
        private void prepareLogZip() throws Exception {
            // The old zip is removed first; when there is none, deleteFile just returns false.
            FileUtils.deleteFile(LOG_ZIP_PATH);
            FileUtils.zipDirectory(PathConstants.LOG_DIR
                    , LOG_ZIP_PATH);
            // 检查压缩包大小
            // 超过10mb 删除最大的文件 然后重新压缩
            checkZipFileSize();
        }

        /**
         * 检查压缩包大小，超过10mb，删除最大的文件，重新压缩
         */
        private void checkZipFileSize() throws Exception {
            // Returns quietly if no zip was made.
            File file = new File(LOG_ZIP_PATH);
            if (!file.exists()) {
                return;
            }
            long fileSize = file.length();
            Log.d("LogFileUpload"
                    , String.format("checkZipFileSizeAndHandleFileSizeTooBig fileSize = %s "
                            , fileSize)
                    , false);
            // 10485760 is 10 × 1024 × 1024. At or above it, the largest entry of LOG_DIR is
            // deleted and prepareLogZip runs again, which checks the size again. So a 14 MiB zip
            // loses one entry per round until it is under the limit or nothing more can be
            // deleted.
            if (fileSize >= 10485760L) { // 10mb
                LogReporter.reportEvent(AppContext.getContext()
                        , "sizeexceed", fileSize);// 文件太大  要进行删除然后再重新打包 打点
                if (deleteLargestFile()) {
                    prepareLogZip();
                }
            }
        }

        /**
         * Picks the top-level entry of LOG_DIR with the largest File.length; on a tie the earliest
         * in listFiles order wins because the comparison is strict. A directory is emptied first
         * so its own delete can succeed. The result of that last delete is returned, and false
         * ends the re-zip loop.
         */
        private static boolean deleteLargestFile() throws IOException {
            File file = new File(PathConstants.LOG_DIR);
            if (!file.exists()) {
                return false;
            }
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return false;
            }
            File theMax = files[0];
            for (int i = 1; i < files.length; i++) {
                if (files[i].length() > theMax.length()) {
                    theMax = files[i];
                }
            }
            if (theMax.isDirectory()) {
                FileUtils.deleteRecursively(theMax);
            }
            return theMax.delete();
        }

        /**
         * 上传zip 文件成功回调，清除crash 日志标记并删除旧日志
         *
         * @param uploadUrl 上传成功后的结果，可以去访问获取zip log
         */
        private void handleUploadLogFileSuccess(String uploadUrl) {
            Log.d("LogFileUpload"
                    , "handleUploadLogFileSuccessCallback uploadUrl = " + uploadUrl
                    , false);
            // The flag is read before being cleared so the report below still knows whether this
            // upload was for a crash.
            final boolean hasCrashLog = AppConfig.getHasCrashLogFlag();//是否为crash log
            AppConfig.setHasCrashLogFlag(false);// 清除crash 日志标记

            FileUtils.deleteFile(LOG_ZIP_PATH);

            // delete logs in disk
            File dir = new File(PathConstants.LOG_DIR);
            if (dir.exists()) {
                File[] logFiles = dir.listFiles();
                if (logFiles != null) {
                    // keep today log
                    String today = DateUtils.formatCurrentTime(
                            "yyyyMMdd");
                    // Any entry whose absolute path contains today's date in yyyyMMdd form is
                    // kept, and every other top-level entry of LOG_DIR is removed. A failed
                    // directory deletion only prints its stack trace and the loop goes on.
                    for (File f : logFiles) {
                        if (f.getAbsolutePath().contains(today)) {
                            continue;
                        }
                        try {
                            if (f.isFile()) {
                                f.delete();
                            } else {
                                FileUtils.deleteRecursively(f);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // The server is told the download URL only after local cleanup. A failure here reports
            // bind_file_error but does not restore the crash flag or the deleted logs.
            reportLogUrl(uploadUrl
                    , hasCrashLog
                    , new JsonCallback() {
                        @Override
                        public void onError(Exception exception, int id) {
                            Log.e("LogFileUpload"
                                    , "sendUploadFileSuccessInfo fail ", exception, true);
                            LogReporter.reportEvent(AppContext.getContext(),
                                    "bind_file_error",
                                    0);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            Log.d("LogFileUpload"
                                    , "sendUploadFileSuccessInfo success "
                                    , true);
                        }
                    });
        }
    }
}
