/*
 * Searches order (PO) records on a remote service and shows them in a pull-to-refresh list, five
 * rows per page. The user picks a query field by tab and types text, or returns filter values from
 * LogisticfiltActivity. toSearch checks the input, saves the text to the local history database,
 * empties the list and calls searchFromNet. searchFromNet builds a NetworkStringRequest whose
 * reply flows through dealResultIsEurope, setPoInfos and refreshUIEurp. Refresh and load-more
 * resend that same request object after changing pageIndex and the mode flags. When the intent
 * carries a po extra, the tabs, search bar and history are hidden and that PO is queried at once.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.adapter.SearchMainAdapter;
import com.huawei.echannel.logisticsvisibity.db.DBHelper;
import com.huawei.echannel.logisticsvisibity.holder.RidoGroupHolder;
import com.huawei.echannel.logisticsvisibity.modle.SearchHistoryInfo;
import com.huawei.echannel.logisticsvisibity.modle.SearchPOinfo;
import com.huawei.echannel.logisticsvisibity.ui.widget.ClearEditText;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.logisticsvisibity.ui.widget.PullToRefreshListView;
import com.huawei.echannel.logisticsvisibity.utils.DateUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fills the BasicActivity hooks prepareData, createContentView, initListener and initDatas. The
 * result adapter is created on the first display and reused after that.
 */
public class SearchActivity extends BasicActivity {

    /**
     * Request code for the filter screen. onActivityResult only acts on a result carrying this
     * code with RESULT_OK and non-null data.
     */
    public static final int REQUESTCOCE = 1;
    private Button btn_search_clear;
    private LinearLayout llt_search_history, llt_search;
    private ClearEditText edit_search;
    private ListView lv_search_history;
    /**
     * History records from the last initHistory call. A click on a history row indexes this list
     * by position, so it must match the adapter built from it.
     */
    private List<SearchHistoryInfo> mSearchHistory;
    private PullToRefreshListView lv_search_result;
    private Button btn_search;
    /**
     * Compared with "true" when the body is built: "true" sends query source 1, and anything else,
     * null included, sends 2.
     */
    private String userIsUnip;
    /**
     * Sent as P_COUNTRY_CODE; "ALL" is used when no value is stored.
     */
    private String userCountry;
    private String customerCode;

    //网络请求
    private NetworkStringRequest mRequest;

    //数据模型
    private List<SearchPOinfo.Result.POInfo> poInfos;

    //适配器
    private SearchMainAdapter mainAdapter;

    //分页
    private final int PAGE_NUM = 5;

    //选中tab
    private int mWitcheSlect;

    //当前页
    private int pageIndex = 1;
    //Item中已选择的信息组合
    private ArrayList<SearchPOinfo.Result.POInfo> selectInfos;
    private Button btn_history_close;

    //标志位：区分当前是刷新（只能刷新第一页）还是加载更多
    private boolean isPull2Refresh;
    //标志位：区分当前动作
    private boolean isLoadmore;
    //检查当前是不是正在请求（刷新）动作
    private boolean isRefreshing;
    //检查当前是不是正在请求（加载更多）动作
    private boolean isLoadingMore;

    /**
     * 搜索内的tab
     */
    public int selectTab = 1;
    /**
     * Non-null puts the screen in single-PO mode: createContentView hides the search UI and
     * initDatas queries this value directly.
     */
    private String po;
    /**
     * Key under which search history is saved, queried and cleared in DBHelper.
     */
    private String searchType;
    /**
     * Filter values from the filter screen; an empty string means no filter. searchFromNet copies
     * them into each new request, and clearFilter resets them after every reply.
     */
    private String mContact_input = "";
    private String mPl_input = "";
    private String mSd_input = "";
    private DBHelper mDBHelper;

    @Override
    protected void prepareData() {
        po = getIntent().getStringExtra("po");
        searchType = getIntent().getStringExtra("searchType");
        userIsUnip = ConfigUtils.getCommentValue("isuniportal",
                null);
        userCountry = ConfigUtils.getCommentValue("user_country", "ALL");// 获得用户国家简码
        customerCode = ConfigUtils.getCommentValue("customer_code", "");

        // poInfos collects the raw rows of every page loaded so far. selectInfos holds only the
        // rows actually shown, those with POperformInfo.
        mDBHelper = DBHelper.getInstance(this);
        poInfos = new ArrayList<SearchPOinfo.Result.POInfo>();
        selectInfos = new ArrayList<SearchPOinfo.Result.POInfo>();
    }


    @Override
    protected View createContentView() {
        View root = View.inflate(this, R.layout.activity_search, null);
        llt_search_history = (LinearLayout) root.findViewById(R.id.llt_search_history);
        llt_search = (LinearLayout) root.findViewById(R.id.llt_search);
        edit_search = (ClearEditText) root.findViewById(R.id.edit_search);
        lv_search_history = (ListView) root.findViewById(R.id.lv_search_history);
        lv_search_result = (PullToRefreshListView) root.findViewById(R.id.lv_search_result);
        btn_search_clear = (Button) root.findViewById(R.id.btn_search_clear);
        btn_history_close = (Button) root.findViewById(R.id.btn_history_close);

        // The container is emptied before the tab holder is added.
        final FrameLayout container = (FrameLayout) root.findViewById(R.id.container_radio_hoLder);
        container.removeAllViews();
        RidoGroupHolder radioGroupHolder = new RidoGroupHolder(this);
        // The tab callback keeps mWitcheSlect (used for statistics) and selectTab (used for the
        // request body) in step. It also clears the text so the new hint shows. Example: tab 2
        // sets selectTab to 2, so the next body puts the text into P_PROJECT_NAME.
        radioGroupHolder.setOnTabchangeListner(new RidoGroupHolder.OnTabchangeListner() {

            @Override
            public void tabChange(int switchFlag) {
                mWitcheSlect = switchFlag;
                switch (switchFlag) {
                    case 1:
                        selectTab = 1;
                        edit_search.setHint(getString(R.string.seaerch_edit_po));
                        edit_search.setText("");
                        break;
                    case 2:
                        selectTab = 2;
                        edit_search.setHint(getString(R.string.item_name));
                        edit_search.setText("");
                        break;
                    case 3:
                        selectTab = 3;
                        edit_search.setHint(getString(R.string.delivery_addr));
                        edit_search.setText("");
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void toFilActivity() {
                // The filter screen is opened for a result; its values come back through
                // onActivityResult.
                Intent intent = new Intent(SearchActivity.this, LogisticfiltActivity.class);
                startActivityForResult(intent, REQUESTCOCE);
            }
        });
        container.addView(radioGroupHolder.getRootView());
        btn_search = (Button) root.findViewById(R.id.btn_search);
        // Reads po, so prepareData must have run before this method.
        if (po != null) {
            container.setVisibility(View.GONE);
            setTitle(getString(R.string.po_detail_base_title) + po);
            llt_search.setVisibility(View.GONE);
            llt_search_history.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.logistics_search));
        }
        return root;
    }

    /**
     * Reloads history for searchType each time it is called. The panel is hidden when there are no
     * records; otherwise the content of each record fills a new ArrayAdapter, in the order
     * DBHelper returns them.
     */
    protected void initHistory() {
        mSearchHistory = mDBHelper.querySearchHistory(searchType);
        if (mSearchHistory == null || mSearchHistory.isEmpty()) {
            llt_search_history.setVisibility(View.GONE);
        } else {
            String[] history = new String[mSearchHistory.size()];
            for (int i = 0; i < mSearchHistory.size(); i++) {
                history[i] = mSearchHistory.get(i).getSearchContent();
            }
            ArrayAdapter<String> hisAdapter = new ArrayAdapter<String>(this,
                    R.layout.item_history_lv, R.id.tv_history, history);
            lv_search_history.setAdapter(hisAdapter);
            llt_search_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择了过滤条件
        if (REQUESTCOCE == requestCode && RESULT_OK == resultCode && data != null) {
            // The text box is emptied, so this search uses only the returned filter values.
            // toSearch rejects it only if all three values are empty or null.
            edit_search.setText("");
            mContact_input = data.getStringExtra("contact_input");
            mPl_input = data.getStringExtra("PL_input");
            mSd_input = data.getStringExtra("sd_input");
            toSearch();
        }
    }

    @Override
    protected void initListener() {
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mWitcheSlect starts at 0, so no statistics event is sent until a tab has been
                // changed. The search itself runs either way.
                switch (mWitcheSlect) {
                    case 1:
                        StatService.onEvent(SearchActivity.this, "P0209", "搜索-PO", true);
                        break;
                    case 2:
                        StatService.onEvent(SearchActivity.this, "P0210", "搜索-Project Name", true);
                        break;
                    case 3:
                        StatService.onEvent(SearchActivity.this, "P0211", "搜索-Delivery Address", true);
                        break;
                }
                toSearch();
            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action goes through performClick, so it sends the same
                // statistics event and runs the same search as the button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    btn_search.performClick();
                    return true;
                }
                return false;
            }
        });

        edit_search.setTextChangedLister(new ClearEditText.TextChangedLister() {
            @Override
            public void afterTextChanged(Editable s) {
                // 列出搜索历史
                if (TextUtils.isEmpty(s.toString().trim())) {
                    initHistory();
                }
            }
        });

        // Tapping the text box shows the history list again.
        edit_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initHistory();
            }
        });

        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The panel is hidden after both setText calls. Any history shown because of the
                // blank in-between text is closed before the search runs.
                edit_search.setText("");
                edit_search.setText(mSearchHistory.get(position)
                        .getSearchContent());
                llt_search_history.setVisibility(View.GONE);
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                btn_search.performClick();
            }
        });
        btn_search_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After clearing, initHistory finds no records and hides the panel.
                mDBHelper.clearSearchHistory(searchType);
                initHistory();
            }
        });
        btn_history_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                llt_search_history.setVisibility(View.GONE);

            }
        });

        // Refresh and load-more reuse the request built by the last searchFromNet call, so they
        // repeat that call's search text and filter values. The tab field is read again each time
        // the body is built.
        lv_search_result.setOnRefreshAndLoadMoreListener(new PullToRefreshListView.OnRefreshAndLoadMoreListener() {

            // A refresh always reloads page 1. isRefreshing makes toSearch refuse new searches
            // until a reply or failure arrives. No loading dialog is passed, unlike the first
            // request.
            @Override
            public void refresh() {
                isPull2Refresh = true;
                isLoadmore = false;
                isRefreshing = true;
                pageIndex = 1;

                mRequest.setLoadingDialog(null);
                mRequest.requestData();
            }

            @Override
            public void loadMore() {
                // This is (size % 5) * pageIndex, which is zero only when the rows loaded so far
                // fill whole pages. Example: 10 rows on page 2 give 0, so page 3 is requested. 7
                // rows give 2 * 2 = 4, so the list reports everything as loaded.
                int pageIndex2 = poInfos.size() % PAGE_NUM * pageIndex;
                if (pageIndex2 == 0) {
                    isPull2Refresh = false;
                    isLoadmore = true;
                    isLoadingMore = true;
                    // finishRefreshOrLoadmore(false) steps back if the page fails.
                    pageIndex++;

                    mRequest.setLoadingDialog(null);
                    mRequest.requestData();
                } else {
                    lv_search_result.finishLoadMore(true, getString(R.string.load_more_all));
                }

            }
        });

        lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap at list position p opens the PO at selectInfos index p - 2. Position 1 is
                // ignored.
                if (position != 1) {
                    StatService.onEvent(SearchActivity.this, "P0215", "PO详情", true);
                    //跳转到别的页面
                    Intent intent = new Intent(SearchActivity.this, POActivity.class);
                    intent.putExtra("po", selectInfos.get(position - 2).po_number);
                    intent.putExtra("contactNo", selectInfos.get(position - 2).contract_number);
                    startActivity(intent);

                }
            }
        });

    }

    /**
     * Needs either search text or at least one filter value. It refuses to start while a refresh
     * or load-more is still waiting for its reply, because those share the flags and pageIndex.
     */
    private void toSearch() {
        String mString = edit_search.getText().toString().trim();

        if (TextUtils.isEmpty(mString) && TextUtils.isEmpty(mContact_input)
                && TextUtils.isEmpty(mPl_input) && TextUtils.isEmpty(mSd_input)) {// 查询不能为空
            LogUtils.toast(this,
                    R.string.logistics_search_not_empty_tip);
            return;
        }
        if (isRefreshing) {//当前正在刷新
            LogUtils.toast(this, R.string.logistic_serch_after_refresh);
            return;
        } else if (isLoadingMore) {//当前正在加载更多
            LogUtils.toast(this, R.string.logistic_serch_after_loadmore);
            return;
        }
        // 收起查询历史框
        llt_search_history.setVisibility(View.GONE);

        //记录搜索历史
        if (!EtextUtils.isEmpty(mString)) {
            SearchHistoryInfo historyVO = new SearchHistoryInfo();
            historyVO.setSearchContent(mString);
            historyVO.setSearchType(searchType);
            historyVO.setSearchDate(System.currentTimeMillis() + "");
            mDBHelper.saveSearchHistory(historyVO);
        }


        //开始查询
        isPull2Refresh = false;
        // With both mode flags false, setPoInfos replaces poInfos, and finishRefreshOrLoadmore
        // touches neither list indicator. Passing nulls to refreshUIEurp empties the shown list
        // before the reply arrives.
        isLoadmore = false;
        pageIndex = 1;
        poInfos.clear();
        refreshUIEurp(null, null);


        searchFromNet(mString);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initDatas() {
        // Without a po extra only history is shown. With one, the search starts at once; selectTab
        // is still 1, so the value goes into P_PO_NUMBER.
        super.initDatas();
        if (po == null) {
            initHistory();
        } else {
            searchFromNet(po);
        }
    }

    /**
     * 执行搜索
     */
    private void searchFromNet(final String userInput) {
        // Filter values are copied into finals here, because clearFilter resets the fields after
        // the reply while the request may be sent again.
        final String contactInput = mContact_input;
        final String plInput = mPl_input;
        final String sdInput = mSd_input;
        // A new request is built for each search and replaces mRequest, which refresh and
        // load-more then reuse.
        mRequest = new NetworkStringRequest(getApplication(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String results) {
                // Filters are cleared after every answer, success or failure. Later refresh and
                // load-more requests keep the values captured when searchFromNet was called.
                clearFilter();
                dealResultIsEurope(results);
                if (isRefreshing) {
                    isRefreshing = false;
                }
                if (isLoadingMore) {
                    isLoadingMore = false;
                }
            }

            @Override
            public void onDualFail(String failState) {
                // The "NetworkUnAvailable" state is shown as a localized message; any other state
                // is shown as its raw text.
                if ("NetworkUnAvailable".equals(failState)) {
                    LogUtils.toast(SearchActivity.this, R.string.no_net);
                } else {
                    LogUtils.toast(SearchActivity.this, failState);
                }
                clearFilter();
                // Runs before the in-flight flags are reset, so a failed load-more still steps
                // pageIndex back.
                finishRefreshOrLoadmore(false);
                if (isRefreshing) {
                    isRefreshing = false;
                }
                if (isLoadingMore) {
                    isLoadingMore = false;
                }
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getPoStatus";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The query map is built again on each send, so selectTab and pageIndex are read
                // when the request is sent, not when it was built.
                Map<String, Object> params = super.getBodyRequestParams();
                Map<String, String> mParams = new HashMap<String, String>();
                mParams.put("P_QUERY_TYPE", "2");// 查询类型
                mParams.put("P_QUERY_SOURCE", "true".equals(userIsUnip) ? "1" : "2");
                // Exactly one of the three query fields gets the text, chosen by tab; the other
                // two are sent empty. Example: tab 3 with "Main St" sends P_DELIVERY_ADDRESS="Main
                // St".
                switch (selectTab) {

                    case 1://按照po查询
                        mParams.put("P_PO_NUMBER", userInput);// po号
                        mParams.put("P_PROJECT_NAME", "");// 空
                        mParams.put("P_DELIVERY_ADDRESS", "");
                        break;
                    case 2://按照项目名称
                        mParams.put("P_PO_NUMBER", "");
                        mParams.put("P_PROJECT_NAME", userInput);
                        mParams.put("P_DELIVERY_ADDRESS", "");
                        break;
                    case 3://按照送货地址
                        mParams.put("P_PO_NUMBER", "");
                        mParams.put("P_PROJECT_NAME", "");
                        mParams.put("P_DELIVERY_ADDRESS", userInput);
                        break;
                }

                mParams.put("P_CONTRACT_NUMBER", contactInput);// 基本合同号

                mParams.put("P_PL_NUMBER", plInput);

                mParams.put("P_SHIPMENT_ID", sdInput);

                mParams.put("P_COUNTRY_CODE", userCountry);// 区域代码

                mParams.put("P_CIS_NUMBER", customerCode);

                // pageIndex is 1-based. After one successful load-more it is 2, so "2" is sent
                // here.
                mParams.put("P_PAGE_CUR", pageIndex+"");

                mParams.put("P_PAGE_NUM", PAGE_NUM + "");

                // The query map becomes a JSON object, is wrapped by getScmXMLParameter, and is
                // sent under the "xml" key, next to today's date in yyyy-MM-dd.
                JSONObject json = new JSONObject(mParams);
                params.put("methodName", "getPoStatusApp");
                params.put("module", "hana.po.rest.app");
                params.put("dataType", "json");
                params.put("dataTime", DateUtils.getCurrentTimeToTargetPattern("yyyy-MM-dd"));
                params.put("xml", getScmXMLParameter("dev", json.toString()));

                return params;
            }
        };

        mRequest.initHttpMode(547);
        // Only this first send shows a loading dialog; refresh and load-more set it to null.
        mRequest.setLoadingDialog(new LoadingDialog(this));
        mRequest.requestData();
    }

    /**
     * Called from both reply callbacks, so a filter applies to one search; the next typed search
     * runs without it.
     */
    private void clearFilter() {
        mContact_input = "";
        mPl_input = "";
        mSd_input = "";
    }

    /**
     * Builds a one-element JSON array string by hand. BO holds the query object, and INFO holds
     * fixed descriptor fields. The ENV value joins a fixed prefix, the mode argument and a fixed
     * suffix. gsonString is inserted as-is, so it must already be valid JSON.
     */
    private static String getScmXMLParameter(String mode, String gsonString) {

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[{\"BO\":[");
        stringBuffer.append(gsonString);
        stringBuffer.append("], \"INFO\":");
        stringBuffer.append("[{\"SUBAPPNAME\":\"applicationconfigwebApp\",");
        stringBuffer.append("\"ENV\":\"nkg");
        stringBuffer.append(mode);
        stringBuffer
                .append("3\", \"APPIDENTIFY\":\"applicationconfig\", \"APPNAME\":\"nextscm\", \"LANG\":\"zh\", \"USERID\":\"ant\"}]}]");
        return stringBuffer.toString();
    }

    private void dealResultIsEurope(String results) {
        // A reply that fails to parse, or has no result entries, is treated as no data. The list
        // indicators are then closed with a failure.
        SearchPOinfo searchPOinfo = JsonUtils.parseJson2Object2(results,
                SearchPOinfo.class);

        boolean bfaly = (searchPOinfo != null
                && searchPOinfo.result != null
                && searchPOinfo.result.size() > 0);
        if (bfaly) {// json正确
            setPoInfos(searchPOinfo);
        } else {// 请求数据有错误
            LogUtils.toast(this,
                    R.string.logistics_search_nodata);
            finishRefreshOrLoadmore(false);
        }
    }

    /**
     * 获取返回的总数量
     */
    private int getTotalNumber(SearchPOinfo searchPOinfo) {
        // Reads X_RETURN_TOTAL from the first row of the first result. Any exception, such as a
        // missing row or a non-numeric value, is logged and returns 0, which setPoInfos treats as
        // no data.
        int totalNum = 0;
        try {
            totalNum = Integer.parseInt(searchPOinfo.result.get(0).BO.get(0).X_RETURN_TOTAL);
        } catch (Exception e) {
            LogUtils.logTest(SearchActivity.class.getSimpleName(), Log.getStackTraceString(e));
        }
        return totalNum;
    }

    /**
     * 更新界面
     */
    private void setPoInfos(SearchPOinfo searchPOinfo) {

        int totalNumber = getTotalNumber(searchPOinfo);
        boolean bfaly = (searchPOinfo.result.get(0).BO.size() > 0 && totalNumber > 0);
        if (bfaly) {
            // Load-more appends the new page. Otherwise poInfos becomes the parsed row list
            // itself, replacing the list built in prepareData.
            if (isLoadmore) {
                poInfos.addAll(searchPOinfo.result.get(0).BO);
            } else {
                poInfos = searchPOinfo.result.get(0).BO;
            }

            // Load-more stays on only while at least 5 rows are held. Example: a first page of 3
            // rows turns it off; a first page of 5 leaves it on.
            if (poInfos.size() < PAGE_NUM) {// 是否可以加载更多
                lv_search_result.setFreshOrLoadmoreEnable(true, false);
            } else {
                lv_search_result.setFreshOrLoadmoreEnable(true, true);
            }
            finishRefreshOrLoadmore(true);
            // Load-more passes only the new page, because refreshUIEurp keeps the rows it already
            // holds. Otherwise the full list is passed after selectInfos is cleared.
            refreshUIEurp(searchPOinfo.result.get(0).sumData,
                    isLoadmore ? searchPOinfo.result.get(0).BO : poInfos);

        } else {
            LogUtils.toast(this,
                    R.string.no_search_data);
            finishRefreshOrLoadmore(false);
        }

    }

    /**
     * Adds to selectInfos the rows whose POperformInfo is set, after clearing it unless this is a
     * load-more. It then builds or updates the single adapter with selectInfos and the summary
     * data.
     */
    private void refreshUIEurp(SearchPOinfo.Result.SumData sumData, List<SearchPOinfo.Result.POInfo> poInfos) {
        if (!isLoadmore) {
            selectInfos.clear();
        }

        if (poInfos != null && !poInfos.isEmpty()) {
            for (SearchPOinfo.Result.POInfo poInfo : poInfos) {
                if (poInfo != null && poInfo.POperformInfo != null) {
                    selectInfos.add(poInfo);
                }
            }

            // When no displayable row is left, a message is shown. The adapter is updated only on
            // pull-to-refresh, so a new search or load-more keeps the current list.
            if (selectInfos.isEmpty()) {
                LogUtils.toast(this,
                        R.string.no_search_data);
                if (!isPull2Refresh) {
                    return;
                }

            }
        }

        if (mainAdapter == null) {
            mainAdapter = new SearchMainAdapter(this, sumData, selectInfos,
                    false);
            lv_search_result.setAdapter(mainAdapter);
        } else {
            mainAdapter.setData(sumData, selectInfos);
        }

    }

    /**
     * Closes only the indicator of the current mode; a plain search sets neither flag, so nothing
     * is closed.
     */
    private void finishRefreshOrLoadmore(boolean result) {
        if (isPull2Refresh) {
            lv_search_result.finishRefresh(result);
        }
        if (isLoadmore) {
            if (result) {
                lv_search_result.finishLoadMore(true, getString(R.string.load_more_success));
            } else {
                // Undoes the increment made in loadMore(), so the next load-more asks
                // for the same page again.
                pageIndex--;//重置页码（重置为上一页的页码）
                lv_search_result.finishLoadMore(true, getString(R.string.load_more_fail));
            }
        }
    }

}
