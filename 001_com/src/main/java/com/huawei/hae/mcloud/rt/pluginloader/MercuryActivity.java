/*
 * Serves as the container activity: activity starts go to PluginUtils first and fall back to the
 * platform, and service calls go through the Application. A permission result is reduced to one
 * all-granted flag, which is sent to every listener that Cradle holds.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import com.huawei.hae.mcloud.rt.businesscradle.Cradle;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;
import com.huawei.hae.mcloud.rt.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一般Activity代理壳
 */
public class MercuryActivity extends Activity {
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // PluginUtils returns false when it did not handle the intent, and only then does the
        // platform start it.
        if (!PluginUtils.startActivityForResult(this, intent, requestCode)) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Binding is done on the application context rather than this activity; unbindService
        // below also goes through the application, so both sides refer to the same context.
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
        boolean result = PluginUtils.startActivityForResult(this, intent, requestCode);
        if (!result) {
            super.startActivityFromChild(child, intent, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is removed from the pending set before listeners are told.
        PermissionUtils.mRequestCodeSet.remove(requestCode);
        boolean result;
        List<String> denyList = new ArrayList<String>();
        // result is true only if every entry is PERMISSION_GRANTED; for example [GRANTED, DENIED]
        // gives false, and an empty array gives true.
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

        // Every non-null listener is notified whatever the request code, so each listener must
        // filter by requestCode itself.
        for (PermissionUtils.PermissionResultListener listener : Cradle.getPermissionResultListener()) {
            if (null != listener) {
                listener.onPermissionResult(requestCode, result);
            }
        }
    }
}
