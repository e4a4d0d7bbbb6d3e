// Stands in for the MJet SDK's BaseAsyncTask (HTTP request on a worker thread, result to the caller's Handler).
package com.huawei.mjet.request.async;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.mjet.request.MPHttpConnectionRequest;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.IProgressDialog;

/**
 * One request: execute() shows a progress dialog when a style was set (12 spinner, 11 bar; 0,
 * the default, and -10 show none),
 * sends the request on a worker thread (requestType 0 = POST form, 1 = GET with the parameters
 * in the query), then on the main thread either hands a failure to the IHttpErrorHandler or
 * parses the reply with parseRequestResult and sends Message{what = getMessageWhat(),
 * obj = the parsed result} to the Handler.
 */
public abstract class BaseAsyncTask<Result> {
	public static final int REQUEST_POST = 0;
	public static final int REQUEST_GET = 1;
	public static final int PROGRESS_STYLE_DEFAULT = 12;
	public static final int PROGRESS_STYLE_NONE = -10;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "mjet-request");
			thread.setDaemon(true);
			return thread;
		}
	});
	private static final int READ_TIMEOUT = 30000;
	private static final int CONNECT_TIMEOUT = 15000;

	private final Context context;
	private final String requestUrl;
	private final IHttpErrorHandler httpErrorHandler;
	private final Handler handler;
	private final int requestType;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private int messageWhat;
	private int progressStyle;
	private IProgressDialog progressDialog;
	private volatile boolean cancelled;
	private volatile Result requestResult;

	public BaseAsyncTask(Context context, String requestUrl, IHttpErrorHandler httpErrorHandler, Handler handler,
			int requestType) {
		this.context = context;
		this.requestUrl = requestUrl;
		this.httpErrorHandler = httpErrorHandler;
		this.handler = handler;
		this.requestType = requestType;
	}

	public Context getContext() {
		return context;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setMessageWhat(int messageWhat) {
		this.messageWhat = messageWhat;
	}

	public int getMessageWhat() {
		return messageWhat;
	}

	public void setProgressStyle(int progressStyle) {
		this.progressStyle = progressStyle;
	}

	/** Shows a progress dialog of this style while the request runs. */
	public void showDefaultProgress(int progressStyle) {
		setProgressStyle(progressStyle);
	}

	/** The parsed result of the last reply, null before it came or when the request failed. */
	public Result getRequestResult() {
		return requestResult;
	}

	/** A cancelled task neither reports an error nor sends its message. */
	public void cancel(boolean mayInterrupt) {
		cancelled = true;
		dismissProgress();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void execute() {
		execute(null);
	}

	public void execute(final Map<String, String> params) {
		showProgress();
		final String url = getRequestUrl();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final MPHttpResult httpResult = request(url, params);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onRequestFinished(httpResult);
					}
				});
			}
		});
	}

	/** Sends the request; runs on the worker thread. */
	protected MPHttpResult request(String url, Map<String, String> params) {
		LogTools.p("BaseAsyncTask", (requestType == REQUEST_GET ? "GET " : "POST ") + url);
		if (requestType == REQUEST_GET) {
			return MPHttpRequest.requestGet(context, url, params, null, null, 0);
		}
		return MPHttpConnectionRequest.requestPost(context, url, params, null, 0, READ_TIMEOUT, CONNECT_TIMEOUT);
	}

	private void onRequestFinished(MPHttpResult httpResult) {
		dismissProgress();
		if (cancelled) {
			return;
		}
		if (MPHttpErrorHandler.hasHttpError(httpResult)) {
			if (httpErrorHandler != null) {
				httpErrorHandler.handleHttpError(httpResult);
			}
			return;
		}
		requestResult = parseRequestResult(httpResult, httpResult.getJSONResult());
		sendMessage(httpResult);
	}

	/** Parses a successful reply; runs on the main thread. jsonResult is null when the body is no JSON object. */
	protected abstract Result parseRequestResult(MPHttpResult httpResult, JSONObject jsonResult);

	/** Sends the parsed result to the Handler given at construction, if any. */
	protected void sendMessage(MPHttpResult httpResult) {
		if (handler != null) {
			Message message = handler.obtainMessage(getMessageWhat(), getRequestResult());
			handler.sendMessage(message);
		}
	}

	private void showProgress() {
		if (progressStyle == 0 || progressStyle == PROGRESS_STYLE_NONE || !(context instanceof IDialogContext)
				|| !(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}
		progressDialog = ((IDialogContext) context).getDialogFactory().createMJetProgressDialog(context,
				progressStyle);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void dismissProgress() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}
}
