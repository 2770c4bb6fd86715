/*
 * Groups the callback that CCRecord sends every state's JSON string to.
 */
package com.netease.cc;

/**
 * The recorder's callbacks.
 */
public interface ICCRecord {

    /** Receives each record-state JSON (dataCode, fileName, coverName, recoredType, videoID, progress, jsonMsg). */
    interface CCGameRecordCallback {
        void JsonCallback(String json);
    }
}
