// Stands in for the MJet SDK's IRunnableFactory (makes the runnable of a plain download).
package com.huawei.mjet.request.download.normal;

import android.content.Context;

import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;

public interface IRunnableFactory {
	AbsDownloadRunnable createDownloadRunnable(Context context, LoadInfo loadInfo, IDownloadListener downloadListener,
			IHttpErrorHandler errorInterface);
}
