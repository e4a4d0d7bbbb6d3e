/*
 * Serializable setting for one message type, holding a code, a label and a name as strings plus an
 * on/off flag, with plain accessors.
 */
package com.huawei.echannel.model;

import java.io.Serializable;

/**
 * 一种消息类型的订阅设置（queryConditionRenewal）
 */
public class MessageTypeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * itemCode is stored as given, with no validation.
     */
    private String itemCode;
    private String itemLabel;
    private String itemsName;
    /**
     * open defaults to false, so a setting that was never set reads as switched off.
     */
    private boolean open;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public String getItemsName() {
        return itemsName;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
