/*
 * Binds one order to a list row with an interest toggle. refreshView fills the name, agreement
 * number, customer and status, and picks the icon from the interest flag. Tapping the icon calls
 * toggleInterest. It posts an upsert to the contract service with the agreement number and the new
 * state. It then reports success or failure to the listener set through setmOnInterestListener.
 */
package com.huawei.echannel.message.network.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderInfo;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 全部订单的一行：合同名称、合同号、客户、状态和关注按钮；关注/取消关注（upsertInterestOrder）完成后通知页面
 */
public class OrderDicussListItemHolder extends BaseHolder<OrderInfo> {

    public interface OnInterestListener {
        void onInterestResult(int position, boolean isSuccess);
    }

    /**
     * Optional. While it is null, toggle results are dropped without any message.
     */
    private OnInterestListener mOnInterestListener;

    private TextView tvName;

    private TextView tvNumber;

    private TextView tvCustomer;

    private TextView tvStatus;

    private ImageView imgInterest;

    public OrderDicussListItemHolder(Context context) {
        super(context);
    }

    public void setmOnInterestListener(OnInterestListener listener) {
        this.mOnInterestListener = listener;
    }

    @Override
    protected View initView() {
        View view = View.inflate(mContext, R.layout.order_query_left_item, null);
        tvName = (TextView) view.findViewById(R.id.order_query_item_title);
        tvNumber = (TextView) view.findViewById(R.id.order_query_item_no);
        tvCustomer = (TextView) view.findViewById(R.id.order_query_customer_po);
        tvStatus = (TextView) view.findViewById(R.id.order_query_item_status);
        imgInterest = (ImageView) view.findViewById(R.id.order_list_item_interest);
        imgInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleInterest(getData(), getCurrentPosition());
            }
        });
        return view;
    }

    @Override
    protected void refreshView() {
        OrderInfo order = getData();
        tvName.setText(order.getName());
        tvNumber.setText(order.getAgreementNumber());
        tvCustomer.setText(order.getCustomerName());
        tvStatus.setText(order.getPoStatusName());
        imgInterest.setImageResource("Y".equalsIgnoreCase(order.getInterest()) ? R.drawable.icon_sc_gl : R.drawable.icon_sc);
    }

    private void toggleInterest(final OrderInfo order, final int position) {
        // follow is the state to set. An interest of "Y" in any case sends false; any other value,
        // including null, sends true.
        final boolean follow = !"Y".equalsIgnoreCase(order.getInterest());
        // An anonymous subclass supplies the request body and path. Its callbacks reduce every
        // outcome to one boolean for notifyResult.
        NetworkStringRequest request = new NetworkStringRequest(mContext, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                boolean ok = false;
                try {
                    // Success is the boolean resultMsg inside the result object. A reply that
                    // cannot be parsed, or that lacks the result object, throws and counts as
                    // failure. optBoolean gives false when resultMsg is absent.
                    ok = new JSONObject(result).getJSONObject("result").optBoolean("resultMsg");
                } catch (Exception e) {
                    ok = false;
                }
                notifyResult(position, ok);
            }

            @Override
            public void onDualFail(String error) {
                notifyResult(position, false);
            }
        }) {
            @SuppressWarnings("unchecked")
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The body holds the agreement number, then the new state as the string "true" or
                // "false".
                List<String> body = new ArrayList<String>();
                body.add(order.getAgreementNumber());
                body.add(String.valueOf(follow));
                return ReqeustParamUtils.getRequestParams(ReqeustParamUtils.getDefaultHeadParams("lepusContractService",
                        "upsertInterestOrder", IntererLanguageUtil.getCurrentDisplayLang()), body);
            }

            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }
        };
        // The loading dialog and POST mode are set before requestData starts the call.
        request.setLoadingDialog(new LoadingDialog(mContext));
        request.initHttpMode(NetworkStringRequest.HTTP_METHOD_POST);
        request.requestData();
    }

    /**
     * Unlike the abnormal PO holder, this one reports through its listener field rather than the
     * context, and it reports failures too, as false.
     */
    private void notifyResult(int position, boolean ok) {
        if (mOnInterestListener != null) {
            mOnInterestListener.onInterestResult(position, ok);
        }
    }
}
