/*
 * Request for one page of a contract's BOQ data, built through a four-value constructor;
 * lastUpdateDate and netJSONString start null and are set afterwards.
 */
package com.huawei.echannel.povisibility.ui.model.request;

import java.util.Date;

/**
 * 上传Boq对象实体
 * 
 */
public class OrderBoqRequestVo extends IsupplyBaseRequestVo{
	

	private static final long serialVersionUID = 1L;

	private String contractno;// String Y 合同号
	/**
	 * This field hides the inherited useraccount. getAccount, setAccount and the constructor use
	 * it, while the inherited getUserAccount reads the parent's separate field, which this class
	 * never sets.
	 */
	private String useraccount;// String Y 用户账号
	private Date lastUpdateDate;
	private String netJSONString;
	private String pageno;// String Y 页码默认为 1
	private String pagesize;// String Y 每页显示的记录数大于5小于50
	
	
	/**
	 * There is no no-argument constructor, so every instance needs all four strings up front, in
	 * this order.
	 */
	public OrderBoqRequestVo(String contractno, String useraccount,
			String pageno, String pagesize) {
		super();
		this.contractno = contractno;
		this.useraccount = useraccount;
		this.pageno = pageno;
		this.pagesize = pagesize;
	}
	public String getContractno() {
		return contractno;
	}
	public void setContractno(String contractno) {
		this.contractno = contractno;
	}
	public String getAccount() {
		return useraccount;
	}
	public void setAccount(String account) {
		this.useraccount = account;
	}
	public String getNetJSONString() {
		return netJSONString;
	}
	public void setNetJSONString(String netJSONString) {
		this.netJSONString = netJSONString;
	}
	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}
	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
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
	
	





}
