/*
 * Abstract paged order list inside a pull-to-refresh view, where a subclass supplies the adapter
 * for the current orders. onCreateView wires the listeners, creates an OrderService that sends
 * results to vhandler and errors to a CommonHttpErrorHandler subclass, and loads default filters
 * into six filter fields through setParams. It then queries page 1 unless isFindData is false.
 * Every query copies the page number and the filter fields into the shared bodyParams map before
 * calling the service. Pull gestures set mode and currentPage, vhandler replaces or appends rows
 * according to mode, and onActivityResult writes a Y or N interest flag into the clicked row and
 * restores its scroll position.
 */
package com.huawei.echannel.ui.fragment.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.model.OrderList;
import com.huawei.echannel.network.error.CommonHttpErrorHandler;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
@SuppressWarnings("deprecation")
public abstract class BaseOrderListFragment extends Fragment
{

    /**
     * Result code from the launched screen that makes onActivityResult mark the clicked row Y.
     */
    protected static final int CN_RESULTCODE = 1;

    /**
     * Request code used when launching from a row click and checked again in onActivityResult.
     */
    protected static final int CN_REQUESTCODE = 3;

    protected static final int MODE_RESET = 0;

    protected static final int MODE_APPEND = 1;

    /**
     * Decides what vhandler does with a page: MODE_RESET replaces the rows and MODE_APPEND adds to
     * them; it also picks which toast an empty result shows.
     */
    protected int mode = MODE_RESET;

    protected IOrderService orderService;

    /**
     * One-based page number sent as curPage; pull-up raises it before the request, and a failed
     * append request past page 1 takes it back.
     */
    protected int currentPage = 1;

    /**
     * Stored as the ListView position minus one at click time, and used as the orderList index
     * that onActivityResult updates.
     */
    protected int itemIndex = 0;

    /**
     * Top pixel offset of the clicked row, which updateData uses to scroll the list back to the
     * same place.
     */
    protected int listTop;

    protected ListView listView;

    protected BaseAdapter adapter;

    protected Context context;

    /**
     * This field and the five below are filter values copied into every request; only setParams
     * assigns them.
     */
    protected String fuzzyCondition;

    protected String poStatus;

    protected String submitDateFrom;

    protected String submitDateTo;

    protected String exception;

    protected String interest;

    private Intent mIntent;

    /**
     * Current rows; null until the first reset result or a getOrderList call. resetData adopts the
     * response list itself, and appendData adds into it.
     */
    protected List<OrderInfo> orderList;

    protected MultifunctionListView pullToRefreshListView;

    protected abstract BaseAdapter getAdapter(List<OrderInfo> orderItems);

    public boolean isFindData = true;

    public boolean isFristFind = true;

    /**
     * Set by both pull listeners and cleared by vhandler or the error handler; while it is true,
     * row clicks are ignored.
     */
    protected boolean isRefresh = false;

    /**
     * One map reused for every query; each findData variant overwrites the same seven keys before
     * sending it.
     */
    protected Map<String, String> bodyParams = new HashMap<String, String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_pulllistview, null);
        context = this.getActivity();
        currentPage = 1;
        mode = MODE_RESET;
        // On the first creation orderList is still null, so getAdapter receives null here; this
        // adapter reaches the ListView only later, through resetData.
        adapter = getAdapter(orderList);
        initView(view);
        bindListener();
        // After the shared error handling this ends a pending pull; e.g. a failed append request
        // for page 3 returns currentPage to 2, while a failed reset request keeps page 1.
        MPHttpErrorHandler handler = new CommonHttpErrorHandler(getActivity(), pullToRefreshListView)
        {
            @Override
            protected void handleErrorMessage(Message mg)
            {
                super.handleErrorMessage(mg);
                if (isRefresh)
                {
                    isRefresh = false;
                    // A failed pull-up gives back its page so the next pull-up asks for it again.
                    if (!isReset() && currentPage > 1)
                        currentPage--;
                }
            }
        };
        // The service needs both handlers; vhandler is a field initialised with the fragment, so
        // it already exists here.
        orderService = new OrderService(getActivity(), handler, vhandler);
        // Default filters for the first load: empty fuzzy text, a fixed poStatus list and null for
        // the others, which HashMap stores so that setParams reads them back as null.
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("fuzzyCondition", "");
        paraMap.put("poStatus", "70,80,90");
        paraMap.put("submitDateFrom", null);
        paraMap.put("submitDateTo", null);
        paraMap.put("exception", null);
        paraMap.put("interest", null);
        setParams(paraMap);
        if (isFindData)
        {
            findData();
        }
        return view;
    }

    // 初始化化控件只要调用一次
    private void initView(ViewGroup view)
    {
        pullToRefreshListView = (MultifunctionListView) view.findViewById(R.id.lay_pulllistview);
        listView = pullToRefreshListView.getRefreshableView();

    }

    // 事件绑定只要绑定一次
    private void bindListener()
    {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2()
        {

            @Override
            public void onPullDownToRefresh()
            {
                // Reset mode and page 1 are set before the request, so the result replaces the
                // rows instead of being added to them.
                mode = MODE_RESET;
                currentPage = 1;
                findData(true);
                isRefresh = true;

            }

            @Override
            public void onPullUpToRefresh()
            {

                // With no rows loaded, a pull-up acts as a first load of page 1 in reset mode;
                // otherwise it asks for the next page in append mode, e.g. page 2 becomes 3.
                if (orderList == null || orderList.isEmpty())
                {
                    mode = MODE_RESET;
                    currentPage = 1;
                }
                else
                {
                    mode = MODE_APPEND;
                    currentPage++;
                }
                findData(true);
                isRefresh = true;
            }
        });
        // 第一个参数是与子条目对应的适配器,第二个view,是当前点击的条目对象（参数3是点击的item索引）
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (!isRefresh)
                {
                    itemIndex = position - 1;
                    listTop = view.getTop();
                    // getIntent is called with the stored mIntent and its return value is
                    // launched, so a subclass that overrides getIntent can supply the Intent for
                    // the clicked row.
                    startActivityForResult(getIntent(mIntent), CN_REQUESTCODE);
                }
            }
        });
    }

    protected Intent getIntent(Intent intent)
    {
        this.mIntent = intent;
        return intent;
    }

    public void find()
    {
        findData();
    }

    protected void findData()
    {
        // The page goes out as a string, e.g. page 2 is sent as "2", together with the current
        // filter fields.
        bodyParams.put("curPage", currentPage + "");
        bodyParams.put("fuzzyCondition", fuzzyCondition);
        bodyParams.put("poStatus", poStatus);
        bodyParams.put("submitDateFrom", submitDateFrom);
        bodyParams.put("submitDateTo", submitDateTo);
        bodyParams.put("exception", exception);
        bodyParams.put("interest", interest);
        orderService.queryOrderList(bodyParams);
        isFristFind = false;

    }

    /**
     * Used by both pull listeners; it passes the flag on to the two-argument queryOrderList and
     * leaves isFristFind unchanged.
     */
    protected void findData(boolean isRefresh)
    {
        bodyParams.put("curPage", currentPage + "");
        bodyParams.put("fuzzyCondition", fuzzyCondition);
        bodyParams.put("poStatus", poStatus);
        bodyParams.put("submitDateFrom", submitDateFrom);
        bodyParams.put("submitDateTo", submitDateTo);
        bodyParams.put("exception", exception);
        bodyParams.put("interest", interest);
        orderService.queryOrderList(isRefresh, bodyParams);
    }

    protected void findData(Map<String, String> map)
    {
        // The new filters are applied first so this query uses them; the page is left as it is, so
        // a caller wanting page 1 must set currentPage beforehand.
        setParams(map);
        bodyParams.put("curPage", currentPage + "");
        bodyParams.put("fuzzyCondition", fuzzyCondition);
        bodyParams.put("poStatus", poStatus);
        bodyParams.put("submitDateFrom", submitDateFrom);
        bodyParams.put("submitDateTo", submitDateTo);
        bodyParams.put("exception", exception);
        bodyParams.put("interest", interest);
        orderService.queryOrderList(bodyParams);
    }

    /**
     * Keys missing from map become null fields; map itself must not be null.
     */
    protected void setParams(Map<String, String> map)
    {
        this.fuzzyCondition = map.get("fuzzyCondition");
        this.poStatus = map.get("poStatus");
        this.submitDateFrom = map.get("submitDateFrom");
        this.submitDateTo = map.get("submitDateTo");
        this.exception = map.get("exception");
        this.interest = map.get("interest");
    }

    private Handler vhandler = new Handler(new Handler.Callback()
    {
        @SuppressWarnings("unchecked")
        public boolean handleMessage(Message msg)
        {

            // Only message code 10002 is handled; other codes fall through, and false is returned
            // in every case.
            if (msg.what == 10002)
            {
                // 刷新文字
                pullToRefreshListView.onRefreshComplete();
                if (isRefresh)
                    isRefresh = false;
                OrderList resultList = (OrderList) msg.obj;
                // A non-empty result goes to refreshListData. A null or empty result shows the
                // empty view; in reset mode it also clears the rows and shows the query error
                // toast, and in append mode it only shows the no-more-data toast and keeps the
                // loaded rows.
                if (resultList != null && resultList.getResult() != null && resultList.getResult().size() > 0)
                {
                    refreshListData(resultList.getResult());
                }
                else
                {
                    pullToRefreshListView.showEmptyView();
                    if (isReset())
                    {
                        resetData(new ArrayList<OrderInfo>());
                        AppUtils.toast(context, R.string.query_request_error);
                    }
                    else
                    {
                        AppUtils.toast(context, R.string.no_more_data);
                    }
                }

            }
            return false;
        }
    });

    /**
     * 刷新列表数据
     * @param orderList
     */
    private void refreshListData(List<OrderInfo> orderList)
    {
        if (isReset())
        {
            resetData(orderList);
        }
        else
        {
            appendData(orderList);
        }

    }

    /**
     * 重置数据
     * @param orderList
     */
    private void resetData(List<OrderInfo> orderList)
    {
        // Takes the given list without copying it, then builds and sets a new adapter so that the
        // ListView shows that list.
        this.orderList = orderList;
        adapter = getAdapter(orderList);
        listView.setAdapter(adapter);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 追加数据
     * @param newItems
     */
    private void appendData(List<OrderInfo> newItems)
    {
        // Only the existing adapter is notified, so the new rows appear only if that adapter was
        // built over this same orderList instance.
        if (orderList == null)
        {
            orderList = new ArrayList<OrderInfo>();
        }
        orderList.addAll(newItems);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Writes the status into one row, rebuilds the adapter, then scrolls to itemIndex + 1 at
     * listTop, e.g. a click at position 4 stores 3 and scrolls back to position 4.
     */
    private void updateData(String status, int position)
    {
        refreshOrderStatus(status, position);
        adapter = getAdapter(orderList);
        listView.setAdapter(adapter);
        listView.setSelectionFromTop(itemIndex + 1, listTop);
        adapter.notifyDataSetChanged();
    }

    protected void refreshOrderStatus(String status, int position)
    {
        // orderList must be non-null and position must be a valid index, or this throws.
        orderList.get(position).setInterest(status);
    }

    public boolean isRefreshing()
    {
        return isRefresh;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results for CN_REQUESTCODE update the list: CN_RESULTCODE marks the clicked row Y,
        // a cancelled result marks it N, and any other code leaves the row unchanged.
        if (requestCode == CN_REQUESTCODE)
        {
            if (resultCode == CN_RESULTCODE)
            {
                updateData("Y", itemIndex);
            }
            else if (resultCode == Activity.RESULT_CANCELED)
            {
                updateData("N", itemIndex);
            }

        }
    }

    public boolean isReset()
    {
        return (mode == MODE_RESET);
    }

    /**
     * Lazily creates a service with a plain CommonHttpErrorHandler when called before
     * onCreateView; that handler does not step the page back on failure.
     */
    @SuppressWarnings("unchecked")
    public IOrderService getService()
    {
        if (orderService == null)
            orderService = new OrderService(getActivity(), new CommonHttpErrorHandler(context, pullToRefreshListView),
                    vhandler);
        return orderService;
    }

    /**
     * Never returns null; an empty list is created and kept on the first call.
     */
    public List<OrderInfo> getOrderList()
    {
        if (orderList == null)
        {
            orderList = new ArrayList<OrderInfo>();
        }
        return orderList;
    }
}
