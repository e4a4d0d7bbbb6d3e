/*
 * Carries one message from a room's chat log: its sender, its log time, its body, its message id
 * and the node it belongs to. All five fields are strings that the setters store as given, with no
 * checks.
 */
package com.huawei.it.smackx.muc;

/**
 * One logged chat message of a room.
 */
public class MucChatVO {

    private String sender;

    private String logtime;

    private String body;

    private String messageid;

    private String nodeId;

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
