// Stands in for the MJet SDK's GetFileSizeRunnable (asks for byte 0 to learn the size and range support).
package com.huawei.mjet.request.download.breakpoints.thread;

import android.content.Context;

import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.download.breakpoints.receiver.FileSizeReceiver;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPGetMethod;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.method.MPPostMethod;

public class GetFileSizeRunnable extends AbsDownloadRunnable {
	private final LoadInfo loadInfo;
	private final FileSizeReceiver.FileSizeGetListener listener;

	public GetFileSizeRunnable(Context context, LoadInfo loadInfo, FileSizeReceiver.FileSizeGetListener listener,
			IHttpErrorHandler httpErrorHandler) {
		super(context, httpErrorHandler);
		this.loadInfo = loadInfo;
		this.listener = listener;
	}

	@Override
	public void run() {
		requestFileSize();
	}

	/** Sends the request; the receiver tells the listener the size or the failure. */
	protected void requestFileSize() {
		MPHttpMethod method = getHttpMethod(getContext(), loadInfo.getUrlstring(), loadInfo.getParams(),
				loadInfo.getRequestType());
		AbsDownloadReceiver receiver = getHttpReceiver(getContext(), loadInfo, getHttpErrorHandler(), listener);
		receiver.bindRunable(this);
		new DefaultHttpClient(getContext()).executeHttpMethod(method, receiver);
	}

	protected MPHttpMethod getHttpMethod(Context context, String url, Object params, String requestType) {
		MPHttpMethod method = "POST".equalsIgnoreCase(requestType) ? new MPPostMethod(context, url, params)
				: new MPGetMethod(context, url, params);
		method.setProperty("Range", "bytes=0-0");
		return method;
	}

	protected AbsDownloadReceiver getHttpReceiver(Context context, LoadInfo loadInfo,
			IHttpErrorHandler httpErrorHandler, FileSizeReceiver.FileSizeGetListener listener) {
		return new FileSizeReceiver(context, loadInfo, httpErrorHandler, listener);
	}
}
