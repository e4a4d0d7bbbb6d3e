/*
 * Holds one boq product line of a batch: its description, name, count, type, total quantity and
 * topreq value as text, a nested list of OrderBoqStageVo entries, and the boq number, contract
 * number, account, last update time and a netJSONString text. Without a toString of its own it
 * prints as class name and hash code.
 */
package com.huawei.echannel.model.order;

import java.util.Date;
import java.util.List;

/**
 * 批次下的订单boq详情boqDetail接口返回VO
 */
public class OrderBoqProductVo extends IsupplyBaseEntityVO
{
	private static final long serialVersionUID = 1L;
    /**
     * 产品描述
     * */
    private String productdes;
    /**
     * 产品名称
     * */
	private String productname;
	/**
	 * 产品数量
	 * */
	private String productcount;
	/**
	 * 产品类型
	 * */
	private String producttype;
	/**
	 * 总投入量
	 * */
	private String totalqty;
	/**
	 * 阶段时间
	 * */
	private String topreq;
	/**
	 * 阶段信息
	 * */
	private List<OrderBoqStageVo> stagelist;
    /**
     * boq号
     * */
	private String boqno;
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
    /**
     * netJSONString
     * */
    private String netJSONString;

	public String getProductdes() {
		return productdes;
	}
	public void setProductdes(String productdes) {
		this.productdes = productdes;
	}
	public String getProductname() {
		return productname;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	/**
	 * productcount and totalqty are separate strings; nothing here relates them or parses either.
	 */
	public String getProductcount() {
		return productcount;
	}
	public void setProductcount(String productcount) {
		this.productcount = productcount;
	}
	public String getProducttype() {
		return producttype;
	}
	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}
	public String getTotalqty() {
		return totalqty;
	}
	public void setTotalqty(String totalqty) {
		this.totalqty = totalqty;
	}
	public String getTopreq() {
		return topreq;
	}
	public void setTopreq(String topreq) {
		this.topreq = topreq;
	}
	public List<OrderBoqStageVo> getStagelist() {
		return stagelist;
	}
	/**
	 * Stores the caller's list itself, so adding to it later adds stages here; null until set.
	 */
	public void setStagelist(List<OrderBoqStageVo> stagelist) {
		this.stagelist = stagelist;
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
	 * Keeps the caller's Date object, not a copy.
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
	public String getNetJSONString() {
		return netJSONString;
	}
	/**
	 * The text is stored as given; nothing here parses or checks it.
	 */
	public void setNetJSONString(String netJSONString) {
		this.netJSONString = netJSONString;
	}
	
}
