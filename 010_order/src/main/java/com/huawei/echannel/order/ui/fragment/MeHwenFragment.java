/*
 * Runs the account settings page: it shows the user's name and head portrait, keeps four
 * notification switches in step with a server and with local preferences, uploads a new portrait,
 * and opens language, message type, QR code, feedback, cache, about and logout entries. Network
 * callbacks never touch views directly; they post numbered messages to mProcessHandler, which
 * applies the results on its own looper. The shared field eventType decides whether a switch
 * change is sent to the server, so any code that sets switches itself first moves it away from
 * EVENT_TYPE_BY_USER. A new portrait goes from camera or gallery to the crop activity, is saved to
 * disk, and is then uploaded either by multipart HTTP or through the EDM bundle, depending on the
 * account type.
 */
package com.huawei.echannel.order.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
 * Individual UserInfo Fragment
 */
public class MeHwenFragment extends BasicFragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    private ImageView ivHeadPortrait;
    private TextView tvName;
    private LinearLayout llyHeadSetting;
    private RelativeLayout rlLanguageSettingView;
    private UISwitchButton btnCloseAll;
    private UISwitchButton btnNightModel;
    private UISwitchButton btnAutoCancel;
    private UISwitchButton btnOnlyFocus;
    private RelativeLayout rlMessageTypeSetView;
    private RelativeLayout rlFeedback;
    private RelativeLayout rlVersionUpdateView;
    private RelativeLayout rlClearCache;
    private Button btnExit;
    private RelativeLayout rlQRCode;
    /**
     * Built lazily by showPromtDialog and reused on later logout taps; the logoff callback
     * dismisses it once logoff ends.
     */
    private PromtDialog logoffConfirmDialog;
    private static final String TAG = "MeHwenFragment";
    /**
     * Evaluated once when the class is initialized, so it points at the DCIM folder of the
     * external storage root as it was at that moment.
     */
    private static final String PATH = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Set by takePhoto just before the camera starts and read back in the CAMERA_TAKE branch of
     * onActivityResult to rebuild the file path; it stays empty until a photo has been requested.
     */
    private String localPhotoName = "";
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to chain capture or
     * pick, then crop, then upload.
     */
    private static final int CAMERA_TAKE = 0;
    private static final int CAMERA_SELECT = 1;
    private static final int CAMERA_CROP = 2;
    /**
     * Origins of a switch change; onCheckedChanged sends an update to the server only while
     * eventType equals EVENT_TYPE_BY_USER.
     */
    private static final int EVENT_TYPE_BY_USER = 0;
    private static final int EVENT_TYPE_CLOSE_ALL = 1;
    private static final int EVENT_TYPE_NETWORK = 2;
    /**
     * Starts as EVENT_TYPE_NETWORK so that no switch change sends an update before the first
     * settings query has been handled and the handler sets EVENT_TYPE_BY_USER.
     */
    private int eventType = EVENT_TYPE_NETWORK;
    /**
     * Compressed copy of the cropped portrait; it is shown in ivHeadPortrait only after an upload
     * reports success.
     */
    private Bitmap hpBitmap;

    private LinearLayout switchApp;
    /**
     * Login name read in onViewCreated; it keys the saved portrait file and is appended to the
     * picture upload URL.
     */
    private String account;

    /**
     * Sets the header title, hides the header's left button and inflates the page layout with no
     * parent, so layout params from a container are not applied.
     */
    @Override
    protected View createContentViewWithHeader(HeaderView headView) {
        headView.setTitleTxt(R.string.setting_text_set_en);
        headView.hiddenLeftBtn();

        // create view
        View inflate = View.inflate(getActivity(), R.layout.fragment_me_hwen, null);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initView and the listeners, because the photo flow and the uploads later use
        // this value.
        account = ConfigUtils.getCommentValue("login_name", "");
        initView(view);

        // Runs before setListeners, so checking the switches from cached preferences does not
        // reach onCheckedChanged and sends no request.
        readLocalSetting();
        setListeners(view);
    }

    /**
     * Set click event listener
     */
    public void setListeners(View view) {
        // The switch-app entry is not wired here; loadData sets its listener together with its
        // visibility.
        btnExit.setOnClickListener(this);
        btnCloseAll.setOnCheckedChangeListener(this);
        btnNightModel.setOnCheckedChangeListener(this);
        btnAutoCancel.setOnCheckedChangeListener(this);
        btnOnlyFocus.setOnCheckedChangeListener(this);
        llyHeadSetting.setOnClickListener(this);
        rlLanguageSettingView.setOnClickListener(this);
        rlMessageTypeSetView.setOnClickListener(this);
        rlQRCode.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlVersionUpdateView.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
    }

    /**
     * Restores the four switches from OrderPreferences, which saveSettingCache fills after each
     * successful query or user update.
     */
    private void readLocalSetting() {
        btnCloseAll.setChecked(OrderPreferences.isGetCloseAllNotifySetting());
        btnNightModel.setChecked(OrderPreferences.isGetNightModelSetting());
        btnAutoCancel.setChecked(OrderPreferences.isGetAutoCancelSetting());
        btnOnlyFocus.setChecked(OrderPreferences.isGetOnlyNotifyFocusSetting());

    }

    /**
     * Registers the uploaded head portrait document with the server.
     *
     * @param docId id of the uploaded document
     */
    private void uploadDocId(String docId) {
        // Create head Parameter data
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("addPicInfo",
                IntererLanguageUtil.getCurrentDisplayLang());

        // body request parameters
        List<String> bodyParams = new ArrayList<String>();

        // documentId :
        bodyParams.add(docId);

        // Create the whole request data
        Map<String, Object> params = RequestParams.getRequestParams(headParams, bodyParams);

        // send request
        NetworkReqeustHelper.onMethodPostRequest(getActivity(), params,
                "services/contract/businessVisibleServer", 0, new NetworkCallBack() {

                    // Handles the reply to the addPicInfo request, whose body holds only the
                    // document id returned by the EDM upload; this is called only from
                    // uploadPhotoImage after a successful upload.
                    @Override
                    public void onDualSuccess(final String result) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // early avoids calling runOnUiThread on null.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // obtainMessage leaves what at 0, so a non-"0" status reaches the
                                // handler's case 0 and shows the picture-send-failed toast; a
                                // status of "0" sends nothing.
                                Message msg = mProcessHandler.obtainMessage();
                                try {
                                    JSONObject jsonmm = new JSONObject(result);
                                    String status = jsonmm.optString("status", "");
                                    if (!"0".equals(status)) {
                                        mProcessHandler.sendMessage(msg);
                                    }
                                } catch (JSONException e) {
                                    LogUtils.logError(MainActivity.class.getSimpleName(), e.toString());
                                }
                            }
                        });
                    }

                    @Override
                    public void onDualFail(String errors) {
                        // Only the NetworkUnAvailable error shows a toast; any other failure text
                        // is ignored.
                        if ("NetworkUnAvailable".equals(errors)) {
                            LogUtils.toast(getActivity(), R.string.no_network_txt);
                        }
                    }
                });
    }

    /**
     * Binds every view field; onViewCreated must call this before readLocalSetting and
     * setListeners, which dereference these fields.
     */
    private void initView(View view) {
        switchApp = (LinearLayout) view.findViewById(R.id.ll_switch_app);

        llyHeadSetting = (LinearLayout) view.findViewById(R.id.lly_add_records_head);
        tvName = (TextView) view.findViewById(R.id.tv_me_name);
        ivHeadPortrait = (ImageView) view.findViewById(R.id.img_me_head);
        rlLanguageSettingView = (RelativeLayout) view.findViewById(R.id.rl_language_setting);
        btnCloseAll = (UISwitchButton) view.findViewById(R.id.btn_close_all_notify);
        btnNightModel = (UISwitchButton) view.findViewById(R.id.btn_night_model);
        btnAutoCancel = (UISwitchButton) view.findViewById(R.id.btn_auto_cacel);
        btnOnlyFocus = (UISwitchButton) view.findViewById(R.id.btn_only_notify_focus);
        // The switches start unchecked before any listener is attached, so this reset never
        // triggers a request.
        btnCloseAll.setChecked(false);
        btnNightModel.setChecked(false);
        btnAutoCancel.setChecked(false);
        btnOnlyFocus.setChecked(false);
        rlMessageTypeSetView = (RelativeLayout) view.findViewById(R.id.rl_message_type_setting);
        rlQRCode = (RelativeLayout) view.findViewById(R.id.rl_qrcode);
        rlFeedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        rlVersionUpdateView = (RelativeLayout) view.findViewById(R.id.rl_update);
        rlClearCache = (RelativeLayout) view.findViewById(R.id.rl_clear_cache);
        btnExit = (Button) view.findViewById(R.id.btn_exit);
        // The auto-cancel row is forced visible whatever visibility the layout gives it.
        view.findViewById(R.id.lay_auto_cacel).setVisibility(View.VISIBLE);
    }

    /**
     * Pairs page-start and page-end statistics events with the visible hint that a pager delivers,
     * so the page is counted only while the user can see it.
     */
    @SuppressLint("NewApi")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.logTest(TAG, "isVisible2User:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatService.onPageStart(getActivity(), "UserPage", true);
        } else {
            StatService.onPageEnd(getActivity(), "UserPage", true);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        // Guarded by the visible hint so that a fragment held hidden by a pager does not record a
        // page end it never started.
        if (getUserVisibleHint()) {
            StatService.onPageEnd(getActivity(), "UserPage", true);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: a page start is recorded on resume only while the page is marked
        // visible to the user.
        if (getUserVisibleHint()) {
            StatService.onPageStart(getActivity(), "UserPage", true);
        }
    }

    /**
     * Returning true marks this fragment for the base class's lazy loading, with loadData as the
     * hook that fetches its content.
     */
    @Override
    public boolean isLazyLoadData() {
        return true;
    }

    /**
     * Starts the server settings query, sets up the switch-app entry and fills in the user name
     * from the stored account JSON.
     */
    @Override
    public void loadData() {
        querySettingStatus();

        // Uniportal accounts get no switch-app entry; all other accounts see it and can open
        // SwitchApp.
        if (AppPreferences.isUniportalAccount()) {
            switchApp.setVisibility(View.GONE);
        } else {
            switchApp.setVisibility(View.VISIBLE);
        }

        switchApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), SwitchApp.class);
                startActivity(intent);
            }
        });

        // If the stored JSON does not parse into an EpUserInfo, setIndividualInfo receives null
        // and leaves the name text unchanged.
        EpUserInfo epUserInfo = JsonUtils.parseJson2Object(AppPreferences.getEpUserInfoStr(), EpUserInfo.class);
        setIndividualInfo(epUserInfo);
    }

    /**
     * Setting user information
     *
     * @param individualInfo individualInfo
     */
    public void setIndividualInfo(EpUserInfo individualInfo) {
        // Both checks are needed: the info can be null after a failed parse, and tvName is null
        // until initView has run.
        if (individualInfo != null && tvName != null) {
            tvName.setText(individualInfo.getUserName());
        }
    }

    /**
     * query Setting status
     */
    private void querySettingStatus() {
        // send request
        NetworkStringRequest request = new NetworkStringRequest(getActivity().getApplicationContext(),
                new NetworkCallBack() {

                    // Failure keeps eventType unchanged, so after a failed first query the
                    // switches stay blocked from sending updates until a later handler message or
                    // failure resets it.
                    @Override
                    public void onDualFail(String e) {
                        if ("NetworkUnAvailable".equals(e)) {
                            LogUtils.toast(getActivity(), R.string.no_network_txt);
                        }
                    }

                    // Decodes the queryAutoInterestStatus reply: "status" must be "0", and
                    // "result" is a JSON string whose "resultMsg" holds a list of SettingInfo, of
                    // which only the first entry is used.
                    @Override
                    public void onDualSuccess(String result) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Every path except a parse exception sends this 10017 message; obj stays
                        // null unless a SettingInfo was found, and a null obj makes setUserSet
                        // clear all four switches.
                        Message msg = new Message();
                        msg.what = 10017;
                        // Parse errors only re-enable user toggles, so the switches keep the
                        // states read from the local cache.
                        try {
                            JSONObject json = new JSONObject(result);
                            String status = json.optString("status", "");
                            if (!"0".equals(status)) {
                                mProcessHandler.sendMessage(msg);
                            } else {
                                // setting status
                                String result1 = json.optString("result", "");
                                if (TextUtils.isEmpty(result1)) {
                                    mProcessHandler.sendMessage(msg);
                                    return;
                                } else {
                                    // The payload is nested twice: the outer "result" string is
                                    // parsed again to reach "resultMsg", which is itself the JSON
                                    // list text.
                                    result1 = new JSONObject(result1).optString("resultMsg", "");
                                    List<SettingInfo> resultList = JsonUtils.parseJson2List(result1, SettingInfo.class);
                                    // An empty parsed list sends the message with no obj, the same
                                    // as a bad status or an empty "result".
                                    if (!Collections.EMPTY_LIST.equals(resultList)) {
                                        SettingInfo settingInfo = resultList.get(0);
                                        msg.obj = settingInfo;
                                        mProcessHandler.sendMessage(msg);
                                    } else {
                                        mProcessHandler.sendMessage(msg);
                                    }
                                }
                            }

                        } catch (Exception jsonE) {
                            mProcessHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    eventType = EVENT_TYPE_BY_USER;
                                }
                            });
                        }
                    }
                }) {

            // Both this query and the update use the same service path; the header action name
            // passed in getBodyRequestParams decides which operation runs.
            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }

            // Built from the default body parameters only; the query needs no switch state from
            // this page.
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> headParams = RequestParams
                        .getDefaultHeadParams("queryAutoInterestStatus",
                                IntererLanguageUtil.getCurrentDisplayLang());
                Map<String, String> bodyParams = RequestParams.getDefaultBodyParams();
                Map<String, Object> params = RequestParams.getRequestParams(headParams, bodyParams);
                return params;
            }
        };
        request.initHttpMode(547);
        request.requestData();
    }

    /**
     * Loads the portrait saved for the current login name and shows it; a missing or unreadable
     * file leaves the current image in place. RGB_565 uses two bytes per pixel instead of four,
     * halving memory for a picture that needs no alpha.
     */
    public void setHeadPortrait() {
        if (ivHeadPortrait != null) {
            String loginName = ConfigUtils.getCommentValue("login_name", "");
            String headPortraitPath = AppPackUtils.getImageDownloadPath(loginName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(headPortraitPath, options);
            if (bitmap != null) {
                ivHeadPortrait.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Sends the whole switch state, not just the toggled switch, through the
     * autoupdateInterestOrderReseller action; the reply is posted as message 10016 and handled by
     * updateUserSet.
     */
    private void updateingSetting(final UISwitchButton button) {
        new NetworkStringRequest(getActivity().getApplicationContext(), new NetworkCallBack() {

            @Override
            public void onDualSuccess(String result) {
                if (getActivity() == null) {
                    return;
                }

                // obj stays null for a bad status, an empty "result" or a parse error, and
                // updateUserSet treats null the same as false: it shows the error toast.
                Message msgorder = new Message();
                msgorder.what = 10016;
                try {
                    JSONObject jsonmm = new JSONObject(result);
                    String status = jsonmm.optString("status", "");

                    if (!"0".equals(status)) {
                        mProcessHandler.sendMessage(msgorder);
                    } else {
                        String result1 = jsonmm.optString("result", "");
                        if (TextUtils.isEmpty(result1)) {
                            mProcessHandler.sendMessage(msgorder);
                        } else {
                            result1 = new JSONObject(result1).optString("resultMsg", "");
                            // Only the exact text "true" in "resultMsg" counts as success; any
                            // other value, including "TRUE", becomes false.
                            if ("true".equals(result1)) {
                                msgorder.obj = true;
                                mProcessHandler.sendMessage(msgorder);
                            } else {
                                msgorder.obj = false;
                                mProcessHandler.sendMessage(msgorder);
                            }
                        }
                    }
                } catch (JSONException jsonE) {
                    // JSON errors are sent as a null result rather than dropped, so eventType is
                    // reset to EVENT_TYPE_BY_USER in updateUserSet and user toggles keep working.
                    mProcessHandler.sendMessage(msgorder);
                }
            }

            // A failed request shows no toast and the switch keeps its new position; user toggles
            // are re-enabled.
            @Override
            public void onDualFail(String errors) {
                mProcessHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventType = EVENT_TYPE_BY_USER;
                    }
                });
            }
        }) {
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> headPm = RequestParams.getDefaultHeadParams("autoupdateInterestOrderReseller",
                        IntererLanguageUtil.getCurrentDisplayLang());
                List<String> bodyPms = new ArrayList<String>();
                // The switch states are read when the request asks for its body, so after a
                // close-all change they already include the other switches that
                // handleOtherViewButton cleared or restored.
                bodyPms.add(MeHwenFragment.this.getSettings());
                // Create the whole request data
                Map<String, Object> params = RequestParams.getRequestParams(headPm, bodyPms);
                return params;
            }

            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }
        }.initHttpMode(547).requestData();
    }

    /**
     * Get a string set
     *
     * @return comma-separated codes of the checked settings
     */
    private String getSettings() {
        // Builds the comma-separated codes of the checked switches in a fixed order: 0 close all,
        // 1 night mode, 2 auto cancel, 3 only focus. With close-all and auto-cancel checked, the
        // buffer holds "0,2," and the method returns "0,2"; with none checked it returns an empty
        // string.
        String settings;
        StringBuffer strBuf = new StringBuffer();
        if (btnCloseAll.isChecked()) {
            strBuf.append("0").append(',');// Close all notifications
        }

        if (btnNightModel.isChecked()) {
            strBuf.append("1").append(',');// Night mode
        }

        if (btnAutoCancel.isChecked()) {
            strBuf.append("2").append(',');// Auto off the focus point
        }

        if (btnOnlyFocus.isChecked()) {
            strBuf.append("3").append(',');// Only subscribe to the order to inform
        }
        settings = strBuf.toString();
        // Every code is appended with a trailing comma, so only the last one needs trimming.
        if (settings != null && settings.endsWith(",")) {
            settings = settings.substring(0, settings.length() - 1);
        }
        return settings;
    }

    /**
     * Save Setting informatio
     *
     * @param setting SettingInfo
     */
    private void saveSettingCache(SettingInfo setting) {
        // Persists the four values so that readLocalSetting and handleOtherViewButton can restore
        // the switches without a server round trip.
        OrderPreferences.saveCloseAllNotifySetting(setting.getClosesAllNotices());
        OrderPreferences.saveNightModelSetting(setting.getNightAainstHarassment());
        OrderPreferences.saveAutoCancelSetting(setting.getAutointerestatus());
        OrderPreferences.saveOnlyNotifyFocusSetting(setting.getNoticeOrder());
    }

    /**
     * Get a Setting object
     *
     * @return SettingInfo
     */
    private SettingInfo getActionResult() {
        // Snapshots the switches in the same Y/N form the server returns, so saveSettingCache can
        // store a user change and a query result alike.
        SettingInfo setting = new SettingInfo();
        setting.setClosesAllNotices(btnCloseAll.isChecked() ? "Y" : "N");
        setting.setNightAainstHarassment(btnNightModel.isChecked() ? "Y" : "N");
        setting.setAutointerestatus(btnAutoCancel.isChecked() ? "Y" : "N");
        setting.setNoticeOrder(btnOnlyFocus.isChecked() ? "Y" : "N");

        return setting;
    }

    /**
     * the camera photo
     */
    @SuppressWarnings({"deprecation", "unused"})
    private void takePhoto() {
        // Without camera permission the user gets a toast and no camera intent is sent.
        if (!PermisionUtils.isCameraGranted()) {
            LogUtils.toast(getActivity(), R.string.permisstion_warn_camera);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        new DateFormat();
        // The name is built from the current time as yyyyMMdd_HHmmss plus ".jpg", so two captures
        // within the same second reuse one file name.
        localPhotoName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

        // With EXTRA_OUTPUT set, the camera writes the image to this file, which is why
        // onActivityResult rebuilds the path rather than reading it from the returned intent.
        Uri imageUri = Uri.fromFile(new File(PATH, localPhotoName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_TAKE);
    }

    /**
     * select photo
     */
    @SuppressWarnings("deprecation")
    private void selectPhoto() {
        // choose photo

        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The gallery returns the chosen image's content Uri in the result intent's data, read in
        // the CAMERA_SELECT branch.
        startActivityForResult(intent, CAMERA_SELECT);
    }

    /**
     * clip picture
     *
     * @param uri image to crop
     */
    private void cropPhoto(final Uri uri) {

        // Asks a crop activity for a square crop of the given image, scaled to 150 by 150 pixels,
        // for both the camera and the gallery paths.
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Cut a box
        intent.putExtra("crop", "true");
        // X direction of the zoom ratio
        intent.putExtra("aspectX", 1);
        // Y direction zoom ratio
        intent.putExtra("aspectY", 1);
        // size of the cropped output
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data asks the crop activity to return the bitmap itself in the "data" extra,
        // which the CAMERA_CROP branch reads instead of a file.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CAMERA_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed activity ends the chain here, so no crop or upload starts and no
        // message reaches the handler.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case CAMERA_TAKE:
                // Rebuilt from PATH and the name stored by takePhoto; this relies on the fragment
                // still holding localPhotoName when the camera returns.
                String filePath = PATH + "/" + localPhotoName;
                Uri imageUri = Uri.fromFile(new File(filePath));
                cropPhoto(imageUri);
                break;
            case CAMERA_SELECT:
                // The gallery result carries the picked image's Uri, which goes straight to the
                // crop step without a local copy.
                Uri imgUri = data.getData();
                cropPhoto(imgUri);

                break;
            case CAMERA_CROP:
                // The cropped bitmap is first written to the account's portrait file, and both
                // upload paths then read the image back from that path.
                Bitmap bmap = (Bitmap) data.getParcelableExtra("data");
                AppPackUtils.saveHeadPortrait(bmap, account);

                String path = AppPackUtils.getImageDownloadPath(account);
                // Non-Uniportal accounts upload by multipart HTTP and get message 10019; Uniportal
                // accounts upload through the EDM bundle and get message 100191.
                if (!AppPreferences.isUniportalAccount()) {
                    startW3ImgUpdate(path);
                } else {
                    startUniportalEdmUpdate(path);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Uploads the saved portrait through the EDM bundle. In the reply map, flag 0 carries a docId
     * that goes to the handler as message 100191, flag 2 sends 100191 with no obj, and other flags
     * send nothing.
     */
    private void startUniportalEdmUpdate(String path) {
        final Message msg = new Message();
        hpBitmap = ImageUtils.compressImageFromFile(path);
        HashMap<String, String> mapEdm = new HashMap<String, String>();
        mapEdm.put("filePath", path);
        mapEdm.put("docType", "hw_delivery_ca");
        mapEdm.put("tokenUrl", AppPackUtils.getEDMPodTokenUrl());
        try {
            // The callback runs through a binder stub, so it sends a message rather than touching
            // views; the one final msg is reused because only one branch sends it.
            EDMBundle.Proxy.asInterface().upload(getActivity(), mapEdm, new IMBusAccessCallback.Stub() {
                @Override
                public void onResult(CallbackResults callbackResults) throws RemoteException {
                    // The first callback result is expected to be a HashMap with a nested "result"
                    // map holding "flag" and, on success, "docId".
                    HashMap map = (HashMap) callbackResults.getResults()[0];
                    if (map != null) {
                        String code = (String) map.get("code");
                        String message = (String) map.get("message");
                        HashMap param = (HashMap) map.get("result");

                        int flag = (Integer) param.get("flag");
                        msg.what = 100191;
                        if (flag == 0) {
                            String id = (String) param.get("docId");
                            msg.obj = id;
                            mProcessHandler.sendMessage(msg);
                        } else if (2 == flag) {
                            // upload failed
                            mProcessHandler.sendMessage(msg);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while starting the upload sends 100191 with no obj, which
            // uploadPhotoImage reports with the picture-send-failed toast.
            msg.what = 100191;
            mProcessHandler.sendMessage(msg);
        }
    }

    /**
     * The upload runs on a background thread, because execute() blocks until the response arrives.
     * Any exception, including a non-200 status, is reported as false.
     */
    private void startW3ImgUpdate(String path) {
        // The Message is created here and filled inside the thread; it is sent exactly once, from
        // either the success path or the catch path.
        final Message msg = new Message();
        hpBitmap = ImageUtils.compressImageFromFile(path);
        final List<String> filepaths = new ArrayList<String>();
        filepaths.add(path);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    result = invokeServerPostPhoto(account, filepaths);
                    msg.what = 10019;
                    // getJsonPhoto turns the server reply into the value uploadUserHead casts to
                    // Boolean, so it must yield a Boolean or null.
                    msg.obj = AppUtils.getJsonPhoto(result);
                    mProcessHandler.sendMessage(msg);
                } catch (Exception e) {
                    msg.what = 10019;
                    msg.obj = false;
                    mProcessHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Sends each listed file as a "picFile" form part to the upload URL with the account appended,
     * and returns the response body text. It blocks until the response arrives, so it must not run
     * on the main thread.
     */
    private String invokeServerPostPhoto(String account, List<String> filepaths) throws Exception {
        String url = AppUtils.getPicUploadUrl();
        // The account is appended directly, so the configured upload URL has to end where the
        // account name belongs.
        url = url + account;
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        for (int i = 0; i < filepaths.size(); i++) {
            String path = filepaths.get(i);
            File file = new File(path);
            // Every part uses the same field name "picFile", with the file's own name as the
            // part's file name.
            postFormBuilder.addFile("picFile", file.getName(), file);
        }
        Response response = postFormBuilder.addHeader("Content-Type", "multipart/form-data").url(url).build().execute();
        // Any status other than 200, redirects included, closes the body and throws, which
        // startW3ImgUpdate turns into false.
        if (response.code() != 200) {
            response.body().close();
            throw new Exception("http exception code:" + response.code());
        }
        return response.body().string();
    }

    /**
     * Field initialization creates this Handler with no Looper argument, so it is bound to the
     * looper of the thread that constructs the fragment; every network and upload callback reaches
     * the views through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mProcessHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Acquisition settings
                case 10017:
                    setUserSet(msg);
                    break;
                // Update Settings
                case 10016:
                    updateUserSet(msg);
                    break;
                // to pass on the pictures
                case 10019:
                    uploadUserHead(msg);
                    break;
                case 100191:
                    uploadPhotoImage(msg);
                    break;
                // Message 0 comes from uploadDocId when the server rejects the document id
                // registration.
                case 0:
                    LogUtils.toast(getActivity(), R.string.home_me_pic_send_lost);
                    break;
                default:

                    break;
            }

            // Returning false lets Handler.handleMessage run after this callback as well.
            return false;
        }

        // Handles the EDM result: a docId in obj means success, so the compressed bitmap is shown,
        // the id is registered through uploadDocId and the bitmap is saved again over the portrait
        // file.
        private void uploadPhotoImage(Message msg) {
            if (msg.obj != null) {
                StatService.onEvent(getActivity(), "userImage", "userImage", true);
                ivHeadPortrait.setImageBitmap(hpBitmap);
                uploadDocId((String) msg.obj);
                LogUtils.logTest(TAG, "头像上传成功");
                AppPackUtils.saveHeadPortrait(hpBitmap, account);
            } else {
                LogUtils.toast(getActivity(), R.string.home_me_pic_send_lost);
            }
        }

        // Handles the multipart result: only a Boolean true shows the new portrait; false or a
        // null obj shows the failure toast and keeps the old image.
        private void uploadUserHead(Message msg) {
            if (msg.obj != null) {
                Boolean actionResult = (Boolean) msg.obj;
                if (actionResult) {
                    ivHeadPortrait.setImageBitmap(hpBitmap);
                } else {
                    LogUtils.toast(getActivity(), R.string.home_me_pic_send_lost);
                }
            } else {
                LogUtils.toast(getActivity(), R.string.home_me_pic_send_lost);
            }
        }

        // Applies a queried SettingInfo, where a switch is on only for exactly "Y", then caches it
        // and applies the close-all rule. Without a SettingInfo all four switches are cleared.
        private void setUserSet(Message msg) {
            if (msg.obj != null) {
                // Moving off EVENT_TYPE_BY_USER makes the setChecked calls below, and those in
                // handleOtherViewButton, reach onCheckedChanged without sending updates back to
                // the server.
                eventType = EVENT_TYPE_NETWORK;
                SettingInfo setting = (SettingInfo) msg.obj;
                if (setting != null) {
                    btnCloseAll.setChecked(("Y".equals(setting.getClosesAllNotices())));
                    btnNightModel.setChecked(("Y".equals(setting.getNightAainstHarassment())));
                    btnAutoCancel.setChecked("Y".equals(setting.getAutointerestatus()));
                    btnOnlyFocus.setChecked("Y".equals(setting.getNoticeOrder()));
                    saveSettingCache(setting);
                    // Runs after saveSettingCache, so when close-all is off the other switches are
                    // restored from the values just saved.
                    handleOtherViewButton("Y".equals(setting.getClosesAllNotices()));
                }
                eventType = EVENT_TYPE_BY_USER;
            } else {
                // This branch leaves eventType unchanged until its last line; on the first load it
                // is still EVENT_TYPE_NETWORK, so clearing the switches sends no update.
                btnCloseAll.setChecked(false);
                btnNightModel.setChecked(false);
                btnAutoCancel.setChecked(false);
                btnOnlyFocus.setChecked(false);
                eventType = EVENT_TYPE_BY_USER;
            }
        }

        // Handles the update reply: a Boolean true shows the success toast, anything else shows
        // the error toast, and eventType always returns to EVENT_TYPE_BY_USER.
        private void updateUserSet(Message msg) {
            if (msg.obj != null) {
                Boolean actionResult = (Boolean) msg.obj;
                if (actionResult) {
                    if (eventType == EVENT_TYPE_BY_USER) {
                        // After a close-all change eventType is EVENT_TYPE_CLOSE_ALL, so nothing
                        // is cached and the earlier values of the other switches stay stored for
                        // handleOtherViewButton to restore.
                        saveSettingCache(getActionResult());
                    }
                    LogUtils.toast(getActivity(), R.string.home_me_setting_succeed);
                } else {
                    LogUtils.toast(getActivity(), R.string.home_me_setting_error);
                }
            } else {
                LogUtils.toast(getActivity(), R.string.home_me_setting_error);
            }
            // This reset ends the close-all window opened in onCheckedChanged, so later toggles
            // send updates again.
            eventType = EVENT_TYPE_BY_USER;
        }
    });

    /**
     * Shows the take / select photo menu
     */
    private void showActionMenuDialog() {
        // Offers a choice: action1 starts the camera capture, action2 the gallery pick, and each
        // choice dismisses the dialog before its activity result arrives.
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
     * Disables and clears the other switches while all notifications are closed,
     * otherwise restores them from the cached settings
     *
     * @param isChecked state of the close-all switch
     */
    private void handleOtherViewButton(boolean isChecked) {
        // The setChecked calls here reach onCheckedChanged on the other three switches, so callers
        // must first move eventType off EVENT_TYPE_BY_USER to avoid one request per switch.
        enableOtherButton(isChecked);
        if (isChecked) {
            btnAutoCancel.setChecked(false);
            btnOnlyFocus.setChecked(false);
            btnNightModel.setChecked(false);
        } else {
            // Cached values are used instead of the states from before close-all was turned on,
            // because the switches were cleared when it went on.
            btnAutoCancel.setChecked(OrderPreferences.isGetAutoCancelSetting());
            btnOnlyFocus.setChecked(OrderPreferences.isGetOnlyNotifyFocusSetting());
            btnNightModel.setChecked(OrderPreferences.isGetNightModelSetting());
        }
    }

    /**
     * The three dependent switches accept input only while close-all is off.
     */
    private void enableOtherButton(boolean isChecked) {
        btnAutoCancel.setEnabled(!isChecked);
        btnNightModel.setEnabled(!isChecked);
        btnOnlyFocus.setEnabled(!isChecked);
    }

    @Override
    public void onClick(View view) {
        // Statistics events are recorded before the matching screen or dialog opens; the head area
        // and logout entries record none here.
        switch (view.getId()) {
            case R.id.lly_add_records_head:
                showActionMenuDialog();
                break;
            case R.id.rl_language_setting:
                Intent intent = new Intent(getActivity(), SetLanguagActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_message_type_setting:
                // The message type settings screen is opened through the message bundle service
                // proxy, not by an Intent from this fragment.
                MessageBundleService.Proxy.asInterface().startMessageStatusSettingAsync(null, getActivity(), null);
                StatService.onEvent(getActivity(), "custom notification status",
                        "custom notification status", true);
                break;
            case R.id.rl_qrcode:
                StatService.onEvent(getActivity(), "scan and install the order visual PP",
                        "scan and install the order visual PP", true);
                showQrCodeViewDialog();
                break;
            case R.id.rl_feedback:
                StatService.onEvent(getActivity(), "feedback",
                        "feedback", true);
                Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.rl_clear_cache:
                StatService.onEvent(getActivity(), "clean cache",
                        "clean cache", true);
                // The cache is cleared only after the user confirms; dismissing the prompt any
                // other way leaves it untouched.
                final PromtDialog dialog = new PromtDialog(getActivity(), R.style.ExitDialogStyle);
                dialog.setContent(getResources().getString(R.string.text_prompt_clear));
                // Click Event

                dialog.setConfirmClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppUtils.clearCache(getActivity());
                        LogUtils.toast(getActivity(), R.string.home_me_delete_ok);
                        dialog.dismiss();
                    }
                });

                dialog.show();
                break;

            case R.id.rl_update:
                StatService.onEvent(getActivity(), "about order visibility",
                        "about order visibility", true);
                Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.btn_exit:
                showLogoffDialog();
                break;
            default:
                break;
        }

    }

    private void showLogoffDialog() {
        // Logout is refused with a toast when no network is available, so the confirm dialog and
        // its logoff call need connectivity.
        boolean connectivityAvailable = NetworkUtils.isNetworkAvailable(getActivity());
        if (connectivityAvailable) {
            StatService.onEvent(getActivity(), "logout",
                    "logout", true);
            showPromtDialog();
        } else {
            LogUtils.toast(getActivity(), R.string.logout_network_error);
        }
    }

    private void showPromtDialog() {
        // The dialog and its confirm listener are created once and kept in a field, so later taps
        // show the same instance.
        if (logoffConfirmDialog == null) {
            logoffConfirmDialog = new PromtDialog(getActivity());
            logoffConfirmDialog.setConfirmClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // show logout progress and log off
                    logoffConfirmDialog.setLoadingVisable(getActivity().getString(R.string.logout_msg), true);
                    // On confirm, the dialog switches to its loading state and the logoff result
                    // arrives in mLogoffProcessCallBack, which dismisses it.
                    UserHelper.logoffW3Account(mLogoffProcessCallBack);
                }
            });
        }
        logoffConfirmDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every switch change, including those made in code, is checked for connectivity first;
        // without a network the switch is flipped back and a toast is shown.
        boolean isConnectivityAvailable = NetworkUtils.isNetworkAvailable(getActivity());
        final UISwitchButton button = (UISwitchButton) buttonView;
        if (!isConnectivityAvailable) {
            button.setChecked(!isChecked);
            LogUtils.toast(getActivity(), R.string.no_network_txt);
        } else {
            switch (buttonView.getId()) {
                case R.id.btn_close_all_notify:
                    switch (eventType) {
                        case EVENT_TYPE_BY_USER:
                            // Set before handleOtherViewButton so that its setChecked calls on the
                            // other three switches send no requests of their own. One update then
                            // carries all four switches. The value stays EVENT_TYPE_CLOSE_ALL
                            // until the update response or failure resets it.
                            eventType = EVENT_TYPE_CLOSE_ALL;
                            StatService.onEvent(getActivity(), "EnterPrise Business_close all notifications",
                                    "EnterPrise Business_close all notifications", true);
                            handleOtherViewButton(isChecked);
                            updateingSetting(button);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.btn_night_model:
                    // Night mode, auto cancel and only focus share one rule: a change is sent only
                    // while eventType is EVENT_TYPE_BY_USER, and each request carries all four
                    // states from getSettings.
                    if (eventType == EVENT_TYPE_BY_USER) {
                        StatService.onEvent(getActivity(), "night time anti harassment model",
                                "night time anti harassment model", true);
                        updateingSetting(button);
                    }
                    break;
                case R.id.btn_auto_cacel:
                    switch (eventType) {
                        case EVENT_TYPE_BY_USER:
                            StatService.onEvent(getActivity(), "inactivate motification of favorites",
                                    "inactivate motification of favorites", true);
                            updateingSetting(button);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.btn_only_notify_focus:
                    switch (eventType) {
                        case EVENT_TYPE_BY_USER:
                            StatService.onEvent(getActivity(), "noticeFollowing",
                                    "noticeFollowing", true);
                            updateingSetting(button);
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
     * Receives the W3 logoff outcome: the dialog is always dismissed, a Boolean true in the first
     * argument ends quietly, and any other result shows the logout-failed toast.
     */
    private ProcessCallback mLogoffProcessCallBack = new ProcessCallback() {

        @Override
        public void onMethodStart(Object... arg0) {

        }

        @Override
        public void onMethodEnd(Object... args) {
            // Dismissal is routed to the UI thread because this callback can run on another
            // thread.
            dismissDialog();
            if (args != null && args.length > 0) {
                if (args[0] instanceof Boolean) {
                    Boolean exitSuccess = (Boolean) args[0];
                    // A null or empty argument list, a non-Boolean or false all fall through to
                    // the failure toast.
                    if (exitSuccess != null && exitSuccess) {
                        return;
                    }
                }
            }
            LogUtils.toast(getActivity(), R.string.logout_fail);
        }

        private void dismissDialog() {
            FragmentActivity activity = getActivity();
            // The dismiss is skipped when the activity is gone or finishing, or when the dialog
            // was never created.
            if (activity != null && !activity.isFinishing() && logoffConfirmDialog != null) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        logoffConfirmDialog.dismiss();
                    }
                });
            }
        }
    };

    /**
     * Displays the graphical interface
     */
    private void showQrCodeViewDialog() {
        // Shows the QR code dialog with its title hidden and sizes its window to a share of the
        // screen.
        QrCodeDialog dialog = new QrCodeDialog(getActivity(), 3);
        dialog.show();
        dialog.setQrcodeTitleVisiable(false);
        // According to the device size, set the size of the graphical interface
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // Get screen size
        // The window is sized from the default display after show; on a 1080 by 1920 screen this
        // gives a 756 by 960 window, 70 percent of the width and 50 percent of the height.
        wl.height = (int) (d.getHeight() * 0.5); // The height
        wl.width = (int) (d.getWidth() * 0.7); // The width
        dialogWindow.setAttributes(wl);
        dialog.getWindow().setAttributes(wl);
    }
}
