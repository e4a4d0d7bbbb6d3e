/*
 * Runs the settings page: it shows the user's name and head portrait, four notification switches,
 * and rows that open other screens or dialogs. The switches first take their saved local states,
 * then the server's states when the lazily loaded tab calls loadData. Each user toggle posts all
 * four states back to the server, and the eventType field tells onCheckedChanged whether a change
 * came from the user or from code, so changes made by code send no request. A new portrait goes
 * from camera or gallery to a crop, then to an upload on a worker thread. Each reply reaches the
 * UI through processHandler.
 */
package com.huawei.echannel.order.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.order.MainActivity;
import com.huawei.echannel.order.R;
import com.huawei.echannel.order.RequestParams;
import com.huawei.echannel.order.modle.SettingInfo;
import com.huawei.echannel.order.ui.widget.PromtDialog;
import com.huawei.echannel.order.ui.widget.UISwitchButton;
import com.huawei.echannel.order.util.AppUtils;
import com.huawei.echannel.order.util.ImageUtils;
import com.huawei.echannel.order.util.OrderPreferences;
import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.NetworkUtils;
import com.huawei.echannel.utils.PermisionUtils;
import com.huawei.echannel.utils.ProcessCallback;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.EpUserInfo;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.login.UserHelper;
import com.huawei.echannel.utils.midl.EDMBundle;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.echannel.utils.widget.HeaderView;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces itself, so one onClick and one onCheckedChanged serve every
 * row and switch, and the id of the view picks the branch.
 */
public class MeFragment extends BasicFragment implements CompoundButton.OnCheckedChangeListener,View.OnClickListener{

    /**
     * Request codes for startActivityForResult, which onActivityResult routes on: capture and pick
     * both lead to a crop, and the crop result is uploaded.
     */
    private static final int CAMERA_TAKE = 0;
    private static final int CAMERA_SELECT = 1;
    private static final int CAMERA_CROP = 2;

    /**
     * Set in onViewCreated; querySettingStatus posts its reply through this activity's
     * runOnUiThread only while the activity is not finishing.
     */
    private MainActivity activity1;

    private RelativeLayout switchApp;
    private RelativeLayout rlFeedback;
    private RelativeLayout rlLanguageSetting;
    private RelativeLayout rlMessageTypeSet;
    private RelativeLayout rlQRCode;
    private RelativeLayout rlVersionUpdate;
    private RelativeLayout rlClearCache;
    private Button btnExit;
    private TextView tvName_ord;
    private ImageView ivHeadPortrait11;

    private LinearLayout headLayout;
    private UISwitchButton btnCloseAll_ord;
    private UISwitchButton btnNightModel_ord;
    private UISwitchButton btnAutoCancel_ord;
    private UISwitchButton btnOnlyFocus_ord;
    /**
     * Compressed portrait written by the upload worker thread and shown by the handler once the
     * upload reports success.
     */
    private Bitmap hpBitmap;
    /**
     * Login name read once in onViewCreated; it keys the local portrait file and is appended to
     * the HTTP upload URL.
     */
    private String account;
    private DisplayImageOptions options1;

    /**
     * eventType marks where the next switch change comes from. BY_USER sends a request. CLOSE_ALL
     * means a close-all request is in flight while code sets the three dependent switches. NETWORK
     * means code is applying stored or server values and nothing is sent. It starts as NETWORK, so
     * toggles send nothing until the first settings query ends.
     */
    private static final int EVENT_TYPE_BY_USER = 0;
    private static final int EVENT_TYPE_CLOSE_ALL = 1;
    private static final int EVENT_TYPE_NETWORK = 2;
    private int eventType = EVENT_TYPE_NETWORK;
    /**
     * Camera output folder, computed once when the class loads; takePhotoAction and
     * onActivityResult both join it with localPhotoName, so the two paths agree.
     */
    private static final String PATH = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Holds the capture file name between takePhotoAction and the CAMERA_TAKE result, because the
     * photo is found by this name rather than in the returned Intent.
     */
    private String localPhotoName = "";

    /**
     * Callback for the addPicInfo request that uploadDocId sends after a portrait upload through
     * the EDM bundle.
     */
    private NetworkCallBack callBack = new NetworkCallBack() {
        @Override
        public void onDualSuccess(final String result) {
            // The reply can arrive after the fragment is detached, and then there is no activity
            // whose UI thread could take the work.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    try {
                        // Status "0" is success and needs no feedback. Any other status posts a
                        // bare Message whose what is 0, which the handler turns into the
                        // upload-failure toast. A reply that is not JSON is only logged.
                        String status = new JSONObject(result).optString("status", "");
                        if ("0".equals(status)) {
                            return;
                        }
                        processHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        LogUtils.logTest(MainActivity.class.getSimpleName(), e.toString());
                    }
                }
            });

        }

        @Override
        public void onDualFail(String msg) {
            // Only the no-network failure is shown to the user; other failure messages pass
            // without feedback.
            if ("NetworkUnAvailable".equals(msg)) {
                LogUtils.toast(getActivity(), R.string.no_network_txt);
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the fragment; worker threads and network
     * callbacks send results here. Codes: 10016 is the settings update reply, 10017 the settings
     * query reply, 10019 the HTTP portrait upload, 100191 the EDM bundle upload, and 0 a failed
     * addPicInfo call.
     */
    private Handler processHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10016:
                    updateUserSet(msg);
                    break;
                case 10017:
                    handleUserSet(msg);
                    break;
                case 10019:
                    uploadUserHead(msg);
                    break;
                case 100191:
                    uploadPhotoImage(msg);
                    break;
                case 0:
                    LogUtils.toast(getActivity(),R.string.home_me_pic_send_lost);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which is empty in
            // the base Handler class.
            return false;
        }

        // msg.obj is a Boolean success flag; null or false shows the failure toast and leaves the
        // old portrait on screen.
        private void uploadUserHead(Message msg) {
            if (msg.obj != null) {
                Boolean actionResult = (Boolean)msg.obj;
                if (actionResult) {
                    ivHeadPortrait11.setImageBitmap(hpBitmap);
                } else {
                    LogUtils.toast(getActivity(),R.string.home_me_pic_send_lost);
                }
            } else {
                LogUtils.toast(getActivity(),R.string.home_me_pic_send_lost);
            }
        }

        // msg.obj is the document id from the EDM upload, and a null id is the failure case (flag
        // 2 or a thrown exception in startedmupload).
        private void uploadPhotoImage(Message msg) {
            if (msg.obj != null) {
                StatService.onEvent(getActivity(), "userImage", "userImage", true);
                ivHeadPortrait11.setImageBitmap(hpBitmap);
                // The id is then registered with the server through addPicInfo, and the bitmap is
                // saved under the account so that setHeadPortrait can load it later.
                uploadDocId((String)msg.obj);
                LogUtils.logTest("MeFragment", "头像上传成功");
                AppPackUtils.saveHeadPortrait(hpBitmap, account);
            } else {
                LogUtils.toast(getActivity(),R.string.home_me_pic_send_lost);
            }
        }

        // On success the switch states are cached only after a single-switch toggle (BY_USER).
        // After a close-all toggle the other three are unchecked on screen, and skipping the save
        // keeps their earlier cached values for handleOtherButton to restore. Every branch leaves
        // eventType at BY_USER.
        private void updateUserSet(Message msg) {
            if (msg.obj != null) {
                Boolean actionResult = (Boolean)msg.obj;
                if (actionResult) {
                    if (eventType == EVENT_TYPE_BY_USER) {
                        saveSettingCache(getActionResult());
                    }
                    eventType = EVENT_TYPE_BY_USER;
                    LogUtils.toast(getActivity(),R.string.home_me_setting_succeed);
                } else {
                    eventType = EVENT_TYPE_BY_USER;
                    LogUtils.toast(getActivity(),R.string.home_me_setting_error);
                }
            } else {
                eventType = EVENT_TYPE_BY_USER;
                LogUtils.toast(getActivity(),R.string.home_me_setting_error);
            }
        }

        // Applies the queried settings with eventType at NETWORK, so none of the setChecked calls
        // below sends an update. A null obj, from an error status or an empty result, turns all
        // four switches off.
        private void handleUserSet(Message msg) {
            if (msg.obj != null) {
                eventType = EVENT_TYPE_NETWORK;
                SettingInfo setting = (SettingInfo)msg.obj;
                // The cache is written before handleOtherButton, so when close-all is off the
                // three switches are restored from the values just received.
                if (setting != null) {
                    btnCloseAll_ord.setChecked("Y".equals(setting.getClosesAllNotices()));
                    btnNightModel_ord.setChecked("Y".equals(setting.getNightAainstHarassment()));
                    btnAutoCancel_ord.setChecked("Y".equals(setting.getAutointerestatus()));
                    btnOnlyFocus_ord.setChecked("Y".equals(setting.getNoticeOrder()));

                    saveSettingCache(setting);
                    handleOtherButton("Y".equals(setting.getClosesAllNotices()));
                }
                eventType = EVENT_TYPE_BY_USER;
            } else {
                eventType = EVENT_TYPE_NETWORK;
                btnOnlyFocus_ord.setChecked(false);
                btnCloseAll_ord.setChecked(false);
                btnNightModel_ord.setChecked(false);
                btnAutoCancel_ord.setChecked(false);
                eventType = EVENT_TYPE_BY_USER;

            }
        }
    });

    /**
     * Builds the page body under the header; onViewCreated later looks the same views up again
     * through initView. The switch-app row is hidden for uniportal accounts, and loadData repeats
     * that check.
     */
    @Override
    protected View createContentViewWithHeader(HeaderView headView) {

        headView.setTitleTxt(R.string.home_me_settings);
        headView.hiddenLeftBtn();

        View inflate = View.inflate(getActivity(), R.layout.fragment_me,null);
        switchApp = (RelativeLayout)inflate.findViewById(R.id.rl_switch_app);
        rlLanguageSetting = (RelativeLayout)inflate.findViewById(R.id.rl_language_setting);
        rlFeedback =(RelativeLayout)inflate.findViewById(R.id.rl_feedback);
        tvName_ord = (TextView)inflate.findViewById(R.id.tv_me_name);
        ivHeadPortrait11 = (ImageView)inflate.findViewById(R.id.img_me_head);
        headLayout = (LinearLayout) inflate.findViewById(R.id.view_add_records_add_invoice);

        btnCloseAll_ord = (UISwitchButton)inflate.findViewById(R.id.btn_close_all_notify);
        btnNightModel_ord = (UISwitchButton)inflate.findViewById(R.id.btn_night_model);
        btnAutoCancel_ord = (UISwitchButton)inflate.findViewById(R.id.btn_auto_cacel);
        btnOnlyFocus_ord = (UISwitchButton)inflate.findViewById(R.id.btn_only_notify_focus);

        rlMessageTypeSet = (RelativeLayout)inflate.findViewById(R.id.rl_message_type_setting);
        rlQRCode = (RelativeLayout)inflate.findViewById(R.id.rl_qrcode);
        rlVersionUpdate = (RelativeLayout)inflate.findViewById(R.id.rl_update);
        rlClearCache = (RelativeLayout)inflate.findViewById(R.id.rl_clear_cache);
        btnExit = (Button)inflate.findViewById(R.id.btn_exit);
        if (AppPreferences.isUniportalAccount()) {
            switchApp.setVisibility(View.GONE);
        } else {
            switchApp.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        activity1 = (MainActivity)getActivity();
        options1 = initOption();
        // Read once here and kept in account for the portrait file key and the upload URL.
        account = ConfigUtils.getCommentValue("login_name", "");
        initView(v);
        setListner();
        // Runs after the listeners are set, with eventType held at EVENT_TYPE_NETWORK, so
        // applying the cached values sends no request.
        int previousEventType = eventType;
        eventType = EVENT_TYPE_NETWORK;
        readLocalSetting();
        eventType = previousEventType;
        setListeners(v);

    }

    private void setListeners(View v) {
        setListner();
    }

    /**
     * Applies the last saved switch states; the caller holds eventType at NETWORK so these calls
     * send no request.
     */
    private void readLocalSetting() {
        btnCloseAll_ord.setChecked(OrderPreferences.isGetCloseAllNotifySetting());
        btnNightModel_ord.setChecked(OrderPreferences.isGetNightModelSetting());
        btnAutoCancel_ord.setChecked(OrderPreferences.isGetAutoCancelSetting());
        btnOnlyFocus_ord.setChecked(OrderPreferences.isGetOnlyNotifyFocusSetting());
    }


    /**
     * Sends the uploaded document id as the only body item of an addPicInfo request, and callBack
     * handles the reply.
     */
    private void uploadDocId(String docId) {
        Map<String, String> headParams =
                RequestParams.getDefaultHeadParams("addPicInfo", IntererLanguageUtil.getCurrentDisplayLang());
        List<String> bodyParams = new ArrayList<>();
        //头像
        bodyParams.add(docId);
        Map<String, Object> params = RequestParams.getRequestParams(headParams, bodyParams);
        NetworkReqeustHelper.onMethodPostRequest(getActivity(), params, "services/contract/businessVisibleServer",
                0, callBack);
    }

    /**
     * Page timing is recorded only while the tab is visible; setUserVisibleHint covers switches
     * between tabs while the fragment stays resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()){
            StatService.onPageStart(getActivity(), "UserPage", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()){
            StatService.onPageEnd(getActivity(), "UserPage", true);
        }
    }

    /**
     * Rebinds the views from the created view. The switches are cleared here before setListner
     * attaches any listener, so these setChecked calls reach no handler.
     */
    private void initView(View v) {
        switchApp = (RelativeLayout)v.findViewById(R.id.rl_switch_app);
        tvName_ord = (TextView)v.findViewById(R.id.tv_me_name);
        ivHeadPortrait11 = (ImageView)v.findViewById(R.id.img_me_head);
        headLayout = (LinearLayout) v.findViewById(R.id.view_add_records_add_invoice);
        rlLanguageSetting=(RelativeLayout)v.findViewById(R.id.rl_language_setting);
        btnCloseAll_ord = (UISwitchButton)v.findViewById(R.id.btn_close_all_notify);
        btnNightModel_ord = (UISwitchButton)v.findViewById(R.id.btn_night_model);
        btnAutoCancel_ord = (UISwitchButton)v.findViewById(R.id.btn_auto_cacel);
        btnOnlyFocus_ord = (UISwitchButton)v.findViewById(R.id.btn_only_notify_focus);
        btnCloseAll_ord.setChecked(false);
        btnNightModel_ord.setChecked(false);
        btnAutoCancel_ord.setChecked(false);
        btnOnlyFocus_ord.setChecked(false);
        rlMessageTypeSet = (RelativeLayout)v.findViewById(R.id.rl_message_type_setting);
        rlQRCode = (RelativeLayout)v.findViewById(R.id.rl_qrcode);
        rlFeedback =(RelativeLayout)v.findViewById(R.id.rl_feedback);
        rlVersionUpdate = (RelativeLayout)v.findViewById(R.id.rl_update);
        rlClearCache = (RelativeLayout)v.findViewById(R.id.rl_clear_cache);
        btnExit = (Button)v.findViewById(R.id.btn_exit);
        v.findViewById(R.id.lay_auto_cacel).setVisibility(View.VISIBLE);
    }
    //头像初始化
    public void setHeadPortrait() {
        // Does nothing until onViewCreated has bound the image view and built options1. The image
        // cache is cleared first so a newly saved portrait at the account's display path replaces
        // the old one; a missing or unreadable file shows the default icon.
        if (ivHeadPortrait11 != null && options1 != null){
            AppUtils.clearImageCache();
            String accountName = ConfigUtils.getCommentValue("login_name", "");
            String headPortraitPath = AppPackUtils.getImageDisplayPath(accountName);
            ImageLoader.getInstance().displayImage(headPortraitPath,ivHeadPortrait11,options1);
        }
    }

    /**
     * Attaches this fragment as the click and checked-change listener; it must run after the views
     * are bound, or these calls fail on null fields.
     */
    private void setListner() {

        headLayout.setOnClickListener(this);
        switchApp.setOnClickListener(this);
        rlLanguageSetting.setOnClickListener(this);
        rlMessageTypeSet.setOnClickListener(this);
        rlQRCode.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlVersionUpdate.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        btnExit.setOnClickListener(this);

        btnCloseAll_ord.setOnCheckedChangeListener(this);
        btnNightModel_ord.setOnCheckedChangeListener(this);
        btnAutoCancel_ord.setOnCheckedChangeListener(this);
        btnOnlyFocus_ord.setOnCheckedChangeListener(this);

    }

    /**
     * Pairs page start and end events with tab visibility; onResume and onPause send the same
     * events only while the tab is visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            StatService.onPageStart(getActivity(), "UserPage", true);
        }else{
            StatService.onPageEnd(getActivity(), "UserPage", true);
        }
    }

    /**
     * 支持懒加载
     */
    @Override
    public boolean isLazyLoadData() {
        return true;
    }

    /**
     * Called through BasicFragment's lazy loading. It fills the name from the stored user info
     * JSON, then asks the server for the switch states.
     */
    @Override
    public void loadData() {
        String result = AppPreferences.getEpUserInfoStr();
        if (!EtextUtils.isEmpty(result)) {
            EpUserInfo individualInfo = JsonUtils.parseJson2Object(result, EpUserInfo.class);
            if (individualInfo != null && tvName_ord != null) {
                tvName_ord.setText(individualInfo.getUserName());
            }
        }
        switchApp.setVisibility(AppPreferences.isUniportalAccount() ? View.GONE : View.VISIBLE);
        // On each of its handled paths the reply ends with eventType at BY_USER, which is what
        // lets later user toggles send updates.
        querySettingStatus();
    }

    /**
     * Snapshot of the four switches as Y/N flags in SettingInfo form, used to cache the states
     * after a successful update.
     */
    private SettingInfo getActionResult() {
        SettingInfo setting = new SettingInfo();
        setting.setClosesAllNotices(btnCloseAll_ord.isChecked() ? "Y" : "N");
        setting.setNoticeOrder(btnOnlyFocus_ord.isChecked() ? "Y" : "N");
        setting.setNightAainstHarassment(btnNightModel_ord.isChecked() ? "Y" : "N");
        setting.setAutointerestatus(btnAutoCancel_ord.isChecked() ? "Y" : "N");
        return setting;
    }

    /**
     * Writes all four flags to preferences; readLocalSetting and handleOtherButton read them back.
     */
    private void saveSettingCache(SettingInfo setting) {
        OrderPreferences.saveAutoCancelSetting(setting.getAutointerestatus());
        OrderPreferences.saveOnlyNotifyFocusSetting(setting.getNoticeOrder());
        OrderPreferences.saveCloseAllNotifySetting(setting.getClosesAllNotices());
        OrderPreferences.saveNightModelSetting(setting.getNightAainstHarassment());
    }

    /**
     * Queries the server for the saved switch states. If the status is "0" and the resultMsg list
     * is not empty, its first item goes as msg.obj with what 10017. An error status or an empty
     * result sends a null obj, which handleUserSet treats as all switches off.
     */
    private void querySettingStatus() {
        NetworkStringRequest request =
                new NetworkStringRequest(getActivity().getApplicationContext(), new NetworkCallBack() {
                    @Override
                    public void onDualFail(String msg) {
                        if ("NetworkUnAvailable".equals(msg)) {
                            LogUtils.toast(getActivity(), R.string.no_network_txt);
                        }
                        // The switches keep the cached values, and user toggles are re-enabled.
                        eventType = EVENT_TYPE_BY_USER;
                    }

                    @Override
                    public void onDualSuccess(final String result) {
                        // Skipped when the activity is gone or finishing, in which case eventType
                        // stays as it was.
                        if (activity1 != null && !activity1.isFinishing()) {
                            activity1.runOnUiThread(new Runnable() {
                                @Override public void run() {
                                    Message msg = new Message();
                                    msg.what = 10017;
                                    // A parse failure here sends no message, leaving the switches
                                    // as they were; only user toggles are re-enabled.
                                    try {
                                        JSONObject json = new JSONObject(result);
                                        String fanhuizhuangtai = json.optString("status", "");
                                        if ("0".equals(fanhuizhuangtai)) {
                                            // The result field holds the JSON text of an inner
                                            // object whose resultMsg field in turn holds the
                                            // settings list as JSON text.
                                            String result = json.optString("result", "");
                                            if (TextUtils.isEmpty(result)) {
                                                processHandler.sendMessage(msg);
                                                return;
                                            }
                                            result = new JSONObject(result).optString("resultMsg", "");
                                            if (!TextUtils.isEmpty(result)) {
                                                List<SettingInfo> resultList = JsonUtils.parseJson2List(result, SettingInfo.class);//数据集合
                                                if (!Collections.EMPTY_LIST.equals(resultList)) {
                                                    SettingInfo settingInfo = resultList.get(0);
                                                    msg.obj = settingInfo;
                                                }
                                            }
                                            processHandler.sendMessage(msg);
                                        } else {
                                            processHandler.sendMessage(msg);
                                        }
                                    } catch (Exception e) {
                                        eventType = EVENT_TYPE_BY_USER;
                                    }
                                }
                            });
                        }
                    }
                }) {
                    // Both settings requests go to the same service path; the action name in the
                    // head params picks the operation.
                    @Override
                    protected String getHttpGetMethod() {
                        return "services/contract/businessVisibleServer";
                    }

                    @Override
                    protected Map<String, Object> getBodyRequestParams() {
                        Map<String, String> mheadParams = RequestParams
                                .getDefaultHeadParams("queryAutoInterestStatus",
                                        IntererLanguageUtil.getCurrentDisplayLang());
                        Map<String, String> bodyParams = RequestParams.getDefaultBodyParams();
                        Map<String, Object> params = RequestParams.getRequestParams(mheadParams, bodyParams);
                        return params;
                    }
                };
        request.initHttpMode(547);
        request.requestData();
    }


    /**
     * Without camera permission only a warning toast is shown. Otherwise the capture is written
     * under PATH, named from the current time in the pattern yyyyMMdd_HHmmss plus ".jpg".
     */
    public void takePhotoAction() {
        if (!PermisionUtils.isCameraGranted()) {
            LogUtils.toast(getActivity(), R.string.permisstion_warn_camera);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            DateFormat dateFormat = new DateFormat();
            localPhotoName = dateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            Uri imageUri = Uri.fromFile(new File(PATH, localPhotoName));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, CAMERA_TAKE);
        }

    }

    /**
     * Opens the gallery picker; the chosen image URI comes back in data.getData() under
     * CAMERA_SELECT.
     */
    public void selectPhotoAction() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CAMERA_SELECT);
    }


    /**
     * Asks a crop activity for a 150 by 150 square with aspect 1:1; with return-data set, the
     * cropped bitmap comes back in the result extra "data" rather than as a file.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CAMERA_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri imgUri;
        // Any result code other than -1, which is Activity.RESULT_OK, is ignored, as when the
        // camera, picker or crop is cancelled.
        if (resultCode != (-1)) {
            return;
        }

        switch (requestCode) {
            case CAMERA_TAKE:
                // The camera was given this file as EXTRA_OUTPUT, so the path is rebuilt from
                // localPhotoName instead of being read from data.
                String filePath = PATH + "/" + localPhotoName;
                Uri imageUri = Uri.fromFile(new File(filePath));
                cropPhoto(imageUri);
                break;
            case CAMERA_SELECT:
                imgUri = data.getData();
                cropPhoto(imgUri);

                break;
            case CAMERA_CROP:
                // The crop is stored first under the account. Its download path is then uploaded
                // on a new thread because startedmupload makes a blocking HTTP call.
                Bitmap bmap = (Bitmap) data.getParcelableExtra("data");
                AppPackUtils.saveHeadPortrait(bmap, account);
                final String path = AppPackUtils.getImageDownloadPath(account);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startedmupload(path);
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on a worker thread. Uniportal accounts upload through the EDM bundle and report with
     * what 100191; other accounts post the file over HTTP and report with what 10019. Either way
     * the outcome reaches the UI through processHandler.
     */
    private void startedmupload(String filePath) {
        final Message message = new Message();
        // Compressed before the upload so the handler can show the bitmap as soon as success is
        // reported.
        hpBitmap = ImageUtils.compressImageFromFile(filePath);
        if (!AppPreferences.isUniportalAccount()) {
            List<String> filepaths = new ArrayList<>();
            filepaths.add(filePath);
            try {
                String result = invokeServerPostPhoto(account, filepaths);
                message.what = 10019;
                // The value from getJsonPhoto becomes obj; uploadUserHead reads it as a Boolean
                // and shows the failure toast when it is null or false.
                message.obj = AppUtils.getJsonPhoto(result);
                processHandler.sendMessage(message);
            } catch (Exception e) {
                message.what = 10019;
                message.obj = false;
                processHandler.sendMessage(message);
            }
        } else {
            HashMap<String, String> mapEdm = new HashMap<>();
            mapEdm.put("filePath", filePath);
            mapEdm.put("tokenUrl", AppPackUtils.getEDMPodTokenUrl());
            mapEdm.put("docType", "hw_delivery_ca");

            try {
                EDMBundle.Proxy.asInterface().upload(getActivity(), mapEdm, new IMBusAccessCallback.Stub() {
                    @Override
                    public void onResult(CallbackResults cbResult) throws RemoteException {
                        // Only the first callback result is read; it carries code, message and a
                        // result map whose flag decides the outcome.
                        HashMap map = (HashMap) cbResult.getResults()[0];
                        if (map != null) {
                            String code = (String) map.get("code");
                            String resultMessage = (String) map.get("message");
                            HashMap param = (HashMap) map.get("result");
                            int flag = (int) param.get("flag");
                            message.what = 100191;
                            // Flag 0 posts the docId; flag 2 posts a null obj, which shows the
                            // failure toast; any other flag posts nothing.
                            if (flag == 0) {
                                String id = (String) param.get("docId");
                                message.obj = id;
                                processHandler.sendMessage(message);
                            } else if (2 == flag) {
                                processHandler.sendMessage(message);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // A failed bundle call posts 100191 with a null obj, which the handler treats as a
                // failed upload.
                message.what = 100191;
                processHandler.sendMessage(message);
            }
        }
    }

    /**
     * Blocking multipart POST to the upload URL with the account name appended, one picFile part
     * per path. A status other than 200 closes the response and throws; otherwise the body text is
     * returned, so it must not run on the main thread.
     */
    public String invokeServerPostPhoto(String account, List<String> paths) throws Exception {
        String url = AppUtils.getPicUploadUrl() + account;
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);

            File file = new File(path);
            postFormBuilder.addFile("picFile", file.getName(), file);
        }
        Response execute =
                postFormBuilder.addHeader("Content-Type", "multipart/form-data").url(url).build().execute();
        if (200 != execute.code()) {
            execute.close();
            throw new Exception("http exception code:" + execute.code());
        }
        return execute.body().string();
    }

    /**
     * Maps the text after the last dot, lowercased, to an image MIME type. "a.JPG" gives "jpg" and
     * so "image/jpeg"; "a.webp" gives null. With no dot, lastIndexOf is -1, so the whole name is
     * tested and "png" gives "image/png".
     */
    public static String getMimeTypeByFileName(String fileName) {
        int lastIndexOf = fileName.lastIndexOf(".");
        String fileType = fileName.substring(lastIndexOf + 1, fileName.length()).toLowerCase();
        if (fileType.equals("jpg") || fileType.equals("jpeg")) {
            return "image/jpeg";
        } else if (fileType.equals("png")) {
            return "image/png";
        } else if (fileType.equals("gif")) {
            return "image/gif";
        } else {
            return null;
        }
    }

    /**
     * Offers take-photo (action1) or pick-from-gallery (action2); each dismisses the dialog after
     * starting its activity, and cancel only dismisses.
     */
    public void showActionMenuDialog() {
        ActionMenuDialog mDialog = new ActionMenuDialog(getActivity());
        mDialog.setActionItemOnClickListener(new ActionMenuDialog.ActionItemOnClickListener() {
            @Override
            public void action2(Dialog diaLog) {
                selectPhotoAction();
                diaLog.dismiss();
            }

            @Override
            public void action1(Dialog diaLog) {
                takePhotoAction();
                diaLog.dismiss();
            }

            @Override
            public void cancle(Dialog mDiaLog) {
                mDiaLog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Turning close-all on disables the other three switches, and turning it off enables them
     * again.
     */
    private void enableOtherButton(boolean isChecked) {
        btnAutoCancel_ord.setEnabled(!isChecked);
        btnNightModel_ord.setEnabled(!isChecked);
        btnOnlyFocus_ord.setEnabled(!isChecked);
    }

    /**
     * Not cached in memory or on disc, so each display reloads the file. RGB_565 uses two bytes
     * per pixel and drops alpha. The default icon covers an empty URI and a failed load.
     */
    private DisplayImageOptions initOption() {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.chat_default_icon1)
                .showImageOnFail(R.drawable.chat_default_icon1)
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        return options;
    }

    private void showQrCodeDialog() {
        QrCodeDialog dialog = new QrCodeDialog(getActivity(), 3);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Routes each row tap by view id: the head area opens the photo menu, most rows open a screen
     * or dialog, and exit starts logoff.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_add_records_add_invoice:
                showActionMenuDialog();
                break;
            case R.id.rl_switch_app:
                Intent intent = new Intent(getActivity(), SwitchApp.class);
                startActivity(intent);
                break;
            case R.id.rl_language_setting:// 点击语言设置
                Intent setIntent = new Intent(getActivity(), SetLanguagActivity.class);
                startActivity(setIntent);
                break;
            case R.id.rl_message_type_setting:
                MessageBundleService.Proxy.asInterface().startMessageStatusSettingAsync(null, getActivity(), null);
                break;

            case R.id.rl_qrcode://二维码页面
                showQrCodeDialog();
                break;

            case R.id.rl_feedback: //意见反馈
                Intent feedbackIntent = new Intent(getActivity(),FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;

            case R.id.rl_clear_cache:// 点击清除缓存
                // The cache is cleared only after the user confirms in the prompt.
                final PromtDialog mdialog = new PromtDialog(activity1, R.style.ExitDialogStyle);
                mdialog.setContent(getActivity().getString(R.string.text_prompt_clear));
                mdialog.setConfirmClick(new View.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override public void onClick(View v) {
                        AppUtils.clearCache(getActivity());
                        LogUtils.toast(getActivity(),R.string.home_me_delete_ok);
                        mdialog.dismiss();
                    }
                });
                mdialog.show();
                break;

            case R.id.rl_update://版本更新
                Intent aboutIntent = new Intent(getActivity(),AboutActivity.class);
                startActivity(aboutIntent);

                break;

            case R.id.btn_exit: //退出账号
                showLogoffDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Logoff needs a connection, and offline only a toast is shown. Confirming turns the dialog
     * into a loading state, and logoffW3 closes it when the call ends.
     */
    private void showLogoffDialog() {
        boolean connectivityAvailable = NetworkUtils.isNetworkAvailable(getActivity());
        if (connectivityAvailable) {
            StatService.onEvent(getActivity(), "logout", "logout", true);
            final PromtDialog logoffConfirmDialog = new PromtDialog(getActivity());
            logoffConfirmDialog.setConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoffConfirmDialog.setLoadingVisable(getActivity().getString(R.string.logout_msg), true);
                    logoffW3(logoffConfirmDialog);
                }
            });
            logoffConfirmDialog.show();
        } else {
            LogUtils.toast(getActivity(),R.string.logout_network_error);
        }
    }

    /**
     * When the call ends, the dialog is closed on the UI thread. A true Boolean as the first
     * argument means success and shows nothing; any other outcome shows the logoff-failure toast.
     */
    private void logoffW3(final PromtDialog logoffConfirmDialog) {
        UserHelper.logoffW3Account(new ProcessCallback() {
            @Override public void onMethodStart(Object... args) {

            }

            @Override public void onMethodEnd(Object... args) {
                dismissDialog();
                if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                    Boolean exitSuccess = (Boolean) args[0];
                    if (exitSuccess != null && exitSuccess) {
                        return;
                    }
                }
                LogUtils.toast(getActivity(),R.string.logout_fail);
            }

            private void dismissDialog() {
                final FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing() && logoffConfirmDialog != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            logoffConfirmDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * One handler for all four switches; eventType decides whether a change is sent. Close-all
     * accepts BY_USER and CLOSE_ALL and sets CLOSE_ALL, so the changes that handleOtherButton
     * makes to the other three fall through their BY_USER-only cases. Each path that sends calls
     * updateSetting, which posts all four states, not just the changed one.
     */
    @Override
    public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
        boolean isConnectivityAvailable = NetworkUtils.isNetworkAvailable(getActivity());
        final UISwitchButton button = (UISwitchButton)btnView;
        // Changes made by code under NETWORK skip this check, so stored or server values apply
        // even offline.
        if (!isConnectivityAvailable && eventType != EVENT_TYPE_NETWORK) {
            // Offline, a user toggle is undone at once and no request is made.
            button.setChecked(!isChecked);
            LogUtils.toast(getActivity(),R.string.no_network_txt);
        } else {
            switch (btnView.getId()) {
                case R.id.btn_close_all_notify:
                    switch (eventType) {
                        case EVENT_TYPE_BY_USER:
                        case EVENT_TYPE_CLOSE_ALL:
                            eventType = EVENT_TYPE_CLOSE_ALL;
                            StatService.onEvent(getActivity(), "closeAllNotice", "closeAllNotice", true);
                            handleOtherButton(isChecked);
                            updateSetting(button);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.btn_night_model:
                    if (eventType == EVENT_TYPE_BY_USER) {
                        StatService.onEvent(getActivity(), "eveningHarassment", "eveningHarassment", true);
                        updateSetting(button);
                    }
                    break;
                case R.id.btn_auto_cacel:
                    switch (eventType) {
                        case EVENT_TYPE_BY_USER:
                            StatService.onEvent(getActivity(), "auto_un-follow_finished", "un-follow", true);
                            updateSetting(button);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.btn_only_notify_focus:
                    switch (eventType) {
                        case EVENT_TYPE_BY_USER:
                            StatService.onEvent(getActivity(), "noticeFollowing", "noticeFollowing", true);
                            updateSetting(button);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When checked, the other switches are forced off and their cached values are left as they
     * are; when unchecked, they return to the cached values. Each caller keeps eventType at
     * CLOSE_ALL or NETWORK here, so these changes send nothing.
     */
    private void handleOtherButton(boolean isChecked) {
        enableOtherButton(isChecked);
        if (isChecked) {
            btnAutoCancel_ord.setChecked(false);
            btnOnlyFocus_ord.setChecked(false);
            btnNightModel_ord.setChecked(false);
        } else {
            btnAutoCancel_ord.setChecked(OrderPreferences.isGetAutoCancelSetting());
            btnOnlyFocus_ord.setChecked(OrderPreferences.isGetOnlyNotifyFocusSetting());
            btnNightModel_ord.setChecked(OrderPreferences.isGetNightModelSetting());
        }
    }

    /**
     * Posts the current state of all four switches through autoupdateInterestOrderReseller. The
     * reply reaches updateUserSet as what 10016: obj is true when resultMsg is "true" and false
     * for any other resultMsg. It is null for an error status, an empty result or JSON that fails
     * to parse.
     */
    private void updateSetting(final UISwitchButton button) {
        NetworkStringRequest request =
                new NetworkStringRequest(getActivity().getApplicationContext(), new NetworkCallBack() {
                    @Override
                    public void onDualSuccess(final String result) {
                        // The fragment may be detached by the time the reply arrives, and then the
                        // reply is dropped.
                        final FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                Log.i("更新海外>>>>>>>>>>>>>>>>>", result);
                                Message msg = new Message();
                                msg.what = 10016;
                                try {
                                    JSONObject jsonnn = new JSONObject(result);
                                    String status = jsonnn.optString("status", "");
                                    if ("0".equals(status)) {
                                        String result = jsonnn.optString("result", "");
                                        if (TextUtils.isEmpty(result)) {
                                            processHandler.sendMessage(msg);
                                            return;
                                        }
                                        result = new JSONObject(result).optString("resultMsg", "");
                                        if ("true".equals(result)) {
                                            msg.obj = true;
                                            processHandler.sendMessage(msg);
                                        } else {
                                            msg.obj = false;
                                            processHandler.sendMessage(msg);
                                        }
                                    } else {
                                        processHandler.sendMessage(msg);
                                    }
                                } catch (JSONException e) {
                                    processHandler.sendMessage(msg);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDualFail(String msg) {
                        if ("NetworkUnAvailable".equals(msg)) {
                            LogUtils.toast(getActivity(), R.string.no_network_txt);
                        }
                        // On failure the toggle is undone under NETWORK, so the revert sends no
                        // request. For close-all the restored state is also saved and the other
                        // switches are reset to match it.
                        if (button != null) {
                            eventType = EVENT_TYPE_NETWORK;
                            button.setChecked(!button.isChecked());
                            if (button.getId() == R.id.btn_close_all_notify) {
                                OrderPreferences.saveCloseAllNotifySetting(Boolean.valueOf(button.isChecked()));
                                handleOtherButton(button.isChecked());
                            }
                            LogUtils.toast(getActivity(),R.string.home_me_setting_error);
                            eventType = EVENT_TYPE_BY_USER;
                        }
                    }
                }) {
                    @Override
                    protected String getHttpGetMethod() {
                        return "services/contract/businessVisibleServer";
                    }

                    @Override
                    protected Map<String, Object> getBodyRequestParams() {
                        Map<String, String> headParams = RequestParams
                                .getDefaultHeadParams("autoupdateInterestOrderReseller",
                                        IntererLanguageUtil.getCurrentDisplayLang());
                        List<String> bodyParams = new ArrayList<>();
                        bodyParams.add(getSettings());
                        Map<String, Object> params = RequestParams.getRequestParams(headParams, bodyParams);
                        return params;
                    }
                };
        request.initHttpMode(547);
        request.requestData();
    }

    //获取设置项集合
    private String getSettings() {
        // Lists the indexes of the checked switches, comma separated, in the fixed order close-all
        // 0, night 1, auto-cancel 2, only-focus 3. With night and only-focus checked, the buffer
        // becomes "1," then "1,3,", trimmed to "1,3"; with none checked the result is an empty
        // string.
        StringBuffer sb = new StringBuffer();
        if (btnCloseAll_ord.isChecked()) {
            sb.append("0").append(',');
        }
        if (btnNightModel_ord.isChecked()) {
            sb.append("1").append(',');
        }
        if (btnAutoCancel_ord.isChecked()) {
            sb.append("2").append(',');
        }
        if (btnOnlyFocus_ord.isChecked()) {
            sb.append("3").append(',');
        }
        String settings = sb.toString();
        if (settings != null && settings.endsWith(",")) {
            settings = settings.substring(0, settings.length() - 1);
        }
        return settings;
    }

    /**
     * Does nothing while the name view is not yet bound or the info is null.
     */
    public void setIndividualInfo(EpUserInfo individualInfo) {
        if (individualInfo != null && tvName_ord != null) {
            tvName_ord.setText(individualInfo.getUserName());
        }
    }
}
