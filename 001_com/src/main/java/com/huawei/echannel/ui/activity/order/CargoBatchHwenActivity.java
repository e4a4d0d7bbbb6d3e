/*
 * Shows the dispatch performance statuses of one contract batch in an expandable list, and fetches
 * contact details for the accounts on screen once scrolling stops. onCreate reads the intent
 * extras, builds the views and listeners, then starts the status query. Both services post their
 * replies to the shared vhandler. A status reply installs a new adapter. Each person-info reply
 * goes into the current adapter, whose person map the scroll listener checks before it asks for
 * the same account again. Person replies that arrive while no adapter exists are dropped.
 */
package com.huawei.echannel.ui.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.PerformanceStatusInfo;
import com.huawei.echannel.model.PersonInfo;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.network.service.impl.InternalUserService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.adapter.CargoBatchHwenAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CargoBatchHwenActivity extends BasicActivity{
    private ExpandableListView expandableList;
    private CargoBatchHwenAdapter adapter;
    private IUserService mUserService;
    private List<PerformanceStatusInfo> mList;
    
    private String batchNo;
    private String contractId;
    private String mW3Account;
    private String hwContractNo;

    private IOrderService iOrderService;
    
    private Map<String, PersonInfo> personMap = new HashMap<String, PersonInfo>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // batchNo is concatenated into the title in initHeadView. If the intent has no batchNo
        // extra, the title shows the text null.
        batchNo = getIntent().getStringExtra("batchNo");
        setContractId(getIntent().getStringExtra("contractId"));
        hwContractNo = getIntent().getStringExtra("hwContractNo");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_batch);
        // Built with vhandler, so person-info results come back as message 10020 on the main
        // thread.
        mUserService = new InternalUserService(context, null, vhandler);

        initViews();
        setListeners();
        getData();

    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        headView.setTitleText(getResources().getString(R.string.cargo_batch_title1) + batchNo
                + getResources().getString(R.string.cargo_batch_title2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "OrderBatchPage", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OrderBatchPage", true);
    }

    private void initViews() {
        expandableList = (ExpandableListView) findViewById(R.id.ofcb_listview_content);
        expandableList.setDivider(null);
        expandableList.setGroupIndicator(null);
        expandableList.setBackgroundResource(R.color.white);
        // This runs inside initViews, which onCreate calls before getData, so iOrderService exists
        // when the status query is sent; its replies also go to vhandler.
        iOrderService = new OrderService(this, vhandler);
    }

    /**
     * Handles both service replies. Returning false also lets the Handler's own handleMessage run
     * after this callback.
     */
    private Handler vhandler = new Handler(new Handler.Callback() {

        int count = 0;

        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {

            // performance status list loaded
            if (10012 == msg.what) {
                mList = (List<PerformanceStatusInfo>) msg.obj;
                // Each list reply replaces the adapter through setData, so person info gathered by
                // an earlier adapter is no longer consulted.
                setData(mList);
            }
            // person info loaded
            if (10020 == msg.what) {
                final PersonInfo info = (PersonInfo) msg.obj;
                // Person info that arrives before the first non-empty status list is simply
                // ignored.
                if (adapter != null) {
                    adapter.setPersionMap(info);
                }
            }
            return false;
        }

    });
    private void setListeners() {
        // Accordion behaviour: expanding one group collapses every other index the loop reaches,
        // so at most one group stays open.
        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < expandableList.getCount(); i++) {
                    if (groupPosition != i) {
                        expandableList.collapseGroup(i);
                    }
                }
            }
        });

        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the tap, so group 0 can never be toggled by the user;
                // all other groups keep the default expand/collapse handling.
                if (groupPosition == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // onScroll does not receive the scroll state, so the latest value from
            // onScrollStateChanged is cached here.
            private int scrollState;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (expandableList == null || adapter == null)
                    return;
                Map<String, PersonInfo> mapPerson = adapter.getPersonMap();
                // 0 is SCROLL_STATE_IDLE, so lookups are only issued once the list is at rest, not
                // for every row that flies past.
                if (scrollState == 0) {
                    int visibleEnd = firstVisibleItem + visibleItemCount;
                    // Flat list positions are used directly as indices into mList. For example,
                    // with firstVisibleItem 3 and visibleItemCount 4, positions 3 to 6 are
                    // checked, each only if it is below mList.size().
                    for (int i = firstVisibleItem; i < visibleEnd; i++) {
                        if (i < mList.size()) {
                            String w3Account = mList.get(i).getW3Account();
                            // A query is sent only for a non-empty account that is not yet in the
                            // adapter's map; the employee number is derived from the account
                            // before querying.
                            if (!mapPerson.containsKey(w3Account)
                                    && !TextUtils.isEmpty(w3Account)) {
                                mUserService.queryPersonInfo(AppUtils.getAccountEmpNo(w3Account));
                            }
                        }
                    }
                }

            }
        });

    }

    private void getData() {
        // The first argument is passed as null; only the contract number and batch number identify
        // the query.
        iOrderService.queryDispatchPerformanceStatus(null, hwContractNo, batchNo);
    }

    private void setData(List<PerformanceStatusInfo> lst){
    	// A null or empty reply leaves any existing adapter and list untouched.
    	if(lst == null || lst.isEmpty()){
    		return;
    	}
     	adapter = new CargoBatchHwenAdapter(this, lst, hwContractNo, batchNo);
        expandableList.setAdapter(adapter);
        // Opens the second group on load, and the expand listener collapses the rest; group 0
        // stays as the adapter renders it.
        expandableList.expandGroup(1);
    }

    /**
     * contractId is stored from the intent but is only exposed through this getter and setter.
     */
    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
