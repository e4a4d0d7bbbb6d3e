/*
 * Holds one stage entry of a batch's history: the stage code and status, three stage dates kept as
 * plain text, and the account, contract number, batch number and last update time. Every setter
 * stores the value as given and every getter returns it unchanged, with no parsing or validation.
 */
package com.huawei.echannel.model.order;

import java.util.Date;

/**
 * 批次下的订单详情batchDetailHistory接口返回历史信息VO
 */
public class OrderBatchDetailHistoryVo extends IsupplyBaseEntityVO
{
	private static final long serialVersionUID = 1L;

    /**
     * 阶段代码
     * */
    private String stagecode;
    /**
     * 阶段状态
     * */
    private String stagestatus;
    /**
     * 请求日期
     * */
    private String requestdate;
    /**
     * 承诺日期
     * */
    private String promisedate;
    /**
     * 完成日期
     * */
    private String achievementdate;
    /**
     * lastUpdateDate
     * */
    private Date lastUpdateDate;
    /**
     * account
     */
    private String account;
    /**
     * 合同号
     */
    private String contractNO;
    /**
     * 批次号
     */
    private String batchNO;

    
    
    public String getStagecode()
    {
        return stagecode;
    }
    public void setStagecode(String stagecode)
    {
        this.stagecode = stagecode;
    }
    public String getStagestatus()
    {
        return stagestatus;
    }
    public void setStagestatus(String stagestatus)
    {
        this.stagestatus = stagestatus;
    }
    public String getRequestdate()
    {
        return requestdate;
    }
    /**
     * The date is stored as text in whatever format the caller supplies; nothing here parses it,
     * so an empty or malformed value is kept as is.
     */
    public void setRequestdate(String requestdate)
    {
        this.requestdate = requestdate;
    }
    public String getPromisedate()
    {
        return promisedate;
    }
    public void setPromisedate(String promisedate)
    {
        this.promisedate = promisedate;
    }
    public String getAchievementdate()
    {
        return achievementdate;
    }
    public void setAchievementdate(String achievementdate)
    {
        this.achievementdate = achievementdate;
    }
    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this entry's
     * last update time.
     */
    public Date getLastUpdateDate()
    {
        return lastUpdateDate;
    }
    public void setLastUpdateDate(Date lastUpdateDate)
    {
        this.lastUpdateDate = lastUpdateDate;
    }
    public String getAccount()
    {
        return account;
    }
    public void setAccount(String account)
    {
        this.account = account;
    }
	public String getContractNO() {
		return contractNO;
	}
	public void setContractNO(String contractNO) {
		this.contractNO = contractNO;
	}
	public String getBatchNO() {
		return batchNO;
	}
	public void setBatchNO(String batchNO) {
		this.batchNO = batchNO;
	}
	/**
	 * Prints all nine fields in declaration order; lastUpdateDate uses Date.toString and unset
	 * fields print as null.
	 */
	@Override
	public String toString() {
		return "OrderBatchDetailHistoryVo [stagecode=" + stagecode
				+ ", stagestatus=" + stagestatus + ", requestdate="
				+ requestdate + ", promisedate=" + promisedate
				+ ", achievementdate=" + achievementdate + ", lastUpdateDate="
				+ lastUpdateDate + ", account=" + account + ", contractNO="
				+ contractNO + ", batchNO=" + batchNO + "]";
	}
    
}
