/*
 * Collects five star ratings and a free-text comment for one contract, sends them with
 * addAppraise, and on success moves to the evaluation view. Each rating bar writes into its own
 * slot of the ratings array, and the submit button refuses to send until every slot is non-zero.
 * submit builds the request body from intent extras and the ratings. onSubmitted reuses that same
 * body map to fill the extras of the QueryEvaluateActivity intent, so the next screen shows what
 * was sent. A failed or rejected submission only shows a toast and leaves the form open.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.request.NetworkReqeustHelper;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.PermisionUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.echannel.utils.widget.MyRatingBar;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 国内订单评价：包装、到货及时、货运服务、及时下达、总体满意度五项星级加评价内容，提交 addAppraise；
 * 成功后通知列表刷新并打开评价查看界面
 */
public class EvaluateActivity extends BasicActivity {

    /**
     * One rating per bar, in the order of the bars array: packing, arrival, transport service,
     * on-time shipment, overall; 0 means not yet rated.
     */
    private final float[] ratings = new float[5];
    private EditText mComment;
    private Button mSubmit;

    @Override
    protected View createContentView() {
        setTitle(R.string.hw_evaluate);
        View view = View.inflate(this, R.layout.activity_evaluate, null);
        int[] bars = {R.id.rb_pack, R.id.rb_query_arrival_timely, R.id.rb_qualite_service, R.id.q_rb_on_time_shipment,
            R.id.rb_total};
        for (int i = 0; i < bars.length; i++) {
            // Copied to a final local so each anonymous listener keeps its own slot index.
            final int index = i;
            ((MyRatingBar) view.findViewById(bars[i])).setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                    ratings[index] = ratingCount;
                }
            });
        }
        mComment = (EditText) view.findViewById(R.id.et_comment_text);
        mSubmit = (Button) view.findViewById(R.id.sure);
        return view;
    }

    @Override
    protected void initListener() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any bar left at 0 blocks the submit; for example, ratings {4,5,0,3,5} show a
                // toast and send nothing.
                for (float r : ratings) {
                    if (r == 0) {
                        LogUtils.toast(EvaluateActivity.this, R.string.eval_not_all);
                        return;
                    }
                }
                submit();
            }
        });
    }

    private void submit() {
        final Map<String, String> body = new HashMap<String, String>();
        body.put("hwContractNO", getIntent().getStringExtra("hwContractNO"));
        body.put("hwContractName", getIntent().getStringExtra("hwContractName"));
        body.put("customerName", getIntent().getStringExtra("customerName"));
        body.put("w3Account", getIntent().getStringExtra("w3Account"));
        // Ratings are sent as float text, so 4.0 becomes "4.0".
        body.put("fractionPacking", String.valueOf(ratings[0]));
        body.put("fractionStockup", String.valueOf(ratings[1]));
        body.put("fractionTransport", String.valueOf(ratings[2]));
        body.put("fractionTimely", String.valueOf(ratings[3]));
        body.put("fractionIntegral", String.valueOf(ratings[4]));
        // The comment is trimmed and may be empty; only the ratings are checked before sending.
        body.put("appraise", mComment.getText().toString().trim());
        body.put("appraiseType", "true");
        NetworkReqeustHelper.onLepusRequest(this, "addAppraise", body, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                onSubmitted(result, body);
            }

            @Override
            public void onDualFail(String error) {
                // A no-network error gets its own message; any other failure shows the generic
                // evaluation-failed text.
                LogUtils.toast(context, "NetworkUnAvailable".equals(error) ? R.string.no_network : R.string.envalate_fail);
            }
        }, true);
    }

    private void onSubmitted(String result, Map<String, String> body) {
        boolean ok = false;
        try {
            JSONObject json = new JSONObject(result);
            // Success needs both a valid response and result.resultMsg true; optBoolean gives
            // false when resultMsg is missing or not boolean-like, and any exception leaves ok
            // false.
            ok = CommonUtil.validateResp(json) && json.getJSONObject("result").optBoolean("resultMsg");
        } catch (Exception e) {
            LogUtils.logTest(EvaluateActivity.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
        if (!ok) {
            LogUtils.toast(this, R.string.envalate_fail);
            return;
        }
        LogUtils.toast(this, R.string.evaluate_submit_success);
        // Sends the evaluate broadcast, guarded by the evaluate permission, before the next screen
        // is opened.
        ContainerBundleUtils.sendPermissionBroadcast(PermisionUtils.getEvaluatePermission(),
                "com.huawei.echannel.action.broadcastreceiver.evaluate");
        Intent intent = new Intent(this, QueryEvaluateActivity.class);
        intent.putExtra("flag", EvaluateActivity.class.getSimpleName());
        intent.putExtra("hwContractNO", body.get("hwContractNO"));
        intent.putExtra("customerName", body.get("customerName"));
        // The body's fractionPacking value is passed on under the key fractionPack.
        intent.putExtra("fractionPack", body.get("fractionPacking"));
        intent.putExtra("fractionStockup", body.get("fractionStockup"));
        intent.putExtra("fractionTransport", body.get("fractionTransport"));
        intent.putExtra("fractionTimely", body.get("fractionTimely"));
        intent.putExtra("fractionIntegral", body.get("fractionIntegral"));
        intent.putExtra("appraise", body.get("appraise"));
        startActivity(intent);
        // RESULT_OK tells the caller the evaluation was saved; finish removes the form, so back
        // does not return to it.
        setResult(RESULT_OK);
        finish();
    }
}
