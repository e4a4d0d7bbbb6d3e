/*
 * Holds one chat message of a group as a serializable bean: group, sender, content, direction,
 * read flag and three time strings, plus an agreement number. It extends BaseResponse and carries
 * a Table annotation naming onLineDataVO. Values arrive either through the nine-argument
 * constructor or one setter at a time, and no field is checked or converted here.
 */
package com.huawei.echannel.povisibility.ui.model.group;

import com.huawei.echannel.povisibility.ui.model.BaseResponse;
import com.huawei.echannel.utils.database.annotation.Table;

import java.io.Serializable;

@Table(name = "onLineDataVO")
public class ChattingRecordsInfo extends BaseResponse implements Serializable{
	private static final long serialVersionUID = -5646648796388564772L;
	private String groupId;//记录所属群组Id
	private String idTag;//收件方密码
	private String date;//往来消息的创建时间
	private String timeDtae; //字符串转date时间
	private String content;//发送内容
	private String sendName;//发送方姓名
	private String sendStart;  //发送 1  or 接收  2 
	/**
	 * Because the accessors are isRead and setRead, bean introspection exposes this flag as a
	 * property named read, not isRead.
	 */
	private boolean isRead;
	private String servertime;  //服务器返回时间戳
	private String agreementNumber;
	
	 
	
	
	public ChattingRecordsInfo(){
		super();
	}
	
	/**
	 * Parameter order differs from field order: sendStart comes before isRead, and sendName comes
	 * last. Every parameter except isRead is a string, so a swapped argument still compiles.
	 * agreementNumber is not a parameter and stays null until setAgreementNumber is called.
	 */
	public ChattingRecordsInfo(String groupId, String idTag, String date,
			String timeDtae, String content, String sendStart, boolean isRead,
			String servertime, String sendName) {
		super();
		this.groupId = groupId;
		this.idTag = idTag;
		this.date = date;
		this.timeDtae = timeDtae;
		this.content = content;
		this.sendStart = sendStart;
		this.isRead = isRead;
		this.servertime = servertime;
		this.sendName = sendName;
	}


	public String getServertime() {
		return servertime;
	}




	public void setServertime(String servertime) {
		this.servertime = servertime;
	}




	public String getTimeDtae() {
		return timeDtae;
	}




	public void setTimeDtae(String timeDtae) {
		this.timeDtae = timeDtae;
	}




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

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getGroupId() {
		return groupId;
	}
    
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
