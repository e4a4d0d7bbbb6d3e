/*
 * Drives paged loading for a pull-to-refresh list. Pull gestures on the holder's list adjust a
 * page counter and a data type, then call requestData. Results come back through onDualSuccess or
 * onDualFail. These end the refresh animation and pass the data type to the listener, and on
 * success they choose the allowed pull mode from the listener's isRefreshMore answer. Page number,
 * page size and data type are instance state shared by the gesture callbacks, the parameter
 * builder and the result handlers.
 */
package com.huawei.echannel.draftattend.network.response;

import android.content.Context;
import android.widget.ListView;

import com.huawei.echannel.draftattend.network.request.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.draftattend.network.request.holder.PullToRefreshBaseHolder;
import com.huawei.echannel.draftattend.ui.widget.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.huawei.echannel.draftattend.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.draftattend.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.BaseNetworkRequest;
import com.huawei.echannel.utils.login.model.BaseNetEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地读取
 */
public class PullToRefreshLocalRequest extends BaseNetworkRequest<String>
{
    
    /**
     * 下拉刷新
     */
    public static final int DATATYPE_PULLDOWN = 1;
    
    /**
     * 上接加载更多
     */
    public static final int DATATYPE_PULLUP = 2;
    
    /**
     * 不下拉刷新和上接加载更多
     */
    public static final int DATATYPE_NONE = 0;
    
    private static final String TAG = "PullToRefreshOrderRequest";
    
    /**
     * 类型，默认值为DATATYPE_PULLDOWN
     */
    private int currentDataType = DATATYPE_PULLDOWN;
    
    /**
     * 页码
     */
    private int pageNum = 1;
    
    /**
     * 页大小
     */
    private int pageSize = 10;
    
    /**
     * 用于下拉刷新和上接加载更多的holder
     */
    private PullToRefreshBaseHolder<?, PullToRefreshAdapterViewBase<?>> holder;
    
    /**
     * Registers the gesture handlers on the holder's list. With a null holder only a debug log is
     * written, so no gesture ever reaches requestData and the result handlers skip the list.
     */
    public PullToRefreshLocalRequest(Context context, PullToRefreshBaseHolder holder)
    {
        super(context);
        this.holder = holder;
        if (holder == null)
        {
            LogUtils.logDebug(TAG, "holder == null");
        }
        else
        {
            holder.getPullTorefreshListView().setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2()
            {
                
                @Override
                public void onPullDownToRefresh(PullToRefreshBase refreshView)
                {
                    // Page and type are set before requestData because getBodyRequestParams and
                    // the result handlers read them; e.g. after pulling up to page 3, a pull-down
                    // sends curPage 1 again.
                    initPage();
                    currentDataType = DATATYPE_PULLDOWN;
                    requestData();
                }
                
                @Override
                public void onPullUpToRefresh(PullToRefreshBase refreshView)
                {
                    // The page advances before the request, so from the default state a first
                    // pull-up asks for curPage 2; onDualFail steps it back if that request fails.
                    currentDataType = DATATYPE_PULLUP;
                    nextPage();
                    requestData();
                    PullToRefreshAdapterViewBase<?> adapter = PullToRefreshLocalRequest.this.holder.getPullTorefreshListView();
                    if (adapter instanceof PullToRefreshListView)
                    {
                        ListView view = ((PullToRefreshListView)adapter).getRefreshableView();
                        // Puts the last current row at the top of the list, and only when the
                        // holder's view is a PullToRefreshListView.
                        view.setSelectionFromTop(view.getCount() - 1, 0);
                    }
                }
            });
        }
    }
    
    /**
     * Returns one of the DATATYPE_ constants, not a PullToRefreshBase.Mode value.
     */
    protected int getPullToRrefreshMode()
    {
        return currentDataType;
    }
    
    /**
     * Empty here; both gesture handlers call it only after updating the page and type.
     */
    @Override
    public void requestData()
    {
    }
    
    protected int getAssetTestFileID()
    {
        return 0;
    }
    
    @Override
    protected String parseRequestData(String data, int dataType)
    {
        return null;
    }
    
    /**
     * getPageNumKey supplies the "pageSize" key and getPageSizeKey the "curPage" key, so each key
     * still gets its matching value: with defaults the map is pageSize="10", curPage="1", both as
     * strings.
     */
    protected Map<String, Object> getBodyRequestParams()
    {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put(getPageNumKey(), String.valueOf(pageSize));
        paramMap.put(getPageSizeKey(), String.valueOf(pageNum));
        return paramMap;
    }
    
    protected String getPageNumKey()
    {
        return "pageSize";
    }
    
    protected String getPageSizeKey()
    {
        return "curPage";
    }
    
    protected void nextPage()
    {
        pageNum++;
    }
    
    protected void initPage()
    {
        pageNum = 1;
    }
    
    /**
     * Changes what later requests send as pageSize; the page counter is not reset.
     */
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }
    
    public int getPageSize()
    {
        return pageSize;
    }
    
    private OnPullRefreshHolderListenerImpl listener;
    
    /**
     * @param listener
     *            the listener to set
     */
    public void setPullRefreshListener(OnPullRefreshHolderListenerImpl listener)
    {
        this.listener = listener;
    }
    
    /**
     * The raw string is wrapped as {"resultMsg": data} for the listener. With no listener set,
     * only the refresh animation ends and the pull mode is left as it was.
     */
    public void onDualSuccess(String data)
    {
        if (holder != null)
        {
            holder.getPullTorefreshListView().onRefreshComplete();
        }
        if (listener != null)
        {
            try
            {
                JSONObject json = new JSONObject();
                json.put("resultMsg", data);
                listener.onRefreshSuccess(json, currentDataType);
            }
            catch (JSONException e)
            {
                LogUtils.logDebug(TAG, e);
            }
            
            // When the listener reports no more data, only pull-down stays enabled, so no further
            // pull-up request can start; otherwise both directions are enabled. This runs even if
            // building the JSON failed.
            if (holder != null && !listener.isRefreshMore())
            {
                holder.getPullTorefreshListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            else if (holder != null)
            {
                holder.getPullTorefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }
    
    public void onDualSuccess(BaseNetEntity mEntity)
    {
    }
    
    public void onDualFail(String errorInfo)
    {
        // Undoes the pull-up increment so the next pull-up retries the same page; e.g. a failed
        // request for page 3 leaves pageNum at 2. The pageNum > 1 check means it never drops below
        // 1.
        if (currentDataType == DATATYPE_PULLUP && pageNum > 1)
        {
            pageNum--;
        }
        if (holder != null)
        {
            holder.getPullTorefreshListView().onRefreshComplete();
        }
        if (listener != null)
        {
            listener.onRefreshFail(errorInfo);
        }
    }
}
