/*
 * A common Serializable base for response objects, with no fields of its own.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;

/**
 * 返回对象的公共基类
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
