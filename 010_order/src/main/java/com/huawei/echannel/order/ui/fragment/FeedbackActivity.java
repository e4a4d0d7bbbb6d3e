/*
 * Feedback screen: the user types a comment and a live counter shows its length against 200. The
 * header's right button sends the trimmed text as the single element of a "sendMail" request to
 * services/contract/businessVisibleServer. A success toasts and closes the screen; any other
 * outcome toasts a failure and keeps the text for another try. initListener works on the views
 * found in createContentView.
 */
package com.huawei.echannel.order.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.echannel.order.R;
import com.huawei.echannel.order.RequestParams;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.ui.BasicActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈：最多200字，标题栏右边的按钮发送，发送成功后关闭
 */
public class FeedbackActivity extends BasicActivity
{
    /**
     * Checked against the trimmed text in send and shown as the denominator of the counter.
     */
    private static final int MAX_COUNT = 200;
    
    private EditText etComment;
    
    private TextView tvCount;
    
    @Override
    protected View createContentView()
    {
        View view = View.inflate(this, R.layout.activity_feedback, null);
        etComment = (EditText)view.findViewById(R.id.et_comment_text);
        tvCount = (TextView)view.findViewById(R.id.tv_comment_count);
        view.findViewById(R.id.btn_comment_clear).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                etComment.setText("");
            }
        });
        setTitle(R.string.feed_back_title);
        getHeaderView().setRightBtnTxt(R.string.feed_back_send);
        return view;
    }
    
    @Override
    protected void initListener()
    {
        // The counter starts at "0/200". afterTextChanged counts the untrimmed length, so " ab "
        // shows 4/200 while send checks a length of 2.
        tvCount.setText("0/" + MAX_COUNT);
        etComment.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                tvCount.setText(s.length() + "/" + MAX_COUNT);
            }
        });
        getHeaderView().setRightBtnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                send();
            }
        });
    }
    
    private void send()
    {
        // Trimming comes first, so whitespace-only input is refused as empty.
        String text = etComment.getText().toString().trim();
        if (text.isEmpty())
        {
            LogUtils.toast(this, R.string.feed_back_nodata);
            return;
        }
        if (text.length() > MAX_COUNT)
        {
            LogUtils.toast(this, R.string.feed_back_say_max_count);
            return;
        }
        // With the list overload, params becomes ["<text>"], and the head carries the current
        // display language.
        List<String> body = new ArrayList<String>();
        body.add(text);
        NetworkReqeustHelper.onMethodPostRequest(this,
            RequestParams.getRequestParams(RequestParams.getDefaultHeadParams("sendMail",
                IntererLanguageUtil.getCurrentDisplayLang()), body), "services/contract/businessVisibleServer", 0,
            new NetworkCallBack()
            {
                @Override
                public void onDualSuccess(String result)
                {
                    boolean sent = false;
                    try
                    {
                        JSONObject json = new JSONObject(result);
                        // Both conditions must hold. For example,
                        // {"status":"0","result":{"resultMsg":"true"}} counts as sent. A missing
                        // result object makes getJSONObject throw, which is treated like
                        // unparsable JSON, as not sent.
                        sent = "0".equals(json.optString("status"))
                            && "true".equals(json.getJSONObject("result").optString("resultMsg"));
                    }
                    catch (Exception e)
                    {
                        sent = false;
                    }
                    LogUtils.toast(context, sent ? R.string.feed_back_send_succeed : R.string.feed_back_send_lost);
                    if (sent)
                    {
                        // Only a confirmed send closes the screen.
                        finish();
                    }
                }
                
                @Override
                public void onDualFail(String error)
                {
                    // A transport failure shows the same message as a send the server refused.
                    LogUtils.toast(context, R.string.feed_back_send_lost);
                }
            });
    }
}
