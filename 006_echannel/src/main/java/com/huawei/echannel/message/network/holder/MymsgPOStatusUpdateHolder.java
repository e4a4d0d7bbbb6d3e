/*
 * Binds one PO status update to a list row that can expand into its shipment batches. refreshView
 * draws the summary. When the record is marked expanded, it also adds one sub-row per batch in its
 * shipment list. A click goes to onExport, which either hands the toggle to the host context or
 * fetches the first page of batches from SCM for a row that has none yet. The holder never changes
 * the expanded flag or the batch list itself; the host, through OnRefreshExport, receives the row
 * position and the record's current page.
 */
package com.huawei.echannel.message.network.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderPOStatusUpdateVo;
import com.huawei.echannel.message.bean.OrderPoStatusBatchVo;
import com.huawei.echannel.message.bean.OrderPoStatusUpdateInfo;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.network.response.NetworkReqeustHelper;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * PO状态更新的一行：PO号、合同号、状态、时间；点击展开/收起该合同的发货批次（第一次展开时向服务端请求），
 * 展开状态和批次由页面（OnRefreshExport）保存
 */
public class MymsgPOStatusUpdateHolder extends BaseHolder<OrderPoStatusUpdateInfo> {

    /**
     * Both calls receive the row position, plus the record's current page as index. onExport does
     * nothing unless the holder's context implements this interface.
     */
    public interface OnRefreshExport {
        void onRefreshItem(int position, int index);

        void onSaveShipmentData(int position, int index, List<OrderPoStatusBatchVo> shipments);
    }

    /**
     * Batch filter for the fetch. "0" is sent as an empty batchno; any other value is sent
     * unchanged.
     */
    private final String batchNumber;

    private TextView tvTitle;

    private TextView tvContent;

    private TextView tvDesc;

    private TextView tvTime;

    private ImageView imgUpdown;

    private LinearLayout llyContainer;

    public MymsgPOStatusUpdateHolder(Context context, String batchNumber) {
        super(context);
        this.batchNumber = batchNumber;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.order_status_update_item, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_update_content);
        tvDesc = (TextView) view.findViewById(R.id.tv_update_desc);
        tvTime = (TextView) view.findViewById(R.id.tv_statu_time);
        imgUpdown = (ImageView) view.findViewById(R.id.img_updown);
        llyContainer = (LinearLayout) view.findViewById(R.id.lly_container);
        view.findViewById(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExport();
            }
        });
        return view;
    }

    @Override
    protected void refreshView() {
        OrderPoStatusUpdateInfo info = getData();
        OrderPOStatusUpdateVo vo = info.getoUpdateInfo();
        tvTitle.setText(vo.getPo_number() + " / " + vo.getContract_number());
        tvContent.setText(vo.getPo_status());
        tvDesc.setText(vo.getError_info());
        tvDesc.setVisibility(vo.getError_info() == null || vo.getError_info().isEmpty() ? View.GONE : View.VISIBLE);
        tvTime.setText(vo.getMsg_time());
        imgUpdown.setImageResource(info.isExport() ? R.drawable.message_postatus_batch_up : R.drawable.message_postatus_batch_down);
        // Old sub-rows are cleared before rebuilding, so repeated refreshes of the same view do
        // not stack batches.
        llyContainer.removeAllViews();
        if (info.isExport()) {
            for (OrderPoStatusBatchVo b : info.getShipmentList()) {
                View sub = View.inflate(mContext, R.layout.order_status_update_subitem, null);
                ((TextView) sub.findViewById(R.id.shipment)).setText(b.getBatchno() + " " + nn(b.getTransportmode()));
                ((TextView) sub.findViewById(R.id.manuFinishDate)).setText(nn(b.getDate1()));
                ((TextView) sub.findViewById(R.id.shipDate)).setText(nn(b.getDate2()));
                ((TextView) sub.findViewById(R.id.arrivalDate)).setText(nn(b.getDate3()));
                llyContainer.addView(sub);
            }
        }
        llyContainer.setVisibility(info.isExport() ? View.VISIBLE : View.GONE);
    }

    /**
     * Guards the sub-row text built above. For example, batchno "B1" with a null transport mode
     * shows "B1 " instead of "B1 null".
     */
    private static String nn(String s) {
        return s == null ? "" : s;
    }

    private void onExport() {
        final OrderPoStatusUpdateInfo info = getData();
        final int position = getCurrentPosition();
        if (!(mContext instanceof OnRefreshExport)) {
            return;
        }
        final OnRefreshExport export = (OnRefreshExport) mContext;
        // An expanded row, or a collapsed one that already has batches, goes to the host with no
        // request. Only a collapsed row with an empty batch list calls the server.
        if (info.isExport() || !info.getShipmentList().isEmpty()) {
            export.onRefreshItem(position, info.getCurrentPage());
            return;
        }
        // Request body for the first page of up to 10 batches of this contract for the logged-in
        // user.
        Map<String, Object> vo = new HashMap<String, Object>();
        vo.put("useraccount", AppPreferences.getLoginName());
        vo.put("contractno", info.getoUpdateInfo().getContract_number());
        vo.put("batchno", "0".equals(batchNumber) ? "" : batchNumber);
        vo.put("pageno", "1");
        vo.put("pagesize", "10");
        NetworkReqeustHelper.onHttpPostScmRequest(mContext, "order", "getpobatchplan", vo, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                try {
                    // A missing resultlist is parsed as "[]", so the host then receives an empty
                    // list rather than null.
                    JSONObject bo = NetworkReqeustHelper.parseScmBo(result);
                    List<OrderPoStatusBatchVo> shipments = JsonUtils.parseJson2List(
                            bo.optJSONArray("resultlist") == null ? "[]" : bo.optJSONArray("resultlist").toString(),
                            OrderPoStatusBatchVo.class);
                    // Position and page were captured at click time. The host is therefore told
                    // about the clicked row even if this holder shows another record when the
                    // reply arrives.
                    export.onSaveShipmentData(position, info.getCurrentPage(), shipments);
                } catch (Exception e) {
                    LogUtils.logError("MymsgPOStatusUpdateHolder", e);
                    LogUtils.toast(mContext, R.string.request_error);
                }
            }

            @Override
            public void onDualFail(String error) {
                // Only the exact error string "NetworkUnAvailable" gives the no-network message.
                // Every other failure shows the generic error.
                LogUtils.toast(mContext, "NetworkUnAvailable".equals(error) ? R.string.no_network : R.string.request_error);
            }
        }, true);
    }
}
