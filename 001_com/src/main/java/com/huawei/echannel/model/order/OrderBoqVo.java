/*
 * Holds the boq header of an order in a batch: boq number and type with the contract number,
 * account and last update time. Accessors store and return values unchanged, and without its own
 * toString it prints as class name and hash code.
 */
package com.huawei.echannel.model.order;

import java.util.Date;

/**
 * 批次下订单的boq信息返回VO
 */
public class OrderBoqVo extends IsupplyBaseEntityVO
{
	private static final long serialVersionUID = 1L;
    /**
     * boq号
     * */
    private String boqno;
    /**
     * boq类型
     * */
    private String boqtype;
    /**
     * 合同号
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

	public String getBoqtype() {
		return boqtype;
	}
	public void setBoqtype(String boqtype) {
		this.boqtype = boqtype;
	}
	public String getBoqno() {
		return boqno;
	}
	public void setBoqno(String boqno) {
		this.boqno = boqno;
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
	/**
	 * Stores the caller's Date object itself, so later changes to it show here.
	 */
	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	
	
	
}
