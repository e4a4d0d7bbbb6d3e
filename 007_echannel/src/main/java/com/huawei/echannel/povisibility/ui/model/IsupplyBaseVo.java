/*
 * A common Serializable base for parameter and value objects, with no fields of its own.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;

/**
 * 通用参数基类
 */
public class IsupplyBaseVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
