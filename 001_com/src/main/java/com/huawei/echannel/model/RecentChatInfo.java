/*
 * Holds one chat-list entry: a server time, contract name, number and coordinator, a marker for
 * the logged-in user, the last message text and time, and two int counters for unread state. Each
 * field is read and written through plain accessors with no checks, and the fields of BaseResponse
 * come in through inheritance.
 */
package com.huawei.echannel.model;

import com.huawei.mjet.datastorage.db.annotation.Table;

import java.io.Serializable;

@Table(name = "onLineListDataVO")
public class RecentChatInfo extends BaseResponse implements Serializable {
    /**
     * 登录聊天服务器显示最近联系人
     */
    private static final long serialVersionUID = -8015479029575368353L;

    private String servertime;

    private String serviceName; // 客户名称

    private String contractName; // 合同名称

    private String agreementNumber; // 合同编号

    private String contractCoordinator; // 合同协调接口人

    private String meName; // 当前登录用户的标记

    private String date; // 消息时间

    private String lastContent; // 最后聊天内容

    /**
     * nTag and noReadCount are separate ints, and setting one never updates the other, so a caller
     * that resets unread state must set each itself.
     */
    private int nTag; // 未读标志

    /**
     * The explicit 0 equals the int default, so a new instance reports zero until setNoReadCount
     * runs, and the setter accepts negative values too.
     */
    private int noReadCount = 0; // 未读消息数

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * The accessor names getnTag and setnTag keep the lowercase n, so a JavaBeans-style tool sees
     * the property as nTag.
     */
    public int getnTag() {
        return nTag;
    }

    public void setnTag(int nTag) {
        this.nTag = nTag;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getAgreementNumber() {
        return agreementNumber;
    }

    public void setAgreementNumber(String agreementNumber) {
        this.agreementNumber = agreementNumber;
    }

    public String getContractCoordinator() {
        return contractCoordinator;
    }

    public void setContractCoordinator(String contractCoordinator) {
        this.contractCoordinator = contractCoordinator;
    }

    public String getMeName() {
        return meName;
    }

    public void setMeName(String meName) {
        this.meName = meName;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }


}
