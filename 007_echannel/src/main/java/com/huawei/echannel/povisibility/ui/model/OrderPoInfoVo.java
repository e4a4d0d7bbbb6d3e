/*
 * Holds one order record as a serializable set of mostly String fields: order, contract and
 * project identifiers, people names and codes, status strings, the X_RETURN_ return fields and a
 * Date for the last update. Several accessor pairs have names that differ from their fields, such
 * as getPono for po_number, getContractno for contract_number and getPoCount for X_RETURN_TOTAL,
 * so anything reading bean properties sees the accessor names. The eight-argument constructor
 * fills a subset of fields and leaves the rest null. The only methods that decide anything are
 * changeFollowStatus and changeEvaluteStatus, which rewrite a flag in place.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;
import java.util.Date;

public class OrderPoInfoVo implements Serializable {

    /**
     * An explicit value keeps Java from computing the stream identifier from the class shape, so
     * adding fields or methods does not change it; changing this number makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -3988111832207894865L;

    /**
     * Exposed as the bean property pono through getPono and setPono, not as po_number.
     */
    private String    po_number;

    private String    project_number;

    private String    cc_name;

    private String    X_RETURN_MSG;

    private String    sales_name;

    private String    contract_name;

    private String   country_number;

    // 合同号
    private String contract_number;
    // 状态
    private String status;
    // 签订日期
    private String      sign_date;
    // 错误状态
    private String      errorstate;
    // 项目名称
    private String      project_name;
    // 关注状态(Y/N)
    private String      follow_flag;

    public String getCountry_number() {
		return country_number;
	}

	public void setCountry_number(String country_number) {
		this.country_number = country_number;
	}

	public String getContract_name() {
		return contract_name;
	}

	public void setContract_name(String contract_name) {
		this.contract_name = contract_name;
	}

	public String getFollow_flag() {
		return follow_flag;
	}

	public void setFollow_flag(String follow_flag) {
		this.follow_flag = follow_flag;
	}

	/**
	 * Reads evaluate_flag, which is declared below this accessor; after changeEvaluteStatus, a
	 * former "Y" reads back as "Q".
	 */
	public String getEvaluate_flag() {
		return evaluate_flag;
	}

	public void setEvaluate_flag(String evaluate_flag) {
		this.evaluate_flag = evaluate_flag;
	}

	// 评价状态
    private String  evaluate_flag;
    
    // 状态是否为错误退回的标志
    private String isbatcherrored;
    // top订单号
    private String topseq;

    // TOP订单上挂上一个分类属性
    private String category;

    // 操作更新时间
    private Date lastUpdateDate;
    // 客户经理的邮箱前缀
    private String account;

    /**
     * Holds the count the constructor receives as poCount, kept as a String; getPoCount and
     * setPoCount are its only accessors, so its property name is poCount.
     */
    private String X_RETURN_TOTAL;
    
    /**
     * Leaves every field null, including follow_flag and evaluate_flag, so their setters must run
     * before changeFollowStatus or changeEvaluteStatus is called.
     */
    public OrderPoInfoVo() {
        super();
    }

    /**
     * Copies pono, contractno, postatus, signdate, projectname, isbatcherrored and lastUpdateDate
     * into their matching fields and poCount into X_RETURN_TOTAL. The Date reference is stored as
     * given, so later changes to that Date object show through getLastUpdateDate.
     */
    public OrderPoInfoVo (String pono, String contractno, String postatus, String signdate,
                          String projectname, String isbatcherrored, Date lastUpdateDate,
                          String poCount){
        this.po_number = pono;
        this.contract_number = contractno;
        this.status = postatus;
        this.sign_date=signdate;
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

    /**
     * Reads the status field; status_code and X_RETURN_STATUS are separate fields with their own
     * accessors.
     */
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

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this record too.
     */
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
     * Exactly "Y" becomes "N", and any other value, including "N", "" or lowercase "y", becomes
     * "Y". The comparison calls equals on the field, so a null follow_flag throws
     * NullPointerException.
     */
    public void changeFollowStatus(){
    	if(follow_flag.equals("Y")){
    		follow_flag = "N";
    	}else{
    		follow_flag = "Y"; 
    	}
    }

    /**
     * One-way step: only an evaluate_flag of exactly "Y" changes, to "Q"; "N", "Q" and any other
     * value stay as they are, so a second call does nothing. A null flag throws
     * NullPointerException from equals.
     */
    public void changeEvaluteStatus(){
    	if(evaluate_flag.equals("Y")){
    		evaluate_flag = "Q";
    	}
    }

	public String getKhm() {
		return khm;
	}

	public void setKhm(String khm) {
		this.khm = khm;
	}

//    get     PO跟进状况 (Y/N):是否跟进该订单
	public String getIs_po_follow() {
		return is_po_follow;
	}

//    set     PO跟进状况 (Y/N):是否跟进该订单
	public void setIs_po_follow(String is_po_follow) {
		this.is_po_follow = is_po_follow;
	}

//	 PO订单数量
	public String getPoCount() {
		return X_RETURN_TOTAL;
	}
//	 PO订单数量
	public void setPoCount(String poCount) {
		this.X_RETURN_TOTAL = poCount;
	}



	private String khm;

//	    get     合同项目b/p
	public String getProject_number() {
		return project_number;
	}

	//	    set     合同项目b/p
	public void setProject_number(String project_number) {
		this.project_number = project_number;
	}

	public String getCc_name() {
		return cc_name;
	}

//	 最终用户公司
	public void setCc_name(String cc_name) {
		this.cc_name = cc_name;
	}
	//    EBS错误信息
	public String getX_RETURN_MSG() {
		return X_RETURN_MSG;
	}
    //    EBS错误信息
	public void setX_RETURN_MSG(String x_RETURN_MSG) {
		X_RETURN_MSG = x_RETURN_MSG;
	}
  //    sales manager名字
	public String getSales_name() {
		return sales_name;
	}
//	  sales manager名字
	public void setSales_name(String sales_name) {
		this.sales_name = sales_name;
	}

  	/**
  	 * Backs getIs_po_follow and setIs_po_follow; it is separate from follow_flag, which
  	 * changeFollowStatus toggles.
  	 */
  	private String is_po_follow;

//	    Contract administrator
	public String getCa_name() {
		return ca_name;
	}

//	    set     Contract administrator
	public void setCa_name(String ca_name) {
		this.ca_name = ca_name;
	}

//	  	get     Contract administrator 代码
	public String getContract_admin_code() {
		return contract_admin_code;
	}

	//	  	set     Contract administrator 代码
	public void setContract_admin_code(String contract_admin_code) {
		this.contract_admin_code = contract_admin_code;
	}

//	    get   Contract coordinator 代码
	public String getContract_coordinator_code() {
		return contract_coordinator_code;
	}

//	    set   Contract coordinator 代码
	public void setContract_coordinator_code(String contract_coordinator_code) {
		this.contract_coordinator_code = contract_coordinator_code;
	}

//	    get     sales Manager
	public String getSales_code() {
		return sales_code;
	}

	//	    set     sales Manager
	public void setSales_code(String sales_code) {
		this.sales_code = sales_code;
	}
    //    get     专线订单标识:＂BSA和FSO＂(为空表示非专线订单)
	public String getX_RETURN_STATUS() {
		return X_RETURN_STATUS;
	}

	//    set     专线订单标识:＂BSA和FSO＂(为空表示非专线订单)
	public void setX_RETURN_STATUS(String x_RETURN_STATUS) {
		X_RETURN_STATUS = x_RETURN_STATUS;
	}

	//	 Po节点状态识别标志
    public String getStatus_code() {
		return status_code;
	}

//	 Po节点状态识别标志
	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}


	private String ca_name;
	private String contract_admin_code;
	private String contract_coordinator_code;
	private String sales_code;
	private String X_RETURN_STATUS;
	private String status_code;

	/**
	 * Builds one line naming each listed field, quoting Strings and printing lastUpdateDate
	 * through Date.toString without quotes; a null String shows as 'null' inside the quotes.
	 * is_po_follow is not part of the text.
	 */
	@Override
	public String toString() {
		return "OrderPoInfoVo{" +
				"po_number='" + po_number + '\'' +
				", project_number='" + project_number + '\'' +
				", cc_name='" + cc_name + '\'' +
				", X_RETURN_MSG='" + X_RETURN_MSG + '\'' +
				", sales_name='" + sales_name + '\'' +
				", contract_name='" + contract_name + '\'' +
				", country_number='" + country_number + '\'' +
				", contract_number='" + contract_number + '\'' +
				", status='" + status + '\'' +
				", sign_date='" + sign_date + '\'' +
				", errorstate='" + errorstate + '\'' +
				", project_name='" + project_name + '\'' +
				", follow_flag='" + follow_flag + '\'' +
				", isbatcherrored='" + isbatcherrored + '\'' +
				", topseq='" + topseq + '\'' +
				", category='" + category + '\'' +
				", lastUpdateDate=" + lastUpdateDate +
				", account='" + account + '\'' +
				", X_RETURN_TOTAL='" + X_RETURN_TOTAL + '\'' +
				", khm='" + khm + '\'' +
				", ca_name='" + ca_name + '\'' +
				", contract_admin_code='" + contract_admin_code + '\'' +
				", contract_coordinator_code='" + contract_coordinator_code + '\'' +
				", sales_code='" + sales_code + '\'' +
				", X_RETURN_STATUS='" + X_RETURN_STATUS + '\'' +
				", status_code='" + status_code + '\'' +
				", evaluate_flag='" + evaluate_flag + '\'' +
				'}';
	}
}
