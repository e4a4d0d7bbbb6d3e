/*
 * Holds the string codes and labels used by the order screens: page size, category and follow
 * keys, purchase-order status codes, batch categories, result codes and per-table cache times.
 * Every member is a public static constant, and those that also appear in IsupplyOrderConstants
 * have the same values there.
 */
package com.huawei.echannel.utils;

/**
 * isupply 常量文件
 * 
 */
public class IsupplyConstants {
	/**
	 * 列表分页查询每页数量
	 */
	public static final String PAGE_SIZE = "10";
	/**
	 * Orders界面切换Category的key
	 */
	public static final String CATEGORY_KEY = "CurrCategory";
	/**
	 * 只和当前用户相关的PO
	 */
	public static final String CATEGORY_RELATED_TO_ME = "1";
	/**
	 * 与当前User关注的PO
	 */
	public static final String CATEGORY_FOLLOW = "2";
	/**
	 * 搜索的PO
	 */
	public static final String CATEGORY_SEARCH = "3";
	/**
	 * Follow状态key
	 */
	public static final String FOLLOW_KEY = "FollowStatus";
	/**
	 * 是
	 */
	public static final String YES = "Y";
	/**
	 * po model 模块化标签:所有
	 */
	public static final String PO_ALL = "0";
	/**
	 * PO 状态
	 */
	public static final String[] PO_STATUSSTR = { "All", "Under Review",
			"PO Processing", "Manufacture", "Ready for Delivery",
			"Partial Delivery", "In transit", "Partial arrival",
			"Completed arrival" };
	/**
	 * Each status code equals its index in PO_STATUSSTR, so "1" maps to Under Review and "8" to
	 * Completed arrival, while index 0, All, pairs with PO_ALL.
	 */
	public static final String PO_UNDER_REVIEW = "1";// 审核中
	public static final String PO_PROCESSING = "2";// 订单中
	public static final String PO_MANUFACTURE = "3";// 已生产
	public static final String PO_READY_FOR_DELIVERY = "4";// 已通知发货
	public static final String PO_PARTIAL_DELIVERY = "5";// 部分发货
	public static final String PO_IN_TRANSIT = "6";// 在途
	public static final String PO_PARTIAL_ARRIVAL = "7";// 部分到货
	public static final String PO_COMPLETED_ARRIVAL = "8";// 完成
	/**
	 * 结果码
	 */
	public static final String RESULT_0 = "0";
	public static final String RESULT_100 = "100";

	/**
	 * Category codes 0 to 3 stand for all, manufacture, shipment and arrival batches, in that
	 * order.
	 */
	public static final String BATCH_CATEGORY_ALL = "0";
	public static final String BATCH_CATEGORY_MANUFACTURE = "1";
	public static final String BATCH_CATEGORY_SHIPMENT = "2";
	public static final String BATCH_CATEGORY_ARRIVAL = "3";

	/**
	 * 数据库各表缓存时间
	 */
	public static final int DB_PO_BASIC_INFO_CACHE_TIME = 120;
	public static final int DB_PRODUCT_CACHE_TIME = 120;
	public static final int DB_BATCHLIST_CACHE_TIME = 120;
	public static final int DB_POSTATUS_CACHE_TIME = 2;
	public static final int DB_BOQ_CACHE_TIME = 120;
	public static final int DB_POLIST_CACHE_TIME = 120;
	public static final int DB_BATCHDETAIL_CACHE_TIME = 120;
	public static final int DB_BATCHERROR_CACHE_TIME = 120;
    public static final int DB_SHORTAGE_INFO_CACHE_TIME = 120;
    public static final int DB_TRANSIT_INFO_CACHE_TIME = 120;

}
