/*
 * Drives paged loading for a pull-to-refresh list. The constructor hooks the list's refresh
 * callbacks so that a pull down resets to page 1 and a pull up moves to the next page, each
 * followed by requestData. When the reply arrives, parseRequestData ends the list's refreshing
 * state and hands the listener either the failure or a normalized {"resultMsg": text} object. A
 * failed page advance is undone, and the list's mode allows pulling up only while the listener
 * reports more pages. The page number and pull type are shared across these callbacks and exposed
 * through getPageNum and getPullToRrefreshMode.
 */
package com.huawei.echannel.message.network.response;

import android.content.Context;

import com.huawei.echannel.message.network.request.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.message.network.request.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.BaseNetworkRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具有下拉刷新的列表网络请求：下拉从第一页重新请求，上拉请求下一页；应答的数据部分放在
 * {"resultMsg": …} 里交给监听（SCM 应答是 result 数组的文本，lepus 应答是 result.resultMsg）
 */
public class PullToRefreshDataRequest extends BaseNetworkRequest<String> {

    private static final String TAG = "PullToRefreshDataRequest";

    public static final int DATATYPE_PULLDOWN = 1;

    public static final int DATATYPE_PULLUP = 2;

    /**
     * Starts as pull-down, so a first request made directly rather than through a pull is treated
     * as page one.
     */
    private int currentDataType = DATATYPE_PULLDOWN;

    private final PullToRefreshListViewHolder<?> holder;

    private OnPullRefreshHolderListenerImpl listener;

    /**
     * Counts from 1; a pull-down followed by three pull-ups asks for pages 1, 2, 3 and 4.
     */
    private int pageNum = 1;

    private int pageSize = 10;

    public PullToRefreshDataRequest(Context context, PullToRefreshListViewHolder<?> holder) {
        super(context);
        this.holder = holder;
        holder.getPullTorefreshListView().setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<android.widget.ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                        currentDataType = DATATYPE_PULLDOWN;
                        initPage();
                        requestData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                        currentDataType = DATATYPE_PULLUP;
                        nextPage();
                        requestData();
                    }
                });
    }

    protected int getPullToRrefreshMode() {
        return currentDataType;
    }

    protected void nextPage() {
        pageNum++;
    }

    protected void initPage() {
        pageNum = 1;
    }

    protected void prevPage() {
        // Never drops below page 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    private void rollbackPage() {
        // Only a pull-up changes the page, so only a pull-up is undone; a failed pull-down is
        // already on page 1. Example: on page 3, a pull-up moves to 4, and a failure moves it back
        // to 3.
        if (currentDataType == DATATYPE_PULLUP) {
            prevPage();
        }
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageSize(int size) {
        pageSize = size;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPullRefreshListener(OnPullRefreshHolderListenerImpl impl) {
        listener = impl;
    }

    @Override
    protected int getAssetTestFileID() {
        return ASSET_FILE_NONE;
    }

    @Override
    protected String parseRequestData(String response, int status) {
        // Called first on every path, including when no listener is set, so the list can be pulled
        // again; PullToRefreshBase ignores pulls while it is refreshing.
        holder.getPullTorefreshListView().onRefreshComplete();
        if (listener == null) {
            // Without a listener the reply is not parsed and the mode is left unchanged.
            return response;
        }
        if (status != HTTP_SUCCESS) {
            rollbackPage();
            listener.onRefreshFail(response);
            return response;
        }
        try {
            JSONObject reply = new JSONObject(response);
            // opt accepts either reply shape. An object result yields its resultMsg, any other
            // value such as an array is passed on as its JSON text, and a missing result gives "".
            Object result = reply.opt("result");
            String data;
            if (result instanceof JSONObject) {
                data = ((JSONObject) result).optString("resultMsg", "");
            } else {
                data = result == null ? "" : result.toString();
            }
            JSONObject wrapped = new JSONObject();
            wrapped.put("resultMsg", data);
            listener.onRefreshSuccess(wrapped, currentDataType);
        } catch (JSONException e) {
            LogUtils.logDebug(TAG, e);
            // Invalid reply text counts as a failure: the page advance is undone and the raw reply
            // goes to onRefreshFail.
            rollbackPage();
            listener.onRefreshFail(response);
            return response;
        }
        // Read after onRefreshSuccess so that the listener's setRefreshMore for this page decides:
        // true gives BOTH, false leaves only pull-down. Failures return earlier, so after a
        // failure the previous mode stays.
        holder.setRefreshMode(listener.isRefreshMore() ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        return response;
    }
}
