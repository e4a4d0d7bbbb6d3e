/*
 * Lists the error records of one order batch in a pull-to-refresh expandable list, with every
 * group expanded. onCreate sets up the list and adapter, and then initData shows a wait dialog,
 * reads the contract and batch numbers from the intent and sends a request on a PoOrderNetThread.
 * The handler parses the reply into errorResponseVo, which updateView reads to refill the list;
 * after every message it closes the refresh header and the dialog. Pulling down runs initData
 * again.
 */
package com.huawei.echannel.ui.activity.isupply;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.order.OrderBatchErrorVo;
import com.huawei.echannel.model.request.OrderBatchRequestVo;
import com.huawei.echannel.model.response.OrderBatchErrorResponseVo;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.activity.BasicIsupplyActivity;
import com.huawei.echannel.ui.adapter.order.BatchErrorInfoAdapter;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshExpandableListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：获取异常信息
 */
@SuppressLint("HandlerLeak")
public class OrderBatchErrorActivity extends BasicIsupplyActivity implements
        PullToRefreshBase.OnRefreshListener<ExpandableListView> {

    private Context mContext;
    /**
     * Written by the handler on each reply and read by updateView, so updateView works only after
     * a response has been parsed.
     */
    private OrderBatchErrorResponseVo errorResponseVo;
	/**
	 * The adapter keeps this same list instance; updateView changes its contents instead of
	 * replacing it.
	 */
	private List<OrderBatchErrorVo> errorInfoList = new ArrayList<OrderBatchErrorVo>();
    private PullToRefreshExpandableListView errorElv;
    private ExpandableListView actualListview;
    private BatchErrorInfoAdapter errorInfoAdapter;
    private boolean isRefresh = false;
    private String contractNo;
    private String batchNo;
    private static  WaitDialog waitDialog = new WaitDialog();
    private Gson gson = new Gson();
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_batch_error_info);
        mContext = this;
        initWidget();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initWidget() {
        headView.setTitleText(R.string.order_exception);
        // 设置列表属性
        errorElv = (PullToRefreshExpandableListView) findViewById(R.id.batch_error_elv);
        actualListview = errorElv.getRefreshableView();
        // Removes the expand arrow and the dividers; updateView expands the groups in code
        // instead.
        actualListview.setGroupIndicator(null);
        actualListview.setDividerHeight(0);
        errorElv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.order_nodata_found, null));
        errorElv.setOnRefreshListener(this);
        // Only a pull from the top triggers onRefresh.
        errorElv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        errorInfoAdapter = new BatchErrorInfoAdapter(mContext);
        actualListview.setAdapter(errorInfoAdapter);
    }

    private void initData() {
    	// The dialog is shown on every call, including pull-to-refresh, because onRefresh reuses
    	// this method; the handler dismisses it.
    	waitDialog.show(context, getResources().getString(R.string.loading_data));
        Intent intent = this.getIntent();
        contractNo = intent.getStringExtra("contractno");
        batchNo = intent.getStringExtra("batchno");
        // Built with the no-argument constructor; only the contract and batch numbers are set
        // here.
        OrderBatchRequestVo orderBatchRequestVo = new OrderBatchRequestVo();
        orderBatchRequestVo.setContractno(contractNo);
        orderBatchRequestVo.setBatchno(batchNo);
        PoOrderNetThread exceptionThread = new PoOrderNetThread(mContext, handler, gson.toJson(orderBatchRequestVo), "geterrorinfobybatch");
        exceptionThread.start();
    }

    private void updateView() {

    	List<OrderBatchErrorVo> resultList = errorResponseVo.getResultList();
        // A null or empty result keeps the old rows, so a refresh that returns no records still
        // shows the earlier list.
        if (null != resultList && !resultList.isEmpty()) {
        	errorInfoList.clear();
            errorInfoList.addAll(resultList);
            errorInfoAdapter.setData(errorInfoList);
        }

        if (errorInfoList != null && !errorInfoList.isEmpty()) {
            // Every group is expanded after each update; with three records, groups 0, 1 and 2
            // open.
            for (int i = 0; i < errorInfoList.size(); i++) {
                actualListview.expandGroup(i);
            }
        }
    
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The refresh sends the same request as the first load.
        isRefresh = true;
        initData();
    }
    
    
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.arg1 == 0) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    String result = jsonObject.toString() ;
                    // The result is stored in the field for updateView to read; an obj that is not
                    // a JSONObject throws ClassCastException into the catch below.
                    errorResponseVo = gson.fromJson(result, OrderBatchErrorResponseVo.class);
                    // Only return code "100" refreshes the list.
                    if("100".equals(errorResponseVo.getReturnCode())){
                        updateView();
                    }
                }else if(2 == msg.arg1){
                    // On arg1 2 the timeout toast is shown, then App.exit ends the application.
                    AppUtils.toast(context, getResources().getString(R.string.login_txt_timeout));
                    Activity activity = (Activity)context;
                    App application = (App) activity.getApplication();
                    AppPreferences.saveLoginPass("");// 清除保存的密码
                    application.exit(context);
                }
            } catch (Exception e) {
                Log.e(tag, e.toString());

            }
            // The refresh header and the dialog end after every message, including one that threw.
            if(errorElv.isRefreshing()){
                errorElv.onRefreshComplete();
                isRefresh = false; 
            }
            waitDialog.dismiss(context);
        }
    };



}
