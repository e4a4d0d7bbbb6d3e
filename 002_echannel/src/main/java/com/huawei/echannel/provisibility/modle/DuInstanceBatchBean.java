/*
 * Holds one batch: a batch number, a quantity kept as a string, an expand flag, and an ordered
 * list of status nodes of the nested BatchStatusNode type. The static compare helpers are null
 * checks, not comparisons. Each returns true when the given bean or the named field is null, so
 * callers can test for missing data without guarding the bean first.
 */
package com.huawei.echannel.provisibility.modle;

import java.util.List;

public class DuInstanceBatchBean {

    private String batchno;

    private String qty;

    private List<BatchStatusNode> nodeList;

    /**
     * Starts false and changes only through setBatchExpand.
     */
    private boolean isBatchExpand;

	public String getBatchno() {
		return batchno;
	}

	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public List<BatchStatusNode> getNodeList() {
		return nodeList;
	}

	public void setNodeList(List<BatchStatusNode> nodeList) {
		this.nodeList = nodeList;
	}

	public boolean isBatchExpand() {
		return isBatchExpand;
	}

	public void setBatchExpand(boolean isBatchExpand) {
		this.isBatchExpand = isBatchExpand;
	}

	@Override
	public String toString() {
		// nodeList prints through each BatchStatusNode's own toString, so every node appears in
		// one string; a null list prints as null.
		return "DuInstanceBatchBean{" +
				"batchno='" + batchno + '\'' +
				", qty='" + qty + '\'' +
				", nodeList=" + nodeList +
				", isBatchExpand=" + isBatchExpand +
				'}';
	}

	/**
	 * True for a null bean as well as a null batchno; an empty string counts as present.
	 */
	public static boolean compareBatchno(DuInstanceBatchBean Bean){
		return Bean == null || Bean.getBatchno() == null;
	}
	public static boolean compareQty(DuInstanceBatchBean Bean){
		return Bean == null || Bean.getQty() == null;
	}
	public static class BatchStatusNode {
		private String nodecode;

		private String nodestatus;

		private String nodedate;

		public String getNodecode() {
			return nodecode;
		}

		public void setNodecode(String nodecode) {
			this.nodecode = nodecode;
		}

		public String getNodestatus() {
			return nodestatus;
		}

		public void setNodestatus(String nodestatus) {
			this.nodestatus = nodestatus;
		}

		public String getNodedate() {
			return nodedate;
		}

		public void setNodedate(String nodedate) {
			this.nodedate = nodedate;
		}

		@Override
		public String toString() {
			return "BatchStatusNode{" +
					"nodecode='" + nodecode + '\'' +
					", nodestatus='" + nodestatus + '\'' +
					", nodedate='" + nodedate + '\'' +
					'}';
		}

		/**
		 * Applies the same null-or-missing pattern as the outer helpers to a single node.
		 */
		public static boolean compareNodecode(BatchStatusNode Bean){
			return Bean == null || Bean.getNodecode() == null;
		}
		public static boolean compareNodestatus(BatchStatusNode Bean){
			return Bean == null || Bean.getNodestatus() == null;
		}
		public static boolean compareNodedate(BatchStatusNode Bean){
			return Bean == null || Bean.getNodedate() == null;
		}
	}
}
