// Stands in for the MJet SDK's MPDownloadRunnable (runs a plain download of a whole file).
package com.huawei.mjet.request.download.normal.thread;

import android.content.Context;

import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.normal.receiver.FileDownloadReceiver;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPGetMethod;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.method.MPPostMethod;

public class MPDownloadRunnable extends AbsDownloadRunnable {
	protected final LoadInfo loadInfo;
	protected final IDownloadListener mDownloadListener;
	protected final IHttpErrorHandler errorInterface;

	public MPDownloadRunnable(Context context, LoadInfo loadInfo, IDownloadListener downloadListener,
			IHttpErrorHandler errorInterface) {
		super(context, errorInterface);
		this.loadInfo = loadInfo;
		this.mDownloadListener = downloadListener;
		this.errorInterface = errorInterface;
	}

	@Override
	public void run() {
		AbsDownloadReceiver receiver = getDownloadReceiver(loadInfo);
		receiver.bindRunable(this);
		new DefaultHttpClient(getContext()).executeHttpMethod(getHttpMethod(loadInfo), receiver);
	}

	protected MPHttpMethod getHttpMethod(LoadInfo loadInfo) {
		return "POST".equalsIgnoreCase(loadInfo.getRequestType())
				? new MPPostMethod(getContext(), loadInfo.getUrlstring(), loadInfo.getParams())
				: new MPGetMethod(getContext(), loadInfo.getUrlstring(), loadInfo.getParams());
	}

	protected AbsDownloadReceiver getDownloadReceiver(LoadInfo loadInfo) {
		return new FileDownloadReceiver(getContext(), loadInfo, mDownloadListener, errorInterface);
	}
}
