/*
 * Sends a request through RequestAsyncTask, reported under message code 10027, and reads the
 * resultMsg text as a Boolean. True in any letter case gives TRUE, other text gives FALSE, and
 * empty text gives a toast and null.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

public class SubmitLanguageTask extends RequestAsyncTask<Boolean> {

    private Context context;
    
    /**
     * Set by the four-argument constructor or by setLanguage, and stays null with the
     * three-argument constructor. Within this class, only getLanguage reads it.
     */
    private String language;
    

    public SubmitLanguageTask(Context context, IHttpErrorHandler errorHandler, Handler handler, String language) {
        super(context, errorHandler, handler);
        setMessageWhat(10027);
        this.context = context;
        setLanguage(language);
    }

    public SubmitLanguageTask(Context context, IHttpErrorHandler errorHandler, Handler handler) {
        super(context, errorHandler, handler);
        setMessageWhat(10027);
        this.context = context;
    }

    @Override
    protected Boolean parseRequestResult(String result) {
        Boolean submit = null;
        if (!StringUtils.isEmptyOrNull(result)) {
            submit = Boolean.valueOf(result);
        } else {
        	AppUtils.toast(context, R.string.query_request_modification_error);
        }

        return submit;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
