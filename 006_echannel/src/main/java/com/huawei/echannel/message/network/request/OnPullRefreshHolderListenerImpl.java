/*
 * Base result listener for pull-to-refresh requests. PullToRefreshDataRequest calls
 * onRefreshSuccess or onRefreshFail, then reads isRefreshMore to decide whether pulling up stays
 * enabled.
 */
package com.huawei.echannel.message.network.request;

import android.content.Context;

import com.huawei.echannel.message.R;
import com.huawei.echannel.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 下拉刷新请求的结果监听：子类从 resultMsg 取一页数据，并用 setRefreshMore 说明是否还有下一页
 */
public class OnPullRefreshHolderListenerImpl {

    protected Context mContext;

    private boolean refreshMore;

    public OnPullRefreshHolderListenerImpl(Context context) {
        this.mContext = context;
    }

    public void onRefreshSuccess(JSONObject response, int pullMode) {
        // The default success handler reports no further page, so a subclass that never calls
        // setRefreshMore(true) leaves only pull-down enabled.
        refreshMore = false;
    }

    public void onRefreshFail(String error) {
        // The text "NetworkUnAvailable" selects the no-network message; any other text, including
        // null, shows the generic request error.
        LogUtils.toast(mContext, "NetworkUnAvailable".equals(error) ? R.string.no_network : R.string.request_error);
    }

    public boolean isRefreshMore() {
        return refreshMore;
    }

    public void setRefreshMore(boolean refreshMore) {
        this.refreshMore = refreshMore;
    }
}
