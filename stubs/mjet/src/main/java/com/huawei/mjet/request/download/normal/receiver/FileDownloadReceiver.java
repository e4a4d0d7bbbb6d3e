// Stands in for the MJet SDK's FileDownloadReceiver (writes a whole reply body to the save path).
package com.huawei.mjet.request.download.normal.receiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;

import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.FileUtils;

/**
 * The listener hears downloadProgress in percent of Content-Length (0 when the length is not
 * known), then downloadSuccess, downloadFailure or downloadCanceled, all with the URL with
 * parameters.
 */
public class FileDownloadReceiver extends AbsDownloadReceiver {
	protected final LoadInfo loadInfo;
	protected final IDownloadListener downloadListener;
	private long completeSize;
	private int lastPercent = -1;

	public FileDownloadReceiver(Context context, LoadInfo loadInfo, IDownloadListener downloadListener,
			IHttpErrorHandler errorInterface) {
		super(context, errorInterface);
		this.loadInfo = loadInfo;
		this.downloadListener = downloadListener;
	}

	@Override
	protected MPHttpResult receiveDownloadResult(MPHttpMethod method, MPHttpResult result) {
		String length = getHeaderField("Content-Length", method.getHeaderFields());
		if (length.length() > 0 && length.matches("\\d+")) {
			loadInfo.setFileSize(Long.parseLong(length));
		}
		InputStream in = null;
		try {
			in = method.getInputStream();
			writeToLocalFile(in, loadInfo);
		} catch (IOException e) {
			onRequestError(MPErrorMsgEnum.IOEXCEPTION.code,
					MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.IOEXCEPTION));
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// the file is written or the failure reported already
				}
			}
		}
		return result;
	}

	protected void writeToLocalFile(InputStream instream, LoadInfo loadInfo) throws IOException {
		File file = FileUtils.createFile(loadInfo.getSavePath());
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[4096];
			int length;
			while ((length = instream.read(buffer)) != -1) {
				if (isThreadCanceled()) {
					onCanceled();
					return;
				}
				out.write(buffer, 0, length);
				downloadProgress(length);
			}
		} finally {
			out.close();
		}
		finishDownload();
	}

	protected boolean isThreadCanceled() {
		return getBindRunable() != null && getBindRunable().isCanceled();
	}

	protected void onCanceled() {
		if (downloadListener != null) {
			downloadListener.downloadCanceled(loadInfo.getNotifyUrl());
		}
	}

	protected void downloadProgress(int length) {
		completeSize += length;
		loadInfo.setCompleteSize(completeSize);
		int percent = loadInfo.getFileSize() > 0 ? (int) Math.min(100, completeSize * 100 / loadInfo.getFileSize()) : 0;
		if (percent != lastPercent && downloadListener != null) {
			lastPercent = percent;
			downloadListener.downloadProgress(loadInfo.getNotifyUrl(), percent, loadInfo.getFileSize());
		}
	}

	protected void finishDownload() {
		if (downloadListener != null) {
			downloadListener.downloadSuccess(loadInfo.getNotifyUrl());
		}
	}

	@Override
	protected void onRequestError(int httpCode, String errorMsg) {
		if (downloadListener != null) {
			downloadListener.downloadFailure(loadInfo.getNotifyUrl(), httpCode, errorMsg);
		}
	}
}
