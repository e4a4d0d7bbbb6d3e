/*
 * Sends a request through RequestAsyncTask, reported under message code 10023, and reads the
 * resultMsg text as a flag. Boolean.valueOf turns true in any letter case into TRUE and any other
 * text into FALSE.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

public class SubmitDocIdTask extends RequestAsyncTask<Boolean> {

    private Context context;

    public SubmitDocIdTask(Context context, IHttpErrorHandler errorHandler, Handler handler) {
        super(context, errorHandler, handler);
        setMessageWhat(10023);
        this.context = context;
    }

    @Override
    protected Boolean parseRequestResult(String result) {
        // Null only when the text is empty, after the modification error toast.
        Boolean submit = null;
        if (!StringUtils.isEmptyOrNull(result)) {
            submit = Boolean.valueOf(result);
        } else {
        	AppUtils.toast(context, R.string.query_request_modification_error);
        }

        return submit;
    }
}
