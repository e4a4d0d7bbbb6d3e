/*
 * Checks the upgrade server's response and turns it into a message for the caller's Handler. The
 * base async task passes the HTTP result and the parsed JSON body to parseRequestResult, which
 * reads the MS_LATEST_VERSION header. A value of "0" means a newer version exists, so
 * notifyUpgrade copies chosen JSON fields into a string map and posts it as NEW_CLIENT_UPGRADE. A
 * value of "1" posts CLIENT_UPGRADE_NONE, while any other flag, a missing header or a JSON error
 * is only logged and posts nothing.
 */
package com.huawei.mjet.upgrade.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.upgrade.manager.MPUpgradeManager;
import com.huawei.mjet.utility.LogTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is main to connect server and get result according client request url.
 * 
 * 
 */
public class MPUpgradeTask extends BaseAsyncTask <Map<String, String>> {
    
    private final String TAG = getClass().getSimpleName();
    /**
     * Receives the outcome messages; when null the response is still parsed, but no one is told
     * the result.
     */
    private Handler resultHandler = null;
    /**
     * Put into the posted map as the string "true" or "false", so the receiver of
     * NEW_CLIENT_UPGRADE can tell how the download was requested.
     */
    private boolean isBackgroudDownload = false;
    /**
     * @param context
     * @param url
     * @param errorHandler
     * @param sendResultHandler 
     */
    public MPUpgradeTask(Context context, String url, IHttpErrorHandler errorHandler, Handler sendResultHandler, int requestType,boolean isBackgroudDownload) {
        // The fourth base-class argument is passed as null, and requestType is handed through
        // unchanged.
        super(context, url, errorHandler, null, requestType);
        this.resultHandler = sendResultHandler;
        this.isBackgroudDownload = isBackgroudDownload;
    }
    public MPUpgradeTask(Context context, String url, IHttpErrorHandler errorHandler, Handler sendResultHandler, int requestType) {
        // Defaults to a download that is not in the background.
        this(context, url, errorHandler, sendResultHandler, requestType,false);
    }
    
    @Override
    protected Map<String, String> parseRequestResult(MPHttpResult resultResponse, JSONObject jsonResult) {
        List<String> versionList = null;
        Map<String, String> resultDic = null;
        String upgradeVersionKey = "MS_LATEST_VERSION";
        Map<String, List<String>> headers = resultResponse.getHeaders();
        if(null != headers) {
            versionList = headers.get(upgradeVersionKey);
            if(null == versionList) {
                // Tries again with the all-lowercase key "ms_latest_version", for a header map
                // that stores names in lower case.
                versionList = headers.get(upgradeVersionKey.toLowerCase());
            }
        }
        resultDic = new HashMap<String, String>();
        if((null != versionList) && (versionList.size() >= 1)) {
            // Only the first header value counts; for example, a list ["1", "0"] is read as "1",
            // the no-upgrade case.
            String flag = versionList.get(0);
            try {
                if(flag.equals("0")) {
                    notifyUpgrade(jsonResult);
                } else if(flag.equals("1")) {
                    LogTools.p(TAG, "[Method:parseRequestResult]  The current is latest...");
                    nofifyNoUpgrade();
                } else {
                    LogTools.e(TAG, "[Method:parseRequestResult]  Server return the flag is error...flag:" + flag);
                }
            } catch (JSONException e) {
                LogTools.e(TAG, e.getMessage(), e);
            }
        } else {
            LogTools.e(TAG, "[Method:parseRequestResult]  headers is null,then return message of no upgrade..");
        }
        return resultDic;
    }
    
    /**
     * To be parsed server result and notify client.
     * 
     * @param jsonResult Server return message.
     * @throws JSONException
     */
    private void notifyUpgrade(JSONObject jsonResult) throws JSONException {
        // Without a JSON body an available upgrade is only logged, and the caller receives no
        // message at all.
        if(null != jsonResult) {
            Map<String, String> resultMap = new HashMap<String, String>();
            if(jsonResult.has("valid")) {
                resultMap.put("valid", jsonResult.getString("valid"));
            } else {
                // A missing "valid" field defaults to "0".
                resultMap.put("valid", "0");
            }
            if(jsonResult.has("clientMD5")) {
                resultMap.put("clientMD5", jsonResult.getString("clientMD5"));
            }
            if(jsonResult.has("Versoin")) {
                resultMap.put("Versoin", jsonResult.getString("Versoin"));
            }
            // updateInfo is always put in the map, empty when the server sent no LatestVerContent,
            // so the dialog can fall back to its default text.
            String updateInfo = "";
            if(jsonResult.has("LatestVerContent")) {
                updateInfo = jsonResult.getString("LatestVerContent");
            }
            resultMap.put("updateInfo", updateInfo);
            resultMap.put("isBackgroudDownload", String.valueOf(isBackgroudDownload));
            if(null != resultHandler) {
                LogTools.p(TAG, "[Method:parseRequestResult]  Have new version to upgrade,updateInfo:" + updateInfo);
                Message msg = new Message();
                msg.what = MPUpgradeManager.NEW_CLIENT_UPGRADE;
                msg.obj = resultMap;
                resultHandler.sendMessage(msg);
            }
        } else {
            LogTools.e(TAG, "[Method:parseRequestResult]  Have new version but jsonResult is null...");
        }
    }
    
    /**
     * Notify client have no version for upgrade.
     */
    private void nofifyNoUpgrade() {
        if(null != resultHandler) {
            // Carries no payload; the message code alone says no upgrade is available.
            resultHandler.sendEmptyMessage(MPUpgradeManager.CLIENT_UPGRADE_NONE);
        }
    }
}
