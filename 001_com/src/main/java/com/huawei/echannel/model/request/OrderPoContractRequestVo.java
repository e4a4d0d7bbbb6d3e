/*
 * Request object for a filtered, paged list, holding category, postatus and projectcode filters
 * with page number and page size, all as strings and set only through setters.
 */
package com.huawei.echannel.model.request;

public class OrderPoContractRequestVo extends IsupplyBaseRequestVo {
    private static final long serialVersionUID = 1L;
    private String category;
    private String postatus;
    private String projectcode;
    /**
     * Paging values are plain strings, so this class does no parsing or range check; a null or
     * non-numeric value passes through unchanged.
     */
    private String pageno;
    private String pagesize;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPostatus() {
        return postatus;
    }

    public void setPostatus(String postatus) {
        this.postatus = postatus;
    }

    public String getProjectcode() {
        return projectcode;
    }

    public void setProjectcode(String projectcode) {
        this.projectcode = projectcode;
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

}
