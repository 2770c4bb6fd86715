/*
 * Immutable pair that the JSON reader builds from a refusal's unlockCode and number fields;
 * toString shows both.
 */
package com.netease.loginapi.expose.vo;

/** The server refused to send more codes: the user unlocks by texting unlockCode to number. */
public class SmsUnlockCode {
    private final String unlockCode;
    private final String number;

    public SmsUnlockCode(String unlockCode, String number) {
        this.unlockCode = unlockCode;
        this.number = number;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        // A field that is null prints as null, because the constructor accepts nulls.
        return "SmsUnlockCode{" + unlockCode + " to " + number + "}";
    }
}
