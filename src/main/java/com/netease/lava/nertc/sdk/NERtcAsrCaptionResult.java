package com.netease.lava.nertc.sdk;

/** One speech-recognition caption result, passed through from the engine. */
public class NERtcAsrCaptionResult {
}
