/*
 * Carries four setting values as plain Strings, together with the inherited BaseResponse fields,
 * each read and written only through unchecked accessors.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

public class SettingInfo extends BaseResponse implements Serializable {

    /**
     * 设置
     */
    private static final long serialVersionUID = 2512557185645323863L;

    /**
     * All four settings are Strings rather than booleans, so any text is accepted, and a caller
     * must decide how null or unexpected values count.
     */
    private String closesAllNotices;

    private String nightAainstHarassment;

    private String noticeOrder;

    private String autointerestatus;

    public String getClosesAllNotices() {
        return closesAllNotices;
    }

    public void setClosesAllNotices(String closesAllNotices) {
        this.closesAllNotices = closesAllNotices;
    }

    public String getNightAainstHarassment() {
        return nightAainstHarassment;
    }

    public void setNightAainstHarassment(String nightAainstHarassment) {
        this.nightAainstHarassment = nightAainstHarassment;
    }

    public String getNoticeOrder() {
        return noticeOrder;
    }

    public void setNoticeOrder(String noticeOrder) {
        this.noticeOrder = noticeOrder;
    }

    public String getAutointerestatus() {
        return autointerestatus;
    }

    public void setAutointerestatus(String autointerestatus) {
        this.autointerestatus = autointerestatus;
    }


}
