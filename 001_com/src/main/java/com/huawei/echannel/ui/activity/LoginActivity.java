/*
 * Shows the login form and passes a checked name and password to LoginService. onCreate asks the
 * application to finish its activities and turns auto-login off. If a login name and both device
 * ids are stored, it reports the device to the server with "N", then builds the views. initViews
 * prefills the name from the current account, and setListeners ties the two ClearEditText fields,
 * the eye toggle and the login button together. The button is enabled only while both fields hold
 * text, and a click still checks input, connectivity and guest accounts before logging in.
 */
package com.huawei.echannel.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.common.LoginService;
import com.huawei.echannel.network.error.DoNothingHttpErrorHandler;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.network.service.impl.SystemService;
import com.huawei.echannel.ui.widget.ClearEditText;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.InputMethodUtils;
import com.huawei.echannel.utils.SysApp;
import com.huawei.mjet.app.MPApplication;
import com.huawei.mjet.login.ui.MPLoginActivity;
import com.huawei.mjet.utility.NetworkUtils;

public class LoginActivity extends MPLoginActivity {
	/**
	 * The two ClearEditText fields are read by each other's text listeners, so the button state
	 * always depends on both.
	 */
	private ClearEditText edtname;// 用户名
	private ClearEditText edtpass;// 密码值
	private RelativeLayout layradio;// 密码可见按钮
	private ImageView imgradio;// 密码可见按钮图标
	private Button mLogin;

	/**
	 * True while the password shows as plain text; only the layradio click flips it.
	 */
	private boolean isopeneye = false;// 眼睛是否打开判断
	private boolean isOneOpen = true;// 刚打开时输入法时 输入内容未达到密码所有要求

	private LoginActivity loginActivity;

	private ImageView mUserNameImg;

	private ImageView mPwdImg;

	private RadioButton mIsupplyEntry;
	private RadioButton mOrderEntry;
	private RadioGroup mSwichLogin;
	private int mCheckedId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MPApplication app = (MPApplication) getApplication();
		// This runs before super.onCreate, so the activities are finished before this screen sets
		// itself up.
		app.finishAllActivity();
		super.onCreate(savedInstanceState);
		loginActivity = new LoginActivity();

		// Cleared on every entry to this screen, whatever the extras say.
		AppPreferences.setAutoLogin(false);
		Bundle extras = getIntent().getExtras();

		setContentView(R.layout.login);
		
		// All three stored values must be non-empty; if any is empty, the device update is
		// skipped.
		if(!TextUtils.isEmpty(AppPreferences.getLoginName()) && !TextUtils.isEmpty(AppPreferences.getDeviceUserId())
		        && !TextUtils.isEmpty(AppPreferences.getDeviceChannelId())) {
			// Replies go to a Handler with an empty handleMessage, and errors to a do-nothing
			// handler, so the outcome of the update is ignored.
			ISystemService systemService = new SystemService(this, new DoNothingHttpErrorHandler(this), new Handler() {
				@Override
				public void handleMessage(Message msg) {
				}
			});
			systemService.updateClientDevice(AppPreferences.getDeviceUserId(), AppPreferences.getDeviceChannelId(),"N");
		}

		initViews();
		setListeners();

		/** switch loginaccount */
		if (extras != null) {
			String flag = extras.getString("login_flag");
			// Only the exact string "true" triggers this; any other value or a missing key leaves
			// the stored account in place.
			if (!TextUtils.isEmpty(flag) && "true".equals(flag)) {
				edtpass.setText("");
				AppUtils.logout_Login(this);
			}
		}

	}

	private void initViews() {
		edtname = (ClearEditText) findViewById(R.id.edt_order_login_name);
		edtpass = (ClearEditText) findViewById(R.id.edt_order_login_pass);
		layradio = (RelativeLayout) findViewById(R.id.lay_login_radio);
		imgradio = (ImageView) findViewById(R.id.img_login_radio);
		mUserNameImg = (ImageView)findViewById(R.id.user_img);
		mPwdImg = (ImageView)findViewById(R.id.pwd_img);
		mLogin = (Button) findViewById(R.id.btn_order_login);
		String loginName = AppUtils.getCurrentAccount();
		String loginPwd = AppUtils.getCurrentAccountPass();

		edtname.setText(loginName);
		edtname.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean touch = false;
				// Only the finger-up event is checked, and only when a right-hand compound
				// drawable (index 2) exists.
				if(event.getAction() == MotionEvent.ACTION_UP ) {
					if (edtname.getCompoundDrawables()[2] != null) {
						// 这里只是简单的确定了一个触摸的范围,没有去区分触摸到的是图标还是其它区域
						touch = event.getX() > edtname.getWidth() - edtname.getTotalPaddingRight()
								&& event.getX() < edtname.getWidth() - edtname.getPaddingRight();
					}
					if(touch){
						// A hit on the clear icon wipes both fields and the saved name and
						// password, so the next start has nothing to prefill.
						edtname.setText(""); 
						edtpass.setText("");
						AppPreferences.saveLoginName("");
						AppPreferences.saveLoginPass("");
					}
				}
				// Returning false leaves the event to the field's own handling.
				return false;
			}
		});
		edtname.setSelection(loginName.length());
		// At start the button is enabled only when both a stored name and a stored password exist;
		// otherwise it keeps its layout state until the text listeners run.
		if(!"".equals(loginName) && !"".equals(loginPwd)){
			mLogin.setEnabled(true);
			mLogin.setBackgroundResource(R.drawable.main_bg);			
		}
	}

	private void setListeners() {
		/* 登录页面中用户名输入框变化监听 */
		edtname.setChangeListerner(new ClearEditText.onFouceseChangeListerner() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mUserNameImg.setImageResource(R.drawable.buddy_service_right_input);
				}else{
					mUserNameImg.setImageResource(R.drawable.buddy_service_right_icon);
				}
				
			}
		});
		
		/* 登录页面中密码输入框变化监听 */
		edtpass.setChangeListerner(new ClearEditText.onFouceseChangeListerner() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					mPwdImg.setImageResource(R.drawable.login_password_input);
				}else{
					mPwdImg.setImageResource(R.drawable.login_password);
				}
				
			}
		});
		
		edtname.setTextChangedLister(new ClearEditText.TextChangedLister() {
			
			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the password listener: each checks its own text and the other field. For
				// example, name "a" with an empty password disables the button.
				if(s.toString().length() != 0 && !edtpass.getText().toString().equals("")){
					mLogin.setEnabled(true);
					mLogin.setBackgroundResource(R.drawable.main_bg);
				}else{
					mLogin.setEnabled(false);
					mLogin.setBackgroundResource(R.drawable.btn_login_background);
				}
			}
		});
		
		edtpass.setTextChangedLister(new ClearEditText.TextChangedLister() {
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().length() != 0 && !edtname.getText().toString().equals("")){
					mLogin.setEnabled(true);
					mLogin.setBackgroundResource(R.drawable.main_bg);
				}else{
					mLogin.setEnabled(false);
					mLogin.setBackgroundResource(R.drawable.btn_login_background);
				}
			}
		});

		/* 注册可设置输入法可见及不可见的事件监听 */
		layradio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isopeneye) {// 密码可见=>不可见
					edtpass.setInputType(129);
					imgradio.setImageResource(R.drawable.radio_selected);
					isopeneye = false;
				} else {// 密码不可见=>可见
					edtpass.setInputType(144);
					imgradio.setImageResource(R.drawable.radio_unselected);
					isopeneye = true;
				}
				// Once set to false, this flag is never set back to true anywhere in this class.
				if (isOneOpen) {
					// 激活明文按钮
					isOneOpen = false;
				}
				// Moves the cursor to the end after the input type changes, so typing continues
				// after the last character.
				Editable etable = edtpass.getText();// 光标移到末尾
				Selection.setSelection(etable, etable.length());
			}
		});

		mLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String loginName = edtname.getText().toString().trim();
				// Both values are trimmed, so a field holding only spaces enables the button but
				// is rejected here with a toast.
				String loginPwd = edtpass.getText().toString().trim();
				if(TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPwd)) {
					mLogin.setBackgroundResource(R.drawable.btn_login_background);
					AppUtils.toast(LoginActivity.this, R.string.login_toast_text);
					return;
				}
				if(!NetworkUtils.isConnectivityAvailable(LoginActivity.this)) {
					mLogin.setBackgroundResource(R.drawable.btn_login_background);
					AppUtils.toast(LoginActivity.this, R.string.no_network_txt);
					return;
				}
				// A name is rejected only when checkUniportalAccount returns false and
				// isGuestAccount returns true; every other name goes to LoginService.
				if (!AppUtils.checkUniportalAccount(loginName) && CommonUtil.isGuestAccount(loginName)) {
					mLogin.setBackgroundResource(R.drawable.btn_login_background);
					AppUtils.toast(LoginActivity.this, R.string.login_guest_account_error);
				} else {
				    LoginService.getInstance(LoginActivity.this, loginActivity).login(loginName, loginPwd);
				}
				// This runs after either the guest toast or the login call, but not after the two
				// early returns.
				hideKeyboard();
			}
		});
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			if (imm != null && edtpass != null) {  
			    imm.hideSoftInputFromWindow(edtpass.getWindowToken(), 0);  
		}
	}

	@Override
	public void onBackPressed() {
		// Back finishes this screen and exits through SysApp rather than returning to an earlier
		// screen.
		finish();
		SysApp.getInstance_2().exit();
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // Every touch first goes to InputMethodUtils.hideInput, then to normal dispatch, which the
	    // return value keeps unchanged.
	    InputMethodUtils.hideInput(this, ev);
		return super.dispatchTouchEvent(ev);
	}

}
