/*
 * Serializable holder for two Strings, deliveryaddress and deliverycode, reached only through
 * plain getters and setters.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;

/**
 * Po详情中转Tab页数据模型
 */
public class OrderTransitDeliveryAddrVo implements Serializable {

    /**
     * Fixed at 1L so that adding members does not change the serialization identifier.
     */
    private static final long serialVersionUID = 1L;

    // 中转地
    private String deliveryaddress;

    // 接收地
    private String deliverycode;

    public String getDeliveryaddress() {
        return deliveryaddress;
    }

    public void setDeliveryaddress(String deliveryaddress) {
        this.deliveryaddress = deliveryaddress;
    }

    public String getDeliverycode() {
        return deliverycode;
    }

    public void setDeliverycode(String deliverycode) {
        this.deliverycode = deliverycode;
    }

}
