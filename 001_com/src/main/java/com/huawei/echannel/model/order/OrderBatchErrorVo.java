/*
 * Groups the error entries of one error stage of a batch under the stage name, alongside the batch
 * and contract numbers, account, last update time and a netJSONString text value. The entry list
 * is kept by reference and its elements are OrderBatchErrorInfoVo objects.
 */
package com.huawei.echannel.model.order;

import java.util.Date;
import java.util.List;

/**
 * 批次错误信息列表VO
 * error
 * */
public class OrderBatchErrorVo extends IsupplyBaseEntityVO
{
    private static final long serialVersionUID = 1L;
    
    
    /**
     * 错误阶段名称
     * */
    private String errorstagename;
    
    private List<OrderBatchErrorInfoVo> errorinfolist;
    
    /** 
     * batchNo
     * */
    private String batchNo;
    
    /** 
     * contractNO
     * */
    private String contractNO;
    
    /** 
     * lastUpdateDate
     * */
    private Date lastUpdateDate;
    
    /** 
     * account
     * */
    private String account;
    
    /** 
     * netJSONString
     * */
    private String netJSONString;
    
    public String getErrorstagename()
    {
        return errorstagename;
    }
    
    public void setErrorstagename(String errorstagename)
    {
        this.errorstagename = errorstagename;
    }
    
    public List<OrderBatchErrorInfoVo> getErrorinfolist()
    {
        return errorinfolist;
    }
    
    public void setErrorinfolist(List<OrderBatchErrorInfoVo> errorinfolist)
    {
        this.errorinfolist = errorinfolist;
    }

    /**
     * The property is batchNo with a lowercase o, so code addressing it by name must use that
     * spelling.
     */
    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getContractNO() {
        return contractNO;
    }

    public void setContractNO(String contractNO) {
        this.contractNO = contractNO;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Returned exactly as set; nothing here parses or checks the text.
     */
    public String getNetJSONString() {
        return netJSONString;
    }

    public void setNetJSONString(String netJSONString) {
        this.netJSONString = netJSONString;
    }

    /**
     * Prints only the stage name and the error list; batch and contract numbers, account, last
     * update time and netJSONString are left out. List elements lack their own toString, so each
     * shows as class name and hash code.
     */
    @Override
    public String toString() {
        return "OrderBatchErrorVo [errorstagename=" + errorstagename
                + ", errorinfolist=" + errorinfolist + "]";
    }
    
    
}
