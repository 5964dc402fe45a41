package com.selsavex.gettui.push;

public final class R {
    private R() {
    }

    /**
     * String resource IDs.
     */
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131624046;

    }

    public static final class raw {
        private raw() {
        }

        public static final int keep = 2131558400;

    }

    public static final class layout {
        private layout() {
        }

        public static final int getui_notification = 2131493167;
        public static final int push_expandable_big_image_notification = 2131493619;
        public static final int push_expandable_big_text_notification = 2131493620;
        public static final int push_pure_pic_notification = 2131493621;
    }

    public static final class id {
        private id() {
        }

        public static final int getui_big_bigtext_defaultView = 2131296752;
        public static final int getui_big_bigview_defaultView = 2131296753;
        public static final int getui_big_defaultView = 2131296754;
        public static final int getui_big_default_Content = 2131296755;
        public static final int getui_big_imageView_headsup = 2131296756;
        public static final int getui_big_imageView_headsup2 = 2131296757;
        public static final int getui_big_notification = 2131296758;
        public static final int getui_big_notification_content = 2131296759;
        public static final int getui_big_notification_date = 2131296760;
        public static final int getui_big_notification_icon = 2131296761;
        public static final int getui_big_notification_icon2 = 2131296762;
        public static final int getui_big_notification_title = 2131296763;
        public static final int getui_big_notification_title_center = 2131296764;
        public static final int getui_big_text_headsup = 2131296765;
        public static final int getui_bigview_banner = 2131296766;
        public static final int getui_bigview_expanded = 2131296767;
        public static final int getui_headsup_banner = 2131296768;
        public static final int getui_icon_headsup = 2131296769;
        public static final int getui_message_headsup = 2131296770;
        public static final int getui_notification_L = 2131296771;
        public static final int getui_notification_L_context = 2131296772;
        public static final int getui_notification_L_icon = 2131296773;
        public static final int getui_notification_L_line1 = 2131296774;
        public static final int getui_notification_L_line2 = 2131296775;
        public static final int getui_notification_L_line3 = 2131296776;
        public static final int getui_notification_L_right_icon = 2131296777;
        public static final int getui_notification_L_time = 2131296778;
        public static final int getui_notification__style2_title = 2131296779;
        public static final int getui_notification_bg = 2131296780;
        public static final int getui_notification_date = 2131296781;
        public static final int getui_notification_download_L = 2131296782;
        public static final int getui_notification_download_content = 2131296783;
        public static final int getui_notification_download_content_L = 2131296784;
        public static final int getui_notification_download_info_L = 2131296785;
        public static final int getui_notification_download_progressBar_L = 2131296786;
        public static final int getui_notification_download_progressbar = 2131296787;
        public static final int getui_notification_download_title_L = 2131296788;
        public static final int getui_notification_headsup = 2131296789;
        public static final int getui_notification_icon = 2131296790;
        public static final int getui_notification_icon2 = 2131296791;
        public static final int getui_notification_l_layout = 2131296792;
        public static final int getui_notification_style1 = 2131296793;
        public static final int getui_notification_style1_content = 2131296794;
        public static final int getui_notification_style1_title = 2131296795;
        public static final int getui_notification_style2 = 2131296796;
        public static final int getui_notification_style3 = 2131296797;
        public static final int getui_notification_style3_content = 2131296798;
        public static final int getui_notification_style4 = 2131296799;
        public static final int getui_notification_title_L = 2131296800;
        public static final int getui_root_view = 2131296801;
        public static final int getui_time_headsup = 2131296802;
        public static final int getui_title_headsup = 2131296803;
        public static final int push_big_bigtext_defaultView = 2131297290;
        public static final int push_big_bigview_defaultView = 2131297291;
        public static final int push_big_defaultView = 2131297292;
        public static final int push_big_notification = 2131297293;
        public static final int push_big_notification_content = 2131297294;
        public static final int push_big_notification_date = 2131297295;
        public static final int push_big_notification_icon = 2131297296;
        public static final int push_big_notification_icon2 = 2131297297;
        public static final int push_big_notification_title = 2131297298;
        public static final int push_big_pic_default_Content = 2131297299;
        public static final int push_big_text_notification_area = 2131297300;
        public static final int push_pure_bigview_banner = 2131297301;
        public static final int push_pure_bigview_expanded = 2131297302;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int mz_push_notification_small_icon = 2131231593;
    }
}
