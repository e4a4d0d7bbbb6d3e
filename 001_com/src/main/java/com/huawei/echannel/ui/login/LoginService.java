/*
 * Runs the steps that follow a successful sign-in. It reads the login result to pick a channel or
 * inner account, runs permission, user-info and country queries, and then opens either the order
 * plugin (8193) or the supply-chain plugin (8194). Each step is posted as a message code to a
 * main-looper Handler, so network callbacks start the next step by sending a code rather than
 * calling it. The steps share loginWhichShouDong, isLoginIsupply, userType and the two dialogs.
 * setLoadingDialog must be called before onAnalysedUserInfo. Failures end in onLoginAgain; success
 * ends in onPassedAll, which saves the choice for the next auto-login.
 */
package com.huawei.echannel.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.huawei.echannel.R;
import com.huawei.echannel.midl.ISupplyBundleService;
import com.huawei.echannel.midl.OrderBundleService;
import com.huawei.echannel.request.NetworkReqeustHelper;
import com.huawei.echannel.ui.WelcomeActivity;
import com.huawei.echannel.ui.bean.CustomerBean;
import com.huawei.echannel.ui.bean.LoginSuccessBean;
import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.ProcessCallback;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.app.AppUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.EpUserInfo;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.login.UserHelper;
import com.huawei.echannel.utils.midl.ToolBundle;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService {
    /**
     * Message codes read by mHandler; each value picks one step in handleMessage, so the values
     * must stay distinct.
     */
    private static final int QUERY_LOGINUSERINFO = 275;
    private static final String TAG = LoginService.class.getSimpleName();
    private static final int QUERY_CUSTEMERINFO = 274;
    private static final int QUERY_INDIVIDUALINFO = 273;
    private static final int WRITE_LOGINUSERINFO = 276;
    private static final int QUERY_LOGINUSER_PASED = 277;
    private static final int QUERY_CARRIER_INFO = 278;
    /**
     * onLoginAgain casts this to Activity to finish it, and the choice dialog is built from it, so
     * it is expected to be an Activity.
     */
    private Context context;
    /**
     * Built only in the manual inner-account branch of onAnalysedUserInfo; its buttons and
     * query_carrier_info dismiss it.
     */
    private AlertDialog mChooseDialog;
    /**
     * Stays null until setLoadingDialog; onAnalysedUserInfo and the choice dialog's sure button
     * use it directly, while closeLoadingDialog allows null.
     */
    private Dialog mLoadingDialog = null;
    /**
     * True selects the supply-chain path. When it is true, onPassed loads the user country first,
     * and onPassedAll uses it to pick the plugin for channel accounts.
     */
    private boolean isLoginIsupply = false;
    /**
     * 对中国区供应链进行登录选择使用. 8193 表示登录订单信息，8194 表示登录供应链信息
     */
    private int loginWhichShouDong;
    /**
     * Filled by isUniportalAccount from the login result and sent as "type" by writeLoginUserInfo.
     */
    private String userType = "";

    public LoginService(Context context) {
        this.context = context;
    }

    /**
     * Returns this so calls can chain, e.g. new
     * LoginService(activity).setLoadingDialog(d).onAnalysedUserInfo(result).
     */
    public LoginService setLoadingDialog(Dialog loadingDialog) {
        this.mLoadingDialog = loadingDialog;
        return this;
    }

    /**
     * Bound to the main looper so steps requested from network callbacks run on the UI thread,
     * where the toasts and dialogs are used.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case QUERY_CUSTEMERINFO:
                queryCustemerInfo();
                break;
            case QUERY_INDIVIDUALINFO:
                queryIndividualInfo();
                break;
            case QUERY_LOGINUSERINFO:
                queryLoginUserInfo();
                break;
            case WRITE_LOGINUSERINFO:
                writeLoginUserInfo();
                break;
            case QUERY_LOGINUSER_PASED:
                queryLoginUserPaswd();
                break;
            case QUERY_CARRIER_INFO:
                query_carrier_info();
                break;
            default:
                break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which this
            // anonymous Handler does not override, so nothing more happens.
            return false;
        }
    });

    /**
     * 解析作为登陆成功后的返回数据
     * @param result 返回的用户信息的内容
     */
    public void onAnalysedUserInfo(String result) {
        // Logs only the masked login name from hidenLoginName.
        LogUtils.printToFile(TAG, "当前登陆账号:" + AppUtils.hidenLoginName(AppPreferences.getLoginName()) + ">>onAnalysedUserInfo>>start");
        // Shows the loading dialog only when it is neither showing nor has an active window, so it
        // is not shown twice.
        if (!mLoadingDialog.isShowing() && !mLoadingDialog.getWindow().isActive()) {
            mLoadingDialog.show();
        }

        boolean uniportalAccount = false;
        // A login result that cannot be parsed throws; the user gets a toast and returns to login,
        // and no step message is sent.
        try {
            uniportalAccount = isUniportalAccount(result);
        } catch (Exception e) {
            LogUtils.printToFile(TAG, "onAnalysedUserInfo>>parse account type exception:" + ((e != null) ? e.getMessage() : ""));
            LogUtils.toast(context, "Login failed ,please try again.");
            onLoginAgain();
            return;
        }

        // For channel accounts, a stored EpUserInfo JSON string skips the network, and
        // setIndividualInfo runs at once. Otherwise the outer user info is queried through
        // QUERY_INDIVIDUALINFO.
        if (uniportalAccount) {
            LogUtils.printToFile(TAG, "onAnalysedUserInfo>>outer");
            String uinfoStr = AppPreferences.getEpUserInfoStr();
            if (TextUtils.isEmpty(uinfoStr)) {
                mHandler.sendEmptyMessage(QUERY_INDIVIDUALINFO);
            } else {
                EpUserInfo uinfo = JsonUtils.parseJson2Object(uinfoStr,
                        EpUserInfo.class);
                setIndividualInfo(uinfo);
            }
        } else {// 内部账号
            LogUtils.printToFile(TAG, "onAnalysedUserInfo>>inner");
            // Restores the choice saved by onPassedAll. It defaults to 8194 (supply chain) when
            // nothing has been saved yet.
            loginWhichShouDong = MainPreferences.getInt("loginWhichAuto", 8194);
            if (!AppPreferences.isAutoLogin()) { // 普通登陆时
                // Saving false here makes onPassedAll use the choice from this dialog rather than
                // the stored loginWhichAuto.
                MainPreferences.put("myisautologin", false);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View dialogView = View.inflate(context, R.layout.item_dialog_login, null);
                Button sure = (Button) dialogView.findViewById(R.id.sure);
                Button cancle = (Button) dialogView.findViewById(R.id.cancle);
                RadioGroup rg = (RadioGroup) dialogView.findViewById(R.id.rg_isupply_login_dialog);
                // Registered before rg.check so the preselection also runs through this mapping.
                // The supply-chain radio gives 8194, and any other checked id gives 8193.
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup rg, int position) {
                        if (R.id.rb_isupply_login_isupply_dialog == position) {
                            loginWhichShouDong = 8194;
                        } else {
                            loginWhichShouDong = 8193;
                        }
                    }

                });
                rg.check(loginWhichShouDong == 8193 ? R.id.rb_isupply_login_order_dialog
                        : R.id.rb_isupply_login_isupply_dialog); // 创建只是设置默认提示框状态
                sure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Supply chain first checks the user country through QUERY_CARRIER_INFO.
                        // Otherwise 8193 goes to the permission check and any other value goes
                        // straight to QUERY_LOGINUSERINFO.
                        isLoginIsupply = loginWhichShouDong == 8194;
                        if (isLoginIsupply) {
                            mHandler.sendEmptyMessage(QUERY_CARRIER_INFO);// 判断国家
                        } else {
                            mHandler.sendEmptyMessage(loginWhichShouDong == 8193 ? QUERY_LOGINUSER_PASED : QUERY_LOGINUSERINFO);
                        }
                        mLoadingDialog.show();
                        mChooseDialog.dismiss();
                    }
                });
                // Cancel closes both dialogs and sends no step, so the user stays on the current
                // screen.
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingDialog.dismiss();
                        mChooseDialog.dismiss();
                    }
                });
                builder.setView(dialogView);
                mChooseDialog = builder.create();
                // Touches outside the dialog do nothing, so the only ways out are sure or cancel.
                mChooseDialog.setCanceledOnTouchOutside(false);
                mChooseDialog.show();

            } else { // 自动登录时
                // Auto-login skips the choice dialog and the country check and reuses the restored
                // choice. Saving true makes onPassedAll read loginWhichAuto again.
                MainPreferences.put("myisautologin", true);
                isLoginIsupply = loginWhichShouDong == 8194;
                // With 8193 the flow runs the permission check; with any other value it goes
                // straight to the inner user info, and onPassed then loads the country when the
                // value is 8194.
                mHandler.sendEmptyMessage(loginWhichShouDong == 8193 ? QUERY_LOGINUSER_PASED : QUERY_LOGINUSERINFO);
                mLoadingDialog.show();
            }
        }

        LogUtils.printToFile(TAG, "onAnalysedUserInfo>>end");
    }

    /**
     * 选择供应链登录时查询用户所属国家，没有国家信息则返回登录
     */
    private void query_carrier_info() {
        // Acts only for the supply-chain choice; the sure button sends this message only when the
        // value is 8194.
        if (loginWhichShouDong == 8194) { // 选择供应链的时候
            UserHelper.loadUserCountry(context, new ProcessCallback() {
                @Override
                public void onMethodStart(Object... args) {
                }

                @Override
                public void onMethodEnd(Object... args) {
                    // When the network is unavailable, this shows a toast and sends no further
                    // step, so the loading dialog stays open.
                    if (args.length > 0 && (args[0] instanceof String) && "NetworkUnAvailable".equals(args[0])) {
                        LogUtils.toast(context, R.string.unconnect_network);
                    } else {
                        // An empty stored country after loading means no country permission. The
                        // dialogs close and the user goes back to login.
                        if (AppPreferences.getUserCountry().equals("")) {
                            mChooseDialog.dismiss();
                            closeLoadingDialog();
                            LogUtils.toast(context, R.string.str_country_permission1);
                            onLoginAgain();
                        } else {
                            // Here loginWhichShouDong is always 8194, so the ternary sends
                            // QUERY_LOGINUSERINFO.
                            mHandler.sendEmptyMessage(loginWhichShouDong == 8193 ? QUERY_LOGINUSER_PASED : QUERY_LOGINUSERINFO);
                        }
                    }
                }
            });
        }
    }

    /**
     * Registers or fetches the user's record on the customer service. The result is only logged
     * and does not affect the login flow. It is sent only from queryCustemerInfo, for channel
     * accounts.
     */
    private void writeLoginUserInfo() {
        new NetworkStringRequest(context, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                String userId = "";
                try {
                    JSONObject root = new JSONObject(result);
                    // Expects {"result":[{"USERID":...}]}. A missing array or first element throws
                    // inside the try, which leaves userId empty, and the call is logged as a
                    // failure.
                    userId = root.optJSONArray("result").optJSONObject(0)
                            .optString("USERID", "");
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, e);
                    LogUtils.printToFile(TAG, "LoginService write scm service onDualSuccess throw ex.");
                }
                if (!EtextUtils.isEmpty(userId)) {
                    LogUtils.printToFile(TAG, "LoginService write scm service success.");
                } else {
                    LogUtils.printToFile(TAG, "LoginService write scm service fail.");
                }
            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.unconnect_network);
                }
                LogUtils.printToFile(TAG, "LoginService write scm service fail.");
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getOrRegisterUserInfo";
            }

            // USERID and UID both carry the login name. The Gson-serialised map is wrapped in
            // brackets to form a one-element JSON array, sent under "xml".
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> postParam = new HashMap<String, Object>();
                String loginName = AppPreferences.getLoginName();
                postParam.put("USERID", loginName);
                postParam.put("UID", loginName);
                postParam.put("type", userType);

                Map<String, Object> param = new HashMap<String, Object>();
                param.put("xml", "[" + new Gson().toJson(postParam) + "]");
                param.put("dataType", "xml");
                param.put("module", "scm.app");
                param.put("methodName", "login");

                return param;
            }
        }.initHttpMode(547).requestData();
    }

    /**
     * Reached through setIndividualInfo when the outer user info has no company name. It passes
     * only when the first BoInfo has returnflag "success" and a non-empty customer list.
     */
    private void queryCustemerInfo() {

        NetworkReqeustHelper.onHttpPostHmallRequest(context, AppPreferences.getLoginName(), 0, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                LogUtils.printToFile(TAG, "queryCustemerInfo--->>>Success");

                String infos = "";
                try {
                    JSONObject obj = new JSONObject(result);
                    // The "result" field is itself a JSON string parsed into CustomerBean. If
                    // parsing fails, infos stays "", and a null bean or an empty list is handled
                    // as "no permission" below.
                    infos = obj.optString("result", "");
                } catch (JSONException e) {
                    LogUtils.logDebug(TAG, e);
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, e);
                }
                CustomerBean custemerBean = JsonUtils.parseJson2Object2(infos, CustomerBean.class);
                if (custemerBean != null && custemerBean.getList() != null && !custemerBean.getList().isEmpty()) {
                    CustomerBean.BoInfo boInfo = custemerBean.getList().get(0);
                    String returnflag = boInfo.getReturnflag();
                    boolean isPassed = false;
                    if ("success".equals(returnflag)) {
                        List<CustomerBean.CustomerInfo> mList = boInfo.getList();
                        if (mList != null && mList.size() > 0) {
                            // Joins the customer codes with commas and no trailing comma, e.g.
                            // codes A, B, C give "A,B,C", which is saved as KHM.
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < mList.size(); i++) {
                                String customerCode = mList.get(i).getCustomerCode();
                                sb.append(customerCode);
                                if (i != (mList.size() - 1)) {
                                    sb.append(',');
                                }
                            }
                            isPassed = true;
                            AppPreferences.saveKHM(sb.toString());
                            LogUtils.printToFile(TAG, "queryCustemerInfo--->>>onDualSuccess>>khm length:"
                                    + sb.toString().length());
                            // For channel accounts, this also starts writeLoginUserInfo; onPassed
                            // runs next without waiting for it.
                            if (AppPreferences.isUniportalAccount()) mHandler.sendEmptyMessage(WRITE_LOGINUSERINFO);
                            onPassed();
                        }
                    }

                    // A returnflag other than "success", or an empty customer list, leads to a
                    // no-permission toast and back to login.
                    if (!isPassed) {
                        LogUtils.printToFile(TAG, "queryCustemerInfo--->>>Success>>without permission");

                        LogUtils.toast(context, R.string.account_without_permission);
                        onLoginAgain();
                    }
                } else {
                    LogUtils.printToFile(TAG, "queryCustemerInfo--->>>Success>>without permission");

                    LogUtils.toast(context, R.string.account_without_permission);
                    onLoginAgain();
                }

            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.unconnect_network);
                }
                LogUtils.printToFile(TAG, "queryCustemerInfo--->>>Fail" + error);
                // Every failure returns to login; only the network-unavailable case also shows a
                // toast.
                onLoginAgain();
            }
        }, false);

    }

    /**
     * Used for inner accounts. A cached EpUserInfo string skips the query and passes at once.
     */
    private void queryLoginUserInfo() {
        LogUtils.printToFile(TAG, "queryLoginUserInfo>>start:");
        String uinfoStr = AppPreferences.getEpUserInfoStr();
        if (TextUtils.isEmpty(uinfoStr)) {
            UserHelper.queryInnerUserInfo(context, new ProcessCallback() {
                @Override
                public void onMethodStart(Object... objects) {

                }

                @Override
                public void onMethodEnd(Object... objects) {
                    LogUtils.printToFile(TAG, "queryLoginUserInfo>>end:");
                    EpUserInfo uinfo;
                    // An EpUserInfo is cached and passes. A String error shows a toast and returns
                    // without onLoginAgain, so the loading dialog stays open. A null or empty
                    // result, or one of another type, shows a generic error and goes back to
                    // login.
                    if (objects != null && objects.length > 0) {
                        if (objects[0] instanceof EpUserInfo) {
                            uinfo = (EpUserInfo) objects[0];

                            updateEpuserInfoLocal(uinfo);
                            onPassed();
                            return;
                        } else {
                            if (objects[0] instanceof String) {
                                String error = (String) objects[0];
                                if ("NetworkUnAvailable".equals(error)) {
                                    LogUtils.toast(context, R.string.unconnect_network);
                                    return;
                                } else {
                                    LogUtils.toast(context, error);
                                    return;
                                }
                            }
                        }
                    }
                    LogUtils.toast(context, R.string.request_error);
                    onLoginAgain();
                }
            });
        } else {
            onPassed();
        }
    }

    /**
     * Loads the outer (channel) user info and hands it to setIndividualInfo, which picks the order
     * or supply-chain path.
     */
    private void queryIndividualInfo() {
        LogUtils.printToFile(TAG, "queryIndividualInfo>>start:");

        //获取非渠道账号信息
        UserHelper.queryEpOuterUserInfo(context, new ProcessCallback() {
            @Override
            public void onMethodStart(Object... objects) {

            }

            @Override
            public void onMethodEnd(Object... objects) {
                LogUtils.printToFile(TAG, "queryIndividualInfo>>end:");
                EpUserInfo uinfo;
                // A null or empty result matches no branch, so the flow stops here.
                if (objects != null && objects.length > 0) {
                    if (objects[0] instanceof EpUserInfo) {
                        uinfo = (EpUserInfo) objects[0];

                        setIndividualInfo(uinfo);
                    } else {
                        // A String error shows a toast and closes the loading dialog. Any other
                        // object is treated as "no info", and setIndividualInfo(null) then sends
                        // the customer query.
                        if (objects[0] instanceof String) {
                            String error = (String) objects[0];
                            if ("NetworkUnAvailable".equals(error)) {
                                LogUtils.toast(context, R.string.unconnect_network);
                            } else {
                                LogUtils.toast(context, error);
                            }
                            closeLoadingDialog();
                        } else {
                            //此时为空
                            setIndividualInfo(null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Permission check for the order login, asking for the first page of 10. It passes only when
     * result.resultMsg is true.
     */
    private void queryLoginUserPaswd() {
        LogUtils.printToFile(TAG, "query inner permission start");
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("curPage", "1");
        mapParam.put("pageSize", "10");
        NetworkReqeustHelper.onHttpPostRequest(context, mapParam, "checkPermission", 0, new NetworkCallBack() {

            @Override
            public void onDualSuccess(String response) {
                boolean isPasswd = false;
                // Used as the toast text whenever the response does not grant permission.
                String errorInfo = context.getString(R.string.account_without_permission);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "result" object throws inside the try, which leaves isPasswd
                    // false, so it counts as no permission.
                    isPasswd = jsonObject.optJSONObject("result").optBoolean("resultMsg", false);
                } catch (Exception e) {
                    LogUtils.printToFile(TAG, Log.getStackTraceString(e));
                }

                if (isPasswd) {
                    LogUtils.printToFile(TAG, "enterprise query inner permission--->>>Success>>pass");
                    // After permission is granted, the inner user info is loaded next.
                    mHandler.sendEmptyMessage(QUERY_LOGINUSERINFO);
                } else {
                    LogUtils.toast(context, errorInfo);
                    LogUtils.printToFile(TAG, "enterprise query inner permission--->>>Success>>no pass");
                    onLoginAgain();
                }
            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.unconnect_network);
                } else {
                    // An empty error is replaced with the no-permission text, so the toast is
                    // never blank.
                    if (EtextUtils.isEmpty(error)) error = context.getString(R.string.account_without_permission);
                    LogUtils.toast(context, error);
                }
                LogUtils.printToFile(TAG, "enterprise query inner permission--->>>Fail>>no pass" + error);
                onLoginAgain();
            }

        }, false, false);
    }

    /**
     * Closes the loading dialog. From any other Activity it opens LoginActivity and finishes the
     * current one. On LoginActivity it does nothing more, so the user can retry there.
     */
    private void onLoginAgain() {
        closeLoadingDialog();
        if (!(context instanceof LoginActivity)) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((Activity) context).finish();
            LogUtils.printToFile(TAG, "onLoginAgain>>1>>end");
        } else {
            LogUtils.printToFile(TAG, "onLoginAgain>>2>>end");
        }
    }

    private void closeLoadingDialog() {
        // Dismisses only when AppPackUtils.canDoDialog allows it and a loading dialog was set.
        if (AppPackUtils.canDoDialog(context)) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * A non-empty company name selects the order path. A secondary-level account outside China is
     * refused, e.g. isSecondaryLevel true with isChina false shows no_login. A null info or empty
     * company name selects the supply-chain path through the customer query.
     */
    private void setIndividualInfo(EpUserInfo uinfo) {
        LogUtils.printToFile(TAG, "setIndividualInfo>>start:");
        if (uinfo != null && !TextUtils.isEmpty(uinfo.getCompanyName())) {
            isLoginIsupply = false;
            if (uinfo.isSecondaryLevel() && !uinfo.isChina()) {
                LogUtils.printToFile(TAG, "setIndividualInfo>>login forbidden:");
                LogUtils.toast(context, R.string.no_login);
                onLoginAgain();
            } else {
                updateEpuserInfoLocal(uinfo);
                onPassed();
            }
        } else {
            isLoginIsupply = true;
            mHandler.sendEmptyMessage(QUERY_CUSTEMERINFO);
            LogUtils.printToFile(TAG, "setIndividualInfo>>go carrier");
        }
        LogUtils.printToFile(TAG, "setIndividualInfo>>end:");
    }

    /**
     * Saves the China flag, the agency level and the info string. onAnalysedUserInfo and
     * queryLoginUserInfo later read the string back as the cache.
     */
    private void updateEpuserInfoLocal(EpUserInfo uinfo) {
        AppPreferences.setLoginInChina(uinfo.isChina());
        AppPreferences.setAgencyLevel(uinfo.getAgencyLevel());
        AppPreferences.setEpUserInfoStr(uinfo.toString());
    }

    /**
     * For supply chain, the user country loads before the final step. Only a network-unavailable
     * result stops here; any other outcome, including an empty country, goes on to onPassedAll.
     */
    private void onPassed() {
        LogUtils.printToFile(TAG, "onPassed>>carrier:" + isLoginIsupply);
        if (isLoginIsupply) { // 供应链登录时先加载用户国家信息
            UserHelper.loadUserCountry(context, new ProcessCallback() {
                @Override
                public void onMethodStart(Object... args) {

                }

                @Override
                public void onMethodEnd(Object... args) {
                    if (args.length > 0 && (args[0] instanceof String) && "NetworkUnAvailable".equals(args[0])) {
                        LogUtils.toast(context, R.string.unconnect_network);
                        LogUtils.printToFile(TAG, "requestUniportalCountryInfo--->>>onDualFail");
                    } else {
                        LogUtils.printToFile(TAG, "requestUniportalCountryInfo--->>>onDualSuccess"
                                + AppPreferences.getUserCountry() + "&&isChina:" + AppPreferences.isLoginInChina());
                        onPassedAll();
                    }
                }
            });
        } else {
            onPassedAll();
        }
    }

    /**
     * Records the login event, registers push IDs and the environment value, then opens a plugin
     * and saves the choice. setAutoLogin(true) makes the next onAnalysedUserInfo take the
     * auto-login branch.
     */
    private void onPassedAll() {
        LogUtils.printToFile(TAG, "onPassedAll>>start:");

        StatService.onEvent(context, "loginSuccess", "loginSuccess", true);
        // 百度推送设置
        WelcomeActivity.baiDuPush();
        bindBaiduPushService();

        setEnvParam();

        if (!AppPreferences.isUniportalAccount()) { // 内联账号
            if (MainPreferences.getBoolean("myisautologin", false)) { //如果是自动登录
                // If no choice has been saved, this defaults to 8193 (order).
                int loginOne = MainPreferences.getInt("loginWhichAuto", 8193);
                if (loginOne == 8193) {
                    startOrderBundleActivity();
                } else {
                    // Inner accounts never run queryCustemerInfo, so this clears any customer
                    // codes saved by an earlier channel-account login.
                    AppPreferences.saveKHM("");
                    startISuplyBundleActivity();
                }
            } else { // 普通登录
                if (loginWhichShouDong == 8193) {
                    MainPreferences.put("loginWhichAuto", 8193);
                    startOrderBundleActivity();
                } else {
                    AppPreferences.saveKHM("");
                    MainPreferences.put("loginWhichAuto", 8194);
                    startISuplyBundleActivity();
                }
            }
        } else { // 渠道账号
            // For channel accounts, isLoginIsupply comes from setIndividualInfo: users with a
            // company name open the order plugin, and others open supply chain.
            if (isLoginIsupply) {
                MainPreferences.put("loginWhichAuto", 8194);
                startISuplyBundleActivity();
            } else {
                MainPreferences.put("loginWhichAuto", 8193);
                startOrderBundleActivity();
            }
        }
        AppPreferences.setAutoLogin(true);

        LogUtils.printToFile(TAG, "onPassedAll>>end:");
    }

    /**
     * Stores the runtime environment under "evn_param", or "" when the call fails. The call is
     * asynchronous and nothing waits for it.
     */
    private void setEnvParam() {
        ToolBundle.Proxy.asInterface().getRuntimeEnvironmentAsync(new Callback<String>() {
            @Override
            public void callResult(boolean success, String param) {
                ConfigUtils.setCommentValue("evn_param", success ? param : "");
            }
        });
    }

    /**
     * 启动订单页面
     */
    private void startOrderBundleActivity() {
        LogUtils.printToFile(TAG, "startOrderBundleActivity");
        IntererLanguageUtil.updateLangConfiguration();
        // The callback from getOnPassedCallBack finishes this screen once the plugin start reports
        // back.
        OrderBundleService.Proxy.asInterface().startPluginActivityAsync(getOnPassedCallBack(), context, null);
    }

    /**
     * 启动供应链系统
     */
    private void startISuplyBundleActivity() {
        LogUtils.printToFile(TAG, "startISuplyBundleActivity");
        IntererLanguageUtil.updateLangConfiguration();
        ISupplyBundleService.Proxy.asInterface().startPluginActivityAsync(getOnPassedCallBack(), context, null);
    }

    /**
     * Ignores the success flag: any result closes the loading dialog and finishes the host
     * Activity.
     */
    private Callback<Void> getOnPassedCallBack() {
        return new Callback<Void>() {
            @Override
            public void callResult(boolean arg0, Void arg1) {
                if (context instanceof Activity) {
                    closeLoadingDialog();
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            }
        };
    }

    /**
     * Runs only when both the device user id and the channel id are stored. It sends them to two
     * backends; both requests only log or toast their result.
     */
    private void bindBaiduPushService() {
        if (!TextUtils.isEmpty(AppPreferences.getDeviceUserId()) && !TextUtils.isEmpty(AppPreferences.getDeviceChannelId())) {
            LogUtils.printToFile(TAG, "bindBaiduPushService>>start");
            final String channelId = AppPreferences.getDeviceChannelId();
            final String userId = AppPreferences.getDeviceUserId();
            Map<String, String> param = new HashMap<String, String>();

            param.put("deviceUserId", userId);
            param.put("deviceChanneId", channelId);
            param.put("status", "Y");
            NetworkReqeustHelper.onHttpPostRequest(context, param, "updateClientDevice",
                    0, new NetworkCallBack() {
                @Override
                public void onDualSuccess(String result) {
                    LogUtils.printToFile(TAG, "business bind baidu service success--->>>" + result);
                }

                @Override
                public void onDualFail(String error) {
                    if ("NetworkUnAvailable".equals(error)) {
                        LogUtils.toast(context, R.string.unconnect_network);
                    }
                    LogUtils.printToFile(TAG, "business bind baidu service fail--->>>" + error);
                }
            }, false, false);

            // The second registration needs the environment name for its parameter key, e.g.
            // environment "prod" gives "visibility_prod".
            ToolBundle.Proxy.asInterface().getRuntimeEnvironmentAsync(new Callback<String>() {
                @Override
                public void callResult(boolean arg0, String environment) {
                    String env = environment;
                    Map<String, Object> param = new HashMap<String, Object>();
                    Map<String, String> postParam = new HashMap<String, String>();
                    postParam.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
                    postParam.put("P_BAIDU_CHANNEL_ID", channelId);
                    postParam.put("P_BAIDU_USERID", userId);
                    postParam.put("P_DEVICE_TYPE", "Android");
                    param.put("xml", ReqeustParamUtils.getScmXMLParameter("visibility_" + env, new Gson().toJson(postParam)));
                    param.put("dataType", "json");
                    param.put("module", "hana.order.visibilty");
                    param.put("methodName", "setW3AccoutChannel");

                    NetworkReqeustHelper.onHttpPostScmRequest(context, param, 0, new NetworkCallBack() {
                        @Override
                        public void onDualSuccess(String result) {
                            LogUtils.logDebug(TAG, "scm bind baidu service success--->>>" + result);
                        }

                        @Override
                        public void onDualFail(String error) {
                            if ("NetworkUnAvailable".equals(error)) {
                                LogUtils.toast(context, R.string.unconnect_network);
                            }
                            LogUtils.logDebug(TAG, "scm bind baidu service fail--->>>" + error);
                        }
                    }, false);
                }
            });
        }
    }

    /**
     * 判断用户是否是渠道账号登录
     */
    private boolean isUniportalAccount(String result) throws Exception {
        // A result that cannot be parsed gives a null bean. The exception is caught in
        // onAnalysedUserInfo, which sends the user back to login.
        LoginSuccessBean mLoginSuccessBean = JsonUtils.parseJson2Object2(result, LoginSuccessBean.class);
        if (mLoginSuccessBean == null) {
            throw new Exception("Login exception,please try login again");
        }

        // E_PT, E_SB, E_PX, E_HZ, E_DL_MM 视为渠道账号；WX 与 8 为微信登录
        userType = mLoginSuccessBean.getUserType();
        boolean isUniport = false;
        // The five E_ types count as channel accounts and set the flag to "false". KF, GW, WY and
        // FW are inner accounts and leave "user_iswx_login" unchanged. WX and 8 set it to "true".
        // Any other type is inner and sets it to "false".
        if ("E_PT".equals(userType) || "E_SB".equals(userType) || "E_PX".equals(userType) || "E_HZ".equals(userType) || "E_DL_MM".equals(userType)) {
            isUniport = true;
            ConfigUtils.setCommentValue("user_iswx_login", "false");
        } else if ("KF".equals(userType) || "GW".equals(userType) || "WY".equals(userType) || "FW".equals(userType)) {
            isUniport = false;
        } else if ("WX".equals(userType) || "8".equals(userType)) {
            isUniport = false;
            ConfigUtils.setCommentValue("user_iswx_login", "true");
        } else {
            isUniport = false;
            ConfigUtils.setCommentValue("user_iswx_login", "false");
        }
        // Saved so that onPassedAll and queryCustemerInfo can read it through
        // AppPreferences.isUniportalAccount.
        AppPreferences.setUniprotal(isUniport);
        return isUniport;
    }
}
