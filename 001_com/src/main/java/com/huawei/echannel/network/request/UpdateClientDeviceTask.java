/*
 * Turns the server's plain-text reply to a client-device update into a Boolean, showing the
 * modification-error toast and returning null when the reply is null or empty.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

/**
 * 更新客户端设备信息
 *
 */
public class UpdateClientDeviceTask extends RequestAsyncTask<Boolean> {

    private Context context;

    /**
     * 构造方法
     *
     * @param context
     * @param errorHandler
     * @param processHandler
     */
    public UpdateClientDeviceTask(Context context,
                                  IHttpErrorHandler errorHandler, Handler processHandler) {
        super(context, errorHandler, processHandler);
        this.setMessageWhat(10026);
        // This is the only update task shown that sets progress style -10 when it is built.
        this.setProgressStyle(-10);
        this.context = context;
    }

    @Override
    protected Boolean parseRequestResult(String httpResultString) {
        Boolean result = null;
        if (StringUtils.isEmptyOrNull(httpResultString)) {
            AppUtils.toast(context, R.string.query_request_modification_error);
        } else {
            // Boolean.valueOf ignores case, so "TRUE" gives true, while "1" or "yes" gives false.
            result = Boolean.valueOf(httpResultString);
        }
        return result;
    }

}
