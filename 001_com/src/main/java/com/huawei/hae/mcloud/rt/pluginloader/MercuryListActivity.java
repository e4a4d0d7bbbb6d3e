/*
 * Serves as a ListActivity container with the same routing as the other containers. Activity
 * starts try PluginUtils before the platform, and service calls go through the Application.
 * Permission results become a single all-granted flag that is sent to every listener Cradle holds.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import com.huawei.hae.mcloud.rt.businesscradle.Cradle;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;
import com.huawei.hae.mcloud.rt.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class MercuryListActivity extends ListActivity {

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The platform start runs only when PluginUtils returns false.
        if (!PluginUtils.startActivityForResult(this, intent, requestCode)) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // The application context owns service bindings, so unbind must also go through it, as
        // unbindService does.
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
        // Starts from a child activity use the same plugin-first rule.
        boolean result = PluginUtils.startActivityForResult(this, intent, requestCode);
        if (!result) {
            super.startActivityFromChild(child, intent, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The pending request code is removed before the result is handed out.
        PermissionUtils.mRequestCodeSet.remove(requestCode);
        boolean result;
        List<String> denyList = new ArrayList<String>();
        // For example, grants [GRANTED, GRANTED] give true and [DENIED] gives false; an empty
        // array gives true.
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

        // Every non-null listener is called, whichever code it was waiting for.
        for (PermissionUtils.PermissionResultListener listener : Cradle.getPermissionResultListener()) {
            if (null != listener) {
                listener.onPermissionResult(requestCode, result);
            }
        }
    }

}
