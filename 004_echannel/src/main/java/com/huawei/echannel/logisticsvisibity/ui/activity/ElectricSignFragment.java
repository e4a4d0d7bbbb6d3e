/*
 * Searches purchase-order status over the network and shows the results as a paged list, with a
 * local search history kept in the database. Building the root view reads user settings, opens the
 * database and sends a first query; a typed search then saves the term, empties the list and sends
 * a fresh query for page 1. Each query builds a new request object that pull-to-refresh and
 * load-more reuse, so they re-send the last query with only the page number changed. Responses are
 * parsed, checked for rows and either replace the shown list or are appended to it. The
 * isPull2Refresh and isLoadmore flags set by each action decide how the list and the page number
 * are updated when the reply arrives.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.adapter.ElectricSignAdapter;
import com.huawei.echannel.logisticsvisibity.db.DBHelper;
import com.huawei.echannel.logisticsvisibity.modle.ElectricSignItem;
import com.huawei.echannel.logisticsvisibity.modle.SearchHistoryInfo;
import com.huawei.echannel.logisticsvisibity.ui.fragment.BaseFragment;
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
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ElectricSignFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout llt_search_history;
    private ClearEditText edit_search;
    private ListView lv_search_history;
    private PullToRefreshListView lv_search_result;
    private Button btn_search_clear;
    private Button btn_history_close;
    private ImageView btn_search;

    private DBHelper mDBHelper;
    private ElectricSignAdapter mainAdapter;
    private List<SearchHistoryInfo> mSearchHistory;

    /**
     * Appended to on load-more and cleared otherwise; row clicks index into it, so it must match
     * what the adapter shows.
     */
    private ArrayList<ElectricSignItem.Result.POInfo> selectInfos; //页面上展示的数据

    /**
     * Replaced by every searchFromNet call; refresh and loadMore call requestData on whichever
     * request was built last.
     */
    private NetworkStringRequest mRequest;

    private String userCountry;
    private String customerCode;
    private String userIsUnip;
    private String po;

    /**
     * Set by each action before its request and read when the reply arrives, to pick
     * replace-or-append and which pull control to finish.
     */
    private boolean isPull2Refresh, isLoadmore;
    /**
     * Busy flags that make toSearch refuse a new query while a pull action is in flight; both
     * callbacks reset them.
     */
    private boolean isRefreshing, isLoadingMore;
    /**
     * History category key passed to every DBHelper history call, so this screen only sees and
     * clears its own entries.
     */
    private String searchType = "4";

    private final int PAGE_NUM = 5;
    /**
     * One-based page sent as P_PAGE_CUR; read when the body is built, so changes before
     * requestData take effect.
     */
    private int pageIndex = 1;

    /**
     * Contract, packing-list and shipment filters sent with the query; clearFilter empties them
     * after every reply, so later pages and refreshes go out without them.
     */
    private String mContact_input = "";
    private String mPl_input = "";
    private String mSd_input = "";

    public ElectricSignFragment() {
        this(null, null);
    }

    public ElectricSignFragment(Activity context, FragmentCommunicateListener listener) {
        super(context, listener);
    }

    protected void init() {
        // P_QUERY_SOURCE checks this value for exactly "true"; the null default falls through to
        // the other source code.
        userIsUnip = ConfigUtils.getCommentValue("isuniportal", null);
        userCountry = ConfigUtils.getCommentValue("user_country", "ALL");
        customerCode = ConfigUtils.getCommentValue("customer_code", "");
        mDBHelper = DBHelper.getInstance(mContext);
        selectInfos = new ArrayList<>();
    }

    @Override
    protected View getRootView() {
        View view = View.inflate(mContext, R.layout.electric_sign_list, null);
        llt_search_history = (LinearLayout) view.findViewById(R.id.llt_search_history);
        edit_search = (ClearEditText) view.findViewById(R.id.edit_search);
        lv_search_history = (ListView) view.findViewById(R.id.lv_search_history);
        lv_search_result = (PullToRefreshListView) view.findViewById(R.id.lv_search_result);
        btn_search_clear = (Button) view.findViewById(R.id.btn_search_clear);
        btn_history_close = (Button) view.findViewById(R.id.btn_history_close);
        btn_search = (ImageView) view.findViewById(R.id.search_icon);
        view.findViewById(R.id.icon_edit_delete).setOnClickListener(this);
        llt_search_history.setVisibility(View.GONE);

        init();
        // Resets leftover busy flags when the view is rebuilt so a search is not blocked by a pull
        // that never finished on an old view.
        if (isRefreshing) isRefreshing = false;
        if (isLoadingMore) isLoadingMore = false;
        // Sends the first query at view creation, before any search is typed, using the po field
        // as the PO number.
        initData();

        return view;
    }

    /**
     * 处理raw中的存在的json文件
     *
     * @param cxt 上下文
     * @param resId 资源id
     * @return 返回文件的String字符文件
     */
    public static String getJsonString(Context cxt, int resId) {
        // Reads the whole raw resource decoded as GBK in 1024-char chunks; if anything throws, the
        // error is logged and whatever text was read so far is returned, which may be empty.
        StringBuffer sb = new StringBuffer();
        try {

            InputStream is = cxt.getResources().openRawResource(resId);
            InputStreamReader in = new InputStreamReader(is, "gbk");
            BufferedReader br = new BufferedReader(in);
            char[] buf = new char[1024];
            int len = 0;
            while (!((len = br.read(buf)) == -1)) {
                sb.append(new String(buf, 0, len));
            }
            is.close();
            in.close();
            br.close();

        } catch (Exception e) {
            LogUtils.logTest("DisplayUtils", Log.getStackTraceString(e));
        }

        return sb.toString();

    }

    protected void initHistory() {
        // Both the adapter strings and the history list come from this one query, so item click
        // positions line up with mSearchHistory.
        mSearchHistory = mDBHelper.querySearchHistory(searchType);
        // 查询搜索历史
        if (mSearchHistory != null && !mSearchHistory.isEmpty()) {
            String[] data = new String[mSearchHistory.size()];
            for (int i = 0; i < mSearchHistory.size(); i++) {
                data[i] = mSearchHistory.get(i).getSearchContent();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                    R.layout.item_history_lv, R.id.tv_history, data);
            lv_search_history.setAdapter(adapter);
            llt_search_history.setVisibility(View.VISIBLE);
        } else {
            llt_search_history.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toSearch();
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(mContext);
                    // Routes the keyboard search key through the same click handler, and so
                    // through toSearch and its checks.
                    btn_search.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        edit_search.setTextChangedLister(new ClearEditText.TextChangedLister() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    // Shows history again once the box is emptied or left with only spaces.
                    initHistory();
                }
            }
        });

        edit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initHistory();
            }
        });

        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                edit_search.setText("");
                // The click position indexes mSearchHistory, which initHistory rebuilt together
                // with the adapter data.
                edit_search.setText(mSearchHistory.get(position).getSearchContent());
                llt_search_history.setVisibility(View.GONE);
                hideKeyboard(mContext);
                btn_search.performClick();
            }
        });

        btn_search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only entries of this screen's searchType, then reloads, which hides the
                // panel when nothing is left.
                mDBHelper.clearSearchHistory(searchType);
                initHistory();
            }
        });

        btn_history_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llt_search_history.setVisibility(View.GONE);
            }
        });

        lv_search_result.setOnRefreshAndLoadMoreListener(new PullToRefreshListView.OnRefreshAndLoadMoreListener() {
            @Override
            public void refresh() {
                isPull2Refresh = true;
                isLoadmore = false;
                isRefreshing = true;
                pageIndex = 1; //请求第一页数据
                //没有加载框
                mRequest.setLoadingDialog(null);
                mRequest.requestData();
            }

            @Override
            public void loadMore() {
                isPull2Refresh = false;
                isLoadmore = true;
                // The next page is asked for; finishRefreshOrLoadmore(false) steps back if it fails.
                pageIndex++;
                isLoadingMore = true;
                //没有加载框
                mRequest.setLoadingDialog(null);
                mRequest.requestData();
            }
        });

        lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is skipped; other positions read selectInfos at position minus 2, so
                // position 2 opens the first result.
                if (position != 1) {
                    Intent tentTemp = new Intent(mContext, AnalysListActivity.class);
                    tentTemp.putExtra("po_num", selectInfos.get(position - 2).po_number);
                    startActivity(tentTemp);
                }
            }
        });
    }

    public static void hideKeyboard(Context context) {
        //隐藏键盘
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void toSearch() {
        String mString = edit_search.getText().toString().trim();

        //增加对输入框中内容为空的判断
        if (TextUtils.isEmpty(mString)
                && TextUtils.isEmpty(mContact_input)
                && TextUtils.isEmpty(mPl_input)
                && TextUtils.isEmpty(mSd_input)
        ) {
            //提示用户至少输入正确的内容,并且不做任何的处理
            LogUtils.toast(mContext, R.string.logistics_toast5);
            return;
        }

        // Blocks a new search while a refresh or load-more is waiting, since its reply would
        // otherwise land on the new search's list.
        if (isRefreshing) {
            LogUtils.toast(mContext, R.string.logistic_serch_after_refresh);
            return;
        }
        if (isLoadingMore) {
            LogUtils.toast(mContext, R.string.logistic_serch_after_loadmore);
            return;
        }

        llt_search_history.setVisibility(View.GONE);

        // Only a non-empty term is stored; a search made from the filter fields alone adds no
        // history entry.
        if (!EtextUtils.isEmpty((mString))) {
            SearchHistoryInfo historyVO = new SearchHistoryInfo();
            historyVO.setSearchContent(mString);
            historyVO.setSearchType(searchType);
            // Stored as epoch milliseconds in text form.
            historyVO.setSearchDate("" + System.currentTimeMillis());
            mDBHelper.saveSearchHistory(historyVO);
        }

        isPull2Refresh = false;
        isLoadmore = false;
        // A new search always starts again from page 1, whatever page load-more had reached.
        pageIndex = 1;
        // With isLoadmore false, this empties the shown list so the old results vanish before the
        // new query returns.
        refreshUIEurp(null, null);

        // The trimmed text becomes P_PO_NUMBER and is captured by this request, so later refreshes
        // and load-mores keep sending it.
        searchFromNet(mString);
    }

    protected void initData() {
        searchFromNet(po);
    }

    private void searchFromNet(final String userInput) {
        mRequest = new NetworkStringRequest(PluginUtils.getApplication(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String info) {

                // Filters are cleared before the reply is handled, on success and failure alike,
                // so they apply to one query only.
                clearFilter();

                dealResultIsEurope(info);

                if (isRefreshing) isRefreshing = false;
                if (isLoadingMore) isLoadingMore = false;
            }

            @Override
            public void onDualFail(String info) {
                // This fixed string marks a lost connection and gets its own message; any other
                // failure text is shown as received.
                if ("NetworkUnAvailable".equals(info)) {
                    LogUtils.toast(mContext, R.string.no_net);
                } else {
                    LogUtils.toast(mContext, info);
                }

                clearFilter();
                // On failure a load-more steps pageIndex back so the next load-more asks for the
                // same page again.
                finishRefreshOrLoadmore(false);

                if (isRefreshing) isRefreshing = false;
                if (isLoadingMore) isLoadingMore = false;
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getPoStatus";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // Starts from the base request's parameters and adds the query below.
                Map<String, Object> paramsMap = super.getBodyRequestParams();
                Map<String, String> params = new HashMap<>();
                params.put("P_QUERY_TYPE", "2");
                // Sends "1" when the isuniportal setting is exactly "true", otherwise "2".
                params.put("P_QUERY_SOURCE", ("true".equals(userIsUnip) ? "1" : "2"));
                params.put("P_PO_NUMBER", userInput);
                params.put("P_PROJECT_NAME", "");
                params.put("P_DELIVERY_ADDRESS", "");
                params.put("P_CONTRACT_NUMBER", mContact_input); // 合同号
                params.put("P_PL_NUMBER", mPl_input); // 箱号
                params.put("P_SHIPMENT_ID", mSd_input); // 货运单号
                params.put("P_COUNTRY_CODE", userCountry);
                params.put("P_CIS_NUMBER", customerCode);
                params.put("P_PAGE_CUR", "" + pageIndex); // 当前页
                // The page size asked for here is also the threshold setPoInfos uses to decide
                // whether more pages may exist.
                params.put("P_PAGE_NUM", PAGE_NUM + ""); // 默认每页显示条数

                JSONObject json = new JSONObject(params);
                paramsMap.put("methodName", "getPoStatusApp");
                paramsMap.put("module", "hana.po.rest.app");
                paramsMap.put("dataType", "json");
                paramsMap.put("dataTime", DateUtils.getCurrentTimeToTargetPattern("yyyy-MM-dd"));
                // The query JSON is wrapped by getScmXMLParameter with "dev" as the environment
                // part.
                paramsMap.put("xml", getScmXMLParameter("dev", json.toString()));
                return paramsMap;
            }

        };

        mRequest.initHttpMode(547);
        // Each new search shows a loading dialog; refresh and loadMore replace it with null on the
        // same request before resending.
        mRequest.setLoadingDialog(new LoadingDialog(mContext));
        mRequest.requestData();
    }

    // 每次重新查询清除之前的筛选
    private void clearFilter() {
        mContact_input = "";
        mPl_input = "";
        mSd_input = "";
    }
    /**
     * 获取请求SCM的字符串:通过拼装获取的JSON格式的字符
     *
     * @param model 环境标识
     * @param json 请求参数的JSON字符串
     * @return 拼装后的请求字符串
     */
    private static String getScmXMLParameter(String model, String json) {
        // Wraps the JSON in a one-element array holding a BO array with the query and an INFO
        // array; with model "dev" the ENV field becomes "nkgdev3".
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("[{\"BO\":[");
        sbBuffer.append(json);
        sbBuffer.append("], \"INFO\":[{\"SUBAPPNAME\":\"applicationconfigwebApp\",\"ENV\":\"nkg");
        sbBuffer.append(model).append("3\", \"APPIDENTIFY\":\"applicationconfig\", \"APPNAME\":\"nextscm\", \"LANG\":\"zh\", \"USERID\":\"ant\"}]}]");
        return sbBuffer.toString();
    }

    private void dealResultIsEurope(String info) {
        ElectricSignItem electricSignItem = JsonUtils.parseJson2Object2(info, ElectricSignItem.class);
        // A missing parse result or an empty result list counts as no data, which ends any pull as
        // failed.
        final boolean isResultAble = electricSignItem != null && electricSignItem.result != null && electricSignItem.result.size() > 0;
        if (isResultAble) {
            setPoInfos(electricSignItem);
        } else {
            LogUtils.toast(mContext, R.string.logistics_search_nodata);
            finishRefreshOrLoadmore(false);
        }
    }

    /**
     * 获取返回的总条数:如果发生异常,默认返回0,否则返回真实的数据
     * @param electricSignItem 需要进行解析的数据
     * @return 返回总条数:int类型
     */
    private int getTotalNumber(ElectricSignItem electricSignItem){
        int totalReturn = 0;
        try {
            // Reads the total from the first BO entry's text field; a missing entry or non-numeric
            // text such as "abc" lands in the catch, so "12" gives 12 and anything unreadable
            // gives 0.
            totalReturn = Integer.parseInt(electricSignItem.result.get(0).BO.get(0).X_RETURN_TOTAL);
        } catch (Exception e) {
            LogUtils.logTest(ElectricSignFragment.class.getSimpleName(),Log.getStackTraceString(e));
        }
        return totalReturn;
    }

    private void setPoInfos(ElectricSignItem electricSignItem) {
        //实际返回的数据
        int totalAcquire = getTotalNumber(electricSignItem);

        // Rows must be present and the reported total above zero; a page with rows but a total of
        // 0 is still treated as empty.
        final boolean isSearchDataAble = electricSignItem.result.get(0).BO.size() > 0 && totalAcquire > 0;
        if (isSearchDataAble) {
            // This counts only the rows of this page: with PAGE_NUM 5, any page of fewer than 5
            // rows turns load-more off.
            if (electricSignItem.result.get(0).BO.size() < PAGE_NUM) { //不足一页,不再加载更多
                // Pull-to-refresh stays on in both branches; only load-more is switched by the row
                // count of this page.
                lv_search_result.setFreshOrLoadmoreEnable(true, false); // 设置标签上啦和下拉的状态
            } else {
                lv_search_result.setFreshOrLoadmoreEnable(true, true); // 设置标签上啦和下拉的状态
            }
            // Finishes the pull before the list changes; on a typed search neither pull flag is
            // set, so nothing is finished here.
            finishRefreshOrLoadmore(true);

            // Passes the first result's summary and rows; refreshUIEurp replaces or appends them
            // according to isLoadmore.
            refreshUIEurp(electricSignItem.result.get(0).sumData, electricSignItem.result.get(0).BO); // 更新UI
        } else {
            LogUtils.toast(mContext, R.string.no_search_data);
            finishRefreshOrLoadmore(false);
        }
    }

    private void refreshUIEurp(ElectricSignItem.Result.SumData sumData, List<ElectricSignItem.Result.POInfo> poInfos) {

        // Replacement for new searches and refreshes, append for load-more; with null rows, as
        // from toSearch, this leaves the list empty.
        if (!isLoadmore) {
            selectInfos.clear();
        }

        if (poInfos != null && !poInfos.isEmpty()) {
            for (ElectricSignItem.Result.POInfo userPOInfo : poInfos) {

                if (userPOInfo != null) {
                    selectInfos.add(userPOInfo);
                }
            }
            // Reached only when every returned row was null; the adapter update is skipped unless
            // this was a pull-to-refresh.
            if (selectInfos.isEmpty()) {
                LogUtils.toast(mContext, R.string.no_search_data);
                if (!isPull2Refresh) return;
            }
        }
        // The adapter shows selectInfos, the list the row clicks read.
        if (mainAdapter == null) {
            // The adapter is built once with the selectInfos list; later calls hand it the same
            // list and the new summary.
            mainAdapter = new ElectricSignAdapter(mContext, sumData, selectInfos, false);
            lv_search_result.setAdapter(mainAdapter);
        } else {
            mainAdapter.setData(sumData, selectInfos);
        }
    }

    private void finishRefreshOrLoadmore(boolean isSuccess) {
        // Both pull controls are finished by the same success value; on a typed search neither
        // flag is set and this does nothing.
        if (isPull2Refresh)
            lv_search_result.finishRefresh(isSuccess);
        if (isLoadmore) {
            if(isSuccess) {
                lv_search_result.finishLoadMore(true, getString(R.string.load_more_success));
            } else {
                // Undoes the increment from loadMore, e.g. page 2 went to 3 and failed, so the
                // next attempt asks for page 3 again.
                pageIndex--;
                lv_search_result.finishLoadMore(true, getString(R.string.load_more_fail));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_edit_delete:
                // Empties the search box for the delete icon, which is bound to this fragment as
                // click listener in getRootView.
                edit_search.setText("");
                break;
            default:
                break;
        }
    }

}
