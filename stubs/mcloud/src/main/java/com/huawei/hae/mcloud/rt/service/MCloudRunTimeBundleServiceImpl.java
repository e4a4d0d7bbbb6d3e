// Stands in for the MCloud container's bundle service (installed bundles and their versions).
package com.huawei.hae.mcloud.rt.service;

import android.app.Application;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The plug-ins are part of this app here: a bundle's version is the version of the app that
 * carries it, and there is no bundle store to upgrade from.
 */
public class MCloudRunTimeBundleServiceImpl {

    private final Application mApplication;

    public MCloudRunTimeBundleServiceImpl(Application application) {
        mApplication = application;
    }

    /** Installed packages of the bundles: the running app's package. */
    public List<String> listBundles() {
        List<String> list = new ArrayList<String>();
        list.add(mApplication.getPackageName());
        return list;
    }

    /** The installed package's versionName, else the running app's (which carries every plug-in). */
    public String getBundleVersion(String packageName) {
        PackageManager pm = mApplication.getPackageManager();
        try {
            return pm.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            try {
                return pm.getPackageInfo(mApplication.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException notInstalled) {
                return null;
            }
        }
    }

    /** No bundle store here: nothing is upgraded. */
    public boolean upgradeBundle(String bundleAlias) {
        return false;
    }
}
