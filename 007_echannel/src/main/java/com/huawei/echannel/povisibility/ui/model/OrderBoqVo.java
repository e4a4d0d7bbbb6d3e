/*
 * A BOQ value object that adds no fields to its base.
 */
package com.huawei.echannel.povisibility.ui.model;

/**
 * BOQ 信息
 */
public class OrderBoqVo extends IsupplyBaseVo {

    private static final long serialVersionUID = 1L;
}
