/*
 * Typed list response for order performance whose element type is OrderBoqProductVo, adding
 * nothing beyond the generic base class.
 */
package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.IsupplyBaseListResponseVo;
import com.huawei.echannel.povisibility.ui.model.OrderBoqProductVo;

public class OrderPerformResponseVo extends IsupplyBaseListResponseVo<OrderBoqProductVo> {
    /** 使用serialVersionUID来确定类版本 */
    private static final long serialVersionUID = 1L;
}
