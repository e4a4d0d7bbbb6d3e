/*
 * A batch error response: the generic list response with its element type fixed to
 * OrderBatchErrorVo.
 */
package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.IsupplyBaseListResponseVo;
import com.huawei.echannel.povisibility.ui.model.OrderBatchErrorVo;

/**
 * 批次异常信息返回：按环节的异常列表
 */
public class OrderBatchErrorResponseVo extends IsupplyBaseListResponseVo<OrderBatchErrorVo> {

    private static final long serialVersionUID = 1L;
}
