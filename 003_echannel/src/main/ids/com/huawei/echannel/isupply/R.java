package com.huawei.echannel.isupply;

/**
 * Class representing the resources present in the res directory.
 */
public final class R
{
    /**
     * Class representing styleable elements in android resource XML
     * documents.
     */
    public static final class styleable
    {

        /**
         * The range of the AutofitTextView that can be specified
         * by this attribute.
         */
        public static final int AutofitTextView[] = {R.attr.minTextSize, R.attr.precision, R.attr.sizeToFit};
        public static final int AutofitTextView_minTextSize = 0x0;
        public static final int AutofitTextView_precision = 0x1;
        public static final int AutofitTextView_sizeToFit = 0x2;

        /**
         * The range of the HeaderViewStyle that can be specified
         * by this attribute.
         */
        public static final int HeaderViewStyle[] = {R.attr.titleTxt, R.attr.leftImg, R.attr.leftTxt, R.attr.rightImg, R.attr.rightTxt, R.attr.right2Img, R.attr.right2Txt};
        public static final int HeaderViewStyle_leftImg = 0x1;
        public static final int HeaderViewStyle_leftTxt = 0x2;
        public static final int HeaderViewStyle_right2Img = 0x5;
        public static final int HeaderViewStyle_right2Txt = 0x6;
        public static final int HeaderViewStyle_rightImg = 0x3;
        public static final int HeaderViewStyle_rightTxt = 0x4;
        public static final int HeaderViewStyle_titleTxt = 0x0;

        /**
         * The range of the ImageTextButton that can be specified
         * by this attribute.
         */
        public static final int ImageTextButton[] = {R.attr.src, R.attr.text, R.attr.textSize, R.attr.textColor};
        public static final int ImageTextButton_src = 0x0;
        public static final int ImageTextButton_text = 0x1;
        public static final int ImageTextButton_textColor = 0x3;
        public static final int ImageTextButton_textSize = 0x2;

        /**
         * The range of the MultifunctionListView that can be specified
         * by this attribute.
         */
        public static final int MultifunctionListView[] = {R.attr.loadingView, R.attr.emptyView, R.attr.errorView};
        public static final int MultifunctionListView_emptyView = 0x1;
        public static final int MultifunctionListView_errorView = 0x2;
        public static final int MultifunctionListView_loadingView = 0x0;

        /**
         * The range of the MyRatingBar that can be specified
         * by this attribute.
         */
        public static final int MyRatingBar[] = {R.attr.starImageSize, R.attr.starPadding, R.attr.starCount, R.attr.starEmpty, R.attr.starFill, R.attr.starHalf, R.attr.clickable, R.attr.starStep, R.attr.stepSize};
        public static final int MyRatingBar_clickable = 0x6;
        public static final int MyRatingBar_starCount = 0x2;
        public static final int MyRatingBar_starEmpty = 0x3;
        public static final int MyRatingBar_starFill = 0x4;
        public static final int MyRatingBar_starHalf = 0x5;
        public static final int MyRatingBar_starImageSize = 0x0;
        public static final int MyRatingBar_starPadding = 0x1;
        public static final int MyRatingBar_starStep = 0x7;
        public static final int MyRatingBar_stepSize = 0x8;

        /**
         * The range of the PagerTabGroupStyle that can be specified
         * by this attribute.
         */
        public static final int PagerTabGroupStyle[] = {R.attr.ui_style, R.attr.title_strs, R.attr.text_spacing, R.attr.tab_width_wrap};
        public static final int PagerTabGroupStyle_tab_width_wrap = 0x3;
        public static final int PagerTabGroupStyle_text_spacing = 0x2;
        public static final int PagerTabGroupStyle_title_strs = 0x1;
        public static final int PagerTabGroupStyle_ui_style = 0x0;

        /**
         * The range of the PullToRefresh that can be specified
         * by this attribute.
         */
        public static final int PullToRefresh[] = {R.attr.ptrRefreshableViewBackground, R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode, R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd, R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance, R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled, R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop, R.attr.ptrDrawableBottom};
        public static final int PullToRefresh_ptrAdapterViewBackground = 0x10;
        public static final int PullToRefresh_ptrAnimationStyle = 0xc;
        public static final int PullToRefresh_ptrDrawable = 0x6;
        public static final int PullToRefresh_ptrDrawableBottom = 0x12;
        public static final int PullToRefresh_ptrDrawableEnd = 0x8;
        public static final int PullToRefresh_ptrDrawableStart = 0x7;
        public static final int PullToRefresh_ptrDrawableTop = 0x11;
        public static final int PullToRefresh_ptrHeaderBackground = 0x1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 0x3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 0xa;
        public static final int PullToRefresh_ptrHeaderTextColor = 0x2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 0xe;
        public static final int PullToRefresh_ptrMode = 0x4;
        public static final int PullToRefresh_ptrOverScroll = 0x9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0x0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0xf;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0xd;
        public static final int PullToRefresh_ptrShowIndicator = 0x5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0xb;

        /**
         * The range of the SmartDisplayTextView that can be specified
         * by this attribute.
         */
        public static final int SmartDisplayTextViewStyle[] = {R.attr.marqueeTxt};
        public static final int SmartDisplayTextViewStyle_marqueeTxt = 0x0;

        /**
         * The range of the SwipeLayout that can be specified
         * by this attribute.
         */
        public static final int SwipeLayout[] = {R.attr.drag_edge, R.attr.show_mode};
        public static final int SwipeLayout_drag_edge = 0x0;
        public static final int SwipeLayout_show_mode = 0x1;

        /**
         * The range of the SwitchButton that can be specified
         * by this attribute.
         */
        public static final int SwitchButton[] = {R.attr.bmWidth, R.attr.bmHeight};
        public static final int SwitchButton_bmHeight = 0x1;
        public static final int SwitchButton_bmWidth = 0x0;

        /**
         * The range of the roundedimageview that can be specified
         * by this attribute.
         */
        public static final int roundedimageview[] = {R.attr.border_inside_color, R.attr.border_thickness, R.attr.border_outside_color};
        public static final int roundedimageview_border_inside_color = 0x0;
        public static final int roundedimageview_border_outside_color = 0x2;
        public static final int roundedimageview_border_thickness = 0x1;
    }

    /**
     * Class representing style elements in android resource XML
     * documents.
     */
    public static final class style
    {

        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
        public static final int ExitDialogStyle = 0x7f090002;
        public static final int LepusAppTheme = 0x7f090003;
        public static final int anim_menu_bottombar = 0x7f090004;
        public static final int echannel_for_splash = 0x7f090005;
        public static final int setlang_item_style = 0x7f090006;
        public static final int style_isupply_me_item = 0x7f090007;
        public static final int style_push_info_clickc_tv = 0x7f090008;
        public static final int style_push_info_title_tv = 0x7f090009;
        public static final int ulib_loading_dialog_translucent = 0x7f09000a;
        public static final int ulib_loading_dialog_transparent = 0x7f09000b;
        public static final int wait_dialog = 0x7f09000c;
    }

    /**
     * Class representing string elements in android resource XML
     * documents.
     */
    public static final class string
    {

        public static final int about_bottom0 = 0x7f060000;
        public static final int about_bottom1 = 0x7f060001;
        public static final int about_bottom_allrights = 0x7f060002;
        public static final int about_isupply = 0x7f060003;
        public static final int about_lev = 0x7f060004;
        public static final int about_title = 0x7f060005;
        public static final int about_updata = 0x7f060006;
        public static final int about_version = 0x7f060007;
        public static final int agree = 0x7f060008;
        public static final int app_name = 0x7f060009;
        public static final int appraise_visibility_main = 0x7f06000a;
        public static final int carrier_business = 0x7f06000b;
        public static final int check_new = 0x7f06000c;
        public static final int custom_status_notice_title = 0x7f06000d;
        public static final int download_finish = 0x7f06000e;
        public static final int downloading = 0x7f06000f;
        public static final int enterprise_business = 0x7f060010;
        public static final int exit = 0x7f060011;
        public static final int favorites_visibility_main = 0x7f060012;
        public static final int feed_back_nodata = 0x7f060013;
        public static final int feed_back_say = 0x7f060014;
        public static final int feed_back_say_max_count = 0x7f060015;
        public static final int feed_back_send = 0x7f060016;
        public static final int feed_back_send_lost = 0x7f060017;
        public static final int feed_back_send_succeed = 0x7f060018;
        public static final int feed_back_title = 0x7f060019;
        public static final int history_data = 0x7f06001a;
        public static final int home_bottom_first = 0x7f06001b;
        public static final int home_goods_query = 0x7f06001c;
        public static final int home_goods_query_small = 0x7f06001d;
        public static final int home_me_a = 0x7f06001e;
        public static final int home_me_b = 0x7f06001f;
        public static final int home_me_c = 0x7f060020;
        public static final int home_me_d = 0x7f060021;
        public static final int home_me_delete_content = 0x7f060022;
        public static final int home_me_delete_ok = 0x7f060023;
        public static final int home_me_e = 0x7f060024;
        public static final int home_me_f = 0x7f060025;
        public static final int home_me_g = 0x7f060026;
        public static final int home_me_h = 0x7f060027;
        public static final int home_me_i = 0x7f060028;
        public static final int home_me_j = 0x7f060029;
        public static final int home_me_k = 0x7f06002a;
        public static final int home_me_menu_pic_a = 0x7f06002b;
        public static final int home_me_menu_pic_b = 0x7f06002c;
        public static final int home_me_pic_error = 0x7f06002d;
        public static final int home_me_pic_send_lost = 0x7f06002e;
        public static final int home_me_set_lanuage_failure = 0x7f06008d;
        public static final int home_me_setting_error = 0x7f06002f;
        public static final int home_me_setting_succeed = 0x7f060030;
        public static final int home_me_tip_a = 0x7f060031;
        public static final int home_me_tip_b = 0x7f060032;
        public static final int home_mine_attention = 0x7f060033;
        public static final int home_mine_attention_out = 0x7f060034;
        public static final int home_mine_information = 0x7f060035;
        public static final int home_mine_information_out = 0x7f060036;
        public static final int home_online_connect = 0x7f060037;
        public static final int index_text_title = 0x7f060038;
        public static final int index_txt_welcome = 0x7f060039;
        public static final int index_txt_welcome_out = 0x7f06003a;
        public static final int inquery1_envalation = 0x7f06003b;
        public static final int install_isupply = 0x7f06003c;
        public static final int isupply_entry = 0x7f06003d;
        public static final int isupply_me_swich_app = 0x7f06003e;
        public static final int isupply_order_visibility_entry = 0x7f06003f;
        public static final int isupply_two_dimension_code = 0x7f060040;
        public static final int language_default = 0x7f060041;
        public static final int language_set = 0x7f060042;
        public static final int login_dialog_cancle = 0x7f060043;
        public static final int login_dialog_sure = 0x7f060044;
        public static final int logistic_visibility_main = 0x7f060045;
        public static final int logout_fail = 0x7f060046;
        public static final int logout_msg = 0x7f060047;
        public static final int logout_network_error = 0x7f060048;
        public static final int message_visibility_main = 0x7f060049;
        public static final int no_network = 0x7f06004a;
        public static final int no_network_txt = 0x7f06008e;
        public static final int no_permisson = 0x7f06004b;
        public static final int online_service = 0x7f06004c;
        public static final int option_arrival = 0x7f06004d;
        public static final int option_eta = 0x7f06004e;
        public static final int option_except = 0x7f06004f;
        public static final int option_manufacture = 0x7f060050;
        public static final int option_ship = 0x7f060051;
        public static final int order_finish_installation = 0x7f060052;
        public static final int order_no_data = 0x7f060053;
        public static final int order_po_alert = 0x7f060054;
        public static final int order_po_attent_abnormal = 0x7f060055;
        public static final int order_po_attent_update = 0x7f060056;
        public static final int order_po_click = 0x7f060057;
        public static final int order_search_txt = 0x7f060058;
        public static final int order_visibility_main = 0x7f060059;
        public static final int po_my_favorites_main = 0x7f06005a;
        public static final int po_my_message_main = 0x7f06005b;
        public static final int po_project_main = 0x7f06005c;
        public static final int po_visibility_main = 0x7f06005d;
        public static final int pracacy = 0x7f06005e;
        public static final int qrcode_title_1 = 0x7f06005f;
        public static final int reject = 0x7f060060;
        public static final int request_error = 0x7f060061;
        public static final int setting_clearcache = 0x7f060062;
        public static final int setting_close_all_notice = 0x7f060063;
        public static final int setting_country = 0x7f060064;
        public static final int setting_country_alert = 0x7f060065;
        public static final int setting_fail = 0x7f060066;
        public static final int setting_feekback = 0x7f060067;
        public static final int setting_language_auto = 0x7f060068;
        public static final int setting_language_chinese = 0x7f060096;
        public static final int setting_language_de = 0x7f060097;
        public static final int setting_language_english = 0x7f060098;
        public static final int setting_language_es = 0x7f060099;
        public static final int setting_language_french = 0x7f06009a;
        public static final int setting_language_ja = 0x7f06009b;
        public static final int setting_language_ptbr = 0x7f06009c;
        public static final int setting_language_ptpt = 0x7f06009d;
        public static final int setting_language_russia = 0x7f06009e;
        public static final int setting_language_title = 0x7f06009f;
        public static final int setting_modify_notice_status = 0x7f060069;
        public static final int setting_scan_install_visibility_app = 0x7f06006a;
        public static final int setting_service_abnormal = 0x7f06006b;
        public static final int setting_version_new = 0x7f06006c;
        public static final int share_by_sms = 0x7f06006d;
        public static final int show_seted_language = 0x7f06006e;
        public static final int status_notices_desc = 0x7f06006f;
        public static final int str_strip_tracing = 0x7f060070;
        public static final int switch_app_no_permission = 0x7f06008f;
        public static final int text_me = 0x7f060071;
        public static final int text_order_query = 0x7f060072;
        public static final int text_order_query_out = 0x7f060073;
        public static final int text_press_again_to_exit = 0x7f060074;
        public static final int text_prompt_clear = 0x7f060075;
        public static final int text_prompt_content = 0x7f060076;
        public static final int text_prompt_title = 0x7f060077;
        public static final int ulib_bundle_update_fail = 0x7f060078;
        public static final int ulib_bundle_update_success = 0x7f060079;
        public static final int ulib_dialog_cancle = 0x7f06007a;
        public static final int ulib_dialog_sure = 0x7f06007b;
        public static final int ulib_download_finish = 0x7f06007c;
        public static final int ulib_downloading = 0x7f06007d;
        public static final int ulib_exception_no_network = 0x7f06007e;
        public static final int ulib_exception_server_abnormal = 0x7f06007f;
        public static final int ulib_exception_server_busy = 0x7f06008c;
        public static final int ulib_last_search_hint = 0x7f060080;
        public static final int ulib_request_error = 0x7f060081;
        public static final int ulib_update_version_already_newest = 0x7f060082;
        public static final int ulib_update_version_cancel = 0x7f060083;
        public static final int ulib_update_version_desc = 0x7f060084;
        public static final int ulib_update_version_downoad = 0x7f060085;
        public static final int ulib_update_version_findversion = 0x7f060086;
        public static final int ulib_update_version_force_exit0 = 0x7f060090;
        public static final int ulib_update_version_force_exit1 = 0x7f060091;
        public static final int ulib_update_version_force_exit2 = 0x7f060092;
        public static final int ulib_update_version_force_exit3 = 0x7f060093;
        public static final int ulib_update_version_force_exit4 = 0x7f060094;
        public static final int ulib_update_version_force_exit5 = 0x7f060095;
        public static final int update_version_cancel = 0x7f060087;
        public static final int update_version_desc = 0x7f060088;
        public static final int update_version_downoad = 0x7f060089;
        public static final int update_version_findversion = 0x7f06008a;
        public static final int version = 0x7f06008b;
    }

    /**
     * Class representing raw resources present in the res/raw directory.
     */
    public static final class raw
    {

        public static final int feedback = 0x7f050000;
        public static final int userinfo = 0x7f050001;
    }

    /**
     * Class representing layout elements in android resource XML
     * documents.
     */
    public static final class layout
    {

        public static final int activity_about = 0x7f030000;
        public static final int activity_feedback = 0x7f030001;
        public static final int activity_isupply_set_language = 0x7f030002;
        public static final int activity_main1 = 0x7f030003;
        public static final int activity_message_setting = 0x7f030004;
        public static final int activity_privacy = 0x7f030005;
        public static final int activity_privacy_btn = 0x7f030006;
        public static final int activity_setting_country = 0x7f030007;
        public static final int activity_switch_app = 0x7f030008;
        public static final int dialog_qrcode = 0x7f030009;
        public static final int fragment_first_item = 0x7f03000a;
        public static final int fragment_isupplyme = 0x7f03000b;
        public static final int fragment_main = 0x7f03000c;
        public static final int fragment_me = 0x7f03000d;
        public static final int item_country_list = 0x7f03000e;
        public static final int layout_confirm_dialog = 0x7f03000f;
        public static final int layout_head_view = 0x7f030010;
        public static final int layout_toast = 0x7f030011;
        public static final int order_nodata_found = 0x7f030012;
        public static final int ulib_header_view = 0x7f030013;
        public static final int ulib_pager_tab_item1 = 0x7f030014;
        public static final int ulib_pager_tab_item2 = 0x7f030015;
        public static final int ulib_pager_tab_item3 = 0x7f030016;
        public static final int ulib_update_dialog_layout = 0x7f030017;
        public static final int ulib_view_dialog_load_eye = 0x7f030018;
        public static final int ulib_view_dialog_load_tick = 0x7f030019;
        public static final int ulib_window_text_all_layout = 0x7f03001a;
        public static final int update_dialog_layout = 0x7f03001b;
        public static final int welcome_about = 0x7f03001c;
    }

    /**
     * Class representing id elements in android resource XML
     * documents.
     */
    public static final class id
    {

        public static final int Full = 0x7f0a0000;
        public static final int Half = 0x7f0a0001;
        public static final int about_title = 0x7f0a0014;
        public static final int alternate_view_group = 0x7f0a002d;
        public static final int blue = 0x7f0a0002;
        public static final int both = 0x7f0a0005;
        public static final int bottom = 0x7f0a000e;
        public static final int bt_activity_switch_app_sure = 0x7f0a0048;
        public static final int bt_isupply_exit = 0x7f0a0065;
        public static final int btn_agree = 0x7f0a0043;
        public static final int btn_auto_cacel = 0x7f0a0075;
        public static final int btn_cancel = 0x7f0a0083;
        public static final int btn_close_all_notify = 0x7f0a0072;
        public static final int btn_comment_clear = 0x7f0a001f;
        public static final int btn_confirm = 0x7f0a0084;
        public static final int btn_exit = 0x7f0a007d;
        public static final int btn_night_model = 0x7f0a0073;
        public static final int btn_only_notify_focus = 0x7f0a0077;
        public static final int btn_reject = 0x7f0a0042;
        public static final int cancle = 0x7f0a0091;
        public static final int close_notify_img = 0x7f0a005c;
        public static final int country_list_lv = 0x7f0a0044;
        public static final int dialog_title = 0x7f0a0049;
        public static final int dialog_view = 0x7f0a004a;
        public static final int disabled = 0x7f0a0006;
        public static final int empty = 0x7f0a0085;
        public static final int empty_icon = 0x7f0a0086;
        public static final int et_comment_text = 0x7f0a001e;
        public static final int flip = 0x7f0a000c;
        public static final int history_data = 0x7f0a005a;
        public static final int icon_img = 0x7f0a0094;
        public static final int icon_name = 0x7f0a0095;
        public static final int icon_num = 0x7f0a0096;
        public static final int image_loading = 0x7f0a0082;
        public static final int img_add = 0x7f0a0052;
        public static final int img_apd_data = 0x7f0a003b;
        public static final int img_asd_data = 0x7f0a003c;
        public static final int img_ata_data = 0x7f0a003e;
        public static final int img_can_eta_data = 0x7f0a0040;
        public static final int img_country_select = 0x7f0a007f;
        public static final int img_except_data = 0x7f0a003f;
        public static final int img_me_head = 0x7f0a0056;
        public static final int img_push_del = 0x7f0a0031;
        public static final int img_push_warn = 0x7f0a0030;
        public static final int imv_left = 0x7f0a0088;
        public static final int imv_right = 0x7f0a008e;
        public static final int imv_right2 = 0x7f0a008b;
        public static final int item_img = 0x7f0a004f;
        public static final int item_layout = 0x7f0a004e;
        public static final int item_text = 0x7f0a0050;
        public static final int item_title_message = 0x7f0a0051;
        public static final int iv_home_bottom_first = 0x7f0a0035;
        public static final int iv_home_bottom_me = 0x7f0a0038;
        public static final int iv_isupply_me = 0x7f0a0054;
        public static final int iv_isupply_me_portrait = 0x7f0a0055;
        public static final int iv_placeholder = 0x7f0a003a;
        public static final int iv_qrcode = 0x7f0a004b;
        public static final int iv_wait_dialog = 0x7f0a0092;
        public static final int lay_auto_cacel = 0x7f0a0074;
        public static final int lay_down = 0x7f0a0012;
        public static final int lay_only_notify_focus = 0x7f0a0076;
        public static final int layout_right = 0x7f0a008c;
        public static final int layout_right2 = 0x7f0a0089;
        public static final int left = 0x7f0a000f;
        public static final int ll_home_bottom_bar = 0x7f0a002c;
        public static final int ll_home_bottom_left = 0x7f0a0034;
        public static final int ll_home_bottom_right = 0x7f0a0037;
        public static final int ll_logistic_visiable = 0x7f0a0068;
        public static final int ll_my_appraise = 0x7f0a006d;
        public static final int ll_my_farvert = 0x7f0a006b;
        public static final int ll_my_message = 0x7f0a006c;
        public static final int ll_my_striptracing = 0x7f0a0069;
        public static final int ll_po_visialbe = 0x7f0a0067;
        public static final int lly_container = 0x7f0a0053;
        public static final int ly_row1 = 0x7f0a0066;
        public static final int ly_row2 = 0x7f0a006a;
        public static final int manualOnly = 0x7f0a0007;
        public static final int notify_layout = 0x7f0a002f;
        public static final int orange = 0x7f0a0003;
        public static final int pullDownFromTop = 0x7f0a0008;
        public static final int pullFromEnd = 0x7f0a0009;
        public static final int pullFromStart = 0x7f0a000a;
        public static final int pullUpFromBottom = 0x7f0a000b;
        public static final int pull_out = 0x7f0a0013;
        public static final int push_content = 0x7f0a0033;
        public static final int rb_isupply_me_switch_isupply = 0x7f0a0047;
        public static final int rb_isupply_me_switch_order = 0x7f0a0046;
        public static final int rbn_auto = 0x7f0a0022;
        public static final int rbn_de = 0x7f0a002b;
        public static final int rbn_en = 0x7f0a0024;
        public static final int rbn_es = 0x7f0a002a;
        public static final int rbn_fr = 0x7f0a0025;
        public static final int rbn_ja = 0x7f0a0029;
        public static final int rbn_ptbr = 0x7f0a0027;
        public static final int rbn_ptpt = 0x7f0a0028;
        public static final int rbn_ru = 0x7f0a0026;
        public static final int rbn_zh = 0x7f0a0023;
        public static final int relative_update = 0x7f0a0016;
        public static final int rg_isupply_me_switch_app = 0x7f0a0045;
        public static final int rgp_contain = 0x7f0a0021;
        public static final int right = 0x7f0a0010;
        public static final int rl_clear_cache = 0x7f0a007b;
        public static final int rl_feedback = 0x7f0a007a;
        public static final int rl_isupply_me_clearcache = 0x7f0a0060;
        public static final int rl_isupply_me_feedback = 0x7f0a005f;
        public static final int rl_isupply_me_language = 0x7f0a003d;
        public static final int rl_isupply_me_message_off = 0x7f0a005b;
        public static final int rl_isupply_me_message_set = 0x7f0a005d;
        public static final int rl_isupply_me_scale_app = 0x7f0a005e;
        public static final int rl_isupply_me_setting_country = 0x7f0a0063;
        public static final int rl_isupply_me_swich_app = 0x7f0a0059;
        public static final int rl_isupply_me_us = 0x7f0a0061;
        public static final int rl_language_setting = 0x7f0a0071;
        public static final int rl_message_type_setting = 0x7f0a0078;
        public static final int rl_qrcode = 0x7f0a0079;
        public static final int rl_switch_app = 0x7f0a0070;
        public static final int rl_update = 0x7f0a007c;
        public static final int tv_me_name = 0x7f0a006f;
        public static final int rotate = 0x7f0a000d;
        public static final int view_add_records_add_invoice = 0x7f0a006e;
        public static final int sure = 0x7f0a0090;
        public static final int text_showall = 0x7f0a0093;
        public static final int top = 0x7f0a0011;
        public static final int tv_click = 0x7f0a0032;
        public static final int tv_comment_count = 0x7f0a0020;
        public static final int tv_content = 0x7f0a0081;
        public static final int tv_home_bottom_line_left = 0x7f0a0036;
        public static final int tv_home_bottom_line_right = 0x7f0a0039;
        public static final int tv_isupply_country = 0x7f0a0064;
        public static final int tv_isupply_version = 0x7f0a0062;
        public static final int tv_iupply_username = 0x7f0a0057;
        public static final int tv_language_show = 0x7f0a0058;
        public static final int tv_set_about_bottom = 0x7f0a001b;
        public static final int tv_set_about_bottom0 = 0x7f0a001d;
        public static final int tv_set_about_bottom1 = 0x7f0a001c;
        public static final int tv_set_about_bottom_allrights = 0x7f0a001a;
        public static final int tv_set_about_updata = 0x7f0a0015;
        public static final int tv_update_content = 0x7f0a0017;
        public static final int tv_update_desc = 0x7f0a008f;
        public static final int tv_update_persent = 0x7f0a0019;
        public static final int tv_version = 0x7f0a0097;
        public static final int update_progressbar = 0x7f0a0018;
        public static final int txt_country = 0x7f0a007e;
        public static final int tv_qrcode_desc = 0x7f0a004d;
        public static final int tv_qrcode_title = 0x7f0a004c;
        public static final int tv_right = 0x7f0a008d;
        public static final int tv_right2 = 0x7f0a008a;
        public static final int tv_title = 0x7f0a0080;
        public static final int vp_main = 0x7f0a002e;
        public static final int warn_info = 0x7f0a0087;
        public static final int webview = 0x7f0a0041;
        public static final int white = 0x7f0a0004;
    }

    /**
     * Class representing drawable elements in android resource XML
     * documents.
     */
    public static final class drawable
    {

        public static final int bg_home_item_msg = 0x7f020000;
        public static final int bg_home_item_normal = 0x7f020001;
        public static final int bg_home_item_press = 0x7f020002;
        public static final int bg_info_card = 0x7f020003;
        public static final int bg_info_card_no = 0x7f020004;
        public static final int bg_input = 0x7f020005;
        public static final int bg_login_business_checked = 0x7f020006;
        public static final int bg_login_business_unchecked = 0x7f020007;
        public static final int bg_me_item_normal = 0x7f020008;
        public static final int bg_me_item_press = 0x7f020009;
        public static final int bg_order_detail_popu = 0x7f02000a;
        public static final int button_pingjia = 0x7f02000b;
        public static final int chat_default_icon = 0x7f02000c;
        public static final int chat_default_icon1 = 0x7f02000d;
        public static final int chat_loading = 0x7f02000e;
        public static final int circle_red_out = 0x7f02000f;
        public static final int default_country_icon = 0x7f020010;
        public static final int exit_sharp_bg = 0x7f020011;
        public static final int find_version = 0x7f020012;
        public static final int flowiconhove = 0x7f020013;
        public static final int fragment_frist_background = 0x7f020014;
        public static final int fragment_isupplyme_clearcache = 0x7f020015;
        public static final int fragment_isupplyme_feedback = 0x7f020016;
        public static final int fragment_isupplyme_language = 0x7f020017;
        public static final int fragment_isupplyme_notify = 0x7f020018;
        public static final int fragment_isupplyme_notify_set = 0x7f020019;
        public static final int fragment_isupplyme_scale = 0x7f02001a;
        public static final int fragment_isupplyme_u10 = 0x7f02001b;
        public static final int fragment_isupplyme_us = 0x7f02001c;
        public static final int head_left = 0x7f02001d;
        public static final int hengxian = 0x7f02001e;
        public static final int home_bottom_fist = 0x7f02001f;
        public static final int home_bottom_fist_check = 0x7f020020;
        public static final int home_bottom_fist_check_out = 0x7f020021;
        public static final int home_bottom_fist_out = 0x7f020022;
        public static final int home_bottom_me = 0x7f020023;
        public static final int home_bottom_me_check = 0x7f020024;
        public static final int home_bottom_me_check_out = 0x7f020025;
        public static final int home_bottom_me_out = 0x7f020026;
        public static final int home_draft_query = 0x7f020027;
        public static final int home_item_bg_selector = 0x7f020028;
        public static final int home_order_data = 0x7f020029;
        public static final int home_order_follow = 0x7f02002a;
        public static final int home_order_follow_out = 0x7f02002b;
        public static final int home_order_message = 0x7f02002c;
        public static final int home_order_online = 0x7f02002d;
        public static final int home_order_query = 0x7f02002e;
        public static final int home_order_query_out = 0x7f02002f;
        public static final int ic_launcher = 0x7f020030;
        public static final int icon_app_home = 0x7f020031;
        public static final int icon_edit_delete = 0x7f020032;
        public static final int icon_setting_country = 0x7f020033;
        public static final int isuplly_me_title = 0x7f020034;
        public static final int isupply_chat_default_icon = 0x7f020035;
        public static final int isupply_swich = 0x7f020036;
        public static final int lang_item_check_selector = 0x7f020037;
        public static final int loading = 0x7f020038;
        public static final int main_bg = 0x7f020088;
        public static final int main_bg_jianbian = 0x7f020039;
        public static final int me_item_bg_selector = 0x7f02003a;
        public static final int me_langue_off = 0x7f02003b;
        public static final int me_langue_on = 0x7f02003c;
        public static final int message_delete_select = 0x7f02003d;
        public static final int message_delete_select_no = 0x7f02003e;
        public static final int message_set_warn = 0x7f02003f;
        public static final int my_appraise = 0x7f020040;
        public static final int my_favorites = 0x7f020041;
        public static final int my_logistic = 0x7f020042;
        public static final int my_message = 0x7f020043;
        public static final int my_striptracing = 0x7f020044;
        public static final int new_right_arrow = 0x7f020045;
        public static final int order_item_more = 0x7f020046;
        public static final int order_listview_selector = 0x7f020047;
        public static final int order_no_data = 0x7f020048;
        public static final int order_popush_del_img = 0x7f020049;
        public static final int order_popush_info_img = 0x7f02004a;
        public static final int order_select = 0x7f02004b;
        public static final int po_visibility = 0x7f02004c;
        public static final int project_visibility = 0x7f02004d;
        public static final int qrcode = 0x7f02004e;
        public static final int selector_common_button = 0x7f02004f;
        public static final int selector_login_business_checkbox = 0x7f020050;
        public static final int selector_nav_bar_button_bg = 0x7f020051;
        public static final int set_about_icon = 0x7f020052;
        public static final int setting_gloal = 0x7f020053;
        public static final int setting_off_bg = 0x7f020054;
        public static final int setting_on_bg = 0x7f020055;
        public static final int shouye_top = 0x7f020056;
        public static final int shoye_logo = 0x7f020057;
        public static final int shuxian = 0x7f020058;
        public static final int switch_btn_bg_green_2 = 0x7f020059;
        public static final int switch_btn_bg_white_2 = 0x7f02005a;
        public static final int switch_btn_normal = 0x7f02005b;
        public static final int switch_btn_pressed = 0x7f02005c;
        public static final int text_cursor = 0x7f02005d;
        public static final int toast_bg = 0x7f02005e;
        public static final int ulib_chat_loading = 0x7f02005f;
        public static final int ulib_head_left = 0x7f020060;
        public static final int ulib_jianbian_background = 0x7f020061;
        public static final int ulib_load_dialog_anima_eye = 0x7f020062;
        public static final int ulib_load_dialog_eye01 = 0x7f020063;
        public static final int ulib_load_dialog_eye02 = 0x7f020064;
        public static final int ulib_load_dialog_eye03 = 0x7f020065;
        public static final int ulib_load_dialog_eye04 = 0x7f020066;
        public static final int ulib_load_dialog_eye05 = 0x7f020067;
        public static final int ulib_load_dialog_eye06 = 0x7f020068;
        public static final int ulib_load_dialog_eye07 = 0x7f020069;
        public static final int ulib_load_dialog_eye08 = 0x7f02006a;
        public static final int ulib_load_dialog_eye09 = 0x7f02006b;
        public static final int ulib_load_dialog_eye10 = 0x7f02006c;
        public static final int ulib_load_dialog_eye11 = 0x7f02006d;
        public static final int ulib_load_dialog_eye12 = 0x7f02006e;
        public static final int ulib_load_dialog_eye13 = 0x7f02006f;
        public static final int ulib_load_dialog_eye14 = 0x7f020070;
        public static final int ulib_load_dialog_eye15 = 0x7f020071;
        public static final int ulib_load_dialog_eye16 = 0x7f020072;
        public static final int ulib_load_dialog_eye17 = 0x7f020073;
        public static final int ulib_load_dialog_eye18 = 0x7f020074;
        public static final int ulib_load_dialog_eye19 = 0x7f020075;
        public static final int ulib_load_dialog_eye20 = 0x7f020076;
        public static final int ulib_load_dialog_rotate_tick = 0x7f020077;
        public static final int ulib_pager_tab_itembg1 = 0x7f020078;
        public static final int ulib_pager_tab_itembg1_c = 0x7f020079;
        public static final int ulib_pager_tab_itembg2 = 0x7f02007a;
        public static final int ulib_pager_tab_itembg2_c = 0x7f02007b;
        public static final int ulib_update_confirm_bg = 0x7f02007c;
        public static final int ulib_version_down_img = 0x7f02007d;
        public static final int ulib_version_img1 = 0x7f02007e;
        public static final int ulib_version_img2 = 0x7f02007f;
        public static final int ulib_window_text_all_bg = 0x7f020080;
        public static final int update_confirm_bg = 0x7f020081;
        public static final int update_progress_bg = 0x7f020082;
        public static final int version_down_img = 0x7f020083;
        public static final int version_img1 = 0x7f020084;
        public static final int version_img2 = 0x7f020085;
        public static final int yunying_home = 0x7f020086;
        public static final int yunying_home_hui = 0x7f020087;
    }

    /**
     * Class representing dimen elements in android resource XML
     * documents.
     */
    public static final class dimen
    {

        public static final int border_size = 0x7f080000;
        public static final int btn_radius = 0x7f080001;
        public static final int header_footer_left_right_padding = 0x7f080002;
        public static final int header_footer_top_bottom_padding = 0x7f080003;
        public static final int home_item_msg_bg_corner = 0x7f080004;
        public static final int indicator_corner_radius = 0x7f080005;
        public static final int indicator_internal_padding = 0x7f080006;
        public static final int indicator_right_padding = 0x7f080007;
        public static final int margin_12d = 0x7f080008;
        public static final int margin_12dp = 0x7f080009;
        public static final int margin_12x = 0x7f08000a;
        public static final int margin_14d = 0x7f08000b;
        public static final int margin_15d = 0x7f08000c;
        public static final int margin_16dp = 0x7f08000d;
        public static final int margin_16x = 0x7f08000e;
        public static final int margin_17dp = 0x7f08000f;
        public static final int margin_18dp = 0x7f080010;
        public static final int margin_1d = 0x7f080011;
        public static final int margin_1dp = 0x7f080012;
        public static final int margin_1x = 0x7f080013;
        public static final int margin_23dp = 0x7f080014;
        public static final int margin_24dp = 0x7f080015;
        public static final int margin_2d = 0x7f080016;
        public static final int margin_2x = 0x7f080017;
        public static final int margin_32dp = 0x7f080018;
        public static final int margin_36dp = 0x7f080019;
        public static final int margin_3dp = 0x7f08001a;
        public static final int margin_3x = 0x7f08001b;
        public static final int margin_48dp = 0x7f08001c;
        public static final int margin_4d = 0x7f08001d;
        public static final int margin_4x = 0x7f08001e;
        public static final int margin_56dp = 0x7f08001f;
        public static final int margin_5d = 0x7f080020;
        public static final int margin_5dp = 0x7f080021;
        public static final int margin_6d = 0x7f080022;
        public static final int margin_6x = 0x7f080023;
        public static final int margin_8dp = 0x7f080024;
        public static final int margin_9x = 0x7f080025;
        public static final int message_type_button_height = 0x7f080026;
        public static final int message_type_button_width = 0x7f080027;
        public static final int message_type_item_height = 0x7f080028;
        public static final int order_apply_lang = 0x7f080029;
        public static final int split_1px = 0x7f08002a;
        public static final int text_size1 = 0x7f08002b;
        public static final int text_size2 = 0x7f08002c;
        public static final int text_size_large = 0x7f08002d;
        public static final int text_size_micro = 0x7f08002e;
        public static final int text_size_small = 0x7f08002f;
        public static final int text_size_xmedium = 0x7f080030;
        public static final int txt_size_10 = 0x7f080031;
        public static final int txt_size_11 = 0x7f080032;
        public static final int txt_size_12 = 0x7f080033;
        public static final int txt_size_12s = 0x7f080034;
        public static final int txt_size_13 = 0x7f080035;
        public static final int txt_size_14 = 0x7f080036;
        public static final int txt_size_15 = 0x7f080037;
        public static final int txt_size_16 = 0x7f080038;
        public static final int txt_size_17 = 0x7f080039;
        public static final int txt_size_18 = 0x7f08003a;
        public static final int txt_size_20 = 0x7f08003b;
        public static final int txt_size_24 = 0x7f08003c;
        public static final int ulib_header_height = 0x7f08003d;
    }

    /**
     * Class representing color elements in android resource XML
     * documents.
     */
    public static final class color
    {

        public static final int account_text_gl = 0x7f070000;
        public static final int account_text_normal = 0x7f070001;
        public static final int aliceblue = 0x7f070002;
        public static final int antiquewhite = 0x7f070003;
        public static final int aqua = 0x7f070004;
        public static final int aquamarine = 0x7f070005;
        public static final int azure = 0x7f070006;
        public static final int beige = 0x7f070007;
        public static final int bisque = 0x7f070008;
        public static final int black = 0x7f070009;
        public static final int black_gray = 0x7f07000a;
        public static final int blanchedalmond = 0x7f07000b;
        public static final int blue = 0x7f07000c;
        public static final int blueviolet = 0x7f07000d;
        public static final int brown = 0x7f07000e;
        public static final int burlywood = 0x7f07000f;
        public static final int cadetblue = 0x7f070010;
        public static final int cargo_batch_customer_bg = 0x7f070011;
        public static final int cargo_batch_line_bg = 0x7f070012;
        public static final int chartreuse = 0x7f070013;
        public static final int chocolate = 0x7f070014;
        public static final int color_action_menu_text = 0x7f070015;
        public static final int color_border_line = 0x7f070016;
        public static final int color_draft_state_inactive = 0x7f070017;
        public static final int color_draft_state_passed = 0x7f070018;
        public static final int color_draft_state_returnted = 0x7f070019;
        public static final int color_draft_state_submitted = 0x7f07001a;
        public static final int color_exit_btn_normal = 0x7f07001b;
        public static final int color_exit_btn_press = 0x7f07001c;
        public static final int color_filter_button_bg = 0x7f07001d;
        public static final int color_home_item_border = 0x7f07001e;
        public static final int color_isupply_me_exit_bt = 0x7f07001f;
        public static final int color_isupply_me_main_bg = 0x7f070020;
        public static final int color_isupply_me_no_remind_checkbox = 0x7f070021;
        public static final int color_isupply_me_normal_text_color = 0x7f070022;
        public static final int color_isupply_me_septal_line = 0x7f070023;
        public static final int color_isupply_me_update_bt = 0x7f070024;
        public static final int color_item_bg = 0x7f070025;
        public static final int color_item_child_bg = 0x7f070026;
        public static final int color_item_press = 0x7f070027;
        public static final int color_line = 0x7f070028;
        public static final int color_list_item_normal = 0x7f070029;
        public static final int color_list_item_selected = 0x7f07002a;
        public static final int color_loaction = 0x7f07002b;
        public static final int color_main_bg = 0x7f07002c;
        public static final int color_message_isread = 0x7f07002d;
        public static final int color_msg_set_bg = 0x7f07002e;
        public static final int color_msg_set_text = 0x7f07002f;
        public static final int color_nav_bar_default = 0x7f070030;
        public static final int color_nav_bar_pressed = 0x7f070031;
        public static final int color_text_press = 0x7f070032;
        public static final int coral = 0x7f070033;
        public static final int cornflowerblue = 0x7f070034;
        public static final int cornsilk = 0x7f070035;
        public static final int crimson = 0x7f070036;
        public static final int cyan = 0x7f070037;
        public static final int dark_alpha_black = 0x7f070038;
        public static final int darkblue = 0x7f070039;
        public static final int darkcyan = 0x7f07003a;
        public static final int darkgoldenrod = 0x7f07003b;
        public static final int darkgray = 0x7f07003c;
        public static final int darkgreen = 0x7f07003d;
        public static final int darkgrey = 0x7f07003e;
        public static final int darkkhaki = 0x7f07003f;
        public static final int darkmagenta = 0x7f070040;
        public static final int darkolivegreen = 0x7f070041;
        public static final int darkorange = 0x7f070042;
        public static final int darkorchid = 0x7f070043;
        public static final int darkred = 0x7f070044;
        public static final int darksalmon = 0x7f070045;
        public static final int darkseagreen = 0x7f070046;
        public static final int darkslateblue = 0x7f070047;
        public static final int darkslategray = 0x7f070048;
        public static final int darkturquoise = 0x7f070049;
        public static final int darkviolet = 0x7f07004a;
        public static final int deeppink = 0x7f07004b;
        public static final int deepskyblue = 0x7f07004c;
        public static final int delivery_route_now = 0x7f07004d;
        public static final int dimgray = 0x7f07004e;
        public static final int dodgerblue = 0x7f07004f;
        public static final int draft_history_content_bg = 0x7f070050;
        public static final int draft_history_desc_bg = 0x7f070051;
        public static final int draft_history_head_tv_bg = 0x7f070052;
        public static final int ec_000000 = 0x7f070053;
        public static final int ec_02a8f2 = 0x7f070054;
        public static final int ec_444444 = 0x7f070055;
        public static final int ec_46ffffff = 0x7f070056;
        public static final int ec_64ffffff = 0x7f070057;
        public static final int ec_787878 = 0x7f070058;
        public static final int ec_7a7a7a = 0x7f070059;
        public static final int ec_808080 = 0x7f07005a;
        public static final int ec_b8b8b8 = 0x7f07005b;
        public static final int ec_b9b9b9 = 0x7f07005c;
        public static final int ec_d6d6d6 = 0x7f07005d;
        public static final int ec_da4336 = 0x7f07005e;
        public static final int ec_dcdcdf = 0x7f07005f;
        public static final int ec_e3e3e3 = 0x7f070060;
        public static final int ec_ededed = 0x7f070061;
        public static final int ec_f3f3f3 = 0x7f070062;
        public static final int ec_fafafa = 0x7f070063;
        public static final int ec_ffffff = 0x7f070064;
        public static final int filter_bottom_btn_select_bg = 0x7f070065;
        public static final int filter_bottom_btn_tv_press_bg = 0x7f070066;
        public static final int filter_bottom_split_bg = 0x7f070067;
        public static final int filter_check_sharp_en_bg = 0x7f070068;
        public static final int filter_comment_en_bg = 0x7f070069;
        public static final int filter_select_pop_split_en_bg = 0x7f07006a;
        public static final int filter_title_en_bg = 0x7f07006b;
        public static final int filter_uncheck_sharp_en_bg = 0x7f07006c;
        public static final int firebrick = 0x7f07006d;
        public static final int floralwhite = 0x7f07006e;
        public static final int forestgreen = 0x7f07006f;
        public static final int fuchsia = 0x7f070070;
        public static final int gainsboro = 0x7f070071;
        public static final int ghostwhite = 0x7f070072;
        public static final int gold = 0x7f070073;
        public static final int goldenrod = 0x7f070074;
        public static final int gray = 0x7f070075;
        public static final int green = 0x7f070076;
        public static final int greenyellow = 0x7f070077;
        public static final int grey = 0x7f070078;
        public static final int half_alpha_black = 0x7f070079;
        public static final int home_bottom_bg = 0x7f07007a;
        public static final int home_item_bg_press = 0x7f07007b;
        public static final int home_item_msg_bg_solid = 0x7f07007c;
        public static final int honeydew = 0x7f07007d;
        public static final int hotpink = 0x7f07007e;
        public static final int hw_order_detail_font_colo1r = 0x7f07007f;
        public static final int hw_order_detail_font_color2 = 0x7f070080;
        public static final int hw_order_detail_font_color3 = 0x7f070081;
        public static final int hw_order_detail_font_color4 = 0x7f070082;
        public static final int hw_order_detail_font_color5 = 0x7f070083;
        public static final int hw_order_detail_font_split_color = 0x7f070084;
        public static final int hw_order_detail_pop_press_color = 0x7f070085;
        public static final int indianred = 0x7f070086;
        public static final int indigo = 0x7f070087;
        public static final int ivory = 0x7f070088;
        public static final int khaki = 0x7f070089;
        public static final int lavender = 0x7f07008a;
        public static final int lavenderblush = 0x7f07008b;
        public static final int lawngreen = 0x7f07008c;
        public static final int lemonchiffon = 0x7f07008d;
        public static final int lepus_list_text_color = 0x7f07008e;
        public static final int lepus_minor_color = 0x7f07008f;
        public static final int light_green = 0x7f070090;
        public static final int light_grey = 0x7f070091;
        public static final int light_red = 0x7f070092;
        public static final int lightblue = 0x7f070093;
        public static final int lightcoral = 0x7f070094;
        public static final int lightcyan = 0x7f070095;
        public static final int lightgoldenrodyellow = 0x7f070096;
        public static final int lightgray = 0x7f070097;
        public static final int lightgreen = 0x7f070098;
        public static final int lightgrey = 0x7f070099;
        public static final int lightpink = 0x7f07009a;
        public static final int lightransparent = 0x7f07009b;
        public static final int lightsalmon = 0x7f07009c;
        public static final int lightseagreen = 0x7f07009d;
        public static final int lightskyblue = 0x7f07009e;
        public static final int lightslategray = 0x7f07009f;
        public static final int lightslategrey = 0x7f0700a0;
        public static final int lightsteelblue = 0x7f0700a1;
        public static final int lightyellow = 0x7f0700a2;
        public static final int ligt_green = 0x7f0700a3;
        public static final int lime = 0x7f0700a4;
        public static final int limegreen = 0x7f0700a5;
        public static final int linen = 0x7f0700a6;
        public static final int magenta = 0x7f0700a7;
        public static final int maroon = 0x7f0700a8;
        public static final int me_account_en_bg = 0x7f0700a9;
        public static final int mediumaquamarine = 0x7f0700aa;
        public static final int mediumblue = 0x7f0700ab;
        public static final int mediumorchid = 0x7f0700ac;
        public static final int mediumpurple = 0x7f0700ad;
        public static final int mediumseagreen = 0x7f0700ae;
        public static final int mediumslateblue = 0x7f0700af;
        public static final int mediumspringgreen = 0x7f0700b0;
        public static final int mediumturquoise = 0x7f0700b1;
        public static final int mediumvioletred = 0x7f0700b2;
        public static final int midnightblue = 0x7f0700b3;
        public static final int mintcream = 0x7f0700b4;
        public static final int mistyrose = 0x7f0700b5;
        public static final int moccasin = 0x7f0700b6;
        public static final int navajowhite = 0x7f0700b7;
        public static final int navy = 0x7f0700b8;
        public static final int oldlace = 0x7f0700b9;
        public static final int olive = 0x7f0700ba;
        public static final int olivedrab = 0x7f0700bb;
        public static final int orange = 0x7f0700bc;
        public static final int orangered = 0x7f0700bd;
        public static final int orangeyellow = 0x7f0700be;
        public static final int orchid = 0x7f0700bf;
        public static final int order_favi_item_head_bg = 0x7f0700c0;
        public static final int order_favi_status_en_bg = 0x7f0700c1;
        public static final int order_indicator_bg = 0x7f0700c2;
        public static final int order_notify_bg = 0x7f0700c3;
        public static final int order_po_update_select_bg = 0x7f0700c4;
        public static final int order_postatus_lines_bg = 0x7f0700c5;
        public static final int order_postatus_subitem_bg = 0x7f0700c6;
        public static final int order_status_green = 0x7f0700c7;
        public static final int order_status_orange = 0x7f0700c8;
        public static final int palegoldenrod = 0x7f0700c9;
        public static final int palegreen = 0x7f0700ca;
        public static final int paleturquoise = 0x7f0700cb;
        public static final int palevioletred = 0x7f0700cc;
        public static final int papayawhip = 0x7f0700cd;
        public static final int peachpuff = 0x7f0700ce;
        public static final int peru = 0x7f0700cf;
        public static final int pink = 0x7f0700d0;
        public static final int plum = 0x7f0700d1;
        public static final int po_no_color = 0x7f0700d2;
        public static final int po_status_normal = 0x7f0700d3;
        public static final int po_status_pressed = 0x7f0700d4;
        public static final int po_title_color = 0x7f0700d5;
        public static final int point_guid_bg_focus = 0x7f0700d6;
        public static final int point_guid_bg_normal = 0x7f0700d7;
        public static final int pop_normal = 0x7f0700d8;
        public static final int pop_pressed = 0x7f0700d9;
        public static final int powderblue = 0x7f0700da;
        public static final int purple = 0x7f0700db;
        public static final int qian_hui = 0x7f0700dc;
        public static final int red = 0x7f0700dd;
        public static final int rosybrown = 0x7f0700de;
        public static final int royalblue = 0x7f0700df;
        public static final int saddlebrown = 0x7f0700e0;
        public static final int salmon = 0x7f0700e1;
        public static final int sandybrown = 0x7f0700e2;
        public static final int screen_bg_titile = 0x7f0700e3;
        public static final int screen_check_red_color = 0x7f0700e4;
        public static final int screen_text_color = 0x7f0700e5;
        public static final int seagreen = 0x7f0700e6;
        public static final int search_default_gray = 0x7f0700e7;
        public static final int search_default_red = 0x7f0700e8;
        public static final int search_gray = 0x7f0700e9;
        public static final int seashell = 0x7f0700ea;
        public static final int semitransparent = 0x7f0700eb;
        public static final int setting_notificaton_color_text = 0x7f0700ec;
        public static final int setting_notificaton_desc_line_bg = 0x7f0700ed;
        public static final int settings_text = 0x7f0700ee;
        public static final int settings_text_touming = 0x7f0700ef;
        public static final int sienna = 0x7f0700f0;
        public static final int silver = 0x7f0700f1;
        public static final int site_font_blue = 0x7f0700f2;
        public static final int skyblue = 0x7f0700f3;
        public static final int slateblue = 0x7f0700f4;
        public static final int slategray = 0x7f0700f5;
        public static final int slategrey = 0x7f0700f6;
        public static final int sno_white = 0x7f0700f7;
        public static final int snow = 0x7f0700f8;
        public static final int springgreen = 0x7f0700f9;
        public static final int steelblue = 0x7f0700fa;
        public static final int tan = 0x7f0700fb;
        public static final int teal = 0x7f0700fc;
        public static final int text_color = 0x7f0700fd;
        public static final int thistle = 0x7f0700fe;
        public static final int toasterro = 0x7f0700ff;
        public static final int tomato = 0x7f070100;
        public static final int transparent = 0x7f070101;
        public static final int turquoise = 0x7f070102;
        public static final int ulib_deepskyblue = 0x7f070103;
        public static final int ulib_header_right_btn_txt = 0x7f07010c;
        public static final int ulib_little_white = 0x7f070104;
        public static final int ulib_pager_tab_itemtxt_s1 = 0x7f07010d;
        public static final int ulib_pager_tab_itemtxt_s2 = 0x7f07010e;
        public static final int ulib_pager_tab_itemtxt_s3 = 0x7f07010f;
        public static final int ulib_transparent = 0x7f070105;
        public static final int ulib_white = 0x7f070106;
        public static final int violet = 0x7f070107;
        public static final int wheat = 0x7f070108;
        public static final int white = 0x7f070109;
        public static final int whitesmoke = 0x7f07010a;
        public static final int yellow = 0x7f07010b;
    }

    /**
     * Class representing attr elements in android resource XML
     * documents.
     */
    public static final class attr
    {

        public static final int bmHeight = 0x7f010035;
        public static final int bmWidth = 0x7f010034;
        public static final int border_inside_color = 0x7f010036;
        public static final int border_outside_color = 0x7f010038;
        public static final int border_thickness = 0x7f010037;
        public static final int clickable = 0x7f010017;
        public static final int drag_edge = 0x7f010032;
        public static final int emptyView = 0x7f01000f;
        public static final int errorView = 0x7f010010;
        public static final int leftImg = 0x7f010004;
        public static final int leftTxt = 0x7f010005;
        public static final int loadingView = 0x7f01000e;
        public static final int marqueeTxt = 0x7f010031;
        public static final int minTextSize = 0x7f010000;
        public static final int precision = 0x7f010001;
        public static final int ptrAdapterViewBackground = 0x7f01002e;
        public static final int ptrAnimationStyle = 0x7f01002a;
        public static final int ptrDrawable = 0x7f010024;
        public static final int ptrDrawableBottom = 0x7f010030;
        public static final int ptrDrawableEnd = 0x7f010026;
        public static final int ptrDrawableStart = 0x7f010025;
        public static final int ptrDrawableTop = 0x7f01002f;
        public static final int ptrHeaderBackground = 0x7f01001f;
        public static final int ptrHeaderSubTextColor = 0x7f010021;
        public static final int ptrHeaderTextAppearance = 0x7f010028;
        public static final int ptrHeaderTextColor = 0x7f010020;
        public static final int ptrListViewExtrasEnabled = 0x7f01002c;
        public static final int ptrMode = 0x7f010022;
        public static final int ptrOverScroll = 0x7f010027;
        public static final int ptrRefreshableViewBackground = 0x7f01001e;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01002d;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01002b;
        public static final int ptrShowIndicator = 0x7f010023;
        public static final int ptrSubHeaderTextAppearance = 0x7f010029;
        public static final int right2Img = 0x7f010008;
        public static final int right2Txt = 0x7f010009;
        public static final int rightImg = 0x7f010006;
        public static final int rightTxt = 0x7f010007;
        public static final int show_mode = 0x7f010033;
        public static final int sizeToFit = 0x7f010002;
        public static final int src = 0x7f01000a;
        public static final int starCount = 0x7f010013;
        public static final int starEmpty = 0x7f010014;
        public static final int starFill = 0x7f010015;
        public static final int starHalf = 0x7f010016;
        public static final int starImageSize = 0x7f010011;
        public static final int starPadding = 0x7f010012;
        public static final int starStep = 0x7f010018;
        public static final int stepSize = 0x7f010019;
        public static final int tab_width_wrap = 0x7f01001d;
        public static final int text = 0x7f01000b;
        public static final int textColor = 0x7f01000d;
        public static final int textSize = 0x7f01000c;
        public static final int text_spacing = 0x7f01001c;
        public static final int titleTxt = 0x7f010003;
        public static final int title_strs = 0x7f01001b;
        public static final int ui_style = 0x7f01001a;
    }

    /**
     * Class representing anim elements in android resource XML
     * documents.
     */
    public static final class anim
    {

        public static final int loading = 0x7f040000;
        public static final int menu_bottombar_in = 0x7f040001;
        public static final int menu_bottombar_out = 0x7f040002;
        public static final int ulib_menu_bottombar_in = 0x7f040003;
        public static final int ulib_menu_bottombar_out = 0x7f040004;
    }

}
