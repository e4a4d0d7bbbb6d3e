/*
 * Starts, pauses, deletes and looks up resumable EDM document downloads through one shared
 * instance that hands the work to MPDownloadManager. Each task is named by a JSON string built
 * from docId, docVersion and thumb and passed with an empty URL and POST. The JSON is read back
 * out of the URL given to the callbacks. Listeners are kept per docId and get progress, success,
 * failure and cancel events. A failure first passes through isReDownload, which may clear the
 * token cache or switch to the reserve domain and restart the task once before the listeners are
 * told. A Context has to be set, through getInstance(Context) or setContext, before downloads
 * start.
 */
package com.huawei.mjet.request.edm.download;

import android.content.Context;

import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.MPDownloadManager;
import com.huawei.mjet.request.download.breakpoints.IBPGetFileSizeRunnableFactory;
import com.huawei.mjet.request.download.breakpoints.IBPRunnableFactory;
import com.huawei.mjet.request.download.breakpoints.receiver.FileSizeReceiver;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.edm.download.breakpoints.thread.EDMBkDownloadRunnable;
import com.huawei.mjet.request.edm.download.breakpoints.thread.EDMGetFilesizeRunnable;
import com.huawei.mjet.request.edm.utils.MPGetEdmServiceDomain;
import com.huawei.mjet.request.edm.utils.MPRequestUserToken;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * EDM文件下载，可外部直接调用(调用方法前，先进行setContext设置)
 */
public class EDMDownloadManager implements IEDMDownloadManager, IDownloadListener {

    /**
     * Uses the runtime class, so a subclass logs under its own simple name.
     */
    private final String LOG_TAG = this.getClass().getSimpleName();

    /**
     * EDM下载的类型标签
     */
    private final String EDM_DOWNLOAD_TYPE = "edm";
    /**
     * Compared with mRetryCount in isReDownload, this allows one automatic restart until the count
     * is reset again.
     */
    private final int RETRY_MAX_TIMES = 1;
    /**
     * 下载管理类
     */
    private MPDownloadManager downloadManager;

    /**
     * Keyed by docId alone, so listeners for different versions or thumbnails of one document
     * share a queue. A queue is removed after it has been told of success, a final failure or a
     * cancel.
     */
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<IEDMDownloadListener>> observers;

    /**
     * 下载线程池
     */
    private MPPriorityThreadPool threadPool;

    /**
     * 并发线程数，默认0，即为默认
     */
    private int threadWorkCount = 0;

    /**
     * 上下文，必须设置
     */
    private Context mContext;

    /**
     * 错误请求接口
     */
    private IHttpErrorHandler httpErrorHandler;

    /**
     * A single counter on the shared instance, used by every document. It is reset by progress,
     * success, a final failure and the three-argument pauseBPDownload.
     */
    private int mRetryCount = 0;

    protected Context getContext(){
        return mContext;
    }

    /**
     * Also pushes the context into MPDownloadManager, which is built before any context exists.
     */
    public void setContext(Context context) {
        this.mContext = context;
        downloadManager.setContext(context);
    }

    /**
     * mContext is still null here, so MPDownloadManager gets null until setContext runs. The two
     * factories make resumable downloads and file-size requests use the EDM runnables.
     */
    private EDMDownloadManager() {
        observers = new ConcurrentHashMap<String, ConcurrentLinkedQueue<IEDMDownloadListener>>();
        downloadManager = MPDownloadManager.getInstance();
        downloadManager.setContext(mContext);
        downloadManager.setBPEDMRunnableFactory(new IBPRunnableFactory() {
            @Override
            public AbsDownloadRunnable createBPDownloadRunnable(Context mContext, DownloadInfo downLoadInfo, LoadInfo loadInfo, IDownloadListener mDownloadListener,IHttpErrorHandler errorInterface) {
                return new EDMBkDownloadRunnable(mContext, downLoadInfo, loadInfo, mDownloadListener,errorInterface);
            }
        });
        downloadManager.setEdmFileSizeRunnableFacotry(new IBPGetFileSizeRunnableFactory() {
            @Override
            public AbsDownloadRunnable createGetFileSizeRunnable(Context context, LoadInfo loadInfo, FileSizeReceiver.FileSizeGetListener fileSizeReceiver, IHttpErrorHandler httpErrorHandler) {
                return new EDMGetFilesizeRunnable(context, loadInfo, fileSizeReceiver, httpErrorHandler);
            }
        });
    }

    /**
     * 获取实例对象
     *
     * @param context 上下文
     * @return
     */
    public static IEDMDownloadManager getInstance(Context context) {
        // Each call replaces the context on the shared instance, so the most recent caller's
        // context wins.
        SingletonHolder.edmDownloadManager.setContext(context);
        return SingletonHolder.edmDownloadManager;
    }

    /**
     * 获取实例对象
     *
     * @return
     */
    public static IEDMDownloadManager getInstance() {
        // Leaves the context as it is, so a context must already have been set through the other
        // overload or setContext.
        return SingletonHolder.edmDownloadManager;
    }

    @Override
    public void setThreadCount(int threadCount) {
        // Passed straight to MPDownloadManager. This is separate from threadWorkCount, which sizes
        // the thread pool.
        downloadManager.setThreadCount(threadCount);
    }

    /**
     * 设置线程池并发数
     * @param workNum
     */
    public void setThreadWorkerCount(int workNum) {
        // Read only when the pool is first created in startBPDownload, so a change after the first
        // download has no effect.
        threadWorkCount = workNum;
    }

    /**
     * 设置httpErrorHandler回调
     *
     * @param errorInterface
     * @see IHttpErrorHandler
     * @see #downloadFailure
     */
    public void setHttpErrorHandler(IHttpErrorHandler errorInterface) {
        this.httpErrorHandler = errorInterface;
        // The same handler is later given to MPRequestUserToken by setRequestTokenUrl, so set it
        // before the token URL.
        downloadManager.setHttpErrorHandler(httpErrorHandler);
    }

    /**
     * 设置token请求的URL
     *
     * @param requestTokenUrl
     */
    public void setRequestTokenUrl(String requestTokenUrl) {
        // Picks up whatever httpErrorHandler is set at this moment. A later setHttpErrorHandler
        // does not reach the token requester.
        MPRequestUserToken requestUserToken = MPRequestUserToken.getInstance();
        requestUserToken.setHttpErrorHandler(httpErrorHandler);
        requestUserToken.setRequestUrl(requestTokenUrl);
    }

    /**
     * 设置token请求的URL及请求方式
     *
     * @param requestTokenUrl 请求token的url
     * @param httpMethod      请求的方式
     */
    public void setRequestTokenUrl(String requestTokenUrl, String httpMethod) {
        MPRequestUserToken requestUserToken = MPRequestUserToken.getInstance();
        requestUserToken.setHttpErrorHandler(httpErrorHandler);
        requestUserToken.setRequestUrl(requestTokenUrl);
        requestUserToken.setRequestType(httpMethod);
    }

    /**
     * 使用断点下载文件
     *
     * @param docId      文件id
     * @param savePath   保存路径
     * @param edmDownloadListener  回调接口
     */
    @Override
    public void startBPDownload(String docId, String savePath, IEDMDownloadListener edmDownloadListener) {
        // Uses the normal thread priority, with no thumb and the default version.
        startBPDownload(docId, savePath, Thread.NORM_PRIORITY, edmDownloadListener);
    }

    /**
     * 使用断点下载文件
     *
     * @param docId           文件id
     * @param savePath        保存路径
     * @param downloadPriority 下载优先级
     * @param edmDownloadListener       回调接口
     */
    public void startBPDownload(String docId, String savePath, int downloadPriority, IEDMDownloadListener edmDownloadListener) {
        // Empty thumb and version make getRequestParams use version "V1" and leave out thumb.
        startBPDownload(docId, savePath, "", "", downloadPriority, edmDownloadListener);
    }

    /**
     * 使用断点下载文件
     *
     * @param docId    文件id
     * @param savePath 保存路径
     * @param thumb    缩略图时为S,为原图时为O
     */
    public void startBPDownload(String docId, String savePath, String thumb, IEDMDownloadListener edmDownloadListener) {
        // An empty docVersion falls back to "V1" in getRequestParams.
        startBPDownload(docId, savePath, thumb, "", edmDownloadListener);
    }

    /**
     * 使用断点下载文件
     *
     * @param docId      文件id
     * @param savePath
     * @param thumb      缩略图时为S,为原图时为O
     * @param edmDownloadListener     回调接口
     */
    public void startBPDownload(String docId, String savePath, String thumb, String docVersion, IEDMDownloadListener edmDownloadListener) {
        startBPDownload(docId, savePath, thumb, docVersion, Thread.NORM_PRIORITY, edmDownloadListener);
    }

    /**
     * 指定下载优先级的断点下载
     *
     * @param downloadPriority
     * @param edmDownloadListener
     */
    @Override
    public void startBPDownload(String docId, String savePath, String thumb, String docVersion, int downloadPriority, IEDMDownloadListener edmDownloadListener) {
        // The pool is created lazily on the first download and then reused. It is sized by
        // threadWorkCount as it stands at that moment.
        if (threadPool == null) {
            threadPool = new MPPriorityThreadPool(threadWorkCount, 10, 1L, TimeUnit.SECONDS);
            downloadManager.setThreadPool(threadPool);
            LogTools.p(LOG_TAG, "[Method:startBPDownload]  set threadpool..");
        }

        LogTools.p(LOG_TAG, "[Method:startBPDownload]  start...");

        // A null listener is allowed. reDownload passes null so a restart does not add the
        // existing listeners again.
        if (edmDownloadListener != null) {
            addToObserverList(docId, edmDownloadListener);
        }

        // The JSON params, not a URL, name the task. The empty URL, POST, the chosen priority and
        // this object as listener go to MPDownloadManager.
        String requestParams = getRequestParams(docId, docVersion, thumb);
        downloadManager.startBPDownload("", requestParams, "POST", savePath, downloadPriority, this, true);
    }

    /**
     * 使用断点下载文件（供IM组件调用）
     *
     * @param docId           文件id
     * @param savePath        保存路径
     * @param edmDownloadListener       回调接口
     */
    @Override
    public void imStartBPDownload(String docId, String savePath, IEDMDownloadListener edmDownloadListener) {
        imStartBPDownload(docId, savePath, "", edmDownloadListener);
    }

    /**
     * 使用断点下载文件( (供IM组件调用) )
     *
     * @param docId      文件id
     * @param savePath   保存路径
     * @param thumb      缩略图时为S,为原图时为O
     * @param edmDownloadListener     回调接口
     */
    @Override
    public void imStartBPDownload(String docId, String savePath, String thumb, IEDMDownloadListener edmDownloadListener) {
        imStartBPDownload(docId, savePath, thumb, "", edmDownloadListener);
    }

    /**
     * 使用断点下载文件( (供IM组件调用) )
     *
     * @param docId          文件id
     * @param downloadFolder
     * @param thumb          缩略图时为S,为原图时为O
     * @param edmDownloadListener         回调接口
     */
    @Override
    public void imStartBPDownload(String docId, String downloadFolder, String thumb, String docVersion, IEDMDownloadListener edmDownloadListener) {
        imStartBPDownload(docId, downloadFolder, thumb, docVersion, Thread.NORM_PRIORITY, edmDownloadListener);
    }

    /**
     *使用断点下载文件(供IM组件调用)
     *
     * @param docId           文件id
     * @param savePath        保存路径
     * @param startPriority 下载优先级
     * @param edmDownloadListener       回调接口
     */
    @Override
    public void imStartBPDownload(String docId, String savePath, int startPriority, IEDMDownloadListener edmDownloadListener) {
        imStartBPDownload(docId, savePath, "", "", startPriority, edmDownloadListener);
    }

    /**
     * 使用断点下载文件( (供IM组件调用) )
     *
     * @param docId          文件id
     * @param downloadFolder
     * @param thumb          缩略图时为S,为原图时为O
     * @param docVersion     版本
     * @param downloadPriority 下载优先级
     * @param edmDownloadListener         回调接口
     */
    @Override
    public void imStartBPDownload(String docId, String downloadFolder, String thumb, String docVersion, int downloadPriority, IEDMDownloadListener edmDownloadListener) {
        // The token URL is built from the proxy plus a path that depends on
        // Commons.isAppUniportal. It is then set with GET on the shared MPRequestUserToken, so
        // later plain startBPDownload calls use it too.
        String uri = "";
        if (Commons.isAppUniportal(getContext())) {
            uri = MPUtils.getProxy(getContext()) + "/m/uniportal/service/RESTServlet?service=mchatToken&soainfo";
        } else {
            uri = MPUtils.getProxy(getContext()) + "/m/Service/MEAPRESTServlet?service=mchatToken&soainfo";
        }
        setRequestTokenUrl(uri, "GET");

        startBPDownload(docId, downloadFolder, thumb, docVersion, downloadPriority, edmDownloadListener);
    }

    /**
     * 暂停断点下载
     *
     * @param docId 文件id
     */
    @Override
    public void pauseBPDownload(String docId) {
        // Rebuilds the params from docId alone: version "V1" and no thumb.
        String requestParams = getRequestParams(docId, "", "");
        downloadManager.pauseBPDownload("", requestParams);
    }

    /**
     * 暂停断点下载
     *
     * @param docId      文件id
     * @param docVersion 版本号
     */
    @Override
    public void pauseBPDownload(String docId, String docVersion) {
        String requestParams = getRequestParams(docId, docVersion, "");
        downloadManager.pauseBPDownload("", requestParams);
    }

    /**
     * 暂停断点下载
     *
     * @param docId      文件id
     * @param docVersion 版本号
     * @param thumb      缩略图时为S,为原图时为O
     */
    @Override
    public void pauseBPDownload(String docId, String docVersion, String thumb) {
        // Only this overload resets the retry counter before pausing.
        resetRetryCount();

        String requestParams = getRequestParams(docId, docVersion, thumb);
        downloadManager.pauseBPDownload("", requestParams);
    }

    /**
     * 暂停全部线程
     */
    @Override
    public void pauseAllDownload() {
        // Delegates to MPDownloadManager. This class adds no EDM filtering.
        downloadManager.pauseAllDownload();
    }

    /**
     * 添加进观察者列表
     * @param taskId
     * @param edmDownloadListener
     */
    protected final void addToObserverList(String taskId, IEDMDownloadListener edmDownloadListener){
        // Appends to the existing queue or creates one. A listener registered twice for one docId
        // gets each event twice.
        if (observers.containsKey(taskId)){
            ConcurrentLinkedQueue<IEDMDownloadListener> queue = observers.get(taskId);
            queue.add(edmDownloadListener);
        } else {
            ConcurrentLinkedQueue<IEDMDownloadListener> queue = new ConcurrentLinkedQueue<IEDMDownloadListener>();
            queue.add(edmDownloadListener);
            observers.put(taskId, queue);
        }
    }

    /**
     * 得到观察者队列
     *
     * @param taskId
     * @return
     */
    protected final ConcurrentLinkedQueue<IEDMDownloadListener> getObserverList(String taskId) {
        // Returns null when docId has no listeners, and the callbacks check for that.
        if (observers.containsKey(taskId)) {
            return observers.get(taskId);
        }
        return null;
    }

    /**
     * 获得请求参数的JSON字串
     *
     * @param docId
     * @param docVersion
     * @param thumb
     * @return
     */
    protected String getRequestParams(String docId, String docVersion, String thumb) {
        // For example, ("42", "", "S") gives the keys docId=42, docVersion=V1 and thumb=S. With
        // thumb null or "", the thumb key is left out.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("docId", docId);
        paramsMap.put("docVersion", docVersion == null || docVersion.equals("") ? "V1" : docVersion);
        if (thumb != null && !thumb.equals("")) {
            paramsMap.put("thumb", thumb);
        }

        JSONObject paramsJson = new JSONObject(paramsMap);
        return paramsJson.toString();
    }

    /**
     * 删除断点下载本地文件
     *
     * @param docId
     */
    @Override
    public boolean deleteDownload(String docId) {
        // The params get version "V1" and no thumb, the same as a default startBPDownload.
        return downloadManager.deleteDownload("", getRequestParams(docId, "", ""));
    }

    /**
     * 删除断点下载本地文件
     *
     * @param docId
     */
    @Override
    public boolean deleteDownload(String docId, String docVersion) {
        // An empty or null docVersion becomes "V1" here as well.
        return downloadManager.deleteDownload("", getRequestParams(docId, docVersion, ""));
    }

    /**
     * 删除断点下载本地文件
     *
     * @param docId
     */
    @Override
    public boolean deleteDownload(String docId, String docVersion, String thumb) {
        // The thumb is added only when it is not empty, matching how startBPDownload built the
        // params.
        return downloadManager.deleteDownload("", getRequestParams(docId, docVersion, thumb));
    }

    /**
     * 得到当前所有的下载列表
     *
     * @return
     */
    @Override
    public List<LoadInfo> getDownloadList() {
        // Filters MPDownloadManager's list by the "edm" type tag.
        return downloadManager.getDownloadListByType(EDM_DOWNLOAD_TYPE);
    }

    /**
     * 获得指定的下载任务对象(不分版本），如果不存在,则返回null
     *
     * @param docId
     * @return
     */
    @Override
    public LoadInfo getDownloadInfo(String docId) {
        // The params are built with version "V1" and no thumb.
        return downloadManager.getDownloadInfo("", getRequestParams(docId, "", ""));
    }

    /**
     * 获得指定的下载任务对象，如果不存在,则返回null
     *
     * @param docId
     * @param docVersion
     * @return
     */
    @Override
    public LoadInfo getDownloadInfo(String docId, String docVersion) {
        return downloadManager.getDownloadInfo("", getRequestParams(docId, docVersion, ""));
    }

    /**
     * 获得指定的下载任务对象，如果不存在,则返回null
     *
     * @param docId
     * @param docVersion
     * @param thumb
     * @return
     */
    @Override
    public LoadInfo getDownloadInfo(String docId, String docVersion, String thumb) {
        return downloadManager.getDownloadInfo("", getRequestParams(docId, docVersion, thumb));
    }

    /**
     * 下载进度
     *
     * @param listUrl
     * @param progress
     * @param fileSize
     */
    @Override
    public void downloadProgress(String listUrl, int progress, long fileSize) {
        // Progress resets the retry counter, so a later failure gets its own retry.
        resetRetryCount();

        // docId becomes "" when the URL carries no readable params, and getObserverList("") then
        // normally finds no listeners.
        String docId = getParamValue(listUrl, "docId");
        ConcurrentLinkedQueue<IEDMDownloadListener> listeners = getObserverList(docId);
        if (listeners != null && listeners.size() > 0) {
            for(IEDMDownloadListener edmDownloadListener : listeners){
                edmDownloadListener.downloadProgress(docId, progress, fileSize);
            }
        }
    }

    /**
     * 下载成功
     *
     * @param listUrl
     */
    @Override
    public void downloadSuccess(String listUrl) {
        // Success clears the retry counter for the next failure.
        resetRetryCount();

        String id = getParamValue(listUrl, "docId");
        LogTools.p(LOG_TAG, "[Method:downloadSuccess]  docId:" + id);
        ConcurrentLinkedQueue<IEDMDownloadListener> listeners = getObserverList(id);
        if (listeners != null && listeners.size() > 0) {
            for(IEDMDownloadListener edmDownloadListener : listeners){
                edmDownloadListener.downloadSuccess(id);
            }
            // Removed after notifying, so a later download of the same docId must register its
            // listener again.
            observers.remove(id);
        } else {
            // No queue exists for this docId, so nobody is told about the success.
            LogTools.e(LOG_TAG, "[Method:downloadSuccess]  edmDownloadlistener is null.");
        }
    }

    /**
     * 下载失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void downloadFailure(String listUrl, int errorCode, String errorMsg) {
        String docId = getParamValue(listUrl, "docId");
        LogTools.p(LOG_TAG, "[Method:downloadFailure]  errorCode:" + errorCode + ",errorMsg:" + errorMsg + ",docId:" + docId);
        // When isReDownload restarted the task, listeners are not told and their queue is kept for
        // the restarted task's events. The retry counter also stays raised, so a second failure is
        // reported.
        if (!isReDownload(listUrl, errorCode)) {
            resetRetryCount();
            LogTools.p(LOG_TAG, "[Method:downloadFailure] notify failed..");
            ConcurrentLinkedQueue<IEDMDownloadListener> listeners = getObserverList(docId);
            if (listeners != null && listeners.size() > 0) {
                for(IEDMDownloadListener edmDownloadListener : listeners){
                    edmDownloadListener.downloadFailure(docId, errorCode, errorMsg);
                }
                // Removed only when listeners existed. Each one gets errorCode and errorMsg as
                // received.
                observers.remove(docId);
            }
        }
    }

    /**
     * 下载取消
     *
     * @param listUrl
     */
    @Override
    public void downloadCanceled(String listUrl) {
        // Cancel neither resets nor checks the retry counter.
        String id = getParamValue(listUrl, "docId");
        ConcurrentLinkedQueue<IEDMDownloadListener> listeners = getObserverList(id);
        if (listeners != null && listeners.size() > 0) {
            for(IEDMDownloadListener edmDownloadListener : listeners){
                edmDownloadListener.downloadCanceled(id);
            }
            // Dropped after the cancel is delivered, so events for this docId that arrive later
            // reach no one.
            observers.remove(id);
        }
    }

    /**
     * Exposes the shared MPDownloadManager that this class configures with the EDM factories.
     */
    public MPDownloadManager getDownloadManager() {
        return downloadManager;
    }

    /**
     * 重新下载
     * @param listUrl
     */
    private boolean reDownload(String listUrl){
        // Returns true only if a LoadInfo for the task was found and a new download was started.
        boolean isReStart = false;

        // Missing keys come back as "", so a task started without thumb is looked up with no thumb
        // and version "V1".
        String docId = getParamValue(listUrl, "docId");
        String thumb = getParamValue(listUrl, "thumb");
        String docVersion = getParamValue(listUrl, "docVersion");
        LoadInfo loadInfo = getDownloadInfo(docId, docVersion, thumb);
        if (loadInfo != null) {
            //重新下载
            startBPDownload(docId, loadInfo.getSavePath(), thumb, docVersion, null);
            isReStart = true;
        }
        //如果处理了，则应该返回true,不通知
        return isReStart;
    }

    /**
     * 下载失败的统一处理，并且判断是否重下
     * 1.获取docId
     * 2.通过docId得到本地存储对象LoadInfo
     * 3.先判断errorCode，为500时清除token缓存，为4xx或网络异常时使用备用域名
     * 4.根据loadinfo中保存的版本号docVersion重新下载
     *
     * @param listUrl
     * @param errorCode
     * @return true:继续下载  false:不下载了
     */
    protected boolean isReDownload(String listUrl, int errorCode) {
        // Example: the first 404 makes the count go from 0 to 1, switches to the reserve domain
        // and restarts, returning true. If the restart fails again before any progress, 1 < 1 is
        // false, so this returns false and the listeners are notified.
        boolean isDealed = false;
        if (mRetryCount < RETRY_MAX_TIMES){
            mRetryCount++;

            // A 500 clears the cached user token before restarting.
            if (errorCode == 500) {
                MPRequestUserToken userToken = MPRequestUserToken.getInstance();
                //重新获取token
                userToken.clearCache(getContext());
                isDealed = reDownload(listUrl);

            } else if ((errorCode >= 400 && errorCode < 500)
                    || errorCode == MPErrorMsgEnum.SOCKET_TIMEOUT.code
                    || errorCode == MPErrorMsgEnum.UNKNOWHOST_EXCEPTION.code) {    //请求错误或网络异常
                //使用备用域名，获取token
                MPGetEdmServiceDomain.getInstance().useReserveDomain(getContext());
                isDealed = reDownload(listUrl);
            }
        }
        // If no LoadInfo is found, the result is false even though a retry was counted.
        return isDealed;
    }

    /**
     * Called after progress, success and a final failure so each new failure starts with one retry
     * available.
     */
    private void resetRetryCount(){
        mRetryCount = 0;
    }

    /**
     * 获取params中的数据(json格式)
     *
     * @param url
     * @param paramName
     * @return
     */
    protected String getParamValue(String url, String paramName) {
        // Returns "" when the params are missing, are not JSON, lack the key or fail to convert.
        String value = "";
        JSONObject paramsJson = getRequestJsonParams(url);
        if (paramsJson != null && paramsJson.has(paramName)) {
            try {
                value = paramsJson.getString(paramName);
            } catch (JSONException e) {
                LogTools.e(LOG_TAG, e.getMessage(), e);
            }
        }
        return value;
    }

    /**
     * Returns null when the query is empty or missing, or when it cannot be parsed as JSON.
     */
    protected JSONObject getRequestJsonParams(String url) {
        JSONObject paramsJson = null;
        try {
            String urlParams = getUrlParams(url);
            if (urlParams != null && !urlParams.equals("")) {
                paramsJson = new JSONObject(urlParams);
            }
        } catch (JSONException e) {
            LogTools.e(LOG_TAG, e.getMessage(), e);
        }
        return paramsJson;
    }

    /**
     * Returns the query part of a valid URL, or null when it has none. Returns "" for null or
     * empty input.
     */
    protected String getUrlParams(String url) {
        if (url == null || url.equals("")) {
            url = "";
        } else {
            URL u = null;
            try {
                // If the constructor throws, url keeps its original value, so the whole string is
                // then tried as JSON.
                u = new URL(url);
                url = u.getQuery();
            } catch (MalformedURLException e) {
            }
        }

        return url;
    }

    /**
     * HelperClass that implements the Initialization on Demand Holder idiom,
     * because static inner classes don't get loaded until they are referenced.
     */
    static private class SingletonHolder {
        /**
         * Created once, the first time SingletonHolder is used, through the JVM's class
         * initialization.
         */
        private static IEDMDownloadManager edmDownloadManager = new EDMDownloadManager();
    }

}
