/*
 * Response to the PO basic info query, adding contract number, PO status, project name and
 * customer group to the common return code and message. It also carries a list of stage rows. The
 * scalar fields are plain strings read and written through accessor pairs.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.OrderStageVo;

import java.util.List;

public class OrderPoBasicInfoResponseVo extends IsupplyBaseResponseVo{
	private static final long serialVersionUID = 1L;
	
	private String contractno;	//"PO2016043125450",
	/**
	 * The status holds a display text as shown in the sample value, not a numeric code.
	 */
	private String postatus; //"使用中",
	private String projectname;
	private String customergroup;
	/**
	 * Stage rows for the PO, one OrderStageVo each.
	 */
	private List<OrderStageVo> resultlist;
	
	public String getContractno() {
		return contractno;
	}
	public void setContractno(String contractno) {
		this.contractno = contractno;
	}
	public String getPostatus() {
		return postatus;
	}
	public void setPostatus(String postatus) {
		this.postatus = postatus;
	}
	public String getProjectname() {
		return projectname;
	}
	public void setProjectname(String projectname) {
		this.projectname = projectname;
	}
	public String getCustomergroup() {
		return customergroup;
	}
	public void setCustomergroup(String customergroup) {
		this.customergroup = customergroup;
	}
	
	public List<OrderStageVo> getResultlist() {
		return resultlist;
	}
	public void setResultlist(List<OrderStageVo> resultlist) {
		this.resultlist = resultlist;
	}
	@Override
	public String toString() {
		// Only this class's fields are printed; the inherited return code and message are left
		// out.
		return "OrderPoBasicInfoResponseVo [contractno=" + contractno + ", postatus=" + postatus + ", projectname="
				+ projectname + ", customergroup=" + customergroup + ", resultlist=" + resultlist + "]";
	}
	
	

}
