// Stands in for the MJet SDK's BPDownloadRunnable (fetches one part of a resumable download into the file).
package com.huawei.mjet.request.download.breakpoints.thread;

import android.content.Context;

import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.breakpoints.receiver.BPDownloaderReceiver;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPGetMethod;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.method.MPPostMethod;

/**
 * Asks for the bytes startPos to endPos - 1 of the part and has the receiver write them. The
 * listener (the Downloader's, for this part) hears downloadProgress with the count of bytes
 * just written, downloadSuccess when the part is complete, downloadFailure and downloadCanceled.
 * When a run ends, startPos has moved past the bytes it wrote, so the next run resumes there.
 */
public class BPDownloadRunnable extends AbsDownloadRunnable implements BPDownloaderReceiver.IDownloadReceiveListener {
	protected Context mContext;
	protected DownloadInfo info;
	protected LoadInfo loadInfo;
	private final IDownloadListener downloadListener;
	private final long completeAtStart;
	private boolean settled;

	public BPDownloadRunnable(Context context, DownloadInfo info, LoadInfo loadInfo,
			IDownloadListener downloadListener, IHttpErrorHandler errorInterface) {
		super(context, errorInterface);
		this.mContext = context;
		this.info = info;
		this.loadInfo = loadInfo;
		this.downloadListener = downloadListener;
		this.completeAtStart = info.getCompleteSize();
	}

	@Override
	public void run() {
		requestDownload();
	}

	protected void requestDownload() {
		MPHttpMethod method = getBPHttpMethod(loadInfo, info);
		AbsDownloadReceiver receiver = getBPDownloadReceiver(loadInfo, info, getHttpErrorHandler());
		receiver.bindRunable(this);
		new DefaultHttpClient(mContext).executeHttpMethod(method, receiver);
	}

	protected MPHttpMethod getBPHttpMethod(LoadInfo loadInfo, DownloadInfo info) {
		MPHttpMethod method = "POST".equalsIgnoreCase(loadInfo.getRequestType())
				? new MPPostMethod(mContext, loadInfo.getUrlstring(), loadInfo.getParams())
				: new MPGetMethod(mContext, loadInfo.getUrlstring(), loadInfo.getParams());
		method.setProperty("Range", "bytes=" + info.getStartPos() + "-" + (info.getEndPos() - 1));
		return method;
	}

	protected AbsDownloadReceiver getBPDownloadReceiver(LoadInfo loadInfo, DownloadInfo info,
			IHttpErrorHandler errorInterface) {
		return new BPDownloaderReceiver(mContext, info, loadInfo, this, errorInterface);
	}

	private String getNotifyUrl() {
		return loadInfo.getNotifyUrl();
	}

	/** Moves startPos past the bytes this run wrote (once per run). */
	private void settle(DownloadInfo info) {
		if (!settled) {
			settled = true;
			info.setStartPos(info.getStartPos() + (info.getCompleteSize() - completeAtStart));
		}
	}

	@Override
	public void downloading(int readCount) {
		if (downloadListener != null) {
			downloadListener.downloadProgress(getNotifyUrl(), readCount, loadInfo.getFileSize());
		}
	}

	@Override
	public void onPause(DownloadInfo info) {
		settle(info);
		if (downloadListener != null) {
			downloadListener.downloadCanceled(getNotifyUrl());
		}
	}

	@Override
	public void onFinish(DownloadInfo info) {
		settle(info);
		onSuccess(info);
	}

	@Override
	public void onError(DownloadInfo info, String errorMsg) {
		settle(info);
		if (downloadListener != null) {
			downloadListener.downloadFailure(getNotifyUrl(), info.getErrorCode(), errorMsg);
		}
	}

	protected void onSuccess(DownloadInfo info) {
		if (downloadListener != null) {
			downloadListener.downloadSuccess(getNotifyUrl());
		}
	}
}
