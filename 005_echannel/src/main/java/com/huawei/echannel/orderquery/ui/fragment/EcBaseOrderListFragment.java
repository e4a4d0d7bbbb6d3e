/*
 * Shows the home order list: a header with back, search and filter actions above a pull-to-refresh
 * list of findOrderListSimple results, ten per page. loadData and pull-down fetch page 1, and
 * pull-up fetches the page after currentPage. showPage either replaces or extends the shared
 * orderList that the adapter displays. Tapping a row records its index in itemIndex and opens the
 * domestic or overseas detail screen. onActivityResult later uses that index to set the row's
 * interest flag from the result code. The login region read from AppPreferences selects the
 * adapter, the search result screen and the detail screen.
 */
package com.huawei.echannel.orderquery.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.request.NetworkReqeustHelper;
import com.huawei.echannel.orderquery.adapter.OrderBaseAdapter;
import com.huawei.echannel.orderquery.adapter.OrderListHwenAdapter;
import com.huawei.echannel.orderquery.adapter.OrderlistAdapter;
import com.huawei.echannel.orderquery.modle.OrderInfo;
import com.huawei.echannel.orderquery.ui.activity.HWOrderDetailActivity;
import com.huawei.echannel.orderquery.ui.activity.MainActivity;
import com.huawei.echannel.orderquery.ui.activity.OrderDetailActivity;
import com.huawei.echannel.orderquery.ui.activity.SearchResultActivity;
import com.huawei.echannel.orderquery.ui.activity.SearchResultHwenActivity;
import com.huawei.echannel.orderquery.ui.widget.MultifunctionListView;
import com.huawei.echannel.orderquery.ui.widget.library.IRefreshListener2;
import com.huawei.echannel.orderquery.ui.widget.library.PullToRefreshBase;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.echannel.utils.widget.HeaderView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单首页的列表：搜索框（打开搜索结果）、筛选按钮（打开右侧抽屉）、分页的全部订单；
 * 点行进入详情，返回后更新关注标记
 */
public class EcBaseOrderListFragment extends BasicFragment {

    private static final int PAGESIZE = 10;
    /**
     * Request code for the detail screen; onActivityResult ignores results for any other code.
     */
    private static final int REQUEST_DETAIL = 3;

    private MultifunctionListView pullListView;
    private ListView listView;
    private EditText edtSearch;
    private OrderBaseAdapter<OrderInfo> adapter;
    /**
     * The adapter is built over this same list, so changes are made in place and followed by
     * notifyDataSetChanged.
     */
    private final List<OrderInfo> orderList = new ArrayList<OrderInfo>();
    /**
     * Last page shown; it moves only when a page is parsed.
     */
    private int currentPage = 1;
    /**
     * Index into orderList of the last opened row, kept until the detail screen returns.
     */
    private int itemIndex;

    @Override
    protected View initViewHead() {
        View head = View.inflate(getActivity(), R.layout.layout_head_view, null);
        head.findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the host activity, not just this fragment.
                getActivity().finish();
            }
        });
        edtSearch = (EditText) head.findViewById(R.id.et_search);
        edtSearch.setHint(R.string.order_search_txt);
        head.findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        View filter = head.findViewById(R.id.tv_right);
        filter.setVisibility(View.VISIBLE);
        // The filter button casts the host to MainActivity, whose right drawer holds the filter
        // fragment.
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openDrawer();
            }
        });
        return head;
    }

    @Override
    protected View createContentViewWithHeader(HeaderView headView) {
        View root = View.inflate(getActivity(), R.layout.layout_pulllistview, null);
        pullListView = (MultifunctionListView) root.findViewById(R.id.lay_pulllistview);
        // Both directions are enabled at first; showPage narrows this to pull-down only once a
        // short page arrives.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullListView.getRefreshableView();
        // The region is checked once here, and the adapter class stays for the fragment's life.
        adapter = AppPreferences.isLoginInChina() ? new OrderlistAdapter(orderList, getActivity(), "")
                : new OrderListHwenAdapter(orderList, getActivity(), "");
        listView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new IRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                findData(1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // An empty list restarts from page 1; otherwise the next page is requested, so
                // with currentPage 2 the request is for page 3.
                findData(orderList.isEmpty() ? 1 : currentPage + 1, false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第 0 行是下拉提示
                itemIndex = position - listView.getHeaderViewsCount();
                // Header rows are subtracted so the position maps into orderList; with one header,
                // a tap at position 3 opens orderList[2].
                openDetail(orderList.get(itemIndex));
            }
        });
        return root;
    }

    @Override
    public void loadData() {
        // The first load passes showLoading true; pull refreshes pass false.
        findData(1, true);
    }

    /** 搜索框的内容带到搜索结果界面；空的不搜 */
    private void search() {
        String text = edtSearch.getText().toString().trim();
        // Blank or whitespace-only text just shows the hint as a toast.
        if (TextUtils.isEmpty(text)) {
            LogUtils.toast(getActivity(), R.string.order_search_txt);
            return;
        }
        Intent intent = new Intent(getActivity(),
                AppPreferences.isLoginInChina() ? SearchResultActivity.class : SearchResultHwenActivity.class);
        intent.putExtra("ordernameornum", text);
        startActivity(intent);
    }

    private void openDetail(OrderInfo info) {
        Intent intent = new Intent(getActivity(),
                AppPreferences.isLoginInChina() ? OrderDetailActivity.class : HWOrderDetailActivity.class);
        intent.putExtra("hwContractNO", info.getAgreementNumber());
        intent.putExtra("creationDate", info.getCreationDate());
        intent.putExtra("name", info.getName());
        intent.putExtra("resellerName", info.getResellerName());
        intent.putExtra("customerPONO", info.getCustomerPONo());
        intent.putExtra("resellerCIS", info.getResellerCIS());
        intent.putExtra("country", info.getCountry());
        intent.putExtra("podSignDate", info.getPodSignDate());
        intent.putExtra("costomerCode", info.getCostomerCode());
        // Started for a result so the interest change made in the detail screen can be copied
        // back.
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    /** 详情返回 1 表示已关注，0 表示未关注 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes other than 0 and 1 are ignored, and the index is bounds-checked in case the
        // list shrank since the row was opened.
        if (requestCode == REQUEST_DETAIL && (resultCode == 1 || resultCode == 0) && itemIndex < orderList.size()) {
            // Interest is stored as "Y" or "N".
            orderList.get(itemIndex).setInterest(resultCode == 1 ? "Y" : "N");
            adapter.notifyDataSetChanged();
        }
    }

    private void findData(final int page, boolean showLoading) {
        final Map<String, String> body = new HashMap<String, String>();
        body.put("fuzzyCondition", "");
        // Always the all-orders query with no search text and no filters.
        body.put("myOrder", "false");
        body.put("curPage", String.valueOf(page));
        body.put("pageSize", String.valueOf(PAGESIZE));
        NetworkReqeustHelper.onLepusRequest(getActivity(), "findOrderListSimple", body, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                // The refresh spinner is stopped first on both success and failure.
                pullListView.onRefreshComplete();
                showPage(result, page);
            }

            @Override
            public void onDualFail(String error) {
                pullListView.onRefreshComplete();
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(getActivity(), R.string.no_network);
                }
                // A failure on any page shows the empty view.
                pullListView.showEmptyView();
            }
        }, showLoading);
    }

    private void showPage(String result, int page) {
        List<OrderInfo> rows = null;
        try {
            JSONObject json = new JSONObject(result);
            // rows stays null when validation fails or anything throws.
            if (CommonUtil.validateResp(json)) {
                rows = JsonUtils.parseJson2List(json.getJSONObject("result").getJSONObject("resultMsg")
                        .getJSONArray("result").toString(), OrderInfo.class);
            }
        } catch (Exception e) {
            LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
        // A failed page leaves orderList and currentPage unchanged.
        if (rows == null) {
            pullListView.showEmptyView();
            return;
        }
        // Page 1 replaces the list and later pages append; an empty later page only shows a
        // no-more-data toast.
        if (page == 1) {
            orderList.clear();
        } else if (rows.isEmpty()) {
            LogUtils.toast(getActivity(), R.string.no_more_data);
        }
        orderList.addAll(rows);
        // currentPage advances even for an empty later page; that page is short, so the line below
        // turns pull-up off anyway.
        currentPage = page;
        // A page shorter than PAGESIZE marks the end and turns pull-up off; 7 rows leave only
        // pull-down, while 10 rows keep both.
        pullListView.setMode(rows.size() < PAGESIZE ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
        adapter.notifyDataSetChanged();
        // The empty view appears only when no orders are loaded at all.
        if (orderList.isEmpty()) {
            pullListView.showEmptyView();
        }
    }
}
