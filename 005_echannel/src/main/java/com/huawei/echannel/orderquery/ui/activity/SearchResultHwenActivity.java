/*
 * Is a second search-result screen that works like the order search screen but uses its own list
 * adapter and reads no status extra. All request maps come from buildCommParams, which
 * getBodyParams also returns, so the base class's own reloads carry the current search text and
 * page. Searches from the icon, the keyboard, history rows and the opening extra all reset paging,
 * store non-empty text as history type "1" and request page 1. Touch dispatch is passed straight
 * through, so only back, a search or a history click hides the list.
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
import com.huawei.echannel.orderquery.adapter.OrderListHwenAdapter;
import com.huawei.echannel.orderquery.adapter.SearchHistoryAdapter;
import com.huawei.echannel.orderquery.db.dao.SearchHistoryDaoImp;
import com.huawei.echannel.orderquery.modle.OrderInfo;
import com.huawei.echannel.orderquery.modle.SearchHistoryInfo;
import com.huawei.echannel.orderquery.ui.widget.library.IRefreshListener2;
import com.huawei.echannel.orderquery.ui.widget.library.PullToRefreshBase;
import com.huawei.echannel.orderquery.utils.DateUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果 订单查询搜索结果列表
 */
public class SearchResultHwenActivity extends EcBaseOrderListActivity {

    private EditText edtSearch;

    private PopupWindow historyWindow;

    /**
     * Set true after each search so that the next edit-box tap only clears it instead of showing
     * the history list.
     */
    private boolean isShowing;

    private List<SearchHistoryInfo> searchHistorys;

    private SearchHistoryAdapter searchAdapter;

    private static final String SEARCH_TYPE = "1";

    private String searchKey;

    public SearchResultHwenActivity() {

        isShowing = false;
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        searchKey = getIntent().getStringExtra("ordernameornum");
        // A missing extra becomes "", so initDatas can call length() without a null check.
        searchKey = EtextUtils.isEmpty(searchKey) ? "" : searchKey;
        // A flag read by the base class.
        isSearchRefresh = true;
    }

    @Override
    protected void initListener() {
        super.initListener();
        bindListener();
    }

    @Override
    protected void initDatas() {
        edtSearch.setText(searchKey);
        edtSearch.setSelection(searchKey.length());
        setSearchHistory();
        // A search runs at start only when the screen was opened with text.
        if (!TextUtils.isEmpty(searchKey)) {
            search(searchKey);
        }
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
                String content = edtSearch.getText().toString();
                // An empty box updates searchKey but sends nothing.
                searchKey = content;
                if (!TextUtils.isEmpty(content)) {
                    search(content);
                }
            }
        });
        edtSearch = (EditText) inflate.findViewById(R.id.et_search);
        edtSearch.setHint(R.string.order_search_txt);
        return inflate;
    }

    private void bindListener() {
        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap shows the history list only when no search has just set the flag and
                // entries exist. Otherwise it clears the flag or does nothing.
                if (isShowing) {
                    isShowing = false;
                } else if (searchHistorys != null && !searchHistorys.isEmpty()) {
                        if (searchHistoryLv.getVisibility() != View.VISIBLE) {
                            searchHistoryLv.setVisibility(View.VISIBLE);
                        }
                } else {
                    return;
                }
            }
        });

        pullToRefreshListView.setOnRefreshListener(new IRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Unlike the order search screen, this does not change the loading-dialog flag.
                mode = 0;
                currentPage = 1;
                isRefresh = true;
                Map<String, String> params = buildCommParams(searchKey, currentPage);
                findData1(params);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // With no rows loaded, pull-up restarts at page 1. Otherwise it asks for the next
                // page: after page 3 it sends curPage "4".
                if (orderList == null || orderList.isEmpty()) {
                    mode = 0;
                    currentPage = 1;
                } else {
                    mode = 1;
                    currentPage++;
                }
                Map<String, String> maps = buildCommParams(searchKey, currentPage);
                findData1(maps);
                isRefresh = true;
            }
        });
        // 提供给软键盘的搜索按钮使用
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    searchKey = v.getText().toString();
                    search(searchKey);
                }
                return false;
            }
        });
    }

    private void setSearchHistory() {
        // A null or empty result leaves the list, adapter and click listener as they were.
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
            searchHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 点击事件
                    if (position == 0) {
                    } else {
                        // Row 0 is ignored, the last row clears the stored history of this type
                        // and the cached list, and any other row searches that entry's text again.
                        if ((searchHistorys.size() - 1) == position) {
                            searchHistoryLv.setVisibility(View.GONE);
                            // 最后一个
                            SearchHistoryDaoImp.getInstance(SearchResultHwenActivity.this)
                                               .clearSearchHistory(SEARCH_TYPE);
                            searchHistorys.clear();
                        } else {
                            searchHistoryLv.setVisibility(View.GONE);
                            // 搜索
                            StatService.onEvent(SearchResultHwenActivity.this, "orderSearch", "orderSearch", true);
                            modeReset();
                            currentPage = 1;
                            searchKey = searchHistorys.get(position).getSearchContent();
                            edtSearch.setText(searchKey);
                            edtSearch.setSelection(searchKey.length());
                            // Page 1 is sent, and currentPage is also 1, so the next pull-up asks
                            // for page 2.
                            Map<String, String> maps = buildCommParams(searchKey, 1);
                            findData1(maps);
                            // 刷新历史
                            SearchHistoryDaoImp.getInstance(SearchResultHwenActivity.this)
                                               .saveSearchHistory(searchHistorys.get(position));
                        }
                    }
                }
            });
        }
    }

    /**
     * The query of the base class's reload (the evaluate broadcast): the current search text and page.
     */
    @Override
    protected Map<String, String> getBodyParams() {
        // Uses the field currentPage, so after two pull-ups this sends curPage "3".
        return buildCommParams(searchKey, currentPage);
    }

    /**
     * The parameters shadow the fields, so the map uses exactly what the caller passes. For
     * example, ("abc", 2) gives fuzzyCondition "abc", pageSize "10", curPage "2" and myOrder
     * "false".
     */
    private Map<String, String> buildCommParams(String searchKey, int currentPage) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("fuzzyCondition", searchKey);
        maps.put("pageSize", "10");
        maps.put("curPage", currentPage + "");
        maps.put("myOrder", "false");
        return maps;
    }

    /**
     * The history entry uses serchText, but the request uses the field searchKey. Each caller
     * shown sets searchKey to the same text first, and a new caller must do the same.
     */
    private void search(String serchText) {
        // 搜索
        StatService.onEvent(this, "orderSearch", "orderSearch", true);
        if (historyWindow != null && historyWindow.isShowing()) {
            historyWindow.dismiss();
        }
        modeReset();
        currentPage = 1;
        // Empty text is not stored, but the request below is still sent with it.
        if (!TextUtils.isEmpty(serchText)) {
            // 保存搜索记录
            SearchHistoryInfo historyVO = new SearchHistoryInfo();
            historyVO.setSearchType(SEARCH_TYPE);
            historyVO.setSearchContent(serchText);
            historyVO.setSearchDate(DateUtils.getCurrentTime());
            SearchHistoryDaoImp.getInstance(this).saveSearchHistory(historyVO);
            setSearchHistory();
        }
        Map<String, String> maps = buildCommParams(searchKey, 1);
        findData1(maps);
        // Hides the list that setSearchHistory has just shown.
        searchHistoryLv.setVisibility(View.GONE);
        isShowing = true;
    }

    @Override
    public void onBackPressed() {
        if (searchHistoryLv.isShown()) {
            searchHistoryLv.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Adds nothing to the base dispatch, so a touch outside the history list leaves it open.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected OrderBaseAdapter getAdapter(List<OrderInfo> orderList) {
        // The adapter gets the searchKey current when the list adapter is built.
        return new OrderListHwenAdapter(orderList, context, searchKey);
    }

}
