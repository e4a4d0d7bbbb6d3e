/*
 * One entry of a tender's state history: a state and a log date, plus the metadata fields. It
 * extends BaseResponse but redeclares five of those fields as its own private strings starting at
 * "", and overrides their accessors to use them. The inherited copies therefore stay untouched by
 * these accessors, and only id comes from the parent.
 */
package com.huawei.echannel.model;

/**
 *标书历史纪录实体
 *
 */
public class DraftHistoryLogInfo extends BaseResponse{
	private static final long serialVersionUID = -4264342644152786204L;
	private String draftState = "";
	private String draftLogDate = "";
	
	/**
	 * Starting at "" means these getters return an empty string, not null, until a setter stores
	 * something else.
	 */
	private String creationDate = "";
	private String lastUpdateDate = "";
	
	private String rowIdx = "";
	private String creationUserCN = "";
	private String lastUpdateUserCN = "";
	
	public String getDraftState() {
		return draftState;
	}
	public void setDraftState(String draftState) {
		this.draftState = draftState;
	}
	public String getDraftLogDate() {
		return draftLogDate;
	}
	public void setDraftLogDate(String draftLogDate) {
		this.draftLogDate = draftLogDate;
	}
	@Override
	public String getCreationDate() {
		return creationDate;
	}
	@Override
	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}
	@Override
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}
	@Override
	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	
	@Override
	public String getRowIdx() {
		return rowIdx;
	}
	@Override
	public void setRowIdx(String rowIdx) {
		this.rowIdx = rowIdx;
	}
	@Override
	public String getCreationUserCN() {
		return creationUserCN;
	}
	@Override
	public void setCreationUserCN(String creationUserCN) {
		this.creationUserCN = creationUserCN;
	}
	@Override
	public String getLastUpdateUserCN() {
		return lastUpdateUserCN;
	}
	@Override
	public void setLastUpdateUserCN(String lastUpdateUserCN) {
		this.lastUpdateUserCN = lastUpdateUserCN;
	}
	@Override
	public String toString() {
		// Prints only this class's fields, so the inherited id does not appear.
		return "DraftHistoryLogInfo [draftState=" + draftState
				+ ", draftLogDate=" + draftLogDate + ", creationDate="
				+ creationDate + ", lastUpdateDate=" + lastUpdateDate
				+ ", rowIdx=" + rowIdx + ", creationUserCN=" + creationUserCN
				+ ", lastUpdateUserCN=" + lastUpdateUserCN + "]";
	}
}
