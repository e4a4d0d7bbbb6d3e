package com.huawei.echannel.utils;

public final class R
{

    public static final class attr
    {
        public static final int   minTextSize          = 0x7f010000;
        public static final int   precision          = 0x7f010001;
        public static final int   sizeToFit          = 0x7f010002;
        public static final int   titleTxt          = 0x7f010003;
        public static final int   leftImg          = 0x7f010004;
        public static final int   leftTxt          = 0x7f010005;
        public static final int   rightImg          = 0x7f010006;
        public static final int   rightTxt          = 0x7f010007;
        public static final int   right2Img          = 0x7f010008;
        public static final int   right2Txt          = 0x7f010009;
        
        public static final int starImageSize = 0x7f01000e;
        public static final int starPadding = 0x7f01000f;
        public static final int starCount = 0x7f010010;
        public static final int starEmpty = 0x7f010011;
        public static final int starFill = 0x7f010012;
        public static final int starHalf = 0x7f010013;
        public static final int clickable = 0x7f010014;
        public static final int starStep = 0x7f010015;
        public static final int stepSize = 0x7f010016;
        
        public static final int marqueeTxt = 0x7f010031;
        
        
        public static final int ui_style=0x7f010017;
        public static final int title_strs=0x7f010018;
        public static final int text_spacing = 0x7f010019;
        public static final int tab_width_wrap = 0x7f01001a;
    }

    public static final class styleable
    {
        /** Attributes that can be used with an AutofitTextView. */
        public static final int[] AutofitTextView = {attr.minTextSize,
                attr.precision, attr.sizeToFit };
        public static final int   AutofitTextView_minTextSize = 0x00000000;
        public static final int   AutofitTextView_precision = 0x00000001;
        public static final int   AutofitTextView_sizeToFit = 0x00000002;
        
        /** Attributes that can be used with a HeaderViewStyle. */
        public static final int[] HeaderViewStyle = {attr.titleTxt,attr.leftImg,
        	attr.leftTxt,attr.rightImg,attr.rightTxt,attr.right2Img,attr.right2Txt };
        public static final int   HeaderViewStyle_titleTxt = 0x00000000;
        public static final int   HeaderViewStyle_leftImg = 0x00000001;
        public static final int   HeaderViewStyle_leftTxt = 0x00000002;
        public static final int   HeaderViewStyle_rightImg = 0x00000003;
        public static final int   HeaderViewStyle_rightTxt = 0x00000004;
        public static final int   HeaderViewStyle_right2Img = 0x00000005;
        public static final int   HeaderViewStyle_right2Txt = 0x00000006;
        
        
        public static final int[] MyRatingBar = {
            attr.starImageSize, attr.starPadding,
            attr.starCount, attr.starEmpty,
            attr.starFill, attr.starHalf, attr.clickable, 
            attr.starStep, attr.stepSize
            };
        public static final int MyRatingBar_starImageSize = 0;
        public static final int MyRatingBar_starPadding = 1;
        public static final int MyRatingBar_starCount = 2;
        public static final int MyRatingBar_starEmpty = 3;
        public static final int MyRatingBar_starFill = 4;
        public static final int MyRatingBar_starHalf = 5;
        public static final int MyRatingBar_clickable = 6;
        public static final int MyRatingBar_starStep = 7;
        public static final int MyRatingBar_stepSize = 8;
        
        public static final int[] PagerTabGroupStyle = { attr.ui_style,
        	attr.title_strs,attr.text_spacing,
            attr.tab_width_wrap };
        public static final int PagerTabGroupStyle_ui_style = 0;
        public static final int PagerTabGroupStyle_title_strs = 1;
        public static final int PagerTabGroupStyle_text_spacing = 2;
        public static final int PagerTabGroupStyle_tab_width_wrap = 3;
        
        public static final int[] SmartDisplayTextViewStyle = { attr.marqueeTxt};
		public static final int SmartDisplayTextViewStyle_marqueeTxt = 0;

    }

    /**基础工程string文本资源类 */
    public static final class string
    {

        public static final int ulib_update_version_findversion = 0x7f060022;
        public static final int ulib_update_version_desc = 0x7f060020;
        public static final int ulib_update_version_cancel = 0x7f06001f;
        public static final int ulib_update_version_downoad = 0x7f060021;
        public static final int ulib_last_search_hint = 0x7f06001c;
        public static final int ulib_request_error = 0x7f06001d;
        public static final int ulib_update_version_already_newest = 0x7f06001e;
        public static final int ulib_exception_no_network = 0x7f06001a;
        public static final int ulib_exception_server_abnormal = 0x7f06001b;
        public static final int ulib_exception_server_busy = 0x7f060024;
        public static final int ulib_dialog_cancle = 0x7f060016;
        public static final int ulib_dialog_sure = 0x7f060017;
        public static final int ulib_bundle_update_fail = 0x7f060014;
        public static final int ulib_bundle_update_success = 0x7f060015;
        public static final int ulib_download_finish = 0x7f060018;
        public static final int ulib_downloading = 0x7f060019;
        
        public static final int ulib_update_version_force_exit0 = 0x7f060027;
        public static final int ulib_update_version_force_exit1 = 0x7f060028;
        public static final int ulib_update_version_force_exit2 = 0x7f060029;
        public static final int ulib_update_version_force_exit3 = 0x7f06002a;
        public static final int ulib_update_version_force_exit4 = 0x7f06002b;
        public static final int ulib_update_version_force_exit5 = 0x7f06002c;

    };

    /** 基础工程布局资源类 */
    public static final class layout
    {
        public static final int ulib_update_dialog_layout = 0x7f030010;
        public static final int ulib_pager_tab_item1 = 0x7f03000d;
        public static final int ulib_pager_tab_item2 = 0x7f03000e;
        public static final int ulib_pager_tab_item3 = 0x7f03000f;
        public static final int ulib_view_dialog_load_tick = 0x7f030012;
        public static final int ulib_view_dialog_load_eye = 0x7f030011;
        public static final int ulib_window_text_all_layout = 0x7f030013;
        public static final int ulib_header_view = 0x7f03000c;
    }

    /** 基础工程颜色资源ID */
    public static final class color
    {
        public static final int ulib_deepskyblue = 0x7f0700cf;
        
        public static final int ulib_little_white = 0x7f0700d0;
        public static final int ulib_transparent = 0x7f0700d1;
        public static final int ulib_white = 0x7f0700d2;
        public static final int ulib_pager_tab_itemtxt_s1 = 0x7f0700d9;
        public static final int ulib_pager_tab_itemtxt_s2 = 0x7f0700da;
        public static final int ulib_pager_tab_itemtxt_s3 = 0x7f0700db;
        public static final int ulib_header_right_btn_txt = 0x7f0700d8;
        
    }

    public static final class style
    {
        public static final int ulib_loading_dialog_translucent = 0x7f0a0008;
        /** 对话框*/
        public static final int ulib_loading_dialog_transparent = 0x7f0a0009;

    }

    public static final class drawable
    {
        public static final int ulib_jianbian_background=0x7f02001b;
        
        public static final int ulib_chat_loading=0x7f020019;
        
        
        public static final int ulib_head_left=0x7f02001a;
        public static final int ulib_load_dialog_anima_eye=0x7f02001c;
        public static final int ulib_load_dialog_eye01=0x7f02001d;
        public static final int ulib_load_dialog_eye02=0x7f02001e;
        public static final int ulib_load_dialog_eye03=0x7f02001f;
        public static final int ulib_load_dialog_eye04=0x7f020020;
        public static final int ulib_load_dialog_eye05=0x7f020021;
        public static final int ulib_load_dialog_eye06=0x7f020022;
        public static final int ulib_load_dialog_eye07=0x7f020023;
        public static final int ulib_load_dialog_eye08=0x7f020024;
        public static final int ulib_load_dialog_eye09=0x7f020025;
        public static final int ulib_load_dialog_eye10=0x7f020026;
        public static final int ulib_load_dialog_eye11=0x7f020027;
        public static final int ulib_load_dialog_eye12=0x7f020028;
        public static final int ulib_load_dialog_eye13=0x7f020029;
        public static final int ulib_load_dialog_eye14=0x7f02002a;
        public static final int ulib_load_dialog_eye15=0x7f02002b;
        public static final int ulib_load_dialog_eye16=0x7f02002c;
        public static final int ulib_load_dialog_eye17=0x7f02002d;
        public static final int ulib_load_dialog_eye18=0x7f02002e;
        public static final int ulib_load_dialog_eye19=0x7f02002f;
        public static final int ulib_load_dialog_eye20=0x7f020030;
        public static final int ulib_load_dialog_rotate_tick=0x7f020031;
        
        public static final int ulib_pager_tab_itembg1 = 0x7f020032;
        public static final int ulib_pager_tab_itembg1_c = 0x7f020033;
        public static final int ulib_pager_tab_itembg2 = 0x7f020034;
        public static final int ulib_pager_tab_itembg2_c = 0x7f020035;
        public static final int ulib_update_confirm_bg = 0x7f020036;
        public static final int ulib_version_down_img = 0x7f020037;
        public static final int ulib_version_img1 = 0x7f020038;
        public static final int ulib_version_img2 = 0x7f020039;
        
        public static final int ulib_window_text_all_bg = 0x7f02003a;
    }

    public static final class dimen
    {
        public static final int ulib_header_height = 0x7f08003c;
	
    }
    public static final class id
    {
        public static final int cancle = 0x7f090040;
        
        public static final int Full = 0x7f090003;
        public static final int Half  = 0x7f090004;
        
        public static final int blue = 0x7f090005;
        public static final int orange = 0x7f090006;
        public static final int white = 0x7f090007;
        public static final int text_showall = 0x7f090042;
        
        
        public static final int tv_title = 0x7f090024;
        public static final int imv_left = 0x7f090036;
        public static final int layout_right2 = 0x7f090037;
        public static final int imv_right2 = 0x7f090039;
        public static final int tv_right2 = 0x7f090038;
        public static final int layout_right = 0x7f09003a;
        public static final int imv_right = 0x7f09003c;
        public static final int tv_right = 0x7f09003b;
        
        public static final int tv_update_desc = 0x7f09003d;
        public static final int tv_update_content = 0x7f09003e;
        public static final int sure = 0x7f09003f;
        
        
        public static final int iv_wait_dialog=0x7f090041;
    }


    public static final class anim
    {
        public static final int ulib_menu_bottombar_in = 0x7f040006;
        public static final int ulib_menu_bottombar_out = 0x7f040007;

    }


}
