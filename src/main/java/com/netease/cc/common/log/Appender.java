/*
 * Contract every Logger output implements: accept one line, flush now or later, and release.
 */
package com.netease.cc.common.log;

/**
 * One output of a Logger.
 */
public interface Appender {

    void append(int priority, String tag, Throwable t, String format, Object... args);

    void flush();

    void flushAsync();

    void release();
}
