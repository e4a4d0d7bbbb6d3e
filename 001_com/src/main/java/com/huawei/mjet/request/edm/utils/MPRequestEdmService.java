/*
 * Finds the document-service site to use, caches its URL, name and save time in the
 * "mjet_preferences" store, and reports it to a GetServiceListener. A request fetches a user
 * token, posts to the site-list URL, parses "bocsList" into DocSiteVO entries and hands them to
 * MPSortServiceList, whose callback saves the first entry and notifies the listener. Failures such
 * as a non-200 reply or an unparsable list fall back to a default site chosen by debug mode. A
 * bound MPBaseThread can cancel the flow; once cancellation is seen, nothing is saved and the
 * listener is not called.
 */
package com.huawei.mjet.request.edm.utils;

import android.content.Context;

import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.client.MPHttpClient;
import com.huawei.mjet.request.edm.method.MPEDMPostMethod;
import com.huawei.mjet.request.edm.model.DocSiteVO;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.DefaultHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.request.thread.MPBaseThread;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.ServiceUrl;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求EDM服务所在的资源，比如深圳、南京等。1、请求bocsList，获取差距最小的站点返回或者返回所有的站点列表。
 * 2、为了提高用户体验，本处使用缓存来存储当前使用的EDM Service，为了及时自动更新Service，当本地缓存的EDMService超过7天后，重新获取
 * ，同时会选择差距最小的站点返回。3、在使用EDM相关接口的时候，首先从缓存中获取EDMService，然后调用。
 * 
 */
public class MPRequestEdmService {
    protected final static Object syncLock = new Object();
    private final String LOG_TAG = getClass().getSimpleName();

    /**
     * Preference keys in the "mjet_preferences" store for the cached site URL, the site name and
     * the time in milliseconds when they were saved.
     */
    private final String CACHE_EDM_SERVICE_URL = "mjet_edm_service_url";
    private final String CACHE_EDM_SERVICE_NAME = "mjet_edm_service_name";
    private final String SAVE_EDM_SERVER_CACHE_TIME = "mjet_edm_server_cache_time";

    /**
     * 标记为可以获取服务器列表的URL
     */
    private final String FLAG_GET_SERVERLIST_URL = "serverlist";

    /**
     * 获取默认服务器地址
     */
    private final String FLAG_GET_DEFAULT_URL = "defaultserver";

    /**
     * 默认服务器名称
     */
    private final String DEFAULT_SERVER_NAME = "ShenZhen";

    /**
     * Passed to the token request on every server-list fetch.
     */
    private IHttpErrorHandler httpErrorHandler;

    /**
     * Optional; when set, its cancel flag is checked before the list request, during parsing and
     * before the result is saved.
     */
    private MPBaseThread bindThread = null;
    private Context context = null;

    /**
     * The context serves the preference store, the HTTP calls and, through its application
     * context, the lock in readEDMServer.
     */
    public MPRequestEdmService(Context context, IHttpErrorHandler httpErrorHandler) {
        this.context = context;
        this.httpErrorHandler = httpErrorHandler;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * 绑定线程
     * 
     * @param thread
     *            线程对象
     */
    public void setBindThread(MPBaseThread thread) {
        this.bindThread = thread;
    }

    /**
     * 获取绑定在此处的线程对象
     * 
     * @return
     */
    protected MPBaseThread getBindThread() {
        return bindThread;
    }

    /**
     * 保存EDM服务器
     * 
     * @param serviceUrl
     */
    public void saveEDMServer(String serviceUrl, String serverName) {
        // Both values must be non-null and non-empty; otherwise nothing is written and an error is
        // logged, so a partial pair is never stored.
        if (serviceUrl != null && !serviceUrl.equals("") && serverName != null && !serverName.equals("")) {
            // 保存最新的服务器信息
            MPPreferences.save(getContext(), "mjet_preferences", CACHE_EDM_SERVICE_URL, serviceUrl);
            // URL and name are written before the save time, which isCacheInvalided later compares
            // against the current time.
            MPPreferences.save(getContext(), "mjet_preferences", CACHE_EDM_SERVICE_NAME, serverName);
            // 保存一下时间
            MPPreferences.save(getContext(), "mjet_preferences", SAVE_EDM_SERVER_CACHE_TIME,
                    new Date().getTime());
        } else {
            LogTools.e(LOG_TAG, "[Method:saveEDMServer]  serviceUrl or serverName is empty,then ignore this option..");
        }

    }

    /**
     * 从缓存中读取EDM服务，可以重复读取，如果没有记录，就请求站点列表
     */
    public void readEDMServer(GetServiceListener listener) {
        LogTools.p(LOG_TAG, "[Method:readEDMServer]  start..");
        // Locks on the application context so concurrent callers run this check-and-request one at
        // a time; the token and list requests execute on the calling thread inside the lock.
        synchronized (context.getApplicationContext()) {
            // 1、先从缓存中读取
            String edmServiceUrl = MPPreferences.read(getContext(), "mjet_preferences",
                    CACHE_EDM_SERVICE_URL, "");
            MPPreferences.read(getContext(), "mjet_preferences", CACHE_EDM_SERVICE_NAME, "");

            // When a cached URL exists and is under seven days old, no request is made and the
            // listener is not called.
            if (!edmServiceUrl.equals("")) {
                // 2、如果缓存中有，但已过期，就重新请求
                if (isCacheInvalided()) {
                    LogTools.p(LOG_TAG, "[Method:requestServerList]  cache invalided..");
                    requestServerList(getContext(), false, listener);
                }
            } else {
                // 3、如果缓存中没有，则重新请求一次
                requestServerList(getContext(), false, listener);
            }
        }

    }

    /**
     * 判断缓存是否有效，同时如果缓存过期，清除一次缓存
     * 
     * @return
     */
    protected boolean isCacheInvalided() {
        // 0 is the default when no time was ever saved, which counts as a valid cache.
        long lastedCacheTime = MPPreferences.read(getContext(), "mjet_preferences",
                SAVE_EDM_SERVER_CACHE_TIME, 0L);
        // 604800000 ms is seven days; the absolute difference also treats a clock set back by
        // seven days or more as expired.
        long nowTime = new Date().getTime();
        // 缓存有效期为一周
        if (lastedCacheTime != 0 && Math.abs(nowTime - lastedCacheTime) >= 604800000L) {
            saveEDMServer("", "");
            return true;
        } else {
            return false;
        }

    }

    /**
     * 选择一个最佳的EDM服务，同时保存在缓存中
     * 
     * @param listener
     *            选择EDM最佳服务器的监听器
     */
    public void selectDefaultEDMServer(final GetServiceListener listener) {
        // Runs the request on a new MPBaseThread so the caller is not blocked; that thread is not
        // the bound thread, so only a thread set through setBindThread can cancel this flow.
        new MPBaseThread() {

            @Override
            public void run() {
                super.run();
                requestServerList(getContext(), false, listener);
            }
        }.start();
    }

    /**
     * 获取token
     * 
     * @param context
     * @param httpErrorHandler
     * @return
     */
    protected MPHttpResult getUserToken(Context context, IHttpErrorHandler httpErrorHandler) {
        // The error handler is set on the shared token singleton before each call, so the most
        // recent caller's handler is the one in effect.
        MPRequestUserToken requestUserToken = MPRequestUserToken.getInstance();
        requestUserToken.setHttpErrorHandler(httpErrorHandler);

        return requestUserToken.getUserToken(context);
    }

    /**
     * 请求Server列表
     * 
     * @param context
     *            上下文对象
     * @param isArray
     *            返回的是否是站点列表，false：直接返回最佳的站点，true:需要返回所有的站点，并排好顺序。
     * @param listener
     *            回调监听器
     */
    private void requestServerList(final Context context, final boolean isArray, final GetServiceListener listener) {
        // All shown callers pass isArray as false, so listeners receive a single DocSiteVO.
        LogTools.p(LOG_TAG, "[Method:requestServerList]");
        String url = getAppropriateUrl(context, FLAG_GET_SERVERLIST_URL);
        MPHttpResult result = null;

        // 添加token
        result = getUserToken(context, httpErrorHandler);
        // A null token result ends the flow without calling the listener; a non-200 code sends the
        // default site instead.
        if (result != null) {
            if (result.getResponseCode() == 200) {
                LogTools.p(LOG_TAG, "[Method:requestServerList]  success to get userToken..");
                String token = result.getResult();
                // Params stay null, so doRequestServerList passes an empty string as the JSON body
                // to the post method.
                Map<String, Object> params = null;

                doRequestServerList(context, url, params, token, isArray, listener);
            } else {
                LogTools.e(LOG_TAG,
                        "[Method:requestServerList]  request token failed," + result.getResponseCode() + ":"
                                + result.getResult());
                if (listener != null) {
                    listener.successGetService(getDefaultServerModel(context));
                } else {
                    LogTools.e(LOG_TAG, "[Method:requestServerList]  Please set GetServiceListener..");
                }
            }
        }
    }

    /**
     * 封装请求服务器列表的代码
     * 
     * @param context
     * @param url
     * @param params
     * @param token
     * @param isArray
     * @param listener
     */
    private void doRequestServerList(final Context context, final String url, Map<String, Object> params,
            final String token, final boolean isArray, final GetServiceListener listener) {
        LogTools.p(LOG_TAG, "[Method:doRequestServerList] requestServerList url: " + url);
        String json_param = "";
        if (params != null) {
            JSONObject jsonOject = new JSONObject(params);
            json_param = jsonOject.toString();
        }
        MPHttpClient client = new DefaultHttpClient(context);
        MPHttpMethod method = new MPEDMPostMethod(context, url, json_param, token);
        // 设置请求和接受数据格式
        method.setProperty("Accept", "application/json");
        method.setProperty("Content-Type", "application/json");

        MPHttpReceiver receiver = new DefaultHttpReceiver(context, null);

        // Checked after building the request and before sending it, so a cancelled bound thread
        // ends here silently with no listener call.
        if (isThreadCanceled()) {
            // 线程是否已经被取消
            return;
        }
        MPHttpResult result = client.executeHttpMethod(method, receiver);
        // A null result from the client ends silently; only code 200 leads to parsing, and any
        // other code gives the listener the default site.
        if (result != null) {
            if (result.getResponseCode() == 200) {
                dealServiceResult(context, result.getJSONResult(), isArray, listener);
            } else {
                if (listener != null) {
                    LogTools.e(LOG_TAG, "[Method:doRequestServerList]  request serverlist failure,set defalut one,"
                            + result.getResponseCode() + ":" + result.getResult());
                    listener.successGetService(getDefaultServerModel(context));
                } else {
                    LogTools.e(LOG_TAG, "[Method:doRequestServerList]  listener is null...");
                }
            }
        }

    }

    /**
     * Expects a reply whose "status" is the string "1" and whose "bocsList" holds a JSON object
     * mapping site-name keys to URL values; each pair becomes one DocSiteVO. A null reply, another
     * status or malformed JSON gives the listener the default site.
     */
    private void dealServiceResult(final Context context, JSONObject object, final boolean isArray,
            final GetServiceListener listener) {
        LogTools.p(LOG_TAG, "[Method:dealServiceResult]");
        if (object == null) {
            LogTools.e(LOG_TAG, "[Method:dealServiceResult]  jsonObject is null...");
            if (listener != null) {
                listener.successGetService(getDefaultServerModel(context));
            }
        } else {
            try {
                // object.get returns the stored value as is, so a numeric 1 does not equal the
                // string "1" and is treated as a failure.
                if (object.has("status") && object.get("status").equals("1")) {
                    String simpleObjectStr = "";
                    if (object.has("bocsList")) {
                        simpleObjectStr = object.getString("bocsList");
                    }
                    // A missing "bocsList" leaves the text empty; parsing it throws JSONException,
                    // which the catch below turns into the default site.
                    JSONObject subObject = new JSONObject(simpleObjectStr);
                    ArrayList<DocSiteVO> batches = new ArrayList<DocSiteVO>();
                    Iterator<?> iterator = subObject.keys();
                    while (iterator.hasNext()) {
                        // 如果当前请求被取消了，就立即跳出返回
                        if (isThreadCanceled()) {
                            return;
                        }

                        DocSiteVO vo = new DocSiteVO();
                        String key = iterator.next().toString();
                        String value = subObject.getString(key);
                        vo.setUrl(value);
                        vo.setServerName(key);
                        batches.add(vo);
                    }

                    SortListener sortListener = new SortListener(isArray, listener);
                    // The collected sites go to MPSortServiceList together with the bound thread;
                    // the outcome arrives in SortListener.onResult, which does the saving and
                    // notifying.
                    new MPSortServiceList(context, batches, sortListener, getBindThread()).starPingHost();
                } else {
                    // The error code and message are read only for the log; the listener still
                    // gets the default site.
                    String errorCode = "";
                    if (object.has("code")) {
                        errorCode = object.getString("code");
                    }

                    String message = "";
                    if (object.has("message")) {
                        message = object.getString("message");
                    }

                    LogTools.e(LOG_TAG, "[Method:dealServiceResult]  Failed to get serviceList,code:" + errorCode
                            + ",message:" + message);
                    if (listener != null) {
                        listener.successGetService(getDefaultServerModel(context));
                    }
                }
            } catch (JSONException e) {
                LogTools.e(LOG_TAG, e.getMessage(), e);
                if (listener != null) {
                    listener.successGetService(getDefaultServerModel(context));
                }
            }

        }

    }

    /**
     * 判断当前操作是否被取消了
     * 
     * @return
     */
    protected boolean isThreadCanceled() {
        // Without a bound thread the flow can never be cancelled.
        return getBindThread() != null && getBindThread().isCanceled();
    }

    /**
     * 从requestServerList获取服务器失败时，需要使用一个默认的服务器
     * 
     * @param context
     * @return
     */
    private DocSiteVO getDefaultServerModel(Context context) {
        DocSiteVO vo = new DocSiteVO();
        // The default URL depends only on the debug mode, and its name is always
        // DEFAULT_SERVER_NAME.
        vo.setUrl(getAppropriateUrl(context, FLAG_GET_DEFAULT_URL));
        vo.setServerName(DEFAULT_SERVER_NAME);

        LogTools.p(LOG_TAG, "[Method:getDefaultServerModel]  use default server,url:" + vo.getUrl());
        return vo;
    }

    /**
     * 获取到合适的URL，包括服务站点列表、默认的地址等
     * 
     * @param urlType
     * @return
     */
    private String getAppropriateUrl(Context context, String urlType) {
        String result = "";

        // urlType is compared ignoring case; a type matching neither flag leaves the result empty.
        if (urlType.equalsIgnoreCase(FLAG_GET_SERVERLIST_URL)) {
            // Debug modes 11, 12 and 13 each pick their own list URL; any other mode falls back to
            // the same URL as mode 11.
            switch (Commons.getDebugMode(context)) {
            case 11:
                result = "http://docsrv-beta.example/edoc/rest/public/site/list";
                break;
            case 12:
                result = "http://docsrv-alpha.example/edoc/rest/public/site/list";
                break;
            case 13:
                result = "http://docsrv.example/edoc/rest/public/site/list";
                break;
            default:
                result = "http://docsrv-beta.example/edoc/rest/public/site/list";
                break;
            }
        } else if (urlType.equalsIgnoreCase(FLAG_GET_DEFAULT_URL)) {
            // Same debug-mode mapping for the fallback site URL, again using the mode 11 URL for
            // unknown modes.
            switch (Commons.getDebugMode(context)) {
            case 11:
                result = "http://docsrv-beta.example/edoc/";
                break;
            case 12:
                result = "http://docsrv-beta.example/edoc/";
                break;
            case 13:
                result = "http://docsrv.example/edoc/";
                break;
            default:
                result = "http://docsrv-beta.example/edoc/";
                break;
            }
        }
        return result.replaceFirst("^http://[^/]+", ServiceUrl.getProxy(context));
    }

    /**
     * 当点击外面页面的“上传或下载”选择EDM服务的时候，就会使用到此方法
     * 
     */
    public interface GetServiceListener {
        /**
         * 获取到站点之后，调用该接口处理
         * 
         * @param object
         *            通常为一个站点信息对象或者多个站点对象
         */
        public void successGetService(Object object);
    }

    /**
     * 排序监听器
     * 
     */
    private class SortListener implements MPSortServiceList.SortServiceListener {
        /**
         * Decides whether the listener gets the whole sorted list or only its first entry.
         */
        private boolean isArray;
        private GetServiceListener listener;

        SortListener(boolean isArray, GetServiceListener listener) {
            this.isArray = isArray;
            this.listener = listener;
        }

        @Override
        public void onResult(ArrayList<DocSiteVO> fatestServers) {
            DocSiteVO fatestServer = null;
            // The first entry is taken as the chosen site; the order comes from MPSortServiceList.
            if (fatestServers.size() > 0) {
                fatestServer = fatestServers.get(0);
            } else {
                // An empty list falls back to the default site, which is then saved like a real
                // result; with isArray true the listener would still get the empty list.
                fatestServer = getDefaultServerModel(context);
            }

            // 如果当前请求被取消了，就立即跳出返回
            if (isThreadCanceled()) {
                LogTools.p(LOG_TAG, "[Method:dealServiceResult]  thread is canceled..");
                return;
            }

            // 保存服务器，另外保存一个时间,Ping包最快的站点
            saveEDMServer(fatestServer.getUrl(), fatestServer.getServerName());

            // With isArray false the listener receives one DocSiteVO, otherwise the full list as
            // returned by the sort.
            if (listener != null) {
                if (isArray) {
                    listener.successGetService(fatestServers);
                } else {
                    LogTools.p(LOG_TAG, "[Method:dealServiceResult]  Success to get fastServer,name:"
                            + fatestServer.getServerName() + ",url:" + fatestServer.getUrl());
                    listener.successGetService(fatestServer);
                }
            } else {
                LogTools.e(LOG_TAG, "[Method:dealServiceResult]  listener is null..");
            }
        }
    }

}
