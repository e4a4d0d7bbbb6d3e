/*
 * Shared constants: message codes for rep-office and region queries, page sizes as a string and as
 * an int, and the "Y" flag value.
 */
package com.huawei.echannel.povisibility.ui.model.response;

/**
 * 公共变量类
 */
public class IsupplyConstants {

    public static final int MSG_CODE_QUERY_REP_OFFICE = 20001;
    public static final int MSG_CODE_QUERY_REGION = 20002;

    public static final String PAGE_SIZE = "10";

    public static final String YES = "Y";

    /**
     * PO订单每页显示多少行
     */
    public static final int PO_PAGE_SIZE = 10;
}
