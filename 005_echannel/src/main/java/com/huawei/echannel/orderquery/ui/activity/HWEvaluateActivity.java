/*
 * Collects a five-part star rating and a free-text comment for one hardware contract and submits
 * them to the contract service. prepareData reads contract and customer details from the launching
 * intent and builds the exit dialog, createContentView inflates the layout and finds the widgets,
 * initListener wires the rating, text and submit handlers, and initDatas puts five stars on every
 * bar. Each rating bar writes its value into an int field, and the submit handler reads those
 * fields at click time. An accepted reply sends two broadcasts, opens HWQueryEvaluateActivity with
 * the submitted values and closes this screen; back or the header button asks before leaving.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.ui.fragment.EcBaseOrderListFragment;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.PermisionUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.echannel.utils.widget.MyRatingBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 硬件评分页面类
 *
 */
public class HWEvaluateActivity extends BasicActivity implements
        RatingBar.OnRatingBarChangeListener {

    /**
     * 合同号
     */
    private String mHwContractNO;
    /**
     * Editable comment box; its trimmed text becomes the "appraise" value on submit.
     */
    private TextView mEvaluate;
    /**
     * 提交按钮
     */
    private Button mSubmit;
    private MyRatingBar mfractionStockupRb;//现货及时到货率的rb
    private MyRatingBar mFractionTimelyRb;//临门订单需求满足度的rb
    private MyRatingBar mTransportService;//货运服务的rb
    private MyRatingBar mFractionPackingRb;//订单协同绩效rb
    private MyRatingBar totalPerformance;//总体满意度
    /**
     * Trimmed comment captured on each submit click, then handed to the result screen after
     * success.
     */
    private String mEvaluateContent;
    /**
     * 下面变量用来记录相应控件的评级值，各评级值如下： 1：劣 2：差 3：中 4：良 5：优
     */
    /**
     * 现货及时到货率
     */
    private int timelyRating = 5;
    /**
     * 临门订单需求满足度
     */
    private int orderTimelRating = 5;
    private int ualite_sendTimeRating = 5;
    /**
     * 货运服务
     */
    private int ualite_serviceRating = 5;
    /**
     * 订单协同绩效
     */
    private int odeVisibility_performance = 5;
    /**
     * 总体满意度
     */
    private int total_performance = 5;
    /**
     * Contract and customer details copied from the launching intent in prepareData and put into
     * the request body; any extra the caller did not supply is null.
     */
    private String mCustomerPONo;
    private String mHwContractName;
    private String mW3Account;
    private String mCustomerName;
    /**
     * Shows how many of the 480 comment characters remain, updated by the text watcher.
     */
    private TextView mCount;
    private ImageView mClear;
    /**
     * 退出评价的弹出dialog
     */
    private AlertDialog mDialog;
    /**
     * List position from the "postion" extra (0 when absent), echoed back in the success broadcast
     * under the "positon" key.
     */
    private int postion;

    /**
     * 方法用途: 初始化退出提示框,并设置相关监听事件 <br>
     */
    private void initDialog() {
        // mDialog stays null until this runs, and both exit paths (header button and back key)
        // call mDialog.show(), so this must run first.
        AlertDialog.Builder builders = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.sure_envalation_close));
        // Cancelable, so the back key closes the dialog itself and leaves the page open.
        builders.setCancelable(true);
        builders.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positive choice only closes the dialog; the screen stays open with its
                        // entries intact.
                        mDialog.dismiss();
                    }
                });
        builders.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Negative choice closes the evaluation screen without submitting
                        // anything.
                        finish();
                    }
                });
        mDialog = builders.create();
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        mHwContractName = getIntent().getStringExtra("hwContractName");
        mW3Account = getIntent().getStringExtra("w3Account");
        mCustomerName = getIntent().getStringExtra("customerName");
        mCustomerPONo = getIntent().getStringExtra("customerPONO");
        mHwContractNO = getIntent().getStringExtra("hwContractNO");
        // 获取星级评分的位置
        postion = getIntent().getIntExtra("postion", 0);
        initDialog();
    }

    @Override
    protected View createContentView() {
        setTitle(R.string.evaluate_hw_title);
        // 为界面头部的返回按钮设置点击监听
        getHeaderView().setLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //弹出退出提示框
                mDialog.show();

            }
        });
        View rootView = View.inflate(this, R.layout.activity_evaluate_hw, null);
        // Bar-to-key mapping in the request: stock-up bar to fractionStockup, order-timely bar to
        // fractionTimely, transport bar to fractionTransport, visibility-performance bar to
        // fractionPacking, total-satisfaction bar to fractionIntegral.
        mfractionStockupRb = (MyRatingBar) rootView.findViewById(R.id.rb_arrival_timely);
        mFractionTimelyRb = (MyRatingBar) rootView.findViewById(R.id.rb_order_timely);
        mTransportService = (MyRatingBar) rootView.findViewById(R.id.rb_transport_service);
        mFractionPackingRb = (MyRatingBar) rootView.findViewById(R.id.Oder_visibility_performance);
        totalPerformance = (MyRatingBar) rootView.findViewById(R.id.Oder_total_satify);
        mEvaluate = (TextView) rootView.findViewById(R.id.et_evaluate_text);
        mEvaluate.setHintTextColor(getResources().getColor(R.color.settings_text_touming));
        mSubmit = (Button) rootView.findViewById(R.id.bt_submit);
        //清除默认值
        mClear = (ImageView) rootView.findViewById(R.id.btn_comment_clear);
        //设置评价字数
        mCount = (TextView) rootView.findViewById(R.id.tv_comment_count);
        return rootView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each listener truncates the float rating to an int, so 3.5 stars is stored as 3. A value
        // of 0 or less is raised to 1 and the bar is redrawn with one star, so no stored rating
        // drops below 1. The other four listeners follow the same pattern for their own field and
        // bar.
        mfractionStockupRb.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                timelyRating = (int) ratingCount;
                if (timelyRating <= 0) {
                    timelyRating = 1;
                    mfractionStockupRb.setStar(1);
                }
            }
        });
        mFractionTimelyRb.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                orderTimelRating = (int) ratingCount;
                if (orderTimelRating <= 0) {
                    orderTimelRating = 1;
                    mFractionTimelyRb.setStar(1);
                }
            }
        });
        mTransportService.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                ualite_serviceRating = (int) ratingCount;
                if (ualite_serviceRating <= 0) {
                    ualite_serviceRating = 1;
                    mTransportService.setStar(1);
                }
            }
        });
        mFractionPackingRb.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                odeVisibility_performance = (int) ratingCount;
                if (odeVisibility_performance <= 0) {
                    odeVisibility_performance = 1;
                    mFractionPackingRb.setStar(1);
                }
            }
        });
        totalPerformance.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                total_performance = (int) ratingCount;
                if (total_performance <= 0) {
                    total_performance = 1;
                    totalPerformance.setStar(1);
                }
            }
        });

        // 子服网络请求
        mSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every value is read when the button is tapped, so the body reflects the bars and
                // the text at that moment.
                mEvaluateContent = mEvaluate.getText().toString().trim();
                Map<String, String> bodyParams = new HashMap<String, String>();
                // 合同号
                bodyParams.put("hwContractNO", mHwContractNO);
                // 及时下达
                bodyParams.put("fractionTimely", String.valueOf(orderTimelRating));
                // 现货及时到货率
                bodyParams.put("fractionStockup", String.valueOf(timelyRating));
                // 货运服务
                bodyParams.put("fractionTransport", String.valueOf(ualite_serviceRating));
                // 客户PO号
                bodyParams.put("customerPONO", mCustomerPONo);
                // 评价
                bodyParams.put("appraise", mEvaluateContent);
                //工号
                bodyParams.put("w3Account", mW3Account);
                //合同名称
                bodyParams.put("hwContractName", mHwContractName);
                //客户名称
                bodyParams.put("customerName", mCustomerName);
                bodyParams.put("appraiseType", String.valueOf(true));
                //订单协同绩效
                bodyParams.put("fractionPacking", String.valueOf(odeVisibility_performance));
                //总体满意度
                bodyParams.put("fractionIntegral", String.valueOf(total_performance));

                // Anonymous request overriding the service path and the body; bodyParams belongs
                // to this click, so each tap builds a fresh request with its own snapshot.
                NetworkStringRequest request = new NetworkStringRequest(
                        HWEvaluateActivity.this) {

                    @Override
                    protected String getHttpGetMethod() {
                        return "services/contract/businessVisibleServer";
                    }

                    // Wraps bodyParams with standard header parameters for the "addAppraise"
                    // method of "lepusContractService" in the current display language. Only the
                    // assembled "msg" string is kept; it is logged and added to whatever map the
                    // parent request supplies.
                    @Override
                    protected Map<String, Object> getBodyRequestParams() {
                        // 业务子服服务名
                        String serviceName = "lepusContractService";
                        // 类方法
                        String method = "addAppraise";
                        // 请求头参数
                        Map<String, String> hearParams = ReqeustParamUtils
                                .getDefaultHeadParams(serviceName, method,
                                        IntererLanguageUtil
                                                .getCurrentDisplayLang());
                        // 开始组装请求参数
                        String msg = (String) ReqeustParamUtils.getRequestParams(
                                hearParams, bodyParams).get("msg");
                        // 请求报文参数
                        LogUtils.logTest("PINGJIA", msg);
                        // 父类获得请求报文参数
                        Map<String, Object> mapPrams = super
                                .getBodyRequestParams();
                        // 添加报文参数
                        mapPrams.put("msg", msg);
                        return mapPrams;
                    }
                };

                // "NetworkUnAvailable" shows the no-network message; any other failure says the
                // evaluation failed.
                request.setNetworkCallBack(new NetworkCallBack() {

                    @Override
                    public void onDualSuccess(String result) {
                        // Success here is only transport-level; setData still decides whether the
                        // server accepted the evaluation.
                        setData(result);
                    }

                    @Override
                    public void onDualFail(String errorMsg) {
                        LogUtils.toast(context, "NetworkUnAvailable".equals(errorMsg) ? R.string.no_network : R.string.envalate_fail);
                    }
                });
                request.initHttpMode(547)
                        .setLoadingDialog(null);
                request.requestData();
            }
        });

        mEvaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is 480 minus the current length, evaluated before the string
                // join, e.g. 30 typed characters show "450".
                mCount.setText(480 - s.length() + "");
            }
        });
        //清空评价内容
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which resets the counter to 480.
                mEvaluate.setText("");
            }
        });
    }

    @Override
    protected void initDatas() {
        //评价内容的最大数字
        mCount.setText("480");
        // 默认给五星评级
        mfractionStockupRb.setStar(5);
        // Five stars on every bar matches the int fields' initial value of 5, so submitting
        // without touching a bar sends 5 for it.
        mFractionTimelyRb.setStar(5);
        mTransportService.setStar(5);
        mFractionPackingRb.setStar(5);
        totalPerformance.setStar(5);
    }

    /**
     * 方法用途: 监听退出键 <br>
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is intercepted, showing the exit dialog; the method returns false for
        // every key and does not call the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //弹出退出提示框
            mDialog.show();
        }
        return false;
    }

    /**
     * Left empty: ratings arrive through the MyRatingBar listeners set in initListener, not
     * through this RatingBar callback.
     */
    @Override
    public void onRatingChanged(RatingBar view, float rating, boolean fromUser) {
    }

    /**
     * 处理提交评级接口的返回
     *
     * @param json 返回数据
     */
    private void setData(String json) {
        // The reply is read as {"result":{"resultMsg":<Boolean>}}. A JSON parse failure is caught
        // by the outer handler, while a missing key or a value of the wrong type is caught by the
        // inner one; both only log under EcBaseOrderListFragment's name and show the user nothing.
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject(json);
            if (resultObject != null) {
                try {
                    JSONObject contentObject = (JSONObject) resultObject.get("result");
                    Boolean isSccuss = (Boolean) contentObject.get("resultMsg");
                    if (isSccuss) {
                        // On acceptance the position broadcast goes first, the button is disabled
                        // and grayed, and the permission broadcast follows before moving on.
                        sendBroadcast();
                        mSubmit.setEnabled(false);
                        mSubmit.setBackgroundColor(getResources().getColor(R.color.gray));
                        LogUtils.toast(this, R.string.evaluate_submit_success);
                        sendEvaluateBroadcast();
                        // Passes the submitted ratings as strings under the same keys as the
                        // request, plus the comment and a "flag" equal to this class's simple
                        // name; the query screen checks that flag to show these values without
                        // asking the server.
                        Intent intent = new Intent(getApplicationContext(), HWQueryEvaluateActivity.class);
                        intent.putExtra("hwContractNO", mHwContractNO);
                        intent.putExtra("fractionTimely", String.valueOf(orderTimelRating));
                        intent.putExtra("fractionStockup", String.valueOf(timelyRating));
                        intent.putExtra("fractionTransport", String.valueOf(ualite_serviceRating));
                        intent.putExtra("fractionPacking", String.valueOf(odeVisibility_performance));
                        intent.putExtra("name", mHwContractName);
                        intent.putExtra("mEvaluateContent", mEvaluateContent);
                        intent.putExtra("flag", HWEvaluateActivity.class.getSimpleName());
                        intent.putExtra("fractionIntegral", String.valueOf(total_performance));
                        startActivity(intent);
                        // Finishing removes the evaluation screen, so going back from the result
                        // screen does not return here.
                        finish();
                    } else {
                        LogUtils.toast(this, R.string.envalate_fail);
                    }
                } catch (Exception e) {
                    LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }

    /**
     * 发送广播给控件 以切换位置
     */
    private void sendBroadcast() {
        // Uses the same action string as sendEvaluateBroadcast, carrying the position from
        // prepareData under the key "positon".
        Intent intents = new Intent("com.huawei.echannel.action.broadcastreceiver.evaluate");
        // 通过位置来区分是那个评级切换了
        intents.putExtra("positon", postion);
        sendBroadcast(intents);
    }

    /**
     * 方法用途: 发送广播要求从新刷出评价界面 <br>
     */
    private void sendEvaluateBroadcast() {
        // Sends the same action again through ContainerBundleUtils, paired with the permission
        // string from PermisionUtils.getEvaluatePermission() and without extras.
        ContainerBundleUtils.sendPermissionBroadcast(PermisionUtils.getEvaluatePermission(), "com.huawei.echannel.action.broadcastreceiver.evaluate");
    }
}
