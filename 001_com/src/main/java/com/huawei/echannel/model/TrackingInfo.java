package com.huawei.echannel.model;

import com.huawei.echannel.common.CommonUtil;

import java.io.Serializable;

public class TrackingInfo extends BaseResponse implements Serializable {

    /**
     * 物流信息
     */
    private static final long serialVersionUID = 2656659408502642101L;

    private String eventDate;

    private String eventLocationGID;

    private String eventDescRiption;

    private String eventDescRiptionCN;

    private String eventDescRiptionEN;

    /**
     * This getter does not return what the setter stored. Null and "" come back unchanged, and
     * anything else is reformatted below, so set(get()) does not round-trip.
     */
    public String getEventDate() {
        String displayDate;
        if (eventDate != null && !"".equals(eventDate) && eventDate.length() != 0) {
            String[] strs = eventDate.split(" ");
            // The time is kept only if there is a space and, after the first space, a colon.
            // Otherwise only the date part is returned. Two spaces in a row also give only the
            // date, because strs[1] is then empty and has no colon. Anything after the minutes,
            // such as seconds, is dropped.
            String[] stime = strs.length > 1 ? strs[1].split(":") : new String[0];
            // Example: "D 14:05:33" becomes CommonUtil.getTime("D") + " 14:05".
            if (stime.length > 1) {
                displayDate = CommonUtil.getTime(strs[0]) + " " + stime[0] + ":" + stime[1];
            } else {
                displayDate = CommonUtil.getTime(strs[0]);
            }
        } else {
            displayDate = eventDate;
        }
        return displayDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventLocationGID() {
        return eventLocationGID;
    }

    public void setEventLocationGID(String eventLocationGID) {
        this.eventLocationGID = eventLocationGID;
    }

    public String getEventDescRiption() {
        return eventDescRiption;
    }

    public void setEventDescRiption(String eventDescRiption) {
        this.eventDescRiption = eventDescRiption;
    }

    public String getEventDescRiptionCN() {
        return eventDescRiptionCN;
    }

    public void setEventDescRiptionCN(String eventDescRiptionCN) {
        this.eventDescRiptionCN = eventDescRiptionCN;
    }

    public String getEventDescRiptionEN() {
        return eventDescRiptionEN;
    }

    public void setEventDescRiptionEN(String eventDescRiptionEN) {
        this.eventDescRiptionEN = eventDescRiptionEN;
    }

    /**
     * This uses the raw eventDate field, so it shows the value as it was set, not the reformatted
     * one from getEventDate.
     */
    @Override
    public String toString() {
        return "TrackingInfo [eventDate=" + eventDate + ", eventLocationGID=" + eventLocationGID
                + ", eventDescRiption=" + eventDescRiption + ", eventDescRiptionCN="
                + eventDescRiptionCN + ", eventDescRiptionEN=" + eventDescRiptionEN + "]";
    }


}
