// Stands in for the MJet SDK's IHttpErrorHandler (receives the requests that failed).
package com.huawei.mjet.request.error;

import com.huawei.mjet.request.receiver.MPHttpResult;

public interface IHttpErrorHandler {
	/** Called once for a failed request; may be called from any thread. */
	void handleHttpError(MPHttpResult httpResult);
}
