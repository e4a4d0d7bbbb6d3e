/*
 * Holds a PO's basic information with camel-case fields and a smaller set than OrderPoInfoVo. The
 * follow flag is named isfollowed, and the PO count is a String rather than an int. Accessors
 * again differ from field names: getPono reads poNumber, getContractno reads contractNumber, and
 * getSigndate reads signDate. The only behavior is changeFollowStatus toggling isfollowed.
 */
package com.huawei.echannel.model.order;

import java.util.Date;

/**
 * @Description 当前PO基本信息VO
 */

public class OrderPoInfoVo2  extends IsupplyBaseEntityVO {
	
	private static final long serialVersionUID = -3988111832207894865L;
	
	private String poNumber;// po号
	private String contractNumber;// 合同号
    private String status;// po状态
	/**
	 * Sign date is text, with no format check or parsing.
	 */
	private String signDate;// 签收时间
	private String errorstate;// 异常
	private String projectName;// 项目名称
	private String isfollowed;// 收藏标记（Y关注，N未关注）
	private String isbatcherrored;// 是否发生异常
	private String topseq;// 位置信息
	private String category;// 产品线信息
	private Date lastUpdateDate;// 最后更新时间
	private String account;// 用户登陆名
	/**
	 * Count held as text, so "0", "" and null are all distinct values, and nothing here parses or
	 * defaults it.
	 */
	private String poCount;// po单个数

	
	
	/**
	 * Leaves every field null, including the count, because it is a String here rather than an
	 * int.
	 */
	public OrderPoInfoVo2() {
		super();
	}

	/**
	 * Sets eight fields. errorstate, isfollowed, topseq, category and account stay null.
	 */
	public OrderPoInfoVo2(String pono, String contractno, String postatus, String signdate,
			String projectname, String isbatcherrored, Date lastUpdateDate,
			String poCount) {
		
		this.poNumber = pono;
		this.contractNumber = contractno;
		this.status = postatus;
		this.signDate = signdate;
		this.projectName = projectname;
		this.isbatcherrored = isbatcherrored;
		this.lastUpdateDate = lastUpdateDate;
		this.poCount = poCount;
	}

	public String getContractno() {
		return contractNumber;
	}

	public void setContractno(String contractno) {
		this.contractNumber = contractno;
	}

	public String getPostatus() {
		return status;
	}

	public void setPostatus(String postatus) {
		this.status = postatus;
	}

	public String getPono() {
		return poNumber;
	}

	public void setPono(String pono) {
		this.poNumber = pono;
	}

	public String getSigndate() {
		return signDate;
	}

	public void setSigndate(String signdate) {
		this.signDate = signdate;
	}

	
	public String getErrorstate() {
		return errorstate;
	}

	public void setErrorstate(String errorstate) {
		this.errorstate = errorstate;
	}

	public String getProjectname() {
		return projectName;
	}

	public void setProjectname(String projectname) {
		this.projectName = projectname;
	}
	
	public String getIsfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(String isfollowed) {
		this.isfollowed = isfollowed;
	}

	public String getIsbatcherrored() {
		return isbatcherrored;
	}

	public void setIsbatcherrored(String isbatcherrored) {
		this.isbatcherrored = isbatcherrored;
	}

	public String getTopseq() {
		return topseq;
	}

	public void setTopseq(String topseq) {
		this.topseq = topseq;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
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
     * Same toggle rule as OrderPoInfoVo: exactly "Y" becomes "N", and anything else becomes "Y".
     * isfollowed must be set first, or equals throws NullPointerException.
     */
    public void changeFollowStatus(){
    	 if (isfollowed.equals("Y")) {
			isfollowed = "N";
    	 }else {
			isfollowed="Y";
		}
    }

	public String getPoCount() {
		return poCount;
	}

	public void setPoCount(String poCount) {
		this.poCount = poCount;
	}

	/**
	 * Covers all thirteen fields. Null values print as null.
	 */
	@Override
	public String toString() {
		return "OrderPoInfoVo [pono=" + poNumber + ", contractno=" + contractNumber
				+ ", postatus=" + status + ", signdate=" + signDate + ", errorstate=" + errorstate
				+ ", projectname=" + projectName + ", isfollowed=" + isfollowed + ", isbatcherrored="
				+ isbatcherrored + ", topseq=" + topseq + ", category=" + category + ", lastUpdateDate="
				+ lastUpdateDate + ", account=" + account + ", poCount=" + poCount + "]";
	}
	
}
