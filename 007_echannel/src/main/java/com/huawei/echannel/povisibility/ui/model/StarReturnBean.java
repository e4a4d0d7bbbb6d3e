/*
 * Holds a return message and status pair as a serializable bean. Both fields are private, start as
 * null and change only through their setters.
 */
package com.huawei.echannel.povisibility.ui.model;

import java.io.Serializable;

public class StarReturnBean implements Serializable{
    private String X_RETURN_MSG ;
    private String X_RETURN_STATUS ;

    public String getX_RETURN_MSG() {
        return X_RETURN_MSG;
    }

    public void setX_RETURN_MSG(String x_RETURN_MSG) {
        X_RETURN_MSG = x_RETURN_MSG;
    }

    public String getX_RETURN_STATUS() {
        return X_RETURN_STATUS;
    }

    public void setX_RETURN_STATUS(String x_RETURN_STATUS) {
        X_RETURN_STATUS = x_RETURN_STATUS;
    }
}
