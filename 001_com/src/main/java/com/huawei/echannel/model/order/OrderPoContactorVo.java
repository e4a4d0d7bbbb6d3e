/*
 * Links a contract number and PO number to an account name, with a last-update timestamp held as a
 * java.util.Date.
 */
package com.huawei.echannel.model.order;

import java.util.Date;

/**
 * @项目  poContactor信息的VO
 */

public class OrderPoContactorVo extends IsupplyBaseEntityVO{

	private static final long serialVersionUID = 7385240150305704702L;

	private String contractno;
	
	private String pono;
	
	private String account;
	
	/**
	 * Date is mutable, and the same reference is stored and returned, so changing the object
	 * outside also changes the value seen here.
	 */
	private Date lastUpdateDate;

	public String getContractno() {
		return contractno;
	}

	public void setContractno(String contractno) {
		this.contractno = contractno;
	}

	public String getPono() {
		return pono;
	}

	public void setPono(String pono) {
		this.pono = pono;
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
	
	
	
	
}
