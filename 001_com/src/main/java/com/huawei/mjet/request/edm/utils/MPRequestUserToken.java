/*
 * Fetches an access token from a configured URL and caches it in the "mjet_preferences" store
 * together with its fetch time and expiry, so repeated calls reuse it until it ages out.
 * getUserToken reads the cached token and, when it is empty or isCacheInvalid reports it stale,
 * falls through to requestUserToken, which sends a GET or POST through DefaultHttpClient, extracts
 * the "token" field from the JSON reply and hands the whole object to cacheResult. The three cache
 * entries use keys built from MD5.ToMD5 of the request URL plus a fixed suffix, so changing the
 * URL leaves earlier entries unread. setRequestUrl must be called before any request.
 */
package com.huawei.mjet.request.edm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.client.MPHttpClient;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPGetMethod;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.method.MPPostMethod;
import com.huawei.mjet.request.receiver.DefaultHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.StringUtils;

import md5.MD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get the token of EDM server
 *
 */
public class MPRequestUserToken {
    private final String LOG_TAG = this.getClass().getSimpleName();

    private final String CACHE_TOKEN_KEY_SUFFIX = "_user_token";
    private final String CACHE_DATE_SUFFIX = "_cache_date";
    private final String EXPIRY_TIME_SUFFIX = "_expiry_time";
    /**
     * Empty until setRequestUrl is called; while empty every request fails with SYSTEM_ERROR and
     * every cache key is the empty string.
     */
    private String requestUrl = "";
    /**
     * Only the exact string "GET" selects a GET request; any other value, including null, sends a
     * POST.
     */
    private String requestType = "GET";
    private static MPRequestUserToken requestToken = new MPRequestUserToken();
    private IHttpErrorHandler httpErrorHandler;

  
    public MPRequestUserToken() {
    };
    public static MPRequestUserToken getInstance() {
        return requestToken;
    }

    public void setHttpErrorHandler(IHttpErrorHandler httpErrorHandler) {
        this.httpErrorHandler = httpErrorHandler;
    }

  
    /**
     * Returns code 200 with the bare token as its text, either from the cache or fresh from the
     * server; on a miss every outcome, errors included, comes from requestUserToken(Context).
     * Being synchronized, concurrent callers run one after another, so a later caller finds the
     * token an earlier one cached.
     */
    public final synchronized MPHttpResult getUserToken(Context context) {
        MPHttpResult httpResult = new MPHttpResult();
        String token = MPPreferences.read(context, "mjet_preferences",
                getCacheKey(context, CACHE_TOKEN_KEY_SUFFIX), "");
        // An empty token means nothing was fetched yet or clearCache ran; both lead to a network
        // request.
        if (token.equals("") || isCacheInvalid(context)) {
            // request token
            httpResult = requestUserToken(context);
        } else {
            httpResult.setResponseCode(200);
            httpResult.setResult(token);

            LogTools.p(LOG_TAG, "[Method:getUserToken] success get token from cache..");
            LogTools.i(LOG_TAG, "[Method:getUserToken] tokenUrl:" + getRequestUrl(context));
        }
        return httpResult;
    }

    protected MPHttpResult requestUserToken(Context context, String requestType) {
        MPHttpResult result = null;
        String url = getRequestUrl(context);
        if ((url != null) && !url.equals("")) {
            LogTools.i(LOG_TAG, "[Method:requestUserToken]  requestTokenUrl: " + url);
            MPHttpMethod httpMethod = null;
            if ("GET".equals(getRequestType())) {// GET
                httpMethod = new MPGetMethod(context, url);
            } else {// POST
                httpMethod = new MPPostMethod(context, url);
            }

            MPHttpReceiver httpReceiver = new DefaultHttpReceiver(context, this.httpErrorHandler);
            MPHttpClient httpClient = new DefaultHttpClient(context);
            result = httpClient.executeHttpMethod(httpMethod, httpReceiver);
        } else {// url is null or ""
            LogTools.e(LOG_TAG, "[Method:requestUserToken]  Please invoken setRequestUrl or url is empty..");
            result = new MPHttpResult();
            // With no URL there is nothing to fetch, so a SYSTEM_ERROR result is built locally
            // instead of returning null.
            result.setResponseCode(MPErrorMsgEnum.SYSTEM_ERROR.code);
            result.setResult(MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.SYSTEM_ERROR));
        }
        return result;
    }


 
    /**
     * Only a 200 reply is post-processed; other codes pass back unchanged. A body
     * {"token":"abc","expirydate":"3600"} becomes the result "abc" and is cached with a
     * 3600-second lifetime; a missing or empty token becomes SERVER_EXCEPTION, a non-JSON body
     * becomes JSON_FORMAT_ERROR, and neither touches the cache.
     */
    public final synchronized MPHttpResult requestUserToken(Context context) {
        MPHttpResult httpResult = requestUserToken(context, getRequestType());
        if ((httpResult != null) && (httpResult.getResponseCode() == 200)) {
            String result = httpResult.getResult();

            try {
                JSONObject jsonObj = new JSONObject(result);

                String token = "";
                if (jsonObj.has("token")) {
                    token = jsonObj.getString("token");
                }
                if (!TextUtils.isEmpty(token)) {
                    httpResult.setResult(token);

                    LogTools.p(LOG_TAG, "[Method:requestUserToken] success..");
                    // save token to cache
                    cacheResult(context, jsonObj);
                } else {
                    LogTools.e(LOG_TAG, "[Method:requestUserToken] token is empty,server is occured error:"
                            + jsonObj.toString());
                    httpResult.setResponseCode(MPErrorMsgEnum.SERVER_EXCEPTION.code);
                    httpResult.setResult(MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.SERVER_EXCEPTION));
                }
            } catch (JSONException e) {
                LogTools.e(LOG_TAG, e.getMessage(), e);
                httpResult.setResponseCode(MPErrorMsgEnum.JSON_FORMAT_ERROR.code);
                httpResult.setResult(MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.JSON_FORMAT_ERROR));
            }
        }
        return httpResult;
    }

  
    /**
     * Treats the stored expiry as seconds and the cache date as milliseconds. With expiry "3600"
     * and a token cached 10 minutes ago, 600000 is not greater than 3600000, so the cache is
     * valid. A missing or non-numeric expiry counts as 0, making the token stale once any time
     * passes; Math.abs also ages the entry when the clock moves backwards.
     */
    protected boolean isCacheInvalid(Context context) {
        String expiredStr = MPPreferences.read(context, "mjet_preferences",
                getCacheKey(context, EXPIRY_TIME_SUFFIX), "");

        long expiredDate = 0;
        if (!expiredStr.equals("") && StringUtils.isDigit(expiredStr)) {
            expiredDate = Long.valueOf(expiredStr);
        }
        long now = System.currentTimeMillis();

        long cacheDate = MPPreferences.read(context, "mjet_preferences",
                getCacheKey(context, CACHE_DATE_SUFFIX), 0L);
        if (Math.abs(now - cacheDate) > (expiredDate * 1000)) {
            return true;
        }
        return false;
    }

  
    /**
     * A reply without expirydate stores an empty string, which isCacheInvalid reads as a zero
     * lifetime. A JSONException can only come from reading fields before any save, so it leaves
     * the cache unchanged.
     */
    protected void cacheResult(Context context, JSONObject jsonObj) {
        try {
            if (jsonObj != null) {
                String token = "";
                if (jsonObj.has("token")) {
                    token = jsonObj.getString("token");
                }
                String expiryDate = "";
                if (jsonObj.has("expirydate")) {
                    expiryDate = jsonObj.getString("expirydate");
                }

                MPPreferences.save(context, "mjet_preferences",
                        getCacheKey(context, CACHE_TOKEN_KEY_SUFFIX), token);
                MPPreferences.save(context, "mjet_preferences",
                        getCacheKey(context, CACHE_DATE_SUFFIX), System.currentTimeMillis());
                MPPreferences.save(context, "mjet_preferences",
                        getCacheKey(context, EXPIRY_TIME_SUFFIX), expiryDate);
            }

        } catch (JSONException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
        }
    }

    
    /**
     * Resets all three entries so the next getUserToken finds an empty token and requests a new
     * one.
     */
    public void clearCache(Context context) {
        MPPreferences.save(context, "mjet_preferences",
                getCacheKey(context, CACHE_TOKEN_KEY_SUFFIX), "");
        MPPreferences.save(context, "mjet_preferences",
                getCacheKey(context, CACHE_DATE_SUFFIX), 0L);
        MPPreferences.save(context, "mjet_preferences",
                getCacheKey(context, EXPIRY_TIME_SUFFIX), "");
    }

   
    /**
     * Cache keys, requests and log lines all read the URL through this method, so an override
     * changes them together.
     */
    protected String getRequestUrl(Context context) {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    protected String getRequestType() {
        return requestType;
    }

    protected String getCachePrefix(Context context) {

        String url = getRequestUrl(context);
        if ((url == null) || url.equals("")) {
            return "";
        }
        return MD5.ToMD5(url);
    }

    protected String getCacheKey(Context context, String suffix) {
        String prefix = getCachePrefix(context);
        // With no prefix the suffix is dropped, so token, date and expiry all share one empty key.
        if ((prefix == null) || prefix.equals("")) {
            return "";
        }
        return prefix + suffix;
    }
}
