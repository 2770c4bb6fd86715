/*
 * Sets up buffered file logging through a CCAppender and installs it as the only appender of the
 * CLog logger. The file level comes from online config, with 4 as the default, and is also passed
 * to the static Log, so both logging paths filter by the same level. flush and release go through
 * CLog, and release also releases the appender that the latest configure call created.
 */
package com.netease.cc.common.config.logger;

import android.app.Application;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.CCAppender;
import com.netease.cc.common.log.CLog;
import com.netease.cc.common.log.FilePathGenerator;
import com.netease.cc.common.log.Level;
import com.netease.cc.common.log.Logger;

import java.io.File;

/**
 * 使用 CCApppender 进行日志输出的配置的具体实现
 */
public final class NewLogConfigurer implements LogConfigurer {

    /**
     * Static, so it holds the appender from the latest configure across instances, and release
     * acts on that appender.
     */
    private static CCAppender appender;

    @Override
    public void configure(Application application) {

        FilePathGenerator pathGenerator = new FilePathGenerator.DateFilePathGenerator("", "", "");
        String logFilePath = pathGenerator.getPath();
        String cacheFilePath = new File(application.getFilesDir(), "log.cache").getAbsolutePath();

        int logToFileLevel = OnlineAppConfig
                .getIntValue("new_log_to_file_level", 4);

        // Records pass through a log.cache buffer file under the app's files directory with a
        // buffer size of 256 * 1024. They are written uncompressed on a thread named cc-log and
        // are not echoed to the console.
        appender = new CCAppender.Builder(application).setBufferFilePath(cacheFilePath)
                .setBufferSize(256 * 1024)
                .setIsLog2Console(false)
                .setLog2FileMinLevel(logToFileLevel)
                .setLogFilePath(logFilePath)
                .setCompress(false)
                .setThreadName("cc-log")
                .create();

        com.netease.cc.common.log.Log.setLogToFileMinLevel(logToFileLevel);
        com.netease.cc.common.log.Log.setIsNewCCLogModel(true);

        CLog.setLogger(new Logger.Builder().addAppender(appender).build());

        CLog.i("NewLogConfiger", "log config , isLog2Console : %s , level2File %s ", false, Level.getLevelName(logToFileLevel));

        File logFile = new File(logFilePath);
        CLog.i("NewLogConfiger", "log file already exit ? : %s ", logFile.exists());

        CLog.i("NewLogConfiger", "log with new log");
    }

    @Override
    public void flush() {
        CLog.flush();
    }

    @Override
    public void release() {
        // Flushing comes before the release so that buffered records are written while the
        // appender still exists.
        CLog.flush();
        if (appender != null) {
            appender.release();
        }
    }

    @Override
    public String getName() {
        return "NewLog";
    }
}
