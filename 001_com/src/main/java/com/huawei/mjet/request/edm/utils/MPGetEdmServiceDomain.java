/*
 * Keeps one process-wide choice between a primary and a reserve document-service base URL. Callers
 * read it through getServiceDomain, switch to the reserve with useReserveDomain and force the
 * primary back with resetServiceDomain; all are synchronized on the single instance, so mode, URL
 * and start time change together. A reserve choice lapses after ten minutes, and the next read
 * goes back to the primary.
 */
package com.huawei.mjet.request.edm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.ServiceUrl;

/**
 * 获取EDM数据提供的域名,单例实现
 * 
 */
public class MPGetEdmServiceDomain {
    private final String LOG_TAG = getClass().getSimpleName();

    private MPGetEdmServiceDomain() {
    };

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance lazily
     * and only once.
     */
    private static class SingletonHolder {
        private static MPGetEdmServiceDomain instance = new MPGetEdmServiceDomain();
    }

    public static MPGetEdmServiceDomain getInstance() {
        return SingletonHolder.instance;
    }

    // ---------------------------------------------------------------------
    private final int PRIMARY_MODE = 65536; // 0x10000 代表主用
    private final int RESERVE_MODE = 65537; // 0x10001 代表备用

    // ---------------------------------------------------------------------
    /**
     * 正在使用的域名信息
     */
    private String mDomianInUse = "";

    /**
     * 当前正在使用域名信息的开始时间
     */
    private long mStartTimeOfUse = 0;

    /**
     * 当前使用的域名模式，主用或者备用
     */
    private int mModeAboutDomain = PRIMARY_MODE;

    /**
     * 返回正在使用的域名信息(如果正在使用的是备用的，并且Delay10Minutes后还是备用，就重置回主用)
     * 
     * @return
     */
    public synchronized String getServiceDomain(Context context) {
        // True on the first read, or while no primary URL exists for the current debug mode; in
        // that case the empty string is returned.
        if (TextUtils.isEmpty(mDomianInUse)) {
            // 当前正在使用的是空主用域名，则返回主用域名
            usePrimaryDomain(context);
        } else {
            // 当前正在使用域名，则判断状态，如果域名正在使用超过10min才重置为主用域名，并返回
            if (mModeAboutDomain == PRIMARY_MODE) {
                // 正在使用主用域名，无需处理
            } else if (mModeAboutDomain == RESERVE_MODE) {
                // 正在使用备用域名。计算时间，看是否超过10min
                long now = System.currentTimeMillis();
                // 600000 ms is ten minutes; the absolute value also switches back when the system
                // clock moved backwards by that much.
                if (Math.abs(now - mStartTimeOfUse) > 600000) {
                    usePrimaryDomain(context);
                }
            }
        }

        LogTools.i(LOG_TAG, "[Method:getServiceDomain] mDomianInUse:" + mDomianInUse);
        return mDomianInUse;
    }

    /**
     * 重置缓存中的域名为主用的
     */
    public synchronized void resetServiceDomain(Context context) {
        usePrimaryDomain(context);
    }

    /**
     * 正在使用主用域名
     * 
     */
    private synchronized void usePrimaryDomain(Context context) {
        String tempDomain = getPrimaryDomain(context);
        // An empty URL, as produced for an unlisted debug mode or a null context, leaves the
        // current URL, mode and start time untouched.
        if (!TextUtils.isEmpty(tempDomain)) {
            LogTools.p(LOG_TAG, "[Method:usePrimaryDomain]");
            mDomianInUse = tempDomain;
            mModeAboutDomain = PRIMARY_MODE;
            mStartTimeOfUse = System.currentTimeMillis();
        }
    }

    /**
     * 使用备用域名
     */
    public synchronized void useReserveDomain(Context context) {
        String tempDomain = getReserveDomain(context);
        if (!TextUtils.isEmpty(tempDomain)) {
            LogTools.p(LOG_TAG, "[Method:useReserveDomain]");
            this.mDomianInUse = tempDomain;
            mModeAboutDomain = RESERVE_MODE;
            mStartTimeOfUse = System.currentTimeMillis();
        }
    }

    /**
     * 获取主用域名
     * 
     * @return
     */
    private String getPrimaryDomain(Context context) {
        String result = "";

        if (context != null) {
            // Only debug modes 11, 12 and 13 yield a URL; any other mode returns the empty string.
            switch (Commons.getDebugMode(context)) {
            case 11:
                result = "http://docsrv-beta.example/edoc/";
                break;
            case 12:
                result = "http://docsrv-beta.example/edoc/";
                break;
            case 13:
                result = "http://mdocsrv.example/edoc/";
                break;
            default:
                break;
            }
        }
        return result.replaceFirst("^http://[^/]+", ServiceUrl.getProxy(context));
    }

    /**
     * 获取备用域名
     * 
     * @return
     */
    private String getReserveDomain(Context context) {
        String result = "";

        if (context != null) {
            switch (Commons.getDebugMode(context)) {
            case 11:
                result = "http://docsrv2-beta.example/edoc/";
                break;
            case 12:
                result = "http://docsrv2-beta.example/edoc/";
                break;
            case 13:
                result = "http://docsrv.example/edoc/";
                break;
            default:
                break;
            }
        }
        // Same host replacement as getPrimaryDomain, applied to this method's own per-mode URLs.
        return result.replaceFirst("^http://[^/]+", ServiceUrl.getProxy(context));
    }

}
