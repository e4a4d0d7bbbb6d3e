/*
 * Carries one message entry for display. It holds contract, batch and status text with Chinese and
 * English status names, an exception code and description, and flags for read, deleted and title
 * state. Ten static methods each return EtextUtils.isEmpty on one raw string field of a given
 * instance, so callers can test for missing data without the getters. The other members store and
 * return values unchanged, and toString writes out all fifteen fields.
 */
package com.huawei.echannel.orderquery.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

/**
 * 消息管理展示类
 */
public class MessageInfo extends BaseResponse implements Serializable {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = 8859051213276785171L;
	/**
	 * 用户
	 */
	private String userName;
	/**
	 * 项目名称
	 */
	private String hwcontractName;
	/**
	 * 合同编号
	 */
	private String hwcontractNo;
	/**
	 * 状态
	 */
	private String batchStatus;
	/**
	 * 操作名
	 */
	private String batchStatusName;
	/**
	 * 操作名中文
	 */
	private String batchStatusNameCN;
	/**
	 * 操作名英文
	 */
	private String batchStatusNameEN;
	/**
	 * 时间
	 */
	private String lastTimes;
	/**
	 * 批次号
	 */
	private String batchNo;

	/**
	 * 是否已读
	 */
	private boolean isRead;

	/**
	 * Starts false while isTitle starts true, so a new entry is an undeleted title entry until a
	 * setter changes it; isRead takes the boolean default of false.
	 */
	private boolean isDelete = false;
	/**
	 * 是否是标题开始项
	 */
	private boolean isTitle = true;

	/**
	 * 异常代码
	 */
	private String exceptionCode;

	/**
	 * 异常描述
	 */
	private String exceptionDesc;

	/**
	 * Kept apart from batchStatus; both are plain strings, and nothing in this class links them.
	 */
	private String status;

	/**
	 * These checks read the field on the argument directly, so passing null throws
	 * NullPointerException. batchStatusNameCN, batchStatusNameEN and the three boolean flags have
	 * no such check.
	 */
	public static boolean userName(MessageInfo messageInfo) {
		return EtextUtils.isEmpty(messageInfo.userName);
	}

	public static boolean hwcontractName(MessageInfo messageInfo) {
		return EtextUtils.isEmpty(messageInfo.hwcontractName);
	}

	public static boolean hwcontractNo(MessageInfo messageInfo) {
		return EtextUtils.isEmpty(messageInfo.hwcontractNo);
	}

	public static boolean batchStatus(MessageInfo messageInfo) {
		return EtextUtils.isEmpty(messageInfo.batchStatus);
	}

	public static boolean batchStatusName(MessageInfo messageInfo) {
		return EtextUtils.isEmpty(messageInfo.batchStatusName);
	}

	public static boolean lastTimes(MessageInfo messageInfo) {
		return EtextUtils.isEmpty(messageInfo.lastTimes);
	}

	public static boolean exceptionCode(MessageInfo messageInfo) {
		return EtextUtils.isEmpty(messageInfo.exceptionCode);
	}

	public static boolean exceptionDesc(MessageInfo messageInfo) {
		return EtextUtils.isEmpty(messageInfo.exceptionDesc);
	}

	public static boolean status(MessageInfo messageInfo) {
		return EtextUtils.isEmpty(messageInfo.status);
	}

	public static boolean batchNo(MessageInfo messageInfo) {
		return EtextUtils.isEmpty(messageInfo.batchNo);
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getExceptionCode() {
		return exceptionCode;
	}

	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	public String getExceptionDesc() {
		return exceptionDesc;
	}

	public void setExceptionDesc(String exceptionDesc) {
		this.exceptionDesc = exceptionDesc;
	}

	/**
	 * The boolean properties use the JavaBeans is/set naming form, so this pair is setTitle and
	 * isTitle, as with isDelete and isRead.
	 */
	public void setTitle(boolean isTitle) {
		this.isTitle = isTitle;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public String getHwcontractName() {
		return hwcontractName;
	}

	public void setHwcontractName(String hwcontractName) {
		this.hwcontractName = hwcontractName;
	}

	public String getHwcontractNo() {
		return hwcontractNo;
	}

	public void setHwcontractNo(String hwcontractNo) {
		this.hwcontractNo = hwcontractNo;
	}

	public String getBatchStatus() {
		return batchStatus;
	}

	public void setBatchStatus(String batchStatus) {
		this.batchStatus = batchStatus;
	}

	public String getBatchStatusName() {
		return batchStatusName;
	}

	public String getBatchStatusNameCN() {
		return batchStatusNameCN;
	}

	public void setBatchStatusNameCN(String batchStatusNameCN) {
		this.batchStatusNameCN = batchStatusNameCN;
	}

	public void setBatchStatusName(String batchStatusName) {
		this.batchStatusName = batchStatusName;
	}

	public String getBatchStatusNameEN() {
		return batchStatusNameEN;
	}

	public void setBatchStatusNameEN(String batchStatusNameEN) {
		this.batchStatusNameEN = batchStatusNameEN;
	}

	public String getLastTimes() {
		return lastTimes;
	}

	public void setLastTimes(String lastTimes) {
		this.lastTimes = lastTimes;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	@Override
	public String toString() {
		// Lists fields in its own order, with isRead second, so the output does not follow
		// declaration order; null strings appear as "null".
		return "MessageInfo [userName=" + userName + ", isRead=" + isRead + ", hwcontractName=" + hwcontractName
				+ ", hwcontractNo=" + hwcontractNo + ", batchStatus=" + batchStatus + ", batchStatusName="
				+ batchStatusName + ", batchStatusNameCN=" + batchStatusNameCN + ", batchStatusNameEN="
				+ batchStatusNameEN + ", lastTimes=" + lastTimes + ", isDelete=" + isDelete + ", isTitle=" + isTitle
				+ ", exceptionCode=" + exceptionCode + ", exceptionDesc=" + exceptionDesc + ", status=" + status
				+ ", batchNo=" + batchNo + "]";
	}

}
