/*
 * Callback for pull-refresh requests. Success is an empty hook here, and a failure shows a short
 * toast.
 */
package com.huawei.echannel.draftattend.network.request;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.echannel.draftattend.R;

import org.json.JSONObject;

/**
 * 下拉刷新请求的结果监听：子类从 resultMsg 取出一页数据并设置是否还有下一页
 */
public class OnPullRefreshHolderListenerImpl
{
    private Context context;
    
    /**
     * Whether another page can be loaded. It is only stored here and is read and written through
     * the accessors below.
     */
    private boolean isRefreshMore;
    
    public OnPullRefreshHolderListenerImpl(Context context)
    {
        this.context = context;
    }
    
    public void onRefreshSuccess(JSONObject jsonObject, int pullMode)
    {
    }
    
    /**
     * Shows the given message, or the query_request_service_error string when the message is null
     * or empty.
     */
    public void onRefreshFail(String message)
    {
        Toast.makeText(context, TextUtils.isEmpty(message) ? context.getString(R.string.query_request_service_error)
            : message, Toast.LENGTH_SHORT).show();
    }
    
    public boolean isRefreshMore()
    {
        return isRefreshMore;
    }
    
    public void setRefreshMore(boolean isRefreshMore)
    {
        this.isRefreshMore = isRefreshMore;
    }
}
