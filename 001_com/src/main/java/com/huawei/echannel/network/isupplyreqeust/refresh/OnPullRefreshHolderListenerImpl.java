/*
 * Reports pull-to-refresh results with toasts: an empty JSON response or a failure shows a
 * message. isRefreshMore is a flag held for callers and is not read anywhere in this class.
 */
package com.huawei.echannel.network.isupplyreqeust.refresh;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.echannel.R;
import com.huawei.echannel.utils.AppUtils;

import org.json.JSONObject;

public class OnPullRefreshHolderListenerImpl {

    private boolean isRefreshMore;
    private Context context;

    public OnPullRefreshHolderListenerImpl(Context context) {
        this.context = context;
    }

    public void onRefreshSuccess(JSONObject jsonObject, int pullMode) {


        // Only a response with no entries gets a toast; otherwise this method does nothing.
        if (jsonObject.length() == 0) {
            // length() counts top-level keys, so only an empty object such as {} reaches this
            // toast.
            AppUtils.toast(this.context, R.string.query_request_error);
            return;
        }

    }

    public void onRefreshFail(String message) {
        // A server message is shown unchanged; a null or empty one falls back to
        // query_request_service_error.
        if (!TextUtils.isEmpty(message)) {
            AppUtils.toast(this.context, message);
        } else {
            AppUtils.toast(context, R.string.query_request_service_error);
        }
    }

    public boolean isRefreshMore() {
        return isRefreshMore;
    }

    public void setRefreshMore(boolean isRefreshMore) {
        this.isRefreshMore = isRefreshMore;
    }

}
