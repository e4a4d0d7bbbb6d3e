package com.huawei.echannel.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.BaseNetworkRequest;
import com.huawei.echannel.utils.midl.ToolBundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 应用包相关：版本号、界面状态、应用目录与头像文件、EDM 取 token 的地址。
 */
public final class AppPackUtils {

    private static final String TAG = "AppPackUtils";

    /** EDM 文档服务取 token 的服务路径 */
    private static final String EDM_TOKEN_METHOD = "services/edm/getToken";

    private AppPackUtils() {
    }

    /**
     * versionName of the running application, "" when unknown.
     */
    public static String getAppVersionName() {
        Application app = ContainerBundleUtils.getPluginApplication();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logWarn(TAG, e);
            return "";
        }
    }

    /**
     * A dialog may be shown on context only while it is an activity that is not finishing.
     */
    public static boolean canDoDialog(Context context) {
        return context instanceof Activity && !activityIsFinish((Activity) context);
    }

    public static boolean activityIsFinish(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** 应用数据目录 */
    public static String getAppPath() {
        return ConfigUtils.getAppSystemDir();
    }

    /** 用户头像的本地文件路径 */
    public static String getImageDownloadPath(String account) {
        return getAppPath() + File.separator + "image" + File.separator + account + "_head.png";
    }

    /** 头像给图片加载器用的地址（file://） */
    public static String getImageDisplayPath(String account) {
        return "file://" + getImageDownloadPath(account);
    }

    /**
     * Writes the portrait as PNG to getImageDownloadPath(account).
     */
    public static boolean saveHeadPortrait(Bitmap bitmap, String account) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(getImageDownloadPath(account));
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtils.logWarn(TAG, e);
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * The token address of the EDM document service, on the same gateway as the other requests.
     */
    public static String getEDMPodTokenUrl() {
        return ToolBundle.Proxy.asInterface().getHostUrl(true) + "/ProxyForText/"
                + BaseNetworkRequest.RELEASE_PRM_SERVER_URL + EDM_TOKEN_METHOD;
    }
}
