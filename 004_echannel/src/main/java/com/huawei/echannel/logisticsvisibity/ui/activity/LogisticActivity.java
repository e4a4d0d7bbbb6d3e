/*
 * Searches purchase-order logistics status by PO number, project name or delivery address, with
 * optional contract, PL and shipment filters from a filter screen, and shows paged results in a
 * pull-to-refresh list. Every search goes through searchFromNet, which builds a new request into
 * mRequest; pull-to-refresh and load-more resend that same request after changing pageIndex, and
 * its body reads pageIndex when it is sent. Responses pass through dealResultIsEurope and
 * setPoInfos, which replace or append rows in poInfos, switch load-more on or off and end the
 * list's refresh state through finishRefreshOrLoadmore. The isRefreshing and isLoadingMore flags
 * block new searches while a paged request is pending. The filter fields are emptied after every
 * response, but a resent request keeps the filter snapshot taken when it was built.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.adapter.SearchMainAdapter;
import com.huawei.echannel.logisticsvisibity.db.DBHelper;
import com.huawei.echannel.logisticsvisibity.holder.RidoGroupHolder;
import com.huawei.echannel.logisticsvisibity.holder.RidoGroupHolder.OnTabchangeListner;
import com.huawei.echannel.logisticsvisibity.modle.SearchHistoryInfo;
import com.huawei.echannel.logisticsvisibity.modle.SearchPOinfo;
import com.huawei.echannel.logisticsvisibity.modle.SearchPOinfo.Result.POInfo;
import com.huawei.echannel.logisticsvisibity.modle.SearchPOinfo.Result.SumData;
import com.huawei.echannel.logisticsvisibity.network.RequestParam;
import com.huawei.echannel.logisticsvisibity.ui.widget.ClearEditText;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.logisticsvisibity.ui.widget.PullToRefreshListView;
import com.huawei.echannel.logisticsvisibity.ui.widget.PullToRefreshListView.OnRefreshAndLoadMoreListener;
import com.huawei.echannel.logisticsvisibity.utils.DateUtils;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.NumberUtils;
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

public class LogisticActivity extends BasicActivity
{
    /**
     * Request code for the filter screen; onActivityResult acts only on a result carrying this
     * code.
     */
    public static final int REQUESTCOCE = 1;
    
    /**
     * LAST_WEEK_FLAG and NEXT_WEEK_FLAG are only ever compared with sevenDayType for equality;
     * their numeric values mean nothing else here.
     */
    public static final int LAST_WEEK_FLAG = 544;
    
    public static final int NEXT_WEEK_FLAG = 545;
    
    /**
     * Selected seven-day window, next week by default. The popup menu and doSearchNextWeekData
     * change it, and getBodyRequestParams reads it at send time to pick the query and search
     * types.
     */
    private int sevenDayType = NEXT_WEEK_FLAG;
    
    /**
     * 历史
     */
    private LinearLayout llt_search_history;
    
    private ClearEditText edit_search;
    
    private ListView lv_search_history;
    
    private SearchMainAdapter mainAdapter;
    
    /**
     * Key under which search history is saved and loaded in DBHelper, taken from the launching
     * intent.
     */
    private String searchType;
    
    private Button btn_search_clear, btn_search, btn_history_close;
    
    private PullToRefreshListView lv_search_result;
    
    private List<SearchHistoryInfo> mSearchHistory;
    
    private DBHelper mDBHelper;
    
    /**
     * Last tab status reported by the tab holder; read only to choose which statistics event the
     * search button logs.
     */
    private int mWitcheSlect;
    
    private String customerCode;
    
    private String loginName;
    
    private String userIsUnip;
    
    private String userCountry;
    
    /**
     * PO number passed in by the caller; when present, initDatas switches to the PO tab and
     * searches for it at once.
     */
    private String searchPo;
    
    private LoadingDialog dialog;
    
    private PopupWindow mPopupWindow;
    
    /**
     * Page size sent as P_PAGE_NUM; a returned page shorter than this turns load-more off in
     * setPoInfos.
     */
    private final int PAGE_NUM = 10;
    
    /**
     * 分页，是否加载下一页
     */
    private boolean isLoadmore = false;
    
    /**
     * 分页，页码
     */
    private int pageIndex = 1;
    
    /**
     * Chooses which body field carries the typed text: 1 PO number, 2 project name, 3 delivery
     * address. Any other value sends none of the three.
     */
    public int selectTab = 2;
    
    /**
     * Filter values returned by the filter screen; clearFilter empties them after each response
     * and after each rejected search.
     */
    private String mContact_input = "";
    
    private String mPl_input = "";
    
    private String mSd_input = "";
    
    /**
     * 标记是否是筛选后的数据
     */
    private boolean mIsFilterData;
    
    /**
     * 是否是下拉刷新
     */
    private boolean isPull2Refresh;
    
    /**
     * Set only when a refresh or a load-more starts; toSearch refuses new searches while either is
     * set.
     */
    private boolean isRefreshing;
    
    private boolean isLoadingMore;
    
    /**
     * Read in two places: the PO-tab callback uses it for UniPortal accounts and the body builder
     * uses it for other accounts; each clears it after its first use.
     */
    private boolean isFirst = true;
    
    /**
     * 查询结果
     */
    private List<POInfo> poInfos;
    
    /**
     * Most recent request built by searchFromNet; refresh and loadMore resend it instead of
     * building a new one, so they repeat its search text and filter snapshot.
     */
    private NetworkStringRequest mRequest;
    
    private RidoGroupHolder holder;
    
    /**
     * 是否是UniPortal账号
     */
    private boolean isUniportal = false;
    
    /**
     * Reads the launch extras and stored account settings that later request bodies use.
     * userIsUnip keeps a raw string compared against "true", while isUniportal comes separately
     * from AppPreferences.
     */
    @Override
    protected void prepareData()
    {
        searchType = getIntent().getStringExtra("searchType");
        searchPo = getIntent().getStringExtra("po");
        userIsUnip = ConfigUtils.getCommentValue("isuniportal", null);
        // Falls back to "ALL" when no country is stored.
        userCountry = ConfigUtils.getCommentValue("user_country", "ALL");
        customerCode = ConfigUtils.getCommentValue("customer_code", "");
        loginName = ConfigUtils.getCommentValue("login_name", "");
        mDBHelper = DBHelper.getInstance(this);
        poInfos = new ArrayList<POInfo>();
        dialog = new LoadingDialog(this);
        isUniportal = AppPreferences.isUniportalAccount();
    }
    
    @Override
    protected View createContentView()
    {
        View view = View.inflate(this, R.layout.activity_search, null);
        llt_search_history = (LinearLayout)view.findViewById(R.id.llt_search_history);
        edit_search = (ClearEditText)view.findViewById(R.id.edit_search);
        lv_search_history = (ListView)view.findViewById(R.id.lv_search_history);
        lv_search_result = (PullToRefreshListView)view.findViewById(R.id.lv_search_result);
        btn_search_clear = (Button)view.findViewById(R.id.btn_search_clear);
        btn_history_close = (Button)view.findViewById(R.id.btn_history_close);
        // RadioGroup
        FrameLayout resourceGroup = (FrameLayout)view.findViewById(R.id.container_radio_hoLder);
        // Emptying the container first leaves the tab group from the holder as its only child.
        resourceGroup.removeAllViews();
        holder = new RidoGroupHolder(this);
        holder.setOnTabchangeListner(new OnTabchangeListner() {
            
            @Override
            public void tabChange(int status)
            {
                
                // Kept only for the statistics switch in the search button handler.
                mWitcheSlect = status;
                
                switch (status)
                {
                    case 1:// po
                        selectTab = 1;
                        edit_search.setHint(getString(R.string.seaerch_edit_po));
                        // Each tab switch empties the field, so earlier text is not sent under the
                        // new field.
                        edit_search.setText("");
                        // For a UniPortal account the first switch to the PO tab loads next-week
                        // data with empty input; isFirst is then cleared, so later switches only
                        // change the hint.
                        if (isUniportal)
                        {
                            if (isFirst)
                            {
                                doSearchNextWeekData();
                            }
                            isFirst = false;
                            
                        }
                        break;
                    case 2:// pro
                        selectTab = 2;
                        edit_search.setHint(getString(R.string.item_name));
                        edit_search.setText("");
                        break;
                    case 3:// add
                        selectTab = 3;
                        edit_search.setHint(getString(R.string.delivery_addr));
                        edit_search.setText("");
                        break;
                    default:
                        break;
                }
            }
            
            @Override
            public void toFilActivity()
            {
                // The filter screen's values come back through onActivityResult under REQUESTCOCE.
                Intent intent = new Intent(LogisticActivity.this, LogisticfiltActivity.class);
                startActivityForResult(intent, REQUESTCOCE);
            }
        });
        // 把tab的按钮放进组中
        resourceGroup.addView(holder.getRootView());
        
        btn_search = (Button)view.findViewById(R.id.btn_search);
        resourceGroup.setVisibility(View.VISIBLE);
        
        setTitle(getString(R.string.goods_analysis));
        
        // Accounts that are not UniPortal and have a stored default country load results at once
        // with empty input; the body builder then sends that default country for this first
        // request.
        if (!isUniportal && !AppPreferences.getDefaultCountry().equals(""))
        {
            searchFromNet("");
        }
        return view;
    }
    
    /**
     * 初始化历史纪录
     */
    protected void initHistory()
    {
        // Rebuilds the panel from the database on each call; a null or empty list hides it, so
        // after the history is cleared this call hides the panel if the query then returns
        // nothing.
        mSearchHistory = mDBHelper.querySearchHistory(searchType);
        if (mSearchHistory == null || mSearchHistory.isEmpty())
        {
            llt_search_history.setVisibility(View.GONE);
        }
        else
        {
            // 历史记录
            String[] history = new String[mSearchHistory.size()];
            // Entries are copied in query order, so list position i matches mSearchHistory index
            // i, which the history item click handler relies on.
            for (int i = 0; i < mSearchHistory.size(); i++)
            {
                history[i] = mSearchHistory.get(i).getSearchContent();
            }
            ArrayAdapter<String> hisAdapter =
                new ArrayAdapter<String>(this, R.layout.item_history_lv, R.id.tv_history, history);
            lv_search_history.setAdapter(hisAdapter);
            llt_search_history.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful return that carries data applies the filter; cancelling leaves the
        // current results and filter state alone.
        if (REQUESTCOCE == requestCode && Activity.RESULT_OK == resultCode && null != data)
        {
            // mIsFilterData makes the body builder send query type 2 even though the search text
            // is empty.
            mIsFilterData = true;
            edit_search.setText("");
            mContact_input = data.getStringExtra("contact_input");
            mPl_input = data.getStringExtra("PL_input");
            mSd_input = data.getStringExtra("sd_input");
            // If all three returned values are empty, toSearch rejects the search with the
            // empty-search tip and clears the filter.
            toSearch();
            
        }
    }
    
    @Override
    protected void initListener()
    {
        getHeaderView().setRightBtnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                StatService.onEvent(LogisticActivity.this, "P0302", " 右上角_更多", true);
                // The popup is built once and reused; its radio button is set from sevenDayType
                // only when it is built.
                if (mPopupWindow == null)
                {
                    View popupView = View.inflate(LogisticActivity.this, R.layout.europe_menu_crop_analysis, null);
                    mPopupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    
                    RadioGroup rg_main = (RadioGroup)popupView.findViewById(R.id.rg_main);
                    rg_main.check(NEXT_WEEK_FLAG == sevenDayType ? R.id.rbn_next_week : R.id.rbn_last_week);
                    popupView.findViewById(R.id.rbn_next_week).setOnClickListener(listener);
                    popupView.findViewById(R.id.rbn_last_week).setOnClickListener(listener);
                }
                mPopupWindow.showAsDropDown(v);
            }
            
        });
        btn_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only picks the statistics event; the search itself is the same for every tab.
                switch (mWitcheSlect)
                {
                    case 1:
                        StatService.onEvent(LogisticActivity.this, "P0209", "搜索-PO", true);
                        break;
                    case 2:
                        StatService.onEvent(LogisticActivity.this, "P0210", "搜索-Project Name", true);
                        break;
                    case 3:
                        StatService.onEvent(LogisticActivity.this, "P0211", "搜索-Delivery Address", true);
                        break;
                    default:
                        break;
                }
                toSearch();
            }
        });
        
        edit_search.setOnEditorActionListener(new OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean isChuli = false;
                // Only the keyboard search action is handled; returning false for other actions
                // leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                    // performClick runs the same path as pressing the button, including the
                    // statistics event.
                    btn_search.performClick();
                    isChuli = true;
                }
                return isChuli;
            }
        });
        
        edit_search.setOnFocusChangeListener(new OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // History is shown both on focus gain and on click, because a click on a field
                // that already has focus fires no focus change.
                if (hasFocus)
                {
                    initHistory();
                }
            }
        });
        
        edit_search.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                initHistory();
            }
        });
        
        lv_search_history.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                edit_search.setText("");
                // The position indexes mSearchHistory directly, which holds because initHistory
                // built the adapter from the same list in the same order.
                edit_search.setText(mSearchHistory.get(position).getSearchContent());
                llt_search_history.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                btn_search.performClick();
            }
        });
        
        btn_search_clear.setOnClickListener(new OnClickListener() {
            // 清除历史
            @Override
            public void onClick(View v)
            {
                // Deletes the history for this searchType and rebuilds the panel from what the
                // database then returns.
                mDBHelper.clearSearchHistory(searchType);
                initHistory();
            }
        });
        
        btn_history_close.setOnClickListener(new OnClickListener() {
            // 关闭历史
            @Override
            public void onClick(View v)
            {
                llt_search_history.setVisibility(View.GONE);
            }
        });
        
        lv_search_result.setOnRefreshAndLoadMoreListener(new OnRefreshAndLoadMoreListener() {
            @Override
            public void refresh()
            {
                isPull2Refresh = true;
                isLoadmore = false;
                // While this flag or isLoadingMore is set, toSearch refuses new searches. Both
                // callbacks of searchFromNet clear both flags, on success and on failure.
                isRefreshing = true;
                // With isLoadmore false, setPoInfos clears poInfos before adding page 1, so the
                // list is replaced rather than extended.
                pageIndex = 1;
                
                // 重新发请求
                mRequest.setLoadingDialog(null);
                // Resends the last built request without a loading dialog. Pull-to-refresh and
                // load-more are enabled only in setPoInfos, after a response, so mRequest has been
                // built by then.
                mRequest.requestData();
            }
            
            @Override
            public void loadMore()
            {
                isPull2Refresh = false;
                isLoadmore = true;
                // Blocks new searches until one of the callbacks in searchFromNet clears it.
                isLoadingMore = true;
                // The next page is asked for; finishRefreshOrLoadmore(false) steps back if it fails.
                pageIndex++;
                // 重新发请求
                mRequest.setLoadingDialog(null);
                // The body builder reads pageIndex when the request is sent, so this asks for the
                // page just incremented.
                mRequest.requestData();
            }
        });
        
        lv_search_result.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Positions 0 and 1 are not PO rows; position 2 maps to poInfos index 0, so 4
                // opens poInfos.get(2).
                if (poInfos != null && position > 1)
                {
                    POInfo poInfo = poInfos.get(position - 2);
                    String poNum = poInfo == null ? null : poInfo.po_number;
                    // Rows with an empty PO number or the placeholder "无" show a tip instead of
                    // opening the detail screen.
                    if (!EtextUtils.isEmpty(poNum) && !"无".equalsIgnoreCase(poNum))
                    {
                        StatService.onEvent(LogisticActivity.this, "P0215", "PO详情", true);
                        Intent intent = new Intent(LogisticActivity.this, POActivity.class);
                        intent.putExtra("po", poNum);
                        intent.putExtra("country_code", poInfo.country_code);
                        intent.putExtra("contactNo", poInfo.contract_number);
                        startActivity(intent);
                    }
                    else
                    {
                        LogUtils.toast(LogisticActivity.this, R.string.logistics_ship_no_po_tips);
                    }
                }
            }
        });
    }
    
    /**
     * Handles the next-week and last-week choices in the popup and reruns the search for the
     * chosen window.
     */
    private OnClickListener listener = new OnClickListener() {
        
        @Override
        public void onClick(View v)
        {
            mPopupWindow.dismiss();
            if (R.id.rbn_next_week == v.getId())
            {
                sevenDayType = NEXT_WEEK_FLAG;
                StatService.onEvent(LogisticActivity.this,
                    "P0303",
                    "右上角_更多_未来七天数据（默认）",
                    true);
                
            }
            else if (R.id.rbn_last_week == v.getId())
            {
                sevenDayType = LAST_WEEK_FLAG;
                StatService.onEvent(LogisticActivity.this, "P0304", "右上角_更多_历史七天数据（Search）", true);
            }
            // Resets paging and the list as toSearch does, but skips its guards and history
            // saving. The untrimmed text is sent, so whitespace-only text counts as input and
            // gives query type 2.
            isPull2Refresh = false;
            isLoadmore = false;
            pageIndex = 1;
            poInfos.clear();
            searchFromNet(edit_search.getText().toString());
            
        }
    };
    
    /**
     * Forces the next-week window with empty input; with no filter active, the body then carries
     * query type 1.
     */
    private void doSearchNextWeekData()
    {
        sevenDayType = NEXT_WEEK_FLAG;
        searchFromNet("");
    }
    
    private void toSearch()
    {
        // Trimmed, so whitespace-only input counts as empty in the check below and is never saved
        // to history.
        String mString = edit_search.getText().toString().trim();
        
        if (TextUtils.isEmpty(mString) && TextUtils.isEmpty(mContact_input) && TextUtils.isEmpty(mPl_input)
            && TextUtils.isEmpty(mSd_input))
        {
            clearFilter();
            LogUtils.toast(LogisticActivity.this, R.string.logistics_search_not_empty_tip);
        }
        else if (isRefreshing)
        {
            clearFilter();
            LogUtils.toast(LogisticActivity.this, R.string.logistic_serch_after_refresh);
        }
        else if (isLoadingMore)
        {
            clearFilter();
            LogUtils.toast(LogisticActivity.this, R.string.logistic_serch_after_loadmore);
        }
        else
        {
            // 搜索
            llt_search_history.setVisibility(View.GONE);
            // Only non-empty text is stored, with the current time in milliseconds as a string for
            // its date.
            if (!EtextUtils.isEmpty(mString))
            {
                SearchHistoryInfo historyVO = new SearchHistoryInfo();
                historyVO.setSearchContent(mString);
                historyVO.setSearchType(searchType);
                historyVO.setSearchDate(System.currentTimeMillis() + "");
                mDBHelper.saveSearchHistory(historyVO);
            }
            
            // Starts a fresh result set: page 1, not a load-more, list emptied before the new
            // request.
            isPull2Refresh = false;
            isLoadmore = false;
            pageIndex = 1;
            poInfos.clear();
            searchFromNet(mString);
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the delivery address that tab-3 request bodies store in the shared config.
        ConfigUtils.setCommentValue("develery_address", "");
    }
    
    @Override
    protected void initDatas()
    {
        super.initDatas();
        
        getHeaderView().setRightBtnImg(R.drawable.more);
        
        // The adapter starts with no summary data and the poInfos list; setPoInfos later fills
        // poInfos and hands the summary to the adapter through refreshUIEurp.
        mainAdapter = new SearchMainAdapter(LogisticActivity.this, null, poInfos, true);
        lv_search_result.setAdapter(mainAdapter);
        // Refresh and load-more stay off until a response with rows turns them on.
        lv_search_result.setFreshOrLoadmoreEnable(false, false);
        
        if (EtextUtils.isEmpty(searchPo))
        {// 判断是否是UniPortal用户
            // With no PO passed in, a UniPortal account loads the default seven-day data with
            // empty input.
            if ("true".equals(userIsUnip))
            {// 默认请求七天数据
                searchFromNet("");
                
            }
        }
        else
        {
            if (holder != null)
            {
                // The tab is chosen before the text is set; the tab-change callback empties the
                // field, so this order keeps the PO number if that callback fires.
                holder.setRdCheckButton(1);
                edit_search.setText(searchPo);
                toSearch();
            }
        }
    }
    
    /**
     * Builds a new request that replaces mRequest. The body is built from field values at send
     * time, except the filter values, which are taken when this method is called.
     */
    private void searchFromNet(String userInput)
    {
        // clearFilter runs after every response, so without these copies a refresh or load-more of
        // a filtered search would send empty filter values.
        final boolean isFilterData = mIsFilterData;
        final String contactInput = mContact_input;
        final String plInput = mPl_input;
        final String sdInput = mSd_input;
        mRequest = new NetworkStringRequest(getApplication(), new NetworkCallBack() {
            
            @Override
            public void onDualSuccess(String result)
            {
                // 每次请求都清空筛选条件
                clearFilter();
                dealResultIsEurope(result);
                
                // Cleared after the result is handled, so searches stay blocked until the new rows
                // are in place.
                if (isRefreshing)
                {
                    isRefreshing = false;
                }
                if (isLoadingMore)
                {
                    isLoadingMore = false;
                }
            }
            
            @Override
            public void onDualFail(String error)
            {
                // A network-unavailable error shows the localized no-network tip; any other error
                // text is shown as given.
                if ("NetworkUnAvailable".equals(error))
                {
                    LogUtils.toast(LogisticActivity.this, R.string.no_net);
                }
                else
                {
                    LogUtils.toast(LogisticActivity.this, error);
                }
                
                // Ends the pull or load-more state as a failure; during a load-more this also
                // steps pageIndex back.
                finishRefreshOrLoadmore(false);
                clearFilter();
                if (isRefreshing)
                {
                    isRefreshing = false;
                }
                if (isLoadingMore)
                {
                    isLoadingMore = false;
                }
            }
        }) {
            
            @Override
            protected String getHttpGetMethod()
            {
                return "services/customer/getPoStatus";
            }
            
            @Override
            protected Map<String, Object> getBodyRequestParams()
            {
                
                Map<String, Object> params = super.getBodyRequestParams();
                
                Map<String, String> mParams = new HashMap<String, String>();
                
                // Example: tab 2, input "abc", last-week window gives P_QUERY_TYPE "2",
                // P_SEARCH_TYPE "2" and P_PROJECT_NAME "abc". Empty input with no filter, last
                // week, gives only P_QUERY_TYPE "4".
                if ("".equals(userInput) && !isFilterData)
                {
                    mParams.put("P_QUERY_TYPE", (NEXT_WEEK_FLAG == sevenDayType) ? "1" : "4");
                }
                else
                {
                    mParams.put("P_QUERY_TYPE", "2");
                    mParams.put("P_SEARCH_TYPE", (NEXT_WEEK_FLAG == sevenDayType) ? "1" : "2");
                }
                
                // "1" for a UniPortal account by the config string, otherwise "2".
                mParams.put("P_QUERY_SOURCE", ("true".equals(userIsUnip) ? "1" : "2"));
                // selectTab is read at send time, so a refresh after a tab switch puts the old
                // search text under the newly selected field.
                switch (selectTab)
                {
                    case 1:
                        
                        mParams.put("P_PO_NUMBER", userInput);
                        mParams.put("P_PROJECT_NAME", "");
                        mParams.put("P_DELIVERY_ADDRESS", "");
                        break;
                    case 2:
                        
                        mParams.put("P_PO_NUMBER", "");
                        mParams.put("P_PROJECT_NAME", userInput);
                        mParams.put("P_DELIVERY_ADDRESS", "");
                        break;
                    case 3:
                        
                        mParams.put("P_PO_NUMBER", "");
                        mParams.put("P_PROJECT_NAME", "");
                        mParams.put("P_DELIVERY_ADDRESS", userInput);
                        // Stored in the shared config until onDestroy clears it.
                        ConfigUtils.setCommentValue("develery_address", "" + userInput);
                        break;
                    default:
                        break;
                }
                // These come from the snapshot taken when the request was built, not from the
                // current fields.
                mParams.put("P_CONTRACT_NUMBER", contactInput);
                mParams.put("P_PL_NUMBER", plInput);
                mParams.put("P_SHIPMENT_ID", sdInput);
                // The login name is sent only for accounts that are not UniPortal by the config
                // string.
                mParams.put("P_W3_ACCOUNT", "true".equals(userIsUnip) ? "" : loginName);
                // Built at send time: the first request from an account that is not UniPortal and
                // has a default country sends that country and clears isFirst, so later requests
                // and resends use userCountry.
                if (!isUniportal && isFirst && !AppPreferences.getDefaultCountry().equals(""))
                {
                    mParams.put("P_COUNTRY_CODE", AppPreferences.getDefaultCountry());
                    isFirst = false;
                }
                else
                {
                    mParams.put("P_COUNTRY_CODE", userCountry);
                }
                mParams.put("P_CIS_NUMBER", customerCode);
                // Page number and size as strings; pageIndex is read now, which is how refresh and
                // loadMore reach other pages with the same request.
                mParams.put("P_PAGE_CUR", pageIndex + "");
                mParams.put("P_PAGE_NUM", PAGE_NUM + "");
                
                JSONObject json = new JSONObject(mParams);
                params.put("methodName", "getPoStatusApp");
                params.put("module", "hana.po.rest.app");
                params.put("dataType", "json");
                params.put("dataTime", DateUtils.getCurrentTimeToTargetPattern("yyyy-MM-dd"));
                // The JSON of all query fields travels inside the xml parameter built by
                // RequestParam.
                params.put("xml", RequestParam.getScmXMLParameter("dev", json.toString()));
                return params;
            }
        };
        mRequest.initHttpMode(547);
        // Fresh searches show the loading dialog; refresh and loadMore replace it with null before
        // resending.
        mRequest.setLoadingDialog(dialog);
        mRequest.requestData();
    }
    
    /**
     * Makes the filter apply to one search: called after every response and whenever toSearch
     * rejects a search.
     */
    private void clearFilter()
    {
        mContact_input = "";
        mPl_input = "";
        mSd_input = "";
        mIsFilterData = false;
    }
    
    /**
     * Parses the response; only a non-null result list with at least one entry goes on to
     * setPoInfos, otherwise a no-data tip is shown and the pull or load-more state ends as a
     * failure.
     */
    private void dealResultIsEurope(String result)
    {
        
        SearchPOinfo searchPOinfo = JsonUtils.parseJson2Object2(result, SearchPOinfo.class);
        boolean bfaly =
            (searchPOinfo != null && searchPOinfo.result != null && searchPOinfo.result.size() > 0) ? true : false;
        if (bfaly)
        {
            setPoInfos(searchPOinfo);
        }
        else
        {
            LogUtils.toast(LogisticActivity.this, R.string.logistics_search_nodata);
            finishRefreshOrLoadmore(false);
        }
    }
    
    private void setPoInfos(SearchPOinfo searchPOinfo)
    {
        // Only the first result entry is read, both for its rows and for its summary data.
        List<POInfo> oneInfos = searchPOinfo.result.get(0).BO;
        if (oneInfos != null && !oneInfos.isEmpty())
        {
            // A fresh search or refresh replaces the rows; a load-more keeps them and appends.
            if (!isLoadmore)
            {
                poInfos.clear();
            }
            
            // The total row count is read from the first returned row.
            int totalCount = NumberUtils.parseIntSafely(oneInfos.get(0).X_RETURN_TOTAL);
            // Stops without adding rows when the list already holds the total, or when the only
            // row has no PO number. Example: total 20 after two full pages of 10; the next
            // load-more finds 20 == 20 and turns load-more off. On a fresh search the list was
            // just cleared, so the first test holds only for a total of 0.
            if (poInfos.size() == totalCount
                || (oneInfos.size() == 1 && TextUtils.isEmpty(oneInfos.get(0).po_number)))
            {
                lv_search_result.setFreshOrLoadmoreEnable(true, false);
                finishRefreshOrLoadmore(true);
                onEndLoading();
                return;
            }
            poInfos.addAll(oneInfos);
            // Example: total 25, pages of 10; page 3 returns 5 rows, 5 < 10, so load-more is
            // turned off, while a full page of 10 keeps it on.
            if (oneInfos.size() < PAGE_NUM)
            {
                lv_search_result.setFreshOrLoadmoreEnable(true, false);
            }
            else
            {
                lv_search_result.setFreshOrLoadmoreEnable(true, true);
            }
            finishRefreshOrLoadmore(true);
            
        }
        else
        {
            // An empty row list ends the pull or load-more state as a failure but still refreshes
            // the adapter below when summary data is present.
            finishRefreshOrLoadmore(false);
        }
        if (searchPOinfo.result.get(0).sumData != null)
        {
            // The adapter is refreshed only when summary data came back; without it the appended
            // rows stay in poInfos without a setData call.
            refreshUIEurp(searchPOinfo.result.get(0).sumData, poInfos);
        }
        onEndLoading();
    }
    
    /**
     * Creates the adapter if none exists yet, otherwise passes the new summary and rows through
     * setData.
     */
    private void refreshUIEurp(SumData sumData, List<POInfo> poInfos)
    {
        if (mainAdapter == null)
        {
            mainAdapter = new SearchMainAdapter(LogisticActivity.this, sumData, poInfos, false);
            lv_search_result.setAdapter(mainAdapter);
        }
        else
        {
            mainAdapter.setData(sumData, poInfos);
        }
    }
    
    /**
     * Ends whichever list state is active, pull-to-refresh or load-more; for a plain search both
     * flags are false and nothing happens.
     */
    private void finishRefreshOrLoadmore(boolean result)
    {
        if (isPull2Refresh)
        {
            lv_search_result.finishRefresh(result);
        }
        if (isLoadmore)
        {
            if (result)
            {
                lv_search_result.finishLoadMore(true, getString(R.string.load_more_success));
            }
            else
            {
                // This undoes the increment made when the load-more began.
                pageIndex--;
                // Both branches pass true as the first argument; only the message differs between
                // success and failure.
                lv_search_result.finishLoadMore(true, getString(R.string.load_more_fail));
            }
        }
    }
    
    /**
     * Dismisses the loading dialog if it is showing and then drops the reference, so later calls
     * do nothing.
     */
    private void onEndLoading()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            dialog = null;
        }
    }
    
    /**
     * Returns true while the next-seven-days window, the default, is selected.
     */
    public boolean isLastWeek()
    {
        return NEXT_WEEK_FLAG == sevenDayType;
    }
    
}
