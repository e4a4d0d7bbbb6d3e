/*
 * Order search screen that sends fuzzy order queries typed in the header search box, draws results
 * with OrderListHwenAdapter, and keeps stored history of past terms. onCreate reads the first term
 * from the launch intent and lets the base class set up the list and header. It then fills the
 * box, attaches the keyboard and click listeners and loads the history. search and a tapped
 * history entry both build an identical request map (fuzzyCondition set, other filters blank, page
 * 1 of 10 rows) for the base class's findData; search also stores the term and reloads the
 * history. The history list closes after each search, on a back press, or on a touch below it.
 * isShowing keeps the next tap on the box from reopening it just after a search.
 */
package com.huawei.echannel.ui.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.ui.adapter.OrderListHwenAdapter;
import com.huawei.echannel.ui.adapter.SearchHistoryAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultHwenActivity extends BaseOrderListActivity {
    
    private HeadView mHeadView;
    private EditText edtSearch;
    
    private PopupWindow historyWindow;
    private List<SearchHistoryInfo> searchHistorys;
    private SearchHistoryAdapter searchAdapter;
    
    /**
     * True right after a search; the next tap on the search box clears it instead of showing the
     * history list.
     */
    private boolean isShowing = false;
    
    private String searchKey;
    /**
     * History type key used when storing, reading and clearing this screen's terms in
     * CommonDBHelper.
     */
    private static final String SEARCH_TYPE = "1";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are set ahead of super.onCreate so the base class can see them during its
        // own setup.
        searchKey = getIntent().getStringExtra("ordernameornum");
        isSearchRefresh = true;
        super.onCreate(savedInstanceState);
        // edtSearch is only assigned in initHeadView, so this needs super.onCreate to have called
        // it. The intent must supply ordernameornum, whose length places the cursor after the
        // text.
        edtSearch.setText(searchKey);
        edtSearch.setSelection(searchKey.length());
        
        bindListener();
        setSearchHistory();
    }
    
    // //////////head view ///////////////////
    @Override
    protected void initHeadView(HeadView headView) {
        // Puts the header into search mode before the buttons below are set up.
        super.showSearchView();

        // Back goes through onBackPressed, so an open history list is collapsed before the screen
        // closes.
        headView.getLeftFirstButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });
        headView.setRightFirstButtonImageResource(R.drawable.search_submit_icon);
        headView.setSearchHint(R.string.order_search_txt);
        mHeadView = headView;
        edtSearch = headView.getSearchEditText();
        // An empty box is ignored here; the keyboard search action, by contrast, passes any text
        // including empty.
        headView.setRightFirstButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = edtSearch.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    search(content);
                }
            }
        });
        headView.getLeftFirstButton().setBackgroundColor(
                getApplicationContext().getResources().getColor(R.color.transparent));
    }

    @Override
    protected BaseAdapter getAdapter(List<OrderInfo> orderList) {
        return new OrderListHwenAdapter(this, orderList);
    }

    @Override
    protected void setParams(Map<String, String> bodyParams) {
        // Preserves the caller's fuzzyCondition and blanks the status, date range, exception and
        // interest filters before the map reaches the base implementation.
        bodyParams.put("fuzzyCondition", bodyParams.get("fuzzyCondition"));
        bodyParams.put("poStatus", "");
        bodyParams.put("submitDateFrom", null);
        bodyParams.put("submitDateTo", null);
        bodyParams.put("exception", null);
        bodyParams.put("interest", null);
        super.setParams(bodyParams);
    }

    private void bindListener() {
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a query; false is returned, so the action
                // stays unconsumed.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    searchKey = v.getText().toString();
                    search(searchKey);
                }
                return false;
            }
        });

        edtSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Right after a search, a tap only resets the flag. Later taps show the history
                // when it has entries and is not already visible.
                if (isShowing) {
                    isShowing = false;
                    return;
                } else if (searchHistorys != null && !searchHistorys.isEmpty()
                        && searchHistoryLv.getVisibility() != View.VISIBLE) {
                    searchHistoryLv.setVisibility(View.VISIBLE);
                }
            }

        });

    }

    /**
     * 显示最近搜索
     */
    private void setSearchHistory() {
        // If nothing is stored, the method returns without touching the list or attaching an item
        // listener.
        searchHistorys = CommonDBHelper.getInstance(this).querySearchHistory(SEARCH_TYPE);
        if (searchHistorys == null || searchHistorys.isEmpty()) {
            return;
        } else {
            searchHistoryLv.setVisibility(View.VISIBLE);
            searchHistoryLv.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
            // The adapter is built on the first call and only refreshed with the new list
            // afterwards.
            if (searchAdapter == null) {
                searchAdapter = new SearchHistoryAdapter(this, searchHistorys);
                searchHistoryLv.setAdapter(searchAdapter);
            } else {
                searchAdapter.refreshData(searchHistorys);
            }

            searchHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is ignored and position searchHistorys.size() - 1 clears stored
                    // history; any other position searches again with that entry. E.g. with 5
                    // entries, position 4 clears and position 3 searches with entry 3's text.
                    if (position == 0) {
                        return;
                    } else if (searchHistorys.size() - 1 == position) {
                        searchHistoryLv.setVisibility(View.GONE);
                        CommonDBHelper.getInstance(SearchResultHwenActivity.this).clearSearchHistory(SEARCH_TYPE);
                        // Clearing the in-memory list too means the box click handler sees no
                        // entries and will not show the list again.
                        searchHistorys.clear();
                    } else {
                        searchHistoryLv.setVisibility(View.GONE);
                        StatService.onEvent(SearchResultHwenActivity.this, "orderSearch", "orderSearch", true);

                        // Builds the same request as search, but creates no new entry; the tapped
                        // entry is saved again once the query has been sent.
                        modeReset();
                        searchKey = searchHistorys.get(position).getSearchContent();
                        edtSearch.setText(searchKey);
                        edtSearch.setSelection(searchKey.length());

                        Map<String, String> maps = new HashMap<String, String>();
                        maps.put("fuzzyCondition", searchKey);
                        maps.put("poStatus", "");
                        maps.put("submitDateFrom", null);
                        maps.put("submitDateTo", null);
                        maps.put("exception", null);
                        maps.put("interest", null);
                        maps.put("pageSize", "10");
                        maps.put("curPage", "1");
                        findData(maps);
                        CommonDBHelper.getInstance(SearchResultHwenActivity.this).saveSearchHistory(
                                searchHistorys.get(position));
                    } 
                }
            });
        }
    }


    /**
     * Description: 搜索
     * 
     * @param serchText [搜索内容]
     */
    private void search(String serchText) {
        // Reports the event, resets the base list mode, saves a non-empty term, then requests page
        // 1 with 10 rows.
        StatService.onEvent(this, "orderSearch", "orderSearch", true);

        if (historyWindow != null && historyWindow.isShowing()) {
            historyWindow.dismiss();
        }
        modeReset();
        // An empty term is still queried but never added to the history.
        if (!TextUtils.isEmpty(serchText)) {
            SearchHistoryInfo historyVO = new SearchHistoryInfo();
            historyVO.setSearchType(SEARCH_TYPE);
            historyVO.setSearchContent(serchText);
            historyVO.setSearchDate(DateUtils.getCurrentTime());
            CommonDBHelper.getInstance(this).saveSearchHistory(historyVO);
            // Reloading makes the history list visible, so it is hidden again after findData
            // below.
            setSearchHistory();
        }
        
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("fuzzyCondition", serchText);
        maps.put("poStatus", "");
        maps.put("submitDateFrom", null);
        maps.put("submitDateTo", null);
        maps.put("exception", null);
        maps.put("interest", null);
        maps.put("curPage", "1");
        maps.put("pageSize", "10");
        findData(maps);
        searchHistoryLv.setVisibility(View.GONE);

        // Flags a fresh search so the next tap on the box does not reopen the history.
        isShowing = true;
    }

    /**
     * 点击物理返回键时，搜索历史列表是展开的，则先收起列表
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open history list and leaves the screen only when the list is
        // already hidden.
        if (searchHistoryLv.isShown()) {
            searchHistoryLv.setVisibility(View.GONE);
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean bolTouch = false;
        // While the history is shown, a touch lower than the list height plus the header's left
        // container height plus the first row's height closes it, and the touch is not dispatched
        // (false is returned). E.g. 300 + 48 + 40 puts the cut-off at y = 388. Every other touch
        // is dispatched normally.
        if (searchHistoryLv.getVisibility() == View.VISIBLE
                && event.getY() > (searchHistoryLv.getHeight() + mHeadView.getLeftContainer().getHeight() + searchHistoryLv
                        .getChildAt(0).getHeight())) {
            searchHistoryLv.setVisibility(View.GONE);
        } else {
            bolTouch = super.dispatchTouchEvent(event);
        }
        return bolTouch;
    }
    

}
