/*
 * Reads the plain-text reply to a draft interest-status change as a Boolean; a null or empty reply
 * shows the modification-error toast and yields null instead.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 *     修改草稿相关服务类
 *
 */
public class UpdateDraftStatusTask extends RequestAsyncTask<Boolean> {
    private Context context;
    /**
     * 构造函数
     * @param context
     * @param errorHandler
     * @param processHandler
     */
    public UpdateDraftStatusTask(Context context, IHttpErrorHandler errorHandler
            , Handler processHandler) {
        super(context, errorHandler, processHandler);
        // Code 11018 marks this task's results apart from UpdateInterestStatusTask, which uses
        // 10018.
        this.setMessageWhat(11018);
        this.context = context;
    }
    @Override
    protected Boolean parseRequestResult(String httpResultString) {
        Boolean result = null;
        if (StringUtils.isEmptyOrNull(httpResultString)) {
            AppUtils.toast(context, R.string.query_request_modification_error);
        } else {
            // Any text other than "true", ignoring case, parses to false.
            result = Boolean.valueOf(httpResultString);
        }
        return result;
    }
}
