/*
 * Holds one row of cargo detail for an order, entirely as strings: contract and batch identifiers,
 * shipment batch, material code, type and description, amount and count, audit dates and users,
 * and a row index. Callers fill it through the setters and read it back through the getters. No
 * field is validated, converted or derived here. toString joins the fields into one line for
 * logging.
 */
package com.huawei.echannel.model.order;

public class OrderCargoDetailInfoVo extends IsupplyBaseEntityVO {

	/**
	 * Fixed serial version, so serialized instances stay readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -3889288888838297738L;
	private String hwContractNo;
	private String batchNo;
	private String shipmentBatch;
	private String materielCode;
	private String materielType;
	private String materielDesc;
	/**
	 * Amount and count are kept as text, so any arithmetic or numeric sort needs parsing first,
	 * and a non-numeric value is stored exactly as given.
	 */
	private String amount;
	private String distinctCount;
	/**
	 * Creation and update dates are strings in whatever format the caller supplies, with no
	 * parsing or format check.
	 */
	private String creationDate;
	private String lastUpdateDate;
	/**
	 * Row index is also text, so comparing two values orders them lexically: "10" sorts before
	 * "9".
	 */
	private String rowIdx;
	private String creationUserCN;
	private String lastUpdateUserCN;
	public String getHwContractNo() {
		return hwContractNo;
	}
	public void setHwContractNo(String hwContractNo) {
		this.hwContractNo = hwContractNo;
	}
	public String getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	public String getShipmentBatch() {
		return shipmentBatch;
	}
	public void setShipmentBatch(String shipmentBatch) {
		this.shipmentBatch = shipmentBatch;
	}
	public String getMaterielCode() {
		return materielCode;
	}
	public void setMaterielCode(String materielCode) {
		this.materielCode = materielCode;
	}
	public String getMaterielType() {
		return materielType;
	}
	public void setMaterielType(String materielType) {
		this.materielType = materielType;
	}
	public String getMaterielDesc() {
		return materielDesc;
	}
	public void setMaterielDesc(String materielDesc) {
		this.materielDesc = materielDesc;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getDistinctCount() {
		return distinctCount;
	}
	public void setDistinctCount(String distinctCount) {
		this.distinctCount = distinctCount;
	}
	public String getCreationDate() {
		return creationDate;
	}
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}
	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	public String getRowIdx() {
		return rowIdx;
	}
	public void setRowIdx(String rowIdx) {
		this.rowIdx = rowIdx;
	}
	public String getCreationUserCN() {
		return creationUserCN;
	}
	public void setCreationUserCN(String creationUserCN) {
		this.creationUserCN = creationUserCN;
	}
	public String getLastUpdateUserCN() {
		return lastUpdateUserCN;
	}
	public void setLastUpdateUserCN(String lastUpdateUserCN) {
		this.lastUpdateUserCN = lastUpdateUserCN;
	}
	/**
	 * Builds the text from all thirteen fields declared here, in declaration order. Null fields
	 * print as the word null, and inherited fields are not included.
	 */
	@Override
	public String toString() {
		return "OrderStageVo [hwContractNo=" + hwContractNo + ", batchNo=" + batchNo + ", shipmentBatch="
				+ shipmentBatch + ", materielCode=" + materielCode + ", materielType=" + materielType
				+ ", materielDesc=" + materielDesc + ", amount=" + amount + "distinctCount=" + distinctCount
				+ ", creationDate=" + creationDate + ", lastUpdateDate=" + lastUpdateDate + "rowIdx=" + rowIdx
				+ ", creationUserCN=" + creationUserCN + ", lastUpdateUserCN=" + lastUpdateUserCN + "]";
	}	
}
