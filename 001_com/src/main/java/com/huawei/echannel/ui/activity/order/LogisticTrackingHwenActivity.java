/*
 * Shows the logistics tracking details for one shipment batch using the activity_follow_en layout,
 * with the contact rows always hidden. onCreate reads the contract and batch keys from the Intent
 * and sends them to OrderService, which replies through vhandler. On message 10015, setData fills
 * the header and calls addItem, which sorts the events and lists them newest first. mData holds
 * the reply so addItem can take getPodUploadDate() from it.
 */
package com.huawei.echannel.ui.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.LogisticsInfo;
import com.huawei.echannel.model.TrackingInfo;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 物流跟踪 界面
 * 
 */
public class LogisticTrackingHwenActivity extends BasicActivity {

    /**
     * 数据
     */
    private LogisticsInfo mData;

    /**
     * UI控件
     */
    private TextView tv_contractName, tv_hwContractNO, tv_batchNo, tv_shipmentBatch, tv_eta, tv_linkMan,
            tv_linkPhone;
    /**
     * Holds the timeline rows. It is emptied and rebuilt whenever a reply carries at least one
     * event.
     */
    private LinearLayout lay_follow_list;
    /**
     * Echannel订单contractNo
     */
    private String hwContractNo;
    /**
     * Echannel流水号batchNo
     */
    private String shipmentBatch;

    /**
     * Read from the "shipmentBatchGather" extra. It is used both as a query key and as the
     * displayed batch text.
     */
    private String shipmentBatchSet;

    /**
     * 请求接口
     */
    private IOrderService iOrderService;

    /**
     * vhandler is already set by field initialisation when OrderService receives it. The views are
     * looked up in initViews before getData sends the query, so setData can write into them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_en);

        hwContractNo = getIntent().getStringExtra("hwContractNo");
        shipmentBatch = getIntent().getStringExtra("shipmentBatch");
        shipmentBatchSet = getIntent().getStringExtra("shipmentBatchGather");
        iOrderService = new OrderService(this, vhandler);
        initViews();
        getData();
    }

    /**
     * 设置标题栏
     * 
     * @param headView
     *            标题栏
     */
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        headView.setTitleText(R.string.title_logistics);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started here and ended under the same "OrderLogistPage" key in onPause.
        StatService.onPageStart(this, "OrderLogistPage", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OrderLogistPage", true);
    }

    /**
     * 获取ui
     */
    private void initViews() {
        tv_contractName = (TextView) findViewById(R.id.tv_contractName);
        tv_hwContractNO = (TextView) findViewById(R.id.tv_hwContractNO);
        tv_batchNo = (TextView) findViewById(R.id.tv_batchNo);
        tv_shipmentBatch = (TextView) findViewById(R.id.tv_shipmentBatch);
        tv_eta = (TextView) findViewById(R.id.tv_eta);
        tv_linkMan = (TextView) findViewById(R.id.tv_linkMan);
        tv_linkPhone = (TextView) findViewById(R.id.tv_linkPhone);
        lay_follow_list = (LinearLayout) findViewById(R.id.lay_follow_list);
        // The contact rows are hidden for every user here. setData never writes tv_linkMan or
        // tv_linkPhone.
        findViewById(R.id.lly_linkman).setVisibility(View.GONE);
        findViewById(R.id.lly_linkphone).setVisibility(View.GONE);
    }

    /**
     * 获取数据
     */
    private void getData() {

        // Nothing is returned. The reply reaches setData only through vhandler's 10015 branch.
        iOrderService.queryLogisticsDetail(hwContractNo, shipmentBatch, shipmentBatchSet);

    }

    /**
     * 显示数据
     * 
     * @param data
     */
    private void setData(LogisticsInfo data) {
        // Ignores a null reply, keeping any earlier data on screen.
        if (data == null) {
            return;
        }
        mData = data;
        tv_contractName.setText(data.getContractName());
        tv_hwContractNO.setText(data.getHwContractNO());
        tv_batchNo.setText(data.getBatchNo());
        // Displays the caller's batch value rather than one from the reply.
        tv_shipmentBatch.setText(shipmentBatchSet);
        tv_eta.setText(data.getEta());
        // Runs after mData is set, since addItem's extra row reads its date from mData.
        addItem(data.getTrackingVOs());
    }

    /**
     * 添加物流跟踪
     * 
     * @param data
     */
    private void addItem(List<TrackingInfo> data) {
        // With no events, the method returns before the list is cleared, so earlier rows remain.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Sorts the passed list itself, oldest date first. The reverse loop below then draws from
        // the newest event down.
        Collections.sort(data, comparable);
        lay_follow_list.removeAllViews();
        boolean isfind = false;
        for (int i = 0; i < data.size(); i++) {
            // Events without a description are passed over in the search for the
            // follow_data_shou text.
            if (data.get(i).getEventDescRiption() != null
                    && data.get(i).getEventDescRiption().indexOf(this.getString(R.string.follow_data_shou)) >= 0) {
                isfind = true;
                break;
            }
        }

        // A matching description adds one row at the very top. It shows follow_data_updown, the
        // date from mData.getPodUploadDate(), and the ofcb_viw_line1 connector.
        if (isfind) {
            View view = LayoutInflater.from(LogisticTrackingHwenActivity.this).inflate(R.layout.cargobath_follow_item,
                    null);
            View view_line1 = view.findViewById(R.id.ofcb_viw_line1);
            TextView txt_eventDescRiption = (TextView) view.findViewById(R.id.tv_follow_eventDescRiption);
            TextView txt_eventDate = (TextView) view.findViewById(R.id.tv_follow_eventDate);
            ImageView img_order = (ImageView) view.findViewById(R.id.ofcb_img_order);
            view_line1.setVisibility(View.VISIBLE);
            txt_eventDescRiption.setText(R.string.follow_data_updown);
            txt_eventDate.setText(mData.getPodUploadDate());
            img_order.setImageResource(R.drawable.flowiconhove);
            lay_follow_list.addView(view);
        }
        // Starts at the last (newest) event. Example: sorted events A < B < C give rows C, B, A,
        // preceded by the extra row when a match was found.
        for (int i = data.size() - 1; i >= 0; i--) {
            TrackingInfo d = data.get(i);
            View view = LayoutInflater.from(LogisticTrackingHwenActivity.this)
                    .inflate(R.layout.cargobath_follow_item, null);
            View view_line = view.findViewById(R.id.ofcb_viw_line);
            ImageView img_order = (ImageView) view.findViewById(R.id.ofcb_img_order);
            View view_line0 = view.findViewById(R.id.ofcb_viw_line0);
            View view_line1 = view.findViewById(R.id.ofcb_viw_line1);
            TextView txt_eventDescRiption = (TextView) view.findViewById(R.id.tv_follow_eventDescRiption);
            TextView txt_eventDescRiption2 = (TextView) view.findViewById(R.id.tv_follow_eventDescRiption2);
            TextView txt_eventDate = (TextView) view.findViewById(R.id.tv_follow_eventDate);
            // No connector is shown when there is only one event. With two or more: the newest row
            // shows ofcb_viw_line when the extra row is above it and ofcb_viw_line1 otherwise, the
            // oldest shows ofcb_viw_line0, and the rest show ofcb_viw_line. For two events with a
            // match: B gets line, A gets line0.
            if (data.size() != 1) {
                if ((i == (data.size() - 1)) && data.size() >= 1) {
                    if (isfind) {
                        view_line.setVisibility(View.VISIBLE);

                    } else {
                        view_line1.setVisibility(View.VISIBLE);

                    }

                } else {
                    if (i == 0 && data.size() >= 1) {
                        view_line0.setVisibility(View.VISIBLE);

                    } else {
                        if (data.size() >= 1) {
                            view_line.setVisibility(View.VISIBLE);
                        }

                    }

                }
            }
            String strContent = null;
            // A location moves the description into the second text and puts the location,
            // followed by a space, in the first. With no location, the second text is hidden.
            if ((d.getEventLocationGID()) != null) {
                strContent = d.getEventLocationGID() + " ";
                txt_eventDescRiption2.setVisibility(View.VISIBLE);
                txt_eventDescRiption2.setText(d.getEventDescRiption());
                txt_eventDescRiption.setText(strContent);
                txt_eventDate.setText(d.getEventDate());
            } else {
                txt_eventDescRiption2.setVisibility(View.GONE);
                txt_eventDescRiption.setText(d.getEventDescRiption());
                txt_eventDate.setText(d.getEventDate());
            }
            img_order.setImageResource(R.drawable.flowiconhove);
            lay_follow_list.addView(view);
        }

    }

    /**
     * 物流跟踪信息排序
     */
    Comparator<TrackingInfo> comparable = new Comparator<TrackingInfo>() {

        // The string comparison gives date order only when all dates share one fixed-width layout
        // with the largest unit first.
        @Override
        public int compare(TrackingInfo lhs, TrackingInfo rhs) {
            // 最终按照由小到大的顺序排列
            return lhs.getEventDate().compareTo(rhs.getEventDate());
        }
    };
    /**
     * 刷新界面的handler
     */
    private Handler vhandler = new Handler(new Handler.Callback() {
        // Any code but 10015 is ignored. Returning false also lets the Handler's own handleMessage
        // run.
        public boolean handleMessage(Message msg) {
            // 10015: 物流详情查询成功
            if (10015 == msg.what) {
                LogisticsInfo data = (LogisticsInfo) msg.obj;
                setData(data);
            }
            return false;
        }
    });

}
