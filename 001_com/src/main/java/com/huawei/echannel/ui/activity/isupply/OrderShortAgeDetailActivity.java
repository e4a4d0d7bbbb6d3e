/*
 * Shows the shortage rows for one batch of a contract, named by the contractno and batchno extras,
 * in a pull-to-refresh list fetched ten rows per page. initData reads the extras and requests the
 * first page behind a wait dialog. getData repeats that request for later pulls and uses the
 * numbers initData stored. PoOrderNetThread answers through the handler, which maps the JSON with
 * Gson, appends rows through updataViews and ends the refresh and the dialog. A timeout reply
 * clears the saved login password and exits the app.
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
import android.widget.ListView;

import com.google.gson.Gson;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.model.order.OrderBatchShortAgeVO;
import com.huawei.echannel.model.request.OrderShortAgeRequestVO;
import com.huawei.echannel.model.response.OrderShortAgeResponseVo;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.activity.BasicIsupplyActivity;
import com.huawei.echannel.ui.adapter.order.OrderBatchShortageAdapter;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.WaitDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 批次短量
 */
@SuppressLint("HandlerLeak")
public class OrderShortAgeDetailActivity extends BasicIsupplyActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Static, so one dialog object serves every instance of this screen.
     */
    private static WaitDialog waitDialog = new WaitDialog();

    private Context mContext;

    private PullToRefreshListView batchShortageLsv;

    private OrderBatchShortageAdapter batchShortageAdapter;

    private List<OrderBatchShortAgeVO> dataList = new ArrayList<OrderBatchShortAgeVO>();

    /**
     * 页数
     */
    private int pageNo = 1;

    /**
     * Read from the intent in initData, then reused by getData and stamped onto each row.
     */
    private String batchNo;

    private String contractNo;

    private boolean isDisplay = true;

    private boolean isFromLocal = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1.设置布局文件
        setContentView(R.layout.order_shortage_detail);
        // 2.初始化参数
        mContext = this;

        // 3.获取视图控件
        initWidget();

        // 4.加载数据
        initData();
    }

    private void initData() {
        // The dialog shows for the first load and is dismissed instead while a pull already shows
        // its own indicator.
        if (batchShortageLsv.isRefreshing()) {
            waitDialog.dismiss(context);
        } else {
            waitDialog.show(context, getResources().getString(R.string.loading_data));
        }
        Intent data = this.getIntent();
        contractNo = data.getStringExtra("contractno");
        batchNo = data.getStringExtra("batchno");

        OrderShortAgeRequestVO orderShortAgeRequestVO = new OrderShortAgeRequestVO();
        orderShortAgeRequestVO.setBatchno(batchNo);
        orderShortAgeRequestVO.setContractno(contractNo);
        // pageNo is still 1 here, since initData runs only from onCreate.
        orderShortAgeRequestVO.setPageno(pageNo);
        orderShortAgeRequestVO.setPagesize(Integer.valueOf("10"));
        Gson gson = new Gson();
        PoOrderNetThread bathThread = new PoOrderNetThread(mContext, handler, gson.toJson(orderShortAgeRequestVO), "getshortageinfo");
        bathThread.start();
    }

    /**
     * Same request as initData but without the dialog. It needs batchNo and contractNo, which only
     * initData reads.
     */
    private void getData() {
        OrderShortAgeRequestVO orderShortAgeRequestVO = new OrderShortAgeRequestVO();
        orderShortAgeRequestVO.setBatchno(batchNo);
        orderShortAgeRequestVO.setContractno(contractNo);
        orderShortAgeRequestVO.setPageno(pageNo);
        orderShortAgeRequestVO.setPagesize(Integer.valueOf("10"));
        Gson gson = new Gson();
        PoOrderNetThread bathThread = new PoOrderNetThread(mContext, handler, gson.toJson(orderShortAgeRequestVO), "getshortageinfo");
        bathThread.start();
    }

    private void initWidget() {
        this.headView.setTitleText(R.string.order_shortage);
        batchShortageLsv = (PullToRefreshListView) findViewById(R.id.order_shortage_lsv);
        batchShortageLsv.setMode(PullToRefreshBase.Mode.BOTH);
        batchShortageLsv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.order_nodata_found, null));
        batchShortageLsv.setOnRefreshListener(this);
    }

    /**
     * Only the handler calls this, and only for replies with return code "100".
     */
    protected void updataViews(OrderShortAgeResponseVo responseVO) {
        if (responseVO != null) {
            if (responseVO.hasData()) {
                List<OrderBatchShortAgeVO> resultList = responseVO.getResultList();
                // An empty page returns without a toast and leaves the list as it is.
                if (resultList == null || resultList.isEmpty()) {
                    return;
                }
                // Each row is stamped with the batch and contract numbers and the time it was
                // received.
                for (OrderBatchShortAgeVO orderBatchShortAgeVO : resultList) {
                    orderBatchShortAgeVO.setBatchNO(batchNo);
                    orderBatchShortAgeVO.setContractNO(contractNo);
                    orderBatchShortAgeVO.setLastUpdateDate(new Date());
                }

                // Rows accumulate across pages, and a fresh adapter covers the whole list, so two
                // pages of 10 rows show 20 rows.
                dataList.addAll(resultList);
                batchShortageAdapter = new OrderBatchShortageAdapter(mContext, dataList);
                batchShortageLsv.setAdapter(batchShortageAdapter);
            } else {
                // The no-more-data toast shows only for a successful, empty reply beyond page 1.
                if (responseVO.isSuccess() && this.pageNo != 1) {
                    AppUtils.toast(mContext, R.string.not_more_data);
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.isDisplay = false;
        // Rows are dropped before page 1 is fetched again, so the reply replaces the old content.
        dataList.clear();
        pageNo = 1;
        this.isFromLocal = false;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.isDisplay = false;
        // Advanced before the request; updataViews appends the result, and a failed request lowers
        // it again.
        pageNo++;
        getData();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            boolean loaded = false;
            try {
                // arg1 0 carries the JSON reply, and 2 marks a timeout.
                if (msg.arg1 == 0) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    String result = jsonObject.toString();
                    Gson gson = new Gson();
                    OrderShortAgeResponseVo shortAgeResponseVo = gson.fromJson(result, OrderShortAgeResponseVo.class);
                    // Only return code "100" counts as loaded. Any other code falls through to the
                    // page rollback below.
                    if ("100".equals(shortAgeResponseVo.getReturnCode())) {
                        updataViews(shortAgeResponseVo);
                        loaded = true;
                    }
                } else if (2 == msg.arg1) {// 请求超时，退出
                    AppUtils.toast(context, getResources().getString(R.string.login_txt_timeout));
                    Activity activity = (Activity) context;
                    App application = (App) activity.getApplication();
                    // The saved login password is cleared before the application exits.
                    AppPreferences.saveLoginPass("");
                    application.exit(context);
                }
            } catch (Exception e) {
                Log.e(tag, e.toString());
            }
            // A page that failed is asked for again by the next pull-up.
            if (!loaded && pageNo > 1) {
                pageNo--;
            }
            // Both the pull indicator and the wait dialog end after every message, whatever its
            // outcome.
            batchShortageLsv.onRefreshComplete();
            waitDialog.dismiss(context);
        }
    };
}
