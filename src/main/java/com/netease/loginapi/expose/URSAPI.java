/*
 * Lists the SDK's API calls and maps each to the packed int id that callbacks carry, with a lookup
 * back from that id.
 */
package com.netease.loginapi.expose;

import com.netease.loginapi.util.CodeMerge;

/** The SDK's APIs. code is the callback id of a request: the report level high, the API's number low. */
public enum URSAPI {
    UNKNOWN(0),
    SDK_INIT(1),
    CHECK_TOKEN(2),
    CHECK_MOBILE_TOKEN(3),
    LOGIN(4),
    MOBILE_LOGIN(5),
    AUTH_ALIPAY(6),
    AUTH_ALIPY_V2(7),
    AUTH_QQ(8),
    AUTH_QQ_UNIONID(9),
    AUTH_SINA_WEIBO(10),
    AUTH_WX(11),
    AQUIRE_SMS_CODE(12),
    VERTIFY_SMS_CODE(13),
    AQUIRE_WEB_TICKET(14);

    public final int code;

    URSAPI(int number) {
        // UNKNOWN keeps code 0; the others put 1 in the high half, so LOGIN(4) gets 1<<16|4 =
        // 65540.
        code = number == 0 ? 0 : CodeMerge.merge(1, number);
    }

    /**
     * Linear search; an id with another high half, such as 2<<16|4, matches no constant and yields
     * UNKNOWN.
     */
    public static URSAPI from(int code) {
        for (URSAPI api : values()) {
            if (api.code == code) {
                return api;
            }
        }
        return UNKNOWN;
    }
}
