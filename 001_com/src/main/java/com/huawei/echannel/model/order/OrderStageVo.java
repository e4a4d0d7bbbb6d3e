/*
 * Describes one stage of a PO's progress: a stage code, its status, an error flag, a finish date,
 * a position, and the list of errors raised at that stage. It is the element type of the result
 * list in OrderPoBasicInfoResponseVo, and its errors are OrderPoInfoErrorVo entries. Every value
 * is stored and returned as given.
 */
package com.huawei.echannel.model.order;

import java.util.List;

public class OrderStageVo  extends IsupplyBaseEntityVO {
	
	private static final long serialVersionUID = -3889288888838297738L;
	
	private String stagecode;
	private String stagestatus;
	/**
	 * The error flag is a string, not a boolean, and it is set independently of errorinfolist, so
	 * this class does not keep the two consistent.
	 */
	private String iserrored;
	/**
	 * Finish date is text with no format check.
	 */
	private String finisheddate;
	private String topseq;
	private List<OrderPoInfoErrorVo> errorinfolist;//异常信息
	
	public String getStagecode() {
		return stagecode;
	}
	public void setStagecode(String stagecode) {
		this.stagecode = stagecode;
	}
	public String getStagestatus() {
		return stagestatus;
	}
	public void setStagestatus(String stagestatus) {
		this.stagestatus = stagestatus;
	}
	public List<OrderPoInfoErrorVo> getErrorinfolist() {
		return errorinfolist;
	}
	public void setErrorinfolist(List<OrderPoInfoErrorVo> errorinfolist) {
		this.errorinfolist = errorinfolist;
	}
	public String getIserrored() {
		return iserrored;
	}
	public void setIserrored(String iserrored) {
		this.iserrored = iserrored;
	}

	public String getFinisheddate() {
		return finisheddate;
	}

	public void setFinisheddate(String finisheddate) {
		this.finisheddate = finisheddate;
	}

	public String getTopseq() {
		return topseq;
	}

	public void setTopseq(String topseq) {
		this.topseq = topseq;
	}
	/**
	 * Includes the error list, so each error prints through OrderPoInfoErrorVo's own toString.
	 */
	@Override
	public String toString() {
		return "OrderStageVo [stagecode=" + stagecode + ", stagestatus=" + stagestatus + ", errorinfolist="
				+ errorinfolist + ", iserrored=" + iserrored + ", finisheddate=" + finisheddate + ", topseq=" + topseq
				+ "]";
	}

	
}
