package com.lannorix.qiyu_im;

public final class R {
    
    private R() {}

    public static final class mipmap {
        public static int icon_back = 2131623937;

        private mipmap() {}
    }

    public static final class layout {
        public static int view_ad_parent = 2131493122;

        private layout() {}
    }

    public static final class drawable {
        public static int ic_arrow_back_ios_black = 2131230886;

        private drawable() {}
    }

    public static final class id {
        public static int statusbarutil_fake_status_bar_view = 2131297136;
        public static int statusbarutil_translucent_view = 2131297137;
        public static int tv_ad_parent_close = 2131297208;

        private id() {}
    }

}
