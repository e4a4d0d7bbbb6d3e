/*
 * Abstract serializable base that stores a service return code for response VOs. hasData accepts
 * only the exact string "100", and calling saySAISaiBi first widens what it accepts.
 */
package com.huawei.echannel.povisibility.ui.model.response;

import java.io.Serializable;

/**
 * 批次订单返回类父vo
 */

public abstract class IsupplyBaseResponseVo implements Serializable, IBaseResponseVo, IBaseResponseVo2 {

    private static final long serialVersionUID = 3414670446314853870L;

    protected String returncode;

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getReturnCode() {
        return returncode;
    }

    @Override
    public boolean hasData() {
        return "100".equals(returncode);
    }

    @Override
    public void saySAISaiBi() {
        // Substring test: "1001" or "210" become "100", while null stays null and hasData stays
        // false.
        if(returncode != null && returncode.contains("10")){
            returncode = "100";
        }
    }
}
