/*
 * Runs the login screen: it prefills the stored login name, enables the login button only while
 * both fields have text, and on submit hands name and password to a LoginHandler. The handler
 * reports back through the callback installed in onResume, and a success is posted to mHandler.
 * mHandler parses the uid and saves credentials and the result to AppPreferences when a uid is
 * present. It then either passes the result to mLoginService or, for relogin_type 4098, restarts
 * the XMPP connection and closes the screen. The relogin_type intent extra also decides at
 * start-up whether a toast is shown or stored account data is cleared.
 */
package com.huawei.echannel.ui.login;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.ui.BasicActivity;
import com.huawei.echannel.ui.widget.ClearEditText;
import com.huawei.echannel.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.app.JsonParser;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.LoginHandler;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.it.hwa.android.mobstat.StatService;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BasicActivity {

    private RelativeLayout layradio;
    private ImageView imgradio;
    private Button mLogin;
    private boolean isopeneye = false;
    private boolean isOneOpen = true;
    private ImageView mUserNameImg;
    private ImageView mPwdImg;
    private ClearEditText edtname;
    private LoginHandler mLoginHandler;
    private ClearEditText edtpass;
    private String passwd;
    /**
     * Built with only a callback, so it runs on the looper of the thread that constructs the
     * activity, the main thread; returning false lets the Handler's own handleMessage run
     * afterwards.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressLint("DefaultLocale")
        public boolean handleMessage(Message msg) {
            LogUtils.logTest("LoginService", "w3 userLogin>>end:");
            String result = (String) msg.obj;
            // uid stays empty when the result is empty, is not valid JSON, or lacks a uid key,
            // since optString gives an empty string for a missing key.
            String uid = "";
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    uid = jsonObject.optString("uid");
                } catch (JSONException e) {
                    LogUtils.logDebug(LoginHandler.class.getSimpleName(), "get json uid error.");
                }
            }
            // Credentials are persisted only for a non-empty uid; tmpLoginName and passwd are the
            // values captured by userLogin for this attempt.
            if (!TextUtils.isEmpty(uid)) {
                String userEmail = JsonParser.getUserEmail(result);
                StatService.sendUserId(LoginActivity.this, tmpLoginName);
                AppPreferences.saveLoginName(tmpLoginName);
                AppPreferences.saveLoginEmail(userEmail);
                AppPreferences.saveLoginPasswd(passwd);
                AppPreferences.setLoginResultInfo(result);
            }
            // Runs for every result, even when uid is empty, in which case the literal string null
            // is logged as the user id. setLoadingDialog must return the service for the chained
            // onAnalysedUserInfo call.
            if (!isIMReloginActivity()) {
                uid = TextUtils.isEmpty(uid) ? "null" : uid;
                LogUtils.setLogUserId(uid);
                mLoginService
                    .setLoadingDialog(
                        new com.huawei.echannel.ui.widget.LoadingDialog(LoginActivity.this))
                    .onAnalysedUserInfo(result);
            } else {//IM 重新登录
                // Reads name and password back from AppPreferences, so after a result without a
                // uid it uses whatever was stored before this attempt.
                MessageBundleService.Proxy.asInterface()
                    .startXmppServerAsync(null, LoginActivity.this, AppPreferences.getLoginName(),
                        AppPreferences.getLoginPass());
                LoginActivity.this.finish();
            }
            return false;
        }
    });

    /**
     * Holds the name being logged in: the stored name from onCreate for the prefill, then the
     * typed name once userLogin runs.
     */
    private String tmpLoginName = "";

    /**
     * Created lazily so onResume and userLogin share one instance; destroyLoginHandler does not
     * clear the field.
     */
    private LoginHandler getLoginHandler() {
        if (mLoginHandler == null) {
            mLoginHandler = new LoginHandler();
        }
        return mLoginHandler;
    }

    private void destroyLoginHandler() {
        if (mLoginHandler != null) {
            mLoginHandler.destroy();
        }
    }

    private void initListener() {
        edtname.setChangeListerner(new ClearEditText.onFouceseChangeListerner() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mUserNameImg.setImageResource(R.drawable.buddy_service_right_input);
                } else {
                    mUserNameImg.setImageResource(R.drawable.buddy_service_right_icon);
                }
            }
        });
        edtpass.setChangeListerner(new ClearEditText.onFouceseChangeListerner() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPwdImg.setImageResource(R.drawable.login_password_input);
                } else {
                    mPwdImg.setImageResource(R.drawable.login_password);
                }
            }
        });
        // Each watcher checks its own new text and the other field, so the button is enabled only
        // while both are non-empty, and an edit to either field re-evaluates it.
        edtname.setTextChangedLister(new ClearEditText.TextChangedLister() {
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 0 && !edtpass.getText().toString().equals("")) {
                    mLogin.setEnabled(true);
                    mLogin.setBackgroundResource(R.drawable.ec_29aeef);
                } else {
                    mLogin.setEnabled(false);
                    mLogin.setBackgroundResource(R.drawable.btn_login_background);
                }
            }
        });
        edtpass.setTextChangedLister(new ClearEditText.TextChangedLister() {
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 0 && !edtname.getText().toString().equals("")) {
                    mLogin.setEnabled(true);
                    mLogin.setBackgroundResource(R.drawable.ec_29aeef);
                } else {
                    mLogin.setEnabled(false);
                    mLogin.setBackgroundResource(R.drawable.btn_login_background);
                }
            }
        });
        //实现软键盘上回车键监听
        edtpass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the Done action triggers a login and returns true to consume it; any other
            // action returns false so default handling runs.
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean isUseInputMethod = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        // 点击虚键中的确认时，执行相关命令
                        isUseInputMethod = true;
                        userLogin();
                        break;
                    default:
                        break;
                }
                return isUseInputMethod;
            }
        });
        layradio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isopeneye true means the password is currently shown, so a tap masks it again;
                // the radio icon is selected while the password is masked.
                if (isopeneye) {
                    edtpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    imgradio.setImageResource(R.drawable.radio_selected);
                    isopeneye = false;
                } else {
                    edtpass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    imgradio.setImageResource(R.drawable.radio_unselected);
                    isopeneye = true;
                }
                if (isOneOpen) {
                    isOneOpen = false;
                }
                // Moves the cursor to the end of the password after the input type changes.
                Editable etable = edtpass.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        //登陆按钮的监听事件
        mLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                userLogin();
            }
        });

    }

    /**
     * 用户登录
     */
    private void userLogin() {
        LogUtils.logTest("LoginService", "w3 userLogin>>start:");
        // Stores both values in fields because mHandler saves these same values later, once the
        // asynchronous result arrives.
        passwd = edtpass.getText().toString();
        tmpLoginName = edtname.getText().toString();
        getLoginHandler().setUserInfo(tmpLoginName, passwd);
        // Only starts the request; the outcome comes back through the callback set in onResume.
        getLoginHandler().sendEmptyMessage(LoginHandler.USER_LOGIN);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        setContentView(R.layout.login);
        edtname = findViewById(R.id.edt_order_login_name);
        edtpass = findViewById(R.id.edt_order_login_pass);
        layradio = (RelativeLayout)findViewById(R.id.lay_login_radio);
        imgradio = (ImageView)findViewById(R.id.img_login_radio);
        mUserNameImg = (ImageView)findViewById(R.id.user_img);
        mPwdImg = (ImageView)findViewById(R.id.pwd_img);
        mLogin = (Button)findViewById(R.id.btn_order_login);
        // Prefills the stored name with the cursor after it; a non-empty name alone enables the
        // button, even while the password is empty, until a text watcher re-evaluates it.
        edtname.setText(tmpLoginName);
        edtname.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isUseInputMethod = false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; without one, the
                    // touch is ignored.
                    Drawable drawable = edtname.getCompoundDrawables()[2];
                    //如果右边没有图片，不再处理
                    if (drawable == null) {
                        return false;
                    }
                    // A hit between the outer edge of the total right padding and the inner
                    // padding edge counts as a tap on the right icon. With width 600, total right
                    // padding 80 and padding 20, x must lie between 520 and 580. Such a tap clears
                    // both fields, and false is still returned so normal touch handling continues.
                    if (event.getX() > edtname.getWidth() - edtname.getTotalPaddingRight()
                        && event.getX() < (edtname.getWidth() - edtname.getPaddingRight())) {
                        isUseInputMethod = true;
                    }
                    if (isUseInputMethod) {
                        edtname.setText("");
                        edtpass.setText("");
                    }
                }
                return false;
            }
        });
        edtname.setSelection(tmpLoginName.length());
        if (!EtextUtils.isEmpty(tmpLoginName)) {
            mLogin.setEnabled(true);
            mLogin.setBackgroundResource(R.drawable.ec_29aeef);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so any view setup the base class runs there already sees the
        // stored name.
        tmpLoginName = AppPreferences.getLoginName();
        super.onCreate(savedInstanceState);
    }

    /**
     * prepareData runs first so the relogin toast or data clearing happens before the views are
     * built; initListener must follow initView because it attaches to the views initView looks up.
     */
    @Override
    protected void initDatas() {
        super.initDatas();
        prepareData();
        initView();
        initListener();

    }

    private void prepareData() {
        AppPreferences.setAutoLogin(false);
        loginVerify();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both are set again on each resume, replacing the previous dialog and callback.
        getLoginHandler().setDialog(new com.huawei.echannel.ui.widget.LoadingDialog(this));
        getLoginHandler().setmLoginCallBack(new Callback<String>() {
            @Override
            public void callResult(boolean isSuccess, final String result) {
                // Success is posted to mHandler and failure goes through runOnUiThread, so both
                // reach the UI on the main thread; a failure with an empty message shows the
                // generic login_fail string.
                if (isSuccess) {
                    mHandler.obtainMessage(0, result).sendToTarget();
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            LogUtils.toast(LoginActivity.this,
                                TextUtils.isEmpty(result) ? getString(R.string.login_fail)
                                    : result);
                        }
                    });
                }
            }
        });
    }

    private void loginVerify() {
        // 按重新登录原因提示用户
        int loginReason = getIntent().getIntExtra("relogin_type", -1);
        if (4096 == loginReason) {
            LogUtils.toast(this, R.string.account_isused_login_again);
        } else if (4097 == loginReason) {
            LogUtils.toast(this, R.string.login_timeout_login_again);
        } else if (4098 == loginReason) {
            LogUtils.toast(this, R.string.login_im_login_again);
        } else {
            //清除数据
            clearUserInfo();
        }
    }

    /**
     * Removes each stored account and setting key one at a time; called only when no recognised
     * relogin code is present.
     */
    private void clearUserInfo() {
        //清除配置文件中的账号数据
        ConfigUtils.removeCommentValue("login_pass");
        ConfigUtils.removeCommentValue("agency_level");
        ConfigUtils.removeCommentValue("customer_code");
        ConfigUtils.removeCommentValue("user_country");
        ConfigUtils.removeCommentValue("login_result");
        ConfigUtils.removeCommentValue("setting_close_all");
        ConfigUtils.removeCommentValue("setting_night_model");
        ConfigUtils.removeCommentValue("setting_auto_cancel");
        ConfigUtils.removeCommentValue("setting_only_notify_focus");
        ConfigUtils.removeCommentValue("user_iswx_login");
    }

    private boolean isIMReloginActivity() {
        int loginReason = getIntent().getIntExtra("relogin_type", -1);
        return 4098 == loginReason;
    }

    @Override
    protected void onDestroy() {
        // Releases the login handler before the base activity tears down.
        destroyLoginHandler();
        super.onDestroy();
    }

}
