package com.netease.ntunisdk.base;

/**
 * Stand-in for UniSDK's extend-call listener (outside code): the SDK hands it each extend-call
 * result as JSON.
 */
public interface OnExtendFuncListener {
    void onExtendFuncCall(String json);
}
