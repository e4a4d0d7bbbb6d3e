/*
 * Holds order-screen constants, plus a lazily created instance whose two getters hand out the
 * search-type and batch-category label arrays. Most values repeat those in IsupplyConstants. The
 * members found only here are the int PO page size, the search types, the product colors and the
 * follow actions.
 */
package com.huawei.echannel.utils;

import android.graphics.Color;

/**
 * 项目名称：ISupply
 * 类的实现描述：常量维护
 */
public class IsupplyOrderConstants {
	/**
	 * This is the int 20, separate from the string PAGE_SIZE of "10" below.
	 */
	public static final int PO_PAGE_SIZE=20;
	public static final String PAGE_SIZE = "10";
	public static final String CATEGORY_KEY = "CurrCategory";//Order界面切换Category的key
	public static final String CATEGORY_RELATED_TO_ME = "1";//只和当前用户相关的PO
	public static final String CATEGORY_FOLLOW = "2";//与当前User关注的PO
	public static final String CATEGORY_SEARCH = "3";//搜索的PO
	public static final String FOLLOW_KEY = "FollowStatus";//Follow状态key
	public static final String PO_ALL = "0";//po model 模块化标签:所有
    /**
     * po model 模块化标签:按合同号搜索
     */
    public final  static String PO_SEARCH_BY_CONTRACT = "0";

    /**
     * po model 模块化标签:按po号搜索
     */
    public final  static String PO_SEARCH_BY_PONUMBER = "1";

    /**
     * po model 模块化标签:按项目名称搜索
     */
    public final  static String PO_SEARCH_BY_PROJECT = "2";

    /**
     * po model 模块化标签:搜索类型ID
     */
    public final  static int[] SEARCHTYPEID = new int[]{0,1,4};

    /**
     * po model 模块化标签:合同号/ po号/ 项目名称
     */
    public final  static String[] SEARCHTYPESTR = 
    new String[]{"合同号", "po号(默认)", "项目名称"};

    /**
     * Created on the first getInstance call and reused afterward; it carries no state and only
     * serves the two getters.
     */
    private static IsupplyOrderConstants mInstance;

    private IsupplyOrderConstants() {
    }

    public static IsupplyOrderConstants getInstance() {
        if (mInstance == null) {
            mInstance = new IsupplyOrderConstants();
        }
        return mInstance;
    }

    /**
     * The three labels line up by position with SEARCHTYPEID {0,1,4} and with the PO_SEARCH_BY_*
     * codes 0 to 2, so the project-name label at index 2 carries id 4. The static array itself is
     * returned, so writing into it changes the labels for all callers.
     */
    public String[] getSearchtypeStr() {
        return SEARCHTYPESTR;
    }

    /**
     * Index matches the BATCH_CATEGORY_* codes: 0 All, 1 Manufacture, 2 Ship, 3 Arrival.
     */
    public String[] getCategoryStr() {
        return BATCH_CATEGORYSTR;
    }

    /**
     * Status code "n" is the label at index n, with the same pairing as in IsupplyConstants.
     */
    public final static String[] PO_STATUSSTR = new String[]{"All", "Under Review",
    "PO Processing", "Manufacture", "Ready for Delivery", "Partial Delivery", "In transit",
    "Partial arrival", "Completed arrival"};
    public final static String PO_UNDER_REVIEW="1";//审核中
    public final static String PO_PROCESSING="2";//订单中
    public final static String PO_MANUFACTURE="3";//已生产
    public final static String PO_READY_FOR_DELIVERY="4";//已通知发货
    public final static String PO_PARTIAL_DELIVERY="5";//部分发货
    public final static String PO_IN_TRANSIT="6";//在途
    public final static String PO_PARTIAL_ARRIVAL="7";//部分到货
    public final static String PO_COMPLETED_ARRIVAL="8";//完成
    public final static String BATCH_CATEGORY_ALL = "0";//基础信息页：batchlist 所有
    public final static String BATCH_CATEGORY_MANUFACTURE = "1";//基础信息页：batchlist 生产
    public final static String BATCH_CATEGORY_SHIPMENT = "2";//基础信息页：batchlist ship
    public final static String BATCH_CATEGORY_ARRIVAL = "3";//基础信息页：batchlist 到货
    public final static String[] BATCH_CATEGORYSTR = new String[]{"All",
    "Manufacture", "Ship", "Arrival"};  
    /**
     * Three opaque colors packed as ARGB ints by Color.rgb.
     */
    public final static int[] PRODUCT_COLORS = new int[]{
        Color.rgb(97, 190, 255),
        Color.rgb(161, 238, 5),
        Color.rgb(255, 210, 0)
    };
    
    /**
     * 加关注
     */
    public final static String FOLLOWS_ACTION_ADD = "0";
    /**
     * 取消关注
     */
    public final static String FOLLOWS_ACTION_DEL = "1";

    /**
     * 数据库各表缓存时间
     */
    public static final int DB_PO_BASIC_INFO_CACHE_TIME = 120;
    public static final int DB_PRODUCT_CACHE_TIME = 120;
    public static final int DB_BATCHLIST_CACHE_TIME = 120;
    /**
     * The status table's cache time, 2, is far shorter than the 120 used by every other table
     * here.
     */
    public static final int DB_POSTATUS_CACHE_TIME = 2;
    public static final int DB_BOQ_CACHE_TIME =  120;
    public static final int DB_POLIST_CACHE_TIME =  120;
    public static final int DB_BATCHDETAIL_CACHE_TIME =  120;
    public static final int DB_BATCHERROR_CACHE_TIME =  120;
    public static final int DB_SHORTAGE_INFO_CACHE_TIME =  120;
    public static final int DB_TRANSIT_INFO_CACHE_TIME =  120;
}
