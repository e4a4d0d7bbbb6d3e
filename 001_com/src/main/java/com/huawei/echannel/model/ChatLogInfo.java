/*
 * Serializable record of one chat log entry, holding message identifiers, sender and receiver
 * names, body, content type and creation date as strings. Its one derived value is the order id,
 * which getOrderId extracts from the raw property string through CommonUtil whenever that string
 * is present.
 */
package com.huawei.echannel.model;

import android.text.TextUtils;

import com.huawei.echannel.common.CommonUtil;

import java.io.Serializable;

/**
 * 聊天记录详情
 *
 */
public class ChatLogInfo implements Serializable{
	private static final long serialVersionUID = -1418360278084545041L;
	/**
	 * id
	 */
	private String id;
	/**
	 * body
	 */
	private String body;
	/**
	 * creationDate
	 */
	private String creationDate;
	/**
	 * toName
	 */
	private String toName;
	
	/**
	 * contentType
	 */
	private String contentType;
	/**
	 * fullName
	 */
	private String fullName;
	/**
	 * fromName
	 */
	private String fromName;
	
	/**
	 * versionStamp
	 */
	private String versionStamp;
	
	/**
	 * messageId
	 */
	private String messageId;
	
	/**
	 * fromjid
	 */
	private String fromjid;
	/**
	 * 后台返回的聊天记录属性
	 */
	private String property;
	/**
	 * 解析获取到的orderId
	 */
	private String orderId;
	public String  getId()
	{
	
		return id;
	}
	public void setId(String id)
	{
	
		this.id = id;
	}
	public String  getBody()
	{
	
		return body;
	}
	public void setBody(String body)
	{
	
		this.body = body;
	}
	public String  getCreationDate()
	{
	
		return creationDate;
	}
	public void setCreationDate(String creationDate)
	{
	
		this.creationDate = creationDate;
	}
	public String  getToName()
	{
	
		return toName;
	}
	public void setToName(String toName)
	{
	
		this.toName = toName;
	}
	public String  getContentType()
	{
	
		return contentType;
	}
	public void setContentType(String contentType)
	{
	
		this.contentType = contentType;
	}
	public String  getFullName()
	{
	
		return fullName;
	}
	public void setFullName(String fullName)
	{
	
		this.fullName = fullName;
	}
	public String  getFromName()
	{
	
		return fromName;
	}
	public void setFromName(String fromName)
	{
	
		this.fromName = fromName;
	}
	public String  getVersionStamp()
	{
	
		return versionStamp;
	}
	public void setVersionStamp(String versionStamp)
	{
	
		this.versionStamp = versionStamp;
	}
	public String  getMessageId()
	{
	
		return messageId;
	}
	public void setMessageId(String messageId)
	{
	
		this.messageId = messageId;
	}
	public String  getFromjid()
	{
	
		return fromjid;
	}
	public void setFromjid(String fromjid)
	{
	
		this.fromjid = fromjid;
	}
	public String getProperty() {
		return property;
	}
	/**
	 * Changing the property changes what the next getOrderId call returns, because the order id is
	 * derived from it again on every read.
	 */
	public void setProperty(String property) {
		this.property = property;
	}
	/**
	 * TextUtils.isEmpty treats null and "" alike, so with no property the stored orderId is
	 * returned, null unless setOrderId was called; with a property, the derived value overwrites
	 * whatever setOrderId stored.
	 */
	public String getOrderId() {
		if(!TextUtils.isEmpty(getProperty())) {
			orderId = CommonUtil.getOrderId(getProperty());
		}
		return orderId;
	}
	/**
	 * The stored value lasts only while the property is empty; otherwise the next getOrderId call
	 * replaces it.
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
