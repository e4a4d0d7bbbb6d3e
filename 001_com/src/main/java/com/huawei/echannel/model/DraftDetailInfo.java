/*
 * Serializable detail record for one tender document, holding its number, project, client,
 * submitter, contract number, state and several dates as strings. It does not extend BaseResponse
 * but declares the same five metadata fields itself, without the integer id. The quoteNo accessors
 * are a second name for the draft number, and toString prints every field.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 标书信息
 */
public class DraftDetailInfo implements Serializable {

	private static final long serialVersionUID = -5847361097397750214L;

	/**
	 * 标书号
	 */
	private String draftNO;
	/**
	 * 项目名称
	 */
	private String projectName;
	/**
	 * 最终客户
	 */
	private String finallyClient;

	/**
	 * 上级联联盟
	 */
	private String duchy;
	/**
	 * 提交人
	 */
	private String createBy;
	/**
	 * 提交日期
	 */
	private String createDate;
	/**
	 * 发布日期
	 */
	private String publishDate;
	/**
	 * 提交日期
	 */
	private String submitDate;
	/**
	 * 加盟商协议号
	 */
	private String hwContractNO;
	/**
	 * 机会点名称
	 */
	private String chanceDotName;
	/**
	 * 签约客户号
	 */
	private String signedAccount;

	/**
	 * 同步日期
	 */
	private String syndicDate;
    /**
     * 标书状态
     */
	private String draftState;

	/**
	 * These five repeat BaseResponse's metadata field names but are separate copies, since this
	 * class does not extend it, so a change there does not reach them.
	 */
	private String creationDate;
	private String creationUserCN;
	private String lastUpdateDate;
	private String rowIdx;
	private String lastUpdateUserCN;

	public String getDraftNO() {
		return draftNO;
	}

	public void setDraftNO(String draftNO) {
		this.draftNO = draftNO;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	
	/**
	 * Holds only the raw state value; unlike DraftInfo there is no matching state-name field here.
	 */
	public String getDraftState() {
		return draftState;
	}
	public void setDraftState(String draftState) {
		this.draftState = draftState;
	}

	public String getChanceDotName() {
		return chanceDotName;
	}

	public void setChanceDotName(String chanceDotName) {
		this.chanceDotName = chanceDotName;
	}

	public String getFinallyClient() {
		return finallyClient;
	}

	public void setFinallyClient(String finallyClient) {
		this.finallyClient = finallyClient;
	}

	public String getDuchy() {
		return duchy;
	}

	public void setDuchy(String duchy) {
		this.duchy = duchy;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getHwContractNO() {
		return hwContractNO;
	}

	public void setHwContractNO(String hwContractNO) {
		this.hwContractNO = hwContractNO;
	}

	/**
	 * Reads the same field as getDraftNO, so quoteNo and draftNO are one value under two property
	 * names.
	 */
	public String getQuoteNo() {
		return draftNO;
	}

	/**
	 * Writes draftNO, so whichever of setQuoteNo and setDraftNO runs last decides the value; for
	 * example setDraftNO("A") then setQuoteNo("B") leaves both getters returning B.
	 */
	public void setQuoteNo(String quoteNo) {
		this.draftNO = quoteNo;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getCreationUserCN() {
		return creationUserCN;
	}

	public void setCreationUserCN(String creationUserCN) {
		this.creationUserCN = creationUserCN;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getLastUpdateUserCN() {
		return lastUpdateUserCN;
	}

	public void setLastUpdateUserCN(String lastUpdateUserCN) {
		this.lastUpdateUserCN = lastUpdateUserCN;
	}

	public String getSignedAccount() {
		return signedAccount;
	}

	public void setSignedAccount(String signedAccount) {
		this.signedAccount = signedAccount;
	}
	public String getSyndicDate() {
		return syndicDate;
	}
	public void setSyndicDate(String syndicDate) {
		this.syndicDate = syndicDate;
	}

	public String getRowIdx() {
		return rowIdx;
	}

	public void setRowIdx(String rowIdx) {
		this.rowIdx = rowIdx;
	}

	@Override
	public String toString() {
		// Lists all eighteen fields, in an order unlike their declarations; unset fields print as
		// null.
		return "DraftDetailInfo [syndicDate=" + syndicDate + ", draftNO="
				+ draftNO + ", submitDate=" + submitDate + ", signedAccount="
				+ signedAccount + ", createBy=" + createBy + ", hwContractNO="
				+ hwContractNO + ", lastUpdateDate=" + lastUpdateDate
				+ ", creationUserCN=" + creationUserCN + ", chanceDotName="
				+ chanceDotName + ", lastUpdateUserCN=" + lastUpdateUserCN
				+ ", creationDate=" + creationDate + ", rowIdx=" + rowIdx
				+ ", draftState=" + draftState + ", duchy=" + duchy
				+ ", createDate=" + createDate + ", projectName=" + projectName
				+ ", publishDate=" + publishDate + ", finallyClient="
				+ finallyClient + "]";
	}
}
