/*
 * Holds one chat log entry as kept by the server, with its sender and receiver names, time, order
 * id and content type, all as strings. MessageDBHelper.saveOnLineHistoryData passes a list of
 * these entries to CommonUtils.parseChatData, which turns them into ChattingRecordsInfo rows for
 * the chat_record table. The local tables have no columns for this form, so the entries are stored
 * only after that conversion.
 */
package com.huawei.echannel.message.bean.chat;

import java.io.Serializable;

/**
 * 服务端保存的一条聊天日志
 */
public class ChatLogInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String body;
    private String creationDate;
    private String fromName;
    private String toName;
    private String fullName;
    private String orderId;
    private String contentType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
