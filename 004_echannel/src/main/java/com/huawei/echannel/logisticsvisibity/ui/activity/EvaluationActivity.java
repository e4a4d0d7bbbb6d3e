/*
 * Lets the user rate a signed shipment and comment, then sends both in one request. The submit
 * button first checks that a star rating was given; submit then builds an addShipmentEvaluation
 * call whose param is a JSON string of shipment id, whole-number score and trimmed comment. On
 * success it toasts and closes; on failure it toasts and stays open so the user can retry.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 对一个已签收货运单（extra shipmentid）的服务评价：星级和意见
 */
public class EvaluationActivity extends BasicActivity
{
    private String shipmentId;
    
    private RatingBar rb_score;
    
    private EditText et_comment;
    
    @Override
    protected void prepareData()
    {
        // Read once; the request sends whatever was passed, with no check here.
        shipmentId = getIntent().getStringExtra("shipmentid");
    }
    
    @Override
    protected View createContentView()
    {
        setTitle(R.string.evaluation_title);
        View view = View.inflate(this, R.layout.activity_evaluation, null);
        rb_score = (RatingBar)view.findViewById(R.id.rb_score);
        et_comment = (EditText)view.findViewById(R.id.et_comment);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A zero rating means no star was chosen, so nothing is sent.
                if (rb_score.getRating() == 0)
                {
                    LogUtils.toast(EvaluationActivity.this, R.string.evaluation_no_score);
                    return;
                }
                submit();
            }
        });
        return view;
    }
    
    private void submit()
    {
        NetworkStringRequest request = new NetworkStringRequest(getApplication(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result)
            {
                LogUtils.toast(EvaluationActivity.this, R.string.evaluation_success);
                finish();
            }
            
            @Override
            public void onDualFail(String error)
            {
                // NetworkUnAvailable maps to the no-network text; other error text is shown
                // unchanged, and the screen stays open.
                LogUtils.toast(EvaluationActivity.this,
                    "NetworkUnAvailable".equals(error) ? getString(R.string.no_net) : error);
            }
        }) {
            @Override
            protected String getHttpGetMethod()
            {
                return "services/htm/htmServer";
            }
            
            @Override
            protected Map<String, Object> getBodyRequestParams()
            {
                // Every value goes in as a string inside one JSON object under param.
                Map<String, String> inner = new HashMap<String, String>();
                inner.put("shipmentid", shipmentId);
                // The float rating is cut to an int, so a rating of 3.5 would be sent as 3; values
                // are read when the body is built, after the click.
                inner.put("score", String.valueOf((int)rb_score.getRating()));
                inner.put("comment", et_comment.getText().toString().trim());
                Map<String, Object> params = super.getBodyRequestParams();
                params.put("methodName", "addShipmentEvaluation");
                params.put("param", new JSONObject(inner).toString());
                return params;
            }
        };
        request.initHttpMode(547);
        request.setLoadingDialog(new LoadingDialog(this));
        request.requestData();
    }
}
