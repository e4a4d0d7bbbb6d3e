/*
 * Shows one order entry in a list row and sends a follow-change request when its collect icon is
 * tapped. refreshView fills the texts, picks the icon from the followed flag and stores the entry
 * as the icon's tag. The click listener is attached by setListener after each refresh and reads
 * that tag back, so a recycled row posts for the entry it currently shows. The request wraps a
 * JSON parameter map in the xml field built by RequestService, and the outcome is reported with a
 * toast.
 */
package com.huawei.echannel.network.isupplyreqeust.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.R;
import com.huawei.echannel.model.OrderMymsgPoAbnormalInfo;
import com.huawei.echannel.model.response.ParseBaseResponseVo;
import com.huawei.echannel.network.RequestService;
import com.huawei.echannel.network.isupplyreqeust.OnOrderRequest;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;
import com.huawei.echannel.network.isupplyreqeust.response.JsonReqeustHelper;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.XmlData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MymsgPoAbnormalItemHolder extends BaseHolder<OrderMymsgPoAbnormalInfo> {

    private TextView contactNo, projectName, signDate, poNO, poStatus;
    private View middleLine;
    private ImageView btnCollect;
    /**
     * Action codes for the follow request; the click handler below sends only the cancel code.
     */
    private final String ACTION_FOLLOW_MODE = "0";//标记增加关注
    private final String ACTION_CANCEL_FOLLOW_MODE = "1";//取消关注

    public MymsgPoAbnormalItemHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected View initView() {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.order_supply_favi_item, null);
        this.poStatus = (TextView) convertView.findViewById(R.id.poStatus);
        this.poNO = (TextView) convertView.findViewById(R.id.poNO);
        this.contactNo = (TextView) convertView.findViewById(R.id.contactNo);
        this.projectName = (TextView) convertView.findViewById(R.id.projectName);
        this.signDate = (TextView) convertView.findViewById(R.id.signDate);
        this.middleLine = convertView.findViewById(R.id.middleLine);
        this.btnCollect = (ImageView) convertView.findViewById(R.id.btnCollect);
        return convertView;
    }

    @Override
    protected void setListener() {
        // Keeps any setup from BaseHolder, whose default setListener does nothing.
        super.setListener();
        btnCollect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Object mTag = v.getTag();
                // The tag is set in refreshView; if the tag is missing or of another type, the tap
                // does nothing.
                if (mTag != null && mTag instanceof OrderMymsgPoAbnormalInfo) {
                    OrderMymsgPoAbnormalInfo currPoInfo = (OrderMymsgPoAbnormalInfo) mTag;
                    // This inner map is serialised to JSON with Gson and wrapped into the xml
                    // field. The outer map carries it together with dataType, module and
                    // methodName.
                    Map<String, String> postParam = new HashMap<String, String>();
                    postParam.put("useraccount", AppUtils.getCurrentAccount());
                    postParam.put("contractno", currPoInfo.getContractno());
                    postParam.put("action", ACTION_CANCEL_FOLLOW_MODE);
                    postParam.put("productflag", "2");

                    Map<String, String> param = new HashMap<String, String>();
                    param.put("xml", RequestService.getSCMXMLParameter(new Gson().toJson(postParam)));
                    param.put("dataType", "json");
                    param.put("module", "order");
                    param.put("methodName", "addorcancelpotomyfollows");

                    // Success and failure come back through OnOrderRequest, and both paths end in
                    // a toast on mContext. The icon is not changed here.
                    JsonReqeustHelper.onSupplyJsonRequest(mContext, param, "isupply_pres_inv", new OnOrderRequest() {
                        @Override
                        public void onRequestSuccess(JSONObject jsonObject) {
                            ParseBaseResponseVo mUserResponse = XmlData.parseBoMessage(jsonObject, ParseBaseResponseVo.class);
                            // Success requires a parsed response whose return code equals "100",
                            // compared ignoring case. A null parse result falls through to the
                            // generic error toast.
                            if (mUserResponse != null && "100".equalsIgnoreCase(mUserResponse.getReturncode())) {
                                AppUtils.toast(mContext, R.string.order_detail_watch_n);
                            } else {
                                AppUtils.toast(mContext, R.string.request_error);
                            }
                        }

                        @Override
                        public void onRequestFail(String msg) {
                            String message = msg;
                            // A null or empty server message is replaced by the request_error
                            // string, so the toast never shows blank text.
                            if (TextUtils.isEmpty(msg)) {
                                message = mContext.getResources().getString(R.string.request_error);
                            }
                            AppUtils.toast(mContext, message);
                        }
                    });

                }
            }
        });
    }


    @Override
    protected void refreshView() {
        OrderMymsgPoAbnormalInfo currPoInfo = getData();

        this.signDate.setText(currPoInfo.getSigndate());

        this.poNO.setText(currPoInfo.getPono());
        // Keeps the number on one line regardless of its length.
        this.poNO.setSingleLine(true);
        this.contactNo.setText(currPoInfo.getContractno());
        this.projectName.setText(currPoInfo.getProjectname());

        // The divider is hidden for every entry in this list.
        this.middleLine.setVisibility(View.GONE);
        // Compared ignoring case; any other value, including null, shows the icon_sc image.
        if ("Y".equalsIgnoreCase(currPoInfo.getIsfollowed())) {
            this.btnCollect.setImageResource(R.drawable.icon_sc_gl);
        } else {
            this.btnCollect.setImageResource(R.drawable.icon_sc);
        }
        // The tag hands the current entry to the click listener, so it must be reset on every
        // refresh and not only when the view is created.
        this.btnCollect.setTag(currPoInfo);

    }
}
