/*
 * Shows a paged list of orders that match a free-text search, on top of the base order-list
 * screen. The text comes in as an intent extra, is shown in the header's edit box and is searched
 * at once. A new search can start from the header icon, the keyboard's search action or a tap on a
 * stored history row. Each search resets paging, stores the text as history type "1", reloads the
 * history list and calls findData1 with fuzzyCondition, curPage, pageSize "10" and myOrder
 * "false". Pull gestures reuse the latest searchKey, and a touch below the history list or the
 * back key hides that list.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.adapter.OrderBaseAdapter;
import com.huawei.echannel.orderquery.adapter.OrderlistAdapter;
import com.huawei.echannel.orderquery.adapter.SearchHistoryAdapter;
import com.huawei.echannel.orderquery.db.dao.SearchHistoryDaoImp;
import com.huawei.echannel.orderquery.modle.OrderInfo;
import com.huawei.echannel.orderquery.modle.SearchHistoryInfo;
import com.huawei.echannel.orderquery.ui.widget.library.IRefreshListener2;
import com.huawei.echannel.orderquery.ui.widget.library.PullToRefreshBase;
import com.huawei.echannel.orderquery.utils.DateUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果 订单查询搜索结果列表
 */
public class SearchResultActivity extends EcBaseOrderListActivity {

    private EditText edtSearch;
    private PopupWindow historyWindow;
    /**
     * Set true by search and cleared by the next tap on the edit box. The first tap after a search
     * therefore leaves the history list hidden, and later taps show it when entries exist.
     */
    private boolean isShowing = false;
    /**
     * The last history query result. Item clicks index into it by position, so it must hold the
     * same rows as the adapter.
     */
    private List<SearchHistoryInfo> searchHistorys;
    private SearchHistoryAdapter searchAdapter;
    /**
     * The history type under which this screen saves, reads and clears its entries.
     */
    private static final String SEARCH_TYPE = "1";
    /**
     * The current search text, shared by every request map built here and handed to the list
     * adapter when it is created.
     */
    private String searchKey;
    /**
     * The status passed in with the intent, or an empty string when it is absent.
     */
    private String poStatus = "";

    @Override
    protected void initDatas() {
        // searchKey is never null here because prepareData swaps a missing extra for an empty
        // string. edtSearch is assigned in genSearchHeadLayout. The cursor is placed after the
        // last character, and the text the screen was opened with is searched at once.
        edtSearch.setText(searchKey);
        edtSearch.setSelection(searchKey.length());
        setSearchHistory();
        if (!TextUtils.isEmpty(searchKey)) {
            search(searchKey);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // bindListener dereferences edtSearch, so genSearchHeadLayout must have run before this
        // point.
        bindListener();
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        // Both extras are turned into "" when absent, so later code can call length() and put them
        // in maps without null checks.
        searchKey = getIntent().getStringExtra("ordernameornum");
        String status = getIntent().getStringExtra("poStatus");
        if (EtextUtils.isEmpty(status)) {
            status = "";
        }
        poStatus = status;
        searchKey = EtextUtils.isEmpty(searchKey) ? "" : searchKey;
        // A flag read by the base class.
        isSearchRefresh = true;
    }

    @Override
    protected boolean needAddHeader() {
        return false;
    }

    @Override
    protected View genSearchHeadLayout() {
        View inflate = super.genSearchHeadLayout();
        inflate.findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box still overwrites searchKey but sends no request, so a later pull or
                // refresh queries with the empty text.
                String content = edtSearch.getText().toString();
                searchKey = content;
                if (!TextUtils.isEmpty(content)) {
                    search(content);
                }
            }
        });
        // Assigning the field after the click listener is fine, because the listener only reads
        // edtSearch when the icon is tapped.
        edtSearch = (EditText) inflate.findViewById(R.id.et_search);
        edtSearch.setHint(R.string.order_search_txt);
        return inflate;
    }

    private void bindListener() {
        pullToRefreshListView.setOnRefreshListener(new IRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down restarts at page 1 with mode 0, the same state a new search sets, and
                // shows no loading dialog.
                isShowLoadingDialog = false;
                mode = 0;
                currentPage = 1;
                isRefresh = true;
                Map<String, String> maps = new HashMap<>();
                maps.put("fuzzyCondition", searchKey);
                maps.put("myOrder", "false");
                maps.put("curPage", currentPage + "");
                maps.put("pageSize", "10");
                findData1(maps);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                isShowLoadingDialog = false;
                // With no rows loaded, pull-up acts like a pull-down. Otherwise it uses mode 1 and
                // the next page: after page 2 it sends curPage "3".
                if (orderList == null || orderList.isEmpty()) {
                    mode = 0;
                    currentPage = 1;
                } else {
                    mode = 1;
                    currentPage++;
                }
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("fuzzyCondition", searchKey);
                hashmap.put("curPage", currentPage + "");
                hashmap.put("myOrder", "false");
                hashmap.put("pageSize", "10");
                findData1(hashmap);
                isRefresh = true;
            }
        });
        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only opens the history list, never closes it. It does nothing when the
                // history is empty or the tap only clears the flag left by a search.
                if (isShowing) {
                    isShowing = false;
                } else {
                    if (searchHistorys == null || searchHistorys.isEmpty()) {
                        return;
                    } else {
                        if (searchHistoryLv.getVisibility() != View.VISIBLE) {
                            searchHistoryLv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // 提供给软键盘的搜索按钮使用
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search, and empty text is sent as well.
                // Returning false leaves the default editor handling in place.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    searchKey = v.getText().toString();
                    search(searchKey);
                }
                return false;
            }
        });
    }

    @Override
    protected Map<String, String> getBodyParams() {
        // Returns the base class's map unchanged, so it carries no fuzzyCondition from this
        // screen.
        return super.getBodyParams();
    }

    private void setSearchHistory() {
        // When the query returns null or an empty list, nothing is changed. The list keeps its
        // visibility, adapter and click listener.
        searchHistorys = SearchHistoryDaoImp.getInstance(this).querySearchHistory(SEARCH_TYPE);
        if (searchHistorys != null && !searchHistorys.isEmpty()) {
            searchHistoryLv.setVisibility(View.VISIBLE);
            searchHistoryLv.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
            if (searchAdapter == null) {
                searchAdapter = new SearchHistoryAdapter(this, searchHistorys);
                searchHistoryLv.setAdapter(searchAdapter);
            } else {
                searchAdapter.refreshData(searchHistorys);
            }
            // The listener is set again on every call but reads the searchHistorys field, so it
            // always indexes the newest query result.
            searchHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击事件
                    if (position == 0) {
                    } else {
                        // Row 0 does nothing, the last row clears all stored history of this type,
                        // and any other row reruns that entry. With 5 rows, position 4 clears and
                        // positions 1 to 3 search.
                        if ((searchHistorys.size() - 1) == position) {
                            searchHistoryLv.setVisibility(View.GONE);
                            // 最后一个
                            SearchHistoryDaoImp.getInstance(SearchResultActivity.this).clearSearchHistory(SEARCH_TYPE);
                            // Clearing the cached list keeps a later edit-box tap from reopening
                            // the now empty list.
                            searchHistorys.clear();
                        } else {
                            searchHistoryLv.setVisibility(View.GONE);
                            // 搜索
                            StatService.onEvent(SearchResultActivity.this, "orderSearch", "orderSearch", true);
                            modeReset();
                            // Page 1 is set in the field too, so a following pull-up asks for page
                            // 2.
                            currentPage = 1;
                            searchKey = searchHistorys.get(position).getSearchContent();
                            edtSearch.setText(searchKey);
                            edtSearch.setSelection(searchKey.length());
                            Map<String, String> maps = new HashMap<String, String>();
                            maps.put("fuzzyCondition", searchKey);
                            maps.put("pageSize", "10");
                            // A history search starts again from page 1.
                            maps.put("curPage", currentPage + "");
                            maps.put("myOrder", "false");
                            findData1(maps);
                            // 刷新历史
                            SearchHistoryDaoImp.getInstance(SearchResultActivity.this).saveSearchHistory(searchHistorys.get(position));
                        }
                    }
                }
            });
        }
    }

    private void search(String serchText) {
        // Every caller has already put the same text in searchKey; it is set here again anyway.
        this.searchKey = serchText;
        // 搜索
        StatService.onEvent(this, "orderSearch", "orderSearch", true);
        // historyWindow is only dismissed when it exists and is showing.
        if (historyWindow != null && historyWindow.isShowing()) {
            historyWindow.dismiss();
        }
        modeReset();
        currentPage = 1;
        // Only non-empty text goes to history. setSearchHistory then shows the list, and it is
        // hidden again once the request is sent.
        if (!TextUtils.isEmpty(searchKey)) {
            // 保存搜索记录
            SearchHistoryInfo historyVO = new SearchHistoryInfo();
            historyVO.setSearchType(SEARCH_TYPE);
            historyVO.setSearchContent(searchKey);
            historyVO.setSearchDate(DateUtils.getCurrentTime());
            SearchHistoryDaoImp.getInstance(context).saveSearchHistory(historyVO);
            setSearchHistory();
        }
        Map<String, String> map = new HashMap<>();
        map.put("fuzzyCondition", searchKey);
        map.put("curPage", currentPage + "");
        map.put("pageSize", "10");
        map.put("myOrder", "false");
        findData1(map);
        searchHistoryLv.setVisibility(View.GONE);
        // Makes the next edit-box tap only clear this flag.
        isShowing = true;
    }

    @Override
    public void setOnRefresh() {
        // Reloads page 1 of the current search, replacing the list state the way a new search
        // does.
        modeReset();
        currentPage = 1;
        Map<String, String> params = new HashMap<>();
        params.put("fuzzyCondition", searchKey);
        params.put("curPage", currentPage + "");
        params.put("pageSize", "10");
        params.put("myOrder", "false");
        findData1(params);
        isRefresh = true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes the history list, and only leaves the screen when the list is not
        // shown.
        if (searchHistoryLv.isShown()) {
            searchHistoryLv.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled;
        // Applies only when the history list is visible and has at least one row. A touch below
        // 48dp plus the list height plus the first row's height hides the list and is not
        // delivered. At density 3 with a 600px list and 120px rows, the limit is about 144+600+120
        // = 864px, so a touch at y=900 is swallowed.
        if (searchHistoryLv != null && searchHistoryLv.getChildCount() > 0 && searchHistoryLv.getChildAt(0) != null) {
            if (searchHistoryLv.getVisibility() == View.VISIBLE) {
                if (ev.getY() > DisplayUtils.dip2px(this, 48.0F) + searchHistoryLv.getHeight()
                    + searchHistoryLv.getChildAt(0).getHeight()) {
                    searchHistoryLv.setVisibility(View.GONE);
                    handled = false;
                } else {
                    handled = super.dispatchTouchEvent(ev);
                }
            } else {
                handled = super.dispatchTouchEvent(ev);
            }
        } else {
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;
    }

    @Override
    protected OrderBaseAdapter<OrderInfo> getAdapter(List<OrderInfo> orderList) {
        // The adapter gets the searchKey current at creation time.
        return new OrderlistAdapter(orderList, context, searchKey);
    }

}
