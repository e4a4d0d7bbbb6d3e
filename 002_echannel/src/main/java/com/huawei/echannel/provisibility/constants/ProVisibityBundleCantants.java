/*
 * Holds shared constants for the project visibility screens: request parameter values, status and
 * category codes, the display labels that go with them, cache lifetimes, page sizes and colours.
 * Codes and label arrays line up by index. PO_STATUSSTR[i] is the label for PO status code i, from
 * PO_ALL "0" to PO_COMPLETED_ARRIVAL "8", and BATCH_CATEGORYSTR[i] matches BATCH_CATEGORY_ALL "0"
 * to BATCH_CATEGORY_ARRIVAL "3". The only instance members are two getters that return static
 * arrays.
 */
package com.huawei.echannel.provisibility.constants;

import android.graphics.Color;

public class ProVisibityBundleCantants {
    /**
     * 默认pagesize定义，设置服务端
     */
    public static final String PAGE_SIZE = "10";

    /**
     * 表示"搜索条件"的字段名称
     **/
    public static final String CATEGORY_KEY = "CurrCategory";

    /**
     * POFragment以及BATCHFragment 关注的情况
     */
    public static final String FOLLOW_KEY = "FollowStatus";
    /**
     * 請求参数 关注操作 0为增加关注
     */
    public static final String FOLLOWS_ACTION_ADD = "0";

    /**
     * 請求参数 关注操作 1为删除关注
     */
    public static final String FOLLOWS_ACTION_DEL = "1";

    /**
     * 合同列表 格式化
     **/
    public static final String[] PO_STATUSSTR = new String[]{"All",
            "Under Review", "PO Processing", "Manufacture",
            "Ready for Delivery", "Partial Delivery", "In transit",
            "Partial arrival", "Completed arrival"};

    /**
     * 表示"所有合同"
     **/
    public static final String PO_ALL = "0";

    /**
     * 表示"待审核"
     **/
    public static final String PO_UNDER_REVIEW = "1";

    /**
     * 表示"po处理中"
     **/
    public static final String PO_PROCESSING = "2";

    /**
     * 表示"生产中"
     **/
    public static final String PO_MANUFACTURE = "3";

    /**
     * 表示"待发货"
     **/
    public static final String PO_READY_FOR_DELIVERY = "4";

    /**
     * 表示"部分发货"
     **/
    public static final String PO_PARTIAL_DELIVERY = "5";

    /**
     * 表示"在途"
     **/
    public static final String PO_IN_TRANSIT = "6";

    /**
     * 表示"部分到货"
     **/
    public static final String PO_PARTIAL_ARRIVAL = "7";

    /**
     * 表示"完成到货"
     **/
    public static final String PO_COMPLETED_ARRIVAL = "8";

    /**表示搜索合同编码**/
    public static final String PO_SEARCH_BY_CONTRACT = "0";
    /**
     * Search-type codes continue from PO_SEARCH_BY_CONTRACT, with 1 selecting a PO number search.
     */
    public static final String PO_SEARCH_BY_PONUMBER = "1";
    /**
     * 2 selects a project search. SEARCHTYPEID below holds separate integer ids (0, 1, 4) paired
     * with SEARCHTYPESTR, not these strings.
     */
    public static final String PO_SEARCH_BY_PROJECT = "2";


    /**
     * 批次状态
     **/
    public static final String[] BATCH_CATEGORYSTR = new String[]{"All",
            "Manufacture", "Ship", "Arrival"};

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the labels
     * for every other user.
     */
    public String[] getCategoryStr() {
        return BATCH_CATEGORYSTR;
    }

    /**
     * Returns SEARCHTYPESTR, whose entries pair by index with SEARCHTYPEID; for example, index 2
     * pairs the project-name label with id 4.
     */
    public String[] getSearchtypeStr() {
        return SEARCHTYPESTR;
    }

    /**
     * 表示"合同查询类型"，合同号
     **/
    public static final int[] SEARCHTYPEID = new int[]{0, 1, 4};

    /**
     * 表示"合同查询类型"
     **/
    public static final String[] SEARCHTYPESTR = new String[]{"合同号",
            "po号(默认)", "项目名称"};

    /**
     * 表示"关注方式"
     **/
    public static final String CATEGORY_RELATED_TO_ME = "1";

    /**
     * 表示"关注方式"
     **/
    public static final String CATEGORY_SEARCH = "3";

    /**
     * 表示"关注方式"
     **/
    public static final String CATEGORY_FOLLOW = "2";

    /**
     * 表示"批次状态"，全部
     **/
    public static final String BATCH_CATEGORY_ALL = "0";

    /**
     * 表示"批次状态"
     **/
    public static final String BATCH_CATEGORY_MANUFACTURE = "1";

    /**
     * 表示"批次状态"
     **/
    public static final String BATCH_CATEGORY_SHIPMENT = "2";

    /**
     * 表示"批次状态"
     **/
    public static final String BATCH_CATEGORY_ARRIVAL = "3";

    /**
     * 记录表示"加载合同执行情况中数据库中数据的有效时间"
     **/
    public static final int DB_POSTATUS_CACHE_TIME = 2;

    /**
     * 批次"产品信息"加载出後记录有效2小时
     **/
    public static final int DB_PRODUCT_CACHE_TIME = 120;

    /**
     * 批次"批次信息"加载出後记录有效2小时
     **/
    public static final int DB_BATCHLIST_CACHE_TIME = 120;

    /**
     * 批次"批次详情"加载出後记录有效2小时
     **/
    public static final int DB_BATCHDETAIL_CACHE_TIME = 120;

    /**
     * 批次"批次异常信息"加载出來後记录有效2小时
     **/
    public static final int DB_BATCHERROR_CACHE_TIME = 120;


    /** 合同部份缓存时间 **/
    /**
     * "合同列表"加载出來後记录有效2小时
     **/
    public static final int DB_POLIST_CACHE_TIME = 120;

    /**
     * "合同基本信息"加载出來後记录有效2小时
     **/
    public static final int DB_PO_BASIC_INFO_CACHE_TIME = 120;

    /**
     * "合同运输信息"加载出來後记录有效2小时
     **/
    public static final int DB_TRANSIT_INFO_CACHE_TIME = 120;

    /**
     * "合同物料信息"加载出來後记录有效2小时
     **/
    public static final int DB_BOQ_CACHE_TIME = 120;

    /**
     * "合同短缺信息"加载出來後记录有效2小时
     **/
    public static final int DB_SHORTAGE_INFO_CACHE_TIME = 120;

    /**
     * "合同一页加载数"
     **/
    public static final int PO_PAGE_SIZE = 20;


    /**
     * Three opaque colours built with Color.rgb, which packs alpha 255 with the given red, green
     * and blue channels.
     */
    public static final int[] PRODUCT_COLORS = new int[]{
            Color.rgb(97, 190, 255), Color.rgb(161, 238, 5),
            Color.rgb(255, 210, 0)

    };
}
