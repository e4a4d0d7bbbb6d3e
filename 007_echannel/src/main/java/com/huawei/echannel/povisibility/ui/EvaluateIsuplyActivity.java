/*
 * Lets the user rate an order on five star bars, add a comment and submit the scores to the
 * server. onCreate reads the contract number, PO number, list position and PO list from the
 * intent. It then builds the leave dialog, binds views, wires listeners and sets every bar to 5.
 * onRatingChanged copies rating changes into int fields. The submit click checks them, disables
 * the button and calls requestData, whose response goes to dealData. On success dealData
 * broadcasts the list position, opens the evaluation list for the same order and closes this page.
 */
package com.huawei.echannel.povisibility.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class EvaluateIsuplyActivity extends BasicActivity implements
        RatingBar.OnRatingBarChangeListener
{
    private String mHwContractNO;

    private String mHwpo;

    private String mEvaluateContent;

    private EditText mEvaluate;

    private RatingBar mArrivalTimeLy;

    private RatingBar mTransportService;

    private RatingBar mQualiteService;

    private RatingBar mOdeVisibilityPerformance;

    private RatingBar mOverallSatisfaction;

    /**
     * The five rating fields start at 5 to match the bars set in initData. onRatingChanged keeps
     * them in sync, and getRatingStr sends them as EVAL_SCORE1 to EVAL_SCORE5.
     */
    private int timelyRating = 5;

    private int ualite_sendTimeRating = 5;

    private int ualite_serviceRating = 5;

    private int odeVisibility_performanceRating = 5;

    private int overall_satisfactionRating = 5;

    private Gson gson = new Gson();

    private TextView mCount;

    private Button mSubmit;

    private ImageView mClear;

    private int curPage = 1;
    /**
     * Position of the order in the caller's list, -1 when the extra is missing; it is sent back in
     * the success broadcast.
     */
    private int postion = -1;

    private String patters = "^([，？！!,.。]|[\\s]|[\u4e00-\u9fa5a-zA-Z_0-9])+$";
    private String patter = "^([，？！,.。 ；：;:、]|[\\u4e00-\\u9fa5a-zA-Z0-9])+$";

    /**
     * Message 0 carries a Boolean in obj; false shows the evaluation-failed toast. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    private Handler vhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // 控制提示
                boolean clear = (Boolean) msg.obj;
                if (!clear) {
                    LogUtils.toast(EvaluateIsuplyActivity.this,R.string.envalate_fail);
                }
            }
            return false;
        }
    });
    /**
     * 订单列表集合数据
     */
    private List<OrderPoInfoVo> poList;
    /**
     * 对话框
     */
    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The contract and PO numbers may be null when the extras are absent; getBulidStr turns
        // null into empty strings before sending.
        mHwContractNO = getIntent().getStringExtra("hwContractNO");
        mHwpo = getIntent().getStringExtra("mHwPo");
        postion = getIntent().getIntExtra("postion",-1);
        poList = (List<OrderPoInfoVo>) getIntent().getSerializableExtra("polist");

        setContentView(R.layout.activity_evaluate_isupply);

        // The dialog must exist before any back key press, since onKeyDown shows it directly.
        // Views are bound before initEvent and initData use them.
        initDialog();
        initView();

        initEvent();

        initData();
    }

    /**
     * 初始化对话框。
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context)
                .setMessage(getString(R.string.sure_envalation_close));
        builder.setCancelable(true);
        // The positive button only dismisses the dialog, so the user stays on the page.
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                }
        );

        // The negative button finishes the activity, dropping the unsent evaluation.
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        mDialog =  builder.create();
    }

    /**
     * 初始化页面控件
     */
    private void initView()
    {
        LinearLayout mArrivalTimelyLl = (LinearLayout) findViewById(R.id.ll_rb_arrival_timely);
        // Makes the timeliness rating row visible.
        mArrivalTimelyLl.setVisibility(View.VISIBLE);
        // 绑定控件资源
        mArrivalTimeLy = (RatingBar) findViewById(R.id.rb_arrival_timely);
        mTransportService = (RatingBar) findViewById(R.id.rb_transport_service);
        mQualiteService = (RatingBar) findViewById(R.id.rb_qualite_service);
        mOdeVisibilityPerformance = (RatingBar) findViewById(R.id.Oder_visibility_performance);
        mOverallSatisfaction = (RatingBar) findViewById(R.id.rb_overall_satis);
        mEvaluate = (EditText) findViewById(R.id.et_evaluate_text);
        mEvaluate.setHint(getString(R.string.evaluate_suggestion));
        mEvaluate.setHintTextColor(getResources().getColor(R.color.settings_text_touming));
        mSubmit = (Button) findViewById(R.id.bt_submit);
        mClear = (ImageView) findViewById(R.id.btn_comment_clear);
        mCount = (TextView) findViewById(R.id.tv_comment_count);
        setTitle(R.string.my_envalation);
    }

    /**
     * 初始化控件事件
     */
    private void initEvent()
    {
        mArrivalTimeLy.setOnRatingBarChangeListener(this);
        mQualiteService.setOnRatingBarChangeListener(this);
        mTransportService.setOnRatingBarChangeListener(this);
        mOdeVisibilityPerformance.setOnRatingBarChangeListener(this);
        mOverallSatisfaction.setOnRatingBarChangeListener(this);
        // 评价内容提交事件
        mSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                StatService.onEvent(view.getContext(), "P0247", "递交评价", true);
                Pattern.compile(patter);
                // The trimmed text is used only for the emptiness check; the request sends the
                // untrimmed field text.
                mEvaluateContent = mEvaluate.getText().toString().trim();

                // 有低分评价时必须填写评价内容
                if (TextUtils.isEmpty(mEvaluateContent)) {
                    // A comment is required only when the text is empty and one of the first four
                    // scores is 3 or lower; overall satisfaction is not checked. For example,
                    // timeliness at 3 with no text shows the hint toast and stops, but overall at
                    // 1 on its own still submits.
                    if (odeVisibility_performanceRating <= 3 || timelyRating <= 3 || ualite_serviceRating <= 3 || ualite_sendTimeRating<= 3) {
                        LogUtils.toast(EvaluateIsuplyActivity.this,R.string.evaluate_suggestion);
                        return;
                    }
                }
                // Disabled to block a second submission until dealData or onDualFail turns it back
                // on.
                mSubmit.setEnabled(false);
                requestData();
            }
        });

        // 清空评价内容
        mClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mEvaluate.setText("");
            }
        });

        // 为评论内容文本框设置监听
        mEvaluate.addTextChangedListener(new TextWatcher()
        {
            // 文本改变时调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }
            // 编辑之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            // 编辑之后调用
            @Override
            public void afterTextChanged(Editable s)
            {
                // Shows the remaining characters out of 200; typing 15 characters shows 185.
                mCount.setText(200 - s.length() + "");
            }
        });
    }

    @Override protected void onResume()
    {
        super.onResume();
        StatService.onPageStart(this, "Pg048", "运营商_递交评价页", true);
    }

    @Override protected void onPause()
    {
        super.onPause();
    }

    /**
     * 请求服务下发评价
     */
    private void requestData()
    {
        NetworkStringRequest request = new NetworkStringRequest(
                context.getApplicationContext(), new NetworkCallBack()
        {
            @Override
            public void onDualSuccess(String result)
            {
                // dealData re-enables the submit button before parsing.
                dealData(result);
            }

            @Override
            public void onDualFail(String e)
            {
                // Re-enabled so the user can retry.
                mSubmit.setEnabled(true);
                // The no-network failure shows its own message. Other failures show the failure
                // message.
                if ("NetworkUnAvailable".equals(e))
                {
                    LogUtils.toast(context, R.string.no_network);
                }
                else
                {
                    LogUtils.toast(context, R.string.envalate_fail);
                }
            }
        })
        {
            @Override
            protected String getHttpGetMethod()
            {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams()
            {
                // The evaluation fields go as a Gson JSON string wrapped by
                // RequestService.getXMLParameter2 under xml, next to routing fields that name the
                // module and method.
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                Map<String ,String> map = new HashMap<String, String>();
                // The account comes from the stored login_name config value and defaults to an
                // empty string.
                map.put("P_W3_ACCOUNT", ConfigUtils.getCommentValue("login_name", ""));
                map.put("P_EVAL_TYPE", "PO_EVAL");
                map.put("P_EVAL_KEYS", getBulidStr(mHwpo,mHwContractNO));
                map.put("P_EVAL_VALUES", getRatingStr());
                map.put("P_EVAL_COMMENT", mEvaluate.getText().toString());

                parameterHashMap.put("xml", RequestService.getXMLParameter2(new Gson().toJson(map)));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.order.visibilty.app");
                parameterHashMap.put("methodName", "setEvalValues");
                return parameterHashMap;
            }
        };
        request.initHttpMode(547);
        request.requestData();
    }

    public String getBulidStr(String poNo, String mHwContractNO)
    {
        // Nulls become empty strings so both keys carry string values. For example, a null PO and
        // contract C1 give PO_NO as empty and CONTRACT_NO as C1.
        if (poNo == null)
        {
            poNo = "";
        }
        if (mHwContractNO == null)
        {
            mHwContractNO = "";
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("PO_NO", poNo);
        map.put("CONTRACT_NO", mHwContractNO);
        return gson.toJson(map);
    }

    /**
     * Scores are sent as strings; with the default ratings all five keys carry 5. Because a
     * HashMap is used, the key order in the JSON is not fixed.
     */
    public String getRatingStr()
    {
        Map<String, String> ratingMap = new HashMap<String, String>();
        ratingMap.put("EVAL_SCORE1", String.valueOf(timelyRating));
        ratingMap.put("EVAL_SCORE2", String.valueOf(ualite_sendTimeRating));
        ratingMap.put("EVAL_SCORE3", String.valueOf(ualite_serviceRating));
        ratingMap.put("EVAL_SCORE4", String.valueOf(odeVisibility_performanceRating));
        ratingMap.put("EVAL_SCORE5", String.valueOf(overall_satisfactionRating));
        return gson.toJson(ratingMap);
    }

    /**
     * 根据结果数据，跳转到评价列表页面
     *
     * @param result
     */
    private void dealData(String result)
    {
        mSubmit.setEnabled(true);
        try
        {
            // The expected shape is a status field plus a result field holding a JSON array
            // string. The first element of that array has a BO array, and the first BO row's
            // X_RETURN_STATUS decides success. A missing key, an empty array or bad JSON throws
            // and lands in the catch, which shows the failure toast.
            JSONObject json = new JSONObject(result);
            String status = json.getString("status");
            if ("0".equals(status))
            {
                String results = json.getString("result");
                JSONArray jsonArray = new JSONArray(results);
                JSONObject jsonResult = jsonArray.getJSONObject(0);
                JSONArray boRows = jsonResult.getJSONArray("BO");
                JSONObject firstRow = boRows.getJSONObject(0);
                String X_RETURN_STATUS = firstRow.getString("X_RETURN_STATUS");
                if ("SUCCESS".equals(X_RETURN_STATUS))
                {
                    // The broadcast goes out first so the caller's list can mark the order. Then
                    // the evaluation list opens for the same contract and PO, and this page
                    // closes.
                    sendBroadcast();
                    Toast.makeText(this,getString(R.string.envalate_success), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, QueryEvaluateISListActivity.class);
                    intent.putExtra("hwContractNO", mHwContractNO);
                    intent.putExtra("mHwPo", mHwpo);
                    startActivity(intent);
                    finish();
                }
            } else {
                // Any status other than "0" shows the failure toast.
                LogUtils.toast(this, getString(R.string.envalate_fail));
            }
        } catch (Exception e)
        {
            LogUtils.toast(this, getString(R.string.envalate_fail));
        }
    }
    private void sendBroadcast() {
        // Carries the list position under the extra key positon; receivers must read that exact
        // key.
        Intent intents = new Intent("com.huawei.echannel.add.evaluate");
        intents.putExtra("positon",postion);
        sendBroadcast(intents);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, to show the leave confirmation; super.onKeyDown is not
        // called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mDialog.show();
        }
        return false;
    }

    private void initData()
    {
        // Matches the 200-character count that afterTextChanged shows once text is typed.
        mCount.setText("200");

        // The listener set in initEvent may fire here. Either way, the rating fields already
        // default to 5.
        mArrivalTimeLy.setRating(5.0f);
        mTransportService.setRating(5.0f);
        mQualiteService.setRating(5.0f);
        mOdeVisibilityPerformance.setRating(5.0f);
        mOverallSatisfaction.setRating(5.0f);
    }

    @Override
    public void onRatingChanged(RatingBar view, float rating, boolean fromUser)
    {
        // Maps each bar to its field. The quality bar writes ualite_sendTimeRating (EVAL_SCORE2),
        // and the transport bar writes ualite_serviceRating (EVAL_SCORE3).
        switch (view.getId())
        {
            case R.id.rb_overall_satis: // 综合满意度
                // The int cast drops any fraction, so 3.5 stars is stored as 3.
                overall_satisfactionRating = (int) rating;
                break;
            case R.id.rb_arrival_timely: // 及时
                timelyRating = (int) rating;
                break;
            case R.id.rb_qualite_service: // 产品质量
                ualite_sendTimeRating = (int) rating;
                break;
            case R.id.Oder_visibility_performance: // 履单相关信息
                odeVisibility_performanceRating = (int) rating;
                break;
            case R.id.rb_transport_service: // 运送服务
                ualite_serviceRating = (int) rating;
                break;
        }
    }
    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
