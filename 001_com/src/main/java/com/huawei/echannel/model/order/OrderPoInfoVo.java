/*
 * Holds a PO's details for list and detail views: PO and contract numbers, status, sign date,
 * error flags, project, follow flag, position, product line, last update time, account, a PO
 * count, and several contact, sales and return fields. Several accessors have names that differ
 * from their fields: getPono returns po_number, getContractno returns contract_number, and
 * getPoCount returns X_RETURN_TOTAL. Renaming one side therefore needs the other kept in step. The
 * only logic is changeFollowStatus, which flips the follow flag.
 */
package com.huawei.echannel.model.order;

import java.util.Date;

/**
 * @Description 当前PO基本信息VO
 */

public class OrderPoInfoVo  extends IsupplyBaseEntityVO {
	
	private static final long serialVersionUID = -3988111832207894865L;
	
	private String po_number;// po号
	private String contract_number;// 合同号
    private String status;// po状态
	/**
	 * Kept as text, so no date format is enforced.
	 */
	private String sign_date;// 签收时间/下单时间
	private String errorstate;// 异常
	private String project_name;// 项目名称
	/**
	 * Expected to be Y or N, but the setter accepts any string, and changeFollowStatus treats
	 * everything except exactly "Y" as not followed.
	 */
	private String follow_flag;// 收藏标记（Y关注，N未关注）
	private String isbatcherrored;// 是否发生异常
	private String topseq;// 位置信息
	private String category;// 产品线信息
	private Date lastUpdateDate;// 最后更新时间
	private String account;// 用户登陆名
	/**
	 * PO count as an int that defaults to 0. It is read and written only through getPoCount and
	 * setPoCount.
	 */
	private int X_RETURN_TOTAL;// po单个数
	private String khm;
	private String ca_name;
	private String contract_admin_code;
	private String contract_coordinator_code;
	private String sales_code;
	private String project_number;
	private String cc_name;//销售经理姓名
	/**
	 * X_RETURN_MSG and X_RETURN_STATUS are plain text that nothing in this class reads to decide
	 * anything.
	 */
	private String X_RETURN_MSG;
	private String sales_name;
	private String X_RETURN_STATUS;
	private String status_code;


	public String getFollow_flag() {
		return follow_flag;
	}

	public void setFollow_flag(String follow_flag) {
		this.follow_flag = follow_flag;
	}

    
    
	/**
	 * Leaves every field null except the count, which is 0.
	 */
	public OrderPoInfoVo() {
		super();
	}

	/**
	 * Fills eight fields. errorstate, follow_flag, topseq, category, account and the contact,
	 * sales and return fields stay null. Calling changeFollowStatus on such an instance before
	 * setFollow_flag therefore throws NullPointerException.
	 */
	public OrderPoInfoVo(String pono, String contractno, String postatus, String signdate,
			String projectname, String isbatcherrored, Date lastUpdateDate, int poCount) {
		
		this.po_number = pono;
		this.contract_number = contractno;
		this.status = postatus;
		this.sign_date = signdate;
		this.project_name = projectname;
		this.isbatcherrored = isbatcherrored;
		this.lastUpdateDate = lastUpdateDate;
		this.X_RETURN_TOTAL = poCount;
	}

	public String getContractno() {
		return contract_number;
	}

	public void setContractno(String contractno) {
		this.contract_number = contractno;
	}

	public String getPostatus() {
		return status;
	}

	public void setPostatus(String postatus) {
		this.status = postatus;
	}

	public String getPono() {
		return po_number;
	}

	public void setPono(String pono) {
		this.po_number = pono;
	}

	public String getSigndate() {
		return sign_date;
	}

	public void setSigndate(String signdate) {
		this.sign_date = signdate;
	}

	
	public String getErrorstate() {
		return errorstate;
	}

	public void setErrorstate(String errorstate) {
		this.errorstate = errorstate;
	}

	public String getProjectname() {
		return project_name;
	}

	public void setProjectname(String projectname) {
		this.project_name = projectname;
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
     * Toggles the follow flag. "Y" becomes "N", and any other non-null value, such as "N", "y" or
     * "", becomes "Y". follow_flag must be non-null, since equals is called on it.
     */
    public void changeFollowStatus(){
    	 if (follow_flag.equals("Y")) {
			follow_flag = "N";
    	 }else {
			follow_flag="Y";
		}
    }

	public int getPoCount() {
		return X_RETURN_TOTAL;
	}

	public void setPoCount(int poCount) {
		this.X_RETURN_TOTAL = poCount;
	}

	/**
	 * Prints the core PO fields and the count under accessor-style labels such as pono, postatus,
	 * and isfollowed for follow_flag. khm, project number, the contact and sales fields, the
	 * return message and status, and status_code are not included.
	 */
	@Override
	public String toString() {
		return "OrderPoInfoVo [pono=" + po_number + ", contractno=" + contract_number
				+ ", postatus=" + status + ", signdate=" + sign_date + ", errorstate=" + errorstate
				+ ", projectname=" + project_name + ", isfollowed=" + follow_flag + ", isbatcherrored="
				+ isbatcherrored + ", topseq=" + topseq + ", category=" + category + ", lastUpdateDate="
				+ lastUpdateDate + ", account=" + account + ", poCount=" + X_RETURN_TOTAL + "]";
	}

	public String getKhm() {
		return khm;
	}

	public void setKhm(String khm) {
		this.khm = khm;
	}

	public String getProject_number() {
		return project_number;
	}

	public void setProject_number(String project_number) {
		this.project_number = project_number;
	}

	public String getCc_name() {
		return cc_name;
	}

	public void setCc_name(String cc_name) {
		this.cc_name = cc_name;
	}

	public String getX_RETURN_MSG() {
		return X_RETURN_MSG;
	}

	/**
	 * Assigns without this because the parameter name differs from the field in case, so the field
	 * is not shadowed.
	 */
	public void setX_RETURN_MSG(String x_RETURN_MSG) {
		X_RETURN_MSG = x_RETURN_MSG;
	}

	public String getSales_name() {
		return sales_name;
	}

	public void setSales_name(String sales_name) {
		this.sales_name = sales_name;
	}

	public String getCa_name() {
		return ca_name;
	}

	public void setCa_name(String ca_name) {
		this.ca_name = ca_name;
	}

	public String getContract_admin_code() {
		return contract_admin_code;
	}

	public void setContract_admin_code(String contract_admin_code) {
		this.contract_admin_code = contract_admin_code;
	}

	public String getContract_coordinator_code() {
		return contract_coordinator_code;
	}

	public void setContract_coordinator_code(String contract_coordinator_code) {
		this.contract_coordinator_code = contract_coordinator_code;
	}

	public String getSales_code() {
		return sales_code;
	}

	public void setSales_code(String sales_code) {
		this.sales_code = sales_code;
	}

	public String getX_RETURN_STATUS() {
		return X_RETURN_STATUS;
	}

	public void setX_RETURN_STATUS(String x_RETURN_STATUS) {
		X_RETURN_STATUS = x_RETURN_STATUS;
	}

	public String getStatus_code() {
		return status_code;
	}

	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}
	

	
	
}
