/*
 * Sends paged findMaterielsDetail requests for a pull-to-refresh list and hands each parsed page
 * to the registered OnPullRefreshHolderListenerImpl. The constructor wires pull-down to page 1 and
 * pull-up to the page after curPage, and loadData also asks for page 1. curPage moves forward only
 * once a response passes validation. A failed or rejected load therefore leaves it on the last
 * good page, and the next pull-up asks for the same page again. Subclasses add query conditions by
 * overriding getbodyParams, which reads curPage.
 */
package com.huawei.echannel.orderquery.request;

import android.content.Context;

import com.huawei.echannel.orderquery.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.orderquery.ui.widget.MultifunctionListView;
import com.huawei.echannel.orderquery.ui.widget.library.IRefreshListener2;
import com.huawei.echannel.orderquery.ui.widget.library.PullToRefreshBase;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.login.NetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 批次物料明细的分页请求（lepusContractService/findMaterielsDetail）：首次和下拉取第 1 页，上拉取下一页，
 * 结果交给 OnPullRefreshHolderListenerImpl
 */
public class PullToRefreshOrderRequest {

    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final MultifunctionListView listView;
    private OnPullRefreshHolderListenerImpl listener;
    /**
     * Last page successfully loaded; it starts at 1, so a pull-up before any accepted response
     * asks for page 2.
     */
    private int curPage = 1;

    public PullToRefreshOrderRequest(Context context, PullToRefreshListViewHolder<?> holder) {
        this.context = context;
        this.listView = holder.getPullToRefreshListView();
        listView.setOnRefreshListener(new IRefreshListener2<android.widget.ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                request(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // When the listener reports nothing more to load, the refresh spinner is still
                // stopped so the list does not stay in its loading state; with no listener set the
                // load goes ahead.
                if (listener != null && !listener.isRefreshMore()) {
                    listView.onRefreshComplete();
                    return;
                }
                request(curPage + 1);
            }
        });
    }

    /** 分页参数；子类加上查询条件 */
    protected Map<String, String> getbodyParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        return params;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public void setPullRefreshListener(OnPullRefreshHolderListenerImpl listener) {
        this.listener = listener;
    }

    public void loadData() {
        request(1);
    }

    private void request(final int page) {
        // getbodyParams reads curPage, so the field is set to the wanted page just long enough to
        // build the body and then restored. For example, with curPage 3 a pull-up builds a body
        // with curPage 4, while the field stays 3 until the reply is accepted.
        final int previous = curPage;
        curPage = page;
        final Map<String, String> body = getbodyParams();
        curPage = previous;
        NetworkReqeustHelper.onLepusRequest(context, "findMaterielsDetail", body, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                listView.onRefreshComplete();
                try {
                    JSONObject json = new JSONObject(result);
                    if (!CommonUtil.validateResp(json)) {
                        listView.showEmptyView();
                        return;
                    }
                    // Only a validated response advances the page counter.
                    curPage = page;
                    if (listener != null) {
                        // Mode 1 for the first page (refresh), 2 for any later page (load more).
                        listener.onRefreshSuccess(json, page == 1 ? 1 : 2);
                    }
                } catch (JSONException | RuntimeException e) {
                    // validateResp throws on a server error
                    listView.showEmptyView();
                }
            }

            @Override
            public void onDualFail(String error) {
                listView.onRefreshComplete();
                // A failure stops the spinner and shows the empty view before the error and mode
                // are passed to the listener.
                listView.showEmptyView();
                if (listener != null) {
                    listener.onRefreshFail(error, page == 1 ? 1 : 2);
                }
            }
        }, false);
    }
}
