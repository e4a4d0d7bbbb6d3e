// Stands in for the MJet SDK's IDownloadManager (starts, pauses and deletes plain and resumable downloads).
package com.huawei.mjet.request.download;

import java.util.List;

import android.content.Context;

import com.huawei.mjet.request.download.breakpoints.IBPGetFileSizeRunnableFactory;
import com.huawei.mjet.request.download.breakpoints.IBPRunnableFactory;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.normal.IRunnableFactory;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;

public interface IDownloadManager {
	void setContext(Context context);

	void setThreadCount(int count);

	void setThreadWorkerCount(int num);

	void setHttpErrorHandler(IHttpErrorHandler errorInterface);

	void setBPRunnableFactory(IBPRunnableFactory runnableFactory);

	void setBPGetFileSizeRunnableFactory(IBPGetFileSizeRunnableFactory runnableFactory);

	void setRunnableFactory(IRunnableFactory runnableFactory);

	void setThreadPool(MPPriorityThreadPool pool);

	void startDownload(String urlstr, String requestType, String savePath, IDownloadListener listener);

	void startDownload(String urlstr, String params, String requestType, String savePath, IDownloadListener listener);

	void startDownload(String urlstr, String params, String requestType, String savePath, int priority,
			IDownloadListener listener);

	void startDownload(String urlstr, String params, String requestType, String savePath, String type,
			IDownloadListener listener);

	void startDownload(String urlstr, String params, String requestType, String savePath, String type, int priority,
			IDownloadListener listener);

	void cancelDownload(String urlstr);

	void cancelDownload(String urlstr, String params);

	void startBPDownload(String urlstr, String params, String requestType, String savePath,
			IDownloadListener listener);

	void startBPDownload(String urlstr, String params, String requestType, String savePath, int priority,
			IDownloadListener listener, boolean isEdm);

	void startBPDownload(String urlstr, String params, String requestType, long fileSize, String savePath,
			IDownloadListener listener);

	void startBPDownload(String urlstr, String params, String requestType, long fileSize, String savePath,
			int priority, IDownloadListener listener, boolean isEdm);

	void startBPDownload(String urlstr, String params, String requestType, long fileSize, String savePath,
			String type, IDownloadListener listener);

	void startBPDownload(String urlstr, String params, String requestType, long fileSize, String savePath,
			String type, int priority, IDownloadListener listener, boolean skipEdmCheck);

	void pauseBPDownload(String urlstr);

	void pauseBPDownload(String urlstr, String params);

	boolean deleteDownload(String urlstr);

	boolean deleteDownload(String urlstr, String params);

	void pauseAllDownload();

	void exitDownload();

	List<LoadInfo> getDownloadListByType(String type);

	LoadInfo getDownloadInfo(String urlstr, String params);
}
