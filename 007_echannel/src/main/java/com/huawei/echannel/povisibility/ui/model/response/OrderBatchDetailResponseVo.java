package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.IsupplyBaseListResponseVo;
import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailVo;

/**
 * 功能、职责：order_performance批次明细列表
 */
public class OrderBatchDetailResponseVo extends IsupplyBaseListResponseVo<OrderBatchDetailVo> {
    /** 使用serialVersionUID来确定类版本 */
    private static final long serialVersionUID = 1L;
    
}
