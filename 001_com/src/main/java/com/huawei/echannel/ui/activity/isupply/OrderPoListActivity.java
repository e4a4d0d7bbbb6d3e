/*
 * Shows a paged, pull-to-refresh order list for the project passed in the launching intent.
 * Tapping a row opens its detail screen, and the product button opens the project's statistics
 * screen. Each load builds a request from the project code, the category and currPageNo,
 * serializes it with Gson and hands it to PoOrderNetThread together with the handler. The handler
 * parses the reply on the main thread and either replaces the list or, after a pull-up, appends to
 * it; both paths advance currPageNo only when rows came back. stopRefresh then ends the indicator
 * and clears the pull-up flag.
 */
package com.huawei.echannel.ui.activity.isupply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderPoInfoVo;
import com.huawei.echannel.model.order.OrderProjectVo;
import com.huawei.echannel.model.request.OrderPoContractRequestVo;
import com.huawei.echannel.model.response.OrderPoContractResponseVo;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.activity.BasicIsupplyActivity;
import com.huawei.echannel.ui.adapter.order.OrderPoListAdapter;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshBase;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshListView;
import com.huawei.echannel.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表
 */
@SuppressLint("HandlerLeak")
public class OrderPoListActivity extends BasicIsupplyActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "OrderPoListActivity";

    private boolean isRefresh = false;

    /**
     * Chooses how the handler applies the next reply: true appends it as the next page, false
     * replaces the list. stopRefresh clears it after each reply.
     */
    private boolean isPullUp = false;

    private boolean isLocal = true;

    private PullToRefreshListView poListView;

    /**
     * Backing list shared with the adapter. updateView replaces its contents and pullUpView
     * extends them, and its size decides whether a pull-up asks for another page.
     */
    private List<OrderPoInfoVo> poList = new ArrayList<OrderPoInfoVo>();

    /**
     * Holds only the rows of the latest reply.
     */
    private List<OrderPoInfoVo> oneList = new ArrayList<OrderPoInfoVo>();

    private OrderPoListAdapter adapter;

    private Context context;

    /**
     * Page sent with the next request. It starts at 1, pull-down resets it to 1, and it rises by
     * one after each reply that carries rows, so it reads 2 once a first page has arrived.
     */
    private int currPageNo = 1;

    private Gson gson = new Gson();

    /**
     * Latest parsed reply, written by the handler and read by updateView and pullUpView.
     */
    private OrderPoContractResponseVo poResponse;

    private OrderProjectVo currProject;

    private TextView projectCode, projectName;

    private ImageView productBtn;

    private int followsPosition;

    private OrderPoInfoVo currPoInfo;

    private String currTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_polist_activity);
        context = this;
        initTopBar();
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTopBar() {
        // The launching intent must carry currProject, since its fields are read right away. A
        // missing currCategory makes requestNetData send nothing.
        currProject = (OrderProjectVo) getIntent().getSerializableExtra("currProject");
        currTitle = getIntent().getStringExtra("currCategory");
        projectCode = (TextView) findViewById(R.id.projectCode);
        projectName = (TextView) findViewById(R.id.projectName);
        productBtn = (ImageView) findViewById(R.id.productBtn);
        productBtn.setOnClickListener(this);
        projectCode.setText(currProject.getProjectcode());
        projectName.setText(currProject.getProjectname());
        // A project code of "#" hides the code and the product button; onClick checks the same
        // value.
        if ("#".equals(currProject.getProjectcode())) {
            projectCode.setVisibility(View.GONE);
            productBtn.setVisibility(View.GONE);
        } else {
            projectCode.setVisibility(View.VISIBLE);
            productBtn.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        poListView = (PullToRefreshListView) findViewById(R.id.poList);
        poListView.setOnItemClickListener(this);
        adapter = new OrderPoListAdapter(context, poList);
        poListView.setAdapter(adapter);
        poListView.setEmptyView(LayoutInflater.from(this).inflate(R.layout.order_nodata_found, null));
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        poListView.setMode(PullToRefreshBase.Mode.BOTH);
        poListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                currPageNo = 1;
                isLocal = false;
                requestNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isPullUp = true;
                // A full last page suggests more rows. With 20 rows, 20 % 10 is 0, so page
                // currPageNo is requested. With 23 rows the remainder is 3, so only the
                // no-more-data toast shows. An empty list also gives 0 and requests.
                if (poList.size() % Integer.parseInt("10") == 0) {
                    loadMoreData();
                } else {
                    // After one second the indicator ends and the no-more-data toast appears.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            stopRefresh();
                            AppUtils.toast(context, R.string.not_more_data);
                        }
                    }, 1000);
                }
            }
        });
    }

    private void updateView() {
        // Replaces the whole list, for the first load and pull-down. An empty or missing result
        // clears the list and leaves currPageNo unchanged.
        oneList = poResponse.getResultlist();
        if (oneList != null && oneList.size() > 0) {
            poList.clear();
            poList.addAll(oneList);
            adapter.setData(poList);
            currPageNo++;
        } else {
            poList.clear();
            adapter.setData(poList);
        }
    }

    private void pullUpView() {
        // Appends the reply after the existing rows. An empty reply keeps the list and page number
        // and only shows the toast.
        oneList = poResponse.getResultlist();
        if (oneList != null && oneList.size() > 0) {
            poList.addAll(oneList);
            adapter.setData(poList);
            currPageNo++;
        } else {
            AppUtils.toast(context, R.string.not_more_data);
        }
    }

    private void requestNetData() {
        OrderPoContractRequestVo resquestVO = new OrderPoContractRequestVo();
        String projectCode = currProject.getProjectcode();
        // No request is made for an empty project code.
        if (!TextUtils.isEmpty(projectCode)) {
            // Category "3" goes to getpolistbypostatus without a category. Any other non-empty
            // category is sent to getpolistbyorderproject.
            if ("3".equals(currTitle)) {
                resquestVO.setUserAccount("test1");
                resquestVO.setProjectcode(projectCode);
                resquestVO.setPageno(Integer.toString(currPageNo));
                // Page size 10 is the same value the pull-up check divides by.
                resquestVO.setPagesize("10");
                String objectStr = gson.toJson(resquestVO);
                // The thread posts its reply to handler, which runs on the main thread.
                PoOrderNetThread poOrderNetThread = new PoOrderNetThread(context, handler, objectStr, "getpolistbypostatus");
                poOrderNetThread.start();
            } else if (!TextUtils.isEmpty(currTitle)) {
                resquestVO.setUserAccount("test1");
                resquestVO.setCategory(currTitle);
                resquestVO.setProjectcode(projectCode);
                resquestVO.setPageno(Integer.toString(currPageNo));
                resquestVO.setPagesize("10");
                PoOrderNetThread poOrderNetThread = new PoOrderNetThread(context, handler, gson.toJson(resquestVO), "getpolistbyorderproject");
                poOrderNetThread.start();
            }
        }
    }

    private void loadData() {
        // poResponse is cleared just before the test, so control goes to requestNetData for page
        // currPageNo.
        poResponse = null;
        if (poResponse != null) {
            isLocal = true;
            updateView();
            delayStopRefresh();
        } else {
            isLocal = false;
            requestNetData();
        }
    }

    private void loadMoreData() {
        // As in loadData, the cleared poResponse sends control to requestNetData for the current
        // page.
        poResponse = null;
        if (poResponse != null) {
            isLocal = true;
            pullUpView();
            delayStopRefresh();
        } else {
            isLocal = false;
            requestNetData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.productBtn:
            if (!"#".equals(currProject.getProjectcode())) {
                Intent intent = new Intent(context, OrderProductStatics.class);
                intent.putExtra("currProject", currProject);
                context.startActivity(intent);
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is lowered by one before indexing the adapter, so a click reported at
        // position 1 opens adapter item 0.
        OrderPoInfoVo currPo = adapter.getItem(position - 1);
        Intent intent = new Intent(context, OrderPoDetailActivity.class);
        intent.putExtra("orderPoInfoVo", currPo);
        startActivity(intent);
    }

    private void stopRefresh() {
        // onRefreshComplete is called only while the list is refreshing. The flags are reset
        // either way, so the next reply defaults to replacing the list.
        if (poListView.isRefreshing()) {
            poListView.onRefreshComplete();
        }
        isRefresh = false;
        isPullUp = false;
    }

    private void delayStopRefresh() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                stopRefresh();
            }
        }, 1000);
    }
    /**
     * Created with the activity on the main thread, so it may update views. msg.obj must be the
     * JSONObject reply.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                JSONObject jsonObject = (JSONObject) msg.obj;
                String result = jsonObject.toString();
                Gson gson = new Gson();
                // The JSON is turned back into text and mapped by Gson onto the response type.
                poResponse = gson.fromJson(result, OrderPoContractResponseVo.class);
                if (poResponse.isSuccess()) {
                    if (isPullUp == true) {
                        pullUpView();
                    } else {
                        updateView();
                    }
                } else {
                    AppUtils.toast(context, "提交 失败!");
                }
            } catch (Exception e) {
                Log.e(tag, e.toString());
            }
            // Runs after success, failure or exception, so the indicator always stops and isPullUp
            // is cleared.
            stopRefresh();
        }
    };
}
