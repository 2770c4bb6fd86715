/*
 * Bridges the CLog appender interface onto the static Log calls by formatting each record into one
 * message and dispatching it by priority. Flush, async flush and release keep nothing to act on
 * and do nothing.
 */
package com.netease.cc.common.config.logger;

import android.support.annotation.Nullable;

import com.netease.cc.common.log.Appender;
import com.netease.cc.common.log.CCAppender;
import com.netease.cc.common.log.Log;

/**
 * 兼容老日志实现（调用 util.Log 的）方式
 */

public final class CompatOldLogAppender implements Appender {

    @Override
    public void append(int priority, @Nullable String tag, @Nullable Throwable t, @Nullable String format, @Nullable Object... args) {
        try {
            String msg = CCAppender.buildRealMessage(format, t, args);

            // Priorities 2 to 6 are android.util.Log VERBOSE through ERROR. Verbose and debug pass
            // false as the last flag, while info, warn and error pass true. Info drops the
            // throwable, and any other priority is ignored.
            switch (priority) {
                case 2:
                    Log.v(tag, msg, t, false);
                    break;
                case 3:
                    Log.d(tag, msg, t, false);
                    break;
                case 4:
                    Log.i(tag, msg, true);
                    break;
                case 5:
                    Log.w(tag, msg, t, true);
                    break;
                case 6:
                    Log.e(tag, msg, t, true);
                    break;
                default:
                    break;
            }
        } catch (Throwable throwable) {
            // A failure while formatting or writing is caught here instead of reaching the caller.
            // The record's own throwable t is logged, not the caught one.
            Log.w("CompatOldLogAppender", t, true);
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void flushAsync() {
    }

    @Override
    public void release() {

    }

}
