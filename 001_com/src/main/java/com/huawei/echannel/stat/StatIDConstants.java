/*
 * Holds the string identifiers for statistics events as public compile-time constants, and has no
 * behaviour of its own. The values fall into four groups: general settings actions,
 * order-visibility home page entries, carrier business entries that start with "Carrier
 * Business_", and enterprise business entries that start with "EnterPrise Business_". Each field
 * is a static final String set from a literal, so Java copies the value into every class that
 * references it. Editing a value therefore reaches callers only after they are recompiled.
 */
package com.huawei.echannel.stat;

/**
 *@ClassName:StatIDConstants
 *@Description: 统计事件ID常量
 */
public class StatIDConstants
{
    
    //意见反馈
    public static final String FEEDBACK                  = "feedback";
    
    //清理缓存
    public static final String CLEAN_CACHE               = "clean cache";
    
    //关于订单可见
    public static final String ABOUT_ORDER_VISIBILITY    = "about order visibility";
    
    //扫描安装订单可见PP
    public static final String SCAN_AND_INSTALL_THE_ORDER_VISUAL_PP    = "scan and install the order visual PP";
    
    //夜间防扰模式
    public static final String NIGHT_TIME_ANTI_HARASSMENT_MODEL         = "night time anti harassment model";
    
    //定制通知栏开关状态
    public static final String CUSTOM_NOTIFICATION_STATUS = "custom notification status";
    
    //取消收藏状态
    public static final String INACTIVATE_MOTIFICATION_OF_FAVORITES = "inactivate motification of favorites";
    
    //订单可见首页
	public static final String ORDER_VISI_ATTENTION_ORDER = "Attention Order";
	/**
	 * Renaming a constant leaves its value unchanged, while editing the quoted text changes the
	 * value that every reference produces.
	 */
	public static final String ORDER_VISI_ALL_ORDERS = "All Orders";
	public static final String ORDER_VISI_QUOTE_SEARCH = "Quote Search";
	public static final String ORDER_VISI_RECENT = "Recent";
	public static final String ORDER_VISI_ATTENTION_QUOTES = "Attention Quotes";
	public static final String ORDER_VISI_QUOTE_DETATILS = "Quote Detatils";
	/**
	 * Unlike its neighbours in this group, this value is lower case. Nothing here normalises case,
	 * so the exact text, capitals and spaces included, is the value.
	 */
	public static final String ORDER_VISI_LOGOUT = "logout";
	
	/*Carrier Business*/
	public static final String CARRIER_BUSINESS_ABOUT_ORDER_VISIBILITY = "Carrier Business_about order visibility";
	public static final String CARRIER_BUSINESS_BATCH = "Carrier Business_Batch";
	public static final String CARRIER_BUSINESS_PROJECT = "Carrier Business_Project";
	public static final String CARRIER_BUSINESS_PRODUCT = "Carrier Business_Product";
	/**
	 * The slash is part of the value. Nothing here escapes or splits it.
	 */
	public static final String CARRIER_BUSINESS_POANDCONTRACT_NO = "Carrier Business_PO/contract No";
	public static final String CARRIER_BUSINESS_LANGUAGE = "Carrier Business_language";
	public static final String CARRIER_BUSINESS_INFO = "Carrier Business_info";
	/**
	 * Each carrier value repeats the prefix and underscore inside its own literal instead of
	 * sharing them, so keeping the group consistent means editing every line.
	 */
	public static final String CARRIER_BUSINESS_ORDER_DETAILS = "Carrier Business_order details";
	
	/*EnterPrise Business*/
	public static final String ENTERPRISE_BUSINESS_LAST_MONTH = "EnterPrise Business_Last Month";
	public static final String ENTERPRISE_BUSINESS_LAST_THREE_MONTH = "EnterPrise Business_Last Three Month";
	public static final String ENTERPRISE_BUSINESS_LAST_HALF_YEAR = "EnterPrise Business_last Half Year";
	public static final String ENTERPRISE_BUSINESS_LAST_MONTH_ATTENTION = "EnterPrise Business_Last Month_Attention ";
	public static final String ENTERPRISE_BUSINESS_LAST_THREE_MONTH_ATTENTION = "EnterPrise Business_Last Three Month_Attention";
	public static final String ENTERPRISE_BUSINESS_LAST_MONTH_CANCELATTENTION = "EnterPrise Business_Last Month_cancelAttention";
	public static final String ENTERPRISE_BUSINESS_LAST_THREE_MONTH_CANCELATTENTION = "EnterPrise Business_Last Three Month_cancelAttention";
	/**
	 * Its text differs from ENTERPRISE_BUSINESS_LAST_THREE_MONTH, so the two values never compare
	 * equal.
	 */
	public static final String ENTERPRISE_BUSINESS_LAST_THREEMOTHS = "EnterPrise Business_last threemoths";
	public static final String ENTERPRISE_BUSINESS_MY_FAVORITES = "EnterPrise Business_My Favorites";
	public static final String ENTERPRISE_BUSINESS_ALL = "EnterPrise Business_ALL";
	public static final String ENTERPRISE_BUSINESS_LAST_MONTH_ORDERDETAILS = "EnterPrise Business_Last Month_OrderDetails";
	public static final String ENTERPRISE_BUSINESS_LAST_THREE_MONTH_ORDERDETAILS = "EnterPrise Business_Last Three Month_OrderDetails";
	public static final String ENTERPRISE_BUSINESS_ORDERDETAILS = "EnterPrise Business_OrderDetails";
	public static final String ENTERPRISE_BUSINESS_ATTENTION = "EnterPrise Business_Attention";
	public static final String ENTERPRISE_BUSINESS_CANCELATTENTION = "EnterPrise Business_cancelAttention";
	public static final String ENTERPRISE_BUSINESS_MESSAGEDETAILS = "EnterPrise Business_MessageDetails";
	public static final String ENTERPRISE_BUSINESS_MY_MESSAGE = "EnterPrise Business_my message";
	public static final String ENTERPRISE_BUSINESS_SET = "EnterPrise Business_set";
	public static final String ENTERPRISE_BUSINESS_CLOSE_ALL_NOTIFICATIONS = "EnterPrise Business_close all notifications";
	/**
	 * The trailing 2 is part of the text, so this value and ENTERPRISE_BUSINESS_MY_FAVORITES are
	 * separate identifiers, as are LAST_MONTH2 and LAST_MONTH below.
	 */
	public static final String ENTERPRISE_BUSINESS_MY_FAVORITES2 = "EnterPrise Business_my favorites2";
	public static final String ENTERPRISE_BUSINESS_LAST_MONTH2 = "EnterPrise Business_Last Month2";
	public static final String ENTERPRISE_BUSINESS_LAST_WEEK = "EnterPrise Business_Last Week";
	public static final String ENTERPRISE_BUSINESS_ORDER_TRACKING = "EnterPrise Business_order tracking";
	/**
	 * Builds on the order tracking value by adding another underscore-separated suffix, the same
	 * nesting used by the Last Month and Last Three Month entries.
	 */
	public static final String ENTERPRISE_BUSINESS_ORDER_TRACKING_FILTERING_CONDTIONS = "EnterPrise Business_order tracking_Filtering Condtions";
}
