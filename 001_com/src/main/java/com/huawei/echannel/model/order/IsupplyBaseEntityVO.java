/*
 * Empty serializable base that the order value objects here extend.
 */
package com.huawei.echannel.model.order;

public class IsupplyBaseEntityVO extends IsupplyBaseVo
{
    private static final long serialVersionUID = 1L;   

}
