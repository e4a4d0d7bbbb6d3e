/*
 * Response to the order perform query, carrying a list of OrderBoqProductVo items, the same
 * element type the BOQ product response uses.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.IsupplyBaseListResponseVo;
import com.huawei.echannel.model.order.OrderBoqProductVo;

public class OrderPerformResponseVo extends IsupplyBaseListResponseVo<OrderBoqProductVo> {

	private static final long serialVersionUID = 1L;

}
