package com.netease.push.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the push SDK's message (outside code): a push read from an intent's extras title,
 * msg, ext, notify_id, reqid, service_type, channel_id and channel_name (the first six as
 * PushClientReceiverImpl writes them into its launch intent).
 */
public class NotifyMessage {
    private String title;
    private String msg;
    private String ext;
    private int notifyid;
    private String reqid;
    private String serviceType;
    private String channelId;
    private String channelName;
    private int icon;

    /** The push that opened the activity, or null. */
    public static NotifyMessage getFrom(Activity activity) {
        return getFrom(activity.getIntent());
    }

    /** The push the intent carries, or null when it carries none. */
    public static NotifyMessage getFrom(Intent intent) {
        if (intent == null || !intent.hasExtra("msg")) {
            return null;
        }
        NotifyMessage message = new NotifyMessage();
        message.title = intent.getStringExtra("title");
        message.msg = intent.getStringExtra("msg");
        message.ext = intent.getStringExtra("ext");
        message.notifyid = intent.getIntExtra("notify_id", 0);
        message.reqid = intent.getStringExtra("reqid");
        message.serviceType = intent.getStringExtra("service_type");
        String channel = intent.getStringExtra("channel_id");
        message.channelId = channel == null ? "push" : channel;
        String name = intent.getStringExtra("channel_name");
        message.channelName = name == null ? "Push" : name;
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getExt() {
        return ext;
    }

    public int getNotifyid() {
        return notifyid;
    }

    public String getReqid() {
        return reqid;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
