package com.netease.yunxin.lite.annotation;

/**
 * Method privilege.
 */
public enum Privilege {

    /**
     * accessible anywhere.
     */
    PUBLIC,
    /**
     * accessible only in same package or subclass.
     */
    PROTECTED,
    /**
     * accessible only in this class.
     */
    PRIVATE
}
