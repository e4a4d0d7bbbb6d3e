/*
 * Request for a page of contracts filtered by category, PO status and project code, plus the
 * inherited user account. There is only the implicit no-argument constructor, so every filter and
 * paging value starts null until its setter runs.
 */
package com.huawei.echannel.povisibility.ui.model.request;

public class OrderPoContractRequestVo extends IsupplyBaseRequestVo{

	private static final long serialVersionUID = 1L;
	private String category;
	private String postatus;
	private String projectcode;
	/**
	 * Paging values stay strings; nothing here parses them or enforces the range.
	 */
	private String pageno;// String Y 页码默认为 1
	private String pagesize;// String Y 每页显示的记录数大于5小于50
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getPostatus() {
		return postatus;
	}
	public void setPostatus(String postatus) {
		this.postatus = postatus;
	}
	public String getProjectcode() {
		return projectcode;
	}
	public void setProjectcode(String projectcode) {
		this.projectcode = projectcode;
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
