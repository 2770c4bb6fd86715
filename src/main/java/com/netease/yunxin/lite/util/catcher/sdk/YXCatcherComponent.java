/*
 * Holds one sdk type's crash settings, which are built by Builder, plus the callback interfaces
 * the exception handler invokes. Exactly one of CrashCallback or CrashHandler is stored, and the
 * handler uses the tags to match stack traces, the header for each file, and the auto-delete flag.
 */
package com.netease.yunxin.lite.util.catcher.sdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YXCatcherComponent {

    private Context context;
    private String sdkType;
    private String logDir;
    private ArrayList<String> crashTags;
    /**
     * Never null. The builder's header entries are copied in, and YXCatcher.updateCrashLogHeader
     * later adds to this same map.
     */
    private HashMap<String, String> crashLogHeader = new HashMap<>();

    private CrashHandler crashHandler;
    private CrashCallback crashCallback;
    /**
     * When true, the handler deletes each crash file right after its callbacks return.
     */
    private boolean autoDeleteCrashLog = false;

    /**
     * Each constructor sets one kind of callback and leaves the other null.
     */
    private YXCatcherComponent(Context context, String sdkType, ArrayList<String> crashTags, CrashCallback crashCallback) {
        this.context = context;
        this.sdkType = sdkType;
        this.crashTags = crashTags;
        this.crashCallback = crashCallback;
    }

    private YXCatcherComponent(Context context, String sdkType, ArrayList<String> crashTags, CrashHandler crashHandler) {
        this.context = context;
        this.sdkType = sdkType;
        this.crashTags = crashTags;
        this.crashHandler = crashHandler;
    }

    private YXCatcherComponent logDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    private YXCatcherComponent crashLogHeader(HashMap<String, String> header) {
        // A null header leaves the map empty rather than null.
        if (header != null) {
            this.crashLogHeader.putAll(header);
        }
        return this;
    }

    private YXCatcherComponent autoDeleteCrashLog(boolean autoDeleteCrashLog) {
        this.autoDeleteCrashLog = autoDeleteCrashLog;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getSdkType() {
        return sdkType;
    }

    public ArrayList<String> getCrashTags() {
        return crashTags;
    }

    public CrashHandler getCrashHandler() {
        return crashHandler;
    }

    public CrashCallback getCrashCallback() {
        return crashCallback;
    }

    public HashMap<String, String> getCrashLogHeader() {
        return crashLogHeader;
    }

    public boolean isAutoDeleteCrashLog() {
        return autoDeleteCrashLog;
    }

    /**
     * Only passed through to callbacks; crash files are stored in the handler's own per-type
     * directory, not here.
     */
    public String getLogDir() {
        return logDir;
    }

    public static class Builder {
        private Context context;
        private String sdkType;
        private ArrayList<String> crashTags;

        private CrashHandler crashHandler;
        private CrashCallback crashCallback;

        private HashMap<String, String> crashLogHeader;
        private boolean autoDeleteCrashLog = false;
        private String logDir;

        public Builder(Context context, String sdkType, ArrayList<String> crashTags, CrashHandler crashHandler) {
            // The application context is stored, so a null context fails here with an exception.
            this.context = context.getApplicationContext();
            this.sdkType = sdkType;
            this.crashTags = crashTags;
            this.crashHandler = crashHandler;
        }

        public Builder(Context context, String sdkType, ArrayList<String> crashTags, CrashCallback crashHandler) {
            this.context = context.getApplicationContext();
            this.sdkType = sdkType;
            this.crashTags = crashTags;
            this.crashCallback = crashHandler;
        }


        public Builder crashLogHeader(HashMap<String, String> crashLogHeader) {
            this.crashLogHeader = crashLogHeader;
            return this;
        }

        public Builder autoDeleteCrashLog(boolean autoDeleteCrashLog) {
            this.autoDeleteCrashLog = autoDeleteCrashLog;
            return this;
        }

        public Builder logDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        /**
         * A CrashCallback wins. Otherwise the CrashHandler constructor is used, even when that
         * handler is null, which YXCatcher.setup then rejects if the callback is also null.
         */
        public YXCatcherComponent build() {
            YXCatcherComponent catcherComponent;
            if (null != crashCallback) {
                catcherComponent = new YXCatcherComponent(this.context, this.sdkType, this.crashTags, this.crashCallback);
            } else {
                catcherComponent = new YXCatcherComponent(this.context, this.sdkType, this.crashTags, this.crashHandler);
            }
            catcherComponent.crashLogHeader(crashLogHeader)
                    .autoDeleteCrashLog(autoDeleteCrashLog)
                    .logDir(logDir);
            return catcherComponent;
        }
    }

    @Deprecated
    public interface CrashHandler {
        void onCrash(String crashName, File crashFile, String crashFileDirPath);

        void onOldCrash(List<String> crashNameList, List<File> crashFileList, String crashFileDirPath);
    }
    /**
     * isReportedCrash is true for files found at startup, whose headers come from the file's first
     * line. For a crash being recorded now it is false, and the headers are the live map.
     */
    public interface CrashCallback {
        void onCrash(String crashName, File crashFile, String crashFileDirPath,
                long timestamp, HashMap<String, String> headers, boolean isReportedCrash);
    }

    public interface LogCallback {
        void log(int priority, String tag, String msg);
    }

}
