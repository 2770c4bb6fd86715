/*
 * Holds a single public int, test, which is readable through getTest.
 */
package com.netease.yunxin.lite.model.pstn;

public class LinkEngineParameter {

    public int test;

    public int getTest() {
        return test;
    }
}
