/*
 * Response to the order batch detail query, carrying a list of OrderBatchDetailVo rows.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.IsupplyBaseListResponseVo;
import com.huawei.echannel.model.order.OrderBatchDetailVo;

public class OrderBatchDetailResponseVo extends IsupplyBaseListResponseVo<OrderBatchDetailVo>{
	private static final long serialVersionUID = 1L;
}
