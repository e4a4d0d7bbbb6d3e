package com.huawei.echannel.ui.bean;

/**
 * The sign-in result, read for the account type (E_PT, KF, WX, ...).
 */
public class LoginSuccessBean {
    private String userType;

    public String getUserType() {
        return userType;
    }
}
