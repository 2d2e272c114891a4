package com.tj.libvlcplayer;

/**
 * 自动应用资源类，集中管理所有应用资源
 * 
 */
public final class R {
    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837504;
    }

    public static final class id {
        public static final int action_settings = 2131099648;
        public static final int btn_play = 2131099649;
        public static final int edit_ip = 2131099650;
        public static final int progess = 2131099651;
        public static final int relative = 2131099652;
        public static final int surface_view = 2131099653;
    }

    public static final class layout {
        public static final int activity_video_player = 2130903040;
        public static final int video = 2130903041;
    }

    public static final class menu {
        public static final int video_player = 2131230720;
    }

    public static final class string {
        public static final int action_settings = 2131165184;
        public static final int app_name = 2131165185;
        public static final int hello_world = 2131165186;
        public static final int title_activity_test = 2131165187;
        public static final int title_activity_video_player = 2131165188;
    }

    public static final class style {
        public static final int AppBaseTheme = 2130968576;
        public static final int AppTheme = 2130968577;
        public static final int videoTheme = 2130968578;
    }
}
