/*
 * Checked wrapper that carries the underlying crypto failure as its cause.
 */
package com.netease.loginapi.library.exception;

/** A value could not be encrypted or decrypted. */
public class CipherException extends Exception {
    public CipherException(Throwable cause) {
        super(cause);
    }
}
