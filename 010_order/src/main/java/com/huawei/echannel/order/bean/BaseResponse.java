/*
 * Serializable base bean holding the shared record fields (creation and last-update dates and user
 * names, a row index and an id), each behind a plain getter and setter with no checks; subclasses
 * inherit all of them.
 */
package com.huawei.echannel.order.bean;

import java.io.Serializable;

public class BaseResponse implements Serializable {
	private static final long serialVersionUID = -3543420752260639067L;
	
	/**
	 * Dates are kept as strings, and the class neither parses nor checks their format.
	 */
	private String creationDate;
	private String lastUpdateDate;
	private String rowIdx;
	private String creationUserCN;
	private String lastUpdateUserCN;
	/**
	 * A primitive int, so it reads 0 rather than null until set.
	 */
	private int id;
	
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
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
