/*
 * A project value object that adds no fields to its base.
 */
package com.huawei.echannel.povisibility.ui.model;

/**
 * 项目信息
 */
public class OrderProjectVo extends IsupplyBaseVo {

    private static final long serialVersionUID = 1L;
}
