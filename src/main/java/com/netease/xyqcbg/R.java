package com.netease.xyqcbg;

/** Application-specific resources. */
public final class R {
    public static final class string {
        public static final int ngpush_vivo_appid = 0x7f0b01c8;
        public static final int ngpush_vivo_appkey = 0x7f0b01c9;
    }
}
