/*
 * Records crashes into per-component files and hands each file to the component's callback.
 * Registering a component through setup installs one shared instance as the default handler and
 * queues a report of files left by an earlier run on a single background thread. Uncaught Java
 * exceptions go to every component whose tags match the stack trace, while native stacks from
 * processJNIException go only to the named component. Crash files are written as
 * "<crashName>_yx_fresh_crash_<millis>.log", renamed to the dirty infix when reported at the next
 * start, and deleted at the start after that. When release empties the map, the previous default
 * handler is restored and the thread is stopped.
 */
package com.netease.yunxin.lite.util.catcher.extra;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.netease.yunxin.lite.util.catcher.sdk.YXCatcherComponent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide default uncaught exception handler shared by all registered components. It chains
 * to the handler that was default when it was installed. Crash files are written and reported on
 * one background thread, except for an uncaught exception, which is recorded on the crashing thread.
 */
public final class YXExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final static String TAG = "YXExceptionHandler";
    /**
     * Non-null only from the first setup until the release that empties the component map.
     */
    private static YXExceptionHandler instance = null;
    /**
     * Captured before this instance replaces it; it is called after each uncaught crash is
     * recorded, and restored when the last component is removed.
     */
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    /**
     * Marks a crash file not yet reported at a later start; the text after it, up to ".log", is
     * the write time in milliseconds.
     */
    private final static String FRESH_CRASH_LOG_INFIX = "_yx_fresh_crash_";
    /**
     * Marks a file already reported at a later start, so the start after that deletes it.
     */
    private final static String DIRTY_CRASH_LOG_INFIX = "_yx_dirty_crash_";
    private final static String CRASH_FILE_DIR_PREFIX = "yx_catcher_log_";
    private final static String LOG_FILE_PREFIX = ".log";

    /**
     * Created lazily by ensureHandler; its looper is quit and the field is nulled when the last
     * component is removed.
     */
    private Handler backgroundHandler;

    /**
     * Keyed by sdk type, so adding a second component with the same type replaces the first.
     */
    private HashMap<String, YXCatcherComponent> yxCrashComponentMap = new HashMap<>();

    /**
     * Taken from the first registered component and used for every component's crash directory.
     */
    private Context context;

    private YXExceptionHandler(Context context) {
        this.context = context;
        // The previous default is saved before this instance is installed, so the chain to it is
        // kept.
        this.defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Only the first call builds the instance, and its context comes from that component; later
     * calls just add their component.
     */
    public static synchronized void setup(YXCatcherComponent yxCrashComponent) {
        if (null == instance) {
            instance = new YXExceptionHandler(yxCrashComponent.getContext());
            YXCatcherLog.i(TAG, "create instance");
        }
        instance.addComponent(yxCrashComponent);
        YXCatcherLog.i(TAG, "setup , sdkType : " + yxCrashComponent.getSdkType());
    }

    public static synchronized void release(String sdkType) {
        if (null == instance) {
            return;
        }
        // The instance is dropped only when no components remain, so a later setup builds a new
        // one that chains to whatever is default then.
        if (instance.removeComponent(sdkType)) {
            instance = null;
            YXCatcherLog.i(TAG, "destroy instance");
        }
        YXCatcherLog.i(TAG, "release , sdkType : " + sdkType);
    }

    /**
     * Lookup, file writing and callbacks all run on the background thread, so the caller returns
     * once the task is posted; a type with no component at run time is dropped.
     */
    public static synchronized void processJNIException(String sdkType, String stack) {
        if (null == instance) {
            return;
        }

        // Captured so the task keeps using this handler even if release clears the static field
        // before the task runs.
        final YXExceptionHandler handler = instance;
        handler.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<YXCatcherComponent> hitYxCrashComponents = new ArrayList<>();
                YXCatcherComponent yxCatcherComponent = handler.yxCrashComponentMap.get(sdkType);
                if (yxCatcherComponent != null) {
                    hitYxCrashComponents.add(yxCatcherComponent);
                }
                if (hitYxCrashComponents.isEmpty()) {
                    return;
                }
                handler.processException(hitYxCrashComponents, stack);
            }
        });
    }

    private void addComponent(final YXCatcherComponent yxCrashComponent) {
        yxCrashComponentMap.put(yxCrashComponent.getSdkType(), yxCrashComponent);
        // The component is put in the map first, then files from its earlier run are reported on
        // the worker thread.
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                uploadLastFail(yxCrashComponent);
            }
        });
    }

    /**
     * Returns true when the map is now empty. quitSafely, on API 18 and up, still runs messages
     * already due; quit discards every pending message.
     */
    private boolean removeComponent(String sdkType) {
        yxCrashComponentMap.remove(sdkType);
        boolean isEmpty = yxCrashComponentMap.isEmpty();
        if (isEmpty) {
            if (null != defaultUncaughtExceptionHandler) {
                Thread.setDefaultUncaughtExceptionHandler(instance.defaultUncaughtExceptionHandler);
            }
            if (null != backgroundHandler) {
                if (Build.VERSION.SDK_INT >= 18) {
                    backgroundHandler.getLooper().quitSafely();
                } else {
                    backgroundHandler.getLooper().quit();
                }
                backgroundHandler = null;
            }
        }
        return isEmpty;
    }

    /**
     * Uses a directory named "yx_catcher_log_<sdkType>" in app-specific external storage, or in
     * the internal app storage when external storage is unavailable or WRITE_EXTERNAL_STORAGE is
     * denied. For example, type "rtc" gives "yx_catcher_log_rtc".
     */
    private String getCrashDir(String sdkType) {
        String dirName = CRASH_FILE_DIR_PREFIX + sdkType;
        File logDir = context.getExternalFilesDir(dirName);
        if (null == logDir ||
                context.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) ==
                        PackageManager.PERMISSION_DENIED) {
            logDir = context.getDir(dirName, 0);
        }
        logDir.mkdirs();
        return logDir.getAbsolutePath();
    }

    /**
     * Deletes dirty files, deletes empty fresh ones, and renames the remaining fresh files to
     * dirty before passing them on, so each crash is reported at only one start.
     */
    private void uploadLastFail(final YXCatcherComponent yxCrashComponent) {
        String logDir  = getCrashDir(yxCrashComponent.getSdkType());
        File[] files = new File(logDir).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        List<String> filePaths = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                continue;
            }
            String freshName = file.getName();
            if (freshName.contains(FRESH_CRASH_LOG_INFIX)) {
                filePaths.add(file.getAbsolutePath());
            }

            if (freshName.contains(DIRTY_CRASH_LOG_INFIX)) {
                file.delete();
            }
        }
        if (filePaths.isEmpty()) {
            return;
        }

        List<String> crashNameList = new ArrayList<>(filePaths.size());
        List<File> crashFileList = new ArrayList<>(filePaths.size());
        List<Long> crashTimeList = new ArrayList<>(filePaths.size());

        for (String filePath : filePaths) {
            File crashFile = new File(filePath);
            // An empty file holds no stack, so it is removed without being reported.
            if (crashFile.length() == 0) {
                YXCatcherLog.e(TAG, "uploadLastFail , but crash log len = 0 , path :  " + filePath);
                crashFile.delete();
                continue;
            }
            String fileName = crashFile.getName();
            if (TextUtils.isEmpty(fileName)) {
                continue;
            }
            int index = fileName.lastIndexOf(FRESH_CRASH_LOG_INFIX);
            if (index < 0) {
                continue;
            }
            final String crashName = fileName.substring(0, index);

            // mark as already reported so it gets deleted on the next start
            String dirtyCrashFileName = fileName.replace(FRESH_CRASH_LOG_INFIX, DIRTY_CRASH_LOG_INFIX);
            File dirtyCrashFile = new File(crashFile.getParent(), dirtyCrashFileName);
            // The rename happens before the timestamp check below, so a file skipped there is
            // still deleted at the next start.
            crashFile.renameTo(dirtyCrashFile);

            int lastIndex = fileName.lastIndexOf(LOG_FILE_PREFIX);
            if (lastIndex < 0) {
                continue;
            }
            // Example: for "abc_yx_fresh_crash_12345.log", index is 3, the infix is 16 characters
            // long and lastIndex is 24, so crashName is "abc" and msTimestamp is "12345".
            String msTimestamp = fileName.substring(index + FRESH_CRASH_LOG_INFIX.length(), lastIndex);

            long timestamp = CatcherUtil.parseStrToLong(msTimestamp);

            crashNameList.add(crashName);
            crashFileList.add(dirtyCrashFile);
            crashTimeList.add(timestamp);
        }

        YXCatcherComponent.CrashCallback crashCallback = yxCrashComponent.getCrashCallback();
        YXCatcherComponent.CrashHandler crashHandler = yxCrashComponent.getCrashHandler();

        // CrashCallback gets one call per file with its headers; the CrashHandler is used only
        // when there is no callback, and it gets one batched call.
        if (null != crashCallback) {
            for (int i = 0; i < crashNameList.size(); i++) {
                //获取头部信息
                HashMap<String, String> headMap = new HashMap<>();
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new FileReader(crashFileList.get(i)));
                    // The first line of the file is parsed as a JSON object of header fields. If
                    // it is absent or is not valid JSON, the map stays empty or partly filled and
                    // the crash is still reported.
                    String headStr = bufferedReader.readLine();

                    JSONObject json = new JSONObject(headStr);
                    Iterator<String> iterator = json.keys();
                    while (iterator.hasNext()) {
                        String k = iterator.next();
                        String v = json.optString(k);
                        if (k != null && v != null) {
                            headMap.put(k, v);
                        }
                    }
                } catch (Exception e) {
                    //nothing
                } finally {
                    BaseUtil.close(bufferedReader);
                }

                // The final true marks a crash found from an earlier run rather than one being
                // recorded now.
                crashCallback.onCrash(crashNameList.get(i), crashFileList.get(i), yxCrashComponent.getLogDir(), crashTimeList.get(i), headMap, true);
            }
        } else if (null != crashHandler) {
            crashHandler.onOldCrash(crashNameList, crashFileList, yxCrashComponent.getLogDir());
        }
        // The renamed dirty files are deleted here, after all callbacks have returned.
        if (yxCrashComponent.isAutoDeleteCrashLog()) {
            for (File file : crashFileList) {
                file.delete();
            }
        }

    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable exception) {
        // Logging runs on the crashing thread, and the chained handler is called after it ends.
        try {
            // Files are written synchronously on the crashing thread rather than posted, and only
            // for components matched by tag.
            processException(findComponentsByTag(exception), exception);
        } catch (Throwable e) {
            // Throwable is caught so a failure while recording a crash cannot keep the chained
            // handler from running.
            e.printStackTrace();
            YXCatcherLog.e(TAG, "exception : " + Log.getStackTraceString(e));
        }
        defaultUncaughtException(thread, exception);
        // This line is logged only if the chained handler returns.
        YXCatcherLog.e(TAG, "uncaught exception : " + Log.getStackTraceString(exception));
    }

    /**
     * All posted work runs in order on this one thread, including every startup report and native
     * crash.
     */
    private void ensureHandler() {
        if (null != backgroundHandler) {
            return;
        }
        HandlerThread handlerThread = new HandlerThread("yx_catcher_handler_thread");
        handlerThread.start();
        backgroundHandler = new Handler(handlerThread.getLooper());
    }

    private void runOnWorkThread(Runnable runnable) {
        ensureHandler();
        backgroundHandler.post(runnable);
    }

    /**
     * A component with no tags matches every exception. Otherwise it matches when any tag is a
     * substring of the full stack trace text; for example, tag "com.foo" matches a frame in
     * com.foo.Bar.
     */
    private ArrayList<YXCatcherComponent> findComponentsByTag(Throwable throwable) {
        Collection<YXCatcherComponent> collection = yxCrashComponentMap.values();
        ArrayList<YXCatcherComponent> hitYxCrashComponents = new ArrayList<>();
        String stackStr = Log.getStackTraceString(throwable);
        for (YXCatcherComponent yxCrashComponent : collection) {
            ArrayList<String> crashTags = yxCrashComponent.getCrashTags();
            if (crashTags == null || crashTags.isEmpty()) {
                hitYxCrashComponents.add(yxCrashComponent);
                continue;
            }
            for (String tag : crashTags) {
                if (stackStr.contains(tag)) {
                    hitYxCrashComponents.add(yxCrashComponent);
                    break;
                }
            }
        }
        return hitYxCrashComponents;
    }

    private void processException(ArrayList<YXCatcherComponent> hitYxCrashComponents, Throwable exception) {
        processException(hitYxCrashComponents, CatcherUtil.getStackTrace(exception));
    }

    /**
     * The name comes from CatcherUtil.getMD5 of the stack, and one file name is reused in each
     * matched component's own directory. If the name comes back empty, nothing is recorded for any
     * component.
     */
    private void processException(ArrayList<YXCatcherComponent> hitYxCrashComponents, String stack) {

        if (hitYxCrashComponents == null || hitYxCrashComponents.isEmpty()) {
            return;
        }
        String crashName = CatcherUtil.getMD5(stack);
        if (TextUtils.isEmpty(crashName)) {
            return;
        }
        final long currentTime = System.currentTimeMillis();
        String filePrefix = crashName + FRESH_CRASH_LOG_INFIX + currentTime;
        String logFileName = filePrefix + LOG_FILE_PREFIX;

        // The body is built once and shared; only the header differs between components.
        String crashLog = CatcherUtil.createBaseLog(stack, context);

        for (int i = 0; i < hitYxCrashComponents.size(); i++) {
            YXCatcherComponent hitYxCrashComponent = hitYxCrashComponents.get(i);
            File file = CatcherUtil.createLogFileWithHeader(getCrashDir(hitYxCrashComponent.getSdkType()), crashLog, logFileName, hitYxCrashComponent.getCrashLogHeader());
            // A failed file creation skips only that component.
            if (null == file) {
                continue;
            }
            YXCatcherComponent.CrashCallback crashCallback = hitYxCrashComponent.getCrashCallback();
            YXCatcherComponent.CrashHandler crashHandler = hitYxCrashComponent.getCrashHandler();
            if (null != crashCallback) {
                // The live header map is passed, and false marks a crash being recorded now.
                crashCallback.onCrash(crashName, file, hitYxCrashComponent.getLogDir(), currentTime, hitYxCrashComponent.getCrashLogHeader(), false);
            } else if (null != crashHandler) {
                crashHandler.onCrash(crashName, file, hitYxCrashComponent.getLogDir());
            }

            // With auto-delete on, the file is gone before any later start could report it again.
            if (hitYxCrashComponent.isAutoDeleteCrashLog()) {
                file.delete();
            }
        }
    }


    private void defaultUncaughtException(Thread thread, Throwable exception) {
        if (null != defaultUncaughtExceptionHandler) {
            defaultUncaughtExceptionHandler.uncaughtException(thread, exception);
        }
    }

}
