/*
 * Enum pairing each audio type with an integer code, with a lookup from a code back to its
 * constant.
 */
package com.netease.lava.nertc.sdk.audio;

public enum  NERtcAudioType {
    kAudioTypeUnknown(-1),
    kAudioTypePCM16(0);
    private int type;
    NERtcAudioType(int type){
        this.type = type;
    }
    public int getType(){
        return type;
    }
    public static NERtcAudioType find(int type){
        for (NERtcAudioType audioType: NERtcAudioType.values()){
            if(type == audioType.type){
                return audioType;
            }
        }
        // Unmatched codes, such as 5, map to kAudioTypeUnknown.
        return kAudioTypeUnknown;
    }
}
