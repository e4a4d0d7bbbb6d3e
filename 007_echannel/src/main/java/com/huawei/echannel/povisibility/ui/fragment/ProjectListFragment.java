/*
 * Shows a paged, pull-to-refresh list of projects and hands a tapped project to a detail screen
 * through ProVisibilityBundleService. init seeds the search key from the intent's project_name
 * extra, onCreateView wires the list and adapter, and loadData sends the map from buildReqParams
 * as a projectLists request. mCurrentPage is sent as the page index, reset to 1 by reloadData and
 * doSearchAction, and advanced only when a reply has rows. The adapter is cleared only when a
 * page-1 reply has rows. doSearchAction swaps in new search parameters and marks later requests as
 * searched.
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

import com.huawei.echannel.midl.ProVisibilityBundleService;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.MyOrdersActivity;
import com.huawei.echannel.povisibility.ui.OrderMyFaveriteActivity;
import com.huawei.echannel.povisibility.ui.adpater.ProjectListAdapter;
import com.huawei.echannel.povisibility.ui.model.ItemBean;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.IRefreshListener2;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshListView;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link BasicFragment} subclass showing the project list.
 *
 */
public class ProjectListFragment extends BasicFragment {
    /** The m current page. */
    private int mCurrentPage = 1;
    
    /** The Projectlist listview adapter. */
    private ProjectListAdapter mProjectListAdapter;
    
    /** The Project list lv. */
    private PullToRefreshListView mProjectListLv;
    
    /** The m project search param. */
    private ProjectSearchParamForOuter mProjectSearchParam;
    
    /** The Constant PAGER_SIZE. */
    public static final int PAGER_SIZE = 10;
    
    /** The m once search. */
    private boolean mOnceSearch;
    
    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Runs on every view creation, resetting the search parameters to the intent's project
        // name and paging to page 1.
        init();
        
        final Context ctx = this.getActivity();
        View result = inflater.inflate(R.layout.fragment_project_list, null);
        mProjectListLv = (PullToRefreshListView) result
                .findViewById(R.id.project_list_lv);
        mProjectListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /*
             * (non-Javadoc)
             * 
             * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
             *      android.view.View, int, long)
             */
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter at the raw click position, and a
                // null item is skipped.
                final ItemBean itemBean = (ItemBean) parent.getAdapter().getItem(position);
                if (itemBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("projectcode", itemBean.getProject_number());
                    intent.putExtra("projectName", itemBean.getProject_name());
                    // Project rows carry no contract number, so an empty one is passed.
                    intent.putExtra("contractno", "");
                    intent.putExtra("country", itemBean.getCountry());
                    
                    // The detail screen is opened through the service proxy rather than
                    // startActivity; the intent carries only extras and no target class.
                    ProVisibilityBundleService
                            .Proxy
                            .asInterface()
                            .startItemDetailActivityAsync(null, ProjectListFragment.this.getActivity(), intent);
                }
            }
        });
        mProjectListLv.setOnRefreshListener(new IRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-down restarts at page 1.
                        ProjectListFragment.this.reloadData();
                    }
                    
                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Pull-up asks for mCurrentPage, which points one past the last page that
                        // returned rows.
                        ProjectListFragment.this.loadData();
                    }
                });
        mProjectListLv.setMode(PullToRefreshBase.Mode.BOTH);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.order_nodata_found, null);
        mProjectListLv.setEmptyView(emptyView);
        mProjectListAdapter = new ProjectListAdapter(ctx);
        mProjectListLv.setAdapter(mProjectListAdapter);
        
        // The adapter starts with the project name from the intent, so the first list uses that
        // key.
        mProjectListAdapter.setSearchKey(mProjectSearchParam.searchKey);

        return result;
    }
    
    /**
     * 初始化数据.
     */
    private void init() {
        mProjectSearchParam = new ProjectSearchParamForOuter();
        final Intent intent = getActivity().getIntent();
        
        // 项目名称
        mProjectSearchParam.searchKey = intent.getStringExtra("project_name");
        
        // Until a search runs, the category and date window come from the account type or the
        // from_where extra.
        mOnceSearch = false;
        mCurrentPage = 1;
    }
    
    /**
     * 构造获取项目列表的请求参数.
     *
     * @return reqestParams
     */
    public Map<String, String> buildReqParams() {
        final Map<String, String> params = new HashMap<String, String>();
        
        // The default of -1 is used when no from_where extra is present, and it matches no tab.
        final Integer jumpTab = getActivity().getIntent().getIntExtra("from_where", -1);
        final boolean isActivityJumpTab = MyOrdersActivity.TAB_PROJECT.equals(jumpTab);
        // Example: opened from the project tab, or after any search, the request sends category
        // "5" with no date. Otherwise a Uniportal account sends "5" with getLastDate2, and any
        // other account sends "6" with the half-year date.
        if (isActivityJumpTab || mOnceSearch) {
            params.put("P_DATE", "");
            params.put("P_CATEGORY", "5");
        } else {
            if (AppPreferences.isUniportalAccount()) {
                params.put("P_CATEGORY", "5");
                params.put("P_DATE", EDateUtils.getLastDate2());
            } else {
                params.put("P_CATEGORY", "6");
                params.put("P_DATE", EDateUtils.getHalfYearDate());
            }
        }
        
        // Inside the favourites activity the category is forced to "6", overriding every branch
        // above.
        if (this.isMyFaveriterFrag()) {
            params.put("P_CATEGORY", "6");
        }
        params.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
        // The key can be null when the intent had no project_name extra, and it is put into the
        // map as null.
        params.put("P_PROJECT_NAME", mProjectSearchParam.searchKey);
        // The page index and page size are sent as strings.
        params.put("P_PAGE_CUR", mCurrentPage + "");
        params.put("P_PAGE_NUM", PAGER_SIZE + "");
        params.put("P_COUNTRY", mProjectSearchParam.country);
        params.put("P_REGION", mProjectSearchParam.region);
        params.put("P_OFFICE", mProjectSearchParam.office);
        params.put("P_KHM", AppPreferences.getKHM());
        return params;
    }
    
    /**
     * 是否为收藏Fragment  
     *
     * @return isMyFrag
     */
    private boolean isMyFaveriterFrag() {
        return getActivity() instanceof OrderMyFaveriteActivity;
    }
    
    /**
     * Reload data.
     */
    public void reloadData() {
        resetData();
        this.loadData();
    }
    
    /* (non-Javadoc)
     * @see com.huawei.echannel.utils.ui.BasicFragment#loadData()
     */
    @Override
    public void loadData() {
    	super.loadData();
        final Map<String, String> pm = this.buildReqParams();
        
        final Context context = this.getActivity();
        
        // The method name is projectLists, and the module entry is added to the built map
        // afterwards.
        final Map<String, Object> params = ReqeustParamUtils
                .buildHanaParamMap(pm, "projectLists");
        params.put("module", "hana.po.rest.app");
         
        JsonRequestTask reqTask = new JsonRequestTask.Builder(context, "services/customer/getCustomerScmServer", ItemBean.class)
				.setCoreJsonType(2)
				.setReqParams(params).setIsListResult(true)
				.setTaskListener(new SimpleTaskListener<List<ItemBean>>(context) {
					@Override
					public boolean onTaskSuccess(List<ItemBean> resultEntity) {
						// An empty reply, or a single entry with an empty project number, returns
						// false and leaves both the adapter and the page counter untouched.
						boolean result = false;
						if (resultEntity.isEmpty()
								|| (resultEntity.size() == 1 && TextUtils
										.isEmpty(resultEntity.get(0)
												.getProject_number()))) {
							result = false;
						} else {
							result = true;
							// The clear check runs before the increment, so only a page-1 reply
							// replaces the list; later pages append.
							mayClearOldData();
							mCurrentPage++;
							mProjectListAdapter.addAll(resultEntity);
						}

						return result;
					}

					@Override
					public void onTaskFinish() {
						super.onTaskFinish();
						// The refresh indicator is stopped when the task finishes.
						mProjectListLv.onRefreshComplete();
					}
				}).build();
		
		reqTask.asyncStart();
    }
    
    /* (non-Javadoc)
     * @see com.huawei.echannel.utils.ui.BasicFragment#isLazyLoadData()
     */
    @Override
    public boolean isLazyLoadData() {
        // Returns true only when the host is OrderMyFaveriteActivity; BasicFragment decides what
        // lazy loading changes.
        return this.isMyFaveriterFrag();
    }

    /**
     * Do search action.
     * @param paramForOuter the params from parent Activity
     */
    public void doSearchAction(ProjectSearchParamForOuter paramForOuter) {
        // A null argument is ignored and leaves the current list and parameters unchanged.
        if (paramForOuter != null) {
            mProjectSearchParam = paramForOuter;
            mOnceSearch = true;
            this.resetData();
            
            // The adapter gets the new key before the request goes out.
            mProjectListAdapter.setSearchKey(mProjectSearchParam.searchKey);
            this.loadData();
        }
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
        // Only page 1 clears the list, and only when called from a reply that has rows.
        if (1 == mCurrentPage) {
            mProjectListAdapter.clear();
        }
    }
    
    /**
     * The Class ProjectSearchParamForOuter.
     */
    public static class ProjectSearchParamForOuter {
        
        /** The region. */
        public String region = "";
        
        /** The office. */
        public String office = "";
        
        /** The country. */
        public String country = "";
        
        /** The search key. */
        public String searchKey = "";
        
        
        /**
         * Checks if is empty region.
         *
         * @param projectParam the project param
         * @return true, if is empty region
         */
        public static boolean isEmptyRegion(ProjectSearchParamForOuter projectParam) {
            // Returns true when projectParam is non-null and its region is non-null, so an empty
            // string gives true; only a null object or a null field gives false.
            return projectParam != null && projectParam.region != null;
        }
        
        /**
         * Checks if is empty office.
         *
         * @param projectParam the project param
         * @return true, if is empty office
         */
        public static boolean isEmptyOffice(ProjectSearchParamForOuter projectParam) {
            // Same rule applied to office: true for any non-null value, including an empty string.
            return projectParam != null && projectParam.office != null;
        }
        
        /**
         * Checks if is empty country.
         *
         * @param projectParam the project param
         * @return true, if is empty country
         */
        public static boolean isEmptyCountry(ProjectSearchParamForOuter projectParam) {
            // Same rule applied to country: true for any non-null value, including an empty
            // string.
            return projectParam != null && projectParam.country != null;
        }
        
        
        /**
         * Checks if is empty search key.
         *
         * @param projectParam the project param
         * @return true, if is empty search key
         */
        public static boolean isEmptySearchKey(ProjectSearchParamForOuter projectParam) {
            // Same rule applied to searchKey: a key left null by a missing intent extra gives
            // false, while an empty string gives true.
            return projectParam != null && projectParam.searchKey != null;
        }
    }
}
