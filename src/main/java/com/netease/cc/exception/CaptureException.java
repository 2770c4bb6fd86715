/*
 * The message carries the code, as "capture error 5"; no getter returns it.
 */
package com.netease.cc.exception;

/**
 * A video source that could not start; the code is the recorder's error code.
 */
public class CaptureException extends Exception {
    public CaptureException(int code) {
        super("capture error " + code);
    }
}
