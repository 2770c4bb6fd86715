package com.netease.yunxin.lite.video;

/** Marks the views' action listener (the channel). */
public interface VideoViewActionListener {

}
