/*
 * Data for opening a banner link; mShare_enabled is kept as an int flag.
 */
package com.netease.cc.model;

import java.io.Serializable;

/** A banner page to open: its link and what sharing it shows. */
public class BannerInfo implements Serializable {
    public String mLinkUrl;
    public String mShareTitle;
    public String mShareDetail;
    public int mShare_enabled;
}
