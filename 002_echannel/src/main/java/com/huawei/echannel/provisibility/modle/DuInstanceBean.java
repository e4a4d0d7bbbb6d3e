/*
 * Describes one instance together with the DuInstanceBatchBean batches collected for it, plus an
 * int page counter and a boolean end flag tied to those batches. The static compare helpers return
 * true when the bean is null or when the named value is null, zero or set, depending on its type.
 * This lets callers rule out a bean in one test.
 */
package com.huawei.echannel.provisibility.modle;

import java.util.ArrayList;
import java.util.List;

public class DuInstanceBean {

    private String instancename;

    private String instanceid;

    private String instancecount;

    /**
     * Starts as an empty ArrayList, so getBatchBeans returns non-null until setBatchBeans is given
     * null.
     */
    private List<DuInstanceBatchBean> batchBeans = new ArrayList<DuInstanceBatchBean>();

    /**
     * Defaults to 0, which comparecurpageOfBatchs treats the same as a null bean.
     */
    private int curpageOfBatchs;

    private boolean noMoreBatch;

	public String getInstancename() {
		return instancename;
	}

	public void setInstancename(String instancename) {
		this.instancename = instancename;
	}

	public String getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(String instanceid) {
		this.instanceid = instanceid;
	}

	public String getInstancecount() {
		return instancecount;
	}

	public void setInstancecount(String instancecount) {
		this.instancecount = instancecount;
	}

	public List<DuInstanceBatchBean> getBatchBeans() {
		return batchBeans;
	}

	public void setBatchBeans(List<DuInstanceBatchBean> batchBeans) {
		this.batchBeans = batchBeans;
	}

	public int getCurpageOfBatchs() {
		return curpageOfBatchs;
	}

	public void setCurpageOfBatchs(int curpageOfBatchs) {
		this.curpageOfBatchs = curpageOfBatchs;
	}

	public boolean isNoMoreBatch() {
		return noMoreBatch;
	}

	public void setNoMoreBatch(boolean noMoreBatch) {
		this.noMoreBatch = noMoreBatch;
	}

	@Override
	public String toString() {
		return "DuInstanceBean{" +
				"instancename='" + instancename + '\'' +
				", instanceid='" + instanceid + '\'' +
				", instancecount='" + instancecount + '\'' +
				", batchBeans=" + batchBeans +
				", curpageOfBatchs=" + curpageOfBatchs +
				'}';
	}
	public static boolean compareInstancename(DuInstanceBean Bean){
		return Bean == null || Bean.getInstancename() == null;
	}
	public static boolean compareInstanceid(DuInstanceBean Bean){
		return Bean == null || Bean.getInstanceid() == null;
	}
	public static boolean compareInstancecount(DuInstanceBean Bean){
		return Bean == null || Bean.getInstancecount() == null;
	}
	/**
	 * True only for a null bean or a null list; an empty list returns false.
	 */
	public static boolean compareBatchBeans(DuInstanceBean Bean){
		return Bean == null || Bean.getBatchBeans() == null;
	}
	public static boolean comparecurpageOfBatchs(DuInstanceBean Bean){
		return Bean == null || Bean.curpageOfBatchs == 0;
	}
	public static boolean comparenoMoreBatch(DuInstanceBean Bean){
		// True when the bean is null or noMoreBatch is set; for example, it is false only for a
		// non-null bean whose flag is false.
		return Bean == null || Bean.noMoreBatch;
	}
	/**
	 * Checks only the bean itself, with no field test.
	 */
	public static boolean compareSAIBISAIBI(DuInstanceBean Bean){
		return Bean == null;
	}
}
