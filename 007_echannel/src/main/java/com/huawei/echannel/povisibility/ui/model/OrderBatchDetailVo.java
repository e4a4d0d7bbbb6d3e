/*
 * Groups the two lists that make up one batch detail: its stage history records and its product
 * records. The class only stores and returns the lists it is given. toString includes each
 * element's own toString through the List's formatting.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;
import java.util.List;

public class OrderBatchDetailVo implements Serializable {
    private static final long serialVersionUID = 1L;

    // 秩序节点列表
    private List<OrderBatchDetailHistoryVo> historylist;

    // 产品列表
    private List<OrderBatchDetailProductVo> productlist;

    public List<OrderBatchDetailHistoryVo> getHistorylist() {
        return historylist;
    }

    public void setHistorylist(List<OrderBatchDetailHistoryVo> historylist) {
        this.historylist = historylist;
    }

    public List<OrderBatchDetailProductVo> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<OrderBatchDetailProductVo> productlist) {
        this.productlist = productlist;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which lists its elements' toString output in
        // brackets; a null list prints as "null".
        return "OrderBatchDetailVo [historylist=" + historylist + ", productlist=" + productlist + "]";
    }

}
