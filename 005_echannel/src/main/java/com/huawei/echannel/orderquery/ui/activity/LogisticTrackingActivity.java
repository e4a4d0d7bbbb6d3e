/*
 * Shows the logistics detail of one shipment batch of a contract: header fields plus a timeline of
 * tracking events. prepareData reads the contract number, batch and batch set from the launching
 * Intent, and createContentView inflates the layout and caches its views. initDatas then sends
 * those three values in a request. On success, paseData turns the JSON reply into a LogisticsInfo,
 * and setData fills the header views and hands the tracking list to addItem, which builds the
 * timeline rows.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.LogisticsInfo;
import com.huawei.echannel.orderquery.modle.TrackingInfo;
import com.huawei.echannel.orderquery.ui.widget.LoadingDialog;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类功能描述: 订单的运单详细的展示页面
 */
@SuppressLint("SimpleDateFormat")
public class LogisticTrackingActivity extends BasicActivity {

    /**
     * Read from the "hwContractNo" extra and sent unchanged as the "hwContractNo" body parameter.
     */
    private String hwContractNo;

    /**
     * Read from the "shipmentBatch" extra; it is only sent in the request and never displayed.
     */
    private String shipmentBatch;

    /**
     * Read from the "shipmentBatchGather" extra, sent as "fulfillmentSet", and shown in
     * tv_shipmentBatch in place of any value from the response.
     */
    private String shipmentBatchSet;

    private TextView tv_batchNo;

    private TextView tv_contractName;

    private TextView tv_hwContractNO;

    private TextView tv_shipmentBatch;

    private TextView tv_shipmentid;

    private TextView tv_eta;

    private TextView tv_linkMan;

    private TextView tv_linkPhone;

    /**
     * Timeline container; addItem empties it before adding rows, so a second response replaces the
     * rows instead of appending.
     */
    private LinearLayout lay_follow_list;

    /**
     * Last parsed response; addItem reads the POD upload date from it, so setData assigns it
     * before calling addItem.
     */
    private LogisticsInfo mData;

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so each visit is reported as a start
        // and end of one page.
        StatService.onPageStart(this, "OrderLogistPage", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OrderLogistPage", true);
    }

    /**
     * A null result leaves every view as inflated; otherwise header fields are written first and
     * the timeline is built last.
     */
    private void setData(LogisticsInfo logistics) {
        if (null != logistics) {
            mData = logistics;
            tv_contractName.setText(logistics.getContractName());
            tv_hwContractNO.setText(logistics.getHwContractNO());
            tv_batchNo.setText(logistics.getBatchNo());
            tv_shipmentBatch.setText(shipmentBatchSet);
            tv_shipmentid.setText(logistics.getBillNo());
            tv_eta.setText(logistics.getEta());
            tv_linkMan.setText(logistics.getLinkMan());
            tv_linkPhone.setText(logistics.getLinkPhone());
            //根据账户类型进行判断
            if (!AppPreferences.isUniportalAccount() && !logistics.getCountry().equalsIgnoreCase("CN")) {
                findViewById(R.id.lly_linkman).setVisibility(View.GONE);
                findViewById(R.id.lly_linkphone).setVisibility(View.GONE);
            }
            addItem(logistics.getTrackingVOs());
        }

    }

    /**
     * Builds one row per tracking event, plus an optional leading POD row, in the order the server
     * sent them.
     */
    @SuppressLint("InflateParams")
    private void addItem(List<TrackingInfo> trackingList) {
        if (null == trackingList || trackingList.isEmpty()) {
            return;
        }
        // Copies the list in reverse: [A, B, C] becomes data [C, B, A]. The render loop below
        // walks data from the end, so rows still appear as A, B, C.
        List<TrackingInfo> data = new ArrayList<TrackingInfo>();
        for (int i = trackingList.size()-1; i >= 0; i--) {
            data.add(trackingList.get(i));
        }
        lay_follow_list.removeAllViews();
        boolean isfind = false;
        // Looks for any event whose description contains "签收" or "POD Signed"; one match is enough
        // to add the POD upload row.
        for (int i = 0; i < data.size(); i++) {
            if (null != data.get(i).getEventDescRiption()
                    && (data.get(i).getEventDescRiption().contains("签收")
                    || data.get(i).getEventDescRiption().contains("POD Signed"))) {
                isfind = true;
                break;
            }
        }

        // The POD row goes in first, above every event, shows a fixed label with mData's upload
        // date, and has only its top line visible.
        if (isfind) {// 增加POD条目
            View view = LayoutInflater.from(this).inflate(R.layout.cargobath_follow_item, null);
            View topLine = view.findViewById(R.id.ofcb_viw_line1);
            TextView tvEventDesc = (TextView) view.findViewById(R.id.tv_follow_eventDescRiption);
            TextView tvEventDate = (TextView) view.findViewById(R.id.tv_follow_eventDate);
            ImageView openMap = (ImageView) view.findViewById(R.id.img_open_map1);
            ImageView orderImage = (ImageView) view.findViewById(R.id.ofcb_img_order);
            topLine.setVisibility(View.VISIBLE);
            tvEventDesc.setText(R.string.follow_data_updown);
            tvEventDate.setText(mData.getPodUploadDate());
            orderImage.setImageResource(R.drawable.flowiconhove);
            lay_follow_list.addView(view);
        }
        // Index i counts within data, so i == data.size() - 1 is the first row shown and i == 0
        // the last.
        for (int i = data.size() - 1; i >= 0; i--) {
            TrackingInfo event = data.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.cargobath_follow_item, null);
            View line = view.findViewById(R.id.ofcb_viw_line);
            ImageView imageView = (ImageView) view.findViewById(R.id.ofcb_img_order);
            ImageView view1 = (ImageView) view.findViewById(R.id.img_open_map1);
            View bottomLine = view.findViewById(R.id.ofcb_viw_line0);
            View topLine = view.findViewById(R.id.ofcb_viw_line1);
            TextView txteventDescRiption = (TextView) view.findViewById(R.id.tv_follow_eventDescRiption);
            TextView txteventDescRiption2 = (TextView) view.findViewById(R.id.tv_follow_eventDescRiption2);
            TextView txteventDate = (TextView) view.findViewById(R.id.tv_follow_eventDate);
            // Connector choice: a single event gets no line. With three events, the first shown
            // gets the top line (or the full line when a POD row sits above it), the middle one
            // the full line, and the last the bottom line.
            if (data.size() != 1) {
                if (i == data.size() - 1 && data.size() >= 1) {
                    if (isfind) {
                        line.setVisibility(View.VISIBLE);
                    } else {
                        topLine.setVisibility(View.VISIBLE);
                    }
                } else if (i == 0 && data.size() >= 1) {
                    bottomLine.setVisibility(View.VISIBLE);
                } else if (data.size() >= 1) {
                    line.setVisibility(View.VISIBLE);
                }
            }
            // Short codes are turned into English names first so the Chinese table below can
            // translate them too; for example "VA" becomes "Vessel Arrival" and then its Chinese
            // label when the display language is zh.
            String description = event.getEventDescRiption();
            if ("EE".equals(description)) {
                description = "Empty Equipment Dispatched";
            } else if ("I".equals(description)) {
                description = "In-Gate";
            } else if ("AE".equals(description)) {
                description = "Loaded on Vessel";
            } else if ("VD".equals(description)) {
                description = "Vessel Departure";
            } else if ("VA".equals(description)) {
                description = "Vessel Arrival";
            } else if ("UV".equals(description)) {
                description = "Unloaded from Vessel";
            } else if ("OA".equals(description)) {
                description = "Out-Gate";
            }

            // A non-empty location adds a second line with the address icon and the location
            // followed by a space; otherwise that line is removed from the layout.
            if (!TextUtils.isEmpty(event.getEventLocationGID())) {
                txteventDescRiption2.setVisibility(View.VISIBLE);
                showDeliveryAddress(txteventDescRiption2);
                txteventDescRiption2.setText(event.getEventLocationGID() + " ");
            } else {
                txteventDescRiption2.setVisibility(View.GONE);
            }
            // Only runs when the display language is "zh" ignoring case; descriptions not in the
            // table stay as they are.
            if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang()) && null != description) {
                if (description.equals("Shipped from Huawei") || description.equals("HW Shipped")) {
                    description = "华为发货";
                } else if (description.equals("POD Uploaded") || description.equals("POD Upload")) {
                    description = "物流签收单上载";
                } else if (description.equals("POD Signed")) {
                    description = "物流签收单签字";
                } else if (description.equals("Arrived Destination")) {
                    description = "到达";
                } else if (description.equals("Cleared Customs")) {
                    description = "清关";
                } else if (description.equals("Arrived Destination Port")) {
                    description = "到港";
                } else if (description.equals("Departed Original Port")) {
                    description = "离开";
                } else if (description.equals("Out Gate") || description.equals("Out-Gate")) {
                    description = "重柜离场";
                } else if (description.equals("Vessel Arrived") || description.equals("Vessel Arrival")) {
                    description = "大船到达";
                } else if (description.equals("Loaded on Vessel")) {
                    description = "装船";
                } else if (description.equals("Unloaded from Vessel")) {
                    description = "卸柜";
                } else if (description.equals("In Gate") || description.equals("In-Gate")) {
                    description = "还柜";
                } else if (description.equals("Empty Equipment Dispatched")) {
                    description = "空箱提取";
                } else if (description.equals("CC Finished And Destination Arrival")) {
                    description = "到达目的地清关完成";
                } else if (description.equals("Destination arrival")) {
                    description = "到达目的地";
                } else if (description.equals("Duty&tax paid")) {
                    description = "完税";
                } else if (description.equals("Declared to customs")) {
                    description = "报关";
                } else if (description.equals("Clearance finished")) {
                    description = "清关完成";
                } else if (description.equals("MIT shipped")) {
                    description = "集结发货";
                } else if (description.equals("Flight Uplift")) {
                    description = "飞机起飞";
                } else if (description.equals("Distribution center departure")) {
                    description = "离开集散中心";
                } else if (description.equals("Distribution center arrival")) {
                    description = "到达集散中心";
                } else if (description.equals("Original port departure")) {
                    description = "离开始发地";
                } else if (description.equals("Transit port arrival")
                        || description.equals("Shipment Arrived at Transit Port")) {
                    description = "到达中转港";
                } else if (description.equals("Transit port departure")) {
                    description = "离开中转港";
                } else if (description.equals("Destination port arrival")) {
                    description = "到达目的港";
                } else if (description.equals("Custom duty&tax generated")) {
                    description = "清关费用产生";
                } else if (description.equals("Departed Transit Port")) {
                    description = "已离开中转港";
                }
            }
            txteventDescRiption.setText(description);
            // Times containing "00:00" that parse as midnight are shown as a date alone in
            // yyyy/MM/dd form. Values the Date(String) constructor cannot parse, and all other
            // values, are shown exactly as received.
            if (event.getEventDate().contains("00:00")) {
                // Date(String) is a deprecated constructor, and getHours and getMinutes read the
                // parsed value in the device's default time zone.
                SimpleDateFormat smDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    Date date = new Date(event.getEventDate());
                    if (date.getHours() == 0 && date.getMinutes() == 0) {
                        txteventDate.setText(smDateFormat.format(date));
                    } else {
                        txteventDate.setText(event.getEventDate());
                    }
                } catch (IllegalArgumentException e) {
                    txteventDate.setText(event.getEventDate());
                }
            } else {
                txteventDate.setText(event.getEventDate());
            }

            // Every event row gets the same marker icon; only the connector lines differ by
            // position.
            imageView.setImageResource(R.drawable.flowiconhove);
            // ZZ and MT events are dropped only here, after the connector lines were chosen, so
            // they still count when deciding which row is first or last.
            if (!"ZZ".equals(event.getEventDescRiption())
                    && !"MT".equals(event.getEventDescRiption())) {//去除对ZZ和MT事件的展示
                lay_follow_list.addView(view);
            }
        }
    }

    /**
     * Puts the address icon on the left of the given text view with a gap of 3 dp converted to
     * pixels. setBounds comes first because setCompoundDrawables draws a drawable only within the
     * bounds already set on it.
     */
    private void showDeliveryAddress(final TextView deliveryTxt) {
        Drawable drawable = getResources().getDrawable(R.drawable.transit_delivery_address);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        deliveryTxt.setCompoundDrawablePadding(DisplayUtils.dip2px(this, 3.0F));
        deliveryTxt.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void prepareData() {
        // getStringExtra returns null for an absent extra, and that null is placed into the
        // request body as is.
        hwContractNo = getIntent().getStringExtra("hwContractNo");
        shipmentBatch = getIntent().getStringExtra("shipmentBatch");
        shipmentBatchSet = getIntent().getStringExtra("shipmentBatchGather");
    }

    @Override
    protected View createContentView() {
        // Each view is looked up once here and kept in fields for setData to write into later.
        setTitle(R.string.title_logistics);
        View rootView = View.inflate(this, R.layout.activity_follow, null);
        tv_contractName = (TextView) rootView.findViewById(R.id.tv_contractName);
        tv_hwContractNO = (TextView) rootView.findViewById(R.id.tv_hwContractNO);
        tv_batchNo = (TextView) rootView.findViewById(R.id.tv_batchNo);
        tv_shipmentBatch = (TextView) rootView.findViewById(R.id.tv_shipmentBatch);
        tv_shipmentid = (TextView) rootView.findViewById(R.id.tv_shipmentid);
        tv_eta = (TextView) (rootView.findViewById(R.id.tv_eta));
        tv_linkMan = (TextView) rootView.findViewById(R.id.tv_linkMan);
        tv_linkPhone = (TextView) rootView.findViewById(R.id.tv_linkPhone);
        lay_follow_list = (LinearLayout) rootView.findViewById(R.id.lay_follow_list);
        return rootView;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // The request overrides the endpoint path and the body. The body wraps a head naming the
        // service and method with the three Intent values.
        NetworkStringRequest request = new NetworkStringRequest(this) {
            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> defaultHeadParams = ReqeustParamUtils
                        .getDefaultHeadParams("lepusContractService", "findOrderLogisticsDetail",
                                IntererLanguageUtil.getCurrentDisplayLang());
                Map<String, String> bodyParams = new HashMap<String, String>();
                bodyParams.put("hwContractNo", LogisticTrackingActivity.this.hwContractNo);
                bodyParams.put("shipmentBatch", LogisticTrackingActivity.this.shipmentBatch);
                bodyParams.put("fulfillmentSet", LogisticTrackingActivity.this.shipmentBatchSet);
                // Of the combined parameters, only the "msg" entry is kept and then added to the
                // base class body parameters.
                String msg = (String) ReqeustParamUtils.getRequestParams(defaultHeadParams, bodyParams).get("msg");
                Map<String, Object> params = super.getBodyRequestParams();
                params.put("msg", msg);
                return params;
            }
        };
        request.setNetworkCallBack(new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                paseData(result);
            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(LogisticTrackingActivity.this.context, R.string.no_network);
                }
            }
        });
        // Sets the request's HTTP mode and attaches a loading dialog before the request is sent.
        request.initHttpMode(547).setLoadingDialog(new LoadingDialog(this));
        request.requestData();
    }

    @Override
    protected void initListener() {
    }

    /**
     * Any parse error is logged and no view is updated; a reply that fails validateResp is ignored
     * silently.
     */
    private void paseData(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            try {
                if (CommonUtil.validateResp(resultObject)) {
                    // The payload sits at result.resultMsg; a missing key or a value that is not
                    // an object throws and is logged below.
                    JSONObject resultMsgObject = (JSONObject) ((JSONObject) resultObject.get("result"))
                            .get("resultMsg");
                    LogisticsInfo logisticsInfo = JsonUtils.parseJson2Object(resultMsgObject.toString(),
                            LogisticsInfo.class);
                    // setData runs inside the inner try, so an exception while filling views is
                    // also caught and only logged.
                    setData(logisticsInfo);
                }
            } catch (Exception e) {
                LogUtils.logTest(CargoBatchActivity.class.getSimpleName(), "接口请求出错：" + e.getMessage());
            }
        } catch (Exception e) {
            // Reached when the reply string itself is not valid JSON.
            LogUtils.logTest(CargoBatchActivity.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }

}
