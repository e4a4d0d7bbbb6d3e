/*
 * Response to the order status query, carrying a list of OrderPoStatusVo rows.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.IsupplyBaseListResponseVo;
import com.huawei.echannel.model.order.OrderPoStatusVo;

/**
 *  对订单状态进行查询,返回数据
 */
public class OrderPoStatusResponseVo extends IsupplyBaseListResponseVo<OrderPoStatusVo>{
	private static final long serialVersionUID = 1L;
}
