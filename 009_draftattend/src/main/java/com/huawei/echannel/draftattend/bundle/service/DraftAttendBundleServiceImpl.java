/*
 * Bus service that opens the draft plugin's main screen by its explicit package and class name.
 */
package com.huawei.echannel.draftattend.bundle.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

/**
 * EchannelDraftAttendBundle 的服务：打开草稿插件的主界面
 */
public class DraftAttendBundleServiceImpl extends BaseServiceProvider
{
    public Context mContext;
    
    public DraftAttendBundleServiceImpl(Context context)
    {
        mContext = context;
    }
    
    /**
     * The passed intent is ignored and a fresh one is built. A context that is not an Activity,
     * such as the Application, needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public void startPluginActivity(Context context, Intent mIntent)
    {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.echannel.draftattend", "com.huawei.echannel.draftattend.ui.MainActivity");
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
