/*
 * Holds one stage entry of a boq product line, with stagename, stagecount and topreq all kept as
 * text; OrderBoqProductVo keeps a list of these. It has no toString of its own, so it prints as
 * class name and hash code.
 */
package com.huawei.echannel.model.order;

/**
 * 批次下的订单boq详情boqDetail接口返回VO
 * stage
 */
public class OrderBoqStageVo extends IsupplyBaseEntityVO{
	private static final long serialVersionUID = 1L;
    /**
     * stagename
     * */
    private String stagename;
	/**
     * stagecount
	 * */
    private String stagecount;
	/**
     * topreq
	 * */
    private String topreq;

	public String getStagename() {
		return stagename;
	}
	public void setStagename(String stagename) {
		this.stagename = stagename;
	}
	public String getStagecount() {
		return stagecount;
	}
	public void setStagecount(String stagecount) {
		this.stagecount = stagecount;
	}
	public String getTopreq() {
		return topreq;
	}
	public void setTopreq(String topreq) {
		this.topreq = topreq;
	}

	
}
