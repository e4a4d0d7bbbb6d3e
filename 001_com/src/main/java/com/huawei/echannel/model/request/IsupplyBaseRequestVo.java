/*
 * Base request object that adds a single user account string to IsupplyBaseVo; subclasses reach it
 * through getUserAccount and setUserAccount.
 */
package com.huawei.echannel.model.request;

import com.huawei.echannel.model.order.IsupplyBaseVo;

/**
 * @ClassName: IsupplyBaseRequestVo.java
 * 请求信息基类对象
 */
public class IsupplyBaseRequestVo extends IsupplyBaseVo {
    private static final long serialVersionUID = 5012480101229153270L;
    /**
     * The field name is all lower case, unlike the userAccount accessor pair, so code that reads
     * fields by name must use useraccount.
     */
    private String useraccount;

    public String getUserAccount() {
        return useraccount;
    }

    public void setUserAccount(String userAccount) {
        this.useraccount = userAccount;
    }

}
