/*
 * Holds a plain pair of language strings with no defaults; both stay null until set.
 */
package com.netease.lava.nertc.sdk;

/** Settings for speech-recognition captions. */
public class NERtcASRCaptionConfig {
    public String srcLanguage;
    public String dstLanguage;
}
