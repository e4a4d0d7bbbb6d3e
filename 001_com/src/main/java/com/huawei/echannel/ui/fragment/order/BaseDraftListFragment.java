/*
 * Abstract paged list of drafts inside a pull-to-refresh view, where a subclass only supplies the
 * adapter for the current draft list. onCreateView builds the view, wires the listeners, and
 * creates a DraftService that sends results to vhandler and errors to a CommonHttpErrorHandler
 * subclass; it then queries page 1. Pull-down sets reset mode and page 1, while pull-up moves to
 * append mode and the next page, or falls back to reset when nothing is loaded yet. vhandler then
 * either replaces orderList and rebuilds the adapter, or appends to orderList and notifies the
 * adapter. The mode, currentPage and isRefresh fields are shared by the listeners, the error
 * handler and vhandler, and together describe the one pending request.
 */
package com.huawei.echannel.ui.fragment.order;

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
import com.huawei.echannel.model.DraftInfo;
import com.huawei.echannel.model.DraftList;
import com.huawei.echannel.network.error.CommonHttpErrorHandler;
import com.huawei.echannel.network.service.impl.DraftService;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public abstract class BaseDraftListFragment extends Fragment
{

    public static final int CN_RESULTCODE = 1;

    /**
     * Request code passed to startActivityForResult when a row is clicked.
     */
    public static final int CN_REQUESTCODE = 3;

    private static final int MODE_RESET = 0;

    private static final int MODE_APPEND = 1;

    /**
     * Decides what vhandler does with a page: MODE_RESET replaces the rows and MODE_APPEND adds to
     * them; it also picks which toast an empty result shows.
     */
    private int mode = MODE_RESET;

    protected DraftService draftService;

    /**
     * One-based page number, sent as a string with each query; pull-up raises it before the
     * request, and a failed append request takes it back.
     */
    protected int currentPage = 1;

    /**
     * The click handler stores the ListView position minus one, e.g. position 3 is stored as 2.
     */
    protected int itemIndex = 0;

    /**
     * Draft number filter sent with every query; it starts empty and is replaced only through
     * setParams.
     */
    protected String draftNO = "";

    /**
     * Top pixel offset of the clicked row, kept so that updateData can put the row back at the
     * same place.
     */
    private int listTop;

    private ListView listView;

    private BaseAdapter adapter;

    private Context context;

    private Intent mIntent;

    /**
     * Current rows; null until the first reset result or a getOrderList call. resetData adopts the
     * response list itself, and appendData adds into it.
     */
    private List<DraftInfo> orderList;

    private MultifunctionListView pullToRefreshListView;

    protected abstract BaseAdapter getAdapter(List<DraftInfo> draftList);

    /**
     * When false, getDatas skips the first query that onCreateView would otherwise send.
     */
    public boolean isFindData = true;

    /**
     * Cleared by findData() and findInterestData(); the pull variant findData(boolean) leaves it
     * unchanged.
     */
    public boolean isFristFind = true;

    /**
     * Set by both pull listeners and cleared by vhandler or the error handler; while it is true,
     * row clicks are ignored.
     */
    public boolean isRefresh = false;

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
        // After the shared error handling this ends a pending pull and, for an append request,
        // steps the page back, e.g. a failed request for page 3 returns currentPage to 2 so the
        // next pull-up asks for 3 again.
        MPHttpErrorHandler handler = new CommonHttpErrorHandler(getActivity(), pullToRefreshListView)
        {
            @Override
            protected void handleErrorMessage(Message mg)
            {
                super.handleErrorMessage(mg);
                if (isRefresh)
                {
                    isRefresh = false;
                    if (mode == MODE_APPEND)
                        currentPage--;
                }
            }
        };
        // The service needs both handlers; vhandler is a field initialised with the fragment, so
        // it already exists here.
        draftService = new DraftService(getActivity(), handler, vhandler);
        // Runs setParams with the current draftNO before the first query, so a subclass override
        // of setParams takes effect first.
        setParams(draftNO);
        getDatas();
        return view;
    }

    protected void getDatas()
    {
        if (isFindData)
        {
            findData();
        }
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
                // Marks a pull in progress, which blocks row clicks and lets the error handler
                // undo an append page step.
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
                    // Saved together with the row's top offset, which updateData uses to scroll
                    // back to this row.
                    itemIndex = position - 1;
                    listTop = view.getTop();
                    StatService.onEvent(getActivity(), "Quote Detatils", "Quote Detatils", true);
                    // getIntent is called with the stored mIntent and its return value is
                    // launched, so a subclass that overrides getIntent can supply the Intent for
                    // the clicked row.
                    startActivityForResult(getIntent(mIntent), CN_REQUESTCODE);
                }
            }
        });
    }

    /**
     * Stores the given Intent in mIntent and returns it unchanged.
     */
    protected Intent getIntent(Intent intent)
    {
        this.mIntent = intent;
        return intent;
    }

    public void find()
    {
        findData();
    }

    /**
     * Same paging and draftNO as findData, but sent through queryConcerDraftList.
     */
    protected void findInterestData()
    {
        draftService.queryConcerDraftList(draftNO, currentPage + "");
        isFristFind = false;
    }

    protected void findData()
    {
        draftService.queryDraftList(draftNO, currentPage + "");
        isFristFind = false;

    }

    /**
     * Used by both pull listeners; it sends the same query as findData() but leaves isFristFind
     * unchanged.
     */
    protected void findData(boolean isRefresh)
    {
        draftService.queryDraftList(draftNO, currentPage + "");
    }

    /**
     * Calls setParams with the current draftNO, so a subclass override of setParams runs before
     * the page is queried.
     */
    protected void findData(Map<String, String> map)
    {
        setParams(draftNO);
        draftService.queryDraftList(draftNO, currentPage + "");
    }

    protected void setParams(String draftNO)
    {
        this.draftNO = draftNO;
    }

    private Handler vhandler = new Handler(new Handler.Callback()
    {
        @SuppressWarnings("unchecked")
        public boolean handleMessage(Message msg)
        {

            // Only message code 11001 is handled; other codes fall through, and false is returned
            // in every case.
            if (msg.what == 11001)
            {
                // 刷新文字
                pullToRefreshListView.onRefreshComplete();
                if (isRefresh)
                    isRefresh = false;
                DraftList resultList = (DraftList) msg.obj;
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
                        resetData(new ArrayList<DraftInfo>());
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
    private void refreshListData(List<DraftInfo> orderList)
    {
        // The mode set by the last pull or load chooses between replacing and appending.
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
    private void resetData(List<DraftInfo> orderList)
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
    private void appendData(List<DraftInfo> newItems)
    {
        // Only the existing adapter is notified, so the new rows appear only if that adapter was
        // built over this same orderList instance.
        if (orderList == null)
        {
            orderList = new ArrayList<DraftInfo>();
        }
        orderList.addAll(newItems);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Writes the status into one row, rebuilds and sets the adapter, then scrolls to itemIndex + 1
     * at listTop, undoing the minus one taken on click, e.g. stored index 2 scrolls to position 3.
     */
    private void updateData(String status, int position)
    {
        refreshOrderStatus(status, position);
        adapter = getAdapter(orderList);
        listView.setAdapter(adapter);
        listView.setSelectionFromTop(itemIndex + 1, listTop);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the interest flag of one row; orderList must be non-null and position must be inside
     * it.
     */
    protected void refreshOrderStatus(String status, int position)
    {
        orderList.get(position).setInterest(status);
    }

    public boolean isRefreshing()
    {
        return isRefresh;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    /**
     * True when the current or last request was a reset, which decides between replacing and
     * appending the rows.
     */
    public boolean isReset()
    {
        return (mode == MODE_RESET);
    }

    /**
     * Lazily creates a service with a plain CommonHttpErrorHandler when called before
     * onCreateView; that handler does not step the page back on failure.
     */
    @SuppressWarnings("unchecked")
    public DraftService getService()
    {
        if (draftService == null)
            draftService = new DraftService(getActivity(), new CommonHttpErrorHandler(context, pullToRefreshListView),
                    vhandler);
        return draftService;
    }

    /**
     * Never returns null; an empty list is created and kept on the first call.
     */
    public List<DraftInfo> getOrderList()
    {
        if (orderList == null)
        {
            orderList = new ArrayList<DraftInfo>();
        }
        return orderList;
    }
}
