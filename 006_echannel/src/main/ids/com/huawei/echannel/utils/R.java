package com.huawei.echannel.utils;

public final class R
{
    public static final class anim
    {

        public static final int ulib_menu_bottombar_in = 2130968581;
        public static final int ulib_menu_bottombar_out = 2130968582;

        public anim()
        {
        }
    }


    public static final class attr
    {

        public static final int clickable = 2130771988;
        public static final int leftImg = 2130771972;
        public static final int leftTxt = 2130771973;
        public static final int marqueeTxt = 2130772014;
        public static final int minTextSize = 2130771968;
        public static final int precision = 2130771969;
        public static final int right2Img = 2130771976;
        public static final int right2Txt = 2130771977;
        public static final int rightImg = 2130771974;
        public static final int rightTxt = 2130771975;
        public static final int sizeToFit = 2130771970;
        public static final int starCount = 2130771984;
        public static final int starEmpty = 2130771985;
        public static final int starFill = 2130771986;
        public static final int starHalf = 2130771987;
        public static final int starImageSize = 2130771982;
        public static final int starPadding = 2130771983;
        public static final int starStep = 2130771989;
        public static final int stepSize = 2130771990;
        public static final int tab_width_wrap = 2130771994;
        public static final int text_spacing = 2130771993;
        public static final int titleTxt = 2130771971;
        public static final int title_strs = 2130771992;
        public static final int ui_style = 2130771991;

        public attr()
        {
        }
    }


    public static final class color
    {

        public static final int ulib_deepskyblue = 0x7f08001e;
        public static final int ulib_header_right_btn_txt = 0x7f080022;
        public static final int ulib_little_white = 0x7f08001f;
        public static final int ulib_pager_tab_itemtxt_s1 = 0x7f080023;
        public static final int ulib_pager_tab_itemtxt_s2 = 0x7f080024;
        public static final int ulib_pager_tab_itemtxt_s3 = 0x7f080025;
        public static final int ulib_transparent = 0x7f080020;
        public static final int ulib_white = 0x7f080021;

        public color()
        {
        }
    }


    public static final class dimen
    {

        public static final int ulib_header_height = 0x7f09003b;

        public dimen()
        {
        }
    }


    public static final class drawable
    {

        public static final int ulib_chat_loading = 0x7f0200c9;
        public static final int ulib_head_left = 0x7f0200ca;
        public static final int ulib_jianbian_background = 0x7f0200cb;
        public static final int ulib_load_dialog_anima_eye = 0x7f0200cc;
        public static final int ulib_load_dialog_eye01 = 0x7f0200cd;
        public static final int ulib_load_dialog_eye02 = 0x7f0200ce;
        public static final int ulib_load_dialog_eye03 = 0x7f0200cf;
        public static final int ulib_load_dialog_eye04 = 0x7f0200d0;
        public static final int ulib_load_dialog_eye05 = 0x7f0200d1;
        public static final int ulib_load_dialog_eye06 = 0x7f0200d2;
        public static final int ulib_load_dialog_eye07 = 0x7f0200d3;
        public static final int ulib_load_dialog_eye08 = 0x7f0200d4;
        public static final int ulib_load_dialog_eye09 = 0x7f0200d5;
        public static final int ulib_load_dialog_eye10 = 0x7f0200d6;
        public static final int ulib_load_dialog_eye11 = 0x7f0200d7;
        public static final int ulib_load_dialog_eye12 = 0x7f0200d8;
        public static final int ulib_load_dialog_eye13 = 0x7f0200d9;
        public static final int ulib_load_dialog_eye14 = 0x7f0200da;
        public static final int ulib_load_dialog_eye15 = 0x7f0200db;
        public static final int ulib_load_dialog_eye16 = 0x7f0200dc;
        public static final int ulib_load_dialog_eye17 = 0x7f0200dd;
        public static final int ulib_load_dialog_eye18 = 0x7f0200de;
        public static final int ulib_load_dialog_eye19 = 0x7f0200df;
        public static final int ulib_load_dialog_eye20 = 0x7f0200e0;
        public static final int ulib_load_dialog_rotate_tick = 0x7f0200e1;
        public static final int ulib_pager_tab_itembg1 = 0x7f0200e2;
        public static final int ulib_pager_tab_itembg1_c = 0x7f0200e3;
        public static final int ulib_pager_tab_itembg2 = 0x7f0200e4;
        public static final int ulib_pager_tab_itembg2_c = 0x7f0200e5;
        public static final int ulib_update_confirm_bg = 0x7f0200e6;
        public static final int ulib_version_down_img = 0x7f0200e7;
        public static final int ulib_version_img1 = 0x7f0200e8;
        public static final int ulib_version_img2 = 0x7f0200e9;
        public static final int ulib_window_text_all_bg = 0x7f0200ea;

        public drawable()
        {
        }
    }


    public static final class id
    {

        public static final int Full = 0x7f0a0003;
        public static final int Half = 0x7f0a0004;
        public static final int blue = 0x7f0a0005;
        public static final int cancle = 0x7f0a00a8;
        public static final int imv_left = 0x7f0a009e;
        public static final int imv_right = 0x7f0a00a4;
        public static final int imv_right2 = 0x7f0a00a1;
        public static final int iv_wait_dialog = 0x7f0a00a9;
        public static final int layout_right = 0x7f0a00a2;
        public static final int layout_right2 = 0x7f0a009f;
        public static final int orange = 0x7f0a0006;
        public static final int sure = 0x7f0a00a7;
        public static final int text_showall = 0x7f0a00aa;
        public static final int tv_right = 0x7f0a00a3;
        public static final int tv_right2 = 0x7f0a00a0;
        public static final int tv_title = 0x7f0a0030;
        public static final int tv_update_content = 0x7f0a00a6;
        public static final int tv_update_desc = 0x7f0a00a5;
        public static final int white = 0x7f0a0007;

        public id()
        {
        }
    }


    public static final class layout
    {

        public static final int ulib_header_view = 0x7f03001d;
        public static final int ulib_pager_tab_item1 = 0x7f03001e;
        public static final int ulib_pager_tab_item2 = 0x7f03001f;
        public static final int ulib_pager_tab_item3 = 0x7f030020;
        public static final int ulib_update_dialog_layout = 0x7f030021;
        public static final int ulib_view_dialog_load_eye = 0x7f030022;
        public static final int ulib_view_dialog_load_tick = 0x7f030023;
        public static final int ulib_window_text_all_layout = 0x7f030024;

        public layout()
        {
        }
    }


    public static final class string
    {

        public static final int ulib_bundle_update_fail = 0x7f07007c;
        public static final int ulib_bundle_update_success = 0x7f07007d;
        public static final int ulib_dialog_cancle = 0x7f07007e;
        public static final int ulib_dialog_sure = 0x7f07007f;
        public static final int ulib_download_finish = 0x7f070080;
        public static final int ulib_downloading = 0x7f070081;
        public static final int ulib_exception_no_network = 0x7f070082;
        public static final int ulib_exception_server_abnormal = 0x7f070083;
        public static final int ulib_last_search_hint = 0x7f070084;
        public static final int ulib_request_error = 0x7f070085;
        public static final int ulib_update_version_already_newest = 0x7f070086;
        public static final int ulib_update_version_cancel = 0x7f070087;
        public static final int ulib_update_version_desc = 0x7f070088;
        public static final int ulib_update_version_downoad = 0x7f070089;
        public static final int ulib_update_version_findversion = 0x7f07008a;
        public static final int ulib_update_version_force_exit0 = 0x7f070090;
        public static final int ulib_update_version_force_exit1 = 0x7f070091;
        public static final int ulib_update_version_force_exit2 = 0x7f070092;
        public static final int ulib_update_version_force_exit3 = 0x7f070093;
        public static final int ulib_update_version_force_exit4 = 0x7f070094;
        public static final int ulib_update_version_force_exit5 = 0x7f070095;
        public static final int ulib_exception_server_busy = 0x7f07008e;

        public string()
        {
        }
    }


    public static final class style
    {

        public static final int ulib_loading_dialog_translucent = 0x7f0b0011;
        public static final int ulib_loading_dialog_transparent = 0x7f0b0012;

        public style()
        {
        }
    }


    public static final class styleable
    {

        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        public static final int AutofitTextView[] = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int HeaderViewStyle[] = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
        };
        public static final int HeaderViewStyle_leftImg = 1;
        public static final int HeaderViewStyle_leftTxt = 2;
        public static final int HeaderViewStyle_right2Img = 5;
        public static final int HeaderViewStyle_right2Txt = 6;
        public static final int HeaderViewStyle_rightImg = 3;
        public static final int HeaderViewStyle_rightTxt = 4;
        public static final int HeaderViewStyle_titleTxt = 0;
        public static final int MyRatingBar[] = {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 
            0x7f010016
        };
        public static final int MyRatingBar_clickable = 6;
        public static final int MyRatingBar_starCount = 2;
        public static final int MyRatingBar_starEmpty = 3;
        public static final int MyRatingBar_starFill = 4;
        public static final int MyRatingBar_starHalf = 5;
        public static final int MyRatingBar_starImageSize = 0;
        public static final int MyRatingBar_starPadding = 1;
        public static final int MyRatingBar_starStep = 7;
        public static final int MyRatingBar_stepSize = 8;
        public static final int PagerTabGroupStyle[] = {
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a
        };
        public static final int PagerTabGroupStyle_tab_width_wrap = 3;
        public static final int PagerTabGroupStyle_text_spacing = 2;
        public static final int PagerTabGroupStyle_title_strs = 1;
        public static final int PagerTabGroupStyle_ui_style = 0;
        public static final int SmartDisplayTextViewStyle[] = {
            0x7f01002e
        };
        public static final int SmartDisplayTextViewStyle_marqueeTxt = 0;

        public styleable()
        {
        }
    }

}
