/*
 * Serializable contact record holding a user name, phone and email. Its accessor names differ from
 * the field names, so getPhoneNumber reads phone and getEmailaddress reads email.
 */
package com.huawei.echannel.ui.adapter.order;

import java.io.Serializable;

/**
 * 联系人信息（getcontactorinfo 的 BO：username、phone、email）
 */
public class UserInfoVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String username;
    private String phone;
    private String email;

    public String getUserName() {
        return username;
    }

    public void setUserName(String userName) {
        this.username = userName;
    }

    public String getPhoneNumber() {
        return phone;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phone = phoneNumber;
    }

    public String getEmailaddress() {
        return email;
    }

    public void setEmailaddress(String emailaddress) {
        this.email = emailaddress;
    }
}
