package com.huawei.echannel.model.request;

public class OrderBatchRequestVo extends IsupplyBaseRequestVo {
    private static final long serialVersionUID = 1L;
    private String contractno;
    private String batchno;
    private String category;
    private String pageno;
    private String pagesize;

    /**
     * Leaves every field null, so callers must fill it through the setters.
     */
    public OrderBatchRequestVo() {
    }

    /**
     * 
     * Create an instance and saves contract and paging data.
     * 
     * @param contractno 合同号
     * @param pageno 页码
     * @param pagesize 每页数量
     * @param category PO 类型【合同种类】
     */
    public OrderBatchRequestVo(String contractno, String category, String pageno, String pagesize) {
        // Paging form: batchno stays null. Page values are kept as strings and are not checked as
        // numbers here.
        this.contractno = contractno;
        this.category = category;
        this.pageno = pageno;
        this.pagesize = pagesize;
    }

    /**
     * 
     * Create an instance and saves batch object data.
     * 
     * @param contractno 合同号
     * @param batchno 批次
     * @param pageno 页码
     */
    public OrderBatchRequestVo(String contractno, String batchno, String pageno) {
        // Batch form: category and pagesize stay null. All parameters are Strings, so mixing up
        // their order still compiles.
        this.contractno = contractno;
        this.batchno = batchno;
        this.pageno = pageno;
    }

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPageno() {
        return pageno;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    @Override
    public String toString() {
        // Prints only this class's fields, not the inherited user account.
        return "OrderBatchRequestVo [contractno=" + contractno + ", batchno=" + batchno + ", category=" + category + ", pageno=" + pageno
                + ", pagesize=" + pagesize + "]";
    }

}
