/*
 * The enum's ordinal minus one is what CCRecord compares with the recordType it was given.
 */
package com.netease.cc;

/**
 * The recorder's constants.
 */
public class Constants {

    /** The kinds of recording, in the order of Unity's recordType: -1 unknown, 0 global, 1 highlight, 2 death replay. */
    public enum GameRecordType {
        Record_Unknown,
        Global_Record,
        Highlight_Record,
        DeathReplay_Record
    }
}
