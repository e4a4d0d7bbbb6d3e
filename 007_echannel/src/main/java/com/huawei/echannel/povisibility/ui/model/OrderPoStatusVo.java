/*
 * One row of PO counts by status: a status code, its name, and how many POs have it.
 */
package com.huawei.echannel.povisibility.ui.model;

/**
 * PO 状态统计：状态编码、状态名与该状态的 PO 数量
 */
public class OrderPoStatusVo extends IsupplyBaseVo {

    private static final long serialVersionUID = 1L;

    private String postatuscode;

    private String postatusname;

    /**
     * The count is kept as a String, so callers must parse it before doing any arithmetic.
     */
    private String count;

    public String getPostatuscode() {
        return postatuscode;
    }

    public String getPostatusname() {
        return postatusname;
    }

    public String getCount() {
        return count;
    }
}
