/*
 * Downloads an avatar image through the EDM download manager into a local path derived from the
 * file name, then shows it in an ImageView and broadcasts a finish action. Each constructor
 * configures the manager and starts the download at once. The download listener's callbacks share
 * the context, view and file name fields set by the constructor.
 */
package com.huawei.echannel.common;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.edm.download.EDMDownloadManager;
import com.huawei.mjet.request.edm.download.IEDMDownloadListener;
import com.huawei.mjet.request.edm.download.IEDMDownloadManager;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像下载类
 *
 */
public class ImageDownloader {
    private IEDMDownloadManager downloadManager;
    private Context context;
    private ImageView imageView;
    private String fileName;
    /**
     * Success and failure both display the local file path and broadcast, so receivers hear of
     * every finished attempt either way; progress and cancellation are ignored.
     */
    private IEDMDownloadListener downloadListener = new IEDMDownloadListener() {

        @Override
        public void downloadSuccess(String docId) {
            ImageLoader.getInstance().displayImage(
                    AppUtils.getImageDisplayPath(context, fileName), imageView);
            sendBroadcast();
            LogTools.i("外部用户EDM下载头像成功");
        }

        @Override
        public void downloadProgress(String docId, int percent, long currentSize) {
        }

        @Override
        public void downloadFailure(String docId, int errorCode, String errorDesc) {
            ImageLoader.getInstance().displayImage(
                    AppUtils.getImageDisplayPath(context, fileName), imageView);
            sendBroadcast();
            LogTools.i("外部用户EDM下载头像失败");
        }

        @Override
        public void downloadCanceled(String docId) {
        }
    };
    private String savePath;

    /**
     * The ImageView here is newly created and never placed in a layout, so callers learn of
     * completion only through the broadcast; fileName stays null.
     */
    public ImageDownloader(Context context, String url) {
        this.context = context;
        imageView = new ImageView(context);
        initDownloadManager();
        startDownload(url);
    }
    
    public ImageDownloader(Context context, String url, ImageView imageView, String fileName) {
        this.context = context;
        this.imageView = imageView;
        this.fileName = fileName;
        initDownloadManager();
        startDownload(url);
    }

    /**
     * The manager from getInstance is reconfigured on every construction, limited to one thread
     * and one worker.
     */
    private void initDownloadManager() {
        downloadManager = EDMDownloadManager.getInstance();
        downloadManager.setContext(context);
        downloadManager.setHttpErrorHandler(new MPHttpErrorHandler(context));
        downloadManager.setThreadCount(1);
        downloadManager.setThreadWorkerCount(1);
    }

    private void startDownload(String url) {
        savePath = AppUtils.getImageDownloadPath(context, fileName);
        // An empty save path skips the download, so no callback fires and no broadcast is sent.
        if (!AppUtils.isEmpty(savePath)) {
            downloadManager.setRequestTokenUrl(AppUtils.getProxyUrl(context) + "mchatToken&soainfo");
            downloadManager.startBPDownload(url, savePath, downloadListener);
        }
    }

    public void sendBroadcast() {
        Intent intent = new Intent();
        // Receivers must register for this exact action string to be notified.
        intent.setAction("com.huawei.echannel.image_download_finish");
        context.sendBroadcast(intent);
    }
}
