/*
 * Response to the order project query, carrying a list of OrderProjectVo rows.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.IsupplyBaseListResponseVo;
import com.huawei.echannel.model.order.OrderProjectVo;

public class OrderProjectResponseVo extends IsupplyBaseListResponseVo<OrderProjectVo>{
	private static final long serialVersionUID = 1L;
}
