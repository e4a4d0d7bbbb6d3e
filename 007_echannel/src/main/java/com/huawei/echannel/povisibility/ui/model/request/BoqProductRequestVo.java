/*
 * Request naming one contract number and one BOQ number, on top of the user account that
 * IsupplyBaseRequestVo supplies; neither value is checked here.
 */
package com.huawei.echannel.povisibility.ui.model.request;

public class BoqProductRequestVo extends IsupplyBaseRequestVo{

	private static final long serialVersionUID = 1L;
	private String contractno; //合同号
	private String boqno;		//boq号
	public String getContractno() {
		return contractno;
	}
	
	public void setContractno(String contractno) {
		this.contractno = contractno;
	}
	
	public String getBoqno() {
		return boqno;
	}
	
	public void setBoqno(String boqno) {
		this.boqno = boqno;
	}
	
	
	
}
