// Stands in for the MJet SDK's MPHttpErrorHandler (failed requests become a main-thread message and a toast).
package com.huawei.mjet.request.error;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;

public class MPHttpErrorHandler implements IHttpErrorHandler {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleErrorMessage(msg);
		}
	};

	public MPHttpErrorHandler(Context context) {
		this.context = context;
	}

	/** True when no reply came or the reply's status is not 200. */
	public static boolean hasHttpError(MPHttpResult httpResult) {
		return httpResult == null || httpResult.getResponseCode() != 200;
	}

	/**
	 * Sends the failure to the main thread as a message: what is the code, obj the error text
	 * ending in "(code)".
	 */
	@Override
	public void handleHttpError(MPHttpResult httpResult) {
		int code = httpResult == null ? MPErrorMsgEnum.UNKNOW_EXCEPTION.code : httpResult.getResponseCode();
		String text = httpResult == null ? null : httpResult.getResult();
		if (text == null || !text.endsWith("(" + code + ")")) {
			text = httpResult == null ? MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.UNKNOW_EXCEPTION)
					: MPErrorMsgEnum.getHttpErrorMsg(code);
		}
		handler.obtainMessage(code, text).sendToTarget();
	}

	/** Runs on the main thread; shows the error text. */
	protected void handleErrorMessage(Message msg) {
		LogTools.e("MPHttpErrorHandler", "request failed: " + msg.obj);
		if (context != null && msg.obj != null) {
			Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
