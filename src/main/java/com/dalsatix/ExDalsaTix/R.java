package com.dalsatix.ExDalsaTix;

public final class R {
    
    private R() {}

    public static final class string {
        public static int app_name = 2131820574;
        public static int channel = 2131820609;
        public static int baseContractApiUrl = 2131820590;
        public static int baseContractWsUrl = 2131820591;
        public static int baseOtcApiUrl = 2131820592;
        public static int baseOtcWsUrl = 2131820593;
        public static int baseSpotApiUrl = 2131820594;
        public static int baseSpotWsUrl = 2131820595;
        public static int exIcon = 2131820641;
        public static int exName = 2131820642;

        public static int facebook_app_id = 2131820647;
        public static int facebook_client_token = 2131820649;
        public static int facebook_application_id = 2131820648;

        private string() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        private mipmap() {}
    }

    public static final class layout {
        public static int toast_text_layout = 2131493119;

        private layout() {}
    }

    public static final class drawable {
        public static int android12splash = 2131230839;
        public static int launch_background = 2131230912;
        public static int background = 2131230846;
        public static int splash = 2131231375;
        public static int toast_background = 2131231378;

        private drawable() {}
    }

    public static final class color {
        public static int main_bg_color = 2131100199;
        public static int splash_bg_color = 2131100561;

        private color() {}
    }

    public static final class style {
        public static int LaunchTheme = 2131886385;
        public static int NormalTheme = 2131886406;

        private style() {}
    }

    public static final class id {
        public static int tv_message = 2131297216;
        private id() {}

       
    }

}
