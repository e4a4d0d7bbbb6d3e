/*
 * Builds the personal settings screen. initView looks up each row and fills it from stored
 * preferences: login name, app version, the default country in Chinese or English, the chosen
 * language and two on/off toggles. initEvent then wires the clicks. loadData, which pairs with
 * isLazyLoadData returning true, posts the login account to a remote service; a non-empty username
 * in the JSON reply replaces the name shown. Most row clicks log a statistics event and open
 * another activity. The exit button confirms and then logs off through UserHelper, the two toggles
 * flip boolean flags in MainPreferences, and onResume refreshes the country label.
 */
package com.huawei.echannel.isupply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.isupply.R;
import com.huawei.echannel.isupply.ui.activity.AboutActivity;
import com.huawei.echannel.isupply.ui.activity.FeedbackActivity;
import com.huawei.echannel.isupply.ui.activity.IsupplyMeSetLanguagActivity;
import com.huawei.echannel.isupply.ui.activity.SettingCountryActivity;
import com.huawei.echannel.isupply.ui.activity.StatusSettingActivity;
import com.huawei.echannel.isupply.ui.activity.SwitchApp;
import com.huawei.echannel.isupply.ui.widget.PromtDialog;
import com.huawei.echannel.isupply.ui.widget.QrCodeDialog;
import com.huawei.echannel.isupply.utils.AppUtils;
import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.NetworkUtils;
import com.huawei.echannel.utils.ProcessCallback;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.login.UserHelper;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description:iSupplyMe首页
 */
public class MeFragment extends BasicFragment implements View.OnClickListener{
    /**
     * Log tag passed to LogUtils when the reply from loadData cannot be parsed as JSON.
     */
    private static  final  String TAG = "MeFragment";

    private RelativeLayout mMessageStatuSet;
    private RelativeLayout mFeedBack;
    private RelativeLayout mClearCache;
    private RelativeLayout mScaleApp;
    private Button mExit;
    private TextView mUserName;
    private RelativeLayout mLanguageSet;
    private RelativeLayout mRelateUs;
    private TextView mLangueShow;
    private RelativeLayout mSwichApp;
    private RelativeLayout mSettingCountry;
    private TextView txt_setting_country;
    private ImageView imgHisData;
    private PromtDialog dialog;
    private ImageView mCloseNotifyImg;
    /**
     * Preference key for the history-data toggle; when the key is absent it reads as false, so the
     * switch starts off.
     */
    public static final String IS_HISTORY_DATA = "is_history_data";
    /**
     * Preference key meaning all notifications are turned off; it is read in initView and flipped
     * by resetNotifyOnLine.
     */
    public static final String IS_NOTIFY_OFF = "is_notify_off";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // container; the returned view is attached by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_isupplyme,null);
        initView(view);
        return view;
    }

    private void initView(View v) {
        mMessageStatuSet = ((RelativeLayout)v.findViewById(R.id.rl_isupply_me_message_set));
        mFeedBack = ((RelativeLayout)v.findViewById(R.id.rl_isupply_me_feedback));
        mClearCache = ((RelativeLayout)v.findViewById(R.id.rl_isupply_me_clearcache));
        mScaleApp = ((RelativeLayout)v.findViewById(R.id.rl_isupply_me_scale_app));
        mExit = ((Button)v.findViewById(R.id.bt_isupply_exit));
        mUserName = ((TextView)v.findViewById(R.id.tv_iupply_username));
        // Starts with the stored login name; loadData may later replace it with the username the
        // server returns.
        mUserName.setText(AppPreferences.getLoginName());
        mLanguageSet = ((RelativeLayout)v.findViewById(R.id.rl_isupply_me_language));
        mRelateUs = ((RelativeLayout)v.findViewById(R.id.rl_isupply_me_us));
        mLangueShow = ((TextView)v.findViewById(R.id.tv_language_show));
        mSwichApp = ((RelativeLayout)v.findViewById(R.id.rl_isupply_me_swich_app));
        mSettingCountry = ((RelativeLayout)v.findViewById(R.id.rl_isupply_me_setting_country));
        txt_setting_country = (TextView)v.findViewById(R.id.tv_isupply_country);
        imgHisData = (ImageView)v.findViewById(R.id.history_data);
        mCloseNotifyImg = (ImageView)v.findViewById(R.id.close_notify_img);
        TextView version = (TextView)v.findViewById(R.id.tv_isupply_version);
        version.setText("V "+ AppPackUtils.getAppVersionName());
        // The country label follows the display language: the Chinese name when it is "zh" in any
        // letter case, and the English name for every other language.
        if("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())){
            txt_setting_country.setText(AppPreferences.getDefaultCountryChn());
        }else{
            txt_setting_country.setText(AppPreferences.getDefaultCountryEn());
        }
        // Uniportal accounts hide both the country row and the switch-app row. The if/else and the
        // ternary below apply the same rule.
        boolean isUniportal = AppPreferences.isUniportalAccount();
        if(isUniportal){
            mSettingCountry.setVisibility(View.GONE);
        }else{
            mSettingCountry.setVisibility(View.VISIBLE);
        }
        mSwichApp.setVisibility(isUniportal ? View.GONE : View.VISIBLE);
        // Maps the stored language code to its label. For example, "pt_br" shows
        // setting_language_ptbr. A code missing from the map, or null (HashMap.get accepts it),
        // falls back to setting_language_auto.
        String language = IntererLanguageUtil.getCurrentSetSupportLang();
        Map<String,Integer> langMap = new HashMap<>();
        langMap.put("zh",R.string.setting_language_chinese);
        langMap.put("en",R.string.setting_language_english);
        langMap.put("fr",R.string.setting_language_french);
        langMap.put("ru",R.string.setting_language_russia);
        langMap.put("pt_br",R.string.setting_language_ptbr);
        langMap.put("ja",R.string.setting_language_ja);
        langMap.put("pt_pt",R.string.setting_language_ptpt);
        langMap.put("es",R.string.setting_language_es);
        langMap.put("de",R.string.setting_language_de);
        Integer langResId = langMap.get(language);
        if(langResId!=null){
            mLangueShow.setText(langResId);
        }else{
            mLangueShow.setText(R.string.setting_language_auto);
        }
        // Both toggles show setting_on_bg for true and setting_off_bg for false, and default to
        // off when the key was never stored.
        boolean isHistory = MainPreferences.getBoolean(IS_HISTORY_DATA, false);
        if(isHistory){
            imgHisData.setImageResource(R.drawable.setting_on_bg);
        } else {
            imgHisData.setImageResource(R.drawable.setting_off_bg);
        }
        boolean isCloseNotify = MainPreferences.getBoolean(IS_NOTIFY_OFF, false);
        mCloseNotifyImg.setImageResource(isCloseNotify ? R.drawable.setting_on_bg : R.drawable.setting_off_bg);
        // Listeners are attached only after every field is assigned, because onClick reads them.
        initEvent();
    }

    @Override
    public boolean isLazyLoadData() {
        // Opts this fragment into deferred loading, which is handled by loadData below.
        return true;
    }

    @Override
    public void loadData() {
        // The body carries only the login account. Gson serialises it as {"useraccount": name},
        // and ReqeustParamUtils wraps it into the xml parameter.
        Map<String, String> pm = new HashMap<>();
        pm.put("useraccount" ,AppPreferences.getLoginName());
        NetworkStringRequest request = new NetworkStringRequest(getActivity()) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerOtherIsupplyServer";
            }

           @Override
           protected Map<String, Object> getBodyRequestParams() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("xml", ReqeustParamUtils.getScmXMLParameterUat(new Gson().toJson(pm)));
        // The fixed fields ask for a JSON reply from the getcontactorinfo method of the order
        // module.
        param.put("dataType", "json");
        param.put("module", "order");
        param.put("methodName", "getcontactorinfo");
        return param;
      }
    };
        request.setNetworkCallBack(new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                // username stays null when the reply is not JSON, lacks the key, or holds JSON
                // null, and updateView then keeps the login name. The isNull check matters because
                // optString turns a JSON null into the string "null".
                String username = null;
                try {
                    JSONObject obj = new JSONObject(result);
                    if(!obj.isNull("username")){
                        username = obj.optString("username");
                    }
                } catch (JSONException e) {
                    LogUtils.logError(TAG, e);
                }
                updateView(username);
            }

            @Override
            public void onDualFail(String error) {

            }
        });

        request.initHttpMode(547);
        request.setLoadingDialog(null);
        // The request is sent only after the callback is set, so every reply has a handler.
        request.requestData();
    }

    private void updateView(String username) {
        // A null or empty name leaves the current text untouched.
        if(!TextUtils.isEmpty(username)){
            mUserName.setText(username);
        }
    }

    private void initEvent() {
        mSwichApp.setOnClickListener(this);
        mExit.setOnClickListener(this);
        mLanguageSet.setOnClickListener(this);
        mRelateUs.setOnClickListener(this);
        mMessageStatuSet.setOnClickListener(this);
        mScaleApp.setOnClickListener(this);
        mFeedBack.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mCloseNotifyImg.setOnClickListener(this);
        mSettingCountry.setOnClickListener(this);
        // Re-reads the stored flag on every click rather than caching it, so the preference stays
        // the single source of truth. Only turning the toggle on logs statistics event P0139;
        // turning it off logs nothing.
        imgHisData.setOnClickListener(new View.OnClickListener() {
            @Override
              public void onClick(View arg0) {
                boolean isHis = MainPreferences.getBoolean(IS_HISTORY_DATA, false);
                if(isHis){
                    MainPreferences.put(IS_HISTORY_DATA, false);
                    imgHisData.setImageResource(R.drawable.setting_off_bg);
                } else {
                    StatService.onEvent(getActivity(), "Carrier Business_Product", "P0139", true);
                    MainPreferences.put(IS_HISTORY_DATA, true);
                    imgHisData.setImageResource(R.drawable.setting_on_bg);
                }
            }
        });
    }

    /**
     * @description:显示二维码
     */
    private void showQrCodeDialog(){
        QrCodeDialog dialog = new QrCodeDialog(getActivity(), 3);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * @description:退出
     */
    private void showLogoffDialog() {

        // Logoff is offered only with a network connection. Without one, a toast reports the
        // network error and no dialog appears.
        boolean connectivityAvailable = NetworkUtils.isNetworkAvailable(getActivity());
        if (connectivityAvailable) {
            StatService.onEvent(getActivity(), "logout", "logout", true);
            final PromtDialog logoffConfirmDialog = new PromtDialog(getActivity());
            logoffConfirmDialog.setConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The confirm click turns the dialog into a loading state showing the logout
                    // message. The dialog stays open until logoffW3's callback dismisses it.
                    logoffConfirmDialog
                            .setLoadingVisable(getActivity().getString(
                                    R.string.logout_msg), true);

                    logoffW3(logoffConfirmDialog);

               }
           });

            logoffConfirmDialog.show();
        } else {
            LogUtils.toast(getActivity(), R.string.logout_network_error);
        }

    }
    private void logoffW3(final PromtDialog logoffConfirmDialog){
        // onMethodEnd always dismisses the dialog first. A first argument of Boolean true counts
        // as success and returns quietly; false, a non-Boolean value or no arguments all show the
        // network-error toast.
        UserHelper.logoffW3Account(new ProcessCallback() {
            @Override
            public void onMethodStart(Object... objects) {

            }

            @Override
            public void onMethodEnd(Object... objects) {
                dismissDialog();
                if (objects != null && objects.length > 0) {
                    if (objects[0] instanceof Boolean) {
                        Boolean exitSuccess = (Boolean) objects[0];
                        if (exitSuccess) {
                            return;
                        }
                    }
                }
                LogUtils.toast(getActivity(), R.string.logout_network_error);
            }
            // Dismissal is posted with runOnUiThread so it works whichever thread calls back. It
            // is skipped when the fragment has no activity or the activity is finishing, so a dead
            // window is never touched.
            private void dismissDialog() {
                    final FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if (logoffConfirmDialog != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    logoffConfirmDialog.dismiss();
                                }
                            });
                        }
                    }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing, then drops the reference so it cannot
        // outlive the fragment.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for each view registered with this in initEvent. The history image
        // has its own listener and never reaches here.
        switch (v.getId()){

            case R.id.rl_isupply_me_language:{
                // 自定义统计事件 / custom statistics event
                StatService.onEvent(getActivity(), "Carrier Business_language", "Carrier Business_language", true);
                Intent intent = new Intent(getActivity(),IsupplyMeSetLanguagActivity.class);
                startActivity(intent);
                break;
            }
            // Passes "isupply" as the fromWhich extra so SwitchApp knows which screen opened it.
            case R.id.rl_isupply_me_swich_app:{
                StatService.onEvent(getActivity(), "Carrier Business_Product", "P0138", true);
                Intent intent = new Intent(getActivity(),SwitchApp.class);
                intent.putExtra("fromWhich", "isupply");
                startActivity(intent);
                break;
            }
            case R.id.close_notify_img:{
                //允许/禁止所有的iSupply app通知
                resetNotifyOnLine();
                break;
            }
            case R.id.rl_isupply_me_message_set:
                // 自定义统计事件 / custom statistics event
                StatService.onEvent(getActivity(), "P0202", "自定义通知状态", true);
                // This case has no braces, so intent belongs to the whole switch scope. The other
                // cases either brace their own block or use distinct names (feedbackIntent,
                // aboutIntent, countryIntent) to avoid a clash.
                Intent intent = new Intent(getActivity(),StatusSettingActivity.class);
                 startActivity(intent);
                break;
            case R.id.rl_isupply_me_scale_app:
                // 自定义统计事件 / custom statistics event
                StatService.onEvent(getActivity(), "P0203", "扫描安装订单可视APP", true);
                showQrCodeDialog();
                break;
            case R.id.rl_isupply_me_feedback:{
                Intent feedbackIntent = new Intent(getActivity(),FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            }
            case R.id.rl_isupply_me_clearcache:{
                // This local dialog shadows the field of the same name. Clearing needs
                // confirmation: only the confirm click runs AppUtils.clearCache, shows the toast
                // and dismisses the dialog.
                final PromtDialog dialog = new PromtDialog(getActivity(), R.style.ExitDialogStyle);
                dialog.setContent(getResources().getString(R.string.text_prompt_clear));
                dialog.setConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清理缓存
                        AppUtils.clearCache(getActivity());
                        LogUtils.toast(getActivity(), R.string.home_me_delete_ok);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            }
            case R.id.rl_isupply_me_us:{
                // 自定义统计事件 / custom statistics event
                StatService.onEvent(getActivity(), "Carrier Business_about order visibility", "Carrier Business_about order visibility", true);
                Intent aboutIntent = new Intent(getActivity(),AboutActivity.class);
                startActivity(aboutIntent);
                break;
            }
            case R.id.rl_isupply_me_setting_country:{
                Intent countryIntent = new Intent(getActivity(),SettingCountryActivity.class);
                startActivity(countryIntent);
                break;
            }
            case R.id.bt_isupply_exit:{
                showLogoffDialog();
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uniportal accounts skip this because their country row is hidden. Others re-read the
        // default country with the same zh rule as initView, so a change made elsewhere shows on
        // return.
        boolean isUniportal = AppPreferences.isUniportalAccount();
        if(!isUniportal){
            if("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())){
                txt_setting_country.setText(AppPreferences.getDefaultCountryChn());
            }else{
                txt_setting_country.setText(AppPreferences.getDefaultCountryEn());
            }
        }
    }

    private void resetNotifyOnLine(){
        // Event P0201 is logged on every click, whether notifications are being turned off or back
        // on. The icon shows "on" when IS_NOTIFY_OFF is true, meaning notifications are off. For
        // example, a stored false becomes true and the icon switches to setting_on_bg.
        StatService.onEvent(getActivity(), "P0201", "关闭所有通知", true);
        boolean isCloseNotify = MainPreferences.getBoolean(IS_NOTIFY_OFF, false);
        if(isCloseNotify){
            mCloseNotifyImg.setImageResource(R.drawable.setting_off_bg);
            MainPreferences.put(IS_NOTIFY_OFF, false);
        } else {
            mCloseNotifyImg.setImageResource(R.drawable.setting_on_bg);
            MainPreferences.put(IS_NOTIFY_OFF, true);
        }
    }
}
