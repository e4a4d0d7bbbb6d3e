/*
 * Lets the user type feedback of up to 200 characters, shows how many are left, and submits it
 * through a system service whose result comes back on a handler. The send button in the header
 * starts gray and disabled; the text watcher turns it white and enables it while the field is
 * non-empty, and the clear button resets it. submitComment rejects empty or over-long text,
 * appends the current account and calls the service. processHandler handles message 10021 by
 * toasting success and finishing, or by toasting failure. initView must run before setListeners,
 * because the listeners attach to the views it finds.
 */
package com.huawei.echannel.ui.activity.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.network.service.impl.SystemService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.ImageButton;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.utility.DisplayUtils;

/**
 * 意见反馈
 * 
 */
public class FeedbackActivity extends BasicActivity {

    /** 输入文字的最大个数 */
    private static final int MAXCOUNT = 200;

    private EditText etComment;
    private TextView tvCount;
    /**
     * Characters still allowed: MAXCOUNT minus the current length, held at 0 when input is cut to
     * the limit.
     */
    private int mCount;
    private ImageView btnClear;
    /**
     * Set once the length-limit toast has been shown, so it appears at most once per activity
     * instance; clearing the text does not reset it.
     */
    private boolean showToast;
    private ImageButton btnSend;
    private ISystemService systemService;
    private LinearLayout rightContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        setListeners();
        initData();
    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        headView.setTitleText(getResources().getString(R.string.feed_back_title));
        headView.setRightFirstButtonText(getResources().getString(R.string.feed_back_send));

        btnSend = headView.getRightFirstButton();
        btnSend.setTextColor(getResources().getColor(R.color.gray));
        btnSend.setEnabled(false);

        rightContainer = headView.getRightContainer();
        // The button and its container are enabled and disabled together everywhere in this class.
        rightContainer.setEnabled(false);

        // Converts 10 dp to pixels for the button's left and right padding.
        int padding = DisplayUtils.dip2px(FeedbackActivity.this, 10.0F);
        headView.getRightFirstButton().setPadding(padding, 0, padding, 0);

        headView.setRightFirstButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
    }

    /**
     * 发送意见反馈
     */
    private void submitComment() {
        if(etComment.getText() != null) {
            String comment = etComment.getText().toString();
            if(AppUtils.isEmpty(comment)) {
                AppUtils.toast(this, R.string.feed_back_nodata);
            } else {
                // The watcher already cuts input to 200 characters, so this is a second check.
                // Text over the limit gets the same toast as empty text.
                if(comment.length() > MAXCOUNT) {
                    AppUtils.toast(this, R.string.feed_back_nodata);
                } else {
                    // 意见反馈要加上来源
                    comment = comment + "----------From " + AppUtils.getCurrentAccount();
                    systemService.submitComment(comment);
                }
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // processHandler is a field initializer, so it already exists when the service is built
        // here with it.
        systemService = new SystemService(this, processHandler);
    }

    /**
     * 初始化意见反馈编辑界面的各控件
     */
    private void initView() {
        btnClear = (ImageView) findViewById(R.id.btn_comment_clear);
        tvCount = (TextView) findViewById(R.id.tv_comment_count);
        mCount = MAXCOUNT;
        tvCount.setText(mCount + "");
        etComment = (EditText) findViewById(R.id.et_comment_text);
        etComment.requestFocus();
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCount = MAXCOUNT;
                // Setting empty text also fires the watcher, which sets the counter label back to
                // 200 and disables send. The explicit steps here do the same.
                etComment.setText("");
                btnSend.setTextColor(FeedbackActivity.this.getResources().getColor(R.color.gray));
                btnSend.setEnabled(false);
                rightContainer.setEnabled(false);
            }
        });

        etComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() == 0) {
                    btnSend.setTextColor(FeedbackActivity.this.getResources().getColor(
                            R.color.gray));
                    btnSend.setEnabled(false);
                    rightContainer.setEnabled(false);

                } else {
                    btnSend.setTextColor(FeedbackActivity.this.getResources().getColor(
                            R.color.white));
                    btnSend.setEnabled(true);
                    rightContainer.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 150 typed characters give 50 remaining.
                mCount = MAXCOUNT - s.length();
                // Pasting 230 characters sets the count to 0 and keeps the first 200. setText then
                // re-enters this watcher with exactly 200 characters, so no further cut happens.
                if(s.length() > MAXCOUNT) {
                    mCount = 0;
                    String str = s.toString().substring(0, MAXCOUNT);
                    etComment.setText(str);
                    if(!showToast) {
                        AppUtils.toast(FeedbackActivity.this, R.string.feed_back_say_max_count);
                        showToast = true;
                    }
                }
                tvCount.setText(mCount + "");
                Selection.setSelection(s, s.length());
            }
        });
    }

    private Handler processHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 10021: 提交意见反馈的请求结果
            if(10021 == msg.what) {
                if(msg.obj != null) {
                    // msg.obj must be a Boolean. Only true counts as success and closes the
                    // screen; false or null shows the failure toast.
                    Boolean actionResult = (Boolean) msg.obj;
                    if(actionResult) {
                        AppUtils.toast(FeedbackActivity.this, R.string.feed_back_send_succeed);
                        finish();
                    } else {
                        AppUtils.toast(FeedbackActivity.this, R.string.feed_back_send_lost);
                    }
                } else {
                    AppUtils.toast(FeedbackActivity.this, R.string.feed_back_send_lost);
                }
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

}
