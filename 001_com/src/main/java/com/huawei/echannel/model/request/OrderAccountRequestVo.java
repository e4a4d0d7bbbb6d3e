/*
 * Adds no fields of its own, so only the inherited user account travels with this request.
 */
package com.huawei.echannel.model.request;

public class OrderAccountRequestVo extends IsupplyBaseRequestVo {
    private static final long serialVersionUID = 1L;
}
