/*
 * Carries the four order-reminder switches that the server exchanges, each as the string "Y" or
 * "N" and under the same keys the server's settings use. The accessors pass values through
 * unchanged, so null or any other string is kept as given. OrderPreferences.isOn is what turns
 * such strings into booleans.
 */
package com.huawei.echannel.order.modle;

/**
 * 订单提醒设置，每项为 "Y" 或 "N"
 */
public class SettingInfo
{
    private String closesAllNotices;
    
    private String nightAainstHarassment;
    
    private String noticeOrder;
    
    private String autointerestatus;
    
    public String getClosesAllNotices()
    {
        return closesAllNotices;
    }
    
    public void setClosesAllNotices(String closesAllNotices)
    {
        this.closesAllNotices = closesAllNotices;
    }
    
    public String getNightAainstHarassment()
    {
        return nightAainstHarassment;
    }
    
    public void setNightAainstHarassment(String nightAainstHarassment)
    {
        this.nightAainstHarassment = nightAainstHarassment;
    }
    
    public String getNoticeOrder()
    {
        return noticeOrder;
    }
    
    public void setNoticeOrder(String noticeOrder)
    {
        this.noticeOrder = noticeOrder;
    }
    
    public String getAutointerestatus()
    {
        return autointerestatus;
    }
    
    public void setAutointerestatus(String autointerestatus)
    {
        this.autointerestatus = autointerestatus;
    }
}
