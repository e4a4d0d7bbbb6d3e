// Stands in for the MJet SDK's breakpoint Downloader (a resumable download in parts, kept in the download database).
package com.huawei.mjet.request.download.breakpoints;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.IGetDownloadListener;
import com.huawei.mjet.request.download.MPDownloadManager;
import com.huawei.mjet.request.download.breakpoints.receiver.FileSizeReceiver;
import com.huawei.mjet.request.download.breakpoints.thread.BPDownloadRunnable;
import com.huawei.mjet.request.download.breakpoints.thread.GetFileSizeRunnable;
import com.huawei.mjet.request.download.database.DownloadDao;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.download.utils.StringUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MD5;

/**
 * startDownload resumes the parts kept for the URL with parameters when the earlier run did not
 * finish; otherwise it asks for the file size first and splits the file into threadCount parts.
 * The parts run on the pool. Progress (in percent), success (after the MD5 check the server's
 * MD5String header asks for, unless skipped), failure and cancel reach the manager listener on
 * the main thread.
 */
public class Downloader implements IGetDownloadListener, FileSizeReceiver.FileSizeGetListener {
	private static final String TAG = "Downloader";

	private final Context context;
	private final int threadCount;
	private final MPPriorityThreadPool threadPool;
	private final IHttpErrorHandler errorHandler;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AbsDownloadRunnable> runnables = new ArrayList<AbsDownloadRunnable>();
	private final List<DownloadInfo> parts = new ArrayList<DownloadInfo>();
	private IDownloadListener downloadListener;
	private IDownloadListener managerListener;
	private IBPRunnableFactory runnableFactory;
	private IBPGetFileSizeRunnableFactory fileSizeRunnableFactory;
	private boolean skipMd5Checking;
	private int priority = Thread.NORM_PRIORITY;
	private LoadInfo loadInfo;
	private int finishedParts;
	private int lastPercent = -1;
	private boolean ended;

	public Downloader(Context context, int threadCount, MPPriorityThreadPool threadPool, IHttpErrorHandler errorHandler) {
		this.context = context;
		this.threadCount = Math.max(1, threadCount);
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

	public void setSkipMd5Checking(boolean skipMd5Checking) {
		this.skipMd5Checking = skipMd5Checking;
	}

	public void setBPRunnableFactory(IBPRunnableFactory runnableFactory) {
		this.runnableFactory = runnableFactory;
	}

	public void setBPGetFileSizeRunnableFactory(IBPGetFileSizeRunnableFactory fileSizeRunnableFactory) {
		this.fileSizeRunnableFactory = fileSizeRunnableFactory;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public synchronized void startDownload(LoadInfo info) {
		String notifyUrl = StringUtils.getUrlWithParams(info.getUrlstring(), info.getParams());
		info.setNotifyUrl(notifyUrl);
		info.setIsBreakPoints(MPDownloadManager.BREADPOINT_DOWNLOAD);
		try {
			DownloadDao dao = DownloadDao.getInstance(context);
			LoadInfo kept = dao.getLoadInfo(notifyUrl);
			List<DownloadInfo> keptParts = dao.getDownloadInfos(notifyUrl);
			boolean resumable = kept != null && !keptParts.isEmpty() && kept.getFileSize() > 0
					&& kept.getDownloadStatus() != MPDownloadManager.SUCCESS && kept.getSavePath() != null
					&& new File(kept.getSavePath()).exists()
					&& (isEmpty(info.getSavePath()) || info.getSavePath().equals(kept.getSavePath())
							|| info.getSavePath().endsWith("/"));
			if (resumable) {
				loadInfo = kept;
				parts.addAll(keptParts);
				loadInfo.setDownloadStatus(MPDownloadManager.DOWNLOADING);
				dao.saveLoadInfo(loadInfo);
				LogTools.p(TAG, "resuming " + notifyUrl + " at " + loadInfo.getCompleteSize());
				startParts();
				return;
			}
			dao.delete(notifyUrl);
			loadInfo = info;
			if (loadInfo.getId() == null) {
				loadInfo.setId(UUID.randomUUID().toString());
			}
			loadInfo.setThreadCount(threadCount);
			loadInfo.setCompleteSize(0);
			loadInfo.setDownloadStatus(MPDownloadManager.INIT);
			dao.saveLoadInfo(loadInfo);
		} catch (DbException e) {
			LogTools.e(TAG, "download database failed", e);
		}
		AbsDownloadRunnable sizeRunnable = fileSizeRunnableFactory != null
				? fileSizeRunnableFactory.createGetFileSizeRunnable(context, loadInfo, this, errorHandler)
				: new GetFileSizeRunnable(context, loadInfo, this, errorHandler);
		submit(sizeRunnable);
	}

	@Override
	public synchronized void succeedGetFileSize(long fileSize, String md5Str) {
		if (ended) {
			return;
		}
		loadInfo.setFileSize(fileSize);
		loadInfo.setCheckStreamMD5(md5Str);
		loadInfo.setDownloadStatus(MPDownloadManager.DOWNLOADING);
		long block = fileSize / threadCount;
		for (int i = 0; i < threadCount; i++) {
			DownloadInfo part = new DownloadInfo();
			part.setNotifyUrl(loadInfo.getNotifyUrl());
			part.setThreadId(i);
			part.setSavePath(loadInfo.getSavePath());
			part.setStartPos(i * block);
			part.setEndPos(i == threadCount - 1 ? fileSize : (i + 1) * block);
			parts.add(part);
		}
		persist();
		startParts();
	}

	@Override
	public synchronized void failedGetFileSize(int httpCode, String errorMsg) {
		fail(httpCode, errorMsg);
	}

	private void startParts() {
		finishedParts = 0;
		for (DownloadInfo part : parts) {
			if (part.getStartPos() >= part.getEndPos()) {
				finishedParts++;
				continue;
			}
			part.setSavePath(loadInfo.getSavePath());
			PartListener listener = new PartListener(part);
			AbsDownloadRunnable runnable = runnableFactory != null
					? runnableFactory.createBPDownloadRunnable(context, part, loadInfo, listener, errorHandler)
					: new BPDownloadRunnable(context, part, loadInfo, listener, errorHandler);
			submit(runnable);
		}
		if (finishedParts == parts.size()) {
			complete();
		}
	}

	private void submit(AbsDownloadRunnable runnable) {
		runnable.setPriority(priority);
		runnables.add(runnable);
		threadPool.execute(runnable);
	}

	/** Stops every part; what was written is kept for a later resume. */
	public synchronized void pause() {
		for (AbsDownloadRunnable runnable : runnables) {
			runnable.cancel();
		}
		if (loadInfo != null && !ended) {
			ended = true;
			loadInfo.setDownloadStatus(MPDownloadManager.PAUSE);
			persist();
		}
	}

	/** Forgets what is kept for the URL with parameters. */
	public static void delete(Context context, String url, String params) throws DbException {
		DownloadDao.getInstance(context).delete(StringUtils.getUrlWithParams(url, params));
	}

	private synchronized void onPartProgress(int readCount) {
		if (ended) {
			return;
		}
		loadInfo.setCompleteSize(loadInfo.getCompleteSize() + readCount);
		final long fileSize = loadInfo.getFileSize();
		final int percent = fileSize > 0 ? (int) Math.min(100, loadInfo.getCompleteSize() * 100 / fileSize) : 0;
		if (percent != lastPercent) {
			lastPercent = percent;
			final String url = loadInfo.getNotifyUrl();
			post(new Runnable() {
				@Override
				public void run() {
					managerListener.downloadProgress(url, percent, fileSize);
				}
			});
		}
	}

	private synchronized void onPartSuccess(DownloadInfo part) {
		if (ended) {
			return;
		}
		finishedParts++;
		persist();
		if (finishedParts >= parts.size()) {
			complete();
		}
	}

	private synchronized void onPartFailure(int code, String message) {
		fail(code, message);
	}

	private void complete() {
		String expected = loadInfo.getCheckStreamMD5();
		if (!skipMd5Checking && !isEmpty(expected)) {
			String actual = md5Of(loadInfo.getSavePath());
			if (!expected.equalsIgnoreCase(actual)) {
				fail(MPErrorMsgEnum.VERIFY_UNSUCCESSFULLY.code,
						MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.VERIFY_UNSUCCESSFULLY));
				return;
			}
		}
		ended = true;
		loadInfo.setDownloadStatus(MPDownloadManager.SUCCESS);
		persist();
		final String url = loadInfo.getNotifyUrl();
		post(new Runnable() {
			@Override
			public void run() {
				managerListener.downloadSuccess(url);
			}
		});
	}

	private void fail(final int code, final String message) {
		if (ended) {
			return;
		}
		ended = true;
		for (AbsDownloadRunnable runnable : runnables) {
			runnable.cancel();
		}
		loadInfo.setDownloadStatus(MPDownloadManager.FAILURE);
		persist();
		final String url = loadInfo.getNotifyUrl();
		post(new Runnable() {
			@Override
			public void run() {
				managerListener.downloadFailure(url, code, message);
			}
		});
	}

	private void persist() {
		try {
			DownloadDao dao = DownloadDao.getInstance(context);
			dao.saveLoadInfo(loadInfo);
			for (DownloadInfo part : parts) {
				dao.saveDownloadInfo(part);
			}
		} catch (DbException e) {
			LogTools.e(TAG, "download database failed", e);
		}
	}

	private void post(Runnable runnable) {
		if (managerListener != null) {
			mainHandler.post(runnable);
		}
	}

	private static String md5Of(String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				return MD5.md5sum(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Hears one part. */
	private final class PartListener implements IDownloadListener {
		private final DownloadInfo part;

		PartListener(DownloadInfo part) {
			this.part = part;
		}

		@Override
		public void downloadProgress(String url, int readCount, long fileSize) {
			onPartProgress(readCount);
		}

		@Override
		public void downloadSuccess(String url) {
			onPartSuccess(part);
		}

		@Override
		public void downloadFailure(String url, int errorCode, String errorMsg) {
			onPartFailure(errorCode, errorMsg);
		}

		@Override
		public void downloadCanceled(String url) {
			synchronized (Downloader.this) {
				persist();
			}
		}
	}
}
