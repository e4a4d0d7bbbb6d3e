/*
 * Response to the BOQ query on an order's devices, carrying a list of OrderBoqProductVo items.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.IsupplyBaseListResponseVo;
import com.huawei.echannel.model.order.OrderBoqProductVo;

/**
 * 对订单设备的boq进行查询,返回数据
 */
public class BoqProductResponseVo extends IsupplyBaseListResponseVo<OrderBoqProductVo>{
	private static final long serialVersionUID = 1L;
}
