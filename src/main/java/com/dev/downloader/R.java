package com.dev.downloader;

public final class R {
    private R() {}

    public static final class raw {
        public static final int orbit = 2131361794;

        private raw() {}
    }

    public static final class string {
        public static final int unikas_message = 2131427738;
        public static final int unikas_title = 2131427739;

        private string() {}
    }
}
