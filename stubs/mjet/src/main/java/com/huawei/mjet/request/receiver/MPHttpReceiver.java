// Stands in for the MJet SDK's MPHttpReceiver (turns an executed MPHttpMethod into an MPHttpResult).
package com.huawei.mjet.request.receiver;

import java.io.IOException;

import android.content.Context;

import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPHttpMethod;

public abstract class MPHttpReceiver {
	private final Context context;
	private final IHttpErrorHandler httpErrorHandler;

	public MPHttpReceiver(Context context, IHttpErrorHandler httpErrorHandler) {
		this.context = context;
		this.httpErrorHandler = httpErrorHandler;
	}

	protected Context getContext() {
		return context;
	}

	public IHttpErrorHandler getHttpErrorHandler() {
		return httpErrorHandler;
	}

	/** Reads the reply of the executed method. */
	public abstract MPHttpResult receiveHttpResult(MPHttpMethod method) throws IOException;

	/** A failed exchange: handed to the error handler, if there is one. */
	public void onHttpError(MPHttpResult result) {
		if (httpErrorHandler != null) {
			httpErrorHandler.handleHttpError(result);
		}
	}
}
