/*
 * Response carrying a PO's basic information: contract number, customer group, PO status, project
 * name, and a list of stage entries of type OrderStageVo. Values are stored and returned as given.
 * The list reference is kept and handed back directly, without a copy.
 */
package com.huawei.echannel.model.order;

import com.huawei.echannel.model.response.IsupplyBaseResponseVo;

import java.util.List;

/**
 * @Description PO BasicInfo
 */

public class OrderPoBasicInfoResponseVo extends IsupplyBaseResponseVo {

	private static final long serialVersionUID = 1L;

	
	private String contractno;
	
	private String customergroup;
	
	
	

	private String postatus;


	private String projectname;
	
	
	/**
	 * Null until set, because nothing here creates an empty list, so code iterating the result
	 * should check for null first.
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

	
	
	/**
	 * Includes the stage list, whose elements print through OrderStageVo's own toString. The
	 * customer group is printed after the project name rather than in field order.
	 */
	@Override
	public String toString() {
		return "OrderPoBasicInfoResponseVo [contractno=" + contractno + ", postatus=" + postatus + ", projectname="
				+ projectname + ", customergroup=" + customergroup + ", resultlist=" + resultlist + "]";
	}


	
	
}
