/*
 * Implements the bundle service by building explicit intents that name activities in the
 * provisibility package and starting them from the caller's context. The main-screen call does not
 * read the incoming intent at all. The item-detail call copies five extras into a fresh intent.
 * The delivery-unit call retargets the caller's own intent in place.
 */
package com.huawei.echannel.provisibility.bundle.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

public class ProVisibilityBundleServiceImpl extends BaseServiceProvider implements ProVisibilityBundleService {
    
    public Context mContext;
    
    public ProVisibilityBundleServiceImpl(Context context) {
        mContext = context;
    }
    
    @Override
    public void startPluginActivity(Context context, Intent intent) {
        Intent tmp = new Intent();
        tmp.setClassName("com.huawei.echannel.provisibility", "com.huawei.echannel.provisibility.MainActivity");
        context.startActivity(tmp);

    }
    
    @Override
    public void startItemDetailActivity(Context context, Intent mIntent) {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.echannel.provisibility",
                "com.huawei.echannel.provisibility.ui.activity.ItemDetailActivity");
        // A string extra that is absent on the incoming intent is copied across as null.
        intent.putExtra("projectcode", mIntent.getStringExtra("projectcode"));
        intent.putExtra("projectName", mIntent.getStringExtra("projectName"));
        intent.putExtra("contractno", mIntent.getStringExtra("contractno"));
        intent.putExtra("country", mIntent.getStringExtra("country"));
        // page_pos falls back to 0 when the caller did not set it.
        intent.putExtra("page_pos", mIntent.getIntExtra("page_pos", 0));
        context.startActivity(intent);

    }
    
    @Override
    public void startduIdDetailActivity(Context context, Intent mIntent) {
        // Mutates the caller's intent, so after this call that intent targets the list activity.
        // The three putExtra calls below only write back values the intent already holds.
        mIntent.setClassName("com.huawei.echannel.provisibility",
                       "com.huawei.echannel.provisibility.ui.activity.DuTaitaoListActivity");
        mIntent.putExtra("extra_duid", mIntent.getStringExtra("extra_duid"));
        mIntent.putExtra("extra_contractno", mIntent.getStringExtra("extra_contractno"));
        mIntent.putExtra("extra_siteid", mIntent.getStringExtra("extra_siteid"));
        context.startActivity(mIntent);

    }
      
}
