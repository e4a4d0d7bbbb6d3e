/*
 * Paged JSON request bound to a pull-to-refresh holder: pulling down resets to page 1 and reloads,
 * and pulling up advances the page and loads the next one. Each request sends the current page and
 * page size as body parameters. A failed pull-up steps the page back so the next pull-up asks for
 * the same page again. On both outcomes the refresh indicator is completed and the optional
 * listener is told, and after success the listener's isRefreshMore decides whether pull-up stays
 * enabled.
 */
package com.huawei.echannel.network.isupplyreqeust.response;

import android.content.Context;
import android.widget.ListView;

import com.huawei.echannel.network.isupplyreqeust.refresh.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.network.isupplyreqeust.refresh.holder.PullToRefreshBaseHolder;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.mjet.utility.LogTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下拉刷新的Request
 */
public abstract class PullToRefreshOrderRequest extends JsonOrderRequest {

    /**
     * Kinds of load; pull-down is the starting value of currentDataType.
     */
    public static final int DATATYPE_NONE = 0x00000000;
    public static final int DATATYPE_PULLDOWN = DATATYPE_NONE + 1;
    public static final int DATATYPE_PULLUP = DATATYPE_PULLDOWN + 1;

    private static final String TAG = "PullToRefreshOrderRequest";

    private int currentDataType = DATATYPE_PULLDOWN;
    private PullToRefreshBaseHolder<?, PullToRefreshAdapterViewBase<?>> holder;
    private OnPullRefreshHolderListenerImpl listener;
    /** 第一页开始 */
    private int pageNum = 1;
    /** 默认10条 */
    private int pageSize = 10;

    public PullToRefreshOrderRequest(Context context, PullToRefreshBaseHolder mBaseHolder) {
        super(context);
        this.holder = mBaseHolder;

        // With a null holder no refresh listener is registered, so no pull gesture triggers a
        // load, and the result hooks skip the view updates.
        if (mBaseHolder == null) {
            LogTools.d(TAG, "holder == null");
        } else {
            mBaseHolder.getPullTorefreshListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                    // The page is reset before loadData, so a pull-down always asks for page 1.
                    initPage();
                    currentDataType = PullToRefreshOrderRequest.DATATYPE_PULLDOWN;
                    loadData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                    currentDataType = PullToRefreshOrderRequest.DATATYPE_PULLUP;
                    nextPage();
                    loadData();
                    PullToRefreshAdapterViewBase pullBaseView = holder.getPullTorefreshListView();
                    if (pullBaseView instanceof PullToRefreshListView) {
                        ListView listView = ((PullToRefreshListView) pullBaseView).getRefreshableView();
                        // Right after starting the load, the inner ListView is scrolled so its
                        // last row, position count minus 1, sits at the top edge; this applies
                        // only to a PullToRefreshListView.
                        listView.setSelectionFromTop(listView.getCount() - 1, 0);
                    }
                }
            });
        }
    }

    /**
     * 获取请求时的模式
     */
    protected int getPullToRrefreshMode() {
        return currentDataType;
    }

    @Override
    protected Map<String, String> getBodyRequestParams() {
        // A new map on each call: the value under getPageNumKey is pageSize and the value under
        // getPageSizeKey is pageNum. Example: pageSize 10 and pageNum 3 give {"pageSize": "10",
        // "curPage": "3"}.
        Map<String, String> params = new HashMap<String, String>();
        params.put(getPageNumKey(), String.valueOf(pageSize));
        params.put(getPageSizeKey(), String.valueOf(pageNum));
        return params;
    }

    /**
     * 一页显示条数的参数名
     */
    protected String getPageNumKey() {
        return "pageSize";
    }

    /**
     * 请求第几页的参数名
     */
    protected String getPageSizeKey() {
        return "curPage";
    }

    /**
     * 翻到下一页
     */
    protected void nextPage() {
        pageNum++;
    }

    /**
     * 退回上一页：上拉失败时，下次上拉重新请求这一页
     */
    protected void prevPage() {
        // Never goes below page 1. Example: a pull-up moves page 2 to 3; if that fails, prevPage
        // returns to 2 and the next pull-up requests 3 again.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    /**
     * 下拉多页时，在第一次重新请求必须要重置
     */
    protected void initPage() {
        pageNum = 1;
    }

    /**
     * 设置一页显示的条数，默认是10条
     * 
     * @param pageSize
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 获取一页显示的Size
     */
    public int getPageSize() {
        return pageSize;
    }

    @Override
    protected void dualRequestFail(String errorInfo) {
        super.dualRequestFail(errorInfo);
        // Only pull-up failures roll the page back; a failed pull-down stays on page 1.
        if (currentDataType == DATATYPE_PULLUP) {
            prevPage();
        }
        if (holder != null) {
            holder.getPullTorefreshListView().onRefreshComplete();
        }
        if (listener != null) {
            listener.onRefreshFail(errorInfo);
        }
    }

    @Override
    protected void dualRequestSuccess(JSONObject jsonObject, int res) {
        super.dualRequestSuccess(jsonObject, res);
        if (holder != null) {
            holder.getPullTorefreshListView().onRefreshComplete();
        }
        if (listener != null) {
            listener.onRefreshSuccess(jsonObject, currentDataType);
            // Without more pages only pull-from-start stays enabled, which turns off pull-up
            // loading. The mode is left unchanged when no listener or holder is set.
            if (holder != null && !listener.isRefreshMore()) {
                holder.getPullTorefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else if (holder != null) {
                holder.getPullTorefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    public void setPullRefreshListener(OnPullRefreshHolderListenerImpl listener) {
        this.listener = listener;
    }
}
