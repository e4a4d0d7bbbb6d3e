/*
 * Holds a handler's name, phone and email, and Gson fills each field from either of two JSON key
 * spellings.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 处理人信息：姓名、电话、邮箱
 */
public class UserInfoVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With value plus alternate, Gson fills the field from "username" or from "userName",
     * whichever the JSON carries.
     */
    @SerializedName(value = "username", alternate = {"userName"})
    private String userName;

    @SerializedName(value = "phone", alternate = {"phoneNumber"})
    private String phoneNumber;

    @SerializedName(value = "email", alternate = {"emailaddress"})
    private String emailaddress;

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmailaddress() {
        return emailaddress;
    }
}
