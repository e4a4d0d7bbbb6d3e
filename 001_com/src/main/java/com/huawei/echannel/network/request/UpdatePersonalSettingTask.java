/*
 * Reads the reply to a personal-setting update as a Boolean; callers must handle null, which is
 * returned after a toast when the reply is null or empty.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 * 更新个人设置界面任务
 *
 */
public class UpdatePersonalSettingTask extends RequestAsyncTask<Boolean> {

    private Context context;

    /**
     * 修改个人设置task类
     *
     * @param context
     * @param errorHandler
     * @param processHandler
     */
    public UpdatePersonalSettingTask(Context context,
                                     IHttpErrorHandler errorHandler, Handler processHandler) {
        super(context, errorHandler, processHandler);
        // 10016 is this task's own code among the update tasks shown.
        this.setMessageWhat(10016);
        this.context = context;
    }

    @Override
    protected Boolean parseRequestResult(String httpResultString) {
        Boolean result = null;
        if (StringUtils.isEmptyOrNull(httpResultString)) {
            AppUtils.toast(context, R.string.query_request_modification_error);
        } else {
            // For example "false" and "error" both give false, so false alone does not tell a
            // refused change from an unexpected reply.
            result = Boolean.valueOf(httpResultString);
        }
        return result;
    }

}
