/*
 * Response body of an isupply list call: a return code and a list of batch detail entries, each
 * passed through unchanged by its getter and setter.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.OrderBatchDetailVo;
import java.io.Serializable;
import java.util.List;

/**
 * isupply 列表返回（批次详情）
 */
public class IsupplyListResponseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String returncode;
    /**
     * Stays null until set, so callers must handle a missing list as well as an empty one.
     */
    private List<OrderBatchDetailVo> resultlist;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public List<OrderBatchDetailVo> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<OrderBatchDetailVo> resultlist) {
        this.resultlist = resultlist;
    }
}
