/*
 * Describes one error on a PO: the error text, the handler's name and account, and a BO number. It
 * is the element type of the error list kept by OrderStageVo. All four fields are plain strings
 * that start null and are never checked.
 */
package com.huawei.echannel.model.order;

/**
 * @项目  当前PO异常信息VO
 */

public class OrderPoInfoErrorVo  extends IsupplyBaseEntityVO {

	private static final long serialVersionUID = 1L;
	
	private String errorinfo;//error信息
	
	private String errorhandler;//异常处理人
	
	private String errorhandleraccount;//异常处理人账号
	
	private String boqno;//BO号
	

    public String getErrorinfo() {
    	return errorinfo;
    }

    public void setErrorinfo(String errorinfo) {
    	this.errorinfo = errorinfo;
    }

    public String getErrorhandler() {
    	return errorhandler;
    }

    public void setErrorhandler(String errorhandler) {
    	this.errorhandler = errorhandler;
    }

    public String getErrorhandleraccount() {
    	return errorhandleraccount;
    }

    public void setErrorhandleraccount(String errorhandleraccount) {
    	this.errorhandleraccount = errorhandleraccount;
    }

	public String getBoqno() {
		return boqno;
	}

	public void setBoqno(String boqno) {
		this.boqno = boqno;
	}
	
	
	
}
