/*
 * Serializable bean holding five string fields, each with a getter and setter. Each field also has
 * a compare method that checks whether that field on another instance is empty. equals and
 * hashCode are left with Object's identity behaviour, so two instances holding the same strings
 * are not equal.
 */
package com.huawei.echannel.isupply.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class MsgSetUserInfo implements Serializable
{

    /**
     * serial id.
     */
    private static final long serialVersionUID = 1572185858998302670L;

    private String MSG_ACCEPT_ETA_UPDATE;

    private String MSG_ACCEPT_PO_ABNORMAL;

    private String MSG_ACCEPT_PO_ARRIVED;

    private String MSG_ACCEPT_PO_SHIPPED;

    private String MSG_ACCEPT_PO_PACKAGED;

    /**
     * Delegates to Object, so equality means the same reference, not the same field values.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public String getMSG_ACCEPT_ETA_UPDATE()
    {
        return MSG_ACCEPT_ETA_UPDATE;
    }

    public void setMSG_ACCEPT_ETA_UPDATE(String mSG_ACCEPT_ETA_UPDATE)
    {
        MSG_ACCEPT_ETA_UPDATE = mSG_ACCEPT_ETA_UPDATE;
    }

    public String getMSG_ACCEPT_PO_ABNORMAL()
    {
        return MSG_ACCEPT_PO_ABNORMAL;
    }

    public void setMSG_ACCEPT_PO_ABNORMAL(String mSG_ACCEPT_PO_ABNORMAL)
    {
        MSG_ACCEPT_PO_ABNORMAL = mSG_ACCEPT_PO_ABNORMAL;
    }

    public String getMSG_ACCEPT_PO_ARRIVED()
    {
        return MSG_ACCEPT_PO_ARRIVED;
    }

    public void setMSG_ACCEPT_PO_ARRIVED(String mSG_ACCEPT_PO_ARRIVED)
    {
        MSG_ACCEPT_PO_ARRIVED = mSG_ACCEPT_PO_ARRIVED;
    }

    public String getMSG_ACCEPT_PO_SHIPPED()
    {
        return MSG_ACCEPT_PO_SHIPPED;
    }

    public void setMSG_ACCEPT_PO_SHIPPED(String mSG_ACCEPT_PO_SHIPPED)
    {
        MSG_ACCEPT_PO_SHIPPED = mSG_ACCEPT_PO_SHIPPED;
    }

    public String getMSG_ACCEPT_PO_PACKAGED() {
        return MSG_ACCEPT_PO_PACKAGED;
    }

    public void setMSG_ACCEPT_PO_PACKAGED(String MSG_ACCEPT_PO_PACKAGED) {
        this.MSG_ACCEPT_PO_PACKAGED = MSG_ACCEPT_PO_PACKAGED;
    }

    /**
     * Uses only the argument, never this instance. It returns whatever EtextUtils.isEmpty reports
     * for the argument's ETA field, and a null argument throws NullPointerException when the field
     * is read.
     */
    public boolean compareMSG_ACCEPT_ETA_UPDATE(MsgSetUserInfo msgSetUserInfo) {
        // Reads the field directly, while the other compare methods go through getters; the result
        // is the same either way.
        return EtextUtils.isEmpty(msgSetUserInfo.MSG_ACCEPT_ETA_UPDATE);
    }

    /**
     * Same pattern as the ETA check, for the abnormal field; the three methods below do the same
     * for their own fields.
     */
    public boolean compareMSG_ACCEPT_PO_ABNORMAL(MsgSetUserInfo msgSetUserInfo) {
        return EtextUtils.isEmpty(msgSetUserInfo.getMSG_ACCEPT_PO_ABNORMAL());
    }

    public boolean compareMSG_ACCEPT_PO_PACKAGED(MsgSetUserInfo msgSetUserInfo) {
        return EtextUtils.isEmpty(msgSetUserInfo.getMSG_ACCEPT_PO_PACKAGED());
    }

    public boolean compareMSG_ACCEPT_PO_ARRIVED(MsgSetUserInfo msgSetUserInfo) {
        return EtextUtils.isEmpty(msgSetUserInfo.getMSG_ACCEPT_PO_ARRIVED());
    }

    public boolean compareMSG_ACCEPT_PO_SHIPPED(MsgSetUserInfo msgSetUserInfo) {
        return EtextUtils.isEmpty(msgSetUserInfo.getMSG_ACCEPT_PO_SHIPPED());
    }

}
