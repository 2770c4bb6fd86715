package com.gallafen.pm02.unityandroidplugdemo;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorAccent = 0x7f040000;
        public static final int colorPrimary = 0x7f040001;
        public static final int colorPrimaryDark = 0x7f040002;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f06009e;
        public static final int ic_launcher_foreground = 0x7f06009f;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f090002;
        public static final int ic_launcher_round = 0x7f090003;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0b0014;

        private string() {
        }
    }

    public static final class array {
        public static final int CountryCodes = 0x7f010000;

        private array() {
        }
    }

}
