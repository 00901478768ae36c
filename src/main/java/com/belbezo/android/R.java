package com.belbezo.android;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int spinner = 2130771985;

        private anim() {
        }
    }

    public static final class drawable {
        public static final int progress_hud_bg = 2131230961;
        public static final int spinner_0 = 2131230963;
        public static final int spinner_1 = 2131230964;
        public static final int spinner_10 = 2131230965;
        public static final int spinner_11 = 2131230966;
        public static final int spinner_2 = 2131230967;
        public static final int spinner_3 = 2131230968;
        public static final int spinner_4 = 2131230969;
        public static final int spinner_5 = 2131230970;
        public static final int spinner_6 = 2131230971;
        public static final int spinner_7 = 2131230972;
        public static final int spinner_8 = 2131230973;
        public static final int spinner_9 = 2131230974;

        private drawable() {
        }
    }

    public static final class id {
        public static final int message = 2131296482;
        public static final int spinnerImageView = 2131296611;

        private id() {
        }
    }

    public static final class layout {
        public static final int main = 2131427427;
        public static final int progress_hud = 2131427450;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689503;
        public static final int simple_indeterminate = 2131689747;

        private string() {
        }
    }

    public static final class style {
        public static final int ProgressHUD = 2131755227;

        private style() {
        }
    }
}
