/*
 * A batch-detail response: the base response fields plus a list of batch details that is only
 * read.
 */
package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailVo;

import java.util.List;

/**
 * 批次详情返回：resultlist 中是批次详情
 */
public class IsupplyListResponseVo extends IsupplyBaseResponseVo {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the response carries no list.
     */
    private List<OrderBatchDetailVo> resultlist;

    public List<OrderBatchDetailVo> getResultlist() {
        return resultlist;
    }
}
