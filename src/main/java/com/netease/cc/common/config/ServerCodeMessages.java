/*
 * Maps server result codes, held as strings, to localized messages and names the codes that count
 * for retry. The messages are read from string resources once, when the class initializes, and
 * getMessage only looks them up.
 */
package com.netease.cc.common.config;

import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServerCodeMessages {

    /**
     * Keys are decimal code strings, so "408" finds a message while "0408" or an unlisted code
     * returns null.
     */
    private static Map<String, String> messages = new HashMap<>();

    static {
        messages.put("5000", StringResources.getString(R.string.ccrlsdk_server_code_result_error));

        messages.put("5030", StringResources.getString(R.string.ccrlsdk_server_code_result_maintain));

        messages.put("408", StringResources.getString(R.string.ccrlsdk_server_code_result_code_408));

        messages.put("412", StringResources.getString(R.string.ccrlsdk_server_code_result_code_412));

        messages.put("416", StringResources.getString(R.string.ccrlsdk_server_code_result_code_416));

        messages.put("420", StringResources.getString(R.string.ccrlsdk_server_code_result_code_420));

        messages.put("422", StringResources.getString(R.string.ccrlsdk_server_code_result_code_422));

        messages.put("423", StringResources.getString(R.string.ccrlsdk_server_code_result_code_423));

        messages.put("460", StringResources.getString(R.string.ccrlsdk_server_code_result_code_460));

        messages.put("1537", StringResources.getString(R.string.ccrlsdk_server_code_result_code_1537));

        messages.put("1554", StringResources.getString(R.string.ccrlsdk_server_code_result_code_1554));
    }

    public static String getMessage(String code) {
        return messages.get(code);
    }

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException. Each code listed here also has a message above.
     */
    public static List<String> retryCodes = Arrays.asList("408", "412", "416");

}
