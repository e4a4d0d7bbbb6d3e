// Stands in for the WeChat SDK's API object: no WeChat app is present, requests are recorded.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * WeChat is not installed unless {@link #setWXAppInstalled} says so. Registration succeeds for
 * any non-empty app id; every request handed to sendReq is kept, in order.
 */
public class RecordingWXAPI implements IWXAPI {

    private static volatile boolean wxAppInstalled;

    private final Context context;
    private final String appId;
    private String registeredAppId;
    private final List<BaseReq> sentRequests = Collections.synchronizedList(new ArrayList<BaseReq>());

    RecordingWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Says whether a WeChat app is on the device, for every API object. */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId == null || appId.length() == 0) {
            return false;
        }
        registeredAppId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return wxAppInstalled;
    }

    /** Keeps the request; it counts as sent when it has a request object and the app is registered. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) {
            return false;
        }
        sentRequests.add(req);
        return registeredAppId != null;
    }

    /** The requests given to sendReq so far, oldest first. */
    public List<BaseReq> getSentRequests() {
        synchronized (sentRequests) {
            return new ArrayList<BaseReq>(sentRequests);
        }
    }
}
