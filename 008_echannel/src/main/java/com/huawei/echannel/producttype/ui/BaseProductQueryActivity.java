/*
 * Shared screen logic for product lists. A subclass runs the query in findData, and the reply
 * arrives as a message to vHandler, which replaces or extends the adapter's list. Paging state
 * lives in mode and currentPage: modeReset selects page 1 with replacement, while a pull-up on a
 * non-empty list switches to append and advances the page. edtPtSearch is never assigned here, so
 * a subclass must set it before initListener runs. The search history ListView and its adapter
 * share one list object with searchHistoryVOs, so click positions index that list directly, title
 * and clear rows included.
 */
package com.huawei.echannel.producttype.ui;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.echannel.producttype.R;
import com.huawei.echannel.producttype.db.CommonDBHelper;
import com.huawei.echannel.producttype.model.ProductInfo;
import com.huawei.echannel.producttype.model.ProductList;
import com.huawei.echannel.producttype.model.SearchHistoryInfo;
import com.huawei.echannel.producttype.ui.adapter.DataQueryAdapter;
import com.huawei.echannel.producttype.ui.adapter.SearchHistoryAdapter;
import com.huawei.echannel.producttype.ui.widget.refreshlibray.PullToRefreshBase;
import com.huawei.echannel.producttype.ui.widget.refreshlibray.PullToRefreshListView;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表的基类：搜索头、搜索历史下拉、分页的下拉刷新列表和统一的结果处理；子类给出查询和每行的文字
 */
public abstract class BaseProductQueryActivity extends BasicActivity
{
    /** 本界面搜索历史的类别 */
    protected static final String SEARCHTYPE = "2";
    
    /** 上拉追加数据 */
    private static final int MODE_APPEND = 1;
    
    /** 重置数据 */
    private static final int MODE_RESET = 0;
    
    protected EditText edtPtSearch;
    
    protected ListView mPtSearchProHistoryLv;
    
    protected PullToRefreshListView mPtPullToRefreshListView;
    
    protected String mPtProductName;
    
    protected String mPtProductType;
    
    protected String mPtProductLine;
    
    /**
     * Read only in initListener and not set in this class, so its value must be in place before
     * that call; when true, saved history is shown as the screen opens.
     */
    protected boolean isPtSearch;
    
    /**
     * This class only ever clears it, in the box's click listener.
     */
    protected boolean isSearchingFlag = false;
    
    /**
     * Set when a pull starts a query and cleared when any reply arrives.
     */
    protected boolean isRefresh = false;
    
    /**
     * Page requested next, passed to findData as text. It starts at 1, and vHandler steps it back
     * by one when an appended page comes back empty.
     */
    protected int currentPage = 1;
    
    /**
     * The same list object that SearchHistoryAdapter extends with its title and clear rows, so
     * once the adapter is built its size counts those two rows.
     */
    protected List<SearchHistoryInfo> searchHistoryVOs;
    
    /**
     * Null until the first reply; resetData replaces it and appends go through its list.
     */
    private DataQueryAdapter adapter;
    
    private int mode = MODE_RESET;
    
    private LinearLayout contentRoot;
    
    /**
     * Starts a query; in every call made here params[0] is currentPage as text. The reply must
     * reach vHandler, which is where paging state is applied.
     */
    public abstract void findData(String... params);
    
    /**
     * Pull gestures use this form with true; the default ignores the flag.
     */
    public void findData(boolean isFresh, String... params)
    {
        findData(params);
    }
    
    /**
     * Fills one row. DataQueryAdapter passes the name, sla and num TextViews in that order, and
     * recycled rows arrive still showing the previous product's text.
     */
    public abstract void setText(ProductInfo po, TextView... text);
    
    /**
     * 请求结束后的处理：停止刷新，空的第一页清空列表，空的后续页提示没有更多数据，否则重置或追加
     */
    protected Handler vHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            // Clearing the refreshing state first lets the next pull start, even after an empty or
            // failed reply.
            mPtPullToRefreshListView.onRefreshComplete();
            isRefresh = false;
            ProductList resultList = (ProductList)msg.obj;
            // A failed request (null obj), a null result and an empty page all take this branch.
            if (resultList == null || resultList.getResult() == null || resultList.getResult().isEmpty())
            {
                mPtPullToRefreshListView.showEmptyView();
                if (isReset())
                {
                    // An empty adapter replaces the old rows, so a new search that finds nothing
                    // or fails does not leave earlier results on screen.
                    resetData(new ArrayList<ProductInfo>());
                    Toast.makeText(context, R.string.query_request_error, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Undoes the increment from onPullUpToRefresh but stays in append mode. With
                    // page 1 shown, a pull-up asks for page 2; if that comes back empty,
                    // currentPage returns to 1, and the next pull-up asks for page 2 again.
                    currentPage--;
                    Toast.makeText(context, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                }
            }
            else if (isReset())
            {
                resetData(resultList.getResult());
            }
            else
            {
                // Append mode is only set when adapter exists and has rows, so adapter is non-null
                // here. The new rows are added to its own list rather than installed through
                // setAdapter.
                adapter.getProductList().addAll(resultList.getResult());
                adapter.notifyDataSetChanged();
            }
            return false;
        }
    });
    
    /**
     * 先建好列表和历史列表，再由 genSearchHeadLayout 建搜索头，最后才会调用 initListener
     */
    @Override
    protected View createContentView()
    {
        contentRoot = (LinearLayout)View.inflate(this, R.layout.layout_pulllistview, null);
        mPtPullToRefreshListView = (PullToRefreshListView)contentRoot.findViewById(R.id.lay_pulllistview);
        mPtSearchProHistoryLv = (ListView)contentRoot.findViewById(R.id.search_history);
        // Pulling stays off until something calls setPullToRefreshEnabled(true).
        mPtPullToRefreshListView.setPullToRefreshEnabled(false);
        // contentRoot must already be assigned, because genSearchHeadLayout inflates against it;
        // index 0 puts the head above the list.
        contentRoot.addView(genSearchHeadLayout(), 0);
        return contentRoot;
    }
    
    /**
     * 搜索头，按布局里的高度放在列表上面
     */
    protected View genSearchHeadLayout()
    {
        // Inflating with contentRoot as parent but not attaching gives the view LayoutParams from
        // its layout, which addView then uses.
        return LayoutInflater.from(this).inflate(R.layout.layout_head_view, contentRoot, false);
    }
    
    @Override
    protected void initListener()
    {
        mPtPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh()
            {
                // A pull-down always reloads page 1 and replaces the list.
                modeReset();
                isRefresh = true;
                findData(true, String.valueOf(currentPage));
            }
            
            @Override
            public void onPullUpToRefresh()
            {
                // 还没有数据时上拉等于重新查第一页
                if (adapter == null || adapter.getProductList().isEmpty())
                {
                    modeReset();
                }
                else
                {
                    // Example: with page 1 shown, currentPage becomes 2 and that reply is
                    // appended.
                    mode = MODE_APPEND;
                    currentPage++;
                }
                isRefresh = true;
                findData(true, String.valueOf(currentPage));
            }
        });
        // Needs edtPtSearch to refer to the search box already.
        edtPtSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 刚搜索过时第一次点击只清掉标志，不弹出历史
                if (isSearchingFlag)
                {
                    isSearchingFlag = false;
                }
                else if (searchHistoryVOs != null && !searchHistoryVOs.isEmpty())
                {
                    mPtSearchProHistoryLv.setVisibility(View.VISIBLE);
                }
            }
        });
        if (isPtSearch)
        {
            bindOnSearchHistory();
        }
    }
    
    /**
     * 显示第"2"类的搜索历史：点击一行重新搜索它，最后一行清除全部历史
     */
    protected void bindOnSearchHistory()
    {
        // Reloads category SEARCHTYPE from CommonDBHelper on every call.
        searchHistoryVOs = CommonDBHelper.getInstance(this).querySearchHistory(SEARCHTYPE);
        if (searchHistoryVOs.isEmpty())
        {
            return;
        }
        mPtSearchProHistoryLv.setVisibility(View.VISIBLE);
        // The adapter inserts its title row at 0 and its clear row at the end of searchHistoryVOs
        // itself. With two saved searches, position 0 is the title, 1 and 2 are searches, and 3
        // clears.
        mPtSearchProHistoryLv.setAdapter(new SearchHistoryAdapter(this, searchHistoryVOs));
        mPtSearchProHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The title row does nothing and leaves the list open.
                if (position == 0)
                {
                    return;
                }
                mPtSearchProHistoryLv.setVisibility(View.GONE);
                if (position == searchHistoryVOs.size() - 1)
                {
                    // Empties both the stored history and the in-memory list, so later box clicks
                    // no longer reopen it.
                    CommonDBHelper.getInstance(BaseProductQueryActivity.this).clearSearchHistory(SEARCHTYPE);
                    searchHistoryVOs.clear();
                }
                else
                {
                    SearchHistoryInfo history = searchHistoryVOs.get(position);
                    // Re-running a saved search starts over at page 1 with replacement, places the
                    // cursor at the end of the text, and stores the entry again.
                    modeReset();
                    mPtProductName = history.getSearchContent();
                    edtPtSearch.setText(mPtProductName);
                    edtPtSearch.setSelection(mPtProductName.length());
                    findData(String.valueOf(currentPage));
                    CommonDBHelper.getInstance(BaseProductQueryActivity.this).saveSearchHistory(history);
                }
            }
        });
    }
    
    protected void resetData(List<ProductInfo> productList)
    {
        // The adapter keeps this exact list, so vHandler's later appends go into it.
        adapter = new DataQueryAdapter(productList, this);
        mPtPullToRefreshListView.getRefreshableView().setAdapter(adapter);
    }
    
    public boolean isReset()
    {
        return mode == MODE_RESET;
    }
    
    /**
     * 下一次结果替换列表，从第一页查起
     */
    public void modeReset()
    {
        mode = MODE_RESET;
        currentPage = 1;
    }
}
