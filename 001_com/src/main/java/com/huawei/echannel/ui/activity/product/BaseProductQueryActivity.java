/*
 * Provides the shared paged product query screen: a pull-to-refresh list whose rows come from
 * IProductService results delivered to vhandler, plus an optional search box with stored history.
 * onCreate builds the list and calls the subclass initViews. It then wires the pull listeners and,
 * when isSearch is set and edtSearch exists, the history and key listeners. Each request goes
 * through findData with a page number string; the pull listeners and modeReset set mode and
 * currentPage first. vhandler later reads mode to either replace the adapter or append to it, and
 * an empty page in append mode undoes the page step.
 */
package com.huawei.echannel.ui.activity.product;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.ProductInfo;
import com.huawei.echannel.model.ProductList;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.network.service.IProductService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.adapter.DataQueryAdapter;
import com.huawei.echannel.ui.adapter.SearchHistoryAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProductQueryActivity extends BasicActivity {

    protected static final int CN_REQUESTCODE = 1002;
    /**
     * Tag under which this screen's search history is stored, queried and cleared in
     * CommonDBHelper.
     */
    protected static final String SEARCHTYPE = "2";

    protected ListView listView;
    /**
     * 按名称查询
     */
    protected EditText edtSearch = null;
    protected HeadView mHeadView = null;
    protected IProductService iProductService;

    public ProductInfo productInfo;

    /**
     * Set by a subclass after it runs a search; the next tap on edtSearch only clears it instead
     * of reopening the history list.
     */
    protected boolean isSearching = false;

    protected List<SearchHistoryInfo> searchHistoryVOs;

    private SearchHistoryAdapter searchAdapter;
    protected ListView searchHistoryLv;

    protected String productName;

    protected ListPopupWindow mListPopupWindow;

    protected String productType;
    protected String productLine;

    // 整个搜索结果集
    protected List<ProductInfo> productList;

    protected String text_txtnum;
    protected String text_txtname;
    protected String text_txt_sla;

    protected MultifunctionListView pullToRefreshListView;
    /**
     * Read in onCreate after initViews; the history and search listeners are bound only when this
     * is true and edtSearch exists.
     */
    protected boolean isSearch;

    /**
     * True from a pull request until vhandler handles its result; subclasses may read it to hold
     * back input meanwhile.
     */
    protected boolean isRefresh = false;

    /**
     * 1-based page number sent as a string to findData; pull-up raises it and an empty appended
     * page lowers it back.
     */
    protected int currentPage = 1;

    protected DataQueryAdapter adapter;
    // mode=1为上拉追加数据，=0为重置数据
    private static final int MODE_APPEND = 1;
    private static final int MODE_RESET = 0;

    /**
     * Decides whether the next result replaces the list or is appended to it. The pull listeners
     * and modeReset() set it before each request; modeReset() also restarts paging at page 1.
     */
    private int mode = MODE_RESET;

    public abstract void setItemClickListener(View view, ProductInfo po);

    public abstract void setText(ProductInfo po, TextView... text);

    public abstract void initViews();

    protected abstract void bindPopWindowListener();

    protected abstract void bindEnterKeyListener();

    protected abstract void findData(String... serachText);

    /**
     * Default ignores the refresh flag and delegates to the one-argument form; subclasses override
     * it to pass the flag on.
     */
    protected void findData(boolean isRefresh, String... serachText) {
        findData(serachText);
    }

    /**
     * Called from onCreate only in search mode, after bindSearchHistory.
     */
    protected void bindListener() {
        bindPopWindowListener();
        bindEnterKeyListener();
        bindEditSerchListener();
    }

    private void bindEditSerchListener() {
        // A tap right after a search just consumes isSearching, so the history list does not pop
        // back over the new results; otherwise the history is shown if it has entries.
        edtSearch.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                if(isSearching){
                    isSearching = false;
                }else{
                    if (null != searchHistoryVOs && !searchHistoryVOs.isEmpty()) {
                        if(searchHistoryLv.getVisibility()!=View.VISIBLE){
                            searchHistoryLv.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        });
    }

    /**
     * 请求执行成功之后调用的监听事件
     * 
     */
    protected Handler vhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Ends the pull indicator for every result, then clears isRefresh so input is no
            // longer held back.
            pullToRefreshListView.onRefreshComplete();
            if(isRefresh){
                isRefresh = false;
            }
            ProductList resultList = (ProductList) msg.obj;
            // An empty page means different things per mode: on a reset the list is replaced with
            // an empty one and an error toast is shown; on an append the earlier currentPage++ is
            // undone, e.g. pulling up from page 2 asks for page 3, gets nothing, and currentPage
            // returns to 2, so the next pull asks for page 3 again.
            if (resultList == null || resultList.getResult() == null
                    || resultList.getResult().size() <= 0) {
                pullToRefreshListView.showEmptyView();
                if (isReset()) {
                    resetData(new ArrayList<ProductInfo>());
                    AppUtils.toast(context, R.string.query_request_error);
                } else {
                    currentPage--;
                    AppUtils.toast(context, R.string.no_more_data);
                }
            } else {
                refreshListData(resultList);
            }
            return false;
        }
    });

    /**
     * Hook run on every non-empty result before it is shown; it may replace the productList field,
     * which is what a reset then displays.
     */
    protected void handleResult(ProductList data){
        
    }
    
    private void bindListRefreshListener() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                // Pull-down always restarts from page 1 and replaces the list.
                mode = MODE_RESET;
                currentPage = 1;
                findData(true, String.valueOf(currentPage));
                isRefresh = true;
            }

            @Override
            public void onPullUpToRefresh() {
                // With nothing shown yet, a pull-up is treated as a fresh first-page load rather
                // than a request for page 2.
                if (null == productList || productList.isEmpty()) {
                    mode = MODE_RESET;
                    currentPage = 1;
                } else {
                    mode = MODE_APPEND;
                    currentPage++;
                }
                findData(true, String.valueOf(currentPage));
                isRefresh = true;
            }
        });
    }

    protected void bindSearchHistory() {
        // Reloads history from the database on each call, so calling this again after a save
        // refreshes the list; with no entries the list view is left as it is.
        searchHistoryVOs = CommonDBHelper.getInstance(this).querySearchHistory(SEARCHTYPE);
        if (null != searchHistoryVOs && !searchHistoryVOs.isEmpty()) {
            searchHistoryLv.setVisibility(View.VISIBLE);
            searchHistoryLv.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
            if (searchAdapter == null) {
                searchAdapter = new SearchHistoryAdapter(this, searchHistoryVOs);
                searchHistoryLv.setAdapter(searchAdapter);
            } else {
                searchAdapter.refreshData(searchHistoryVOs);
            }

            searchHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Index 0 does nothing; the last index clears all history of this type from
                    // the database and from memory; any other index runs its text as a new search
                    // from page 1 and saves it again. With five entries, index 4 clears and
                    // indexes 1 to 3 search.
                    if (position == 0) {

                    } else if (searchHistoryVOs.size() - 1 == position) {
                        searchHistoryLv.setVisibility(View.GONE);
                        CommonDBHelper.getInstance(BaseProductQueryActivity.this).clearSearchHistory(
                                SEARCHTYPE);
                        searchHistoryVOs.clear();
                    } else {
                        searchHistoryLv.setVisibility(View.GONE);
                        StatService.onEvent(BaseProductQueryActivity.this, "orderSearch", "orderSearch", true);
                        // Resets mode and page before findData so the result replaces the current
                        // list.
                        modeReset();
                        productName = searchHistoryVOs.get(position).getSearchContent();
                        edtSearch.setText(productName);
                        edtSearch.setSelection(productName.length());
                        findData(String.valueOf(currentPage));
                        CommonDBHelper.getInstance(BaseProductQueryActivity.this).saveSearchHistory(
                                searchHistoryVOs.get(position));
                    }
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pulllistview);
        currentPage = 1;
        modeReset();
        pullToRefreshListView = (MultifunctionListView) findViewById(R.id.lay_pulllistview);
        listView = pullToRefreshListView.getRefreshableView();
        // Pull is off by default; subclasses that page turn it on after super.onCreate.
        pullToRefreshListView.setPullToRefreshEnabled(false);
        // initViews must run before the isSearch check below, since a subclass may set isSearch,
        // iProductService and the search text there.
        initViews();
        bindListRefreshListener();
        if (edtSearch != null && isSearch) {
            bindSearchHistory();
            bindListener();
        }

    }

    private void refreshListData(ProductList data) {
        // The field is set to the raw result first so handleResult can read or replace it;
        // resetData then shows the field, while appendData adds the raw result.
        productList = data.getResult();
        handleResult(data);
		if(!isReset()){
			appendData(data.getResult());
		}else{
			resetData(productList);
		}
    }

    protected void resetData(List<ProductInfo> productList) {
        // Each reset builds a fresh adapter, so the old rows and the previous adapter are dropped.
        adapter = new DataQueryAdapter(productList, this);
        listView.setAdapter(adapter);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void appendData(List<ProductInfo> productList) {
        // The adapter must already exist; pull-up only chooses append once productList holds
        // results, and a list is created here if the adapter holds none.
        if(adapter.getProductList() == null){
            adapter.setProductList(new ArrayList<ProductInfo>());
        }
        adapter.getProductList().addAll(productList);
        
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        Log.i("aaaaaaaaaa", "aaaaaaa:"+adapter.getProductList().size());
    }

    /**
     * Default hides the per-row image; subclasses override it to show the image.
     */
    public void setNextImgVisible(ImageView img){
        img.setVisibility(View.GONE);
    }
    /**
     * 是否清除掉之前的数据
     */
    public boolean isReset(){
        return mode == MODE_RESET;
    }
    
    /**
     * Used before any request whose result should replace the list rather than extend it.
     */
    public void modeReset(){
        mode = MODE_RESET;
        currentPage = 1;
    }
    
}
