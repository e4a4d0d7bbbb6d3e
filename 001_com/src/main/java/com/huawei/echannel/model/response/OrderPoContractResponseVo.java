package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.OrderPoInfoVo;
import com.huawei.echannel.model.order.OrderProjectVo;

import java.util.List;

public class OrderPoContractResponseVo extends IsupplyBaseResponseVo{

	/**
	 * The count is a String and is not checked against resultlist.
	 */
	private String pocount;
	private String postatus;
	private List<OrderProjectVo> projectlist;
	private List<OrderPoInfoVo> resultlist;
	/**
	 * These two fields are separate from the inherited ones of the same names, which Gson fills
	 * (a reply's fields are read once); getReturncode and getReturnmessage read these when set and
	 * otherwise fall back to the inherited getReturnCode and getReturnMessage, while isSuccess and
	 * hasData read the base fields.
	 */
	private transient String returncode;
	private transient String returnmessage;
	/**
	 * SCM平台响应公共参数
	 */
	private static final long serialVersionUID = 1L;
	public String getPocount() {
		return pocount;
	}
	public void setPocount(String pocount) {
		this.pocount = pocount;
	}
	public String getPostatus() {
		return postatus;
	}
	public void setPostatus(String postatus) {
		this.postatus = postatus;
	}
	public List<OrderPoInfoVo> getResultlist() {
		return resultlist;
	}
	public void setResultlist(List<OrderPoInfoVo> resultlist) {
		this.resultlist = resultlist;
	}
	public List<OrderProjectVo> getProjectlist() {
		return projectlist;
	}
	public void setProjectlist(List<OrderProjectVo> projectlist) {
		this.projectlist = projectlist;
	}
	public String getReturnmessage() {
		return returnmessage != null ? returnmessage : getReturnMessage();
	}
	public void setReturnmessage(String returnmessage) {
		this.returnmessage = returnmessage;
	}
	public String getReturncode() {
		return returncode != null ? returncode : getReturnCode();
	}
	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}
	@Override
	public String toString() {
		return "OrderPoContractResponseVo [pocount=" + pocount + ", postatus=" + postatus + ", projectlist="
				+ projectlist + ", resultlist=" + resultlist + ", returnmessage=" + returnmessage + ", returncode="
				+ returncode + "]";
	}
	
}
