/*
 * Runs a personal settings page that shows the cached user name and head portrait, four
 * notification switches, and rows that open other screens or dialogs. Switch state is first
 * restored from AppPreferences, then replaced by the server copy that querySettingStatus delivers
 * to MyHandler. Each later user toggle sends the full switch set through updateSetting, and the
 * reply either commits it to AppPreferences or rolls it back. The shared eventType field tells
 * onCheckedChanged whether a change came from the user, from the close-all cascade, or from code
 * applying server or rollback values, so changes made by code never send requests. A head portrait
 * goes from camera or gallery to crop, then to a local save and upload, and the result returns
 * through MyUploadListener and MyHandler.
 */
package com.huawei.echannel.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.IndividualInfo;
import com.huawei.echannel.model.SettingInfo;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.network.service.impl.SystemService;
import com.huawei.echannel.ui.activity.MainActivity;
import com.huawei.echannel.ui.activity.SetLanguagActivity;
import com.huawei.echannel.ui.activity.SwitchApp;
import com.huawei.echannel.ui.WelcomeActivity;
import com.huawei.echannel.ui.activity.app.AboutActivity;
import com.huawei.echannel.ui.activity.app.FeedbackActivity;
import com.huawei.echannel.ui.activity.app.QrCodeDialog;
import com.huawei.echannel.ui.widget.ActionMenuDialog;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.UISwitchButton;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.ImageUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.request.edm.upload.IUploadListener;
import com.huawei.mjet.request.edm.upload.model.DocVO;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.NetworkUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 我界面
 */
public class MeHwenFragment extends BasicFragment implements CompoundButton.OnCheckedChangeListener,
                                                           View.OnClickListener {
    
    private TextView tvName;
    private ImageView ivHeadPortrait;
    
    private LinearLayout llyHeadSetting;// 头像布局
    private RelativeLayout rlLanguageSetting;// 语言设置
    private UISwitchButton btnCloseAll;// 关闭全部通知按钮
    private UISwitchButton btnNightModel;// 夜间模式按钮
    private UISwitchButton btnAutoCancel;// 自动关注按钮
    private UISwitchButton btnOnlyFocus;// 仅接受关注的项目通知
    private RelativeLayout rlMessageTypeSet;// 通知类型设置
    private RelativeLayout rlQRCode;// 二维码应用推介
    private RelativeLayout rlFeedback;// 问题反馈
    private RelativeLayout rlVersionUpdate;// 关于新版本信息
    private RelativeLayout rlClearCache;// 清除缓存
    private Button btnExit;// 退出登录
    private LinearLayout switchApp;// 切换应用
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; the
     * three values must stay distinct.
     */
    private static final int CAMERA_TAKE = 0;// 拍照
    private static final int CAMERA_SELECT = 1;// 从相册选择
    private static final int CAMERA_CROP = 2;// 裁剪
    /**
     * Camera output directory; takePhoto and onActivityResult both join it with localPhotoName, so
     * the two paths agree only while that name is unchanged.
     */
    private static final String PATH = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Set once initData has run, so the settings query runs at most once per fragment instance.
     */
    private boolean isLoaded = false;
    /**
     * Becomes true at the end of onViewCreated, after every view field is bound;
     * setUserVisibleHint checks it before touching views.
     */
    private boolean isInit = false;
    
    private IUserService userService;
    private ISystemService systemService;
    
    /**
     * Name of the file the camera is told to write; it is kept in the instance state bundle so a
     * recreated fragment can still rebuild the CAMERA_TAKE path.
     */
    private String localPhotoName = "";
    /**
     * Every service reply arrives here as a Message whose what code selects a branch in MyHandler.
     */
    private Handler processHandler = new Handler(new MyHandler());
    private IUploadListener uploadListener = new MyUploadListener();
    /**
     * Compressed portrait read back from disk before upload; it is shown and saved once the upload
     * or the later submit succeeds.
     */
    private Bitmap hpBitmap;
    
    private Bundle bundle;// 程序崩溃时保存的数据
    
    /**
     * Starts as NETWORK, so switch changes made before the server query answers are ignored by
     * onCheckedChanged and send nothing; the query reply sets it to BY_USER.
     */
    private int eventType = EVENT_TYPE_NETWORK;// 事件类型
    
    private static final int EVENT_TYPE_BY_USER = 0;// 用户操作
    private static final int EVENT_TYPE_CLOSE_ALL = 1;// 关闭全部
    private static final int EVENT_TYPE_NETWORK = 2;// 网络更新
    
    private MainActivity activity;
    
    private Context context;
    
    /**
     * Written to AppPreferences by setLanguage when the language update succeeds.
     */
    private String languageSet = "zh"; // 默认设置的语言 "en" "zh"
    
    /**
     * Built in onViewCreated; setHeadPortrait skips display until it exists.
     */
    private DisplayImageOptions options; 
    
    /**
     * Restores the pending camera file name before the layout is set up, so a CAMERA_TAKE result
     * delivered to a recreated fragment can still find its photo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            localPhotoName = savedInstanceState.getString("local_photo_name");
        }
        bundle = savedInstanceState;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_me_hwen);
        return view;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("local_photo_name", localPhotoName);
    }
    
    @Override
	protected void initHeadView(HeadView headView) {
		headView.setTitleText(getResources().getString(R.string.setting_text_set_en));
	}
    
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // context and activity must be set before initView, which reads the cached user info with
        // activity and builds a SystemService with context.
        context = this.getActivity();
        activity = (MainActivity)getActivity();
        
        options = initOption();
        initView(v);
        // readLocalSetting runs before setListeners, so restoring stored values does not reach
        // onCheckedChanged and cannot send an update request.
        readLocalSetting();
        setListeners(v);
        setHeadPortrait();
        isInit = true;
        // The pager may mark the page visible before its view exists; initData then runs here.
        if (getUserVisibleHint() && !isLoaded) {
            initData();
            isLoaded = true;
        }
    }

    /**
     * Hands this instance to MainActivity; activity was cast in onViewCreated, which runs first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setMeHwenFragment(this);
    }
    
    /**
     * Shows the last committed values from AppPreferences until the server copy arrives.
     */
    private void readLocalSetting() {
        btnCloseAll.setChecked(AppPreferences.isGetCloseAllNotifySetting());
        btnNightModel.setChecked(AppPreferences.isGetNightModelSetting());
        btnAutoCancel.setChecked(AppPreferences.isGetAutoCancelSetting());
        btnOnlyFocus.setChecked(AppPreferences.isGetOnlyNotifyFocusSetting());
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isInit guards against the hint arriving before onViewCreated has found the views;
        // onViewCreated then runs initData itself. isLoaded limits the settings query to once per
        // fragment instance.
        if (isInit && isVisibleToUser) {
            setHeadPortrait();
            if (!isLoaded) {
                initData();
                isLoaded = true;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Page analytics start and end follow the visibility hint in both directions; onResume and
        // onPause cover the same page when the host activity itself comes and goes.
        if (isVisibleToUser)
        {
        	StatService.onPageStart(getActivity(), "UserPage", true);
		}else{
			StatService.onPageEnd(getActivity(), "UserPage", true);
		}
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Only a page that is currently visible reports here, so a hidden pager page records no
        // time, while setUserVisibleHint covers page switches inside a resumed activity.
        if (this.getUserVisibleHint()) {
        	StatService.onPageStart(getActivity(), "UserPage", true);
		}
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (this.getUserVisibleHint()) {
			StatService.onPageEnd(getActivity(), "UserPage", true);
		}
    }
    
    /**
     * Refreshes the portrait, creates userService, which the portrait upload later needs, and asks
     * the server for the switch settings; the reply is handled by the 10017 branch of MyHandler.
     */
    private void initData() {
        setHeadPortrait();
        userService = CommonUtil.createUserService(getActivity(), processHandler);
        systemService = new SystemService(getActivity(), processHandler);
        systemService.querySettingStatus();
    }
    
    /**
     * 设置头像
     */
    public void setHeadPortrait() {
    	// The display options keep no memory or disk copy, so each call loads the portrait from
    	// its path again and a newly saved picture replaces the old one on screen.
    	AppUtils.clearImageCache();
        String headPortraitPath = AppUtils.getImageDisplayPath(context);
        // Public and reachable before onViewCreated, so it does nothing until the image view and
        // options are set.
        if(ivHeadPortrait!=null && options!=null){
        	 ImageLoader.getInstance().displayImage(headPortraitPath, ivHeadPortrait, options);
        }
    }
    
    /**
     * 更新设置
     */
    private void updateSetting(final UISwitchButton button) {
        // A new SystemService is built per request, with an error handler bound to the toggled
        // button; on an error it flips that button back while eventType is NETWORK, so the flip
        // sends no new request.
        systemService = new SystemService(getActivity(), new MPHttpErrorHandler(getActivity()){

            @Override
            protected void handleErrorMessage(Message msg) {
                if (button != null) {
                    eventType = EVENT_TYPE_NETWORK;
                    button.setChecked(!button.isChecked());
                    // For close-all the rollback also has to undo the cascade: store the restored
                    // flag, re-enable or clear the other switches, and switch push delivery back
                    // to match.
                    if (button.getId() == R.id.btn_close_all_notify) {
                        AppPreferences.saveCloseAllNotifySetting(button.isChecked());
                        handleOtherButton(button.isChecked());
                        AppUtils.handlePushService(MeHwenFragment.this.getActivity(), button.isChecked());
                    }
                    AppUtils.toast(MeHwenFragment.this.getActivity(), R.string.home_me_setting_error);
                    eventType = EVENT_TYPE_BY_USER;
                }
            }
        }, processHandler);
        // The request carries every switch, not just the toggled one, as built by getSettings.
        systemService.updateSettingStatus(getSettings());
    }
    

    
    /**
     * Encodes the checked switches as a comma list of fixed indices: close-all 0, night 1, auto 2,
     * only-focus 3. With night and auto on and the other two off, the buffer is "1,2," and the
     * trailing comma is cut to give "1,2"; with none on the result is the empty string.
     */
    private String getSettings() {
        StringBuffer sb = new StringBuffer();
        if (btnCloseAll.isChecked()) {// 0
            sb.append("0").append(',');
        }
        if (btnNightModel.isChecked()) {// 1
            sb.append("1").append(',');
        }
        if (btnAutoCancel.isChecked()) {// 2
            sb.append("2").append(',');
        }
        if (btnOnlyFocus.isChecked()) {// 3
            sb.append("3").append(',');
        }
        String settings = sb.toString();
        if (settings != null && settings.endsWith(",")) {
            settings = settings.substring(0, settings.length() - 1);
        }
        return settings;
    }
    
    /**
     * 保存设置缓存
     * 
     * @param setting 个人设置信息
     */
    private void saveSettingCache(SettingInfo setting) {
        // Writes the four flags as given; readLocalSetting and handleOtherButton read them back
        // later, so this is the record that rollbacks return to.
        AppPreferences.saveCloseAllNotifySetting(setting.getClosesAllNotices());
        AppPreferences.saveNightModelSetting(setting.getNightAainstHarassment());
        AppPreferences.saveAutoCancelSetting(setting.getAutointerestatus());
        AppPreferences.saveOnlyNotifyFocusSetting(setting.getNoticeOrder());
    }
    
    /**
     * Snapshots the four switches as Y or N strings, the same form the server query returns, so
     * saveSettingCache handles both sources alike.
     */
    private SettingInfo getActionResult() {
        SettingInfo setting = new SettingInfo();
        setting.setClosesAllNotices(btnCloseAll.isChecked() ? "Y" : "N");
        setting.setNightAainstHarassment(btnNightModel.isChecked() ? "Y" : "N");
        setting.setAutointerestatus(btnAutoCancel.isChecked() ? "Y" : "N");
        setting.setNoticeOrder(btnOnlyFocus.isChecked() ? "Y" : "N");
        return setting;
    }
    
    /**
     * Stores the chosen language, reapplies the current resource configuration, then restarts at
     * WelcomeActivity and finishes this activity, so the screens are built again from the start.
     */
    private void setLanguage() {
        AppPreferences.setLanguage(languageSet);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        resources.updateConfiguration(config, dm);
        getActivity().onConfigurationChanged(config);
        Intent intent = new Intent(getActivity().getApplicationContext(), WelcomeActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
    
    /**
     * Handles every service reply; msg.what picks the request, msg.obj carries its result, and a
     * null obj is handled as a failed or empty reply in each branch.
     */
    class MyHandler implements Handler.Callback {
        
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10016:// 更新用户设置
                    if (msg.obj != null) {
                        Boolean actionResult = (Boolean)msg.obj;
                        if (actionResult) {
                            // The whole switch snapshot is cached only after a single user toggle.
                            // After a close-all request, eventType is still CLOSE_ALL, so only the
                            // close-all state is cached and eventType is reset to BY_USER.
                            if (eventType == EVENT_TYPE_BY_USER) {
                                saveSettingCache(getActionResult());
                            } else if (eventType == EVENT_TYPE_CLOSE_ALL) {
                                AppPreferences.saveCloseAllNotifySetting(getActionResult().getClosesAllNotices());
                            }
                            eventType = EVENT_TYPE_BY_USER;
                        } else {
                            // A false result takes the same rollback and error toast as a null
                            // one.
                            revertCloseAllOnFailure();
                            AppUtils.toast(context, R.string.home_me_setting_error);
                        }
                    } else {
                        revertCloseAllOnFailure();
                        AppUtils.toast(context, R.string.home_me_setting_error);
                    }
                    break;
                case 10017:// 查询个人设置
                    if (msg.obj != null) {
                        LogTools.i("已获取到网络上的个人设置");
                        // Stays NETWORK while the server values are applied, so the setChecked
                        // calls below neither send requests nor trip the offline rollback.
                        eventType = EVENT_TYPE_NETWORK;
                        SettingInfo setting = (SettingInfo)msg.obj;
                        if (setting != null) {
                            btnCloseAll.setChecked("Y".equals(setting.getClosesAllNotices()));
                            btnNightModel.setChecked("Y".equals(setting.getNightAainstHarassment()));
                            btnAutoCancel.setChecked("Y".equals(setting.getAutointerestatus()));
                            btnOnlyFocus.setChecked("Y".equals(setting.getNoticeOrder()));
                            // Caching comes before handleOtherButton: when close-all is Y, that
                            // call clears the other three switches on screen, but their stored
                            // values stay as the server sent them and come back when close-all is
                            // turned off.
                            saveSettingCache(setting);
                            handleOtherButton("Y".equals(setting.getClosesAllNotices()));
                        }
                        eventType = EVENT_TYPE_BY_USER;
                    } else {
                        // With no server data every switch is shown off, and AppPreferences is
                        // left as it was.
                        btnCloseAll.setChecked(false);
                        btnNightModel.setChecked(false);
                        btnAutoCancel.setChecked(false);
                        btnOnlyFocus.setChecked(false);
                        eventType = EVENT_TYPE_BY_USER;
                        LogTools.e("未查询到网络上的个人设置数据");
                    }
                    break;
                case 10027:// 更新语言
                    if (msg.obj != null) {
                        Boolean actionResult = (Boolean) msg.obj;
                        if (actionResult) {
                            // 配置语言
                            setLanguage();
                        }
                    }else {
                        // Only a null obj shows the failure toast; a false result changes nothing.
                        AppUtils.toast(context, getResources().getString(
                                R.string.home_me_set_lanuage_failure));
                    }
                    break;
                case 10019:// 头像提交结果
                    if (msg.obj != null) {
                        Boolean actionResult = (Boolean) msg.obj;
                        if (actionResult) {
                            
                            // hpBitmap was set by uploadHeadPortrait before the upload started, so
                            // this shows and saves that same picture.
                            ivHeadPortrait.setImageBitmap(hpBitmap);
                            AppUtils.saveHeadPortrait(hpBitmap,context);
                        } else {
                            AppUtils.toast(context, getResources().getString(
                                    R.string.home_me_pic_send_lost));
                        }
                    } else {
                        AppUtils.toast(context, getResources().getString(
                                R.string.home_me_pic_send_lost));
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, as
            // Handler.Callback defines.
            return false;
        }
        
    }
    
    /**
     * Binds every view field; the switches are forced off here, and listeners are attached later
     * in setListeners, so these calls fire no handlers.
     */
    private void initView(View v) {
    	
    	switchApp=(LinearLayout) v.findViewById(R.id.ll_switch_app);
		if (AppUtils.isUniportalAccount()) {
			v.findViewById(R.id.rl_switch_app).setVisibility(View.GONE);
		}else {
			v.findViewById(R.id.rl_switch_app).setVisibility(View.VISIBLE);
		}
		switchApp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),SwitchApp.class);
				intent.putExtra("fromWhich", "order");
				startActivity(intent);
			}
		});
        tvName = (TextView) v.findViewById(R.id.tv_me_name);
        // The name comes from the user_info cache; if nothing is cached, the name view keeps its
        // layout text.
        IndividualInfo individualInfo = (IndividualInfo) MPCache.readCache(
                "user_info", activity);
        if (individualInfo != null) {
            setIndividualInfo(individualInfo);
        }
        ivHeadPortrait = (ImageView) v.findViewById(R.id.img_me_head);
        llyHeadSetting = (LinearLayout) v.findViewById(R.id.lly_add_records_head);
        rlLanguageSetting = (RelativeLayout)v.findViewById(R.id.rl_language_setting);
        btnCloseAll = (UISwitchButton) v.findViewById(R.id.btn_close_all_notify);
        btnNightModel = (UISwitchButton) v.findViewById(R.id.btn_night_model);
        btnAutoCancel = (UISwitchButton) v.findViewById(R.id.btn_auto_cacel);
        btnOnlyFocus = (UISwitchButton) v.findViewById(R.id.btn_only_notify_focus);
        // 初始化数据
        btnCloseAll.setChecked(false);
        btnNightModel.setChecked(false);
        btnAutoCancel.setChecked(false);
        btnOnlyFocus.setChecked(false);
        rlMessageTypeSet = (RelativeLayout) v.findViewById(R.id.rl_message_type_setting);
        rlQRCode = (RelativeLayout) v.findViewById(R.id.rl_qrcode);
        rlFeedback = (RelativeLayout) v.findViewById(R.id.rl_feedback);
        rlVersionUpdate = (RelativeLayout) v.findViewById(R.id.rl_update);
        rlClearCache = (RelativeLayout) v.findViewById(R.id.rl_clear_cache);
        btnExit = (Button) v.findViewById(R.id.btn_exit);
        // This SystemService is replaced in initData and in each updateSetting call, and all of
        // them report to processHandler.
        systemService = new SystemService(MeHwenFragment.this.context,
                                          processHandler);
        v.findViewById(R.id.lay_auto_cacel).setVisibility(View.VISIBLE);
    }
    
    /**
     * Must run after initView and readLocalSetting; the switches report to onCheckedChanged and
     * the rows and head area to onClick.
     */
    public void setListeners(View v) {
        llyHeadSetting.setOnClickListener(this);
        rlLanguageSetting.setOnClickListener(this);
        rlMessageTypeSet.setOnClickListener(this);
        rlQRCode.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlVersionUpdate.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnCloseAll.setOnCheckedChangeListener(this);
        btnNightModel.setOnCheckedChangeListener(this);
        btnAutoCancel.setOnCheckedChangeListener(this);
        btnOnlyFocus.setOnCheckedChangeListener(this);
    }
    
    /**
     * 设置个人信息
     * 
     * @param individualInfo 设置信息实例
     */
    public void setIndividualInfo(IndividualInfo individualInfo) {
        if (individualInfo != null && tvName != null) {
            tvName.setText(individualInfo.getUserName());
        }
    }
    
    /**
     * 拍照
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 用当前时间给取得的图片命名
        DateFormat df = new DateFormat();
        // The name is a yyyyMMdd_HHmmss timestamp plus .jpg, taken from a calendar in the China
        // locale; two photos within the same second get the same name.
        localPhotoName = df.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        Uri imageUri = Uri.fromFile(new File(PATH, localPhotoName));
        // 指定图片输出地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera writes to EXTRA_OUTPUT, so onActivityResult rebuilds that same path from PATH
        // and localPhotoName instead of reading the image from the result intent.
        startActivityForResult(intent, CAMERA_TAKE);
    }
    
    /**
     * 从相册选择
     */
    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CAMERA_SELECT);
    }
    
    /**
     * 裁剪图片
     * 
     * @param imageUri 图片uri
     */
    public void cropPhoto(Uri imageUri) {
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CAMERA_CROP);
    }
    
    /**
     * 结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                // 判断是对应的什么事件
                case CAMERA_TAKE:// 拍照
                    // 获取拍照后的图片uri
                    String filePath = PATH + "/" + localPhotoName;
                    Uri imageUri = Uri.fromFile(new File(filePath));
                    cropPhoto(imageUri);
                    break;
                case CAMERA_SELECT:// 相册
                    Uri imgUri = data.getData();
                    cropPhoto(imgUri);
                    break;
                case CAMERA_CROP:// 裁剪
                    // The crop is saved under the current account and then read back from the
                    // download path, so the upload works on the stored file.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    // 保存头像
                    
                    AppUtils.saveHeadPortrait(bitmap, AppUtils.getCurrentAccount(),context);
                    // 上传文件提交服务器
                    uploadHeadPortrait(AppUtils.getImageDownloadPath(context), uploadListener);
                    break;
            }
        }
    }
    
    /**
     * Reloads and compresses the saved image into hpBitmap, which the success paths display later.
     * The file path is always sent; Base64 data is added only when isUniportalAccount is false,
     * otherwise an empty string goes. userService must already exist, so initData has to have run.
     */
    private void uploadHeadPortrait(String filePath, IUploadListener uploadListener) {
    	String imageData = "";
    	hpBitmap = ImageUtils.compressImageFromFile(filePath);
    	if(!AppUtils.isUniportalAccount()){
    		imageData = bitmap2Base64(hpBitmap);
    	}
        userService.uploadPhoto(imageData, filePath, uploadListener);
    }
    
    /**
     * JPEG at quality 40; Base64.DEFAULT wraps the output with line breaks.
     */
    private String bitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
    
    /**
     * action1 starts the camera and action2 the gallery; each closes the dialog after launching.
     */
    public void showActionMenuDialog() {
        ActionMenuDialog appDialog = new ActionMenuDialog(getActivity());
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
        appDialog.show();
    }
    
    /**
     * Makes close-all override the other three switches: on disables and clears them, off
     * re-enables them and restores each from AppPreferences. Example: stored night true, auto
     * false, only-focus true; close-all on shows all three off, and close-all off shows night and
     * only-focus on again. Every caller sets eventType to CLOSE_ALL or NETWORK first, so these
     * setChecked calls send no requests of their own.
     */
    private void handleOtherButton(boolean isChecked) {
        enableOtherButton(isChecked);
        if (isChecked) {
            btnAutoCancel.setChecked(false);
            btnOnlyFocus.setChecked(false);
            btnNightModel.setChecked(false);
        } else {
            btnAutoCancel.setChecked(AppPreferences.isGetAutoCancelSetting());
            btnOnlyFocus.setChecked(AppPreferences.isGetOnlyNotifyFocusSetting());
            btnNightModel.setChecked(AppPreferences.isGetNightModelSetting());
        }
    }
    
    private void revertCloseAllOnFailure() {
        // For a close-all request the switch is flipped back, and the cascade and push service
        // follow the restored value.
        if (eventType == EVENT_TYPE_CLOSE_ALL) {
            eventType = EVENT_TYPE_NETWORK;
            btnCloseAll.setChecked(!btnCloseAll.isChecked());
            handleOtherButton(btnCloseAll.isChecked());
            AppUtils.handlePushService(getActivity(), btnCloseAll.isChecked());
        } else if (eventType == EVENT_TYPE_BY_USER) {
            // A single switch goes back to the value last stored from the server.
            eventType = EVENT_TYPE_NETWORK;
            handleOtherButton(btnCloseAll.isChecked());
        }
        // Whichever branch ran, the page then goes back to accepting user toggles.
        eventType = EVENT_TYPE_BY_USER;
    }
    
    private void enableOtherButton(boolean isChecked) {
        btnAutoCancel.setEnabled(!isChecked);
        btnNightModel.setEnabled(!isChecked);
        btnOnlyFocus.setEnabled(!isChecked);
    }
    
    /**
     * Each row opens its screen or dialog, most after recording an analytics event; the head area
     * opens the photo source menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.rl_language_setting://语言设置
        	Intent intent = new Intent(getActivity(), SetLanguagActivity.class);
        	startActivity(intent);
            break;
        case R.id.rl_message_type_setting:
            CommonUtil.startSettingActivity(getActivity());
            StatService.onEvent(activity, "custom notification status", "custom notification status", true);
            break;
        case R.id.rl_qrcode:
        	StatService.onEvent(activity, "scan and install the order visual PP", "scan and install the order visual PP", true);
            showQrCodeDialog();
            break;
        case R.id.rl_feedback:
        	StatService.onEvent(activity, "feedback", "feedback", true);
            Intent feedbackIntent = new Intent(getActivity(),
                    FeedbackActivity.class);
            startActivity(feedbackIntent);
            break;
        case R.id.rl_clear_cache:
        	StatService.onEvent(activity, "clean cache", "clean cache", true);
            AppUtils.clearCache(getActivity());
            break;
        case R.id.rl_update:
        	StatService.onEvent(activity, "about order visibility", "about order visibility", true);
            Intent intent2 = new Intent(getActivity(), AboutActivity.class);
            startActivity(intent2);
            break;
        case R.id.btn_exit:
            AppUtils.exit(getActivity());
            break;
        case R.id.lly_add_records_head:
            showActionMenuDialog();
            break;
        }
    }
    
    /**
     * Gate for every switch change. Otherwise only BY_USER reaches the night, auto and only-focus
     * requests, while close-all also accepts CLOSE_ALL, so toggling it again before its reply
     * sends another request.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean isConnectivityAvailable = NetworkUtils.isConnectivityAvailable(getActivity());
        UISwitchButton button = (UISwitchButton) buttonView;
        // Offline, any change not made during NETWORK is flipped back with a toast. Example: the
        // user turns night on with no connection; eventType is BY_USER, so the switch is reset to
        // off and no request goes out.
        if (!isConnectivityAvailable && eventType != EVENT_TYPE_NETWORK) {
            button.setChecked(isChecked ? false : true);
            AppUtils.toast(getActivity(), R.string.no_network_txt);
        } else {
            switch (buttonView.getId()) {
                case R.id.btn_close_all_notify:
                    switch (eventType) {
                        case EVENT_TYPE_BY_USER:
                        case EVENT_TYPE_CLOSE_ALL:
                            // Setting CLOSE_ALL before handleOtherButton keeps the three cascaded
                            // setChecked calls from issuing their own requests, and tells
                            // MyHandler to cache only the close-all flag.
                            eventType = EVENT_TYPE_CLOSE_ALL;
                            StatService.onEvent(activity, "EnterPrise Business_close all notifications", "EnterPrise Business_close all notifications", true);
                            handleOtherButton(isChecked);
                            AppUtils.handlePushService(getActivity(), isChecked);
                            updateSetting(button);
                            break;
                    }
                    break;
                case R.id.btn_night_model:
                    switch (eventType) {
                        case EVENT_TYPE_BY_USER:
                        	StatService.onEvent(getActivity(), "night time anti harassment model", "night time anti harassment model", true);
                            updateSetting(button);
                            break;
                    }
                    break;
                case R.id.btn_auto_cacel:
                    switch (eventType) {
                        case EVENT_TYPE_BY_USER:
                        	StatService.onEvent(getActivity(), "inactivate motification of favorites", "inactivate motification of favorites", true);
                            updateSetting(button);
                            break;
                    }

                    break;
                case R.id.btn_only_notify_focus:
                    switch (eventType) {
                        case EVENT_TYPE_BY_USER:
                        	StatService.onEvent(getActivity(), "noticeFollowing", "noticeFollowing", true);
                            updateSetting(button);
                            break;
                    }
                    break;
            }
        }
    }
    
    /**
     * Falls back to the default icon when the path is empty or loading fails; RGB_565 uses two
     * bytes per pixel against four for ARGB_8888.
     */
    private DisplayImageOptions initOption() {
        return new DisplayImageOptions.Builder().showImageForEmptyUri(
                R.drawable.chat_default_icon1).showImageOnFail(
                R.drawable.chat_default_icon1).cacheInMemory(false).cacheOnDisc(
                false).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    /**
     * Callbacks for the portrait file upload. On success the document id goes to
     * userService.submitDocId, and the 10019 branch of MyHandler, labelled as the portrait submit
     * result, shows and saves hpBitmap once more.
     */
    class MyUploadListener implements IUploadListener {
        
        @Override
        public void uploadSucceed(DocVO vo) {
			StatService.onEvent(getActivity(), "userImage", "userImage", true);
            ivHeadPortrait.setImageBitmap(hpBitmap);
            userService.submitDocId(vo.getDocId());
            AppUtils.saveHeadPortrait(hpBitmap,context);
            LogTools.i(vo.getDocName() + "上传完成" + "hw_doc_id:" + vo.getDocId());
        }
        
        @Override
        public void uploadProgress(DocVO vo) {
            LogTools.i("EDM上传头像serverName:" + vo.getServerName());
        }
        
        @Override
        public void uploadFailure(DocVO vo) {
            // Failure only logs and shows a toast; the portrait on screen and the saved file are
            // left unchanged.
            LogTools.e(vo.getDocName() + " 上传失败,code:" + vo.getErrorCode() + ",msg:"
                              + vo.getErrorMsg());
            AppUtils.toast(context, getResources().getString(
                    R.string.home_me_pic_send_lost));
        }
    }
    
    /**
     * Sizes the dialog window after show() to half the screen height and 70 percent of its width;
     * on a 1080 by 1920 display that is 756 wide and 960 high.
     */
    private void showQrCodeDialog() {
        QrCodeDialog dialog = new QrCodeDialog(getActivity(), 3);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager manager = getActivity().getWindowManager();
        Display display = manager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.height = (int)(display.getHeight() * 0.5); // 高度设置为屏幕的0.5
        params.width = (int)(display.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        dialogWindow.setAttributes(params);
        dialog.getWindow().setAttributes(params);
    }
}
