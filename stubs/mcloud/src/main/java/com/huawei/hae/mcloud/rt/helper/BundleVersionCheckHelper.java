// Stands in for the MCloud container's bundle version check: the plug-ins ship with the app, none needs upgrading.
package com.huawei.hae.mcloud.rt.helper;

import android.app.Application;

public class BundleVersionCheckHelper {

    /** Upgrade bundles without asking the user: no upgrade happens here, so there is no prompt to leave out. */
    public static void setUpgradeBundleWithNoPopup(boolean noPopup) {
    }

    /**
     * The aliases whose bundle must be upgraded. The plug-ins are built into this app, so there is
     * no newer bundle to fetch: none.
     */
    public static String[] checkBundleVersion(Application application, String[] bundleAliases, String[] versions) {
        return new String[0];
    }
}
