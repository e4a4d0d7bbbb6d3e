/*
 * Serves as a TabActivity container whose embedded activities start through
 * ContainerLocalActivityManager. That manager swaps intents for plugin activities into intents for
 * a container activity, loading the plugin bundle first if needed. Results for requests made by
 * embedded children are looked up in ApkPluginManager.mChildRequests and passed to the requesting
 * child with the plugin's class loader set on the extras. Plain starts, service calls and
 * permission results follow the same rules as the other container activities.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Window;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.businesscradle.Cradle;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;
import com.huawei.hae.mcloud.rt.utils.PermissionUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MercuryTabActivity extends TabActivity {
    /**
     * Replaces the LocalActivityManager that ActivityGroup uses for embedded activities.
     */
    private ContainerLocalActivityManager mContainerLocalActivityManager = null;

    public MercuryTabActivity() {
        super();
        // singleMode true keeps only one embedded activity resumed at a time.
        mContainerLocalActivityManager = new ContainerLocalActivityManager(this, true);

        try {
            // Writes ActivityGroup's private field by reflection so the group uses the container
            // manager; if this fails, the stock manager remains in use.
            Field mLocalActivityManagerField = ActivityGroup.class.getDeclaredField("mLocalActivityManager");
            mLocalActivityManagerField.setAccessible(true);
            mLocalActivityManagerField.set(this, mContainerLocalActivityManager);
        } catch (Exception e) {
            LogTools.getInstance().e("MercuryTabActivity", "Set Local activity manager have an exception:", e);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The platform start runs only when PluginUtils did not handle the intent.
        if (!PluginUtils.startActivityForResult(this, intent, requestCode)) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Service calls use the application context, so bind and unbind refer to the same context.
        return getApplication().bindService(service, conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        return getApplication().startService(service);
    }

    @Override
    public boolean stopService(Intent service) {
        return getApplication().stopService(service);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        getApplication().unbindService(conn);
    }

    @Override
    public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
        // Starts from embedded children also go through PluginUtils first.
        boolean result = PluginUtils.startActivityForResult(this, intent, requestCode);
        if (!result) {
            super.startActivityFromChild(child, intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // mChildRequests maps a request code to the child that asked for it; the entry is removed
        // so a result is delivered at most once.
        WeakReference<Activity> requestActivity = ApkPluginManager.getInstance().mChildRequests.get(requestCode);
        ApkPluginManager.getInstance().mChildRequests.remove(requestCode);
        Activity childActivity = null;

        if (requestActivity != null) {
            childActivity = requestActivity.get();
        }

        // Nothing is forwarded when the child has been collected or is this activity itself.
        if (childActivity != null && childActivity != this) {
            Activity activity = childActivity;
            try {
                // Activity.onActivityResult is protected, so reflection with setAccessible is used
                // to call it on another instance.
                final Method onActivityResultMethod = Activity.class.getDeclaredMethod("onActivityResult",
                        new Class[]
                                {
                                        int.class, int.class, Intent.class
                                });
                onActivityResultMethod.setAccessible(true);
                final ApkPluginManager.BundleInfo bundleInfo = ApkPluginManager.getInstance().getBundleFromPackageName(
                        activity.getPackageName());
                // 需要拿到插件的classloader对象，否则data.getExtra()获取的值是空对象
                if (data != null && bundleInfo != null && bundleInfo.dexClassLoader != null) {
                    data.setExtrasClassLoader(bundleInfo.dexClassLoader);
                }
                // Reflection errors are printed and the result is dropped.
                onActivityResultMethod.invoke(activity, requestCode, resultCode, data);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code leaves the pending set first; result is true only if every grant
        // succeeded, and empty input gives true.
        PermissionUtils.mRequestCodeSet.remove(requestCode);
        boolean result;
        List<String> denyList = new ArrayList<String>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denyList.add(permissions[i]);
            }
        }

        if (denyList.size() > 0) {
            result = false;
        } else {
            result = true;
        }

        // Every non-null listener is notified and must check requestCode.
        for (PermissionUtils.PermissionResultListener listener : Cradle.getPermissionResultListener()) {
            if (null != listener) {
                listener.onPermissionResult(requestCode, result);
            }
        }
    }

    /**
     * LocalActivityManager that treats an intent as a plugin start when the host cannot resolve it
     * or the plugin bundle declares its class, and then starts a container activity instead.
     */
    public static class ContainerLocalActivityManager extends LocalActivityManager {
        private Activity mActivity = null;

        public ContainerLocalActivityManager(Activity activity, boolean singleMode) {
            super(activity, singleMode);
            mActivity = activity;
        }

        @Override
        public Window startActivity(String id, Intent intent) {
            PackageManager pm = mActivity.getPackageManager();
            // A null result means the host's package manager cannot resolve the intent, and that
            // alone makes it a plugin start.
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            boolean isPluginActivity = false;

            if (ri != null) {
                try {
                    ComponentName componentName = intent.getComponent();
                    // The intent is a plugin activity if its bundle's activity map has the class;
                    // any exception, such as a missing bundle, counts as not a plugin.
                    ApkPluginManager.BundleInfo bi = ApkPluginManager.getInstance().getBundleFromPackageName(componentName.getPackageName());
                    ActivityInfo ai = bi.mActivityInfo.get(componentName.getClassName());
                    if (ai != null) {
                        isPluginActivity = true;
                    }

                } catch (Exception e) {
                    isPluginActivity = false;
                }
            }

            if (ri == null || isPluginActivity) {

                String activityClass = intent.getComponent().getClassName();
                String packageName = intent.getComponent().getPackageName();
                ApkPluginManager.getInstance().getPluginActivityFullPath(packageName, activityClass);

                try {
                    ComponentName componentName = ApkPluginManager.getInstance().findIndependentProcessActivityContainer(
                            null, null, packageName);
                    // When an independent-process container exists but the bundle is not loaded
                    // here, it is started from paths saved in the "<package>_intent_info"
                    // preferences, with the package flagged false in mIndependentMap during the
                    // load and true afterwards.
                    if (componentName != null && ApkPluginManager.getInstance().getBundleFromPackageName(packageName) == null) {
                        ApkPluginManager.mIndependentMap.put(packageName, false);
                        SharedPreferences sp = mActivity.getSharedPreferences(packageName + "_intent_info", 0);
                        String bundle = sp.getString("extra_bundle_path", "");
                        String extraBundleNativePath = sp.getString("extra_bundle_native_path", "");
                        ApkPluginManager.getInstance().startBundle(bundle, extraBundleNativePath);
                        ApkPluginManager.mIndependentMap.put(packageName, true);
                    }

                    // The container intent carries the target class, the package and the original
                    // intent under "plugin_intent" so that the container can rebuild the plugin
                    // activity.
                    componentName = ApkPluginManager.getInstance().findActivityContainer(null, null, packageName);
                    Intent containerIntent = new Intent();
                    containerIntent.putExtra("extra_class", activityClass);
                    containerIntent.putExtra("extra_package", packageName);

                    containerIntent.putExtra("plugin_intent", intent);
                    containerIntent.setComponent(componentName);
                    intent = containerIntent;
                } catch (Exception e) {
                    // Any failure leaves intent unchanged, and the original intent is started as
                    // it is.
                    e.printStackTrace();
                }
            }
            return super.startActivity(id, intent);
        }
    }

}
