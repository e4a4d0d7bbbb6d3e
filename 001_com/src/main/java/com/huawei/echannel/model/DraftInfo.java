/*
 * Serializable summary of one tender. It holds the project name, number, id, submit date, state
 * and the state's display name, interest, bidder count, contract number and sync date, alongside
 * the common metadata fields. It stands alone rather than extending BaseResponse, and toString
 * reports only a subset of the fields.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 描述：标书信息
 */
public class DraftInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	//项目名称
	private String projectName;
	//ｔｂ号
	private String draftNO;
	//标书ＩＤ
	private String draftID;
	//提交日期
	private String submitDate;
	//标书状态
	private String draftState;
	//利率
	private String interest;
	//投标商数量
	private String distinctCount;
	//加盟商协议号
	private String hwContractNO;
	/**
	 *  标书状态对应名称
	 */
	private String draftStateName;
	private String syndicDate;
	//////////////////////////////////公共信息///////////////////////////////
	private String creationDate;
	private String lastUpdateDate;
	private String rowIdx;
	private String creationUserCN;
	private String lastUpdateUserCN;
	////////////////////////////////////////////////////////////////////////
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	public String getDraftNO() {
		return draftNO;
	}
	/**
	 * draftID is a separate field from draftNO; setting one leaves the other unchanged.
	 */
	public String getDraftID() {
		return draftID;
	}
	public void setDraftID(String draftID) {
		this.draftID = draftID;
	}
	public void setDraftNO(String draftNO) {
		this.draftNO = draftNO;
	}	
	public String getSubmitDate() {
		return submitDate;
	}
	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}
	public String getDraftState() {
		return draftState;
	}
	public void setDraftState(String draftState) {
		this.draftState = draftState;
	}
	/**
	 * Returns the rate as the string it was set to; callers must parse it for any arithmetic.
	 */
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	/**
	 * A count held as a string, so "3" and "03" are different values here.
	 */
	public String getDistinctCount() {
		return distinctCount;
	}
	public void setDistinctCount(String distinctCount) {
		this.distinctCount = distinctCount;
	}
	public String getHwContractNO() {
		return hwContractNO;
	}
	public void setHwContractNO(String hwContractNO) {
		this.hwContractNO = hwContractNO;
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
	 * Nothing here ties this display name to draftState; each is set independently.
	 */
	public String getDraftStateName() {
		return draftStateName;
	}
	public void setDraftStateName(String draftStateName) {
		this.draftStateName = draftStateName;
	}
	public String getSyndicDate() {
		return syndicDate;
	}
	public void setSyndicDate(String syndicDate) {
		this.syndicDate = syndicDate;
	}
	@Override
	public String toString() {
		// Leaves out draftID, draftStateName, syndicDate and the five metadata fields, so two
		// drafts differing only in those print the same.
		return "DraftInfo [projectName=" + projectName + ", draftNO="
				+ draftNO + ", submitDate=" + submitDate + ", draftState="
				+ draftState + ", interest=" + interest + ", distinctCount="
				+ distinctCount + ", hwContractNO=" + hwContractNO + "]";
	}
}
