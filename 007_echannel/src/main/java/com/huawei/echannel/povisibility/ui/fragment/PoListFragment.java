/*
 * Shows a paged, pull-to-refresh list of purchase orders and opens a detail screen for a tapped
 * row. init reads stored preferences and the host intent, and onCreateView wires up the list. Each
 * load then either builds a search request from mPoSearchParamForOuter or, when the intent marks
 * an overview entry, builds a parameter map from intent extras; loadPoList sends either one to the
 * same remote service. mCurrentPage is shared by every path: it is reset to 1 for a fresh load,
 * sent as the page index, and advanced only after a reply with rows. mRequestSeq lets only the
 * newest request's reply change the adapter.
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.MyOrdersActivity;
import com.huawei.echannel.povisibility.ui.OrderMyFaveriteActivity;
import com.huawei.echannel.povisibility.ui.OrderPoDetailActivity;
import com.huawei.echannel.povisibility.ui.OrderPoDetailBrazilActivity;
import com.huawei.echannel.povisibility.ui.adpater.PoListAdapter;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo;
import com.huawei.echannel.povisibility.ui.model.request.PoItemRequest;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.IRefreshListener2;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshListView;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class PoListFragment.
 */
public class PoListFragment extends BasicFragment implements
        AdapterView.OnItemClickListener {
    
    /** The m current page. */
    private int mCurrentPage = 1;
    
    /** The m po list adapter. */
    private PoListAdapter mPoListAdapter;
    
    /** The m pull to refresh lv. */
    private PullToRefreshListView mPullToRefreshLv;
    
    /** The m is load overview. */
    private boolean mIsLoadOverview;
    
    /** The default country. */
    private String defaultCountry;
    
    /** The m is load oldest data. */
    private boolean mIsLoadOldestData;
    
    /** The Constant PAGE_SIZE. */
    private static final int PAGE_SIZE = 10;
    
    /**
     * The Class PoSearchParamForOuter.
     */
    public static class PoSearchParamForOuter {
        
        /** The region. */
        public String region = "";
        
        /** The office. */
        public String office = "";
        
        /** The country. */
        public String country = "";
        
        /** The custom name. */
        public String customName = "";
        
        /** The search key. */
        public String searchKey = "";
        
        /** The get msg flag. */
        public boolean getMsgFlag = false;
        
        /** The status. */
        public String status = "";
        
        /** The search type. */
        public Integer searchType = MyOrdersActivity.TAB_PO;
        
        
        /**
         * Checks if is empty region.
         *
         * @param poParam the po param
         * @return true, if is empty region
         */
        public static boolean isEmptyRegion(PoSearchParamForOuter poParam) {
            // Returns true when poParam is non-null and its region is non-null, so the default
            // empty string gives true; only a null object or a null region gives false.
            return poParam != null && poParam.region != null;
        }
        
        /**
         * Checks if is empty office.
         *
         * @param poParam the po param
         * @return true, if is empty office
         */
        public static boolean isEmptyOffice(PoSearchParamForOuter poParam) {
            // Same rule as isEmptyRegion, applied to office: any non-null value, including an
            // empty string, gives true.
            return poParam != null && poParam.office != null;
        }
        
        /**
         * Checks if is empty country.
         *
         * @param poParam the po param
         * @return true, if is empty country
         */
        public static boolean isEmptyCountry(PoSearchParamForOuter poParam) {
            // Same rule applied to country: true for any non-null value, false only for a null
            // object or a null field.
            return poParam != null && poParam.country != null;
        }
        
        /**
         * Checks if is empty custom name.
         *
         * @param poParam the po param
         * @return true, if is empty custom name
         */
        public static boolean isEmptyCustomName(PoSearchParamForOuter poParam) {
            // Same rule applied to customName: true for any non-null value, including an empty
            // string.
            return poParam != null && poParam.customName != null;
        }
        
        /**
         * Checks if is empty search key.
         *
         * @param poParam the po param
         * @return true, if is empty search key
         */
        public static boolean isEmptySearchKey(PoSearchParamForOuter poParam) {
            // Same rule applied to searchKey: true for any non-null value, including an empty
            // string.
            return poParam != null && poParam.searchKey != null;
        }
        
        /**
         * Checks if is true get msg flag.
         *
         * @param poParam the po param
         * @return true, if is true get msg flag
         */
        public static boolean isTrueGetMsgFlag(PoSearchParamForOuter poParam) {
            // True only when poParam is non-null and getMsgFlag is set; a null object gives false.
            return poParam != null && poParam.getMsgFlag;
        }
        
        /**
         * Checks if is empty status.
         *
         * @param poParam the po param
         * @return true, if is empty status
         */
        public static boolean isEmptyStatus(PoSearchParamForOuter poParam) {
            // Same non-null rule applied to status: an empty string gives true.
            return poParam != null && poParam.status != null;
        }
        
        /**
         * Checks if is empty search type.
         *
         * @param poParam the po param
         * @return true, if is empty search type
         */
        public static boolean isEmptySearchType(PoSearchParamForOuter poParam) {
            // Same non-null rule applied to searchType: true for any non-null Integer, including
            // the default TAB_PO.
            return poParam != null && poParam.searchType != null;
        }
    }
    
    /** The m po search param for outer. */
    private PoSearchParamForOuter mPoSearchParamForOuter;
    
    /** The m once search. */
    private boolean mOnceSearch;
    
    /** Sequence number of the latest list request; replies from earlier requests are ignored. */
    private int mRequestSeq;
    
    /* (non-Javadoc)
     * @see com.huawei.echannel.utils.ui.BasicFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, so a recreated view drops earlier search parameters and
        // restarts paging at page 1.
        init();
        
        View result = inflater.inflate(R.layout.fragment_po_list, null);
        mPullToRefreshLv = (PullToRefreshListView) result
                .findViewById(R.id.po_list_lv);
        // The fragment itself handles row taps in onItemClick.
        mPullToRefreshLv.setOnItemClickListener(this);
        mPullToRefreshLv.setOnRefreshListener(new IRefreshListener2<ListView>() {
                    
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                       // Pull-down restarts at page 1, so the first reply with rows clears the
                       // adapter before adding.
                       reloadData();
                    }
                    
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                      // Pull-up asks for mCurrentPage, which already points one past the last page
                      // that returned rows.
                      loadData();
                    }
                });
        mPullToRefreshLv.setMode(PullToRefreshBase.Mode.BOTH);
        View emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.order_nodata_found, null);
        mPullToRefreshLv.setEmptyView(emptyView);
        
        mPoListAdapter = new PoListAdapter(getActivity());
        mPullToRefreshLv.setAdapter(mPoListAdapter);
        
        return result;
    }
    
    /**
     * Checks if is my faveriter frag.
     *
     * @return true, if is my faveriter frag
     */
    private boolean isMyFaveriterFrag() {
        return getActivity() instanceof OrderMyFaveriteActivity;
    }
    
    /**
     * Inits the.
     */
    private void init() {
        defaultCountry = AppPreferences.getDefaultCountry();
        // The isOverview extra makes loadData build the overview map instead of the search
        // request; doSearchAction turns this off again.
        mIsLoadOverview = getActivity().getIntent().getBooleanExtra("isOverview", false);
        // Only read when a search has run: if true, searched loads send an empty date instead of a
        // date one year back.
        mIsLoadOldestData = MainPreferences.getBoolean(
                "is_history_data", false);
        
        // Fresh parameters hold empty strings and the TAB_PO search type, so the first request
        // searches by PO/contract number with an empty key.
        mPoSearchParamForOuter = new PoSearchParamForOuter();
        mOnceSearch = false;
        mCurrentPage = 1;
        
    }
    
    /**
     * Builds the req params.
     *
     * @return the po item request
     */
    private PoItemRequest buildReqParams() {
        PoItemRequest result = new PoItemRequest();
        // The page size goes in PPAGENUM and the 1-based page index in PPAGECUR.
        result.setPPAGENUM(PAGE_SIZE);
        result.setPPAGECUR(mCurrentPage);
        result.setPUSERACCOUNT(AppPreferences.getLoginName());
        result.setPKHM(AppPreferences.getKHM());
        result.setP_PRODUCT_FLAG("2");
        // Every search-field slot is set to an empty string first, so only the slot chosen by the
        // search type below carries the key.
        result.setPHTH("");
        result.setPPROJECTNUMBER("");
        result.setPPONUMBER("");
        result.setPPROJECTNAME("");
        result.setPPOORCONNUMBER("");
        result.setP_COMPLETED_SEQ("");
        result.setP_SITE_NAME("");
        result.setP_DU_NAME("");
        
        final Integer searchType = mPoSearchParamForOuter.searchType;
        final String searchKey = mPoSearchParamForOuter.searchKey;
        // The constant is the receiver of equals, so a null searchType fails every tab test and
        // falls through to the PO/contract number branch, as TAB_PO does.
        if (MyOrdersActivity.TAB_DU.equals(searchType)) {
            StatService.onEvent(getActivity(), "P0241", "DU_搜索", true);
            result.setP_DU_NAME(searchKey);
        } else if (MyOrdersActivity.TAB_SITE.equals(searchType)) {
            StatService.onEvent(getActivity(), "P0239", "SITE_搜索", true);
            result.setP_SITE_NAME(searchKey);
        } else if (MyOrdersActivity.TAB_QITAO.equals(searchType)) {
            StatService.onEvent(getActivity(), "P0243", "complete Seq. _搜索", true);
            result.setP_COMPLETED_SEQ(searchKey);
        } else {
            StatService.onEvent(getActivity(), "Carrier Business_PO/contract No", "P0055", true);
            result.setPPOORCONNUMBER(searchKey); // PO/contract No. _search
        }
        // The flag is sent inverted: getMsgFlag true sends "N" and false sends "Y".
        result.setP_GET_MSG_FLAG(mPoSearchParamForOuter.getMsgFlag? "N" : "Y");
        result.setPPOSTATUS(mPoSearchParamForOuter.status);
        result.setP_REGION(mPoSearchParamForOuter.region);
        result.setP_OFFICE(mPoSearchParamForOuter.office);
        
        // Country is derived in two steps. Example: a non-Uniportal account with country "" and no
        // stored default sends "ALL#". With a stored default country and an empty search key, the
        // default replaces whatever was chosen, including a country picked in the search form.
        String countryNum = mPoSearchParamForOuter.country;
        if (TextUtils.isEmpty(countryNum) && !AppPreferences.isUniportalAccount()) {
            countryNum = "ALL#";
        }
		if (!defaultCountry.equals("") && searchKey.equals("")) {
			countryNum = defaultCountry;
		}
		
        result.setP_COUNTRY(countryNum);

        result.setP_CUSTOMER_NAME(mPoSearchParamForOuter.customName);
        
        // mOnceSearch is set only by doSearchAction, so searched loads never send the follow flag,
        // while the first load's flag and date window depend on the account type and the stored
        // default country.
        if (mOnceSearch) {
            result.setP_FOLLOW_FLAG("N");
            
            // 查询最旧数据
            result.setP_DATE(mIsLoadOldestData ? "" : EDateUtils.getLastOneYearDate());
        } else {
            final boolean isUniPortalAccount = AppPreferences.isUniportalAccount();
            final boolean isEmptyDefaultCountry = AppPreferences.getDefaultCountry().equals("");
            
            // Example: a non-Uniportal account without a default country sends follow flag "Y"
            // with the half-year date; with a default country it sends "N" with the same date;
            // Uniportal accounts send "N" with getLastDate2.
            if (!isUniPortalAccount && isEmptyDefaultCountry) {
                result.setP_FOLLOW_FLAG("Y");
                result.setP_DATE(EDateUtils.getHalfYearDate());
            } else if (!isUniPortalAccount && !isEmptyDefaultCountry) {
                result.setP_FOLLOW_FLAG("N");
                result.setP_DATE(EDateUtils.getHalfYearDate());
            } else {
                result.setP_DATE(EDateUtils.getLastDate2());
                result.setP_FOLLOW_FLAG("N");
            }
        }
        // Inside the favourites activity the follow flag is forced to "Y" after all the branches
        // above, whether or not a search has run.
        if (this.isMyFaveriterFrag()) {
            result.setP_FOLLOW_FLAG("Y");
        }
        return result;
    }
    
    /**
     * Reload data.
     */
    public void reloadData() {
        // Resetting first makes the request ask for page 1, so a reply with rows replaces the list
        // rather than appending to it.
        resetData();
        loadData();
    }
    
    /**
     * Reset data.
     */
    private void resetData() {
        mCurrentPage = 1;
    }
    
    /**
     * May clear old data.
     */
    private void mayClearOldData() {
        // Clearing happens when a reply arrives, not when the page is reset, so the old rows stay
        // visible until the new page-1 reply comes in.
        if (1 == mCurrentPage) {
            mPoListAdapter.clear();
        }
    }
    
    /* (non-Javadoc)
     * @see com.huawei.echannel.utils.ui.BasicFragment#loadData()
     */
    @Override
    public void loadData() {
    	// The base class runs before the request is built.
    	super.loadData();
        // Overview mode ignores mPoSearchParamForOuter entirely and takes its filters from the
        // intent.
        if (mIsLoadOverview) {
            loadPoListByOverview();
        } else {
            final PoItemRequest poitem = buildReqParams();
            loadPoList(poitem, "getPoVisibility");
        }
    }
    
    /**
     * 从overview页面进入时加载数据.
     */
    private void loadPoListByOverview() {
        // Extras are read from the host activity's intent on every page load; absent date or
        // status extras are put into the map as null.
        final Intent intent = getActivity().getIntent();
        
        final String beginDate = intent.getStringExtra("beginDate");
        final String endDate = intent.getStringExtra("endDate");
        final String customerCode = intent.getStringExtra("customerCode");
        final String regionCode = intent.getStringExtra("regionCode");
        final String countryCode = intent.getStringExtra("countryCode");
        final String poStatus = intent.getStringExtra("poStatus");
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("P_W3_ACCOUNT", AppPreferences.getLoginName()); 
        params.put("P_KHM", AppPreferences.getKHM());
        params.put("P_REP_OFFICE_CODE", "");
        
        // Uniportal accounts send empty customer, region and country codes even when the intent
        // carries them.
        if (AppPreferences.isUniportalAccount()) {
            params.put("P_CUSTOMER_NUM", "");
            params.put("P_REGION_CODE", "");
            params.put("P_COUNTRY_CODE", "");
        } else {
            params.put("P_CUSTOMER_NUM", EtextUtils.isEmpty(customerCode) ? "" : customerCode);
            params.put("P_REGION_CODE", EtextUtils.isEmpty(regionCode) ? "" : regionCode);
            params.put("P_COUNTRY_CODE", EtextUtils.isEmpty(countryCode) ? "" : countryCode);
        }       
        
        params.put("P_BEGIN_DATE", beginDate);
        params.put("P_END_DATE", endDate);
        params.put("P_PO_STATUS", poStatus);

        // Paging uses the same PAGE_SIZE and mCurrentPage as the search path, as strings.
        params.put("P_PAGE_NUM", String.valueOf(PAGE_SIZE));
        params.put("P_PAGE_CUR", String.valueOf(mCurrentPage));
        loadPoList(params, "poFulfillOverviewDetailsUpdate");
    }
    
    /**
     * Load po list.
     *
     * @param xmlParams the xml params
     * @param methodName the method name
     */
    private void loadPoList(Object xmlParams, String methodName) {
        final Context ctx = getActivity();
        // Pre-increment gives this request a number higher than every earlier one; the listener
        // compares its captured copy with the field when the reply arrives.
        final int requestSeq = ++mRequestSeq;
        
        final Map<String, Object> param = ReqeustParamUtils
                .buildHanaParamMap(xmlParams, methodName);
        // Both load paths reach this one service endpoint and differ only in the parameters and
        // the method name.
        JsonRequestTask reqTask = new JsonRequestTask.Builder(ctx,
                "services/customer/getCustomerScmServer", OrderPoInfoVo.class)
                .setCoreJsonType(2)
                .setReqParams(param)
                .setIsListResult(true)
                .setTaskListener(
                        new SimpleTaskListener<List<OrderPoInfoVo>>(ctx) {
                            
                            @Override
                            public boolean onTaskSuccess(
                                    List<OrderPoInfoVo> resultEntity) {
                                // A reply from an older request returns true without touching the
                                // adapter or the page counter. Example: if page 3 is still pending
                                // when a pull-down starts request 5, the reply to request 4 is
                                // dropped.
                                if (requestSeq != mRequestSeq) {
                                    return true;
                                }
                                boolean result;
                                
                                // An empty list, or a single entry whose contract number is empty,
                                // counts as no data.
                                if (resultEntity.isEmpty()
                                        || (resultEntity.size() == 1 && EtextUtils
                                                .isEmpty(resultEntity.get(0)
                                                        .getContractno()))) {
                                    result = false;
                                    if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
                                        Toast.makeText(PoListFragment.this.getContext(), "未找到相应数据!", Toast.LENGTH_SHORT).show();      
                                    } else {
                                        Toast.makeText(PoListFragment.this.getContext(), "no data found!", Toast.LENGTH_SHORT).show();
                                    }
                                    // With no data on page 1 the list is cleared; on a later page
                                    // the rows stay and the page is not advanced, so the next
                                    // pull-up asks for the same page again.
                                    mayClearOldData();
                                    mPoListAdapter.notifyDataSetChanged();
                                } else {
                                    result = true;
                                    mayClearOldData();
                                    // The increment must follow mayClearOldData, which checks for
                                    // page 1; swapping them would keep the first page from ever
                                    // clearing old rows.
                                    mCurrentPage++;
                                    mPoListAdapter.addAll(resultEntity);                                   
                                }
                                return result;
                            }
                            
                            @Override
                            public void onTaskFinish() {
                                super.onTaskFinish();
                                // This has no sequence check, so a stale reply also ends the
                                // refresh indicator.
                                mPullToRefreshLv.onRefreshComplete();
                            }
                        }).build();
        reqTask.asyncStart();
    }
    
    /**
     * Do search action.
     *
     * @param outer the outer
     */
    public void doSearchAction(PoSearchParamForOuter outer) {
        // A null argument is ignored and leaves the current list and parameters unchanged.
        if (outer != null) {
            mPoSearchParamForOuter = outer;
            mOnceSearch = true;
            resetData();
            // Overview mode stays off for this view after any search, so later pulls use the
            // search request too.
            mIsLoadOverview = false;
            // The adapter gets the new key before the load starts.
            mPoListAdapter.setKeyWord(outer.searchKey);
            loadData();
        }
    }
    
    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        StatService.onEvent(getActivity(), "Carrier Business_order details",
                "Carrier Business_order details", true);
        StatService.onEvent(getActivity(), "P0167", "查看“PO详情", true);
        // Click positions are treated as one ahead of adapter indices, so the adapter item is read
        // at position minus one.
        OrderPoInfoVo currPo = mPoListAdapter.getItem(position - 1);
        
        final String country = currPo.getCountry_number();
        Intent intent;
        // Country "BR", in any letter case, opens the Brazil detail activity; any other value,
        // including null, opens the general one.
        if ("BR".equalsIgnoreCase(country)) {
            intent = new Intent(getActivity(), OrderPoDetailBrazilActivity.class);
        } else {
            intent = new Intent(getActivity(), OrderPoDetailActivity.class);
        }
        intent.putExtra("pono", currPo.getPono());
        intent.putExtra("contractno", currPo.getContractno());
        intent.putExtra("isbatcherrored", currPo.getIsbatcherrored());
        intent.putExtra("orderPoInfoVo", currPo);
        intent.putExtra("country", currPo.getCountry_number());
        // The adapter index, not the raw click position, is passed on as po_postion.
        intent.putExtra("po_postion", position - 1);
        startActivity(intent);
    }
}
