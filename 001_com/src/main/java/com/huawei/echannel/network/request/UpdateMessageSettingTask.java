/*
 * Parses the server's reply to a message-setting update into a Boolean, where null means the reply
 * was null or empty and the modification-error toast was already shown.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 * 更新消息设置界面任务
 *
 */
public class UpdateMessageSettingTask extends RequestAsyncTask<Boolean> {

    private Context context;

    /**
     * UpdateMessageSettingTask
     *
     * @param context
     * @param errorHandler
     * @param processHandler
     */
    public UpdateMessageSettingTask(Context context,
                                    IHttpErrorHandler errorHandler, Handler processHandler) {
        super(context, errorHandler, processHandler);
        // Tagged with 10011, unlike the personal-setting update task's 10016.
        this.setMessageWhat(10011);
        this.context = context;
    }

    @Override
    protected Boolean parseRequestResult(String httpResultString) {
        Boolean result = null;
        if (StringUtils.isEmptyOrNull(httpResultString)) {
            AppUtils.toast(context, R.string.query_request_modification_error);
        } else {
            // Only "true" in any letter case parses to true; every other non-empty reply is false.
            result = Boolean.valueOf(httpResultString);
        }
        return result;
    }

}
