/*
 * Request for a paged PO search by keyword and search type, optionally with erroredno. The two
 * full constructors differ only in erroredno, which the five-value form leaves null. The
 * no-argument form leaves every field null for setters to fill.
 */
package com.huawei.echannel.povisibility.ui.model.request;

public class OrderSearchPoRequestVo extends IsupplyBaseRequestVo {

    private static final long serialVersionUID = 1L;

    private String keyword;

    private String erroredno;

    private String searchtype;

    private String pageno; // String Y 页码默认为 1

    private String pagesize; // String Y 每页显示的记录数大于5小于50

    /**
     * This field hides the inherited one. getUseraccount and both full constructors use it,
     * whereas the inherited getUserAccount, with a capital A, reads the parent's field, which
     * stays unset here.
     */
    private String useraccount;

    public OrderSearchPoRequestVo() {
        super();
    }

    /**
     * All parameters are strings, so a swapped keyword, page or search type still compiles. The
     * order is account, keyword, pageno, pagesize, then searchtype last.
     */
    public OrderSearchPoRequestVo(String useraccount, String keyword, String pageno,
            String pagesize, String searchtype) {
        super();
        this.useraccount = useraccount;
        this.keyword = keyword;
        this.pageno = pageno;
        this.pagesize = pagesize;
        this.searchtype = searchtype;
    }

    public OrderSearchPoRequestVo(String useraccount, String keyword, String erroredno,
            String pageno, String pagesize, String searchtype) {
        super();
        this.useraccount = useraccount;
        this.keyword = keyword;
        this.erroredno = erroredno;
        this.pageno = pageno;
        this.pagesize = pagesize;
        this.searchtype = searchtype;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getErroredno() {
        return erroredno;
    }

    public void setErroredno(String erroredno) {
        this.erroredno = erroredno;
    }

    public String getSearchtype() {
        return searchtype;
    }

    public void setSearchtype(String searchtype) {
        this.searchtype = searchtype;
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

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    /**
     * Lists this class's own fields only, including its own useraccount rather than the inherited
     * one.
     */
    @Override
    public String toString() {
        return "OrderSearchPoRequestVo [useraccount=" + useraccount + ", keyword=" + keyword
                + ", erroredno=" + erroredno + ", pageno=" + pageno + ", pagesize=" + pagesize
                + ", searchtype=" + searchtype + "]";
    }

}
