/*
 * Holds one row of product statistics: product type and name, a total quantity, and a prepared
 * MPAndroidChart BarData for that row's bar chart. All four values are set through setters and
 * read back unchanged.
 */
package com.huawei.echannel.model.order;

import com.github.mikephil.charting.data.BarData;
import java.io.Serializable;

/**
 * 产品统计的一行：产品、总数与各阶段的柱状图数据
 */
public class OrderStaticsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String producttype;
    private String productname;
    /**
     * The total is kept as the text it arrives as, so any arithmetic needs parsing first.
     */
    private String totalqty;
    /**
     * Ready-to-draw chart data, built elsewhere and handed straight to a bar chart.
     */
    private BarData barData;

    public String getProducttype() {
        return producttype;
    }

    public void setProducttype(String producttype) {
        this.producttype = producttype;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getTotalqty() {
        return totalqty;
    }

    public void setTotalqty(String totalqty) {
        this.totalqty = totalqty;
    }

    public BarData getBarData() {
        return barData;
    }

    public void setBarData(BarData barData) {
        this.barData = barData;
    }
}
