/*
 * Declares a service contract, with a fixed alias string, for opening the plugin's main screen,
 * item detail screen and delivery-unit detail screen from a caller's context and intent.
 */
package com.huawei.echannel.provisibility.bundle.service;

import android.content.Context;
import android.content.Intent;

public interface ProVisibilityBundleService{
	
    public static final String SERVICES_ALISA = "EchannelProVisibilityBundle";
    
    public void startPluginActivity(Context context, Intent intent);
    
    public void startItemDetailActivity(Context context, Intent intent);
    
    public void startduIdDetailActivity(Context context, Intent intent);
}
