package com.huawei.echannel.utils;

public final class R {
    public static final class attr {
        public static final int clickable = 0x7f01001d;
        public static final int leftImg = 0x7f010004;
        public static final int leftTxt = 0x7f010005;
        public static final int marqueeTxt = 0x7f010037;
        public static final int minTextSize = 0x7f010000;
        public static final int precision = 0x7f010001;
        public static final int right2Img = 0x7f010008;
        public static final int right2Txt = 0x7f010009;
        public static final int rightImg = 0x7f010006;
        public static final int rightTxt = 0x7f010007;
        public static final int sizeToFit = 0x7f010002;
        public static final int starCount = 0x7f010019;
        public static final int starEmpty = 0x7f01001a;
        public static final int starFill = 0x7f01001b;
        public static final int starHalf = 0x7f01001c;
        public static final int starImageSize = 0x7f010017;
        public static final int starPadding = 0x7f010018;
        public static final int starStep = 0x7f01001e;
        public static final int stepSize = 0x7f01001f;
        public static final int tab_width_wrap = 0x7f010023;
        public static final int text_spacing = 0x7f010022;
        public static final int titleTxt = 0x7f010003;
        public static final int title_strs = 0x7f010021;
        public static final int ui_style = 0x7f010020;
    }

    public static final class color {
        public static final int ulib_deepskyblue = 0x7f080101;
        public static final int ulib_header_right_btn_txt = 0x7f08010a;
        public static final int ulib_little_white = 0x7f080102;
        public static final int ulib_pager_tab_itemtxt_s1 = 0x7f08010b;
        public static final int ulib_pager_tab_itemtxt_s2 = 0x7f08010c;
        public static final int ulib_pager_tab_itemtxt_s3 = 0x7f08010d;
        public static final int ulib_transparent = 0x7f080103;
        public static final int ulib_white = 0x7f080104;
    }

    public static final class dimen {
        public static final int ulib_header_height = 0x7f09003d;
    }

    public static final class drawable {
        public static final int ulib_chat_loading = 0x7f02006b;
        public static final int ulib_head_left = 0x7f02006c;
        public static final int ulib_jianbian_background = 0x7f02006d;
        public static final int ulib_load_dialog_anima_eye = 0x7f02006e;
        public static final int ulib_load_dialog_eye01 = 0x7f02006f;
        public static final int ulib_load_dialog_eye02 = 0x7f020070;
        public static final int ulib_load_dialog_eye03 = 0x7f020071;
        public static final int ulib_load_dialog_eye04 = 0x7f020072;
        public static final int ulib_load_dialog_eye05 = 0x7f020073;
        public static final int ulib_load_dialog_eye06 = 0x7f020074;
        public static final int ulib_load_dialog_eye07 = 0x7f020075;
        public static final int ulib_load_dialog_eye08 = 0x7f020076;
        public static final int ulib_load_dialog_eye09 = 0x7f020077;
        public static final int ulib_load_dialog_eye10 = 0x7f020078;
        public static final int ulib_load_dialog_eye11 = 0x7f020079;
        public static final int ulib_load_dialog_eye12 = 0x7f02007a;
        public static final int ulib_load_dialog_eye13 = 0x7f02007b;
        public static final int ulib_load_dialog_eye14 = 0x7f02007c;
        public static final int ulib_load_dialog_eye15 = 0x7f02007d;
        public static final int ulib_load_dialog_eye16 = 0x7f02007e;
        public static final int ulib_load_dialog_eye17 = 0x7f02007f;
        public static final int ulib_load_dialog_eye18 = 0x7f020080;
        public static final int ulib_load_dialog_eye19 = 0x7f020081;
        public static final int ulib_load_dialog_eye20 = 0x7f020082;
        public static final int ulib_load_dialog_rotate_tick = 0x7f020083;
        public static final int ulib_pager_tab_itembg1 = 0x7f020084;
        public static final int ulib_pager_tab_itembg1_c = 0x7f020085;
        public static final int ulib_pager_tab_itembg2 = 0x7f020086;
        public static final int ulib_pager_tab_itembg2_c = 0x7f020087;
        public static final int ulib_update_confirm_bg = 0x7f020088;
        public static final int ulib_version_down_img = 0x7f020089;
        public static final int ulib_version_img1 = 0x7f02008a;
        public static final int ulib_version_img2 = 0x7f02008b;
        public static final int ulib_window_text_all_bg = 0x7f02008c;
    }

    public static final class id {
        public static final int Full = 0x7f0a000b;
        public static final int Half = 0x7f0a000c;
        public static final int blue = 0x7f0a000d;
        public static final int cancle = 0x7f0a00c2;
        public static final int imv_left = 0x7f0a00b7;
        public static final int imv_right = 0x7f0a00bd;
        public static final int imv_right2 = 0x7f0a00ba;
        public static final int iv_wait_dialog = 0x7f0a00c3;
        public static final int layout_right = 0x7f0a00bb;
        public static final int layout_right2 = 0x7f0a00b8;
        public static final int orange = 0x7f0a000e;
        public static final int sure = 0x7f0a00c1;
        public static final int text_showall = 0x7f0a003f;
        public static final int tv_right = 0x7f0a00bc;
        public static final int tv_right2 = 0x7f0a00b9;
        public static final int tv_title = 0x7f0a00be;
        public static final int tv_update_content = 0x7f0a00c0;
        public static final int tv_update_desc = 0x7f0a00bf;
        public static final int white = 0x7f0a000f;
    }

    public static final class layout {
        public static final int ulib_header_view = 0x7f030027;
        public static final int ulib_pager_tab_item1 = 0x7f030028;
        public static final int ulib_pager_tab_item2 = 0x7f030029;
        public static final int ulib_pager_tab_item3 = 0x7f03002a;
        public static final int ulib_update_dialog_layout = 0x7f03002b;
        public static final int ulib_view_dialog_load_eye = 0x7f03002c;
        public static final int ulib_view_dialog_load_tick = 0x7f03002d;
        public static final int ulib_window_text_all_layout = 0x7f03002e;
    }

    public static final class string {
        public static final int ulib_bundle_update_fail = 0x7f0700af;
        public static final int ulib_bundle_update_success = 0x7f0700b0;
        public static final int ulib_dialog_cancle = 0x7f0700b1;
        public static final int ulib_dialog_sure = 0x7f0700b2;
        public static final int ulib_download_finish = 0x7f0700b3;
        public static final int ulib_downloading = 0x7f0700b4;
        public static final int ulib_exception_no_network = 0x7f0700b5;
        public static final int ulib_exception_server_abnormal = 0x7f0700b6;
        public static final int ulib_exception_server_busy = 0x7f0700c1;
        public static final int ulib_last_search_hint = 0x7f0700b7;
        public static final int ulib_request_error = 0x7f0700b8;
        public static final int ulib_update_version_already_newest = 0x7f0700b9;
        public static final int ulib_update_version_cancel = 0x7f0700ba;
        public static final int ulib_update_version_desc = 0x7f0700bb;
        public static final int ulib_update_version_downoad = 0x7f0700bc;
        public static final int ulib_update_version_findversion = 0x7f0700bd;
        public static final int ulib_update_version_force_exit0 = 0x7f0700e6;
        public static final int ulib_update_version_force_exit1 = 0x7f0700e7;
        public static final int ulib_update_version_force_exit2 = 0x7f0700e8;
        public static final int ulib_update_version_force_exit3 = 0x7f0700e9;
        public static final int ulib_update_version_force_exit4 = 0x7f0700ea;
        public static final int ulib_update_version_force_exit5 = 0x7f0700eb;
    }

    public static final class style {
        public static final int ulib_loading_dialog_translucent = 0x7f0b0008;
        public static final int ulib_loading_dialog_transparent = 0x7f0b0009;
    }

    public static final class styleable {
        public static final int[] AutofitTextView = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AutofitTextView_minTextSize = 0x00000000;
        public static final int AutofitTextView_precision = 0x00000001;
        public static final int AutofitTextView_sizeToFit = 0x00000002;
        public static final int[] HeaderViewStyle = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
        };
        public static final int HeaderViewStyle_leftImg = 0x00000001;
        public static final int HeaderViewStyle_leftTxt = 0x00000002;
        public static final int HeaderViewStyle_right2Img = 0x00000005;
        public static final int HeaderViewStyle_right2Txt = 0x00000006;
        public static final int HeaderViewStyle_rightImg = 0x00000003;
        public static final int HeaderViewStyle_rightTxt = 0x00000004;
        public static final int HeaderViewStyle_titleTxt = 0x00000000;
        public static final int[] MyRatingBar = {
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
        };
        public static final int MyRatingBar_clickable = 0x00000006;
        public static final int MyRatingBar_starCount = 0x00000002;
        public static final int MyRatingBar_starEmpty = 0x00000003;
        public static final int MyRatingBar_starFill = 0x00000004;
        public static final int MyRatingBar_starHalf = 0x00000005;
        public static final int MyRatingBar_starImageSize = 0x00000000;
        public static final int MyRatingBar_starPadding = 0x00000001;
        public static final int MyRatingBar_starStep = 0x00000007;
        public static final int MyRatingBar_stepSize = 0x00000008;
        public static final int[] PagerTabGroupStyle = { 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023 };
        public static final int PagerTabGroupStyle_tab_width_wrap = 0x00000003;
        public static final int PagerTabGroupStyle_text_spacing = 0x00000002;
        public static final int PagerTabGroupStyle_title_strs = 0x00000001;
        public static final int PagerTabGroupStyle_ui_style = 0x00000000;
        public static final int[] SmartDisplayTextViewStyle = { 0x7f010037 };
        public static final int SmartDisplayTextViewStyle_marqueeTxt = 0x00000000;
    }

    public static final class anim {
        public static final int ulib_menu_bottombar_in = 0x7f040006;
        public static final int ulib_menu_bottombar_out = 0x7f040007;
    }
}
