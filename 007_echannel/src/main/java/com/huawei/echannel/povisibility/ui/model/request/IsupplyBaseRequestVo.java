/*
 * Base request adding a user account to IsupplyBaseVo; the accessors are named userAccount while
 * the field itself is useraccount.
 */
package com.huawei.echannel.povisibility.ui.model.request;

import com.huawei.echannel.povisibility.ui.model.IsupplyBaseVo;

public class IsupplyBaseRequestVo extends IsupplyBaseVo {

    private static final long serialVersionUID = 5012480101229153270L;

    private String useraccount;

    public String getUserAccount() {
        return useraccount;
    }

    public void setUserAccount(String userAccount) {
        this.useraccount = userAccount;
    }

}
