/*
 * Serializable statistics row holding an order id, product name and type, a total quantity stored
 * as a string, and the chart BarData built for it. The accessors are plain and have no defaults or
 * checks, so every field starts null and totalqty is never parsed here.
 */
package com.huawei.echannel.provisibility.modle;

import com.github.mikephil.charting.data.BarData;

import java.io.Serializable;

public class OrderStaticsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    /** ID */
    private String man_order;
    /** 产品型号 */
    private String productname;
    /** 产品描述 */
    private String producttype;
    /** 总数量 */
    private String totalqty;

    /**
     * BarData comes from the MPAndroidChart library. When this entity is serialized, this field
     * must hold null or a serializable object, or writeObject throws NotSerializableException.
     */
    private BarData barData;

    public String getMan_order() {
        return man_order;
    }

    public void setMan_order(String man_order) {
        this.man_order = man_order;
    }

    public String getTotalqty() {
        return totalqty;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductname() {
        return productname;
    }

    public String getProducttype() {
        return producttype;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    public void setTotalqty(String totalqty) {
        this.totalqty = totalqty;
    }

    public void setBarData(BarData mBarData) {
        barData = mBarData;

    }

    public BarData getBarData() {
        return barData;
    }

}
