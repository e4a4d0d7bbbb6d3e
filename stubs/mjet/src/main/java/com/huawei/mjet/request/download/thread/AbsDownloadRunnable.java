// Stands in for the MJet SDK's AbsDownloadRunnable (one download request run on a pool thread; can be cancelled).
package com.huawei.mjet.request.download.thread;

import android.content.Context;

import com.huawei.mjet.request.error.IHttpErrorHandler;

public abstract class AbsDownloadRunnable implements Runnable {
	private final Context context;
	private final IHttpErrorHandler httpErrorHandler;
	private volatile boolean canceled;
	private int priority = Thread.NORM_PRIORITY;

	protected AbsDownloadRunnable(Context context, IHttpErrorHandler httpErrorHandler) {
		this.context = context;
		this.httpErrorHandler = httpErrorHandler;
	}

	protected Context getContext() {
		return context;
	}

	protected IHttpErrorHandler getHttpErrorHandler() {
		return httpErrorHandler;
	}

	/** Stops the transfer at the next block; the receiver then reports a pause. */
	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
