package com.example.paydemo;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int vivo_union_shortcut_default = 2131099882;
        public static final int vivo_union_shortcut_game_calendar = 2131099883;
        public static final int vivo_union_shortcut_game_forum = 2131099884;
        public static final int vivo_union_shortcut_game_welfare = 2131099885;
        public static final int vivo_union_shortcut_hot_news = 2131099886;
        public static final int vivo_union_shortcut_player_video = 2131099887;
        public static final int vivo_union_shortcut_user_remarks = 2131099888;

        private drawable() {}
    }

    public static final class string {
        public static final int vivo_app_name = 2131427493;
        public static final int vivo_union_shortcut_game_calendar = 2131427494;
        public static final int vivo_union_shortcut_game_forum = 2131427495;
        public static final int vivo_union_shortcut_game_welfare = 2131427496;
        public static final int vivo_union_shortcut_hot_news = 2131427497;
        public static final int vivo_union_shortcut_player_video = 2131427498;
        public static final int vivo_union_shortcut_user_remarks = 2131427499;

        private string() {}
    }
}
