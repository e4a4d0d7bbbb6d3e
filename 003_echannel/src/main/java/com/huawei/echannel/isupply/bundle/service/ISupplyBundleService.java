/*
 * Declares the contract for opening this plugin's screen from a caller's context, published under
 * a fixed service alias.
 */
package com.huawei.echannel.isupply.bundle.service;

import android.content.Context;
import android.content.Intent;

public interface ISupplyBundleService {

    public static final String SERVICES_ALISA = "EchannelISupplyBundle";

    /**
     * 通过setClass方式，携带的数据
     */
    void startPluginActivity(Context context, Intent mIntent);

}
