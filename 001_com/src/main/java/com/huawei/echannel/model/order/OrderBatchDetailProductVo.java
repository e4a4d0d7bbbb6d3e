/*
 * Holds one product line of a batch detail: product name, quantity and the topreq value as text,
 * with the account, contract number, batch number and last update time; accessors store and return
 * values unchanged.
 */
package com.huawei.echannel.model.order;

import java.util.Date;

/**
 * 批次下的订单详情batchDetail接口返回产品列表VO
 */
public class OrderBatchDetailProductVo extends IsupplyBaseEntityVO
{
	private static final long serialVersionUID = 1L;

    /**
     * 产品名称
     * */
	private String productname;
	/**
	 * 产品数量
	 * */
	private String productcount;
	/**
	 * 阶段时间
	 * */
	private String topreq;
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

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getProductcount() {
		return productcount;
	}

	/**
	 * The count is kept as text and never parsed, so a non-numeric value is accepted and any
	 * arithmetic needs a conversion by the caller.
	 */
	public void setProductcount(String productcount) {
		this.productcount = productcount;
	}

	public String getTopreq() {
		return topreq;
	}

	public void setTopreq(String topreq) {
		this.topreq = topreq;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	/**
	 * Keeps the caller's Date object itself rather than a copy.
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
	 * Prints all seven fields in declaration order; unset ones appear as null.
	 */
	@Override
	public String toString() {
		return "OrderBatchDetailProductVo [productname=" + productname
				+ ", productcount=" + productcount + ", topreq=" + topreq
				+ ", lastUpdateDate=" + lastUpdateDate + ", account=" + account
				+ ", contractNO=" + contractNO + ", batchNO=" + batchNO + "]";
	}
	
}
