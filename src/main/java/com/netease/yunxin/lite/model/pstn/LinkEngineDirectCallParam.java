/*
 * Mutable parameter bean for a direct call: trace ID, client type, uid, device ID, app key, token,
 * callee list, didNumber, media type, channel name and a number-encrypted flag. Each private field
 * has a plain getter and setter with no validation and no defaults. Unset strings and the list
 * therefore stay null, and numbers and the flag stay 0 or false. setCallee keeps the caller's list
 * reference itself, so later changes to that list show through getCallee.
 */
package com.netease.yunxin.lite.model.pstn;

import java.util.List;

public class LinkEngineDirectCallParam {
    private String traceId;
    private int clientType;
    private long uid;
    private String deviceId;
    private String appKey;
    private String token;
    private List<String> callee;
    private String  didNumber;
    private int callMediaType;
    private String channelName;
    private boolean isNumberEncrypted;


    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<String> getCallee() {
        return callee;
    }

    public void setCallee(List<String> callee) {
        this.callee = callee;
    }

    public String getDidNumber() {
        return didNumber;
    }

    public void setDidNumber(String didNumber) {
        this.didNumber = didNumber;
    }

    public int getCallMediaType() {
        return callMediaType;
    }

    public void setCallMediaType(int callMediaType) {
        this.callMediaType = callMediaType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isNumberEncrypted() {
        return isNumberEncrypted;
    }

    /**
     * The field is named isNumberEncrypted, yet the accessors follow bean naming for a boolean
     * property called numberEncrypted.
     */
    public void setNumberEncrypted(boolean numberEncrypted) {
        isNumberEncrypted = numberEncrypted;
    }


}
