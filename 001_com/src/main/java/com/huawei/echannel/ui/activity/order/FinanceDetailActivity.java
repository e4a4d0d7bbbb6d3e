/*
 * Fetches the finance status for one contract number and shows it in an expandable list. initData
 * starts the query through an OrderService that is given processHandler. When the reply arrives,
 * the handler passes its first FinanceInfo to setData, which builds the adapter and expands the
 * first two groups. Until such a reply arrives, the list has no adapter.
 */
package com.huawei.echannel.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ExpandableListView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.FinanceInfo;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.adapter.FinanceDetailAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.List;

@SuppressLint("HandlerLeak")
public class FinanceDetailActivity extends BasicActivity
{
    private ExpandableListView expandableListView;
    
    private IOrderService orderService;
    
    /**
     * Created as an instance field on the thread that builds the activity, so its messages are
     * handled on that thread's Looper.
     */
    private Handler processHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // finance status query result
                case 10024:
                    Object obj = msg.obj;
                    // A reply that is not a List, or is an empty one, is ignored; only the first
                    // element is shown.
                    if (obj instanceof List<?> && !((List<?>) obj).isEmpty())
                    {
                        List tempList = (List<?>) obj;
                        setData((FinanceInfo) tempList.get(0));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_detail);
        expandableListView = (ExpandableListView) findViewById(R.id.fd_listview_content);
        // Removes the dividers and the default group arrows.
        expandableListView.setDivider(null);
        expandableListView.setGroupIndicator(null);
        initData();
    }
    
    protected void initHeadView(HeadView view)
    {
        super.initHeadView(view);
        view.setTitleText(R.string.title_finance_detail);
    }
    
    protected void onResume()
    {
        super.onResume();
        // Uses the same page name as onPause, so each page start has a matching end.
        StatService.onPageStart(this, "OrderFinacePage", true);
    };
    
    protected void onPause()
    {
        super.onPause();
        StatService.onPageEnd(this, "OrderFinacePage", true);
    };
    
    private void initData()
    {
        orderService = new OrderService(context, processHandler);
        Intent intent = getIntent();
        // A null Intent or a missing extra leaves the number empty, so no query is sent and the
        // list stays blank.
        String hwContractNo = intent == null ? "" :intent.getStringExtra("hwContractNo");
        if (!TextUtils.isEmpty(hwContractNo))
        {
            orderService.queryFinanceStatus(hwContractNo);
        }
    }
    
    private void setData(FinanceInfo financeInfo)
    {
        FinanceDetailAdapter adapter = new FinanceDetailAdapter(this, financeInfo);
        expandableListView.setAdapter(adapter);
        // Opens the first two groups, so they show without a tap.
        expandableListView.expandGroup(0);
        expandableListView.expandGroup(1);
    }
}
