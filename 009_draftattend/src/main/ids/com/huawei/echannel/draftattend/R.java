package com.huawei.echannel.draftattend;

public final class R {
	/**样式属性表*/
	public static final class styleable {
		public static final int[] AutofitTextView = {
												R.attr.minTextSize, R.attr.precision, R.attr.sizeToFit};
		public static final int AutofitTextView_minTextSize = 0;
		public static final int AutofitTextView_precision = 1;
		public static final int AutofitTextView_sizeToFit = 2;
		
		public static final int[] HeaderViewStyle = { R.attr.titleTxt, R.attr.leftImg, 
												R.attr.leftTxt, R.attr.rightImg, 
												R.attr.rightTxt, R.attr.right2Img,
												R.attr.right2Txt};
		public static final int HeaderViewStyle_titleTxt = 0;
		public static final int HeaderViewStyle_leftImg = 1;
		public static final int HeaderViewStyle_leftTxt = 2;
		public static final int HeaderViewStyle_rightImg = 3;
		public static final int HeaderViewStyle_rightTxt = 4;
		public static final int HeaderViewStyle_right2Img = 5;
		public static final int HeaderViewStyle_right2Txt = 6;
		
		public static final int[] ImageTextButton = {R.attr.src, R.attr.text, 
											R.attr.textSize, R.attr.textColor };
		public static final int ImageTextButton_src = 0;
		public static final int ImageTextButton_text = 1;
		public static final int ImageTextButton_textSize = 2;
		public static final int ImageTextButton_textColor = 3;
		
		public static final int[] MyRatingBar = {R.attr.starImageSize, R.attr.starPadding, 
											R.attr.starCount, R.attr.starEmpty,
											R.attr.starFill, R.attr.starHalf, 
											R.attr.clickable, R.attr.starStep, 
											R.attr.stepSize};
		public static final int MyRatingBar_starImageSize = 0;
		public static final int MyRatingBar_starPadding = 1;
		public static final int MyRatingBar_starCount = 2;
		public static final int MyRatingBar_starEmpty = 3;
		public static final int MyRatingBar_starFill = 4;
		public static final int MyRatingBar_starHalf = 5;
		public static final int MyRatingBar_clickable = 6;
		public static final int MyRatingBar_starStep = 7;
		public static final int MyRatingBar_stepSize = 8;
		
		public static final int[] PagerTabGroupStyle = {R.attr.ui_style, R.attr.title_strs, 
												R.attr.text_spacing, R.attr.tab_width_wrap};
		public static final int PagerTabGroupStyle_ui_style = 0;
		public static final int PagerTabGroupStyle_title_strs = 1; 
		public static final int PagerTabGroupStyle_text_spacing = 2;
		public static final int PagerTabGroupStyle_tab_width_wrap = 3; 
		
		public static final int[] PullToRefresh = { R.attr.ptrRefreshableViewBackground, 
													R.attr.ptrHeaderBackground, 
													R.attr.ptrHeaderTextColor, 
													R.attr.ptrHeaderSubTextColor, 
													R.attr.ptrMode,  
													R.attr.ptrShowIndicator, 
													R.attr.ptrDrawable,  
													R.attr.ptrDrawableStart, 
													R.attr.ptrDrawableEnd, 
													R.attr.ptrOverScroll, 
													R.attr.ptrHeaderTextAppearance, 
													R.attr.ptrSubHeaderTextAppearance, 
													R.attr.ptrAnimationStyle, 
													R.attr.ptrScrollingWhileRefreshingEnabled, 
													R.attr.ptrListViewExtrasEnabled, 
													R.attr.ptrRotateDrawableWhilePulling, 
													R.attr.ptrAdapterViewBackground, 
													R.attr.ptrDrawableTop, 
													R.attr.ptrDrawableBottom };
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		
		public static final int[] SmartDisplayTextViewStyle={ R.attr.marqueeTxt };
		public static final int SmartDisplayTextViewStyle_marqueeTxt=0;
	}
	
	/**样式表*/
	public static final class style {
		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;
		public static final int LepusAppTheme = 0x7f0a0002;
		public static final int order_detail_lay = 0x7f0a0003;
		public static final int ulib_loading_dialog_translucent = 0x7f0a0004;
		public static final int ulib_loading_dialog_transparent = 0x7f0a0005;
		public static final int widget_loading_dialog = 0x7f0a0006;
	}
	
	/**文本字符串表*/
	public static final class string {
		public static final int app_name = 0x7f060000;
		public static final int chance_dot_name = 0x7f060001;
		public static final int check_detail = 0x7f060002;
		public static final int check_result = 0x7f060003;
		public static final int check_role = 0x7f060004;
		public static final int commit_time = 0x7f060005;
		public static final int create_by = 0x7f060006;
		public static final int create_date = 0x7f060007;
		public static final int decision_result = 0x7f060008;
		public static final int decision_role = 0x7f060009;
		public static final int draft_email = 0x7f06000a;
		public static final int draft_history_record = 0x7f06000b;
		public static final int draft_history_status = 0x7f06000c;
		public static final int draft_history_time = 0x7f06000d;
		public static final int draft_name = 0x7f06000e;
		public static final int draft_search_txt = 0x7f06000f;
		public static final int draft_status = 0x7f060010;
		public static final int duchy = 0x7f060011;
		public static final int finally_client = 0x7f060012;
		public static final int no_network = 0x7f060013;
		public static final int order_detail = 0x7f060014;
		public static final int order_detail_no_data = 0x7f060015;
		public static final int order_detail_txt_b = 0x7f060016;
		public static final int order_detail_txt_c = 0x7f060017;
		public static final int order_detail_txt_d = 0x7f060018;
		public static final int order_detail_txt_e = 0x7f060019;
		public static final int order_detail_txt_f = 0x7f06001a;
		public static final int order_detail_watch_n = 0x7f06001b;
		public static final int order_detail_watch_y = 0x7f06001c;
		public static final int order_no_data = 0x7f06001d;
		public static final int order_search_txt = 0x7f06001e;
		public static final int order_state_130 = 0x7f06001f;
		public static final int order_state_140 = 0x7f060020;
		public static final int order_state_150 = 0x7f060021;
		public static final int order_state_check = 0x7f060022;
		public static final int order_state_notification = 0x7f060023;
		public static final int order_state_visibility = 0x7f060024;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060025;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060026;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f060027;
		public static final int pull_to_refresh_pull_label = 0x7f060028;
		public static final int pull_to_refresh_refreshing_label = 0x7f060029;
		public static final int pull_to_refresh_release_label = 0x7f06002a;
		public static final int query_request_service_error = 0x7f06002b;
		public static final int search_clean = 0x7f06002c;
		public static final int search_text = 0x7f06002d;
		public static final int signed_account = 0x7f06002e;
		public static final int text_order_no = 0x7f06002f;
		public static final int title_draft_detail = 0x7f060030;
		public static final int ulib_bundle_update_fail = 0x7f060031;
		public static final int ulib_bundle_update_success = 0x7f060032;
		public static final int ulib_dialog_cancle = 0x7f060033;
		public static final int ulib_dialog_sure = 0x7f060034;
		public static final int ulib_download_finish = 0x7f060035;
		public static final int ulib_downloading = 0x7f060036;
		public static final int ulib_exception_no_network = 0x7f060037;
		public static final int ulib_exception_server_abnormal = 0x7f060038;
		public static final int ulib_exception_server_busy = 0x7f060040;
		public static final int ulib_last_search_hint = 0x7f060039;
		public static final int ulib_request_error = 0x7f06003a;
		public static final int ulib_update_version_already_newest = 0x7f06003b;
		public static final int ulib_update_version_cancel = 0x7f06003c;
		public static final int ulib_update_version_desc = 0x7f06003d;
		public static final int ulib_update_version_downoad = 0x7f06003e;
		public static final int ulib_update_version_findversion = 0x7f06003f;
		public static final int ulib_update_version_force_exit0 = 0x7f060041;
		public static final int ulib_update_version_force_exit1 = 0x7f060042;
		public static final int ulib_update_version_force_exit2 = 0x7f060043;
		public static final int ulib_update_version_force_exit3 = 0x7f060044;
		public static final int ulib_update_version_force_exit4 = 0x7f060045;
		public static final int ulib_update_version_force_exit5 = 0x7f060046;
	}

	/**原始文件表*/
	public static final class raw {
		public static final int draft_check = 0x7f050000;
		public static final int draft_detail = 0x7f050001;
		public static final int draft_list = 0x7f050002;
		public static final int draft_log = 0x7f050003;
		public static final int message_success = 0x7f050004;
	}

	/**页面布局表*/
	public static final class layout {
		public static final int activity_draft_detail = 0x7f030000;
		public static final int cargobath_listview_draft_general_item = 0x7f030001;
		public static final int cargobath_listview_draft_history_item = 0x7f030002;
		public static final int cargobath_listview_draft_history_subitem = 0x7f030003;
		public static final int draft_check_detail = 0x7f030004;
		public static final int draft_check_items = 0x7f030005;
		public static final int draft_query_item = 0x7f030006;
		public static final int fragment_main = 0x7f030007;
		public static final int layout_frame = 0x7f030008;
		public static final int layout_head_view = 0x7f030009;
		public static final int loading_dialog = 0x7f03000a;
		public static final int order_nodata_found = 0x7f03000b;
		public static final int popwindow_check = 0x7f03000c;
		public static final int pull_to_refresh_header_horizontal = 0x7f03000d;
		public static final int pull_to_refresh_header_vertical = 0x7f03000e;
		public static final int pulltorefresh_list_view = 0x7f03000f;
		public static final int text_item = 0x7f030010;
		public static final int ulib_header_view = 0x7f030011;
		public static final int ulib_pager_tab_item1 = 0x7f030012;
		public static final int ulib_pager_tab_item2 = 0x7f030013;
		public static final int ulib_pager_tab_item3 = 0x7f030014;
		public static final int ulib_update_dialog_layout = 0x7f030015;
		public static final int ulib_view_dialog_load_eye = 0x7f030016;
		public static final int ulib_view_dialog_load_tick = 0x7f030017;
		public static final int ulib_window_text_all_layout = 0x7f030018;
	}

	/**控件ID表*/
	public static final class id {
		public static final int Full = 0x7f090003;
		public static final int Half = 0x7f090004;
		public static final int approval_layout = 0x7f090039;
		public static final int blue = 0x7f090005;
		public static final int both = 0x7f090008;
		public static final int bt_draft_history_left = 0x7f090030;
		public static final int bt_draft_history_right = 0x7f09001e;
		public static final int bt_draft_lay_left = 0x7f09001d;
		public static final int cancle = 0x7f090068;
		public static final int car_sub_title = 0x7f090027;
		public static final int cargobath_botom_layout = 0x7f09002f;
		public static final int cargobath_bottom_lay = 0x7f09002c;
		public static final int cargobath_lay = 0x7f090025;
		public static final int cargobath_layout = 0x7f090020;
		public static final int cargobath_layout_state = 0x7f09002a;
		public static final int check_list = 0x7f090037;
		public static final int check_result = 0x7f09003c;
		public static final int check_text = 0x7f09003b;
		public static final int copy_img = 0x7f09005c;
		public static final int dialog_view = 0x7f09004e;
		public static final int disabled = 0x7f090009;
		public static final int draft_query_detail_vp = 0x7f09001f;
		public static final int empty = 0x7f090050;
		public static final int empty_icon = 0x7f090051;
		public static final int et_search = 0x7f09004d;
		public static final int fl_inner = 0x7f090055;
		public static final int flip = 0x7f09000f;
		public static final int frame_container = 0x7f090049;
		public static final int gridview = 0x7f090000;
		public static final int img_left = 0x7f09004b;
		public static final int img_right = 0x7f09004c;
		public static final int imv_left = 0x7f09005d;
		public static final int imv_right = 0x7f090063;
		public static final int imv_right2 = 0x7f090060;
		public static final int iv_wait_dialog = 0x7f090069;
		public static final int lay_left_text = 0x7f090035;
		public static final int lay_right_text = 0x7f090036;
		public static final int layout_right = 0x7f090061;
		public static final int layout_right2 = 0x7f09005e;
		public static final int ll_item_name = 0x7f090041;
		public static final int ll_status = 0x7f09003d;
		public static final int loading_img = 0x7f09004f;
		public static final int lv_check = 0x7f090038;
		public static final int lv_draft_history = 0x7f090031;
		public static final int manualOnly = 0x7f09000a;
		public static final int ofcb_img_general_state10 = 0x7f090021;
		public static final int ofcb_img_general_state20 = 0x7f090026;
		public static final int ofcb_img_general_state40 = 0x7f09002b;
		public static final int ofcb_lay_01 = 0x7f090022;
		public static final int ofcb_lay_01_title = 0x7f090023;
		public static final int ofcb_txt_check_detail = 0x7f090029;
		public static final int ofcb_txt_general_state10 = 0x7f090024;
		public static final int ofcb_txt_general_state20 = 0x7f090028;
		public static final int ofcb_txt_general_state40 = 0x7f09002e;
		public static final int orange = 0x7f090006;
		public static final int order_list_item_interest = 0x7f090040;
		public static final int order_list_item_postatus = 0x7f09003e;
		public static final int order_query_item_no = 0x7f090045;
		public static final int order_query_item_no_name = 0x7f090042;
		public static final int order_query_item_status = 0x7f090047;
		public static final int order_query_item_status_name = 0x7f090044;
		public static final int order_query_item_time = 0x7f090046;
		public static final int order_query_item_time_name = 0x7f090043;
		public static final int order_query_item_title = 0x7f09003f;
		public static final int poList = 0x7f09005a;
		public static final int pullDownFromTop = 0x7f09000b;
		public static final int pullFromEnd = 0x7f09000c;
		public static final int pullFromStart = 0x7f09000d;
		public static final int pullUpFromBottom = 0x7f09000e;
		public static final int pull_to_refresh_image = 0x7f090056;
		public static final int pull_to_refresh_progress = 0x7f090057;
		public static final int pull_to_refresh_sub_text = 0x7f090059;
		public static final int pull_to_refresh_text = 0x7f090058;
		public static final int review_layout = 0x7f090034;
		public static final int rlt_head_view = 0x7f09004a;
		public static final int role_list = 0x7f09003a;
		public static final int rotate = 0x7f090010;
		public static final int scrollview = 0x7f090001;
		public static final int sure = 0x7f090067;
		public static final int text_showall = 0x7f09006a;
		public static final int title_title = 0x7f09002d;
		public static final int ttt = 0x7f090011;
		public static final int tv_chanceDotName = 0x7f090016;
		public static final int tv_contractName = 0x7f090012;
		public static final int tv_create_by = 0x7f09001a;
		public static final int tv_create_date = 0x7f09001b;
		public static final int tv_draft_cmmit_time = 0x7f090015;
		public static final int tv_draft_history_log = 0x7f090033;
		public static final int tv_draft_history_time = 0x7f090032;
		public static final int tv_duchy = 0x7f090019;
		public static final int tv_finally_client = 0x7f090017;
		public static final int tv_hwContractNO = 0x7f090014;
		public static final int tv_name = 0x7f090048;
		public static final int tv_quoteNo = 0x7f090013;
		public static final int tv_right = 0x7f090062;
		public static final int tv_right2 = 0x7f09005f;
		public static final int tv_searchitem_txt = 0x7f09005b;
		public static final int tv_signed_account = 0x7f090018;
		public static final int tv_title = 0x7f090064;
		public static final int tv_update_content = 0x7f090066;
		public static final int tv_update_desc = 0x7f090065;
		public static final int tx_code = 0x7f090054;
		public static final int tx_name = 0x7f090053;
		public static final int warn_info = 0x7f090052;
		public static final int webview = 0x7f090002;
		public static final int white = 0x7f090007;
		public static final int yyy = 0x7f09001c;
	}

	/**可描画图表*/
	public static final class drawable {
		public static final int bg_info_card = 0x7f020000;
		public static final int chat_loading = 0x7f020001;
		public static final int check_bg = 0x7f020002;
		public static final int copy_history = 0x7f020003;
		public static final int default_ptr_flip = 0x7f020004;
		public static final int default_ptr_rotate = 0x7f020005;
		public static final int diviver_line_gray = 0x7f020006;
		public static final int draft_history_switch_selected_bg = 0x7f020007;
		public static final int ec_dr_29aeef = 0x7f02003e;
		public static final int flowicon = 0x7f020008;
		public static final int flowiconhove = 0x7f020009;
		public static final int fragment_frist_background = 0x7f02000a;
		public static final int guide_list_item_bg_selector = 0x7f02000b;
		public static final int head_left = 0x7f02000c;
		public static final int ic_launcher = 0x7f02000d;
		public static final int icon_edit_delete = 0x7f02000e;
		public static final int indicator_arrow = 0x7f02000f;
		public static final int indicator_bg_bottom = 0x7f020010;
		public static final int indicator_bg_top = 0x7f020011;
		public static final int loading = 0x7f020012;
		public static final int order_favarite_off = 0x7f020013;
		public static final int order_favo_on = 0x7f020014;
		public static final int order_item_more = 0x7f020015;
		public static final int order_no_data = 0x7f020016;
		public static final int order_query_statu_normal_img = 0x7f020017;
		public static final int order_query_statu_warn_img = 0x7f020018;
		public static final int save_card_bg = 0x7f020019;
		public static final int search_submit_icon = 0x7f02001a;
		public static final int text_cursor = 0x7f02001b;
		public static final int ulib_chat_loading = 0x7f02001c;
		public static final int ulib_head_left = 0x7f02001d;
		public static final int ulib_jianbian_background = 0x7f02001e;
		public static final int ulib_load_dialog_anima_eye = 0x7f02001f;
		public static final int ulib_load_dialog_eye01 = 0x7f020020;
		public static final int ulib_load_dialog_eye02 = 0x7f020021;
		public static final int ulib_load_dialog_eye03 = 0x7f020022;
		public static final int ulib_load_dialog_eye04 = 0x7f020023;
		public static final int ulib_load_dialog_eye05 = 0x7f020024;
		public static final int ulib_load_dialog_eye06 = 0x7f020025;
		public static final int ulib_load_dialog_eye07 = 0x7f020026;
		public static final int ulib_load_dialog_eye08 = 0x7f020027;
		public static final int ulib_load_dialog_eye09 = 0x7f020028;
		public static final int ulib_load_dialog_eye10 = 0x7f020029;
		public static final int ulib_load_dialog_eye11 = 0x7f02002a;
		public static final int ulib_load_dialog_eye12 = 0x7f02002b;
		public static final int ulib_load_dialog_eye13 = 0x7f02002c;
		public static final int ulib_load_dialog_eye14 = 0x7f02002d;
		public static final int ulib_load_dialog_eye15 = 0x7f02002e;
		public static final int ulib_load_dialog_eye16 = 0x7f02002f;
		public static final int ulib_load_dialog_eye17 = 0x7f020030;
		public static final int ulib_load_dialog_eye18 = 0x7f020031;
		public static final int ulib_load_dialog_eye19 = 0x7f020032;
		public static final int ulib_load_dialog_eye20 = 0x7f020033;
		public static final int ulib_load_dialog_rotate_tick = 0x7f020034;
		public static final int ulib_pager_tab_itembg1 = 0x7f020035;
		public static final int ulib_pager_tab_itembg1_c = 0x7f020036;
		public static final int ulib_pager_tab_itembg2 = 0x7f020037;
		public static final int ulib_pager_tab_itembg2_c = 0x7f020038;
		public static final int ulib_update_confirm_bg = 0x7f020039;
		public static final int ulib_version_down_img = 0x7f02003a;
		public static final int ulib_version_img1 = 0x7f02003b;
		public static final int ulib_version_img2 = 0x7f02003c;
		public static final int ulib_window_text_all_bg = 0x7f02003d;
	}

	/**尺寸定义*/
	public static final class dimen {
		public static final int border_size = 0x7f080000;
		public static final int btn_radius = 0x7f080001;
		public static final int header_footer_left_right_padding = 0x7f080002;
		public static final int header_footer_top_bottom_padding = 0x7f080003;
		public static final int indicator_corner_radius = 0x7f080004;
		public static final int indicator_internal_padding = 0x7f080005;
		public static final int indicator_right_padding = 0x7f080006;
		public static final int margin_12d = 0x7f080007;
		public static final int margin_12dp = 0x7f080008;
		public static final int margin_12x = 0x7f080009;
		public static final int margin_14d = 0x7f08000a;
		public static final int margin_15d = 0x7f08000b;
		public static final int margin_16dp = 0x7f08000c;
		public static final int margin_16x = 0x7f08000d;
		public static final int margin_17dp = 0x7f08000e;
		public static final int margin_18dp = 0x7f08000f;
		public static final int margin_1d = 0x7f080010;
		public static final int margin_1dp = 0x7f080011;
		public static final int margin_1x = 0x7f080012;
		public static final int margin_23dp = 0x7f080013;
		public static final int margin_24dp = 0x7f080014;
		public static final int margin_2d = 0x7f080015;
		public static final int margin_2x = 0x7f080016;
		public static final int margin_32dp = 0x7f080017;
		public static final int margin_36dp = 0x7f080018;
		public static final int margin_3dp = 0x7f080019;
		public static final int margin_3x = 0x7f08001a;
		public static final int margin_48dp = 0x7f08001b;
		public static final int margin_4d = 0x7f08001c;
		public static final int margin_4x = 0x7f08001d;
		public static final int margin_56dp = 0x7f08001e;
		public static final int margin_5d = 0x7f08001f;
		public static final int margin_5dp = 0x7f080020;
		public static final int margin_6d = 0x7f080021;
		public static final int margin_6x = 0x7f080022;
		public static final int margin_8dp = 0x7f080023;
		public static final int margin_9x = 0x7f080024;
		public static final int message_type_button_height = 0x7f080025;
		public static final int message_type_button_width = 0x7f080026;
		public static final int message_type_item_height = 0x7f080027;
		public static final int order_apply_lang = 0x7f080028;
		public static final int split_1px = 0x7f080029;
		public static final int text_size1 = 0x7f08002a;
		public static final int text_size2 = 0x7f08002b;
		public static final int text_size_large = 0x7f08002c;
		public static final int text_size_micro = 0x7f08002d;
		public static final int text_size_small = 0x7f08002e;
		public static final int text_size_xmedium = 0x7f08002f;
		public static final int txt_size_10 = 0x7f080030;
		public static final int txt_size_11 = 0x7f080031;
		public static final int txt_size_12 = 0x7f080032;
		public static final int txt_size_12s = 0x7f080033;
		public static final int txt_size_13 = 0x7f080034;
		public static final int txt_size_14 = 0x7f080035;
		public static final int txt_size_15 = 0x7f080036;
		public static final int txt_size_16 = 0x7f080037;
		public static final int txt_size_18 = 0x7f080038;
		public static final int txt_size_20 = 0x7f080039;
		public static final int txt_size_24 = 0x7f08003a;
		public static final int ulib_header_height = 0x7f08003b;
	}

	/**颜色表*/
	public static final class color {
		public static final int ec_dr_000000 = 0x7f070000;
		public static final int ec_dr_008000 = 0x7f070001;
		public static final int ec_dr_02a8f2 = 0x7f070002;
		public static final int ec_dr_19BF67 = 0x7f070003;
		public static final int ec_dr_29aeef = 0x7f070004;
		public static final int ec_dr_323232 = 0x7f070005;
		public static final int ec_dr_46ffffff = 0x7f070006;
		public static final int ec_dr_474747 = 0x7f070007;
		public static final int ec_dr_5dac3b = 0x7f070008;
		public static final int ec_dr_606060 = 0x7f070009;
		public static final int ec_dr_64ffffff = 0x7f07000a;
		public static final int ec_dr_787878 = 0x7f07000b;
		public static final int ec_dr_808080 = 0x7f07000c;
		public static final int ec_dr_da4336 = 0x7f07000d;
		public static final int ec_dr_dcdcdf = 0x7f07000e;
		public static final int ec_dr_e3e3e3 = 0x7f07000f;
		public static final int ec_dr_e5282f = 0x7f070010;
		public static final int ec_dr_e6e6e6 = 0x7f070011;
		public static final int ec_dr_e9f8ff = 0x7f070012;
		public static final int ec_dr_ededed = 0x7f070013;
		public static final int ec_dr_f6f6f6 = 0x7f070014;
		public static final int ec_dr_fafafa = 0x7f070015;
		public static final int ec_dr_ffffff = 0x7f070016;
		public static final int ulib_deepskyblue = 0x7f070017;
		public static final int ulib_header_right_btn_txt = 0x7f07001b;
		public static final int ulib_little_white = 0x7f070018;
		public static final int ulib_pager_tab_itemtxt_s1 = 0x7f07001c;
		public static final int ulib_pager_tab_itemtxt_s2 = 0x7f07001d;
		public static final int ulib_pager_tab_itemtxt_s3 = 0x7f07001e;
		public static final int ulib_transparent = 0x7f070019;
		public static final int ulib_white = 0x7f07001a;
	}

	/**属性表*/
	public static final class attr {
		/**AutofitTextView*/
		public static final int minTextSize = 0x7f010000;
		public static final int precision = 0x7f010001;
		public static final int sizeToFit = 0x7f010002;

		/**HeaderViewStyle*/
		public static final int titleTxt = 0x7f010003;
		public static final int leftImg = 0x7f010004;
		public static final int leftTxt = 0x7f010005;
		public static final int rightImg = 0x7f010006;
		public static final int rightTxt = 0x7f010007;
		public static final int right2Img = 0x7f010008;
		public static final int right2Txt = 0x7f010009;

		/**ImageTextButton*/
		public static final int src = 0x7f01000a;
		public static final int text = 0x7f01000b;
		public static final int textSize = 0x7f01000c;
		public static final int textColor = 0x7f01000d;

		/**MyRatingBar*/
		public static final int starImageSize = 0x7f01000e;
		public static final int starPadding = 0x7f01000f;
		public static final int starCount = 0x7f010010;
		public static final int starEmpty = 0x7f010011;
		public static final int starFill = 0x7f010012;
		public static final int starHalf = 0x7f010013;
		public static final int clickable = 0x7f010014;
		public static final int starStep = 0x7f010015;
		public static final int stepSize = 0x7f010016;

		/**PagerTabGroupStyle*/
		public static final int ui_style = 0x7f010017;
		public static final int title_strs = 0x7f010018;
		public static final int text_spacing = 0x7f010019;
		public static final int tab_width_wrap = 0x7f01001a;

		/**PullToRefresh*/
		public static final int ptrRefreshableViewBackground = 0x7f01001b;
		public static final int ptrHeaderBackground = 0x7f01001c;
		public static final int ptrHeaderTextColor = 0x7f01001d;
		public static final int ptrHeaderSubTextColor = 0x7f01001e;
		public static final int ptrMode = 0x7f01001f;
		public static final int ptrShowIndicator = 0x7f010020;
		public static final int ptrDrawable = 0x7f010021;
		public static final int ptrDrawableStart = 0x7f010022;
		public static final int ptrDrawableEnd = 0x7f010023;
		public static final int ptrOverScroll = 0x7f010024;
		public static final int ptrHeaderTextAppearance = 0x7f010025;
		public static final int ptrSubHeaderTextAppearance = 0x7f010026;
		public static final int ptrAnimationStyle = 0x7f010027;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010028;
		public static final int ptrListViewExtrasEnabled = 0x7f010029;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01002a;
		public static final int ptrAdapterViewBackground = 0x7f01002b;
		public static final int ptrDrawableTop = 0x7f01002c;
		public static final int ptrDrawableBottom = 0x7f01002d;

		/**SmartDisplayTextViewStyle*/
		public static final int marqueeTxt = 0x7f01002e;
	}

	/**动画定义*/
	public static final class anim {
		public static final int loading = 0x7f040000;
		public static final int slide_in_from_bottom = 0x7f040001;
		public static final int slide_in_from_top = 0x7f040002;
		public static final int slide_out_to_bottom = 0x7f040003;
		public static final int slide_out_to_top = 0x7f040004;
		public static final int ulib_menu_bottombar_in = 0x7f040005;
		public static final int ulib_menu_bottombar_out = 0x7f040006;
	}
}
