// Stands in for the MCloud container's ParcelableContext (a Context handed to a bundle call).
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;

public class ParcelableContext {
    private final Context mContext;

    public ParcelableContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
