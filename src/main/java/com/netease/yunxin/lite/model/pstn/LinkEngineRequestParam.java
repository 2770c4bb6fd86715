/*
 * Mutable bean of request values: the sipAccout string, local IP, integer IP, OS and network type
 * codes, and a backupLbsInfo string. The getters and setters do no checking, so unset strings are
 * null and unset codes are 0. What each int code means is decided by the code that reads it.
 */
package com.netease.yunxin.lite.model.pstn;

public class LinkEngineRequestParam {

    private String sipAccout;
    private String localIp;
    private int ipType;
    private int osType;
    private int netType;
    private String backupLbsInfo;

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getSipAccout() {
        return sipAccout;
    }

    public void setSipAccout(String sipAccout) {
        this.sipAccout = sipAccout;
    }

    public int getIpType() {
        return ipType;
    }

    public void setIpType(int ipType) {
        this.ipType = ipType;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getBackupLbsInfo() {
        return backupLbsInfo;
    }

    public void setBackupLbsInfo(String backupLbsInfo) {
        this.backupLbsInfo = backupLbsInfo;
    }
}
