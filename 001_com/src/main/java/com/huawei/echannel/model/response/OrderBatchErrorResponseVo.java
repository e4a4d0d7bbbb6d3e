/*
 * Binds the generic isupply list response base to batch error entries, adding no fields of its
 * own.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.IsupplyBaseListResponseVo;
import com.huawei.echannel.model.order.OrderBatchErrorVo;

/**
 * 批次异常信息返回
 */
public class OrderBatchErrorResponseVo extends IsupplyBaseListResponseVo<OrderBatchErrorVo> {
    private static final long serialVersionUID = 1L;

}
