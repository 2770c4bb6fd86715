/*
 * Fills the inherited uid, volume and subStreamVolume fields of NERtcAudioVolumeInfo through
 * public setters, while the private constructor keeps other classes from creating one.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;

public class LiteSDKAudioVolumeInfo extends NERtcAudioVolumeInfo {

  private LiteSDKAudioVolumeInfo() {
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  public void setVolume(int volume) {
    this.volume = volume;
  }

  public void setSubStreamVolume(int subStreamVolume) {
    this.subStreamVolume = subStreamVolume;
  }
}
