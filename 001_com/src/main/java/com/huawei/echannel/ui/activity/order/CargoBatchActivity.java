/*
 * Shows the PerformanceStatusInfo records of one shipment batch in an expandable list, fetched
 * once in onCreate by contract number and batch number from the intent. Two services post to the
 * same vhandler: message 10012 carries the status list, which builds the adapter and expands group
 * 1, and message 10020 carries one person record, which goes into the adapter's person map. When
 * scrolling stops, each visible row whose w3Account is not yet in that map triggers a person
 * lookup, so person details load only for rows the user reaches. Expanding a group collapses the
 * others, and group 0 ignores taps.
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
import com.huawei.echannel.ui.adapter.CargoBatchAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.List;
import java.util.Map;

/**
 * 发货批次详情
 */
public class CargoBatchActivity extends BasicActivity
{
    private ExpandableListView    expandableList;
    
    private CargoBatchAdapter     adapter;
    
    private IOrderService         iOrderService;
    
    /**
     * Both come from the intent; batchNo goes into the title and the query along with
     * hwContractNo.
     */
    private String                batchNo, hwContractNo;
    
    /**
     * Read from the intent and exposed through the getter and setter, but not sent with the query.
     */
    private String                contractId;
    
    // 人员信息查询服务
    private IUserService          mUserService;
    
    /**
     * Last status list from message 10012. It is non-null whenever adapter is set, and the scroll
     * listener indexes it by list position.
     */
    private List<PerformanceStatusInfo> mList;
    
    protected void onCreate(Bundle savedInstanceState)
    {
        // Extras are read before anything else because initHeadView builds the title from batchNo.
        batchNo = getIntent().getStringExtra("batchNo");
        contractId = getIntent().getStringExtra("contractId");
        hwContractNo = getIntent().getStringExtra("hwContractNo");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cargo_batch);
        // Person lookups are created with a null error handler and answer on vhandler as message
        // 10020.
        mUserService = new InternalUserService(context, null, vhandler);
        initViews();
        setListeners();
        getData();
    }
    
    /**
     * The title is cargo_batch_title1, then the batch number, then cargo_batch_title2.
     */
    protected void initHeadView(HeadView headView)
    {
        super.initHeadView(headView);
        StringBuilder titlebuilder = new StringBuilder();
        titlebuilder.append(getResources()
                .getString(R.string.cargo_batch_title1));
        titlebuilder.append(batchNo);
        titlebuilder.append(getResources().getString(
                R.string.cargo_batch_title2));
        headView.setTitleText(titlebuilder.toString());
    }
    
    protected void onResume()
    {
        super.onResume();
        // Starts page timing, which onPause ends under the same page name.
        StatService.onPageStart(this, "OrderBatchPage", true);
    }
    
    protected void onPause()
    {
        super.onPause();
        StatService.onPageEnd(this, "OrderBatchPage", true);
    }
    
    private void initViews()
    {
        expandableList = (ExpandableListView) findViewById(R.id.ofcb_listview_content);
        expandableList.setDivider(null);
        expandableList.setGroupIndicator(null);
        // Order replies reach vhandler as message 10012.
        iOrderService = new OrderService(this, vhandler);
    }
    
    private void setListeners()
    {
        expandableList
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
                {
                    // Collapses each index other than the expanded one, so only one group stays
                    // open.
                    public void onGroupExpand(int groupPosition)
                    {
                        for (int i = 0; i < expandableList.getCount(); i++)
                        {
                            if (groupPosition != i)
                            {
                                expandableList.collapseGroup(i);
                            }
                        }
                    }
                });
        
        expandableList
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
                {
                    public boolean onGroupClick(ExpandableListView parent,
                            View v, int groupPosition, long id)
                    {
                        // Returning true consumes the click, so group 0 never toggles by tap; the
                        // other groups use the default toggle.
                        if (groupPosition == 0)
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                });
        expandableList.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // Last scroll state, kept so that onScroll acts only once scrolling has stopped.
            private int scrollState;
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
               this.scrollState = scrollState;
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount)
            {
                // Nothing is looked up before the first non-empty reply has created the adapter.
                if(expandableList == null || adapter == null)
                {
                    return;
                }
                Map<String, PersonInfo> mapPerson = adapter.getPersonMap();
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)//停
                {
                    // For example, with firstVisibleItem 0 and 6 visible rows, count is 5 and
                    // mList indexes 0 to 4 are checked. The indexes start at firstVisibleItem.
                    int count = firstVisibleItem + visibleItemCount -1;
                    for(int i = firstVisibleItem; i < count ;i++)
                    {
                        // Skips positions past the end of mList.
                        if(i <  mList.size())
                        {
                            String w3Account = mList.get(i).getW3Account();
                            // Accounts already in the person map and empty accounts send no
                            // request.
                            if(!mapPerson.containsKey(w3Account) && !TextUtils.isEmpty(w3Account))
                            {
                                // The account is turned into an employee number before the query,
                                // and the reply arrives as message 10020.
                                mUserService.queryPersonInfo(
                                        AppUtils.getAccountEmpNo(w3Account));
                            }
                        }
                    }
                }
                else
                {
                    return;
                }
            }
        });
    }
    
    private void getData()
    {
        // The first argument is null and the rest are the contract and batch numbers; the result
        // comes back as message 10012.
        iOrderService
                .queryDispatchPerformanceStatus(null, hwContractNo, batchNo);
    }
    
    /**
     * @param lst
     */
    private void setData(List<PerformanceStatusInfo> lst)
    {
        // A null or empty list leaves adapter null, so the list stays empty and the scroll
        // listener does nothing.
        if (lst == null || lst.isEmpty())
        {
            return;
        }
        adapter = new CargoBatchAdapter(this, lst, hwContractNo);
        expandableList.setAdapter(adapter);
        // 显示延迟项
        expandableList.expandGroup(1);
    }
    
    private Handler vhandler = new Handler(new Handler.Callback()
                                {
                                    
                                    int count = 0;
                                    
                                    @Override
                                    public boolean handleMessage(Message msg)
                                    {
                                        // Keeps the list for the scroll listener before building
                                        // the adapter from it.
                                        if (10012 == msg.what)
                                        {
                                            mList = (List<PerformanceStatusInfo>) msg.obj;
                                            setData(mList);
                                        }
                                        if (10020 == msg.what)
                                        {
                                            // A person record that arrives before the adapter
                                            // exists is dropped.
                                            PersonInfo perInfo = (PersonInfo)msg.obj;
                                            if(adapter != null)
                                            {
                                                adapter.setPersionMap(perInfo);
                                            }
                                        }
                                        // Returning false lets the Handler also pass the message
                                        // to its own handleMessage.
                                        return false;
                                    }
                                });
    
    public String getContractId() {
        return contractId;
    }
    
    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
