/*
 * Contract for a logging setup that LogCommander configures, flushes and releases.
 */
package com.netease.cc.common.config.logger;

import android.app.Application;

public interface LogConfigurer {

    /**
     * 配置 写入策略
     */
    void configure(Application application);

    void flush();

    void release();

    String getName();
}
