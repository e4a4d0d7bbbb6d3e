package com.huawei.echannel.model.response;

import java.io.Serializable;

/**
 * isupply 返回的公共字段
 */
public class ParseBaseResponseVo implements Serializable {
    /**
     * Common isupply response fields: a return code and a return message, both plain strings held
     * as received.
     */
    private static final long serialVersionUID = 1L;

    private String returncode;
    private String returnmessage;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getReturnmessage() {
        return returnmessage;
    }

    public void setReturnmessage(String returnmessage) {
        this.returnmessage = returnmessage;
    }
}
