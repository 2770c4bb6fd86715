/*
 * Formats one log line; for example, level 1, code 0, api 5 and data "ok" give "R level=1 code=0
 * api=5 ok".
 */
package com.netease.loginapi;

import com.netease.loginapi.util.SdkLogger;

/** Reports an API's result to the SDK's log. */
final class ApiResultReporter {
    static void report(int level, int errorCode, int apiCode, Object data) {
        SdkLogger.log(String.format("R level=%d code=%d api=%d %s", level, errorCode, apiCode, data));
    }
}
