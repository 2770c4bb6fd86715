package com.netease.cc.common.okhttp.callback;

/** The name the open-live checks give a JSON answer's callback. */
public abstract class ResultCallback extends JsonCallback {
}
