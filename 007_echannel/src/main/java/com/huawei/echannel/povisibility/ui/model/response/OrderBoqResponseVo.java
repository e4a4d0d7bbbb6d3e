/*
 * Carries a BOQ query result as two parallel lists, product rows in productlist and summary rows
 * in resultlist, on top of whatever IsupplyBaseResponseVo supplies.
 */
package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.OrderBoqProductVo;
import com.huawei.echannel.povisibility.ui.model.OrderBoqVo;

import java.util.List;

/**
 * 功能、职责：boq查询总体统计结果显示
 */
public class OrderBoqResponseVo extends IsupplyBaseResponseVo {
    /** 使用serialVersionUID来确定类版本 */
    private static final long serialVersionUID = 1L;

    /**
     * Both setters store the given list reference as is, and each list stays null until its setter
     * runs.
     */
    private List<OrderBoqProductVo> productlist; 
    
    private List<OrderBoqVo> resultlist;

    public List<OrderBoqProductVo> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<OrderBoqProductVo> productlist) {
        this.productlist = productlist;
    }

    public List<OrderBoqVo> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<OrderBoqVo> resultlist) {
        this.resultlist = resultlist;
    }
    
}
