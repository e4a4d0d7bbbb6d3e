/*
 * Holds the paging state of a list pull-to-refresh request and passes it to the caller's handler
 * along with the request result. Before the task sends its result, a caller sets the total page
 * count and the refresh type, and sendMessage packs both into the Message.
 */
package com.huawei.mjet.widget.pulltorefresh.library.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;

public abstract class MPPullToRefreshTask<Result> extends BaseAsyncTask<Result> {

    /**
     * Stays 0 until setTotalPage is called; it is sent as arg1 of every result message.
     */
    private int totalPage = 0;
    
    /**
     * Defaults to 2 and is sent unchanged as arg2; the handler reads it to decide how to refresh
     * the list.
     */
    private int listViewRefreshType = 2;

    public MPPullToRefreshTask(Context context, String requestUrl, IHttpErrorHandler httpErrorHandler, Handler handler, int requestType) {
        super(context, requestUrl, httpErrorHandler, handler, requestType);
    }
    
    /**
     * Sends the request result to the handler, with the total page count in arg1
     * and the list view refresh type in arg2.
     */
    @Override
    protected void sendMessage(MPHttpResult result) {
        Handler handler = getHandler();
        if(handler != null) {
            // The Message is sent only when a handler exists, so without a handler the result is
            // dropped.
            Message message = new Message();
            message.what = getMessageWhat();
            message.obj = getRequestResult();
            message.arg1 = totalPage;
            message.arg2 = listViewRefreshType;
            handler.sendMessage(message);
        }
    }

    public void setListViewRefreshType(int listViewRefreshType) {
        this.listViewRefreshType = listViewRefreshType;
    }

    public int getListViewRefreshType() {
        return listViewRefreshType;
    }

    /**
     * 设置总页数
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * 获取总页数
     */
    public int getTotalPage() {
        return totalPage;
    }
}
