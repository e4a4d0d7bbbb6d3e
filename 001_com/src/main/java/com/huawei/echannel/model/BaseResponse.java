/*
 * Holds the record metadata shared by response models: creation and last-update dates, a row
 * index, the display names of the creating and last-updating users, and an integer id, each behind
 * a plain getter and setter. Dates and the row index are kept as strings, so no format is checked
 * here.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 *  描述：  封装一些通用的字段
 */
public class BaseResponse implements Serializable{
	private static final long serialVersionUID = -3543420752260639067L;
	/**
	 * 创建日期
	 */
	private String creationDate;
	/**
	 * 最后修改日期
	 */
	private String lastUpdateDate;
	/**
	 * 数据库索引
	 */
	private String rowIdx;
	/**
	 * 创建人中文名
	 */
	private String creationUserCN;
	/**
	 * 最后修改人中文名
	 */
	private String lastUpdateUserCN;
	/**
	 * An int, so it reads 0 until set, unlike the string fields, which start null.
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
