// Stands in for the MCloud container's ApkPluginManager: the plug-ins are on the class path, in-process.
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * No APK is loaded here: a bundle "path" names the plug-in by its package (a file name
 * "&lt;package&gt;.apk" too), and the plug-in is known when its Application class (table below) is on
 * the class path. Its classes load through this class loader.
 */
public class ApkPluginManager {

    /** Bundle alias to the Application class of the module that registers its provider. */
    private static final String[][] APPLICATIONS = {
            {"EchannelBundle", "com.huawei.echannel.App"},
            {"EchannelProVisibilityBundle", "com.huawei.echannel.provisibility.ProVisibilityApp"},
            {"EchannelISupplyBundle", "com.huawei.echannel.isupply.ISupplyApp"},
            {"EchannelLogisticsVisibityBundle", "com.huawei.echannel.logisticsvisibity.LogisticsVisibityApp"},
            {"EchannelOrderQueryBundle", "com.huawei.echannel.orderquery.OrderQueryApp"},
            {"EchannelMessageBundle", "com.huawei.echannel.message.MessageApp"},
            {"EchannelPoVisibilityBundle", "com.huawei.echannel.povisibility.PoVisibilityApp"},
            {"EchannelProductTypeBundle", "com.huawei.echannel.producttype.ProductTypeApp"},
            {"EchannelDraftAttendBundle", "com.huawei.echannel.draftattend.DraftAttendApp"},
            {"EchannelOrderBundle", "com.huawei.echannel.order.OrderApp"},
    };

    /** Package to "started in its own process"; always false or absent here. */
    public static final Map<String, Boolean> mIndependentMap = new HashMap<String, Boolean>();

    private static final ApkPluginManager sInstance = new ApkPluginManager();

    /** Request code to the child activity that asked for a result. */
    public final Map<Integer, WeakReference<Activity>> mChildRequests = new HashMap<Integer, WeakReference<Activity>>();

    private final Map<String, BundleInfo> mBundles = new HashMap<String, BundleInfo>();

    public static ApkPluginManager getInstance() {
        return sInstance;
    }

    /** The plug-in's package, or null when no plug-in of that name is on the class path. */
    public synchronized String startBundle(String bundlePath, String nativeLibFolder) {
        if (bundlePath == null) {
            return null;
        }
        String packageName = new File(bundlePath).getName();
        if (packageName.endsWith(".apk")) {
            packageName = packageName.substring(0, packageName.length() - 4);
        }
        if (mBundles.containsKey(packageName)) {
            return packageName;
        }
        String appClass = null;
        for (String[] entry : APPLICATIONS) {
            if (entry[1].equals(packageName + "." + entry[1].substring(entry[1].lastIndexOf('.') + 1))) {
                appClass = entry[1];
            }
        }
        if (appClass == null) {
            return null;
        }
        try {
            Class.forName(appClass);
        } catch (ClassNotFoundException e) {
            return null;
        }
        BundleInfo info = new BundleInfo(packageName, appClass, ApkPluginManager.class.getClassLoader());
        Context host = MBusAccess.getInstance().getContext();
        try {
            PackageInfo declared = host.getPackageManager().getPackageInfo(host.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (declared.activities != null) {
                for (ActivityInfo ai : declared.activities) {
                    if (ai.name.startsWith(packageName + ".")) {
                        info.mActivityInfo.put(ai.name, ai);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the running app is always installed; nothing declared then
        }
        mBundles.put(packageName, info);
        return packageName;
    }

    /** The Application class that registers the alias's provider, or null when the alias is not a plug-in's. */
    public String getApplicationClass(String alias) {
        for (String[] entry : APPLICATIONS) {
            if (entry[0].equals(alias)) {
                return entry[1];
            }
        }
        return null;
    }

    public synchronized BundleInfo getBundleFromPackageName(String packageName) {
        return mBundles.get(packageName);
    }

    /** A class name starting with "." is taken within the package. */
    public String getPluginActivityFullPath(String packageName, String activityClass) {
        return activityClass != null && activityClass.startsWith(".") ? packageName + activityClass : activityClass;
    }

    /** No plug-in runs in its own process here, so there is no container activity for one. */
    public ComponentName findIndependentProcessActivityContainer(Context context, String activityClass,
                                                                 String packageName) {
        return null;
    }

    /** Plug-in activities are declared as themselves here; no container activity stands for them. */
    public ComponentName findActivityContainer(Context context, String activityClass, String packageName) {
        return null;
    }

    public static class BundleInfo {
        public final String packageName;
        public final String applicationClassName;
        public final ClassLoader dexClassLoader;
        /** Set once the plug-in's Application has been launched. */
        public Application app;
        /** Activities the plug-in declares, by class name. */
        public final Map<String, ActivityInfo> mActivityInfo = new HashMap<String, ActivityInfo>();

        BundleInfo(String packageName, String applicationClassName, ClassLoader classLoader) {
            this.packageName = packageName;
            this.applicationClassName = applicationClassName;
            this.dexClassLoader = classLoader;
        }
    }
}
