/*
 * Lets the user type feedback of up to 200 characters and send it to a server endpoint. A text
 * watcher keeps the remaining-count label current, cuts off longer input, and enables the header
 * send button only while text is present. Sending appends the login name, packs the text with the
 * account and fixed flags into a JSON body, and posts it through NetworkStringRequest. A reply
 * counts as success only when status is "0" and the result contains a SUCCESS return status; the
 * screen then closes. Page start and end are reported to StatService on resume and pause.
 */
package com.huawei.echannel.isupply.ui.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.isupply.MainActivity;
import com.huawei.echannel.isupply.R;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BasicActivity {
    /**
     * etComment_isu:输入意见框;
     */
    private EditText etComment_isu;

    /**
     * btnClear_isu:清空输入框
     */
    private ImageView btnClear_isu;

    /**
     * tvCount:文件框;
     */
    private TextView tvCount;
    /**
     * MAXCOUNT:常量,最大长度;
     */
    private static final int MAXCOUNT = 200;
    /**
     * mCount_isu:整数
     */
    private int mCount_isu;
    private boolean showToast;

    /**
     * 设置监听
     */
    private void setListeners() {
        // Setting the count to the maximum is followed by setText(""), which makes the watcher
        // recompute it as 200 - 0 anyway.
        btnClear_isu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View iv) {
                mCount_isu = MAXCOUNT;
                etComment_isu.setText("");
            }
        });

        // Only emptiness decides the send button, so a single space already enables it.
        etComment_isu.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                //当输入文字变化时,监听反馈按钮是否可点击
                if (cs.toString().length() == 0) {
                    getHeaderView().setRightBtnEnable(false);
                } else {
                    getHeaderView().setRightBtnEnable(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 更新剩余字符数, 超过200个字符时截断
                mCount_isu = MAXCOUNT - s.length();
                // Example: pasting 230 characters gives 200 - 230 = -30, which is reset to 0, and
                // the text is cut to 200. setText then re-enters this watcher with 200 characters,
                // which gives 0 again and no further cut.
                if (s.length() > MAXCOUNT) {
                    mCount_isu = 0;
                    String text = s.toString();
                    String truncated = text.substring(0, MAXCOUNT);
                    etComment_isu.setText(truncated);
                    if (!showToast) {
                        showToast = true;
                    }
                }
                tvCount.setText("" + mCount_isu);
                // Puts the cursor at the end of the editable passed in, so typing continues after
                // the existing text.
                Selection.setSelection(s, s.length());

            }
        });
    }

    @Override
    protected void initListener() {
        setListeners();
    }

    /**
     * The label starts at 200 and the send button starts disabled; the watcher enables the button
     * once text exists.
     */
    protected View createContentView() {
        View view = View.inflate(this, R.layout.activity_feedback, null);
        btnClear_isu = (ImageView) view.findViewById(R.id.btn_comment_clear);
        tvCount = (TextView) view.findViewById(R.id.tv_comment_count);

        // 显示剩余可输入字符个数
        mCount_isu = MAXCOUNT;
        tvCount.setText("" + mCount_isu);
        etComment_isu = (EditText) view.findViewById(R.id.et_comment_text);
        etComment_isu.requestFocus();
        setTitle(R.string.feed_back_title);


        getHeaderView().setRightBtnTxt(R.string.feed_back_send);
        // 点击反馈按钮提交意见
        getHeaderView().setRightBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                submitComment();
            }
        });
        getHeaderView().setRightBtnEnable(false); // 设置初始情况按钮状态不可点,有数据输入时再去打开

        return view;
    }

    /**
     * 点击反馈按钮
     */
    private void submitComment() {
        // Empty text and text over 200 characters both show the same no-data toast; the watcher
        // normally keeps input at 200 or fewer characters.
        if (etComment_isu.getText() != null) {
            String content = etComment_isu.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                if (content.length() > MAXCOUNT) {
                    // 超过反馈字符长度
                    LogUtils.toast(this, R.string.feed_back_nodata);

                } else {
                    // 可以提交反馈
                    content = content + "----------From " + ConfigUtils.getCommentValue("login_name", "");
                    // The login-name suffix is added after the length check, so the string
                    // actually sent may be longer than 200 characters.
                    submictComment(content);
                }
            } else {
                // 没有数据提示无法提交
                LogUtils.toast(this, R.string.feed_back_nodata);
            }
        }
    }

    /**
     * 用户反馈信息
     *
     * @param comment
     */
    private void submictComment(final String comment) {
        // Toasts go through runOnUiThread so they reach the UI thread whichever thread delivers
        // the callback.
        NetworkStringRequest networkRequest = new NetworkStringRequest(this, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                // Defaults to the failure message. Only a reply such as
                // {"status":"0","result":"...\"X_RETURN_STATUS\":\"SUCCESS\"..."} switches it to
                // success. Malformed JSON is logged and keeps the failure message.
                String sMessage = getString(R.string.feed_back_send_lost);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String statusCode = jsonObject.optString("status", "");
                    if ("0".equals(statusCode)) {

                        String resultScm = jsonObject.optString("result", "");
                        if (!EtextUtils.isEmpty(resultScm)
                                && resultScm.contains("X_RETURN_STATUS\":\"" + "SUCCESS")) {
                            sMessage = getString(R.string.feed_back_send_succeed);
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.logError(MainActivity.class.getSimpleName(), e.toString());
                }
                final String finalMsg = sMessage;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.toast(FeedbackActivity.this, finalMsg);
                    }
                });
                // Success is detected by comparing with the success string, so on any failure the
                // screen stays open with the typed text for a retry.
                if (getString(R.string.feed_back_send_succeed).equals(sMessage)) {
                    finish();
                }

            }

            @Override
            public void onDualFail(final String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The NetworkUnAvailable code maps to the localized no-network string;
                        // every other error text is shown unchanged.
                        if ("NetworkUnAvailable".equals(errorMessage)) {
                            LogUtils.toast(context, R.string.no_network);
                        } else {
                            LogUtils.toast(FeedbackActivity.this, errorMessage);
                        }
                    }
                });
            }
        }) {

            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The feedback fields become a JSON object string, which ReqeustParamUtils wraps
                // with "uat" into the xml parameter; module and methodName sit beside it in the
                // body.
                Map<String, String> mapXML = new HashMap<String, String>();
                mapXML.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
                mapXML.put("P_CLICK_FLAG", "Y");
                mapXML.put("P_PRODUCT_FLAG", "2");
                mapXML.put("P_ADVICE_CONTENT", comment);
                JSONObject json = new JSONObject(mapXML);

                Map<String, Object> param = new HashMap<>();
                param.put("module", "hana.po.app");
                param.put("methodName", "queryAdviceDetail");
                param.put("dataType", "json");
                param.put("xml", ReqeustParamUtils.getScmXMLParameter("uat", json.toString()));
                return param;
            }

            @Override
            protected int getAssetTestFileID() {
                return 0;
            }

        };
        networkRequest.initHttpMode(547);
        networkRequest.requestData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page ID and label so the two calls pair up.
        StatService.onPageStart(this, "Pg051", "运营商_建议反馈页", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "Pg051", "运营商_建议反馈页", true);
    }

}
