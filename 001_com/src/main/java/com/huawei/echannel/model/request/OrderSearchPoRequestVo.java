/*
 * Request object for a keyword search, carrying user account, keyword, page number, page size,
 * search type and an optional erroredno string. The two argument constructors differ only by
 * erroredno; the five-argument form leaves it null.
 */
package com.huawei.echannel.model.request;

/**
 * @ClassName: OrderSearchPoRequestVo.java
 * 
 * 搜索PO请求对象
 */
public class OrderSearchPoRequestVo extends IsupplyBaseRequestVo {
    private static final long serialVersionUID = 1L;
    /**
     * This account is distinct from the base class one: getUseraccount and getUserAccount are
     * different methods over different fields, and the constructors fill only this field, so
     * getUserAccount stays null unless setUserAccount is called.
     */
    private String useraccount;
    private String keyword;
    private String pageno;
    private String pagesize;
    private String erroredno;
    private String searchtype;

    public OrderSearchPoRequestVo() {
    }

    public OrderSearchPoRequestVo(String useraccount, String keyword, String pageno, String pagesize, String searchtype) {
        this.useraccount = useraccount;
        this.keyword = keyword;
        this.pageno = pageno;
        this.pagesize = pagesize;
        this.searchtype = searchtype;
    }

    /**
     * Parameter order matters here: erroredno sits between keyword and pageno, and since all six
     * are strings, a swapped argument still compiles.
     */
    public OrderSearchPoRequestVo(String useraccount, String keyword, String erroredno, String pageno, String pagesize, String searchtype) {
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
     * Prints only this class's fields, so the inherited user account never appears in the output.
     */
    @Override
    public String toString() {
        return "OrderSearchPoRequestVo [useraccount=" + useraccount + ", keyword=" + keyword + ", erroredno=" + erroredno + ", pageno=" + pageno
                + ", pagesize=" + pagesize + ", searchtype=" + searchtype + "]";
    }

}
