/*
 * Binds one followed supply order to a row and lets the user unfollow it. refreshView fills the
 * texts, hides the divider when there is no status, chooses the collect icon from the follow flag,
 * and stores the order in the button's tag. setListener attaches a click handler that reads that
 * tag and sends an unfollow request, with a JSON body wrapped by getSCMXMLParameter. On return
 * code "100" the handler asks the host to remove the row and shows a toast.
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
import com.huawei.echannel.model.OrderMyfaviInfo;
import com.huawei.echannel.model.response.ParseBaseResponseVo;
import com.huawei.echannel.network.RequestService;
import com.huawei.echannel.network.isupplyreqeust.OnOrderRequest;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;
import com.huawei.echannel.network.isupplyreqeust.response.JsonReqeustHelper;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.XmlData;
import com.huawei.mjet.utility.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyfaviSupplyItemHolder extends BaseHolder<OrderMyfaviInfo> {
    /**
     * The click handler always sends this value, so a tap on this row only ever unfollows.
     */
    private final String ACTION_CANCEL_FOLLOW_MODE = "1";

    private TextView poStatus;
    private TextView poNO;
    private TextView contactNo;
    private TextView projectName;
    private TextView signDate;
    private View middleLine;

    private ImageView btnCollect;
    /**
     * Stays null unless the context passed in implements the interface; a successful unfollow then
     * only shows a toast and the list is left as it is.
     */
    private OnDataChangeRemove mOnDataChangeRemove;

    public MyfaviSupplyItemHolder(Context mContext) {
        super(mContext);
        // 宿主实现了回调时，取消关注后通知其移除该项
        if (mContext instanceof OnDataChangeRemove) {
            this.mOnDataChangeRemove = (OnDataChangeRemove) mContext;
        }
    }

    @Override
    protected View initView() {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.order_supply_favi_item, null);

        poStatus = (TextView) convertView.findViewById(R.id.poStatus);
        poNO = (TextView) convertView.findViewById(R.id.poNO);
        contactNo = (TextView) convertView.findViewById(R.id.contactNo);
        projectName = (TextView) convertView.findViewById(R.id.projectName);
        signDate = (TextView) convertView.findViewById(R.id.signDate);
        middleLine = convertView.findViewById(R.id.middleLine);

        btnCollect = (ImageView) convertView.findViewById(R.id.btnCollect);

        return convertView;
    }

    @Override
    protected void setListener() {
        // Runs the base version first, then adds the button's own handler.
        super.setListener();
        btnCollect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Object tempObject = view.getTag();
                // Returns early if the tag has not been set yet, which happens when the click
                // comes before refreshView.
                if (tempObject == null || !(tempObject instanceof OrderMyfaviInfo)) {
                    return;
                }
                final OrderMyfaviInfo currPoInfo = (OrderMyfaviInfo) tempObject;
                final int clickedPosition = getCurrentPosition();

                // 设置请求参数
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put("useraccount", com.huawei.echannel.utils.AppUtils.getCurrentAccount());
                postParam.put("contractno", currPoInfo.getContract_number());
                postParam.put("action", ACTION_CANCEL_FOLLOW_MODE);
                postParam.put("productflag", "2");

                // The four fields become one JSON object that is wrapped into the xml form field.
                // The remaining fields send the call to the order module's
                // addorcancelpotomyfollows method, on the endpoint named by getSCMMethod.
                Map<String, String> param = new HashMap<String, String>();
                param.put("xml", RequestService.getSCMXMLParameter(new Gson().toJson(postParam)));
                param.put("dataType", "json");
                param.put("module", "order");
                param.put("methodName", "addorcancelpotomyfollows");
                String supplier = RequestService.getSCMMethod();
                JsonReqeustHelper.onSupplyJsonRequest(mContext, param,supplier, new OnOrderRequest() {
                    @Override
                    public void onRequestSuccess(JSONObject object) {
                        ParseBaseResponseVo BaseMsgData = XmlData.parseBoMessage(object,
                            ParseBaseResponseVo.class);
                        // The return code is compared with "100" ignoring case. A null parse or
                        // any other code shows the generic error toast and leaves the row in
                        // place.
                        if (BaseMsgData != null && "100".equalsIgnoreCase(BaseMsgData.getReturncode())) {
                            if (mOnDataChangeRemove != null) {
                                // The position is read when the button is clicked, so it is
                                // the row of the order that was unfollowed.
                                mOnDataChangeRemove.onRemoveData(clickedPosition);
                            }
                            AppUtils.toast(mContext, com.huawei.echannel.R.string.order_detail_watch_n);
                        } else {
                            AppUtils.toast(mContext, com.huawei.echannel.R.string.request_error);
                        }
                    }

                    @Override
                    public void onRequestFail(String errorMsg) {
                        // A null or empty error message is replaced by the request_error string,
                        // so the toast is never blank.
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = mContext.getResources().getString(R.string.request_error);
                        }
                        AppUtils.toast(mContext, errorMsg);
                    }
                });

            }
        });
    }

    @Override
    protected void refreshView() {
        OrderMyfaviInfo currPoInfo = getData();

        signDate.setText(currPoInfo.getSign_date());
        poNO.setText(currPoInfo.getPo_number());
        // Kept to a single line, so a long PO number is cut instead of wrapping.
        poNO.setSingleLine(true);
        contactNo.setText(currPoInfo.getContract_number());
        projectName.setText(currPoInfo.getProject_name());

        // A null or empty status blanks the text and hides the divider along with it.
        if (StringUtils.isEmptyOrNull(currPoInfo.getStatus())) {
            poStatus.setText("");
            middleLine.setVisibility(View.GONE);
        } else {
            poStatus.setText(currPoInfo.getStatus());
            middleLine.setVisibility(View.VISIBLE);
        }

        // The flag is matched ignoring case; anything other than y or Y, including null, gets the
        // plain icon.
        if ("Y".equalsIgnoreCase(currPoInfo.getFollow_flag())) {
            btnCollect.setImageResource(R.drawable.icon_sc_gl);
        } else {
            btnCollect.setImageResource(R.drawable.icon_sc);
        }
        // Set on every bind, so the click handler always acts on the order this row currently
        // shows.
        btnCollect.setTag(currPoInfo);
    }

    /**
     * 由宿主Context实现，取消关注成功后移除对应位置的数据项
     */
    public interface OnDataChangeRemove {
        /**
         * Receives the position read when the button was clicked.
         */
        public void onRemoveData(int position);
    }
}
