/*
 * Restores the older logging path by routing CLog calls through CompatOldLogAppender into the
 * static Log. The file level comes from online log_level, with 5 as the default. It holds no
 * resources, so flush and release do nothing.
 */
package com.netease.cc.common.config.logger;

import android.app.Application;

import com.netease.cc.common.config.OnlineAppConfig;
import com.netease.cc.common.log.CLog;
import com.netease.cc.common.log.Level;
import com.netease.cc.common.log.Logger;

public final class OldLogConfigurer implements LogConfigurer {

    @Override
    public void configure(Application application) {

        int logLevel = OnlineAppConfig.getIntValue("log_level", 5);
        // Logging is switched on explicitly here, and NewLogConfigurer never changes this switch.
        com.netease.cc.common.log.Log.setEnabled(true);
        com.netease.cc.common.log.Log.setLogToFileMinLevel(logLevel);
        com.netease.cc.common.log.Log.setIsNewCCLogModel(false);

        CLog.setLogger(new Logger.Builder().addAppender(new CompatOldLogAppender()).build());

        CLog.w("OldLogConfiger", "log config , isLog2Console : %s , level2File %s ", false, Level.getLevelName(logLevel));
        com.netease.cc.common.log.Log.i("OldLogConfiger", "log with old log", true);

    }

    @Override
    public String getName() {
        return "OldLog";
    }

    @Override
    public void flush() {

    }

    @Override
    public void release() {

    }
}
