/*
 * Shows the owed-material records of one contract batch as a pull-to-refresh list, and opens a
 * detail screen for a tapped record. onCreate reads hwContractNo and batchNo from the launching
 * intent, builds an OrderService bound to vhandler, wires the views and sends a single query. The
 * reply arrives on vhandler as message 10014. It either shows the empty view with an error toast
 * or hands the result to setData. setData keeps the rows in lstOwingMaterialVO, which the item
 * click listener reads by position, so taps resolve only after a successful reply.
 */
package com.huawei.echannel.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OwingMaterialInfo;
import com.huawei.echannel.model.OwingMaterialList;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.adapter.OweListAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.List;

public class OweListActivity extends BasicActivity {
    
    private ListView mListView; 
    
    private MultifunctionListView mPullRefreshListView;
    
    private String contractId; // 合同id
    private String hwContractNo; // 合同号
    private String batchNo; // 批次号
    
    private IOrderService iOrderService;
    
    private OweListAdapter adapter;
    
    /**
     * Rows of the last successful reply. Stays null until setData runs, and is indexed by the item
     * click listener.
     */
    private List<OwingMaterialInfo> lstOwingMaterialVO;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pulllistview);
        
        contractId = getIntent().getStringExtra("contractId");
        hwContractNo = getIntent().getStringExtra("hwContractNo");
        batchNo = getIntent().getStringExtra("batchNo");
        
        // The service reports back through vhandler. As a field initialiser, vhandler is already
        // set when the constructor finishes, so it exists here.
        iOrderService = new OrderService(this, vhandler);
        
        initView();
        
        initViewListener();
                
        // The screen's only request; the refresh listeners below never send another.
        getData();
    }
    
    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        headView.setTitleText(getResources().getString(R.string.title_owe_list));
    }

    private void initView() {
        mPullRefreshListView = (MultifunctionListView) findViewById(R.id.lay_pulllistview);
        mListView = mPullRefreshListView.getRefreshableView();
    }
    
    private Handler vhandler = new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            // 10014: 欠料查询结果
            if (10014 == msg.what) {
                OwingMaterialList lst = (OwingMaterialList) msg.obj;
                // A null reply, a null result list and an empty one are handled alike: the spinner
                // stops, the empty view is shown and an error toast is raised.
                if (lst == null || lst.getResult() == null || lst.getResult().size() == 0) {
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.showEmptyView();
                    AppUtils.toast(OweListActivity.this, R.string.query_request_error);
                } else {
                    setData(lst);
                }
            }
            // Returning false leaves the message unconsumed, so Handler's own handleMessage still
            // runs after this callback.
            return false;
        }
    });
    
    private void initViewListener() {
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh() {
                // Both pull directions just end the refresh animation at once; no new request is
                // sent.
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh() {
                mPullRefreshListView.onRefreshComplete();
            }
            
        });
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                Intent intent = new Intent(OweListActivity.this, OweDetailActivity.class);
                // position is taken as one past the data index, the first row being treated as a
                // header; e.g. tapping position 3 sends element 2. The record travels as
                // Serializable under the key OwingMaterialVO.
                intent.putExtra("OwingMaterialVO", (Serializable)lstOwingMaterialVO.get(position - 1));
                startActivity(intent);
            }
            
        });
    }
    
    private void getData() {
        // Sends a null first argument plus the intent's contract and batch numbers; the answer
        // comes back through vhandler.
        iOrderService.queryResellerOwesMaterial(null, hwContractNo, batchNo);
    }
    
    private void setData(OwingMaterialList data) {
        lstOwingMaterialVO = data.getResult();
        // A new adapter is built for each reply rather than an existing one being refreshed.
        adapter = new OweListAdapter(this, data.getResult());
        mListView.setAdapter(adapter);
    }
}
