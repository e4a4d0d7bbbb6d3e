/*
 * One receiving address of a batch, with a single address string that can be read and set.
 */
package com.huawei.echannel.povisibility.ui.model;

/**
 * 批次的一个收货地址（中国批次详情按地址分组）
 */
public class OrderPoInfoVo2 extends IsupplyBaseVo {

    private static final long serialVersionUID = 1L;

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
