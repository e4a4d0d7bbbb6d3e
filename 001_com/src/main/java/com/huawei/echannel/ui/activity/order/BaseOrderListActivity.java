/*
 * Shows a paged, pull-to-refresh list of orders whose rows are drawn by an adapter that a subclass
 * supplies. The query filters live in fields and in one shared bodyParams map, and each findData
 * variant copies the fields into the map before it calls the order service. Pull-down asks for
 * page 1 in reset mode and pull-up asks for the next page in append mode. Results come back as
 * messages on vhandler, which either replaces the list or adds to it. Tapping a row opens a detail
 * screen whose result code updates that row's interest flag, a broadcast with the evaluate action
 * reloads the list, and touches are swallowed while isRefresh is set.
 */
package com.huawei.echannel.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.model.OrderList;
import com.huawei.echannel.network.error.CommonHttpErrorHandler;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表基类
 */
public abstract class BaseOrderListActivity extends BasicActivity
{

    /**
     * Mode value meaning the next result replaces the whole list and its adapter.
     */
    private static final int          MODE_RESET  = 0;
    
    /**
     * Bound in initView to R.id.search_history and left protected for subclasses; nothing else in
     * this class reads it.
     */
    protected ListView                searchHistoryLv;
    
    /**
     * Mode value meaning the next result is added to the end of the rows already shown.
     */
    private static final int          MODE_APPEND = 1;
    
    private MultifunctionListView     pullToRefreshListView;
    
    private IOrderService             orderService;
    
    private ListView                  listView;
    
    private BaseAdapter               adapter;
    
    private Context                   context;
    
    /**
     * orderList index of the last tapped row. setOnRefresh sets it to -1 so that onActivityResult
     * skips the row update after a reload.
     */
    private int                       itemIndex   = 0;
    
    /**
     * Pixel top of the tapped row's view, used by updateData to put the row back at the same
     * height.
     */
    private int                       listTop;
    
    /**
     * Current filter values, written by setParams and copied into bodyParams before every query.
     */
    private String                    fuzzyCondition, poStatus, submitDateFrom,
            submitDateTo, interest;
    
    private String                    exception;
    
    /**
     * Set only by the two-argument setParams and sent only by findData().
     */
    private boolean                   isMyorder;
    
    /**
     * Either MODE_RESET or MODE_APPEND; it decides how refreshListData and the error handler treat
     * the next reply.
     */
    private int                       mode        = MODE_RESET;
    
    /**
     * One-based page number sent as curPage. Pull-up increments it, and the error handler steps it
     * back in append mode.
     */
    private int                       currentPage = 1;
    // 记录ListView是否处于刷新中
    boolean                           isRefresh   = false;
    
    /**
     * Rows now shown. It stays null until the first reply unless getOrderList creates it, and
     * appendData adds to it in place.
     */
    private List<OrderInfo>           orderList;
    
    /**
     * A single map reused by every query, so a key written by one variant, such as pageSize from
     * findData(boolean), stays in it for later calls of the other variants.
     */
    private Map<String, String>       bodyParams  = new HashMap<String, String>();
    
    /**
     * When true, findData(boolean) sends no request while fuzzyCondition is empty.
     */
    protected boolean                 isSearchRefresh = false;
    
    /**
     * Result code from the detail screen that marks the row's interest as "Y".
     */
    private static final int          CN_RESULTCODE = 1;
    
    /**
     * Request code for the detail screen, checked in onActivityResult.
     */
    private static final int          CN_REQUESTCODE = 3;
    
    /*
     * list项点击监听类
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
                                    {
                                        
                                        // Records which row was tapped and where it sat, then
                                        // opens its detail screen for a result.
                                        @Override
                                        public void onItemClick(
                                                AdapterView<?> parent,
                                                View view, int position, long id)
                                        {
                                            // The adapter position is one more than the orderList
                                            // index, which updateData reverses with itemIndex + 1.
                                            // For example, tapping position 3 opens orderList item
                                            // 2.
                                            itemIndex = position - 1;
                                            listTop = view.getTop();
                                            // Empty hook here; a subclass can override it to act
                                            // before the detail screen opens.
                                            getIntentDetailStat();
                                            Intent intent;
                                            
                                            Class<?> OrderDetailActivityClass;
                                            
                                            // The login region decides which detail screen class
                                            // is opened.
                                            if (AppPreferences.isLoginInChina())
                                            {
                                                OrderDetailActivityClass = OrderDetailActivity.class;
                                            }
                                            else
                                            {
                                                OrderDetailActivityClass = HWOrderDetailActivity.class;
                                            }
                                            
                                            intent = new Intent(context,
                                                    OrderDetailActivityClass);
                                             // The tapped order's agreement number and creation
                                             // date are passed as extras. getOrderList returns the
                                             // same list here because orderList is already filled.
                                             intent.putExtra("hwContractNO",
                                             orderList.get(itemIndex).getAgreementNumber());
                                             intent.putExtra("creationDate",
                                                 getOrderList().get(itemIndex).getCreationDate());
                                            // Started for a result so that onActivityResult can
                                            // update this row when the detail screen closes.
                                            startActivityForResult(intent,
                                                    CN_REQUESTCODE);
                                        }
                                    };
    
    // 注册广播接收器
    private EvaluateBroadcastReceiver mEvaluateBroadcastReceiver;
    
    // 广播接收器
    private class EvaluateBroadcastReceiver extends BroadcastReceiver
    {
        /**
         * Only the evaluate action triggers a reload; any other action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("com.huawei.echannel.action.broadcastreceiver.evaluate".equals(action))
            {
                setOnRefresh();
            }
        }
    }
    
    /**
     * 注册广播接收器
     */
    public void registerEvaluateBroadcastReceiver()
    {
        // The null check keeps repeated onResume calls from registering a second receiver.
        // unregister clears the field, so a later resume registers again.
        if (mEvaluateBroadcastReceiver == null)
        {
            mEvaluateBroadcastReceiver = new EvaluateBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.huawei.echannel.action.broadcastreceiver.evaluate");
            registerReceiver(this.mEvaluateBroadcastReceiver, filter);
        }
    }
    
    /**
     * 注销广播接收器
     */
    public void unregisterEvaluateBroadcastReceiver()
    {
        // Guarded so that finish followed by onDestroy unregisters only once.
        if (mEvaluateBroadcastReceiver != null)
        {
            unregisterReceiver(mEvaluateBroadcastReceiver);
            mEvaluateBroadcastReceiver = null;
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // The receiver is registered on every resume but removed only in finish or onDestroy, so
        // the list also refreshes while it is in the background.
        registerEvaluateBroadcastReceiver();
    }
    
    @Override
    protected void onDestroy()
    {
        unregisterEvaluateBroadcastReceiver();
        super.onDestroy();
    }
    
    /**
     * Unregisters as soon as the screen closes rather than waiting for onDestroy, whose call then
     * does nothing.
     */
    @Override
    public void finish()
    {
        unregisterEvaluateBroadcastReceiver();
        super.finish();
    }
    
    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pulllistview);
        context = this;
        currentPage = 1;
        mode = MODE_RESET;
        // orderList is still null here, so getAdapter must accept null. resetData later replaces
        // this adapter, but appendData notifies it if an append reply comes first.
        adapter = getAdapter(orderList);
        initView();
        bindListener();
        // Besides the base error handling, clears isRefresh so that dispatchTouchEvent lets
        // touches through again.
        MPHttpErrorHandler errorHandler = new CommonHttpErrorHandler(this,
                pullToRefreshListView)
        {
            @Override
            protected void handleErrorMessage(Message msg)
            {
                super.handleErrorMessage(msg);
                if (isRefresh)
                {
                    isRefresh = false;
                }
                // A failed next-page request steps the page counter back so the same page is
                // asked for again.
                if (!isReset() && currentPage > 1)
                {
                    // For example, a failed request for page 3 sets currentPage back to 2, and the
                    // next pull-up asks for page 3 again.
                    currentPage--;
                }
            }
        };
        // vhandler is a field initializer, so it already exists when onCreate runs.
        orderService = new OrderService(this, errorHandler, vhandler);
        // Seeds the filter keys from the fields, and setParams reads the same values back into the
        // fields.
        bodyParams.put("fuzzyCondition",
                fuzzyCondition);
        bodyParams.put("poStatus", poStatus);
        bodyParams.put("submitDateFrom",
                submitDateFrom);
        bodyParams.put("submitDateTo", submitDateTo);
        bodyParams.put("exception", exception);
        bodyParams.put("interest", interest);
        setParams(bodyParams);
    }
    
    /**
     * 初始化头部标题
     * 
     * @param headView
     *            标题
     * @see HeadView
     */
    @Override
    protected void initHeadView(HeadView headView)
    {
        super.initHeadView(headView);
        headView.setTitleText(R.string.text_order_query);
    }
    
    /**
     * listView is the inner ListView of the pull-to-refresh widget; adapters and item clicks go to
     * it, not to the wrapper.
     */
    private void initView()
    {
        pullToRefreshListView = (MultifunctionListView) findViewById(R.id.lay_pulllistview);
        listView = pullToRefreshListView.getRefreshableView();
        searchHistoryLv = (ListView) findViewById(R.id.search_history);
    }
    
    /**
     * 设置监听器
     */
    private void bindListener()
    {
        // Both pull directions set the page and mode first, then mark isRefresh and send a request
        // flagged as a refresh.
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
                {
                    
                    @Override
                    public void onPullDownToRefresh()
                    {
                        mode = MODE_RESET;
                        currentPage = 1;
                        isRefresh = true;
                        findData(true);
                    }
                    
                    @Override
                    public void onPullUpToRefresh()
                    {
                        // With no rows shown, pull-up loads page 1 in reset mode instead of asking
                        // for page 2.
                        if (orderList == null || orderList.isEmpty())
                        {
                            mode = MODE_RESET;
                            currentPage = 1;
                        }
                        else
                        {
                            // For example, with page 2 shown, pull-up sets append mode and asks
                            // for curPage 3.
                            mode = MODE_APPEND;
                            currentPage++;
                        }
                        isRefresh = true;
                        findData(true);
                    }
                });
        listView.setOnItemClickListener(itemClickListener);
    }
    
    /**
     * queryOrderList 查询列表
     */
    protected void findData()
    {
        // This variant alone sends the isMyorder flag. It sets no pageSize, so any value an
        // earlier findData(boolean) call left in the map goes along.
        bodyParams.put("curPage", currentPage + "");
        bodyParams.put("fuzzyCondition",
                fuzzyCondition);
        bodyParams.put("poStatus", poStatus);
        bodyParams.put("submitDateFrom",
                submitDateFrom);
        bodyParams.put("submitDateTo", submitDateTo);
        bodyParams.put("exception", exception);
        bodyParams.put("interest", interest);
        orderService.queryOrderList(bodyParams, isMyorder);
    }
    
    protected void findData2()
    {
        // Same map update as findData(), but the service is called without the isMyorder flag.
        bodyParams.put("curPage", currentPage + "");
        bodyParams.put("fuzzyCondition",
                fuzzyCondition);
        bodyParams.put("poStatus", poStatus);
        bodyParams.put("submitDateFrom",
                submitDateFrom);
        bodyParams.put("submitDateTo", submitDateTo);
        bodyParams.put("exception", exception);
        bodyParams.put("interest", interest);
        orderService.queryOrderList(bodyParams);
    }
    
    /**
     * 包含刷新标志的查询方法
     * 
     * @param isRefresh
     *            刷新标志
     */
    protected void findData(boolean isRefresh)
    {
        bodyParams.put("curPage", currentPage + "");
        bodyParams.put("fuzzyCondition",
                fuzzyCondition);
        bodyParams.put("poStatus", poStatus);
        bodyParams.put("submitDateFrom",
                submitDateFrom);
        bodyParams.put("submitDateTo", submitDateTo);
        bodyParams.put("exception", exception);
        bodyParams.put("interest", interest);
        // Page size is fixed at 10 only in this variant.
        bodyParams.put("pageSize", "10");
        if (isSearchRefresh)
        {
            // In search mode an empty keyword sends no request. It clears the refresh flag,
            // returns to page 1 in reset mode and stops the spinner, so the current rows stay on
            // screen.
            if (TextUtils.isEmpty(fuzzyCondition))
            {
                this.isRefresh = false;
                modeReset();
                pullToRefreshListView.onRefreshComplete();
            }
            else
            {
                // The parameter, not the field, is passed on: pulls pass true and setOnRefresh
                // passes false.
                orderService.queryOrderList(isRefresh, bodyParams);
            }
        }
        else
        {
            orderService.queryOrderList(isRefresh, bodyParams);
        }
    }
    
    protected void findData(Map<String, String> paraMaps)
    {
        // The caller's map is sent as it is rather than bodyParams. setParams first keeps its
        // filters so that later page requests reuse them.
        setParams(paraMaps);
        orderService.queryOrderList(paraMaps);
    }
    
    /**
     * 设置查询条件
     * 
     * @param paraMaps
     *            查询条件
     */
    protected void setParams(Map<String, String> paraMaps)
    {
        // A missing key sets that filter to null.
        fuzzyCondition = paraMaps.get("fuzzyCondition");
        poStatus = paraMaps.get("poStatus");
        submitDateFrom = paraMaps.get("submitDateFrom");
        submitDateTo = paraMaps.get("submitDateTo");
        exception = paraMaps.get("exception");
        interest = paraMaps.get("interest");
    }
    
    protected void setParams(Map<String, String> paraMaps,boolean isMyOrder)
    {
        fuzzyCondition = paraMaps.get("fuzzyCondition");
        poStatus = paraMaps.get("poStatus");
        submitDateFrom = paraMaps.get("submitDateFrom");
        submitDateTo = paraMaps.get("submitDateTo");
        exception = paraMaps.get("exception");
        interest = paraMaps.get("interest");
        // Kept only for findData(), the one variant that sends it.
        isMyorder = isMyOrder;
    }
    
    /**
     * 刷新订单数据主入口
     * 
     * @param orderList
     */
    private void refreshListData(List<OrderInfo> orderList)
    {
        // The mode set before the request decides the path: reset replaces the rows and append
        // adds them.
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
     * 用新数据重置订单列表
     * 
     * @param orderList
     */
    private void resetData(List<OrderInfo> orderList)
    {
        // Takes the reply's list as orderList and builds a fresh adapter over it, so the earlier
        // rows are dropped.
        this.orderList = orderList;
        adapter = getAdapter(orderList);
        listView.setAdapter(adapter);
        if (null != adapter)
        {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 在现有订单列表基础上加载下一页订单
     * 
     * @param orderList
     */
    private void appendData(List<OrderInfo> orderList)
    {
        // Creates the list if no reset came first, then adds the new page in place and tells the
        // current adapter.
        if (null == this.orderList)
        {
            this.orderList = new ArrayList<OrderInfo>();
        }
        this.orderList.addAll(orderList);
        if (null != adapter)
        {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 数据更新
     * 
     * @param status
     * @param position
     */
    private void updateData(String status, int position)
    {
        // Rebuilds the adapter and restores the scroll. For example, itemIndex 4 and listTop 120
        // put list position 5 at 120 pixels from the top.
        refreshOrderStatus(status, position);
        adapter = getAdapter(orderList);
        listView.setAdapter(adapter);
        listView.setSelectionFromTop(itemIndex + 1, listTop);
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 刷新详细页面传递回来的订单关注状态并对原订单列表进行更新
     * 
     * @param status
     *            订单关注状态
     * @param position
     *            刷新的列表的位置
     */
    protected void refreshOrderStatus(String status, int position)
    {
        // position must be a valid orderList index; the status replaces that order's interest
        // value.
        orderList.get(position).setInterest(status);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // itemIndex -1 after a reload skips the update. Result 1 sets "Y", 0 sets "N", and any
        // other code leaves the row as it is.
        if (requestCode == CN_REQUESTCODE && itemIndex >= 0)
        {
            if (resultCode == CN_RESULTCODE)
            {
                updateData("Y", itemIndex);
            }
            else if (resultCode == 0)
            {
                updateData("N", itemIndex);
            }
        }
    }
    
    /**
     * Empty by default; called from the item click before the intent is built.
     */
    protected void getIntentDetailStat()
    {
    }
    
    /**
     * Called with null in onCreate and with the current list in resetData and updateData.
     */
    protected abstract BaseAdapter getAdapter(List<OrderInfo> orderList);
    
    public boolean isReset()
    {
        return MODE_RESET == mode;
    }
    
    public void modeReset()
    {
        mode = MODE_RESET;
        currentPage = 1;
    }
    
    /**
     * Creates the service on first use with a plain error handler. Unlike the one built in
     * onCreate, it neither clears isRefresh nor steps currentPage back.
     */
    public IOrderService getService()
    {
        if (null == orderService)
        {
            orderService = new OrderService(this, new CommonHttpErrorHandler(
                    this, pullToRefreshListView), vhandler);
        }
        return orderService;
    }
    
    /**
     * Never returns null: an empty list is created and kept when none exists.
     */
    public List<OrderInfo> getOrderList()
    {
        if (null == orderList)
        {
            orderList = new ArrayList<OrderInfo>();
        }
        return orderList;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // 当列表处于刷新中，屏蔽其他点击事件的响应
        if (isRefresh)
        {
            // Returning true consumes every touch. The flag is cleared by the success message, the
            // error handler or the empty-search branch of findData(boolean).
            return true;
        }
        else
        {
            return super.dispatchTouchEvent(ev);
        }
    }
    
    // 更新首页刷新
    public void setOnRefresh()
    {
        // Reloads page 1 in reset mode; findData(false) passes false as the refresh flag.
        modeReset();
        currentPage = 1;
        // The clicked index no longer matches the reloaded rows.
        itemIndex = -1;
        isRefresh = true;
        findData(false);
    }
    
    /**
     * Receives the order service replies; only message 10002 is handled, and false is always
     * returned.
     */
    private Handler    vhandler = new Handler(new Handler.Callback()
                                {
                                    
                                    @Override
                                    public boolean handleMessage(Message msg)
                                    {
                                        int what = msg.what;
                                        
                                        switch (what)
                                        {
                                        case 10002:
                                            
                                            // 停止刷新，刷新标志位还原
                                            pullToRefreshListView
                                                    .onRefreshComplete();
                                            if (isRefresh)
                                            {
                                                isRefresh = false;
                                            }
                                            
                                            OrderList resultList = (OrderList) msg.obj;
                                            // A reply with at least one order goes to
                                            // refreshListData, which resets or appends by mode.
                                            if (resultList != null
                                                    && resultList.getResult() != null
                                                    && resultList.getResult()
                                                            .size() > 0)
                                            {
                                                refreshListData(resultList
                                                        .getResult());
                                            }
                                            else
                                            {
                                                // An empty reply in reset mode clears the rows and
                                                // shows the query error toast. In append mode it
                                                // keeps the rows and shows the no-more-data toast.
                                                pullToRefreshListView.showEmptyView();
                                                if(isReset())
                                                {
                                                    resetData(new ArrayList<OrderInfo>());
                                                    AppUtils.toast(context,R.string.query_request_error);
                                                }
                                                else
                                                {
                                                    AppUtils.toast(context,R.string.no_more_data);
                                                }
                                            } 
                                        default:
                                            break;
                                        }
                                        return false;
                                    }
                                });
    
}
