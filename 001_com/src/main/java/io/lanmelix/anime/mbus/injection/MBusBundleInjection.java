/*
 * Swaps two bundles registered in the MBusAccess singleton for monitoring wrappers.
 * scheduleInjection posts an InjectionTask with zero delay. requestInjection then asks the bus for
 * the SSO login bundle, and also for the network bundle when AnimeMonitor.isNetworkInitialized()
 * returns false. Each callback that gets result code 0 runs the matching inject method. That
 * method reads the bus's private bundle map and the underlying bundle's private fields by
 * reflection, builds a wrapper around that bundle, and puts the wrapper back under the same key.
 */
package io.lanmelix.anime.mbus.injection;

import com.huawei.hae.mcloud.rt.mbus.access.BaseBundle;
import com.huawei.hae.mcloud.rt.mbus.access.LocalAppBundle;
import com.huawei.hae.mcloud.rt.mbus.access.LocalLibBundle;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.AnimeMonitor;

import java.lang.reflect.Field;
import java.util.Map;

public class MBusBundleInjection {

    /**
     * Used both as the service name for callServiceEx and as the key to find and replace the entry
     * in the bundle map.
     */
    private static final String NETWORK_BUNDLE_NAME = "NetworkBundle";

    private static final String SSO_LOGIN_BUNDLE_NAME = "SsoLoginBundle";

    /**
     * Set once a bundle's reflected values are cached and never reset, so later calls reuse the
     * values captured the first time.
     */
    private static boolean networkInitialized;
    private static boolean ssoInitialized;

    /**
     * The bus's private bundle map, shared by both inject methods; both read it from the same
     * MBusAccess singleton.
     */
    private static Map bundles;
    /**
     * Cached underlying bundle. On a repeat call the map holds the earlier wrapper, but this
     * cached bundle is wrapped again, so wrappers do not nest.
     */
    private static LocalLibBundle networkBundle;
    private static String networkPath;
    private static String networkMainClassName;
    private static String networkNativeLibFolder;
    private static LocalAppBundle ssoBundle;
    private static String ssoPath;
    private static String ssoBundleName;
    private static String ssoNativeLibFolder;

    /**
     * Zero delay still goes through the handler, so injection runs on the handler's thread after
     * messages already queued there, not on the caller's stack.
     */
    public static void scheduleInjection() {
        AnimeMonitor.getHandler().postDelayed(new InjectionTask(), 0L);
    }

    /**
     * Both requests complete asynchronously; the inject methods run only after the bus reports
     * result 0 for the named service. When the network is already reported initialized, the
     * network bundle is left unwrapped.
     */
    static void requestInjection() {
        SsoLoginCallback ssoLoginCallback = new SsoLoginCallback();
        MBusAccess.getInstance().callServiceEx(SSO_LOGIN_BUNDLE_NAME, null, ssoLoginCallback);
        if (!AnimeMonitor.isNetworkInitialized()) {
            NetworkCallback networkCallback = new NetworkCallback();
            MBusAccess.getInstance().callServiceEx(NETWORK_BUNDLE_NAME, null, networkCallback);
        }
    }

    // Replaces the registered network bundle with a monitoring wrapper.
    static void injectNetworkBundle() {
        MBusAccess mBusAccess = MBusAccess.getInstance();
        try {
            // Reflection runs only on the first successful call. Each lookup names the class that
            // declares the field (MBusAccess, BaseBundle or LocalLibBundle) because
            // getDeclaredField does not search superclasses.
            if (!networkInitialized) {
                Field mBundlesField = MBusAccess.class.getDeclaredField("mBundles");
                mBundlesField.setAccessible(true);
                bundles = (Map) mBundlesField.get(mBusAccess);
                // An entry of another type throws ClassCastException here. A missing entry yields
                // null, and reading an instance field from null throws NullPointerException. Both
                // are caught by the generic handler.
                networkBundle = (LocalLibBundle) bundles.get(NETWORK_BUNDLE_NAME);
                Field mPathField = BaseBundle.class.getDeclaredField("mPath");
                mPathField.setAccessible(true);
                networkPath = (String) mPathField.get(networkBundle);
                Field mMainClassNameField = LocalLibBundle.class.getDeclaredField("mMainClassName");
                mMainClassNameField.setAccessible(true);
                networkMainClassName = (String) mMainClassNameField.get(networkBundle);
                Field mNativeLibFolderField = LocalLibBundle.class.getDeclaredField("mNativeLibFolder");
                mNativeLibFolderField.setAccessible(true);
                networkNativeLibFolder = (String) mNativeLibFolderField.get(networkBundle);

                // Set only after every field is read, so a failure partway through leaves the flag
                // false and the next call repeats the whole lookup.
                networkInitialized = true;
            }
            // A fresh wrapper is built on every call, always around the cached underlying bundle.
            MonitoredLibBundle monitoredLibBundle = new MonitoredLibBundle(networkPath, networkMainClassName, networkNativeLibFolder, networkBundle,
                    AnimeMonitor.getLifecycleMonitor());
            // Writes into the bus's own map, so later lookups of this name return the wrapper. An
            // exception thrown earlier skips this put and leaves the existing entry in place.
            bundles.put(NETWORK_BUNDLE_NAME, monitoredLibBundle);
        } catch (NoSuchFieldException iae) {
            Logger2.report("ANIME", "MBusLocalLibBundleInjection.injectNB(), " + iae);
            iae.printStackTrace();
        } catch (IllegalAccessException iae) {
            Logger2.report("ANIME", "MBusLocalLibBundleInjection.injectNB(), " + iae);
            iae.printStackTrace();
        } catch (Exception e) {
            Logger2.report("ANIME", "MBusLocalLibBundleInjection.injectNB(), " + e);
            e.printStackTrace();
        }
    }

    // Replaces the registered SSO login bundle with a monitoring wrapper.
    static void injectSsoLoginBundle() {
        MBusAccess mBusAccess = MBusAccess.getInstance();
        try {
            // Same caching scheme as the network path. mBundleName is read from LocalAppBundle's
            // direct superclass because getDeclaredField only sees fields declared on the class
            // itself.
            if (!ssoInitialized) {
                Field mBundlesField = MBusAccess.class.getDeclaredField("mBundles");
                mBundlesField.setAccessible(true);
                bundles = (Map) mBundlesField.get(mBusAccess);
                ssoBundle = (LocalAppBundle) bundles.get(SSO_LOGIN_BUNDLE_NAME);
                Field mPathField = BaseBundle.class.getDeclaredField("mPath");
                mPathField.setAccessible(true);
                ssoPath = (String) mPathField.get(ssoBundle);
                Field mBundleNameField = LocalAppBundle.class.getSuperclass().getDeclaredField("mBundleName");
                mBundleNameField.setAccessible(true);
                ssoBundleName = (String) mBundleNameField.get(ssoBundle);
                Field mNativeLibFolderField = LocalAppBundle.class.getDeclaredField("mNativeLibFolder");
                mNativeLibFolderField.setAccessible(true);
                ssoNativeLibFolder = (String) mNativeLibFolderField.get(ssoBundle);

                ssoInitialized = true;
            }
            // Arguments are passed as name, path, folder, matching MonitoredAppBundle's
            // constructor order.
            MonitoredAppBundle monitoredAppBundle = new MonitoredAppBundle(ssoBundleName, ssoPath, ssoNativeLibFolder, ssoBundle,
                    AnimeMonitor.getLifecycleMonitor());
            bundles.put(SSO_LOGIN_BUNDLE_NAME, monitoredAppBundle);
        } catch (NoSuchFieldException iae) {
            Logger2.report("ANIME", "MBusLocalLibBundleInjection.injectLB(), " + iae);
            iae.printStackTrace();
        } catch (IllegalAccessException iae) {
            Logger2.report("ANIME", "MBusLocalLibBundleInjection.injectLB(), " + iae);
            iae.printStackTrace();
        } catch (Exception e) {
            Logger2.report("ANIME", "MBusLocalLibBundleInjection.injectLB(), " + e);
            e.printStackTrace();
        }
    }
}
