// Stands in for the MJet SDK's MPFileDownloader (a plain download on the pool; its state kept in the download database).
package com.huawei.mjet.request.download.normal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.IGetDownloadListener;
import com.huawei.mjet.request.download.MPDownloadManager;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.normal.thread.MPDownloadRunnable;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.download.utils.StringUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.mjet.utility.LogTools;

/** The manager listener hears progress, success, failure and cancel on the main thread. */
public class MPFileDownloader implements IGetDownloadListener {
	private final Context context;
	private final MPPriorityThreadPool threadPool;
	private final IHttpErrorHandler errorHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private IDownloadListener downloadListener;
	private IDownloadListener managerListener;
	private IRunnableFactory runnableFactory;
	private int priority = Thread.NORM_PRIORITY;
	private AbsDownloadRunnable runnable;
	private LoadInfo loadInfo;

	public MPFileDownloader(Context context, MPPriorityThreadPool threadPool, IHttpErrorHandler errorHandler) {
		this.context = context;
		this.threadPool = threadPool;
		this.errorHandler = errorHandler;
	}

	public void setDownloadListener(IDownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public IDownloadListener getDowloadListener() {
		return downloadListener;
	}

	public void setManagerListener(IDownloadListener managerListener) {
		this.managerListener = managerListener;
	}

	public void setRunanbleFactory(IRunnableFactory runnableFactory) {
		this.runnableFactory = runnableFactory;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public synchronized void startDownload(LoadInfo info) {
		loadInfo = info;
		loadInfo.setNotifyUrl(StringUtils.getUrlWithParams(info.getUrlstring(), info.getParams()));
		loadInfo.setIsBreakPoints(MPDownloadManager.NORMAL_DOWNLOAD);
		loadInfo.setDownloadStatus(MPDownloadManager.DOWNLOADING);
		save();
		IDownloadListener listener = new StateListener();
		runnable = runnableFactory != null
				? runnableFactory.createDownloadRunnable(context, loadInfo, listener, errorHandler)
				: new MPDownloadRunnable(context, loadInfo, listener, errorHandler);
		runnable.setPriority(priority);
		threadPool.execute(runnable);
	}

	public synchronized void cancelDownload() {
		if (runnable != null) {
			runnable.cancel();
		}
	}

	public static void delete(Context context, String url, String params) throws DbException {
		DownloadDao.getInstance(context).delete(StringUtils.getUrlWithParams(url, params));
	}

	private synchronized void finish(int status) {
		loadInfo.setDownloadStatus(status);
		save();
	}

	private void save() {
		try {
			DownloadDao.getInstance(context).saveLoadInfo(loadInfo);
		} catch (DbException e) {
			LogTools.e("MPFileDownloader", "download database failed", e);
		}
	}

	private void post(Runnable task) {
		if (managerListener != null) {
			mainHandler.post(task);
		}
	}

	/** Keeps the state and hands each event to the manager listener on the main thread. */
	private final class StateListener implements IDownloadListener {
		@Override
		public void downloadProgress(final String url, final int progress, final long fileSize) {
			post(new Runnable() {
				@Override
				public void run() {
					managerListener.downloadProgress(url, progress, fileSize);
				}
			});
		}

		@Override
		public void downloadSuccess(final String url) {
			finish(MPDownloadManager.SUCCESS);
			post(new Runnable() {
				@Override
				public void run() {
					managerListener.downloadSuccess(url);
				}
			});
		}

		@Override
		public void downloadFailure(final String url, final int errorCode, final String errorMsg) {
			finish(MPDownloadManager.FAILURE);
			post(new Runnable() {
				@Override
				public void run() {
					managerListener.downloadFailure(url, errorCode, errorMsg);
				}
			});
		}

		@Override
		public void downloadCanceled(final String url) {
			finish(MPDownloadManager.CANCEL);
		}
	}
}
