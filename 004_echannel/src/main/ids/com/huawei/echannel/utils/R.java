package com.huawei.echannel.utils;

public final class R {
    public static final class anim {
        public static final int ulib_menu_bottombar_in = 0x7f04000f;
        public static final int ulib_menu_bottombar_out = 0x7f040010;
    }

    public static final class attr {
        public static final int clickable = 0x7f0100cf;
        public static final int leftImg = 0x7f0100a3;
        public static final int leftTxt = 0x7f0100a4;
        public static final int marqueeTxt = 0x7f0100fb;
        public static final int minTextSize = 0x7f010094;
        public static final int precision = 0x7f010095;
        public static final int right2Img = 0x7f0100a7;
        public static final int right2Txt = 0x7f0100a8;
        public static final int rightImg = 0x7f0100a5;
        public static final int rightTxt = 0x7f0100a6;
        public static final int sizeToFit = 0x7f010096;
        public static final int starCount = 0x7f0100cb;
        public static final int starEmpty = 0x7f0100cc;
        public static final int starFill = 0x7f0100cd;
        public static final int starHalf = 0x7f0100ce;
        public static final int starImageSize = 0x7f0100c9;
        public static final int starPadding = 0x7f0100ca;
        public static final int starStep = 0x7f0100d0;
        public static final int stepSize = 0x7f0100d1;
        public static final int tab_width_wrap = 0x7f0100d5;
        public static final int text_spacing = 0x7f0100d4;
        public static final int title_strs = 0x7f0100d3;
        public static final int titleTxt = 0x7f0100a2;
        public static final int ui_style = 0x7f0100d2;
    }

    public static final class color {
        public static final int ulib_deepskyblue = 0x7f0b0108;
        public static final int ulib_header_right_btn_txt = 0x7f0b0126;
        public static final int ulib_little_white = 0x7f0b0109;
        public static final int ulib_pager_tab_itemtxt_s1 = 0x7f0b0127;
        public static final int ulib_pager_tab_itemtxt_s2 = 0x7f0b0128;
        public static final int ulib_pager_tab_itemtxt_s3 = 0x7f0b0129;
        public static final int ulib_transparent = 0x7f0b010a;
        public static final int ulib_white = 0x7f0b010b;
    }

    public static final class dimen {
        public static final int ulib_header_height = 0x7f080071;
    }

    public static final class drawable {
        public static final int ulib_chat_loading = 0x7f020117;
        public static final int ulib_head_left = 0x7f020118;
        public static final int ulib_jianbian_background = 0x7f020119;
        public static final int ulib_load_dialog_anima_eye = 0x7f02011a;
        public static final int ulib_load_dialog_eye01 = 0x7f02011b;
        public static final int ulib_load_dialog_eye02 = 0x7f02011c;
        public static final int ulib_load_dialog_eye03 = 0x7f02011d;
        public static final int ulib_load_dialog_eye04 = 0x7f02011e;
        public static final int ulib_load_dialog_eye05 = 0x7f02011f;
        public static final int ulib_load_dialog_eye06 = 0x7f020120;
        public static final int ulib_load_dialog_eye07 = 0x7f020121;
        public static final int ulib_load_dialog_eye08 = 0x7f020122;
        public static final int ulib_load_dialog_eye09 = 0x7f020123;
        public static final int ulib_load_dialog_eye10 = 0x7f020124;
        public static final int ulib_load_dialog_eye11 = 0x7f020125;
        public static final int ulib_load_dialog_eye12 = 0x7f020126;
        public static final int ulib_load_dialog_eye13 = 0x7f020127;
        public static final int ulib_load_dialog_eye14 = 0x7f020128;
        public static final int ulib_load_dialog_eye15 = 0x7f020129;
        public static final int ulib_load_dialog_eye16 = 0x7f02012a;
        public static final int ulib_load_dialog_eye17 = 0x7f02012b;
        public static final int ulib_load_dialog_eye18 = 0x7f02012c;
        public static final int ulib_load_dialog_eye19 = 0x7f02012d;
        public static final int ulib_load_dialog_eye20 = 0x7f02012e;
        public static final int ulib_load_dialog_rotate_tick = 0x7f02012f;
        public static final int ulib_pager_tab_itembg1 = 0x7f020130;
        public static final int ulib_pager_tab_itembg1_c = 0x7f020131;
        public static final int ulib_pager_tab_itembg2 = 0x7f020132;
        public static final int ulib_pager_tab_itembg2_c = 0x7f020133;
        public static final int ulib_update_confirm_bg = 0x7f020134;
        public static final int ulib_version_down_img = 0x7f020135;
        public static final int ulib_version_img1 = 0x7f020136;
        public static final int ulib_version_img2 = 0x7f020137;
        public static final int ulib_window_text_all_bg = 0x7f020138;
    }

    public static final class id {
        public static final int Full = 0x7f0c0036;
        public static final int Half = 0x7f0c0037;
        public static final int blue = 0x7f0c0038;
        public static final int cancle = 0x7f0c00fb;
        public static final int imv_left = 0x7f0c019c;
        public static final int imv_right = 0x7f0c01a2;
        public static final int imv_right2 = 0x7f0c019f;
        public static final int iv_wait_dialog = 0x7f0c01a5;
        public static final int layout_right = 0x7f0c01a0;
        public static final int layout_right2 = 0x7f0c019d;
        public static final int orange = 0x7f0c0039;
        public static final int sure = 0x7f0c00fa;
        public static final int text_showall = 0x7f0c00d6;
        public static final int tv_right = 0x7f0c01a1;
        public static final int tv_right2 = 0x7f0c019e;
        public static final int tv_title = 0x7f0c00e1;
        public static final int tv_update_content = 0x7f0c01a4;
        public static final int tv_update_desc = 0x7f0c01a3;
        public static final int white = 0x7f0c003a;
    }

    public static final class layout {
        public static final int ulib_header_view = 0x7f030079;
        public static final int ulib_pager_tab_item1 = 0x7f03007a;
        public static final int ulib_pager_tab_item2 = 0x7f03007b;
        public static final int ulib_pager_tab_item3 = 0x7f03007c;
        public static final int ulib_update_dialog_layout = 0x7f03007d;
        public static final int ulib_view_dialog_load_eye = 0x7f03007e;
        public static final int ulib_view_dialog_load_tick = 0x7f03007f;
        public static final int ulib_window_text_all_layout = 0x7f030080;
    }

    public static final class string {
        public static final int ulib_bundle_update_fail = 0x7f060116;
        public static final int ulib_bundle_update_success = 0x7f060117;
        public static final int ulib_dialog_cancle = 0x7f060118;
        public static final int ulib_dialog_sure = 0x7f060119;
        public static final int ulib_download_finish = 0x7f06011a;
        public static final int ulib_downloading = 0x7f06011b;
        public static final int ulib_exception_no_network = 0x7f06011c;
        public static final int ulib_exception_server_abnormal = 0x7f06011d;
        public static final int ulib_exception_server_busy = 0x7f06012c;
        public static final int ulib_last_search_hint = 0x7f06011e;
        public static final int ulib_request_error = 0x7f06011f;
        public static final int ulib_update_version_already_newest = 0x7f060120;
        public static final int ulib_update_version_cancel = 0x7f060121;
        public static final int ulib_update_version_desc = 0x7f060122;
        public static final int ulib_update_version_downoad = 0x7f060123;
        public static final int ulib_update_version_findversion = 0x7f060124;
        public static final int ulib_update_version_force_exit0 = 0x7f06013f;
        public static final int ulib_update_version_force_exit1 = 0x7f060140;
        public static final int ulib_update_version_force_exit2 = 0x7f060141;
        public static final int ulib_update_version_force_exit3 = 0x7f060142;
        public static final int ulib_update_version_force_exit4 = 0x7f060143;
        public static final int ulib_update_version_force_exit5 = 0x7f060144;
    }

    public static final class style {
        public static final int ulib_loading_dialog_translucent = 0x7f090148;
        public static final int ulib_loading_dialog_transparent = 0x7f090149;
    }

    public static final class styleable {
        public static final int[] AutofitTextView = {0x7f010094, 0x7f010095, 0x7f010096};
        public static final int AutofitTextView_minTextSize = 0x00000000;
        public static final int AutofitTextView_precision = 0x00000001;
        public static final int AutofitTextView_sizeToFit = 0x00000002;
        public static final int[] HeaderViewStyle = {0x7f0100a2, 0x7f0100a3, 0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8};
        public static final int HeaderViewStyle_leftImg = 0x00000001;
        public static final int HeaderViewStyle_leftTxt = 0x00000002;
        public static final int HeaderViewStyle_rightImg = 0x00000003;
        public static final int HeaderViewStyle_rightTxt = 0x00000004;
        public static final int HeaderViewStyle_right2Img = 0x00000005;
        public static final int HeaderViewStyle_right2Txt = 0x00000006;
        public static final int HeaderViewStyle_titleTxt = 0x00000000;

        public static final int[] MyRatingBar = {0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1};
        public static final int MyRatingBar_starImageSize = 0x00000000;
        public static final int MyRatingBar_starPadding = 0x00000001;
        public static final int MyRatingBar_starCount = 0x00000002;
        public static final int MyRatingBar_starEmpty = 0x00000003;
        public static final int MyRatingBar_starFill = 0x00000004;
        public static final int MyRatingBar_starHalf = 0x00000005;
        public static final int MyRatingBar_clickable = 0x00000006;
        public static final int MyRatingBar_starStep = 0x00000007;
        public static final int MyRatingBar_stepSize = 0x00000008;

        public static final int[] PagerTabGroupStyle = {0x7f0100d2, 0x7f0100d3, 0x7f0100d4, 0x7f0100d5};
        public static final int PagerTabGroupStyle_ui_style = 0x00000000;
        public static final int PagerTabGroupStyle_title_strs = 0x00000001;
        public static final int PagerTabGroupStyle_text_spacing = 0x00000002;
        public static final int PagerTabGroupStyle_tab_width_wrap = 0x00000003;

        public static final int[] SmartDisplayTextViewStyle = {0x7f0100fb};
        public static final int SmartDisplayTextViewStyle_marqueeTxt = 0x00000000;


    }

}
