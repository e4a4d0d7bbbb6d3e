// Stands in for the MJet SDK's MPHttpClient (runs an MPHttpMethod and lets a receiver read the reply).
package com.huawei.mjet.request.client;

import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;

public interface MPHttpClient {
	/** Never null: a failed exchange gives an MPErrorMsgEnum code and text. */
	MPHttpResult executeHttpMethod(MPHttpMethod method, MPHttpReceiver receiver);
}
