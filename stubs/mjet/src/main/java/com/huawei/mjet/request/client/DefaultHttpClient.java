// Stands in for the MJet SDK's DefaultHttpClient (blocking exchange over HttpURLConnection).
package com.huawei.mjet.request.client;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import android.content.Context;

import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;

public class DefaultHttpClient implements MPHttpClient {
	private final Context context;

	public DefaultHttpClient(Context context) {
		this.context = context;
	}

	@Override
	public MPHttpResult executeHttpMethod(MPHttpMethod method, MPHttpReceiver receiver) {
		try {
			method.execute();
			return receiver.receiveHttpResult(method);
		} catch (IOException e) {
			LogTools.e("DefaultHttpClient", "request to " + method.getRequestUrl() + " failed: " + e);
			MPErrorMsgEnum error = e instanceof SocketTimeoutException ? MPErrorMsgEnum.SOCKET_TIMEOUT
					: (e instanceof UnknownHostException || e instanceof ConnectException
							|| e instanceof NoRouteToHostException) ? MPErrorMsgEnum.UNKNOWHOST_EXCEPTION
									: MPErrorMsgEnum.IOEXCEPTION;
			MPHttpResult result = new MPHttpResult();
			result.setResponseCode(error.code);
			result.setResult(MPErrorMsgEnum.getErrorMsg(context, error));
			receiver.onHttpError(result);
			return result;
		} finally {
			method.disconnect();
		}
	}
}
