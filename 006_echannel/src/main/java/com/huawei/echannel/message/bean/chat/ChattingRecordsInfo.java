/*
 * Holds one chat message as MessageDBHelper.saveOnLineHistory stores it in chat_record and
 * queryOnLineHistory reads it back. A row is linked to its discussion only by agreementNumber,
 * which is stored as an empty string when null. isRead is stored as 0 or 1 and can be set for a
 * whole discussion by saveOnLineHistoryToAgreementNumber.
 */
package com.huawei.echannel.message.bean.chat;

import java.io.Serializable;

/**
 * 一条聊天记录：合同号、内容、时间、发送者标记（idTag 1 对方，0 自己）、发送状态
 */
public class ChattingRecordsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String agreementNumber;
    private String content;
    /**
     * queryOnLineHistory sorts by this text in descending order, so its format decides the display
     * order.
     */
    private String date;
    /**
     * Spelled the same way as the time_dtae column; keep both names in step when renaming.
     */
    private String timeDtae;
    private String servertime;
    private String idTag;
    private String sendStart;
    private boolean isRead;

    public String getAgreementNumber() {
        return agreementNumber;
    }

    public void setAgreementNumber(String agreementNumber) {
        this.agreementNumber = agreementNumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTimeDtae() {
        return timeDtae;
    }

    public void setTimeDtae(String timeDtae) {
        this.timeDtae = timeDtae;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getIdTag() {
        return idTag;
    }

    public void setIdTag(String idTag) {
        this.idTag = idTag;
    }

    public String getSendStart() {
        return sendStart;
    }

    public void setSendStart(String sendStart) {
        this.sendStart = sendStart;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }
}
