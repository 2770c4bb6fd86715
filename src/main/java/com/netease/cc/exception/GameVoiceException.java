/*
 * Keeps the code for getCode and also puts it in the message, as "game voice error -206".
 */
package com.netease.cc.exception;

/**
 * A game voice format the recorder does not take: -206 sample rate, -207 channels, -208 bits per
 * sample.
 */
public class GameVoiceException extends Exception {
    private final int code;

    public GameVoiceException(int code) {
        super("game voice error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
