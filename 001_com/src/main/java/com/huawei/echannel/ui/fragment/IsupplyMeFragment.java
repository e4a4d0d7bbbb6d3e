/*
 * Shows the "me" page: the user's display name, app version, language label, a history-data switch
 * and rows that open app switching, language settings and about screens. After the view is created
 * it shows a blocking wait dialog and starts a PoOrderNetThread for "getcontactorinfo". The
 * thread's result comes back through the handler, which fills the name and dismisses the dialog. A
 * separate avatar path runs from showActionMenuDialog to camera or gallery, then to the crop
 * activity, and finally saves the cropped bitmap through onActivityResult; mLocalPhotoName carries
 * the camera file name across those steps.
 */
package com.huawei.echannel.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.network.thread.PoOrderNetThread;
import com.huawei.echannel.ui.activity.IsupplyMeSetLanguagActivity;
import com.huawei.echannel.ui.activity.SwitchApp;
import com.huawei.echannel.ui.activity.app.AboutActivity;
import com.huawei.echannel.ui.adapter.order.UserInfoVO;
import com.huawei.echannel.ui.widget.ActionMenuDialog;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.Preferences;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class IsupplyMeFragment extends BasicFragment {
	/**用户头像  */
	private ImageView mUserHead;
	
	/**用户名 */
	private TextView mUserName;
	
	/**切换到esupply*/
	private RelativeLayout mSwichApp;
	
	/**语言设置  */
	private RelativeLayout mLanguageSet;
	/**语言  */
	private TextView mLangueShow;
	
	/**关于易助  */
	private RelativeLayout mRelateUs;
	
	/** 退出按钮*/
	private Button mExit;
	
	/**
	 * Wait dialog created in initData and dismissed by the handler once any reply arrives.
	 */
	private Dialog mDialog;
	
	/**
	 * Account read from AppPreferences; sent as the request parameter and shown as the name when
	 * the server returns none.
	 */
	String loginName;
	
	/**图像选择框*/
	private static final int CAMERA_SELECT = 100;
	/**拍摄*/
	private static final int CAMERA_TAKE = 101;
	/**裁剪*/
	private static final int CAMERA_CROP = 102;
	/**拍摄照片的文件名*/
	private String mLocalPhotoName;
	
	/**历史数据设置*/
	private ImageView imgHisData;
	
	/**
	 * Server reply parsed by the handler; stays null until a success message arrives, so
	 * updateView must cope with null.
	 */
	private UserInfoVO userInfoVO;
	/**保存图片临时文件路径*/
	private static final String PATH = Environment.getExternalStorageDirectory()+"/DCIM";
	/**
	 * Shared by the request (map to JSON) and the reply (JSON to UserInfoVO).
	 */
	private Gson gson = new Gson();
	
	/**程序版本  */
	private String mVersion;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any view exists so that initView can print the version.
		getAppVersionName();
		if (savedInstanceState != null) {
			// Restores the camera file name so the CAMERA_TAKE result can still find the photo if
			// the fragment was recreated while the camera was in front.
			mLocalPhotoName = savedInstanceState.getString("local_photo_name");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("local_photo_name", mLocalPhotoName);
	}
	
	/**获取程序版本 */
	private void getAppVersionName() {
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packInfo=null;
		try {
			packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
			mVersion = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package leaves the version empty, so the label reads just "v ".
			mVersion="";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The layout is set through the base class after its own view is built; the returned view
		// is the base class's.
		setContentView(R.layout.fragment_isupplyme);
		return view;
	}
	
	private void initHisData(View v){
		imgHisData = (ImageView) v.findViewById(R.id.history_data);
		// The switch state lives only in Preferences under "is_history_data", defaulting to off.
		boolean isHistory = Preferences.getBoolean("is_history_data",false);
		if(isHistory){
			imgHisData.setBackgroundResource(R.drawable.setting_on_bg);
		}else{
			imgHisData.setBackgroundResource(R.drawable.setting_off_bg);
		}
		
		imgHisData.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Re-reads the stored value on every click rather than caching it, so the image
				// and the preference stay in step even if something else changed the value.
				boolean isHis = Preferences.getBoolean("is_history_data",false);
				if(isHis){
					Preferences.put("is_history_data", false);
					imgHisData.setBackgroundResource(R.drawable.setting_off_bg);
				}else{
					Preferences.put("is_history_data", true);
					imgHisData.setBackgroundResource(R.drawable.setting_on_bg);
				}
			}
		});
	}
	
	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		// This page has no header bar.
		headView.setVisibility(View.GONE);
	}

	
	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// context must be set first, because initView calls initData, which hands context to the
		// network thread.
		context = getActivity();
		initView(v);
		initEvent();
		initHisData(v);
	}
	
	/**
	 * 控件初始化
	 *@param  v
	 */
	private void initView(View v){
		mUserHead = (ImageView) v.findViewById(R.id.img_me_head);
		mUserName = (TextView) v.findViewById(R.id.tv_iupply_username);
		mLanguageSet = (RelativeLayout) v.findViewById(R.id.rl_isupply_me_language);
		mRelateUs = (RelativeLayout) v.findViewById(R.id.rl_isupply_me_us);
		mExit = (Button) v.findViewById(R.id.bt_isupply_exit);
		mLangueShow = (TextView) v.findViewById(R.id.tv_language_show);
		mSwichApp = (RelativeLayout) v.findViewById(R.id.rl_isupply_me_swich_app);
		TextView version = (TextView) v.findViewById(R.id.tv_isupply_version);
		version.setText("v "+mVersion);
		// Uniportal accounts cannot switch apps, so that row is hidden for them.
		if (AppUtils.isUniportalAccount()) {
			mSwichApp.setVisibility(View.GONE);
		} else {
			mSwichApp.setVisibility(View.VISIBLE);
		}
		String value = AppPreferences.getLanguage();
		// Any stored language other than "zh", including none, shows "English".
		if("zh".equals(value)){
			mLangueShow.setText("\u4e2d\u6587");
		}else{
			mLangueShow.setText("English");
		}
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		mDialog = new Dialog(getActivity(),R.style.wait_dialog);
		// Not cancelable, so the user waits until the handler dismisses it after any reply or
		// failure.
		mDialog.setCancelable(false);
		loginName = AppPreferences.getLoginName();
		
		Map<String,String> paramMap = new HashMap<String,String>();
		// Request body is the JSON of this one-entry map, e.g. {"useraccount":"<loginName>"}.
		paramMap.put("useraccount",loginName);
		View outerView = View.inflate(getActivity(), R.layout.wait_dialog_normal, null);
		View v = outerView.findViewById(R.id.iv_wait_dialog);
		// The spinner image's background is assumed to be an AnimationDrawable; it must be started
		// or it stays on its first frame.
		AnimationDrawable spinner = (AnimationDrawable) v.getBackground();
		spinner.start();
		mDialog.setContentView(outerView);
		mDialog.show();
		PoOrderNetThread exceptionThread = new PoOrderNetThread(context, handler,gson.toJson(paramMap),
				"getcontactorinfo");
		exceptionThread.start();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				// arg1 selects the outcome: 0 carries a JSONObject reply, 1 falls back to the
				// login name, 2 is a session timeout.
				switch(msg.arg1){
					case 0:
						JSONObject jsonObject = (JSONObject) msg.obj;
						userInfoVO = gson.fromJson(jsonObject.toString(),
								UserInfoVO.class);
						updateView();
						break;
					case 1:
						updateView();
						break;
					case 2:
						// On timeout the saved password is cleared before the application exits.
						AppUtils.toast(context, getResources().getString(R.string.login_txt_timeout));
						//清空session过期的密码
						Activity baActivity = (Activity) context;
						App mApplication = (App) baActivity.getApplication();
						AppPreferences.saveLoginPass("");
						mApplication.exit(context);
						break;
					default:
						break;
					}
				
			} catch (Exception e) {
				// A parse or cast failure still shows the login name instead of leaving the field
				// blank.
				Log.e(tag, e.toString());
				updateView();
			}
			
			// Runs after every message, whatever its code, so the blocking dialog always closes.
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
		};
	};
	
	private void updateView(){
		// Example: a reply with an empty user name, or no reply at all, shows loginName instead.
		if(userInfoVO != null && !TextUtils.isEmpty(userInfoVO.getUserName())){
			mUserName.setText(userInfoVO.getUserName());
		}else{
			mUserName.setText(loginName);
		}
	}
	
	private void initEvent(){
		mSwichApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), SwitchApp.class);
				intent.putExtra("fromWhich", "isupply");
				startActivity(intent);
				// This activity is closed so the switch screen replaces it.
				getActivity().finish();
			}
		});
		
		mExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AppUtils.exit(getActivity());
			}
		});
		
		
		mLanguageSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(context, "Carrier Business_language", "Carrier Business_language", true);
				Intent intent = new Intent(context,IsupplyMeSetLanguagActivity.class);
				startActivity(intent);
			}
		});
		
		mRelateUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(context, "Carrier Business_about order visibility", "Carrier Business_about order visibility", true);
				Intent intent = new Intent(context,AboutActivity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * 选择本地 拍照
	 */
	public void showActionMenuDialog() {
		// action1 takes a new photo and action2 picks one from the gallery; each dismisses the
		// menu after starting its intent.
		ActionMenuDialog appDialog=new ActionMenuDialog(getActivity());
		appDialog.setActionItemOnClickListener(new ActionMenuDialog.ActionItemOnClickListener() {
			
			@Override
			public void cancle(Dialog dialog) {
				dialog.dismiss();
				
			}
			
			@Override
			public void action2(Dialog dialog) {
				selectPhoto();
				dialog.dismiss();
				
			}
			
			@Override
			public void action1(Dialog dialog) {
				takePhoto();
				dialog.dismiss();
				
			}
		});
		appDialog.show();//显示当前的对话框
	}
	/**
	 * 本地选择图片
	 */
	public void selectPhoto(){
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, CAMERA_SELECT);
	}
	
	/**
	 * 拍照获取头像
	 */
	public void takePhoto(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		DateFormat df = new DateFormat();
		// Name has the form yyyyMMdd_HHmmss.jpg. It is kept in a field because the camera returns
		// no path, and onActivityResult must rebuild it.
		mLocalPhotoName = df.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
		Uri imageUrl=Uri.fromFile(new File(PATH,mLocalPhotoName));
		// The camera writes the full image to this file rather than returning it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUrl);
		startActivityForResult(intent, CAMERA_TAKE);
	}
	
	//回调函数
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// Cancelled or failed results are ignored for all three request codes.
		if(resultCode == activity.RESULT_OK){
			switch(requestCode){
			case CAMERA_SELECT:
				Uri imgUri = data.getData();
				cropPhoto(imgUri);
				break;
			case CAMERA_TAKE:
				// Rebuilds PATH + "/" + mLocalPhotoName, the same file passed as EXTRA_OUTPUT in
				// takePhoto.
				StringBuilder sb = new StringBuilder(PATH);
				sb.append("/");
				sb.append(mLocalPhotoName);
				String filePath = sb.toString();
				Uri imageUri=Uri.fromFile(new File(filePath));
				cropPhoto(imageUri);
				break;
			case CAMERA_CROP:
				// "data" holds the bitmap because cropPhoto asked for return-data.
				Bitmap bmap = data.getParcelableExtra("data");
				String username = AppUtils.getCurrentAccount();
				AppUtils.saveHeadPortrait(bmap, username, context);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Every avatar goes through this crop step before saving, whether taken or picked.
	 */
	public void cropPhoto(Uri imageUrl) {
		Intent intent = new Intent();  
        intent.setAction("com.android.camera.action.CROP");  
        intent.setDataAndType(imageUrl, "image/*");  
        // A 1:1 frame scaled to 150×150 gives a small square bitmap, small enough to come back
        // inline in the result extras.
        intent.putExtra("crop", "true");  
        intent.putExtra("aspectX", 1);// 裁剪框比例  
        intent.putExtra("aspectY", 1);  
        intent.putExtra("outputX", 150);// 输出图片大小  
        intent.putExtra("outputY", 150);  
        intent.putExtra("return-data", true);  
        startActivityForResult(intent, CAMERA_CROP);  
	}
}
