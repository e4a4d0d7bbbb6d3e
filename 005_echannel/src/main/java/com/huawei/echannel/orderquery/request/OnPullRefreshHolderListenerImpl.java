/*
 * Base callback for the paged material request: subclasses override onRefreshSuccess to use each
 * page. The default failure handler shows a toast only when there is no network. The refreshMore
 * flag is read by the request before it starts a pull-up load.
 */
package com.huawei.echannel.orderquery.request;

import android.content.Context;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * PullToRefreshOrderRequest 的结果回调：pullMode 1 为刷新，2 为加载更多；setRefreshMore 决定还能否上拉
 */
public class OnPullRefreshHolderListenerImpl {

    protected Context mContext;
    /**
     * Starts true, so pull-up loading is allowed until a subclass turns it off.
     */
    private boolean refreshMore = true;

    public OnPullRefreshHolderListenerImpl(Context context) {
        mContext = context;
    }

    public void onRefreshSuccess(JSONObject response, int pullMode) {
    }

    /** 请求失败（无网络时为 "NetworkUnAvailable"） */
    public void onRefreshFail(String error, int pullMode) {
        if ("NetworkUnAvailable".equals(error)) {
            LogUtils.toast(mContext, R.string.no_network);
        }
    }

    public void setRefreshMore(boolean refreshMore) {
        this.refreshMore = refreshMore;
    }

    public boolean isRefreshMore() {
        return refreshMore;
    }
}
