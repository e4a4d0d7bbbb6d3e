/*
 * Shows one order batch, with its history rows and product rows in two lists inside a
 * pull-to-refresh scroll view. onCreate reads the contract, batch, owner and shortage extras and
 * builds the views and adapters. loadBatchDetail then posts a request on a PoOrderNetThread, and
 * the reply comes back to a Handler created on the main thread. The handler parses the reply,
 * passes the first batch to updateView, and closes the refresh header and the wait dialog. The
 * header button opens the owner's profile, and the shortage button opens the batch's shortage
 * detail.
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
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.order.OrderBatchDetailHistoryVo;
import com.huawei.echannel.model.order.OrderBatchDetailProductVo;
import com.huawei.echannel.model.order.OrderBatchDetailVo;
import com.huawei.echannel.model.request.OrderBatchRequestVo;
import com.huawei.echannel.model.response.IsupplyListResponseVo;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.activity.BasicIsupplyActivity;
import com.huawei.echannel.ui.adapter.order.BatchHistoryAdapter;
import com.huawei.echannel.ui.adapter.order.BatchProductAdapter;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.WaitDialog;
import com.huawei.mjet.core.parser.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单批次信息
 * @ClassName com.huawei.echannel.ui.activity.isupply.OrderBatchDetailActivity
 *
 */
@SuppressLint("HandlerLeak")
public class OrderBatchDetailActivity extends BasicIsupplyActivity implements View.OnClickListener{
    
    public static final String TAG="OrderBatchDetailActivity";
    private Context context;
    private Button shortageBtn;
    private ListView historyListView;
    private ListView productListView;
    private PullToRefreshScrollView refreshScrollView;
    private BatchHistoryAdapter historyAdapteradapter;
    private BatchProductAdapter productAdapteradapter;
    /**
     * These start empty and are handed to the adapters in initView; updateView later points these
     * fields at the response's own lists.
     */
    private List<OrderBatchDetailHistoryVo> historyList=new ArrayList<OrderBatchDetailHistoryVo>();
    private List<OrderBatchDetailProductVo> productList=new ArrayList<OrderBatchDetailProductVo>();
    /**
     * Read from the intent in initTopBar. contractno and batchno key every request and the
     * shortage screen, and ishortage decides whether the shortage button is shown.
     */
    private String contractno,batchno,ishortage;
    /**
     * Not assigned anywhere in this class, so it stays 0 and every request is built with page "0".
     */
    private int currentPage;
    private String currentOwner;
    private OrderBatchDetailVo batchDetail;
    private boolean isLocal = true;
    private boolean isRefresh = false;
    /**
     * Static, so all instances of this activity share one dialog; show and dismiss are given the
     * current context.
     */
    private static  WaitDialog waitDialog = new WaitDialog();
    private Gson gson = new Gson();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_batch_detail);
        context = this;
        initTopBar();
        initView();
        loadBatchDetail();
    }
    
    private void initTopBar(){
        contractno = getIntent().getStringExtra("contractno");
        batchno = getIntent().getStringExtra("batchno");
        currentOwner = getIntent().getStringExtra("userAccount");
        ishortage = getIntent().getStringExtra("ishortage");
        headView.setTitleText(batchno);
    }
    
    private void initView() {

        headView.setTitleText(batchno);
        headView.setRightFirstButtonImageResource(R.drawable.isupply_profile_chat);
        // Opens the profile of the account passed in as the userAccount extra.
        headView.setRightFirstButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProfileInfoActivity.class);
                intent.putExtra("userAccount", currentOwner);
                context.startActivity(intent);
            }
        });
        shortageBtn = (Button)findViewById(R.id.shortageBtn);
        shortageBtn.setOnClickListener(this);
        //判断是否有缺料
        if("Y".equalsIgnoreCase(ishortage)){
        	// equalsIgnoreCase also accepts "y", while a null or any other value leaves the button
        	// at the visibility the layout gives it.
        	shortageBtn.setVisibility(View.VISIBLE);
        }
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
        historyListView = (ListView) findViewById(R.id.batchHistory);
        productListView = (ListView)findViewById(R.id.batchProduct);
        historyAdapteradapter = new BatchHistoryAdapter(context,historyList);
        productAdapteradapter = new BatchProductAdapter(context, productList);
        // Only the history list gets an empty view; the product list has none.
        historyListView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.order_nodata_found, null));
        historyListView.setAdapter(historyAdapteradapter);
        productListView.setAdapter(productAdapteradapter);
        
        /* 监听下拉刷新 */
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The flags are set and the same request runs again; because the header is now
                // refreshing, loadBatchDetail closes the dialog instead of showing it.
                isRefresh = true;
                isLocal = false;
                loadBatchDetail();
            }
        });
        loadBatchDetail();
    }
    
    private void updateView(OrderBatchDetailVo batchDetail){
        // A null detail leaves both lists as they were. Each list reaches its adapter only when it
        // is non-empty, so a reply with an empty history keeps the earlier history rows on screen,
        // even though the field now points at the empty list.
        if(batchDetail != null){
            historyList = batchDetail.getHistorylist();
            if(null != historyList && !historyList.isEmpty()){
                historyAdapteradapter.setData(historyList);
            }
            productList = batchDetail.getProductlist();
            if(null != productList && !productList.isEmpty()){
                productAdapteradapter.setData(productList);
            }
        }
    }
    
    /**
     * 加载批次详情数据
     */
    private void loadBatchDetail() {
        // During a pull-to-refresh the header serves as the progress indicator, so the dialog is
        // closed; otherwise a loading dialog stays up until the handler dismisses it.
        if(refreshScrollView.isRefreshing()) {
            waitDialog.dismiss(context);
        }else {
            waitDialog.show(context, this.getResources().getString(R.string.loading_data));
        }
        // The third argument is currentPage as text, here "0"; the request object is serialized
        // with Gson and sent under the name "getbatchdetailinfo".
        OrderBatchRequestVo orderBatchRequestVo = new OrderBatchRequestVo(contractno, batchno, String.valueOf(currentPage));
        orderBatchRequestVo.setPageno("10");
        PoOrderNetThread orderNetThread = new PoOrderNetThread(context, handler, gson.toJson(orderBatchRequestVo), "getbatchdetailinfo");
        // The thread reports back through handler, so the reply is processed on the main thread,
        // where the views may be touched.
        orderNetThread.start();
    }
    
    /**
     * arg1 0 means a response arrived, and 2 means the login timed out. For other values the
     * message only closes the refresh header and the wait dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.arg1 == 0) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    String result = jsonObject.toString() ;
                    // A wrong obj type or a parse failure throws into the catch below, where it is
                    // only logged.
                    IsupplyListResponseVo poBasicInfoResponseVo = (IsupplyListResponseVo)JsonUtils.parseJson2Object(result, IsupplyListResponseVo.class);
                    if( "100".equals(poBasicInfoResponseVo.getReturncode())){
                        // Only the first entry of resultlist is used; an empty list throws here,
                        // gets logged, and the views stay unchanged.
                        OrderBatchDetailVo batchDetail = poBasicInfoResponseVo.getResultlist().get(0);
                        updateView(batchDetail);
                    }
                }else if(2 == msg.arg1){
                    // On a login timeout the toast is shown first, then App.exit ends the
                    // application.
                    AppUtils.toast(context, getResources().getString(R.string.login_txt_timeout));
                    Activity activity = (Activity)context;
                    App application = (App) activity.getApplication();
                    AppPreferences.saveLoginPass("");// 清除保存的密码
                    application.exit(context);
                }
            } catch (Exception e) {
                Log.e(tag, e.toString());

            }
            // The refresh header is closed for every message, even one that threw.
            if(refreshScrollView.isRefreshing()){
                refreshScrollView.onRefreshComplete();
                isRefresh = false; 
            }
            waitDialog.dismiss(context);
        }
    };

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.shortageBtn:
			// Passes on the same contract and batch numbers this screen used for its own request.
			Intent intent = new Intent(context,OrderShortAgeDetailActivity.class);
			intent.putExtra("contractno", contractno);
			intent.putExtra("batchno", batchno);
			context.startActivity(intent);
			break;

		default:
			break;
		}
    }
}
