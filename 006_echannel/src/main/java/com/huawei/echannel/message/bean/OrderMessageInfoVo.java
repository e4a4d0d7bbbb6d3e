/*
 * Holds one supply-side PO message row and mirrors a po_message table row keyed by msgId and
 * w3Account. The raw json string is kept as received, and each derived getter parses it again
 * through fromJson. As a result, those values follow later setJson calls, and missing or
 * unparseable data gives empty strings rather than exceptions.
 */
package com.huawei.echannel.message.bean;

import org.json.JSONObject;

/**
 * 供应侧的PO消息（msgLoad 的一行）；json 里带着打开目标页面所需的批次号、节点、时间、PO和合同号
 */
public class OrderMessageInfoVo {

    private int msgType;

    /**
     * Together with w3Account this forms the po_message primary key, so the same id can appear
     * once per account.
     */
    private long msgId;

    private String msgTitle;

    private String msgBody;

    private String lastUpdateDate;

    private String w3Account;

    private String json;

    /** 0 未读，1 已读 */
    private int readStatus;

    /** 1 编辑模式（显示勾选框），0 普通模式 */
    private int mode;

    /**
     * Checkbox state used alongside mode; po_message has no column for it, so it is not persisted.
     */
    private boolean select;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getW3Account() {
        return w3Account;
    }

    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Builds a new JSONObject on every call. A null or malformed json ends in the catch, and a
     * missing key falls back to the default, so both give "". Example: with json
     * {"po_number":"P1"}, getJumpToPoActivityParams returns {"P1", ""}.
     */
    private String fromJson(String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public String getpBatchNumber() {
        return fromJson("p_batch_number");
    }

    public String getNode_name() {
        return fromJson("node_name");
    }

    public String getPoStatusTimeFormate() {
        return fromJson("msg_time");
    }

    /** 打开PO页面的参数：PO号、合同号 */
    public String[] getJumpToPoActivityParams() {
        // The order matters: index 0 is the PO number and index 1 is the contract number.
        return new String[] {fromJson("po_number"), fromJson("contract_number")};
    }
}
