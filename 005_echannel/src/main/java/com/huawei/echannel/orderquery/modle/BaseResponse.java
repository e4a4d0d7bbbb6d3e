package com.huawei.echannel.orderquery.modle;

import java.io.Serializable;

/**
 * 接口返回的行记录的公共部分：行号
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not read from JSON here: PerformanceStatusInfo keeps its own rowIdx field, and Gson refuses
     * two fields of one name in a class hierarchy.
     */
    private transient String rowIdx;

    public String getRowIdx() {
        return rowIdx;
    }

    public void setRowIdx(String rowIdx) {
        this.rowIdx = rowIdx;
    }
}
