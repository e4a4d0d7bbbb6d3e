/*
 * Holds one tracking event, with its date, location id and descriptions, as text; it extends
 * BaseResponse and is serializable. The static helpers each take an instance and test one raw
 * field with EtextUtils.isEmpty. getEventDate reformats the stored date on every call through
 * CommonUtil.getTime and never changes the stored value. toString prints the raw fields, so it
 * shows the date as stored.
 */
package com.huawei.echannel.orderquery.modle;

import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class TrackingInfo extends BaseResponse implements Serializable
{
    private static final long serialVersionUID = 2656659408502642101L;
    
    // ---事件时间-------------
    private String eventDate;
    
    private String eventLocationGID;
    
    // ---事件描述-------------
    private String eventDescRiption;
    
    private String eventDescRiptionCN;

    private String eventDescRiptionEN;

    /**
     * 事件时间是否为空
     */
    public static boolean eventDate(TrackingInfo tInfo)
    {
        // Reads the field directly rather than through getEventDate, so it tests the stored text
        // before formatting. A null tInfo throws NullPointerException.
        return EtextUtils.isEmpty(tInfo.eventDate);
    }


    /**
     * 事件描述是否为空
     */
    public static boolean eventDescRiption(TrackingInfo tInfo)
    {
        return EtextUtils.isEmpty(tInfo.eventDescRiption);
    }

    public static boolean eventLocationGID(TrackingInfo tInfo)
    {
        return EtextUtils.isEmpty(tInfo.eventLocationGID);
    }

    public static boolean eventDescRiptionCN(TrackingInfo tInfo)
    {
        return EtextUtils.isEmpty(tInfo.eventDescRiptionCN);
    }

    public String getEventDate()
    {
        String ss;
        // Null or empty text is returned as is, so an unset date yields null from the getter and
        // CommonUtil.getTime is not called.
        if (eventDate == null || ("").equals(eventDate) || eventDate.length() == 0)
        {
            ss=eventDate;
        }
        else
        {
            // "日期 时:分:秒" -> "格式化日期 时:分"
            String[] values = eventDate.split(" ");
            
            // The time is kept only after a space and with a colon, else only the date is returned.
            // For example, "D 13:45:10" becomes CommonUtil.getTime("D") + " 13:45", dropping the
            // seconds.
            String[] time = values.length > 1 ? values[1].split(":") : new String[0];
            ss = CommonUtil.getTime(values[0]) + (time.length > 1 ? " " + time[0] + ":" + time[1] : "");
        }

        return ss;
    }


    public void setEventDate(String eventDate)
    {
        this.eventDate = eventDate;
    }


    public String getEventLocationGID()
    {
        return eventLocationGID;
    }


    public void setEventLocationGID(String eventLocationGID)
    {
        this.eventLocationGID = eventLocationGID;
    }


    public String getEventDescRiption()
    {
        return eventDescRiption;
    }


    public void setEventDescRiption(String eventDescRiption)
    {
        this.eventDescRiption = eventDescRiption;
    }


    public String getEventDescRiptionCN()
    {
        return eventDescRiptionCN;
    }


    public void setEventDescRiptionCN(String eventDescRiptionCN)
    {
        this.eventDescRiptionCN = eventDescRiptionCN;
    }


    public String getEventDescRiptionEN()
    {
        return eventDescRiptionEN;
    }


    public void setEventDescRiptionEN(String eventDescRiptionEN)
    {
        this.eventDescRiptionEN = eventDescRiptionEN;
    }


    @Override
    public String toString()
    {
        return "TrackingInfo [eventDate=" + eventDate + ", eventLocationGID=" + eventLocationGID
            + ", eventDescRiption=" + eventDescRiption + ", eventDescRiptionCN=" + eventDescRiptionCN
            + ", eventDescRiptionEN=" + eventDescRiptionEN + "]";
    }
}
