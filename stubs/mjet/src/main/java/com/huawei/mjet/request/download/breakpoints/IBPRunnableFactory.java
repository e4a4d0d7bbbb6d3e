// Stands in for the MJet SDK's IBPRunnableFactory (makes the runnable that fetches one part of a resumable download).
package com.huawei.mjet.request.download.breakpoints;

import android.content.Context;

import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;

public interface IBPRunnableFactory {
	AbsDownloadRunnable createBPDownloadRunnable(Context context, DownloadInfo downloadInfo, LoadInfo loadInfo,
			IDownloadListener downloadListener, IHttpErrorHandler errorInterface);
}
