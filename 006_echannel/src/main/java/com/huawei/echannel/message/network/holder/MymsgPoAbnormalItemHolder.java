/*
 * Binds one abnormal PO to a list row with a follow button. refreshView fills the PO fields and
 * picks the follow icon from isfollowed. A button click passes the current record and position to
 * toggleFollow. toggleFollow posts an add or cancel request to SCM. On a success code it shows a
 * toast and tells the host context through IFavariteListener.
 */
package com.huawei.echannel.message.network.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderMymsgPoAbnormalInfo;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.network.response.NetworkReqeustHelper;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 异常PO的一行：PO号、合同号、项目、状态、签约日期和关注按钮；关注/取消关注成功后通知页面（IFavariteListener）
 */
public class MymsgPoAbnormalItemHolder extends BaseHolder<OrderMymsgPoAbnormalInfo> {

    private TextView poNO;

    private TextView contactNo;

    private TextView projectName;

    private TextView poStatus;

    private TextView signDate;

    private ImageView btnCollect;

    public MymsgPoAbnormalItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.order_supply_favi_item, null);
        poNO = (TextView) view.findViewById(R.id.poNO);
        contactNo = (TextView) view.findViewById(R.id.contactNo);
        projectName = (TextView) view.findViewById(R.id.projectName);
        poStatus = (TextView) view.findViewById(R.id.poStatus);
        signDate = (TextView) view.findViewById(R.id.signDate);
        btnCollect = (ImageView) view.findViewById(R.id.btnCollect);
        // Record and position are read at tap time, not bind time, so the request uses whatever
        // the holder shows when tapped.
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(getData(), getCurrentPosition());
            }
        });
        return view;
    }

    @Override
    protected void refreshView() {
        OrderMymsgPoAbnormalInfo po = getData();
        poNO.setText(po.getPono());
        contactNo.setText(po.getContractno());
        projectName.setText(po.getProjectname());
        poStatus.setText(po.getPostatus());
        signDate.setText(po.getSigndate());
        btnCollect.setImageResource("Y".equalsIgnoreCase(po.getIsfollowed()) ? R.drawable.icon_sc_gl : R.drawable.icon_sc);
    }

    /**
     * The record's follow flag is not changed here. The icon changes only when the row is bound
     * again with updated data.
     */
    private void toggleFollow(final OrderMymsgPoAbnormalInfo po, final int position) {
        // The check ignores case: "Y" or "y" counts as followed, and anything else, including
        // null, counts as not followed.
        final boolean followed = "Y".equalsIgnoreCase(po.getIsfollowed());
        Map<String, Object> vo = new HashMap<String, Object>();
        vo.put("useraccount", AppPreferences.getLoginName());
        vo.put("contractno", po.getContractno());
        vo.put("pono", po.getPono());
        // C cancels an existing follow and A adds one. For example, isfollowed "y" sends C and
        // later shows the order_detail_watch_n toast.
        vo.put("action", followed ? "C" : "A");
        vo.put("productflag", "2");
        NetworkReqeustHelper.onHttpPostScmRequest(mContext, "order", "addorcancelpotomyfollows", vo, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                boolean ok = false;
                try {
                    JSONObject bo = NetworkReqeustHelper.parseScmBo(result);
                    // Success needs a returncode of exactly "100". A parse exception leaves ok
                    // false, which falls through to the generic error toast.
                    ok = "100".equals(bo.optString("returncode"));
                } catch (Exception e) {
                    LogUtils.logError("MymsgPoAbnormalItemHolder", e);
                }
                if (ok) {
                    LogUtils.toast(mContext, followed ? R.string.order_detail_watch_n : R.string.order_detail_watch_y);
                    // The listener is only ever called with true. Failures reach the user only as
                    // toasts.
                    if (mContext instanceof IFavariteListener) {
                        ((IFavariteListener) mContext).onFavariteListener(position, true);
                    }
                } else {
                    LogUtils.toast(mContext, R.string.request_error);
                }
            }

            @Override
            public void onDualFail(String error) {
                LogUtils.toast(mContext, "NetworkUnAvailable".equals(error) ? R.string.no_network : R.string.request_error);
            }
        }, true);
    }
}
