/*
 * Wraps the list of abnormal PO rows from one reply; the list is whatever was set, and it is null
 * if setResultlist was never called.
 */
package com.huawei.echannel.message.bean;

import java.util.List;

/**
 * 异常PO列表应答（geterroredpolist 的 BO）
 */
public class OrderPOAbnormalVo {

    private List<OrderMymsgPoAbnormalInfo> resultlist;

    public List<OrderMymsgPoAbnormalInfo> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<OrderMymsgPoAbnormalInfo> resultlist) {
        this.resultlist = resultlist;
    }
}
