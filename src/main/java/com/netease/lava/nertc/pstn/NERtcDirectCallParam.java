/*
 * Carries the inputs for one direct call: the callee list, auth token, channel name, app key, DID
 * number, media type, caller uid, trace id and a number-encryption flag. Both constructors fill
 * every field, and setters allow later edits. NERtcPstnImpl.directCallStartCall checks this
 * object, then copies each field into the engine's own call parameter.
 */
package com.netease.lava.nertc.pstn;

import java.util.List;

public class NERtcDirectCallParam {

  /**
   * Callees to invite. directCallStartCall rejects a null or empty list, and it logs or masks only
   * element 0, while the whole list goes to the engine. The reference is stored as given, not
   * copied.
   */
  private List<String> callee;
  /** 呼叫接口鉴权token */
  private String token;
  /** 呼叫方使用的 channelName */
  private String channelName;
  /** 呼叫方使用云信appkey */
  private String appKey;

  /**
   * Not checked by directCallStartCall; it is passed through unchanged and may be null.
   */
  private String didNumber;
  // 呼叫媒体类型
  private int mediaType;
  // 呼叫方的 uid
  private long uid;
  //日志打印使用
  private String traceId;
  //是否加密邀请号码
  private boolean isNumberEncrypted;
  /**
   * Leaves isNumberEncrypted false, so callers that need encrypted numbers must use the
   * nine-argument constructor or setNumberEncrypted.
   */
  public NERtcDirectCallParam(List<String> callee, String token, String channelName,
      String appKey,
      String didNumber, int mediaType, long uid, String traceId) {
    this.callee = callee;
    this.token = token;
    this.channelName = channelName;
    this.appKey = appKey;
    this.didNumber = didNumber;
    this.mediaType = mediaType;
    this.uid = uid;
    this.traceId = traceId;
    this.isNumberEncrypted = false;
  }

  public NERtcDirectCallParam(List<String> callee, String token, String channelName,String appKey, String didNumber, int mediaType, long uid, String traceId, boolean isNumberEncrypted) {
    this.callee = callee;
    this.token = token;
    this.channelName = channelName;
    this.appKey = appKey;
    this.didNumber = didNumber;
    this.mediaType = mediaType;
    this.uid = uid;
    this.traceId = traceId;
    this.isNumberEncrypted = isNumberEncrypted;
  }

  public String getTraceId() {
    return traceId;
  }

  public void setTraceId(String traceId) {
    this.traceId = traceId;
  }

  public List<String> getCallee() {
    return callee;
  }

  public void setCallee(List<String> callee) {
    this.callee = callee;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getChannelName() {
    return channelName;
  }

  public void setChannelName(String channelName) {
    this.channelName = channelName;
  }

  public String getAppKey() {
    return appKey;
  }

  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  public String getDidNumber() {
    return didNumber;
  }

  public void setDidNumber(String didNumber) {
    this.didNumber = didNumber;
  }

  public int getMediaType() {
    return mediaType;
  }

  public void setMediaType(int mediaType) {
    this.mediaType = mediaType;
  }

  public long getUid() {
    return uid;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  public boolean isNumberEncrypted() {
    return isNumberEncrypted;
  }

  public void setNumberEncrypted(boolean numberEncrypted) {
    isNumberEncrypted = numberEncrypted;
  }

  /**
   * Prints every field, including the token. directCallStartCall does not use this string; it
   * builds its own log line and report JSON, and the token is in neither.
   */
  @Override
  public String toString() {
    return "NERtcDirectCallParam{" +
        "callee=" + callee +
        ", token='" + token + '\'' +
        ", channelName='" + channelName + '\'' +
        ", appKey='" + appKey + '\'' +
        ", didNumber='" + didNumber + '\'' +
        ", mediaType=" + mediaType +
        ", uid=" + uid +
        ", traceId='" + traceId + '\'' +
        ", isNumberEncrypted=" + isNumberEncrypted +
        '}';
  }
}
