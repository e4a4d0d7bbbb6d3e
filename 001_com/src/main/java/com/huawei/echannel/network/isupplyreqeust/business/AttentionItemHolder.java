/*
 * Binds one OrderInfo to an order-list row and wires the row's two buttons. refreshView sets the
 * status icon, the text colour and the exception labels according to customer level and country.
 * It shows an evaluate icon only for delivered orders under several account conditions, and sets
 * the star icon from the interest flag. Tapping the evaluate icon opens a form when the order has
 * no creation date, or a view of the existing evaluation otherwise. Tapping the star sends a
 * request that drops interest in the order and clears the flag on success.
 */
package com.huawei.echannel.network.isupplyreqeust.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.network.isupplyreqeust.OnOrderRequest;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;
import com.huawei.echannel.network.isupplyreqeust.response.JsonReqeustHelper;
import com.huawei.echannel.ui.activity.EvaluateActivity;
import com.huawei.echannel.ui.activity.QueryEvaluateActivity;
import com.huawei.echannel.ui.activity.order.FiltrateResultActivity;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class AttentionItemHolder extends BaseHolder<OrderInfo> {

    private ImageView imgPostatus;
    private TextView tvTitle;
    private TextView tvNo;
    private TextView tvTime;
    private TextView tvStatus;
    private TextView tvException;
    private ImageView imgInterest;
    private TextView tvOrderTime;
    private ImageView ivEvaluate;
    private TextView tvExceptionName;
    private View convertView;
    private TextView txCustomerPo;
    
    public AttentionItemHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected View initView() {
        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied
        // at this point.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.order_query_left_item, null);
        imgPostatus = (ImageView) convertView.findViewById(R.id.order_list_item_postatus);
        tvTitle = (TextView) convertView.findViewById(R.id.order_query_item_title);
        tvNo = (TextView) convertView.findViewById(R.id.order_query_item_no);
        txCustomerPo = (TextView) convertView.findViewById(R.id.order_query_customer_po);
        tvTime = (TextView) convertView.findViewById(R.id.order_query_item_time);
        tvStatus = (TextView) convertView.findViewById(R.id.order_query_item_status);
        tvException = (TextView) convertView.findViewById(R.id.order_query_item_exception_type);
        tvExceptionName = (TextView) convertView.findViewById(R.id.order_query_item_exception_name);
        imgInterest = (ImageView) convertView.findViewById(R.id.order_list_item_interest);
        tvOrderTime = (TextView) convertView.findViewById(R.id.order_query_item_time_name);
        ivEvaluate = (ImageView) convertView.findViewById(R.id.iv_order_list_item_evaluate);
        return convertView;
    }

    @Override
    protected void refreshView() {
        final OrderInfo order = getData();
        // Both level branches below set the colour again, so this black reset never remains on
        // screen.
        tvStatus.setTextColor(mContext.getResources().getColor(R.color.black));
        
        // This check is case-sensitive and treats null as non-China, while the exception check
        // below ignores case. So "cn" gets the overseas label here but still shows exception text.
        if(!"CN".equals(order.getCountry())){
            tvOrderTime.setText(R.string.order_query_list_item_out);
        }else{
            tvOrderTime.setText(R.string.order_query_list_item_time_name_mm);
        }
        
        // An empty creation date means no evaluation has been written yet, shown with the blue
        // pencil. The click handler below uses the same test to choose between the write and view
        // screens.
        if(TextUtils.isEmpty(order.getCreationDate())){
            ivEvaluate.setImageResource(R.drawable.order_list_lan_qianbi);
        }else{
            ivEvaluate.setImageResource(R.drawable.order_list_hui_qianbi);
        }
        
        // The preference defaults to true, so a missing entry counts as China.
        boolean isChina = mContext.getApplicationContext().getSharedPreferences("echannel_prefs", Context.MODE_PRIVATE).getBoolean("is_China", true);
        
        // The evaluate icon is visible only when all of these hold: the China flag, general level,
        // isUniportalAccount, and a status name of exactly "到货签收" or "delivered" in any case.
        // Every other path hides it.
        if(isChina){
            if(CommonUtil.isGeneralLevel()){
                if(AppUtils.isUniportalAccount()){
                    if("到货签收".equals(order.getPoStatusName()) || "delivered".equalsIgnoreCase(order.getPoStatusName())){
                        ivEvaluate.setVisibility(View.VISIBLE);
                    }else{
                        ivEvaluate.setVisibility(View.GONE);
                    }
                }else{
                    ivEvaluate.setVisibility(View.GONE);
                }
            }else{
                ivEvaluate.setVisibility(View.GONE);
            }
        }else{
            ivEvaluate.setVisibility(View.GONE);
        }
        
        ivEvaluate.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                if(TextUtils.isEmpty(order.getCreationDate())){
                    //跳转到填写的界面
                    Intent intent = new Intent(mContext, EvaluateActivity.class);
                    intent.putExtra("hwContractName", order.getName());
                    intent.putExtra("w3Account", order.getW3Account());
                    intent.putExtra("customerName", order.getCustomerName());
                    intent.putExtra("hwContractNO", order.getAgreementNumber());
                    // From a FiltrateResultActivity, the form is started for a result with request
                    // code 0 so that activity can react when the form returns; any other context
                    // starts it plainly.
                    if(mContext instanceof FiltrateResultActivity){
                        ((FiltrateResultActivity)mContext).startActivityForResult(intent, 0);
                    }else{
                        mContext.startActivity(intent);
                    }
                }else{
                    //跳转到查看的界面
                    Intent intent = new Intent(mContext, QueryEvaluateActivity.class);
                    intent.putExtra("hwContractNO", order.getAgreementNumber());
                    mContext.startActivity(intent);
                }
            }
        });
        
        //一般客户的合同状态显示是不同的
        if(CommonUtil.isGeneralLevel()){
            // Exception code "0" hides both exception labels. Any other code, including null,
            // shows the exception text only for CN orders (case ignored), and their icon is
            // replaced by the 00 drawable. Other countries keep the labels hidden.
            if("0".equals(order.getExceptionCode())){
                imgPostatus.setBackgroundResource(CommonUtil.getGeneralPostatus(order.getPoStatus()));
                tvException.setVisibility(View.GONE);
                tvExceptionName.setVisibility(View.GONE);
            }else{
                imgPostatus.setBackgroundResource(CommonUtil.getGeneralPostatus(order.getPoStatus()));
                if("CN".equalsIgnoreCase(order.getCountry())){
                    imgPostatus.setBackgroundResource(R.drawable.order_general_postatus_00);
                    tvException.setVisibility(View.VISIBLE);
                    tvExceptionName.setVisibility(View.VISIBLE);
                    tvException.setText(order.getExceptionDesc());
                }else{
                    tvException.setVisibility(View.GONE);
                    tvExceptionName.setVisibility(View.GONE);
                }
            }
            // General customers use the general icon map and colour status "100" orange. Other
            // customers use the other map and colour "60" orange. Every other status is green.
            if("100".equals(order.getPoStatus())){
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_status_orange));
            }else{
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_status_green));
            }
        }else{
            imgPostatus.setBackgroundResource(CommonUtil.getPostatus(order.getPoStatus()));
            if("60".equals(order.getPoStatus())){
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_status_orange));
            }else{
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.order_status_green));
            }
        }
        
        tvTitle.setText(order.getName());
        tvNo.setText(order.getAgreementNumber());
        txCustomerPo.setText(order.getCustomerPONo());
        tvTime.setText(DateUtils.dateFormat(order.getSignDate(), "MM/dd/yyyy", "yyyy-MM-dd"));
        tvStatus.setText(order.getPoStatusName());
        if("Y".equals(order.getInterest())){
            imgInterest.setImageResource(R.drawable.order_start);
        }else{
            imgInterest.setImageResource(R.drawable.order_start_no);
        }
        // The order is kept in the tag so that the click reads the order this row shows now, not
        // one captured at an earlier bind.
        imgInterest.setTag(order);
        imgInterest.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                final OrderInfo mdata = (OrderInfo) v.getTag();
                // Only an order currently marked "Y" is acted on; tapping an unstarred order does
                // nothing.
                if("Y".equals(mdata.getInterest())){
                    StatService.onEvent(mContext, "cancelAttention ", "cancelAttention", true);
                    Map<String, String> bodyParams = new HashMap<String, String>();
                    // Key "1" carries the agreement number and key "2" carries false, sent as
                    // method upsertInterestOrder.
                    bodyParams.put("1", mdata.getAgreementNumber());
                    bodyParams.put("2", String.valueOf(false));
                    JsonReqeustHelper.onOrderJsonRequest(mContext, bodyParams, "upsertInterestOrder", new OnOrderRequest() {
                        
                        // A failure is ignored: no message is shown and the flag is unchanged.
                        @Override
                        public void onRequestFail(String errorMsg) {
                        }
                        
                        @Override
                        public void onRequestSuccess(JSONObject object) {
                            // optBoolean gives false for a missing or non-boolean resultMsg, so
                            // only a true reply clears the flag. The flag is checked again because
                            // it may have changed while the request was running.
                            boolean isInterest = object.optBoolean("resultMsg");
                            if(isInterest && "Y".equals(mdata.getInterest())){
                                // Only the model changes here; the star image keeps its current
                                // look until the row is bound again.
                                mdata.setInterest("N");
                                AppUtils.toast(mContext, R.string.order_detail_watch_n);
                            }
                        }
                    }, true);
                }
            }
        });
    }
}
