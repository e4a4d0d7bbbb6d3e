package com.huawei.echannel.utils;

/**
 * Resource ids used by the utils library.
 */

public final class R {
    public static final class style {
        public static final int ulib_loading_dialog_translucent = 2131427354;
        public static final int ulib_loading_dialog_transparent = 2131427355;
    }

    public static final class styleable {

        public static final int[] MyRatingBar = {
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
                0x7f010017, 0x7f010018, 0x7f010019
        };

        public static final int MyRatingBar_starImageSize = 0;

        public static final int MyRatingBar_starFill = 4;

        public static final int MyRatingBar_starEmpty = 3;

        public static final int MyRatingBar_starCount = 2;

        public static final int MyRatingBar_starPadding = 1;

        public static final int MyRatingBar_starHalf = 5;

        public static final int MyRatingBar_clickable = 6;

        public static final int MyRatingBar_starStep = 7;

        public static final int MyRatingBar_stepSize = 8;

        public static final int[] PagerTabGroupStyle = {
                0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d
        };

        public static final int PagerTabGroupStyle_tab_width_wrap = 3;
        public static final int PagerTabGroupStyle_text_spacing = 2;
        public static final int PagerTabGroupStyle_title_strs = 1;
        public static final int PagerTabGroupStyle_ui_style = 0;

        public static final int[] HeaderViewStyle = {
                0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
                0x7f010009
        };

        public static final int HeaderViewStyle_titleTxt = 0;
        public static final int HeaderViewStyle_leftImg = 1;
        public static final int HeaderViewStyle_leftTxt = 2;
        public static final int HeaderViewStyle_rightImg = 3;
        public static final int HeaderViewStyle_rightTxt = 4;
        public static final int HeaderViewStyle_right2Img = 5;
        public static final int HeaderViewStyle_right2Txt = 6;

        public static final int[] AutofitTextView = {
                0x7f010000, 0x7f010001, 0x7f010002
        };

        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        
        public static final int[] SmartDisplayTextViewStyle = {
                0x7f010031
        };
        public static final int SmartDisplayTextViewStyle_marqueeTxt = 0;
    }

    public static final class string {

        public static final int ulib_dialog_cancle = 2131165491;
        public static final int ulib_dialog_sure = 2131165492;
        public static final int ulib_exception_no_network = 2131165495;
        public static final int ulib_exception_server_abnormal = 2131165496;
        public static final int ulib_last_search_hint = 2131165497;
        public static final int ulib_request_error = 2131165498;
        public static final int ulib_update_version_already_newest = 2131165499;
        public static final int ulib_update_version_cancel = 2131165500;
        public static final int ulib_update_version_desc = 2131165501;
        public static final int ulib_update_version_downoad = 2131165502;
        public static final int ulib_update_version_findversion = 2131165503;
        public static final int ulib_bundle_update_fail = 2131165489;
        public static final int ulib_bundle_update_success = 2131165490;
        public static final int ulib_download_finish = 2131165493;
        public static final int ulib_downloading = 2131165494;
        public static final int ulib_update_version_force_exit0 = 2131165508;
        public static final int ulib_update_version_force_exit1 = 2131165509;
        public static final int ulib_update_version_force_exit2 = 2131165510;
        public static final int ulib_update_version_force_exit3 = 2131165511;
        public static final int ulib_update_version_force_exit4 = 2131165512;
        public static final int ulib_update_version_force_exit5 = 2131165513;
        public static final int ulib_exception_server_busy = 2131165506;

    }

    public static final class drawable {

        public static final int ulib_head_left = 2130837659;

        public static final int ulib_update_confirm_bg = 2130837687;
        public static final int ulib_version_down_img = 2130837688;
        public static final int ulib_version_img1 = 2130837689;
        public static final int ulib_version_img2 = 2130837690;
        public static final int ulib_jianbian_background = 2130837660;
        public static final int ulib_chat_loading = 2130837658;
        public static final int ulib_load_dialog_anima_eye = 2130837661;
        public static final int ulib_load_dialog_rotate_tick = 2130837682;

        public static final int ulib_pager_tab_itembg1 = 2130837683;
        public static final int ulib_pager_tab_itembg1_c = 2130837684;
        public static final int ulib_pager_tab_itembg2 = 2130837685;
        public static final int ulib_pager_tab_itembg2_c = 2130837686;

        public static final int ulib_window_text_all_bg = 2130837691;
        public static final int ulib_load_dialog_eye01 = 2130837662;
        public static final int ulib_load_dialog_eye02 = 2130837663;
        public static final int ulib_load_dialog_eye03 = 2130837664;
        public static final int ulib_load_dialog_eye04 = 2130837665;
        public static final int ulib_load_dialog_eye05 = 2130837666;
        public static final int ulib_load_dialog_eye06 = 2130837667;
        public static final int ulib_load_dialog_eye07 = 2130837668;
        public static final int ulib_load_dialog_eye08 = 2130837669;
        public static final int ulib_load_dialog_eye09 = 2130837670;
        public static final int ulib_load_dialog_eye10 = 2130837671;
        public static final int ulib_load_dialog_eye11 = 2130837672;
        public static final int ulib_load_dialog_eye12 = 2130837673;
        public static final int ulib_load_dialog_eye13 = 2130837674;
        public static final int ulib_load_dialog_eye14 = 2130837675;
        public static final int ulib_load_dialog_eye15 = 2130837676;
        public static final int ulib_load_dialog_eye16 = 2130837677;
        public static final int ulib_load_dialog_eye17 = 2130837678;
        public static final int ulib_load_dialog_eye18 = 2130837679;
        public static final int ulib_load_dialog_eye19 = 2130837680;
        public static final int ulib_load_dialog_eye20 = 2130837681;
    }

    public static final class id {

        public static final int tv_right = 2131362125;
        public static final int tv_title = 2131361953;
        public static final int cancle = 2131362130;
        public static final int tv_update_desc = 2131362127;
        public static final int tv_update_content = 2131362128;
        public static final int iv_wait_dialog = 2131362131;
        public static final int sure = 2131362129;
        public static final int tv_right2 = 2131362122;
        public static final int layout_right2 = 2131362121;
        public static final int layout_right = 2131362124;
        public static final int imv_right = 2131362126;
        public static final int imv_right2 = 2131362123;
        public static final int imv_left = 2131362120;
        public static final int white = 2131361799;
        public static final int blue = 2131361797;
        public static final int orange = 2131361798;
        public static final int Half = 2131361796;
        public static final int Full = 2131361795;

        public static final int text_showall = 2131362132;

    }

    public static final class layout {

        public static final int ulib_update_dialog_layout = 2130903108;
        public static final int ulib_header_view = 2130903104;

        public static final int ulib_pager_tab_item1 = 2130903105;
        public static final int ulib_pager_tab_item2 = 2130903106;
        public static final int ulib_pager_tab_item3 = 2130903107;

        public static final int ulib_view_dialog_load_eye = 2130903109;
        public static final int ulib_view_dialog_load_tick = 2130903110;

        public static final int ulib_window_text_all_layout = 2130903111;

    }

    public static final class dimen {

        public static final int ulib_header_height = 2131230779;
    }

    public static final class color {
        public static final int ulib_white = 2131296516;
        public static final int ulib_transparent = 2131296515;
        public static final int ulib_header_right_btn_txt = 2131296525;
        public static final int ulib_deepskyblue = 2131296513;
        public static final int ulib_little_white = 2131296514;
        public static final int ulib_pager_tab_itemtxt_s1 = 2131296526;
        public static final int ulib_pager_tab_itemtxt_s2 = 2131296527;
        public static final int ulib_pager_tab_itemtxt_s3 = 2131296528;
    }

    public static final class attr {
        public static final int starImageSize = 0x7f010011;
        public static final int starPadding = 0x7f010012;
        public static final int starCount = 0x7f010013;
        public static final int starEmpty = 0x7f010014;
        public static final int starFill = 0x7f010015;
        public static final int starHalf = 0x7f010016;
        public static final int starStep = 0x7f010018;
        public static final int stepSize = 0x7f010019;
        public static final int clickable = 0x7f010017;
        public static final int tab_width_wrap = 0x7f01001d;
        public static final int leftTxt = 0x7f010005;
        public static final int title_strs = 0x7f01001b;
        public static final int sizeToFit = 0x7f010002;
        public static final int minTextSize = 0x7f010000;
        public static final int precision = 0x7f010001;
        public static final int leftImg = 0x7f010004;
        public static final int titleTxt = 0x7f010003;
        public static final int rightTxt = 0x7f010007;
        public static final int right2Txt = 0x7f010009;
        public static final int right2Img = 0x7f010008;
        public static final int rightImg = 0x7f010006;
        public static final int marqueeTxt = 0x7f010031;
        public static final int text_spacing = 0x7f01001c;

        public static final int ui_style = 0x7f01001a;
    }

    public static final class anim {
        public static final int ulib_menu_bottombar_in = 2130968581;
        public static final int ulib_menu_bottombar_out = 2130968582;
    }

}
