/*
 * Reads settings from a properties asset and from MainPreferences, resolves and creates the app's
 * data and log directories, and builds an environment-specific share URL. Each directory getter
 * prefers the external storage root when FileUtils reports it present, and otherwise uses the
 * plugin application's cache directories. getShareUrl reads the "evn_param" preference to pick its
 * base URL and then appends URL-encoded query parameters.
 */
package com.huawei.echannel.utils;

import android.content.Context;
import android.os.Environment;

import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 功能描述
 * 配置文件
 */
public class ConfigUtils {

    /**
     * The stored "evn_param" value is compared with these names, except that production is matched
     * as "pro" in getShareUrl.
     */
    public static final String ENV_SIT = "sit";
    public static final String ENV_UAT = "uat";
    public static final String ENV_RELEASE = "release";

    /**
     * Appended to a storage root that has no trailing slash, so the leading "/" gives the
     * separator.
     */
    public static final String APP_BUSINESS_DIR = "/Vendor/VendorIT/OrderVisibility/";
    public static final String APP_LOG_DIR = "/VendorSystem/OrderVisibility/";


    /**
     * 从assets下的mycontainer.properties读取配置的value
     *
     * @param key          key值
     * @param defaultValue 默认value
     * @return
     */
    public static String getValues(Context context, String key, String defaultValue) {
        // The asset is read again on every call; nothing is cached between calls.
        Properties prop = new Properties();
        InputStream in = null;
        String values = defaultValue;
        try {
            in = context.getResources().getAssets().open("mycontainer.properties");
            prop.load(in);
            // A key absent from the file gives defaultValue, as does an asset that cannot be read.
            values = prop.getProperty(key, defaultValue);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                LogUtils.logError("IOException", e);
            }
        }
        return values;
    }

    /**
     * 获取配置信息
     *
     * @param callBack
     * @param key
     * @param defaultVal
     */
    public static void getCommonValue(Callback<String> callBack, String key, String defaultVal) {
        String result = MainPreferences.getValue(key, defaultVal);
        if (callBack != null) {
            // The callback runs synchronously on the caller's thread and always reports success.
            callBack.callResult(true, result);
        }
    }

    public static String getCommentValue(String key, String defaultVal) {
        return MainPreferences.getValue(key, defaultVal);
    }

    public static boolean setCommentValue(String key, String defaultVal) {
        // Always returns true; whether the preference write succeeded is not reported.
        MainPreferences.put(key, defaultVal);
        return true;
    }

    public static boolean removeCommentValue(String key) {
        MainPreferences.delete(key);
        return true;
    }

    /**
     * 获取系统数据存放路径
     *
     * @return
     */
    public static String getAppSystemDir() {
        LogUtils.logTest("test", "---------------------->>>getAppSystemDir<<<----------------------------");
        File file;
        String path;

        // External storage gives a shared root that outlives reinstalls; otherwise the internal
        // cache directory is used, which the system may clear.
        if (FileUtils.existsSdcard()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            LogUtils.logTest("test", "---------------------->>>External dir:" + path);
            LogUtils.logTest("test", "---------------------->>>External data dir:" + Environment.getDataDirectory().getAbsolutePath());
        } else {
            file = ContainerBundleUtils.getPluginApplication().getCacheDir();
            path = file.getAbsolutePath();
            LogUtils.logTest("test", "---------------------->>>Cache data dir:" + path);
        }
        //保存路径
        file = new File(path + APP_BUSINESS_DIR);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        LogUtils.logTest("test", "---------------->>>>App System path:" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * 获取日志存放路径
     *
     * @return
     */
    public static String getAppLogDir() {
        LogUtils.logTest("test", "---------------------->>>getAppLogDir<<<----------------------------");
        File file;
        String path;
        if (FileUtils.existsSdcard()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            LogUtils.logTest("test", "---------------------->>>External dir:" + path);
            LogUtils.logTest("test", "---------------------->>>External data dir:" + Environment.getDataDirectory().getAbsolutePath());
        } else {
            // getExternalCacheDir returns null when external storage is unavailable, hence the
            // fallback to the internal cache directory.
            file = ContainerBundleUtils.getPluginApplication().getExternalCacheDir();
            if (file == null) {
                file = ContainerBundleUtils.getPluginApplication().getCacheDir();
            }
            path = file.getAbsolutePath();
            LogUtils.logTest("test", "---------------------->>>Cache data dir:" + path);
        }
        //保存路径
        file = new File(path + APP_LOG_DIR);
        // A regular file at this path also causes mkdirs to be called; the returned path is the
        // same whether or not mkdirs succeeds.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        LogUtils.logTest("test", "---------------->>>>App log path:" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /**
     * 把旧文件夹拷贝到新路径后删除旧文件夹
     *
     * @param srcFilePath
     * @param destFilePath
     */
    public static void copyDelOldFolder(String srcFilePath, String destFilePath) {
        // Copies src into dest through FileUtils, and both paths are used as given.
        File src = new File(srcFilePath);
        File dest = new File(destFilePath);
        // The source is deleted only when copyFolder reports the whole folder copied.
        if (FileUtils.copyFolder(src, dest)) {
            FileUtils.deleteFolder(src);
        }
    }

    /**
     * 根据当前环境获取分享地址
     *
     * @param params
     * @return
     */
    public static String getShareUrl(Map<String, String> params) {
        String titleUrl;
        // When no environment has been stored, sit is assumed.
        String envs = ConfigUtils.getCommentValue("evn_param", ConfigUtils.ENV_SIT);
        // "pro" selects production and "sit" selects SIT, ignoring case; any other value,
        // including "uat" and "release", falls through to the UAT URL.
        if ("pro".equalsIgnoreCase(envs)) {
            titleUrl = "http://app.example/prmmobilemanage/public/orderSee/welcome.html";
        } else if (ConfigUtils.ENV_SIT.equalsIgnoreCase(envs)) {
            titleUrl = "http://sit.example/m/uniportal/service/MEAPRESTFreeServlet?service=ebg_mobile_manage&public/orderSee/welcome.html";
        } else {
            titleUrl = "http://uat.example/mcloud/umag/FreeProxyForText/prmovmanage/public/orderSee/welcome.html";
        }
        StringBuffer shareBuf = new StringBuffer(titleUrl);
        // For example, a map of id=1 and name="a b" appends "?id=1&name=a+b" to the base URL.
        if (params != null && params.size() > 0) {
            Set<Map.Entry<String, String>> entries = params.entrySet();
            shareBuf.append("?");
            for (Map.Entry<String, String> entry : entries) {
                // Keys and values are added URL encoded, in the map's iteration order.
                shareBuf.append(encodeParam(entry.getKey()) + "=" + encodeParam(entry.getValue()) + "&");
            }
            // Removes the "&" left after the last pair.
            shareBuf.delete(shareBuf.length() - 1, shareBuf.length());
        }

        return shareBuf.toString();
    }

    private static String encodeParam(String s) {
        // String.valueOf turns a null key or value into the text "null" rather than throwing.
        String text = String.valueOf(s);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

}
