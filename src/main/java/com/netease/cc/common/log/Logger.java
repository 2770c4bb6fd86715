/*
 * Fans each log call and flush out to its appenders in the order they were added, on the caller's
 * thread. An exception from one appender stops the rest for that call.
 */
package com.netease.cc.common.log;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each log call to every appender it was built with.
 */
public final class Logger {
    private final List<Appender> appenders;

    private Logger(List<Appender> appenders) {
        this.appenders = appenders;
    }

    void println(int priority, String tag, Throwable t, String format, Object... args) {
        for (Appender appender : appenders) {
            appender.append(priority, tag, t, format, args);
        }
    }

    void flush() {
        for (Appender appender : appenders) {
            appender.flush();
        }
    }

    public static final class Builder {
        private final List<Appender> appenders = new ArrayList<>();

        public Builder addAppender(Appender appender) {
            appenders.add(appender);
            return this;
        }

        public Logger build() {
            // The list is copied, so appenders added to the builder later do not reach a Logger
            // that is already built.
            return new Logger(new ArrayList<>(appenders));
        }
    }
}
