/*
 * Chat exchange record that adds a server time, a converted time, a read flag, the sender jid, an
 * agreement number, a direction tag and the message text to the inherited BaseResponse metadata.
 * The @Table annotation gives onLineDataVO as its table name.
 */
package com.huawei.echannel.model;

import com.huawei.mjet.datastorage.db.annotation.Table;

import java.io.Serializable;

/**
 * 描述：在线交流信息
 */
@Table(name = "onLineDataVO")
public class ChattingRecordsInfo extends BaseResponse implements Serializable {
	private static final long serialVersionUID = -5646648796388564772L;

	/**
	 * 服务器时间
	 */
	private String servertime;
	/**
	 * 时间，java 端转码
	 */
	private String timeDtae;
	/**
	 * 是否已经阅读
	 */
	private boolean isRead;
	/**
	 * 发送端的jid
	 */
	private String sendStart;
	/**
	 * 征询时的协议号
	 */
	private String agreementNumber;
	/**
	 * 类型（a或b，a为发送端，b为收到端）
	 */
	private String idTag;
	/**
	 * 时间，服务端
	 */
	private String date;
	/**
	 * 内容
	 */
	private String content;

	public String getServertime() {
		return servertime;
	}

	public void setServertime(String servertime) {
		this.servertime = servertime;
	}

	/**
	 * The accessors keep the TimeDtae spelling, so any name-based mapping sees the property under
	 * that name.
	 */
	public String getTimeDtae() {
		return timeDtae;
	}

	public void setTimeDtae(String timeDtae) {
		this.timeDtae = timeDtae;
	}

	/**
	 * isRead and setRead follow the boolean bean pattern, so the bean property name is read rather
	 * than isRead.
	 */
	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public String getSendStart() {
		return sendStart;
	}

	public void setSendStart(String sendStart) {
		this.sendStart = sendStart;
	}

	public String getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(String agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public String getIdTag() {
		return idTag;
	}

	public void setIdTag(String idTag) {
		this.idTag = idTag;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
