/*
 * Drives paged loading for a pull-to-refresh list. The constructor hooks the holder's list so that
 * a pull down resets to page 1 and a pull up moves on one page, and each then calls requestData.
 * The page number, page size and last pull direction are shared by these callbacks,
 * getBodyRequestParams and the result handlers. onDualSuccess hands the reply to the listener and
 * sets which pull directions stay enabled, and onDualFail undoes a failed page advance.
 */
package com.huawei.echannel.message.network.response;

import android.content.Context;
import android.widget.ListView;

import com.huawei.echannel.message.network.request.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.message.network.request.holder.PullToRefreshBaseHolder;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.BaseNetworkRequest;
import com.huawei.echannel.utils.login.model.BaseNetEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具有下拉刷新的列表请求 <br/>
 * 
 */
public class PullToRefreshLocalRequest extends BaseNetworkRequest<String> {

    private static final String TAG = "PullToRefreshOrderRequest";
    public static final int DATATYPE_PULLDOWN = 1;
    public static final int DATATYPE_PULLUP = 2;
    public static final int DATATYPE_NONE = 0;
    /**
     * The last pull direction, passed to the listener with each result. It starts as pull-down, so
     * a load made before any gesture reports that value.
     */
    private int currentDataType = DATATYPE_PULLDOWN;
    private PullToRefreshBaseHolder<?, PullToRefreshAdapterViewBase<?>> holder;
    private OnPullRefreshHolderListenerImpl listener;
    /**
     * A 1-based page number. initPage, nextPage and onDualFail are the only methods that change
     * it, and none of them takes it below 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param holder 用来下拉刷新的holder
     */
    public PullToRefreshLocalRequest(Context context, PullToRefreshBaseHolder holder) {
        super(context);
        this.holder = holder;
        // With a null holder no refresh listener is attached, so neither pull callback can fire.
        // Later methods check holder for null before they touch the list.
        if (null == holder) {
            LogUtils.logDebug(TAG, "holder == null");
            return;
        }
        // 设置下拉刷新监听
        holder.getPullTorefreshListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // up to refresh
                currentDataType = DATATYPE_PULLUP;
                // The page is advanced before requestData, so any body that getBodyRequestParams
                // builds during the request carries the next page. onDualFail rolls it back if
                // that load fails.
                nextPage();
                requestData();
                PullToRefreshAdapterViewBase<?> adapterView = PullToRefreshLocalRequest.this.holder.getPullTorefreshListView();
                if (adapterView instanceof PullToRefreshListView) {
                    ListView listView = ((PullToRefreshListView) adapterView).getRefreshableView();
                    listView.setSelectionFromTop(listView.getCount() - 1, 0);
                }
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // down to refresh
                initPage();
                currentDataType = DATATYPE_PULLDOWN;
                requestData();
            }
        });
    }
    /**
     * 返回当前的刷新类型
     */
    protected int getPullToRrefreshMode() {
        return currentDataType;
    }

    protected Map<String, Object> getBodyRequestParams() {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // The key methods decide the names: the page size goes under "pageSize" and the page
        // number under "curPage". With default values after two pull-ups this gives pageSize "10"
        // and curPage "3", both as strings.
        bodyParams.put(getPageNumKey(), String.valueOf(pageSize));
        bodyParams.put(getPageSizeKey(), String.valueOf(pageNum));
        return bodyParams;
    }

    /**
     * 获取页大小key
     * 
     * @return
     */
    protected String getPageNumKey() {
        return "pageSize";
    }

    /**
     * 获取当前页码key
     * 
     * @return
     */
    protected String getPageSizeKey() {
        return "curPage";
    }

    /**
     * 抽取下一页参数
     */
    protected void nextPage() {
        pageNum += 1;
    }

    /**
     * 初始化页参数
     */
    protected void initPage() {
        pageNum = 1;
    }

    /**
     * 设置每页大小
     */
    public void setPageSize(int size) {
        pageSize = size;
    }

    /**
     * 获取页大小
     */
    public int getPageSize() {
        return pageSize;
    }

    public void setPullRefreshListener(OnPullRefreshHolderListenerImpl impl) {
        listener = impl;
    }

    @Override
    protected String parseRequestData(String response, int refreshType) {
        return null;
    }

    protected int getAssetTestFileID() {
        return 0;
    }

    public void onDualSuccess(String entity) {
        if (null != holder) {
            holder.getPullTorefreshListView().onRefreshComplete();
        }
        if (null != listener) {
            try {
                JSONObject responseJSON = new JSONObject();
                // The raw string becomes the "resultMsg" field of a new JSON object. If put
                // throws, the listener is not called and only a debug log is written.
                responseJSON.put("resultMsg", entity);
                listener.onRefreshSuccess(responseJSON, currentDataType);
            } catch (JSONException e) {
                LogUtils.logDebug(TAG, e);
            }
            // isRefreshMore decides the list mode. When it is false, only pulling from the start
            // stays enabled; otherwise both directions are allowed. The mode changes only when a
            // listener is set.
            if (null != holder && !listener.isRefreshMore()) {
                holder.getPullTorefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else if (null != holder) {
                holder.getPullTorefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    public void onDualSuccess(BaseNetEntity entity) {

    }

    @Override
    public void requestData() {
        
    }

    public void onDualFail(String what) {
        // Only a failed pull-up is undone. For example, pageNum 3 becomes 2, so the next pull-up
        // asks for page 3 again. A failed pull-down keeps page 1.
        if (currentDataType == DATATYPE_PULLUP && pageNum > 1) {
            pageNum--;
        }
        if (null != holder) {
            holder.getPullTorefreshListView().onRefreshComplete();
        }
        if (null != listener) {
            listener.onRefreshFail(what);
        }
    }

}
