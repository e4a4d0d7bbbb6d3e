/*
 * Describes one switchable kind of order status notification: a name, a code, a label and whether
 * it is turned on.
 */
package com.huawei.echannel.message.bean;

import java.io.Serializable;

/**
 * 订单状态通知的一种类型（开关）
 */
public class MessageTypeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String itemsName;
    private String itemCode;
    private String itemLabel;
    /**
     * Plain on/off state with no checks; it stays false until setOpen is called.
     */
    private boolean open;

    public String getItemsName() {
        return itemsName;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }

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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
