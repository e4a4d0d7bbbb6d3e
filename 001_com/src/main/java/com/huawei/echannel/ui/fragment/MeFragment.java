/*
 * Runs the "me" settings page: it shows the user's name and head portrait, four notification
 * switches, and entries that open other screens or dialogs. Switch state starts from
 * AppPreferences. It is replaced by the server's settings the first time the page becomes visible,
 * and each user toggle sends the whole switch set back through SystemService. Answers reach
 * processHandler, or a per-request error handler. The shared eventType field tells
 * onCheckedChanged whether a change came from the user, from the close-all cascade, or from code
 * restoring state, so only user changes are sent. A new portrait goes from camera or gallery
 * through a crop step, then is saved, compressed and uploaded.
 */
package com.huawei.echannel.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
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

@SuppressLint("NewApi")
public class MeFragment extends BasicFragment implements OnCheckedChangeListener, OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; each
     * marks one step of the portrait flow: camera capture, gallery pick, crop.
     */
    private static final int CAMERA_TAKE = 0;

    private static final int CAMERA_SELECT = 1;

    private static final int CAMERA_CROP = 2;

    /**
     * Camera output folder, the DCIM directory of external storage, built once when the class
     * loads; takePhoto and onActivityResult join it with localPhotoName so both point at the same
     * file.
     */
    private static final String PATH = Environment.getExternalStorageDirectory() + "/DCIM";

    /**
     * eventType value while the user changes a single switch; only in this state are single-switch
     * changes sent, and a successful answer caches all four switches.
     */
    private static final int EVENT_TYPE_BY_USER = 0;

    /**
     * Set while a close-all change is in progress; single switches ignore changes in this state,
     * so the unchecking done by handleOtherButton sends nothing, and a successful answer caches
     * only the close-all flag.
     */
    private static final int EVENT_TYPE_CLOSE_ALL = 1;

    /**
     * Set while code rather than the user moves switches (server data, reverts), so
     * onCheckedChanged sends nothing; it is also the starting value, so no change is sent before
     * the server settings arrive.
     */
    private static final int EVENT_TYPE_NETWORK = 2;

    private RelativeLayout switchApp;

    /**
     * isLoaded turns true once initData has run; isInit turns true once onViewCreated has found
     * the views.
     */
    private boolean isLoaded = false;

    private boolean isInit = false;

    private Bundle bundle;

    private TextView tvName;

    private ImageView ivHeadPortrait;

    private DisplayImageOptions options;

    private RelativeLayout rlLanguageSetting;

    private UISwitchButton btnCloseAll;

    private UISwitchButton btnNightModel;

    private UISwitchButton btnAutoCancel;

    private UISwitchButton btnOnlyFocus;

    private RelativeLayout rlMessageTypeSet;

    private RelativeLayout rlQRCode;

    private RelativeLayout rlFeedback;

    private RelativeLayout rlVersionUpdate;

    private RelativeLayout rlClearCache;

    private RelativeLayout btnExit;

    private IUserService userService;

    private ISystemService systemService;

    /**
     * Compressed portrait built by uploadHeadPortrait and later shown and saved by uploadSucceed
     * or the 10019 case; it is null until a first upload starts.
     */
    private Bitmap hpBitmap;

    /**
     * Name of the pending camera file; onSaveInstanceState keeps it across recreation so
     * onActivityResult can still find the photo.
     */
    private String localPhotoName = "";

    /**
     * Shared by onCheckedChanged, processHandler, updateSetting's error handler and
     * revertCloseAllOnFailure; each path that moves switches from code sets it first and returns
     * it to EVENT_TYPE_BY_USER afterwards.
     */
    private int eventType = EVENT_TYPE_NETWORK;

    /**
     * Language code stored by setLanguage; nothing in this class assigns it again, so a successful
     * language answer stores "zh".
     */
    private String languageSet = "zh";

    private Context context;

    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The fragment may be destroyed and rebuilt while the camera app is in front; the saved
        // file name comes back here so the CAMERA_TAKE result can rebuild the photo path.
        if (savedInstanceState != null) {
            localPhotoName = savedInstanceState.getString("local_photo_name");
        }
        bundle = savedInstanceState;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_me);
        return view;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("local_photo_name", localPhotoName);
    }

    @Override
    protected void initHeadView(HeadView headView) {
        headView.setTitleText(getResources().getString(R.string.text_me));
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        context = getActivity();
        // The host must be a MainActivity; the cast throws otherwise, and onActivityCreated uses
        // this field to register the fragment with it.
        activity = (MainActivity) getActivity();
        // Options must exist before setHeadPortrait, which skips display while options or the
        // image view is still null.
        options = initOption();

        initView(v);
        // Runs before setListeners, so restoring cached values fires no change events; eventType
        // is still EVENT_TYPE_NETWORK at this point as well.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setMeFragment(this);
    }

    /**
     * Shows the last cached server settings until the querySettingStatus answer replaces them.
     */
    private void readLocalSetting() {
        btnCloseAll.setChecked(AppPreferences.isGetCloseAllNotifySetting());
        btnNightModel.setChecked(AppPreferences.isGetNightModelSetting());
        btnAutoCancel.setChecked(AppPreferences.isGetAutoCancelSetting());
        btnOnlyFocus.setChecked(AppPreferences.isGetOnlyNotifyFocusSetting());

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Views exist only after onViewCreated sets isInit. initData, with its service creation
        // and settings query, runs once per fragment instance, on the first time the page becomes
        // visible; a page marked visible before its view exists gets it from onViewCreated.
        if (isInit && isVisibleToUser) {
            setHeadPortrait();
            if (!isLoaded) {
                initData();
                isLoaded = true;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Page statistics: onResume and onPause report only while the hint says visible, so a
            // page hidden in the pager is not counted when the activity resumes or pauses.
            StatService.onPageStart(getActivity(), "UserPage", true);
        } else {
            StatService.onPageEnd(getActivity(), "UserPage", true);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            StatService.onPageStart(getActivity(), "UserPage", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            StatService.onPageEnd(getActivity(), "UserPage", true);
        }
    }

    /**
     * userService is assigned only here, so a portrait upload needs the page to have been shown
     * once; the settings query answer arrives in processHandler as case 10017.
     */
    private void initData() {

        setHeadPortrait();

        userService = CommonUtil.createUserService(getActivity(), processHandler);
        systemService = new SystemService(getActivity(), processHandler);
        systemService.querySettingStatus();

    }

    public void setHeadPortrait() {
        AppUtils.clearImageCache();
        String headPortraitPath = AppUtils.getImageDisplayPath(context);
        // setUserVisibleHint can call this before onViewCreated has set these fields; the null
        // check skips display then. With caching off in options, each call reads the path anew, so
        // a portrait saved under the same path shows up.
        if (ivHeadPortrait != null && options != null) {
            ImageLoader.getInstance().displayImage(headPortraitPath, ivHeadPortrait, options);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler processHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run after this callback; every
            // service built here reports its answers to this handler.
            switch (msg.what) {
                // Settings arrive as a SettingInfo whose flags are "Y" or "N"; any other value,
                // null included, shows as off.
                case 10017:
                    if (msg.obj != null) {
                        LogTools.i("已获取到网络上的个人设置");
                        // Switching to EVENT_TYPE_NETWORK first keeps the setChecked calls below
                        // from going back to the server as user changes.
                        eventType = EVENT_TYPE_NETWORK;
                        SettingInfo setting = (SettingInfo) msg.obj;
                        if (setting != null) {
                            btnCloseAll.setChecked("Y".equals(setting.getClosesAllNotices()));
                            btnNightModel.setChecked("Y".equals(setting
                                    .getNightAainstHarassment()));
                            btnAutoCancel.setChecked("Y".equals(setting.getAutointerestatus()));
                            btnOnlyFocus.setChecked("Y".equals(setting.getNoticeOrder()));
                            // The cached values are what handleOtherButton(false) reads, so they
                            // must be saved before it runs.
                            saveSettingCache(setting);

                            // With close-all on, the other three switches are unchecked and
                            // disabled; with it off, they take the values just cached.
                            handleOtherButton("Y".equals(setting.getClosesAllNotices()));

                        }
                        eventType = EVENT_TYPE_BY_USER;
                    } else {
                        // While eventType still holds its starting EVENT_TYPE_NETWORK value, these
                        // resets are not sent; the cache is left unchanged.
                        btnCloseAll.setChecked(false);
                        btnNightModel.setChecked(false);
                        btnAutoCancel.setChecked(false);
                        btnOnlyFocus.setChecked(false);
                        eventType = EVENT_TYPE_BY_USER;
                        LogTools.e("未查询到网络上的个人设置数据");
                    }
                    break;
                // Result of updateSettingStatus as a Boolean. A false or null result shows a toast
                // and flips a close-all switch back, as the error handler in updateSetting does; a
                // single switch takes its stored value again.
                case 10016:
                    if (msg.obj != null) {
                        Boolean actionResult = (Boolean) msg.obj;
                        if (actionResult) {
                            // A single-switch change stores all four current values. A close-all
                            // change stores only that flag and leaves the other three cached
                            // values, so they come back when close-all is turned off.
                            if (eventType == EVENT_TYPE_BY_USER) {
                                saveSettingCache(getActionResult());
                            } else if (eventType == EVENT_TYPE_CLOSE_ALL) {
                                AppPreferences.saveCloseAllNotifySetting(getActionResult().getClosesAllNotices());
                            }
                            eventType = EVENT_TYPE_BY_USER;
                            break;
                        } else {
                            revertCloseAllOnFailure();
                            AppUtils.toast(context, R.string.home_me_setting_error);
                        }
                    } else {
                        revertCloseAllOnFailure();
                        AppUtils.toast(context, R.string.home_me_setting_error);
                    }

                    break;
                // Boolean answer for the portrait: true shows and saves the compressed hpBitmap;
                // false or null shows the upload-failed toast and keeps the old image.
                case 10019:
                    if (msg.obj != null) {
                        Boolean actionResult = (Boolean) msg.obj;
                        if (actionResult) {
                            ivHeadPortrait.setImageBitmap(hpBitmap);
                            AppUtils.saveHeadPortrait(hpBitmap, context);
                            break;
                        } else {
                            AppUtils.toast(context,
                                    getResources().getString(R.string.home_me_pic_send_lost));
                        }
                    } else {
                        AppUtils.toast(context,
                                getResources().getString(R.string.home_me_pic_send_lost));
                    }

                    break;
                // Boolean answer for the language: true applies it through setLanguage, false does
                // nothing visible, and only a null answer shows the failure toast.
                case 10027:
                    if (msg.obj != null) {
                        Boolean actionResult = (Boolean) msg.obj;
                        if (actionResult) {
                            setLanguage();
                        }

                    } else {
                        AppUtils.toast(context,
                                getResources().getString(R.string.home_me_set_lanuage_failure));
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    });

    /**
     * Builds a fresh SystemService for each change, replacing the field, so its error handler can
     * capture the toggled button. The request carries all four switches from getSettings, not only
     * the changed one.
     */
    private void updateSetting(final UISwitchButton button) {
        systemService = new SystemService(getActivity(), new MPHttpErrorHandler(getActivity()) {

            @Override
            protected void handleErrorMessage(Message msg) {
                if (button != null) {
                    // EVENT_TYPE_NETWORK lets the flip below pass through onCheckedChanged without
                    // being sent.
                    eventType = EVENT_TYPE_NETWORK;
                    button.setChecked(!button.isChecked());
                    // Only close-all has side effects, so its cached flag, the other switches and
                    // the push service are rolled back together with it.
                    if (button.getId() == R.id.btn_close_all_notify) {

                        AppPreferences.saveCloseAllNotifySetting(button.isChecked());
                        handleOtherButton(button.isChecked());
                        AppUtils.handlePushService(getActivity(), button.isChecked());
                    }
                    AppUtils.toast(getActivity(), R.string.home_me_setting_error);
                    eventType = EVENT_TYPE_BY_USER;
                }

            }
        }, processHandler);
        systemService.updateSettingStatus(getSettings());
    }

    /**
     * Encodes the checked switches as indices joined by commas: close-all 0, night 1, auto-cancel
     * 2, only-focus 3. For example, night and only-focus checked builds "1,3," and the trailing
     * comma is cut to give "1,3"; none checked gives an empty string.
     */
    private String getSettings() {
        StringBuffer sb = new StringBuffer();
        if (btnCloseAll.isChecked()) {
            sb.append("0").append(',');
        }
        if (btnNightModel.isChecked()) {
            sb.append("1").append(',');
        }
        if (btnAutoCancel.isChecked()) {
            sb.append("2").append(',');
        }
        if (btnOnlyFocus.isChecked()) {
            sb.append("3").append(',');
        }
        String settings = sb.toString();
        if (settings != null && settings.endsWith(",")) {
            settings = settings.substring(0, settings.length() - 1);
        }
        return settings;
    }

    /**
     * Stores the flags exactly as received; readLocalSetting and handleOtherButton read them back
     * from AppPreferences.
     */
    private void saveSettingCache(SettingInfo setting) {
        AppPreferences.saveCloseAllNotifySetting(setting.getClosesAllNotices());
        AppPreferences.saveNightModelSetting(setting.getNightAainstHarassment());
        AppPreferences.saveAutoCancelSetting(setting.getAutointerestatus());
        AppPreferences.saveOnlyNotifyFocusSetting(setting.getNoticeOrder());
    }

    /**
     * Snapshot of the switches as a SettingInfo with "Y" for checked and "N" otherwise, the same
     * form the server sends in case 10017.
     */
    private SettingInfo getActionResult() {
        SettingInfo setting = new SettingInfo();
        setting.setClosesAllNotices(btnCloseAll.isChecked() ? "Y" : "N");
        setting.setNightAainstHarassment(btnNightModel.isChecked() ? "Y" : "N");
        setting.setAutointerestatus(btnAutoCancel.isChecked() ? "Y" : "N");
        setting.setNoticeOrder(btnOnlyFocus.isChecked() ? "Y" : "N");
        return setting;
    }

    // 设置应用界面语言
    private void setLanguage() {
        // Stores the language, pushes the resources' current configuration back, notifies the
        // activity, then starts WelcomeActivity and finishes the host so the screens are built
        // again under the new setting.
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

    private void initView(View v) {
        // Uniportal 账号隐藏切换应用入口
        switchApp = (RelativeLayout) v.findViewById(R.id.rl_switch_app);
        if (AppUtils.isUniportalAccount()) {
            switchApp.setVisibility(View.GONE);
        } else {
            switchApp.setVisibility(View.VISIBLE);
        }
        switchApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), SwitchApp.class);
                intent.putExtra("fromWhich", "order");
                startActivity(intent);
            }

        });

        tvName = (TextView) v.findViewById(R.id.tv_me_name);
        // The name comes from the "user_info" cache entry; when nothing is cached, the name view
        // keeps its layout text.
        IndividualInfo individualInfo = (IndividualInfo) MPCache.readCache(
                "user_info", activity);
        if (individualInfo != null) {
            setIndividualInfo(individualInfo);
        }
        ivHeadPortrait = (ImageView) v.findViewById(R.id.img_me_head);
        rlLanguageSetting = (RelativeLayout) v.findViewById(R.id.rl_language_setting);

        btnCloseAll = (UISwitchButton) v.findViewById(R.id.btn_close_all_notify);
        btnNightModel = (UISwitchButton) v.findViewById(R.id.btn_night_model);
        btnAutoCancel = (UISwitchButton) v.findViewById(R.id.btn_auto_cacel);
        btnOnlyFocus = (UISwitchButton) v.findViewById(R.id.btn_only_notify_focus);

        // Every switch starts off, then readLocalSetting overrides it with cached values; no
        // listener is attached yet, so nothing fires.
        btnCloseAll.setChecked(false);
        btnNightModel.setChecked(false);
        btnAutoCancel.setChecked(false);
        btnOnlyFocus.setChecked(false);

        rlMessageTypeSet = (RelativeLayout) v.findViewById(R.id.rl_message_type_setting);
        rlQRCode = (RelativeLayout) v.findViewById(R.id.rl_qrcode);
        rlFeedback = (RelativeLayout) v.findViewById(R.id.rl_feedback);
        rlVersionUpdate = (RelativeLayout) v.findViewById(R.id.rl_update);
        rlClearCache = (RelativeLayout) v.findViewById(R.id.rl_clear_cache);
        btnExit = (RelativeLayout) v.findViewById(R.id.btn_exit);

        // First service bound to processHandler; initData and each updateSetting call replace it.
        systemService = new SystemService(context, processHandler);
        View autoCacel = v.findViewById(R.id.lay_auto_cacel);
        autoCacel.setVisibility(View.VISIBLE);
    }

    public void setListeners(View v) {
        // Must run after initView, since it uses the views found there; click and check events all
        // come back to this fragment, which tells sources apart by view id.
        ivHeadPortrait.setOnClickListener(this);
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

    public void setIndividualInfo(IndividualInfo individualInfo) {
        // tvName is null until initView runs, so an earlier call is ignored.
        if (individualInfo != null && tvName != null) {
            tvName.setText(individualInfo.getUserName());
        }
    }

    public void takePhoto() {
        // The camera writes the full-size photo to the file named below, not into the result
        // intent; the result returns as CAMERA_TAKE.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        DateFormat df = new DateFormat();
        // 设置照片名字为时间加后缀
        localPhotoName = df.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))
                + ".jpg";
        // Names have one-second resolution, so two photos taken within the same second share a
        // file.
        Uri imageUri = Uri.fromFile(new File(PATH, localPhotoName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_TAKE);
    }

    public void selectPhoto() {
        // The chosen image's content URI comes back as the result intent's data under
        // CAMERA_SELECT.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CAMERA_SELECT);
    }

    public void cropPhoto(Uri imageUri) {
        // Asks a crop activity for a square 150 by 150 picture; return-data makes the cropped
        // bitmap come back inside the result under "data", which the CAMERA_CROP case reads.
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 宽高的比例
        intent.putExtra("aspectY", 1); // 宽高的比例
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CAMERA_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity myActivity = getActivity();
        // Any result other than RESULT_OK is ignored, so cancelling any step ends the flow and
        // keeps the old portrait.
        if (resultCode == myActivity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_TAKE:
                    // 照相成功,先剪切
                    String filePath = PATH + "/" + localPhotoName;
                    Uri imageUri = Uri.fromFile((new File(filePath)));
                    cropPhoto(imageUri);
                    break;
                case CAMERA_SELECT:
                    // 从相册选中图片,先剪切
                    Uri imgUri = data.getData();
                    // 再进行剪切
                    cropPhoto(imgUri);
                    break;
                case CAMERA_CROP:
                    // 剪切完成,保存并上传头像
                    Bitmap bmap = data.getParcelableExtra("data");
                    // Saves the crop under the current account, then uploads from the download
                    // path that AppUtils supplies; uploadListener handles the outcome.
                    String currentAccount = AppUtils.getCurrentAccount();
                    AppUtils.saveHeadPortrait(bmap, currentAccount, context);
                    uploadHeadPortrait(AppUtils.getImageDownloadPath(context), uploadListener);
                    break;
            }
        }
    }

    /**
     * Callbacks from the document upload. On success, the returned document id goes through
     * userService.submitDocId, and hpBitmap, set before the upload started, is shown and saved.
     */
    private IUploadListener uploadListener = new IUploadListener() {

        @Override
        public void uploadSucceed(DocVO vo) {

            StatService.onEvent(getActivity(), "userImage", "userImage",true);
            ivHeadPortrait.setImageBitmap(hpBitmap);

            userService.submitDocId(vo.getDocId());
            AppUtils.saveHeadPortrait(hpBitmap, context);
            LogTools.i(vo.getDocName() + "上传完成" + "hw_doc_id:" + vo.getDocId());
        }

        @Override
        public void uploadProgress(DocVO vo) {
            LogTools.i("EDM上传头像" + "serverName:" + vo.getServerName());

        }

        @Override
        public void uploadFailure(DocVO vo) {
            LogTools.e(vo.getDocName() + " 上传失败" + ",code:" + vo.getErrorCode() + ",msg:"
                    + vo.getErrorMsg());
            AppUtils.toast(context,
                    getResources().getString(R.string.home_me_pic_send_lost));
        }
    };

    /**
     * 上传数据. 上传头像
     * 
     * @param filePath
     *            图片文件路径
     * @param uploadListener
     *            EDM上传回调
     */
    private void uploadHeadPortrait(String filePath, IUploadListener uploadListener) {
        String imageData = "";

        // hpBitmap is set before the request so the callbacks can show it; when isUniportalAccount
        // is true, the image string stays empty and only the file path reaches uploadPhoto.
        hpBitmap = ImageUtils.compressImageFromFile(filePath);
        if (!AppUtils.isUniportalAccount()) {
            imageData = bitmap2Base64(hpBitmap);
        }
        userService.uploadPhoto(imageData, filePath, uploadListener);
    }

    /**
     * Re-encodes as JPEG at quality 40 and returns Base64 text; the DEFAULT flag breaks the output
     * into lines of at most 76 characters.
     */
    private String bitmap2Base64(Bitmap bitmap) {
        // 要返回的字符串
        String reStr = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 将bitmap压缩成jpg图片，放入字节数组流中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        // 将图片的字节流数据编码成base64字符输出
        reStr = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        return reStr;
    }

    public void showActionMenuDialog() {
        ActionMenuDialog appDialog = new ActionMenuDialog(getActivity());
        // action1 takes a photo and action2 picks from the gallery; each starts its activity and
        // then dismisses the dialog.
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        {
            boolean isConnectivityAvailable = NetworkUtils
                    .isConnectivityAvailable(getActivity());
            UISwitchButton button = (UISwitchButton) buttonView;
            // With no network a user toggle is undone on screen at once and nothing is sent, so the
            // switch keeps matching the last known server state.
            if (!isConnectivityAvailable && eventType != EVENT_TYPE_NETWORK) {
                button.setChecked(isChecked ? false : true);
                AppUtils.toast(getActivity(), R.string.no_network_txt);
            } else {
                switch (buttonView.getId()) {
                    // 全部关闭
                    case R.id.btn_close_all_notify:
                        // EVENT_TYPE_NETWORK here means code set close-all, so nothing happens. A
                        // user change, or another change during an earlier close-all, moves to
                        // EVENT_TYPE_CLOSE_ALL before handleOtherButton, so the cascade on the
                        // other switches is not sent separately.
                        switch (eventType) {
                            case EVENT_TYPE_NETWORK:
                                break;
                            case EVENT_TYPE_BY_USER:
                            case EVENT_TYPE_CLOSE_ALL:
                                eventType = EVENT_TYPE_CLOSE_ALL;
                                StatService.onEvent(getActivity(), "closeAllNotice", "closeAllNotice",true);
                                // The other switches and the push service change before the
                                // request is sent; on failure, revertCloseAllOnFailure or the
                                // error handler in updateSetting undoes both together with the
                                // switch.
                                handleOtherButton(isChecked);
                                AppUtils.handlePushService(getActivity(), isChecked);
                                updateSetting(button);
                                break;
                        }
                        break;
                    // 静音免打扰
                    case R.id.btn_night_model:
                        // Single switches act only in EVENT_TYPE_BY_USER; under
                        // EVENT_TYPE_CLOSE_ALL no case matches, so changes made by the close-all
                        // cascade send nothing.
                        switch (eventType) {
                            case EVENT_TYPE_NETWORK:
                                break;
                            case EVENT_TYPE_BY_USER:
                                            StatService.onEvent(getActivity(), "eveningHarassment", "eveningHarassment",true);
                                updateSetting(button);
                                break;
                        }
                        break;
                    // 自动取消关注
                    case R.id.btn_auto_cacel:
                        switch (eventType) {
                            case EVENT_TYPE_NETWORK:
                                break;
                            case EVENT_TYPE_BY_USER:
                                StatService.onEvent(getActivity(), "auto_un-follow_finished","un-follow", true);
                                updateSetting(button);
                                break;
                        }
                        break;
                    // 仅接受我关注的人信息
                    case R.id.btn_only_notify_focus:
                        switch (eventType) {
                            case EVENT_TYPE_NETWORK:
                                break;
                            case EVENT_TYPE_BY_USER:
                                StatService.onEvent(getActivity(), "noticeFollowing", "noticeFollowing",true);
                                updateSetting(button);
                                break;
                        }
                        break;

                    default:
                        break;
                }
            }
        }

    }

    /**
     * @param isChecked
     *            是否处于开启状态
     */
    private void handleOtherButton(boolean isChecked) {

        // Turning close-all on clears and locks the other three; turning it off unlocks them and
        // restores their cached values, so a night mode cached as "Y" comes back checked. Because
        // this calls setChecked, callers set eventType first to decide whether those changes are
        // sent.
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
        // Runs on a false or null update answer. For close-all, it flips the switch back under
        // EVENT_TYPE_NETWORK and reruns the cascade and the push service with the restored value.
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
        eventType = EVENT_TYPE_BY_USER;
    }

    /**
     * 是否可以操作其他开关
     * 
     * @param isChecked
     */
    private void enableOtherButton(boolean isChecked) {
        // The three dependent switches stay disabled for as long as close-all is on.
        btnAutoCancel.setEnabled(!isChecked);

        btnNightModel.setEnabled(!isChecked);
        btnOnlyFocus.setEnabled(!isChecked);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; the four switches are not handled here, since they report
        // through onCheckedChanged.
        switch (v.getId()) {
            case R.id.img_me_head:
                showActionMenuDialog();
                break;
            case R.id.rl_language_setting:
                Intent intent = new Intent(getActivity(), SetLanguagActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_message_type_setting:
                CommonUtil.startSettingActivity(getActivity());
                break;
            case R.id.rl_qrcode:
                showQrCodeDialog();
                break;
            case R.id.rl_feedback:
                Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.rl_clear_cache:
                AppUtils.clearCache(getActivity());
                break;
            case R.id.rl_update:
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.btn_exit:
            	StatService.onEvent(getActivity(), "logout","logout", true);
                AppUtils.exit(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 设置默认头像
     * 
     * @return
     */
    private DisplayImageOptions initOption() {
        // The default icon shows when the path is empty or loading fails; memory and disk caching
        // are off, and RGB_565 uses 2 bytes per pixel.
        return new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.chat_default_icon1)
                .showImageOnFail(R.drawable.chat_default_icon1).cacheInMemory(false)
                .cacheOnDisc(false).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    private void showQrCodeDialog() {
        QrCodeDialog dialog = new QrCodeDialog(getActivity(),
                3);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Sizes the window after show() to half the screen height and 70% of its width; a 1080 by
        // 1920 screen gives 756 by 960, with the int casts dropping any fraction.
        params.height = (int) (display.getHeight() * 0.5); // 高度设置为屏幕的0.5
        params.width = (int) (display.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        dialogWindow.setAttributes(params);
        dialog.getWindow().setAttributes(params); // 设置生效

    }

}
