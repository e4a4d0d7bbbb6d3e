/*
 * Serializable stage entry of a BOQ product holding three strings: stage count, stage name and
 * topreq. Each has a getter, a setter and a static EtextUtils.isEmpty helper named after the
 * field.
 */
package com.huawei.echannel.provisibility.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

/** 
 * PO 量BOQ清单 详情Vo
 * 
 */
public class OrderBoqStageVo implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String stagecount;

	private String stagename;

	private String topreq;

	public void setStagename(String stagename) {
		this.stagename = stagename;
	}

	/**
	 * Reads the field directly, so passing a null info throws NullPointerException; the other two
	 * helpers behave the same way.
	 */
	public static boolean stagecount(OrderBoqStageVo info) {
		return EtextUtils.isEmpty(info.stagecount);
	}
	public String getStagecount() {
		return stagecount;
	}

	public void setStagecount(String stagecount) {
		this.stagecount = stagecount;
	}

	public static boolean stagename(OrderBoqStageVo info) {
		return EtextUtils.isEmpty(info.stagename);
	}

	public static boolean topreq(OrderBoqStageVo info) {
		return EtextUtils.isEmpty(info.topreq);
	}

	public String getStagename() {
		return stagename;
	}

	public String getTopreq() {
		return topreq;
	}

	public void setTopreq(String topreq) {
		this.topreq = topreq;
	}
}
