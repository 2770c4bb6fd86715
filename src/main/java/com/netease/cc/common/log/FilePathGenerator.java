/*
 * Computes the log file path; the date-based subclass works the path out again on every call.
 */
package com.netease.cc.common.log;

import com.netease.cc.constants.PathConstants;
import com.netease.cc.utils.time.DateUtils;

/**
 * Where the log file goes.
 */
public abstract class FilePathGenerator {

    public abstract String getPath();

    /**
     * One file a day, dir/prefix + yyyyMMdd + suffix; an empty dir is the SDK's log folder and an
     * empty suffix is ".log".
     */
    public static class DateFilePathGenerator extends FilePathGenerator {
        private final String dir;
        private final String prefix;
        private final String suffix;

        public DateFilePathGenerator(String dir, String prefix, String suffix) {
            // Only empty strings choose the defaults; a null dir or suffix throws
            // NullPointerException here.
            this.dir = dir.isEmpty() ? PathConstants.LOG_DIR : dir;
            this.prefix = prefix;
            this.suffix = suffix.isEmpty() ? ".log" : suffix;
        }

        @Override
        public String getPath() {
            // The path is evaluated on each call, so a caller that asks again after the date has
            // changed gets the next day's file.
            return dir + "/" + prefix + DateUtils.formatCurrentTime("yyyyMMdd") + suffix;
        }
    }
}
