package com.huawei.mjet.request.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.mjet.request.INotification;
import com.huawei.mjet.request.MPNotification;
import com.huawei.mjet.utility.CR;

import java.io.File;
import java.util.HashMap;

/**
 * This class contains all asynchronous file downloads functions.
 * and the notification of download.
 * Client can call methods in this class to download files from server.
 * <p>This class also support continue download at break point.
 */
public class MPDownloadWithNoticeManager extends MPDownloadManager {
    /**
     * When null, getNotification creates a fresh MPNotification per download; otherwise this
     * single instance is reused.
     */
    private INotification notification;
    /**
     * Holds one notification per running download that asked for one. Entries leave on completion
     * (100), on failure or in cancelNotification.
     */
    private HashMap<String, INotification> notificationMap = new HashMap<String, INotification>();

    /**
     * 获取单例对象
     */
    public static MPDownloadManager getInstance() {
        // This path sets no context, so notifications rely on a context set earlier through
        // getInstance(Context).
        return getInstance_3();
    }

    /**
     * 推荐创建单例时传入Context参数
     * 
     * @param context context
     * @return MPDownloadManager
     */
    public static MPDownloadManager getInstance(Context context) {
        return getInstance_2(context);
    }

    /**
     * 推荐创建单例时传入Context参数
     * 
     * @param context context
     * @return MPDownloadWithNoticeManager
     */
    public static MPDownloadWithNoticeManager getInstance_2(Context context) {
        // Every call replaces the context of the one shared instance, including the context used
        // to build later notifications.
        SingletonHolder.instance.setContext(context);
        return SingletonHolder.instance;
    }

    /**
     * 单例对象获取方式不推荐使用无参数的getInstance
     * 
     * @return MPDownloadWithNoticeManager
     */
    public static MPDownloadWithNoticeManager getInstance_3() {
        return SingletonHolder.instance;
    }

    /**
     * 单例模式，变量必须加载static中
     */
    private static class SingletonHolder {
        /**
         * The holder class is initialised on first use of SingletonHolder.instance, and the JVM
         * runs class initialisation once. That is also when notificationHandler gets its Looper.
         */
        private static MPDownloadWithNoticeManager instance = new MPDownloadWithNoticeManager();
    }

    /**
     * Singleton pattern
     */
    protected MPDownloadWithNoticeManager() {

    }

    /**
     * 根据下载的类型开始任务<br/>
     * 
     * @param url url
     * @param params params
     * @param requestType requestType
     * @param fileSize fileSize
     * @param savePath savePath
     * @param isShowNotification isShowNotification
     * @param fileName fileName
     * @param successHint successHint
     * @param type type
     * @param downloadType downloadType (1: download, 0: breakpoint download)
     * @param priority priority
     * @param listener listener
     */
    private void startDownloadByType(String url, String params, String requestType, long fileSize,
        String savePath, boolean isShowNotification, String fileName, String successHint, String type,
        int downloadType, int priority, IDownloadListener listener) {
        String cacheKey = getDownloaderCacheKey(url, params);
        // At most one notification exists per cache key. Starting a key that is still in the map
        // again reuses the old entry and shows nothing new.
        if (isShowNotification && !notificationMap.containsKey(cacheKey)) {
            Bundle bundle = new Bundle();
            bundle.putString("savePath", savePath);
            bundle.putString("url", url);
            bundle.putString("type", type);

            // An empty fileName falls back to the last path segment of savePath, e.g.
            // "/sdcard/dl/app.apk" gives "app.apk". If both are empty the title is "".
            String title = TextUtils.isEmpty(fileName) ? getSaveFileName(savePath) : fileName;
            INotification noti = getNotification();
            // The id depends only on url, so the same url with different params gets the same
            // notification id. A null url throws here when isShowNotification is true.
            noti.setNotificationId(url.hashCode());
            noti.showNotification(bundle, title, successHint);
            // The entry is stored before the download starts so that the first progress message
            // finds it. Keys are getDownloaderCacheKey(url, params), while the handler looks up
            // msg.obj, the url passed to the callbacks.
            notificationMap.put(cacheKey, noti);
        }

        // 启动下载
        if (downloadType == 1) {
            // The super call avoids re-entering the public overloads of this class.
            super.startDownload(url, params, requestType, savePath, type, priority, listener);
        } else if (downloadType == 0) {
            super.startBPDownload(url, params, requestType, fileSize, savePath, type, priority,
                listener, false);
        }
    }

    /**
     * 从保存路径获取文件名
     * 
     * @param savePath savePath
     * @return String
     */
    private String getSaveFileName(String savePath) {
        // An empty or null savePath yields "" instead of building a File.
        String fileName = "";
        if (!TextUtils.isEmpty(savePath)) {
            File f = new File(savePath);
            fileName = f.getName();
        }
        return fileName;
    }

    /**
     * start a new breakpoint download.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param savePath    Local path to save file
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param listener    Completion callback listener
     */
    public void startBPDownload(String url, String params, String requestType, String savePath,
        boolean isShowNotification, String fileName, String successHint, IDownloadListener listener) {
        // Defaults are fileSize 0, type null and priority 5, and the download is breakpoint type
        // (0).
        startDownloadByType(url, params, requestType, 0, savePath,
            isShowNotification, fileName, successHint, null, 0,
            5, listener);
    }

    /**
     * start a new breakpoint download.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param savePath    Local path to save file
     * @param type        type
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param listener    Completion callback listener
     */
    public void startBPDownload(String url, String params, String requestType, String savePath,
            String type, boolean isShowNotification, String fileName, String successHint, IDownloadListener listener) {
        startDownloadByType(url, params, requestType, 0, savePath,
                isShowNotification, fileName, successHint, type, 0,
                5, listener);
    }

    /**
     * start a new breakpoint download.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param fileSize    The size of the file to be downloaded
     * @param savePath    Local path to save file
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param listener    Completion callback listener
     */
    public void startBPDownload(String url, String params, String requestType, long fileSize,
        String savePath, boolean isShowNotification, String fileName, String successHint,
        IDownloadListener listener) {
        startDownloadByType(url, params, requestType, fileSize, savePath,
            isShowNotification, fileName, successHint, null,
            0, 5, listener);
    }
    
    /**
     * start a new breakpoint download.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param fileSize    The size of the file to be downloaded
     * @param savePath    Local path to save file
     * @param type        type
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param listener    Completion callback listener
     */
    public void startBPDownload(String url, String params, String requestType, long fileSize,
            String savePath, String type, boolean isShowNotification, String fileName, String successHint,
            IDownloadListener listener) {
        startDownloadByType(url, params, requestType, fileSize, savePath,
                isShowNotification, fileName, successHint, type,
                0, 5, listener);
    }

    /**
     * start a new breakpoint download.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param savePath    Local path to save file
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param priority    priority
     * @param listener    Completion callback listener
     */
    public void startBPDownload(String url, String params, String requestType, String savePath,
            boolean isShowNotification, String fileName, String successHint, int priority, IDownloadListener listener) {
        startDownloadByType(url, params, requestType, 0, savePath,
                isShowNotification, fileName, successHint, null,
                0, priority, listener);
    }
    
    /**
     * start a new breakpoint download.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param fileSize    The size of the file to be downloaded
     * @param savePath    Local path to save file
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param priority    priority
     * @param listener    Completion callback listener
     */
    public void startBPDownload(String url, String params, String requestType, long fileSize,
        String savePath, boolean isShowNotification, String fileName, String successHint,
        int priority, IDownloadListener listener) {
        startDownloadByType(url, params, requestType, fileSize, savePath,
            isShowNotification, fileName, successHint, null, 0,
            priority, listener);
    }
    
    /**
     * start a new breakpoint download.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param fileSize    The size of the file to be downloaded
     * @param savePath    Local path to save file
     * @param type        type
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param priority    priority
     * @param listener    Completion callback listener
     */
    public void startBPDownload(String url, String params, String requestType, long fileSize,
            String savePath, String type, boolean isShowNotification, String fileName, String successHint,
            int priority, IDownloadListener listener) {
        startDownloadByType(url, params, requestType, fileSize, savePath,
                isShowNotification, fileName, successHint, type,
                0, priority, listener);
    }
    
    /**
     * Download non-breakpoint files.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param savePath    Local path to save file
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param listener    Completion callback listener
     */
    public void startDownload(String url, String params, String requestType, String savePath,
        boolean isShowNotification, String fileName, String successHint,
        IDownloadListener listener) {
        // fileSize 0L is a placeholder because the plain download path never reads it. Priority
        // defaults to 5 and type to null.
        startDownloadByType(url, params, requestType, 0L, savePath,
            isShowNotification, fileName, successHint, null,
            1, 5, listener);
    }
    
    /**
     * Download non-breakpoint files.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param savePath    Local path to save file
     * @param type        type
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param listener    Completion callback listener
     */
    public void startDownload(String url, String params, String requestType, String savePath, String type,
            boolean isShowNotification, String fileName, String successHint, IDownloadListener listener) {
        startDownloadByType(url, params, requestType, 0L, savePath,
                isShowNotification, fileName, successHint, type,
                1, 5, listener);
    }
    
    /**
     * Download non-breakpoint files.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param savePath    Local path to save file
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param priority    priority
     * @param listener    Completion callback listener
     */
    public void startDownload(String url, String params, String requestType, String savePath,
        boolean isShowNotification, String fileName, String successHint, int priority,
        IDownloadListener listener) {
        startDownloadByType(url, params, requestType, 0L, savePath,
            isShowNotification, fileName, successHint, null,
            1, priority, listener);
    }
    
    /**
     * Download non-breakpoint files.
     * 
     * @param url         Requested URL address
     * @param params      request parameters
     * @param requestType Request type (GET/POST)
     * @param savePath    Local path to save file
     * @param type        type
     * @param isShowNotification Whether notices pop-up
     * @param fileName    File name
     * @param successHint When download file successfully, notice bar display information
     * @param priority    priority
     * @param listener    Completion callback listener
     */
    public void startDownload(String url, String params, String requestType, String savePath, String type,
            boolean isShowNotification, String fileName, String successHint, int priority,
            IDownloadListener listener) {
        startDownloadByType(url, params, requestType, 0L, savePath,
                isShowNotification, fileName, successHint, type,
                1, priority, listener);
    }

    /**
     * Cancel the specified downloading task, Filename is not required.
     * 
     * @param url    Downloaded URL address
     * @param params request parameters
     */
    @Override
    public void cancelDownload(String url, String params) {
        String cacheKey = getDownloaderCacheKey(url, params);
        // This is checked before super.cancelDownload, while the task is still listed in
        // downloadingMap. The notification is removed only for a task that is running.
        if (downloadingMap.containsKey(cacheKey)) {
            cancelNotification(cacheKey);
        }
        super.cancelDownload(url, params);

    }

    /**
     * Break the designated download task, keep the downloaded
     * data, support continue download.
     * 
     * @param url    Downloaded URL address
     * @param params request parameters
     */
    @Override
    public void pauseBPDownload(String url, String params) {
        // This runs before the super call for the same reason as in cancelDownload: the task must
        // still be in downloadingMap.
        String cacheKey = getDownloaderCacheKey(url, params);
        if (downloadingMap.containsKey(cacheKey)) {
            cancelNotification(cacheKey);
        }
        super.pauseBPDownload(url, params);
    }

    /**
     * Break the all download task, keep the downloaded
     * data, support continue download.
     *
     */
    @Override
    public void pauseAllDownload() {
        // Notifications are cleared for every running key first, and only then does super pause
        // the tasks. cancelNotification changes notificationMap, not the map being iterated.
        for (String key : downloadingMap.keySet()) {
            if (downloadingMap.containsKey(key)) {
                cancelNotification(key);
            }
        }

        super.pauseAllDownload();
    }

    /**
      * 过时，该方法之前用于继续断点下载，现在直接使用startBPDownload继续下载即可，所以该方法不在使用<br/>
      * 
      * @param url url
      * @param params params
      * @param isShowNotification isShowNotification
      * @param fileName fileName
      * @param successHint successHint
      * @param listener listener
      */
    @Deprecated
    public void resumeBPDownload(String url, String params, boolean isShowNotification, String fileName, String successHint, IDownloadListener listener) {
        // This forwards with requestType and savePath empty. The title therefore comes from
        // fileName alone, and fileSize 0 and priority 5 apply.
        startBPDownload(url, params, "", "",
            isShowNotification, fileName, successHint, listener);
    }

    /**
     * 获取通知栏显示的接口<br/>
     * 
     * @return INotification
     */
    private INotification getNotification() {
        // With no custom notification set, each download gets its own MPNotification built from
        // getContext(). A custom one set via setNotification is shared by every entry in
        // notificationMap.
        return (notification == null) ? new MPNotification(getContext()) : notification;
    }

    /**
     * 设置通知栏显示的接口<br/>
     * 
     * @param pNotification 通知栏显示的接口
     */
    public void setNotification(INotification pNotification) {
        this.notification = pNotification;
    }

    // what: 0 = progress, 1 = failure
    private Handler notificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the url string given to the progress, success or failure callback.
            String url = (String)msg.obj;
            switch (msg.what) {
                case 0:
                    if (notificationMap.containsKey(url)) {
                        notificationMap.get(url).updateNotification(msg.arg1);
                        // A value of 100 marks completion. Removing the entry makes any later
                        // message for this key a no-op.
                        if (msg.arg1 == 100) {
                            notificationMap.remove(url);
                        }
                    }
                    break;
                case 1:
                    if (notificationMap.containsKey(url)) {
                        // The failure text comes from the string resource named
                        // mjet_filedownload_failure, looked up through CR.
                        notificationMap.get(url).updateNotification(
                            getContext().getString(CR.getStringsId(getContext(), "mjet_filedownload_failure")));
                        // After a failure the entry is dropped, so the failure text stays shown
                        // and later progress messages are ignored.
                        notificationMap.remove(url);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 下载进度回调<br/>
     * 
     * @param url url
     * @param progress 百分比
     * @param fileSize 文件大小
     */
    @Override
    public void downloadProgress(String url, int progress, long fileSize) {
        super.downloadProgress(url, progress, fileSize);
        // Progress 100 is filtered out so that only downloadSuccess sends 100. Otherwise the map
        // entry could be removed on progress and the success update would find nothing.
        if (progress < 100) {
            sendMessageToNotification(0, url, progress);
        }
    }

    /*
     * 下载成功回调
     */
    @Override
    public void downloadSuccess(String url) {
        // Base-class handling runs first, and then 100 is posted to close out the notification.
        super.downloadSuccess(url);
        // if show notification, you can update the notification
        sendMessageToNotification(0, url, 100);
    }

    /*
     * 下载取消回调
     */
    @Override
    public void downloadCanceled(String url) {
        super.downloadCanceled(url);
    }

    /*
     * 下载失败回调
     */
    @Override
    public void downloadFailure(String url, int errorCode, String errorMsg) {
        super.downloadFailure(url, errorCode, errorMsg);
        // if show notification, you can update the notification
        sendMessageToNotification(1, url, -1);
    }

    /**
     * 发送消息 更新状态栏<br/>
     * 
     * @param what what
     * @param url url
     * @param progress progress
     */
    private void sendMessageToNotification(int what, String url, int progress) {
        // Message.obtain takes a pooled message already targeted at notificationHandler, so
        // sendToTarget queues it there. Callbacks therefore never touch notificationMap directly.
        Message msg = Message.obtain(notificationHandler);
        msg.what = what;
        msg.obj = url;
        msg.arg1 = progress;
        msg.sendToTarget();
    }

    /**
     * 删除通知栏<br/>
     * 
     * @param urlWithParams urlWithParams
     */
    public void cancelNotification(String urlWithParams) {
        // The entry is removed here as well, so handler messages still queued for this key do
        // nothing.
        if (notificationMap.containsKey(urlWithParams)) {
            notificationMap.get(urlWithParams).cancelNotification();
            notificationMap.remove(urlWithParams);
        }
    }

}
