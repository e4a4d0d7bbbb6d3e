/*
 * Carries the query parameters for a shortage lookup: contract and batch numbers plus paging. The
 * caller fills it through setters before sending.
 */
package com.huawei.echannel.model.request;

import java.io.Serializable;

/**
 * 欠货查询参数（getshortageinfo）
 */
public class OrderShortAgeRequestVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String contractno;
    private String batchno;
    /**
     * A primitive int, so an unset page number reads as 0.
     */
    private int pageno;
    /**
     * A boxed Integer, so an unset page size stays null and can be told apart from an explicit 0.
     */
    private Integer pagesize;

    public String getContractno() {
        return contractno;
    }

    public void setContractno(String contractno) {
        this.contractno = contractno;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public int getPageno() {
        return pageno;
    }

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }

    public Integer getPagesize() {
        return pagesize;
    }

    public void setPagesize(Integer pagesize) {
        this.pagesize = pagesize;
    }
}
