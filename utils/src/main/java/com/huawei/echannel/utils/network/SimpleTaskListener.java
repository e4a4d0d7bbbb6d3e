package com.huawei.echannel.utils.network;

import android.content.Context;

import com.huawei.echannel.utils.R;
import com.huawei.echannel.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * JsonRequestTask 的结果监听：成功时得到解析好的对象（或列表），失败时默认提示一句，最后总会 onTaskFinish。
 */
public abstract class SimpleTaskListener<T> {

    /** 无网络 */
    public static final int FAILURE_NO_NETWORK = 1;

    /** 服务端返回错误 */
    public static final int FAILURE_SERVER = 2;

    /** 应答无法解析 */
    public static final int FAILURE_PARSE = 3;

    protected WeakReference<Context> mCtxRef;

    public SimpleTaskListener(Context context) {
        mCtxRef = new WeakReference<Context>(context);
    }

    public abstract boolean onTaskSuccess(T resultEntity);

    /**
     * Shows a toast for the failure (no network, or the request failed) while the context is
     * alive; returns true once handled.
     */
    public boolean onTaskFailure(Throwable throwable, int failureCode) {
        LogUtils.logError("SimpleTaskListener", "task failed, code " + failureCode, throwable);
        Context context = mCtxRef.get();
        if (context != null) {
            LogUtils.toast(context, FAILURE_NO_NETWORK == failureCode ? R.string.ulib_exception_no_network
                    : R.string.ulib_request_error);
        }
        return true;
    }

    public void onTaskFinish() {
    }
}
