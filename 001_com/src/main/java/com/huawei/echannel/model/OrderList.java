/*
 * Serializable holder for one list of order rows under result; the list is stored and returned by
 * reference and is null until set.
 */
package com.huawei.echannel.model;

import java.io.Serializable;
import java.util.List;

/**
 * findOrderListSimple 返回的一页订单
 */
public class OrderList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<OrderInfo> result;

    public List<OrderInfo> getResult() {
        return result;
    }

    public void setResult(List<OrderInfo> result) {
        this.result = result;
    }
}
