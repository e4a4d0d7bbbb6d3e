// Stands in for the MCloud container's runtime Application (MCloudRunTimeImpl), on MJet's MPApplication.
package com.huawei.hae.mcloud.rt;

import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.mjet.app.MPApplication;

/** The host Application: starts the message bus (built-in bundles included) before the app's own onCreate work. */
public class MCloudRunTimeImpl extends MPApplication {

    private final GlobalDataManager mGlobalDataManager = new GlobalDataManager();

    @Override
    public void onCreate() {
        super.onCreate();
        MBusAccess.getInstance().init(this);
    }

    public GlobalDataManager getGlobalDataManager() {
        return mGlobalDataManager;
    }
}
