package com.selsavex.android.helper;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131624046;
        public static final int load_end = 2131624500;
        public static final int load_failed = 2131624501;
        public static final int loading = 2131624502;

        private string() {
        }
    }

    public static final class layout {
        public static final int quick_view_load_more = 2131493622;

        private layout() {
        }
    }

    public static final class id {
        public static final int BaseQuickAdapter_databinding_support = 2131296260;
        public static final int BaseQuickAdapter_dragging_support = 2131296261;
        public static final int BaseQuickAdapter_swiping_support = 2131296262;
        public static final int BaseQuickAdapter_viewholder_support = 2131296263;
        public static final int load_more_load_end_view = 2131297092;
        public static final int load_more_load_fail_view = 2131297093;
        public static final int load_more_loading_view = 2131297094;
        public static final int loading_progress = 2131297096;
        public static final int loading_text = 2131297097;
        public static final int tv_prompt = 2131297891;

        private id() {
        }
    }

    public static final class drawable {
        public static final int emptyview_line = 2131231113;
        public static final int sample_footer_loading = 2131231661;
        public static final int sample_footer_loading_progress = 2131231662;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165259;
        public static final int activity_vertical_margin = 2131165260;
        public static final int avatarSize = 2131165261;
        public static final int def_height = 2131165274;
        public static final int dp_066 = 2131165338;
        public static final int dp_10 = 2131165339;
        public static final int dp_14 = 2131165340;
        public static final int dp_22 = 2131165341;
        public static final int dp_36 = 2131165342;
        public static final int dp_4 = 2131165343;
        public static final int dp_40 = 2131165344;
        public static final int dp_60 = 2131165345;
        public static final int dp_72 = 2131165346;
        public static final int smallSpace = 2131165614;
        public static final int sp_10 = 2131165615;
        public static final int sp_11 = 2131165616;
        public static final int sp_12 = 2131165617;
        public static final int sp_13 = 2131165618;
        public static final int sp_14 = 2131165619;
        public static final int sp_15 = 2131165620;
        public static final int sp_16 = 2131165621;
        public static final int sp_18 = 2131165622;

        private dimen() {
        }
    }
}
