/*
 * Holds one PO status update as received; OrderPoStatusUpdateInfo wraps it as oUpdateInfo along
 * with its page and expansion state. Field and accessor names keep their underscores, as in
 * po_number with getPo_number, so renaming a field changes the bean's accessor names.
 */
package com.huawei.echannel.message.bean;

import java.io.Serializable;

/**
 * PO状态更新的一行（getPoStatusMessage 的 BO）
 */
public class OrderPOStatusUpdateVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String po_number;
    private String contract_number;
    private String batch_number;
    private String po_status;
    private String error_info;
    /**
     * Kept as a string; nothing here parses or checks the time.
     */
    private String msg_time;

    public String getPo_number() {
        return po_number;
    }

    public void setPo_number(String po_number) {
        this.po_number = po_number;
    }

    public String getContract_number() {
        return contract_number;
    }

    public void setContract_number(String contract_number) {
        this.contract_number = contract_number;
    }

    public String getBatch_number() {
        return batch_number;
    }

    public void setBatch_number(String batch_number) {
        this.batch_number = batch_number;
    }

    public String getPo_status() {
        return po_status;
    }

    public void setPo_status(String po_status) {
        this.po_status = po_status;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }
}
