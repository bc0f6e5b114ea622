// Stand-in for the customer-service chat SDK's resource ids (the SDK is not served by a registry):
// the title-bar views that ServiceMessageActivity creates.
package com.qiyukf.unicorn;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int ysf_title_bar_back_area = 0x7f7f0001;
        public static final int ysf_title_bar_back_view = 0x7f7f0002;
        public static final int ysf_title_bar_title = 0x7f7f0003;

        private id() {
        }
    }
}
