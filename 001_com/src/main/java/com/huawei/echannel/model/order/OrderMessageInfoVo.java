/*
 * Carries one pushed order message for display: a selection flag, the push mode, a batch number,
 * the follower's name, and the PO status text and time.
 */
package com.huawei.echannel.model.order;

/**
 * @Description 消息类获取信息
 */

public class OrderMessageInfoVo  extends IsupplyBaseEntityVO {
	
	private static final long serialVersionUID = -3889288888838297738L;
	
	
	/**
	 * Starts unselected. The string fields below start empty, so their getters return "" rather
	 * than null unless a setter is handed null.
	 */
	private boolean isSelect = false;
	/**
	 * Defaults to 0 and has no range check, so any int is accepted.
	 */
	private int mode;
	private String pBatchNumber = "";
	private String accountName = "";
	private String poStatusDesc = "";
	private String poStatusTime = "";	
	/**
	 * 推送类型，弹窗或状态栏
	 * @return
	 */
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	/**
	 * 跟单人名称
	 * @return
	 */
	public String getAccountName() {
		return accountName;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	/**
	 * 状态描述
	 * @return
	 */
	public String getPoStatusDesc() {
		return poStatusDesc;
	}
	public void setPoStatusDesc(String poStatusDesc) {
		this.poStatusDesc = poStatusDesc;
	}
	/**
	 * 状态更新时间
	 * @return
	 */
	public String getPoStatusTime() {
		return poStatusTime;
	}
	public void setPoStatusTime(String poStatusTime) {
		this.poStatusTime = poStatusTime;
	}
	/**
	 * 获取批次号
	 * @return
	 */
	public String getpBatchNumber() {
		return pBatchNumber;
	}
	/**
	 * 设置批次号
	 * @param pBatchNumber
	 */
	public void setpBatchNumber(String pBatchNumber) {
		this.pBatchNumber = pBatchNumber;
	}
	/**
	 * Prints only the account name, status description and status time. Selection, mode and batch
	 * number are left out.
	 */
	@Override
	public String toString() {
		return "OrderStageVo [accountName=" + accountName + ", poStatusDesc=" + poStatusDesc + ", poStatusTime="
				+ poStatusTime + "]";
	}
	
}
