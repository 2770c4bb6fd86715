/*
 * Selects where recorded audio comes from: microphone, game-pushed voice or media playback.
 */
package com.netease.CTT1;

enum AudioRecordWay {
    MicCapture,
    GameVoice,
    MediaVoice
}
