/*
 * Request carrying only the user account inherited from IsupplyBaseRequestVo.
 */
package com.huawei.echannel.povisibility.ui.model.request;

public class OrderAccountRequestVo extends IsupplyBaseRequestVo {

    private static final long serialVersionUID = 1L;

    public OrderAccountRequestVo() {
        super();
    }

}
