package com.huawei.echannel;

/**
 * Class:UI资源
 */
public final class R {
    /**
     * Class:动画资源类
     */
    public static final class anim {
        public static final int loading = 0x7f040000;
        public static final int menu_bottombar_in = 0x7f040001;
        public static final int menu_bottombar_out = 0x7f040002;
        public static final int ulib_menu_bottombar_in = 0x7f040003;
        public static final int ulib_menu_bottombar_out = 0x7f040004;
    }

    /**
     * Class:attr类
     */
    public static final class attr {
        //AutofitTextView
        public static final int minTextSize = 0x7f010000;
        public static final int precision = 0x7f010001;
        public static final int sizeToFit = 0x7f010002;
        //HeaderViewStyle
        public static final int titleTxt = 0x7f010003;
        public static final int leftImg = 0x7f010004;
        public static final int leftTxt = 0x7f010005;
        public static final int rightImg = 0x7f010006;
        public static final int rightTxt = 0x7f010007;
        public static final int right2Img = 0x7f010008;
        public static final int right2Txt = 0x7f010009;
        //ImageTextButton
        public static final int src = 0x7f01000a;
        public static final int text = 0x7f01000b;
        public static final int textSize = 0x7f01000c;
        public static final int textColor = 0x7f01000d;
        //MyRatingBar
        public static final int starImageSize = 0x7f01000e;
        public static final int starPadding = 0x7f01000f;
        public static final int starCount = 0x7f010010;
        public static final int starEmpty = 0x7f010011;
        public static final int starFill = 0x7f010012;
        public static final int starHalf = 0x7f010013;
        public static final int clickable = 0x7f010014;
        public static final int starStep = 0x7f010015;
        public static final int stepSize = 0x7f010016;
        //PagerTabGroupStyle
        public static final int ui_style = 0x7f010017;
        public static final int title_strs = 0x7f010018;
        public static final int text_spacing = 0x7f010019;
        public static final int tab_width_wrap = 0x7f01001a;
        //SmartDisplayTextViewStyle
        public static final int marqueeTxt = 0x7f01001b;
    }

    /**
     * Class:颜色定义类
     */
    public static final class color {
        public static final int ec_02a8f2= 0x7f090000;
        public static final int ec_787878 = 0x7f090001;
        public static final int ec_b8b8b8 = 0x7f090002;
        public static final int ec_d6d6d6 = 0x7f090003;
        public static final int ec_da4336 = 0x7f090004;
        public static final int ec_ededed = 0x7f090005;
        public static final int ec_f3f3f3 = 0x7f090006;
        public static final int ec_ffffff = 0x7f090007;


        public static final int ulib_deepskyblue = 0x7f090008;
        public static final int ulib_little_white = 0x7f090009;
        public static final int ulib_transparent = 0x7f09000a;
        public static final int ulib_white = 0x7f09000b;
        public static final int ulib_header_right_btn_txt = 0x7f09000c;
        public static final int ulib_pager_tab_itemtxt_s1 = 0x7f09000d;
        public static final int ulib_pager_tab_itemtxt_s2 = 0x7f09000e;
        public static final int ulib_pager_tab_itemtxt_s3 = 0x7f09000f;
    }

    /**
     * Class:风格属性类
     */
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
        public final static int LepusAppTheme = 0x7f070002;
        public static final int anim_menu_bottombar = 0x7f070003;
        public static final int echannel_for_splash = 0x7f070004;

        public static final int style_business_login_left = 0x7f070005;
        public static final int style_business_login_right = 0x7f070006;

        public static final int ulib_loading_dialog_translucent = 0x7f070007;
        public static final int ulib_loading_dialog_transparent = 0x7f070008;
        public static final int widget_loading_dialog = 0x7f070009;
    }


    /**
     * Class:字符定义类
     */
    public static final class string {
        public static final int about_version = 0x7f060000;
        public static final int account_isused_login_again = 0x7f060001;
        public static final int account_without_permission = 0x7f060002;
        public static final int agree = 0x7f060003;
        public static final int app_name = 0x7f060004;
        public static final int auto_login_fail = 0x7f060005;
        public static final int bundle_update_fail = 0x7f060006;
        public static final int bundle_update_success = 0x7f060007;
        public static final int declare_content = 0x7f060008;
        public static final int declare_title = 0x7f060009;
        public static final int download_finish = 0x7f06000a;
        public static final int downloading = 0x7f06000b;
        public static final int isupply_entry = 0x7f06000c;
        public static final int isupply_order_visibility_entry = 0x7f06000d;
        public static final int login_dialog_cancle = 0x7f06000e;
        public static final int login_dialog_sure = 0x7f06000f;
        public static final int login_exit = 0x7f060010;
        public static final int login_fail = 0x7f060011;
        public static final int login_failed = 0x7f060012;
        public static final int login_guest_account_error = 0x7f060013;
        public static final int login_timeout_login_again = 0x7f060014;
        public static final int login_toast_text = 0x7f060015;
        public static final int login_txt = 0x7f060016;
        public static final int login_txt_name = 0x7f060017;
        public static final int login_txt_pass = 0x7f060018;
        public static final int login_txt_timeout = 0x7f060019;
        public static final int message_notifycation_text = 0x7f06001a;
        public static final int no_login = 0x7f06001b;
        public static final int pracacy = 0x7f06001c;
        public static final int reject = 0x7f06001d;
        public static final int request_error = 0x7f06001e;
        public static final int ulib_bundle_update_fail = 0x7f06001f;
        public static final int ulib_bundle_update_success = 0x7f060020;
        public static final int ulib_dialog_cancle = 0x7f060021;
        public static final int ulib_dialog_sure = 0x7f060022;
        public static final int ulib_download_finish = 0x7f060023;
        public static final int ulib_downloading = 0x7f060024;
        public static final int ulib_exception_no_network = 0x7f060025;
        public static final int ulib_exception_server_abnormal = 0x7f060026;
        public static final int ulib_last_search_hint = 0x7f060027;
        public static final int ulib_request_error = 0x7f060028;
        public static final int ulib_update_version_already_newest = 0x7f060029;
        public static final int ulib_update_version_cancel = 0x7f06002a;
        public static final int ulib_update_version_desc = 0x7f06002b;
        public static final int ulib_update_version_downoad = 0x7f06002c;
        public static final int ulib_update_version_findversion = 0x7f06002d;

        public static final int unconnect_network = 0x7f06002e;
        public static final int update_version_cancel = 0x7f06002f;
        public static final int update_version_desc = 0x7f060030;
        public static final int update_version_downoad = 0x7f060031;
        public static final int update_version_findversion = 0x7f060032;
        public static final int incorrect_username_or_pwd = 0x7f060033;
        public static final int login_im_login_again = 0x7f060034;
        public static final int anime_name = 0x7f060036;
        public static final int ulib_exception_server_busy = 0x7f060035;
        public static final int anime_program_error = 0x7f060037;

        public static final int login_error = 0x7f060039;
        public static final int carrier_no_country_code_permission = 0x7f060038;
        public static final int str_country_permission1 = 0x7f06003a;


        public static final int ulib_update_version_force_exit0 = 0x7f06003b;
        public static final int ulib_update_version_force_exit1 = 0x7f06003c;
        public static final int ulib_update_version_force_exit2 = 0x7f06003d;
        public static final int ulib_update_version_force_exit3 = 0x7f06003e;
        public static final int ulib_update_version_force_exit4 = 0x7f06003f;
        public static final int ulib_update_version_force_exit5 = 0x7f060040;

    }

    /**
     * Class:资源文件id类
     */
    public static final class raw {
        public static final int apmpub = 0x7f050000;
        public static final int apmpubpro = 0x7f050001;
        public static final int draftattendbundle = 0x7f050002;
        public static final int internal_info = 0x7f050003;
        public static final int isupplybundle = 0x7f050004;
        public static final int messagebundle = 0x7f050005;
        public static final int orderbundle = 0x7f050006;
        public static final int orderquerybundle = 0x7f050007;
        public static final int person_info = 0x7f050008;
        public static final int povisibilitybundle = 0x7f050009;
        public static final int producttypebundle = 0x7f05000a;
        public static final int provisibilitybundle = 0x7f05000b;
    }

    /**
     * Class:布局id类
     */
    public static final class layout {
        public static final int acitivity_guid = 0x7f030000;
        public static final int activity_main = 0x7f030001;
        public static final int activity_welcome = 0x7f030002;
        public static final int item_dialog_login = 0x7f030003;
        public static final int layout_declare = 0x7f030004;
        public static final int loading_dialog = 0x7f030005;
        public static final int login = 0x7f030006;
        public static final int notification_message_layout = 0x7f030007;
        public static final int ulib_header_view = 0x7f030008;
        public static final int ulib_pager_tab_item1 = 0x7f030009;
        public static final int ulib_pager_tab_item2 = 0x7f03000a;
        public static final int ulib_pager_tab_item3 = 0x7f03000b;
        public static final int ulib_update_dialog_layout = 0x7f03000c;
        public static final int ulib_view_dialog_load_eye = 0x7f03000d;
        public static final int ulib_view_dialog_load_tick = 0x7f03000e;
        public static final int ulib_window_text_all_layout = 0x7f03000f;
        public static final int update_dialog_layout = 0x7f030010;
        public static final int welcome_about = 0x7f030011;
    }

    /**
     * Class:控件id类
     */
    public static final class id {
        public static final int content = 0x7f0a0009;
        public static final int welcome_title = 0x7f0a000a;
        public static final int tv_content_log = 0x7f0a000b;
        public static final int vp_activity_guide = 0x7f0a0005;
        public static final int ll_activity_guide_point_container = 0x7f0a0006;
        public static final int v_activity_guid_point_focus = 0x7f0a0007;
        public static final int iv_activity_guide = 0x7f0a0008;
        public static final int relative_update = 0x7f0a000c;
        public static final int tv_update_desc = 0x7f0a002f;
        public static final int update_progressbar = 0x7f0a000e;
        public static final int tv_update_persent = 0x7f0a000f;
        public static final int rg_isupply_login_dialog = 0x7f0a0010;
        public static final int rb_isupply_login_order_dialog = 0x7f0a0011;
        public static final int rb_isupply_login_isupply_dialog = 0x7f0a0012;
        public static final int cancle = 0x7f0a0013;
        public static final int sure = 0x7f0a0014;
        public static final int tv_content = 0x7f0a0015;
        public static final int btn_confirm = 0x7f0a0016;
        public static final int btn_cancel = 0x7f0a0017;
        public static final int dialog_view = 0x7f0a0018;
        public static final int head_middle_container = 0x7f0a001a;
        public static final int title_textview = 0x7f0a001b;
        public static final int loading_img = 0x7f0a0019;
        public static final int user_img = 0x7f0a001c;
        public static final int edt_order_login_name = 0x7f0a001d;
        public static final int pwd_img = 0x7f0a001e;
        public static final int edt_order_login_pass = 0x7f0a001f;
        public static final int lay_login_radio = 0x7f0a0020;
        public static final int img_login_radio = 0x7f0a0021;
        public static final int btn_order_login = 0x7f0a0022;
        public static final int btn_order_test = 0x7f0a0023;
        public static final int ll_msg_icon_container = 0x7f0a0024;
        public static final int iv_message = 0x7f0a0025;
        public static final int tv_notiy_title = 0x7f0a0026;
        public static final int imv_left = 0x7f0a0027;
        public static final int layout_right2 = 0x7f0a0028;
        public static final int tv_right2 = 0x7f0a0029;
        public static final int imv_right2 = 0x7f0a002a;
        public static final int layout_right = 0x7f0a002b;
        public static final int tv_right = 0x7f0a002c;
        public static final int imv_right = 0x7f0a002d;
        public static final int tv_title = 0x7f0a002e;
        public static final int tv_update_content = 0x7f0a000d;
        public static final int iv_wait_dialog = 0x7f0a0030;
        public static final int text_showall = 0x7f0a0031;
        public static final int tv_version = 0x7f0a0035;

        public static final int Full = 0x7f0a0000;
        public static final int Half = 0x7f0a0001;
        public static final int blue = 0x7f0a0002;
        public static final int orange = 0x7f0a0003;
        public static final int white = 0x7f0a0004;
        public static final int icon_img = 0x7f0a0032;
        public static final int icon_name = 0x7f0a0033;
        public static final int icon_num = 0x7f0a0034;
    }

    /**
     * Class:图片资源id类
     */
    public static final class drawable {
        public static final int accident_welcome = 0x7f020000;
        public static final int bg_login_business_checked = 0x7f020001;
        public static final int bg_login_business_unchecked = 0x7f020002;
        public static final int blue_icon = 0x7f020003;
        public static final int btn_login_background = 0x7f020004;
        public static final int buddy_service_right_icon = 0x7f020005;
        public static final int buddy_service_right_input = 0x7f020006;
        public static final int chat_loading = 0x7f020007;
        public static final int find_version = 0x7f020008;
        public static final int guid1 = 0x7f020009;
        public static final int guid1_en = 0x7f02000a;
        public static final int guid1_ja = 0x7f02000b;
        public static final int guid2 = 0x7f02000c;
        public static final int guid2_en = 0x7f02000d;
        public static final int guid2_ja = 0x7f02000e;
        public static final int guid3 = 0x7f02000f;
        public static final int guid3_en = 0x7f020010;
        public static final int guid3_ja = 0x7f020011;
        public static final int guid4 = 0x7f020012;
        public static final int guid4_en = 0x7f020013;
        public static final int head_left = 0x7f020014;
        public static final int home_order_message = 0x7f020015;
        public static final int ic_launcher = 0x7f020016;
        public static final int icon_app = 0x7f020017;
        public static final int icon_app_sit= 0x7f020018;
        public static final int icon_app_uat= 0x7f020019;
        public static final int icon_edit_delete = 0x7f02001a;
        public static final int loading = 0x7f02001b;
        public static final int login_password = 0x7f02001c;
        public static final int login_password_input = 0x7f02001d;
        public static final int order_item_more = 0x7f02001e;
        public static final int radio_selected = 0x7f02001f;
        public static final int radio_unselected = 0x7f020020;
        public static final int rank_item_line = 0x7f020021;
        public static final int save_card_bg = 0x7f020022;
        public static final int selector_login_business_checkbox = 0x7f020023;
        public static final int set_about_icon = 0x7f020024;
        public static final int text_cursor = 0x7f020025;

        public static final int ulib_chat_loading = 0x7f020026;
        public static final int ulib_head_left = 0x7f020027;
        public static final int ulib_jianbian_background = 0x7f020028;
        public static final int ulib_load_dialog_anima_eye = 0x7f020029;
        public static final int ulib_load_dialog_eye01 = 0x7f02002a;
        public static final int ulib_load_dialog_eye02 = 0x7f02002b;
        public static final int ulib_load_dialog_eye03 = 0x7f02002c;
        public static final int ulib_load_dialog_eye04 = 0x7f02002d;
        public static final int ulib_load_dialog_eye05 = 0x7f02002e;
        public static final int ulib_load_dialog_eye06 = 0x7f02002f;
        public static final int ulib_load_dialog_eye07 = 0x7f020030;
        public static final int ulib_load_dialog_eye08 = 0x7f020031;
        public static final int ulib_load_dialog_eye09 = 0x7f020032;
        public static final int ulib_load_dialog_eye10 = 0x7f020033;
        public static final int ulib_load_dialog_eye11 = 0x7f020034;
        public static final int ulib_load_dialog_eye12 = 0x7f020035;
        public static final int ulib_load_dialog_eye13 = 0x7f020036;
        public static final int ulib_load_dialog_eye14 = 0x7f020037;
        public static final int ulib_load_dialog_eye15 = 0x7f020038;
        public static final int ulib_load_dialog_eye16 = 0x7f020039;
        public static final int ulib_load_dialog_eye17 = 0x7f02003a;
        public static final int ulib_load_dialog_eye18 = 0x7f02003b;
        public static final int ulib_load_dialog_eye19 = 0x7f02003c;
        public static final int ulib_load_dialog_eye20 = 0x7f02003d;
        public static final int ulib_load_dialog_rotate_tick = 0x7f02003e;
        public static final int ulib_pager_tab_itembg1 = 0x7f02003f;
        public static final int ulib_pager_tab_itembg1_c = 0x7f020040;
        public static final int ulib_pager_tab_itembg2 = 0x7f020041;
        public static final int ulib_pager_tab_itembg2_c = 0x7f020042;
        public static final int ulib_update_confirm_bg = 0x7f020043;
        public static final int ulib_version_down_img = 0x7f020044;
        public static final int ulib_version_img1 = 0x7f020045;
        public static final int ulib_version_img2 = 0x7f020046;
        public static final int ulib_window_text_all_bg = 0x7f020047;
        public static final int update_confirm_bg = 0x7f020048;
        public static final int version_down_img = 0x7f02004a;
        public static final int version_img1 = 0x7f02004b;
        public static final int version_img2 = 0x7f02004c;
        public static final int update_progress_bg = 0x7f020049;
        public static final int welcome_guid = 0x7f02004d;
        public static final int welcome_guid_en = 0x7f02004e;
        public static final int welcome_guid_ja = 0x7f02004f;

        public static final int main_bg = 0x7f020051;
        public static final int ec_29aeef = 0x7f020050;
    }

    /**
     * Class:尺寸定义类
     */
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
        public static final int btn_radius = 0x7f080003;
        public static final int border_size = 0x7f080002;
        public static final int header_footer_left_right_padding = 0x7f080004;
        public static final int header_footer_top_bottom_padding = 0x7f080005;
        public static final int indicator_corner_radius = 0x7f080006;
        public static final int indicator_internal_padding = 0x7f080007;
        public static final int indicator_right_padding = 0x7f080008;
        public static final int margin_12d = 0x7f080009;
        public static final int margin_12dp = 0x7f08000a;
        public static final int margin_12x = 0x7f08000b;
        public static final int margin_14d = 0x7f08000c;
        public static final int margin_15d = 0x7f08000d;
        public static final int margin_16dp = 0x7f08000e;
        public static final int margin_16x = 0x7f08000f;
        public static final int margin_17dp = 0x7f080010;
        public static final int margin_18dp = 0x7f080011;
        public static final int margin_1d = 0x7f080012;
        public static final int margin_1dp = 0x7f080013;
        public static final int margin_1x = 0x7f080014;
        public static final int margin_23dp = 0x7f080015;
        public static final int margin_24dp = 0x7f080016;
        public static final int margin_2d = 0x7f080017;
        public static final int margin_2x = 0x7f080018;
        public static final int margin_32dp = 0x7f080019;
        public static final int margin_36dp = 0x7f08001a;
        public static final int margin_3dp = 0x7f08001b;
        public static final int margin_3x = 0x7f08001c;
        public static final int margin_48dp = 0x7f08001d;
        public static final int margin_4d = 0x7f08001e;
        public static final int margin_4x = 0x7f08001f;
        public static final int margin_56dp = 0x7f080020;
        public static final int margin_5d = 0x7f080021;
        public static final int margin_5dp = 0x7f080022;
        public static final int margin_6d = 0x7f080023;
        public static final int margin_6x = 0x7f080024;
        public static final int margin_8dp = 0x7f080025;
        public static final int margin_9x = 0x7f080026;
        public static final int message_type_button_height = 0x7f080027;
        public static final int message_type_button_width = 0x7f080028;
        public static final int message_type_item_height = 0x7f080029;
        public static final int order_apply_lang = 0x7f08002a;
        public static final int split_1px = 0x7f08002b;
        public static final int text_size1 = 0x7f08002c;
        public static final int text_size2 = 0x7f08002d;
        public static final int text_size_large = 0x7f08002e;
        public static final int text_size_micro = 0x7f08002f;
        public static final int text_size_small = 0x7f080030;
        public static final int text_size_xmedium = 0x7f080031;
        public static final int txt_size_10 = 0x7f080032;
        public static final int txt_size_11 = 0x7f080033;
        public static final int txt_size_12 = 0x7f080034;
        public static final int txt_size_12s = 0x7f080035;
        public static final int txt_size_13 = 0x7f080036;
        public static final int txt_size_14 = 0x7f080037;
        public static final int txt_size_15 = 0x7f080038;
        public static final int txt_size_16 = 0x7f080039;
        public static final int txt_size_18 = 0x7f08003a;
        public static final int txt_size_20 = 0x7f08003b;
        public static final int txt_size_24 = 0x7f08003c;
        public static final int ulib_header_height = 0x7f08003d;
    }

    /**
     * Class:样式属性类
     */
    public static final class styleable {
        public static final int[] HeaderViewStyle = {
                R.attr.titleTxt,
                R.attr.leftImg,
                R.attr.leftTxt,
                R.attr.rightImg,
                R.attr.rightTxt,
                R.attr.right2Img,
                R.attr.right2Txt,
        };
        public static final int[] AutofitTextView = {
                R.attr.minTextSize,
                R.attr.precision,
                R.attr.sizeToFit,
        };
        public static final int HeaderViewStyle_leftImg = 1;
        public static final int HeaderViewStyle_leftTxt = 2;
        public static final int HeaderViewStyle_rightImg = 3;
        public static final int HeaderViewStyle_rightTxt = 4;
        public static final int HeaderViewStyle_right2Img = 5;
        public static final int HeaderViewStyle_right2Txt = 6;
        public static final int HeaderViewStyle_titleTxt = 0;
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;

        /**
         * 查看@attr/ImageTextButton部分
         */
        public static final int[] ImageTextButton = {
                R.attr.src,
                R.attr.text,
                R.attr.textSize,
                R.attr.textColor,
        };
        public static final int ImageTextButton_src = 0;
        public static final int ImageTextButton_text = 1;
        public static final int ImageTextButton_textSize = 2;
        public static final int ImageTextButton_textColor = 3;

        /**
         * 查看@attr/MyRatingBar部分
         */
        public static final int[] MyRatingBar = {
                R.attr.starImageSize,
                R.attr.starPadding,
                R.attr.starCount,
                R.attr.starEmpty,
                R.attr.starFill,
                R.attr.starHalf,
                R.attr.clickable,
                R.attr.starStep,
                R.attr.stepSize,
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

        /**
         * 查看@attr/PagerTabGroupStyle部分
         */
        public static final int[] PagerTabGroupStyle = {
                R.attr.ui_style,
                R.attr.title_strs,
                R.attr.text_spacing,
                R.attr.tab_width_wrap,
        };
        public static final int PagerTabGroupStyle_ui_style = 0;
        public static final int PagerTabGroupStyle_title_strs = 1;
        public static final int PagerTabGroupStyle_text_spacing = 2;
        public static final int PagerTabGroupStyle_tab_width_wrap = 3;

        /**
         * 查看@attr/SmartDisplayTextViewStyle部分
         */
        public static final int[] SmartDisplayTextViewStyle = {
                R.attr.marqueeTxt,
        };
        public static final int SmartDisplayTextViewStyle_marqueeTxt = 0;
    }
}
