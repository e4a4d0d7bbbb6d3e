/*
 * Loads one contact's name, phone number and email for the account passed in the "userAccount"
 * extra and shows them. Two icons open the dialer or the SMS composer for that phone number.
 * initData shows the wait dialog and sends a single request. The success callback takes the first
 * record of the response's "BO" array into userInfoVO and calls updateView. onClick depends on
 * userInfoVO, so the icons do nothing until a record has been parsed.
 */
package com.huawei.echannel.povisibility.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.adpater.UserInfoVO;
import com.huawei.echannel.utils.WaitDialog;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileInfoActivity extends BasicActivity implements View.OnClickListener {
    
    private TextView tx_name;
    
    private TextView tx_tel;
    
    private TextView tx_email;
    
    private ImageView img_icon_ems;
    
    private ImageView img_icon_tel;
    
    /**
     * Draws text in the paint's link color without an underline; laid over a link, it removes the
     * underline but keeps the link coloring.
     */
    @SuppressLint("ParcelCreator")
    public class NoUnderLineSpan extends UnderlineSpan {
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
    
    private UserInfoVO userInfoVO;
    
    private String userAccount;
    
    /**
     * GSON
     */
    private Gson gson = new Gson();
    
    private WaitDialog waitDialog = new WaitDialog();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_handler);
        initViews();
        initData();
    }
    
    private void initViews() {
        tx_tel = (TextView) findViewById(R.id.tx_tel);
        tx_email = (TextView) findViewById(R.id.tx_email);
        tx_name = (TextView) findViewById(R.id.tx_name);
        img_icon_ems = (ImageView) findViewById(R.id.img_icon_ems);
        img_icon_tel = (ImageView) findViewById(R.id.img_icon_tel);
        img_icon_ems.setOnClickListener(this);
        img_icon_tel.setOnClickListener(this);
    }
    
    /**
     * Covers the whole text with one span, and only when the text is already Spannable; plain text
     * is left as it is.
     */
    private void setTextViewNoUnderline(TextView textview) {
        NoUnderLineSpan noUnderLineSpan = new NoUnderLineSpan();
        
        if (textview.getText() instanceof Spannable) {
            Spannable spannable = (Spannable) textview.getText();
            spannable.setSpan(noUnderLineSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
    
    private void initData() {
        waitDialog.show(context, getResources().getString(R.string.loading_data));
        setTitle(R.string.handler);
        // The account string is the only request parameter; getStringExtra gives null if the extra
        // is missing.
        userAccount = getIntent().getStringExtra("userAccount");
        Map<String, String> map = new HashMap<String, String>();
        map.put("useraccount", userAccount);
        // 联网获取数据
        requestData(map);
    }
    
    /**
     * 联网请求获取处理人信息
     */
    private void requestData(final Map<String, String> map) {
        // The anonymous subclass fixes the endpoint and wraps the account map, as JSON, in the
        // "xml" body parameter, with fixed module and methodName values.
        NetworkStringRequest requestData = new NetworkStringRequest(this, new NetworkCallBack() {
            
            @Override
            public void onDualSuccess(final String json) {
                try {
                    JSONObject orderEmailJs = new JSONObject(json);
                    String status = orderEmailJs.optString("status", "");
                    // The early returns dismiss the wait dialog themselves, since they skip the
                    // dismiss at the end.
                    if (!"0".equals(status)) {
                        waitDialog.dismiss(context);
                        return;
                    }
                    String result = orderEmailJs.optString("result", "");
                    if (TextUtils.isEmpty(result)) {
                        waitDialog.dismiss(context);
                        return;
                    }
                    // The result is a JSON string holding an array; only an array of exactly one
                    // element is read, and any other length leaves the views untouched.
                    JSONArray busJSArray = new JSONArray(result);
                    if (busJSArray == null || 1 != busJSArray.length()) {
                        // 无数据
                    }
                    else {
                        JSONObject jsonobj = busJSArray.getJSONObject(0);
                        JSONArray resultData = jsonobj.getJSONArray("BO");
                        // Only the first record of "BO" is used; an empty "BO" array makes
                        // getJSONObject throw JSONException, which is logged below before the
                        // dialog closes.
                        JSONObject userInfoJs = resultData.getJSONObject(0);
                        userInfoVO = JsonUtils.parseJson2Object2(userInfoJs.toString(), UserInfoVO.class);
                        updateView();
                    }
                }
                catch (JSONException je) {
                    LogUtils.logTest("OrderPoInfo", je.toString());
                }
                // Reached after the try block completes or after a JSONException is caught, so
                // both close the dialog.
                waitDialog.dismiss(context);
            }
            
            @Override
            public void onDualFail(final String errorCode) {
                // Only the no-network code shows a message; every failure dismisses the dialog.
                if ("NetworkUnAvailable".equals(errorCode)) {
                    // 无网络
                    LogUtils.toast(context, R.string.no_network);
                }
                waitDialog.dismiss(context);
            }
            
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerOtherIsupplyServer";
            }
            
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                String orderEmailJs = gson.toJson(map);
                parameterHashMap.put("xml", RequestService.getXMLParameter2(orderEmailJs));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "order");
                parameterHashMap.put("methodName", "getcontactorinfo");
                return parameterHashMap;
            }
        };
        // 发送请求解析
        requestData.initHttpMode(547);
        requestData.requestData();
    }
    
    /**
     * 更新UI
     * 
     */
    protected void updateView() {
        // With no record both action icons are hidden, because both act on the phone number.
        if (userInfoVO == null) {
            img_icon_tel.setVisibility(View.GONE);
            img_icon_ems.setVisibility(View.GONE);
        }
        else {
            // A record with all three fields empty is treated as no data.
            if (TextUtils.isEmpty(userInfoVO.getUserName()) && TextUtils.isEmpty(userInfoVO.getPhoneNumber())
                    && TextUtils.isEmpty(userInfoVO.getEmailaddress())) {
                img_icon_tel.setVisibility(View.GONE);
                img_icon_ems.setVisibility(View.GONE);
                LogUtils.toast(context, R.string.order_no_data);
            }
            else {
                tx_name.setText(userInfoVO.getUserName());
                // Both icons are hidden when the phone number is empty, since the SMS icon also
                // uses the phone number rather than the email address.
                if (TextUtils.isEmpty(userInfoVO.getPhoneNumber())) {
                    img_icon_tel.setVisibility(View.GONE);
                    img_icon_ems.setVisibility(View.GONE);
                }
                tx_tel.setText(userInfoVO.getPhoneNumber());
                tx_email.setText(userInfoVO.getEmailaddress());
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        // Taps before a record arrives, or after a response without one, are ignored.
        if (userInfoVO == null) {
            return;
        }
        String number = userInfoVO.getPhoneNumber();
        userInfoVO.getEmailaddress();
        Uri uri;
        Intent intent;
        switch (view.getId()) {
            case R.id.img_icon_tel:
                if (number != null && !TextUtils.isEmpty(number)) {
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it
                    // does not place the call.
                    uri = Uri.parse("tel:" + number);
                    intent = new Intent(Intent.ACTION_DIAL, uri);
                    
                    startActivity(intent);
                }
                break;
            case R.id.img_icon_ems:
                if (number != null && !TextUtils.isEmpty(number)) {
                    // 调用系统的发短信的功能
                    uri = Uri.parse("smsto:" + number);
                    // ACTION_SENDTO with an smsto: URI opens a message composer addressed to the
                    // phone number.
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(mIntent);
                }
                break;
            default:
                break;
        }
    }
}
