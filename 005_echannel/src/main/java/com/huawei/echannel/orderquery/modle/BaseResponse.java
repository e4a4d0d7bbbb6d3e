package com.huawei.echannel.orderquery.modle;

import java.io.Serializable;

/**
 * 接口返回的行记录的公共部分：行号
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rowIdx;

    public String getRowIdx() {
        return rowIdx;
    }

    public void setRowIdx(String rowIdx) {
        this.rowIdx = rowIdx;
    }
}
