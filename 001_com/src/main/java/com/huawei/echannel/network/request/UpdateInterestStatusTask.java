/*
 * Converts the plain-text reply to an interest-status change into a Boolean, so callers get true,
 * false, or null when nothing came back and a toast was already shown.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 * 修改兴趣状态TASK
 *
 */
public class UpdateInterestStatusTask extends RequestAsyncTask<Boolean> {

    private Context context;

    /**
     * 修改兴趣状态Task类
     *
     * @param context
     * @param errorHandler
     * @param processHandler
     */
    public UpdateInterestStatusTask(Context context, IHttpErrorHandler errorHandler, Handler processHandler) {
        super(context, errorHandler, processHandler);
        // The code 10018 sets this task's results apart from the other update tasks shown, which
        // use 10011, 10016, 10026 and 11018.
        this.setMessageWhat(10018);
        this.context = context;
    }

    @Override
    protected Boolean parseRequestResult(String httpResultString) {
        Boolean result = null;
        if (StringUtils.isEmptyOrNull(httpResultString)) {
            AppUtils.toast(context, R.string.query_request_modification_error);
        } else {
            // A reply of "True" gives true; "ok" gives false.
            result = Boolean.valueOf(httpResultString);
        }
        return result;
    }

}
