/*
 * Splash screen that decides where the app goes at launch. On start it records any shared-link
 * data from the launching URI, builds the view and update listener, then checks the network and
 * tries auto-login through a LoginHandler. A successful login that is not the first one runs an
 * app version check and then a bundle version check. A background thread upgrades outdated bundles
 * and posts results to mHandler, which finally hands the saved login JSON to the login service. A
 * failed login or a first login opens the guide or login screen instead, and mHandler carries all
 * cross-thread steps back to the main thread.
 */
package com.huawei.echannel.ui;

import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.ui.login.LoginActivity;
import com.huawei.echannel.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.AppPackUtils;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.ProcessCallback;
import com.huawei.echannel.utils.app.AppUtils;
import com.huawei.echannel.utils.app.JsonParser;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.LoginHandler;
import com.huawei.echannel.utils.midl.NetworkBundle;
import com.huawei.echannel.utils.version.CheckVersionHelper;
import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.helper.BundleVersionCheckHelper;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.service.MCloudRunTimeBundleServiceImpl;
import com.huawei.it.hwa.android.mobstat.StatService;

/**
 * 闪屏页
 */
public class WelcomeActivity extends BasicActivity {

    /**
     * Log tag for the checkAutoLogin and onLoginService trace lines.
     */
    protected String TAG = "LoginService";
    /**
     * The three message codes only need to differ from each other, because mHandler dispatches on
     * msg.what.
     */
    private static final int LOGIN_SUCCESS_MSG = 22;
    private static final int UPDATE_MSG = 19;
    private static final int UPDATED_MSG = 21;
    private TextView tvUpdateContent;
    private ProgressBar progressUpdate;
    private TextView tvUpdatePersent;
    private RelativeLayout relative_update;
    private LoginHandler mLoginHandler;
    /**
     * Raw login result string saved on auto-login success. It stays empty until then and is later
     * passed to onAnalysedUserInfo.
     */
    private String loginInfomation = "";

    /**
     * Creates the LoginHandler on first use, so the login callback and the AUTO_LOGIN message in
     * checkAutoLogin reach the same instance.
     */
    private LoginHandler getLoginHandler() {
        if (mLoginHandler == null) {
            mLoginHandler = new LoginHandler();
        }
        return mLoginHandler;
    }

    /**
     * Releases the handler from onDestroy. The field is not cleared afterwards.
     */
    private void destroyLoginHandler() {
        if (mLoginHandler != null) {
            mLoginHandler.destroy();
        }
    }

    /**
     * Built without an explicit Looper, so it is bound to the thread that constructs the activity.
     * Work posted here from the bundle thread therefore runs on the main thread. Returning false
     * lets Handler.handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_MSG:
                    // Shows per-bundle upgrade results and download failure messages, both carried
                    // in msg.obj as a String.
                    LogUtils.toast(WelcomeActivity.this, (String) msg.obj);
                    break;
                case UPDATED_MSG:
                    // Sent once, after bundle checking ends or when nothing needs upgrading, to
                    // finish the login flow.
                    onLoginService();
                    break;
                case LOGIN_SUCCESS_MSG:
                    // Sent after a successful, non-first auto-login, and starts the app version
                    // check.
                    onQueryUpdateInfo();
                    break;
            }
            return false;
        }
    });

    private void initListener() {
        // Registers this package with the statistics service and turns on console logging before
        // any update or login work starts.
        StatService.setMainPackageName(App.getInstance().getPackageName());
        LogTools.getInstance().printConsoleOn();
        deleteLogEchannel();
        // Registers on the shared helper singleton. The callbacks touch views, so initView must
        // run first, which initDatas ensures.
        CheckVersionHelper.getInstance().setUpdateVersionListener(new CheckVersionHelper.UpdateVersionListener() {
            @Override
            public void installSuccess() {
                // Once the new package is installed, the splash screen closes.
                finish();
            }

            @Override
            public void downloadProgress(int progress, String mdType) {
                // Mirrors download progress on the panel. For example, 100 shows "100%" and
                // switches the label to the download-finished text, while 40 shows "40%" with the
                // downloading text.
                progressUpdate.setProgress(progress);
                tvUpdatePersent.setText(progress + "%");
                tvUpdateContent.setText(progress == 100 ? R.string.download_finish : R.string.downloading);
            }

            @Override
            public void downloadFail(String message) {
                // After a failed app download, shows the message, hides the progress panel, and
                // falls back to the bundle check, so login can still continue.
                mHandler.obtainMessage(UPDATE_MSG, message).sendToTarget();
                relative_update.setVisibility(View.GONE);
                checkBundleVersion();
            }

            @Override
            public void startDownload() {
                relative_update.setVisibility(View.VISIBLE);
            }
        });
    }

    private void deleteLogEchannel() {
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        prepareData();
        initView();
        initListener();
        checkAutoLogin();
    }

    private void initView() {
        // Binds the version label and the update-progress widgets that the download callbacks
        // later update.
        setContentView(R.layout.activity_welcome);
        TextView version = (TextView) findViewById(R.id.tv_version);
        version.setText(AppPackUtils.getAppVersionName());
        relative_update = (RelativeLayout) findViewById(R.id.relative_update);
        tvUpdateContent = (TextView) findViewById(R.id.tv_update_content);
        progressUpdate = (ProgressBar) findViewById(R.id.update_progressbar);
        tvUpdatePersent = (TextView) findViewById(R.id.tv_update_persent);
    }

    /**
     * 检查Bundle的版本.
     */
    private void checkBundleVersion() {
        // listBundles is called on the caller's thread before the version lookups and upgrades
        // move to a background thread.
        final MCloudRunTimeBundleServiceImpl service = new MCloudRunTimeBundleServiceImpl(
                App.getInstance());
        service.listBundles();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Parallel to versionName: each alias at index i must match the package queried at
                // the same index, or versions are checked against the wrong bundle.
                String[] bundleAlias = {
                        "EchannelOrderBundle",
                        "EchannelISupplyBundle",
                        "EchannelMessageBundle",
                        "EchannelDraftAttendBundle",
                        "EchannelPoVisibilityBundle",
                        "EchannelProVisibilityBundle",
                        "EchannelProductTypeBundle",
                        "EchannelOrderQueryBundle",
                        "EchannelLogisticsVisibityBundle"
                };
                String[] versionName = {
                        service.getBundleVersion("com.huawei.echannel.order"),
                        service.getBundleVersion("com.huawei.echannel.isupply"),
                        service.getBundleVersion("com.huawei.echannel.message"),
                        service.getBundleVersion("com.huawei.echannel.draftattend"),
                        service.getBundleVersion("com.huawei.echannel.povisibility"),
                        service.getBundleVersion("com.huawei.echannel.provisibility"),
                        service.getBundleVersion("com.huawei.echannel.producttype"),
                        service.getBundleVersion("com.huawei.echannel.orderquery"),
                        service.getBundleVersion("com.huawei.echannel.logisticsvisibity") };
                // Returns the aliases whose installed version needs upgrading. Null or empty means
                // everything is current, so login starts right away.
                String[] bundleAliasArray = BundleVersionCheckHelper.checkBundleVersion(App.getInstance(),
                        bundleAlias,
                        versionName
                );
                if (bundleAliasArray == null || bundleAliasArray.length == 0) {
                    mHandler.obtainMessage(UPDATED_MSG).sendToTarget();
                    return;
                }
                // Upgrades run one after another on this thread. For example, with two aliases the
                // user gets two result toasts, and UPDATED_MSG is posted after the one at index 1,
                // whether each upgrade succeeded or failed.
                for (int i = 0; i < bundleAliasArray.length; i++) {
                    String bundleName = bundleAliasArray[i];
                    boolean isUpdateFinish = service.upgradeBundle(bundleName);
                    // The message is the bundle alias followed by the localized success or failure
                    // suffix.
                    String msg = bundleName
                            + (isUpdateFinish ? getString(R.string.bundle_update_success)
                            : getString(R.string.bundle_update_fail));
                    mHandler.obtainMessage(UPDATE_MSG, msg).sendToTarget();
                    if (bundleAliasArray.length - 1 == i) {
                        mHandler.obtainMessage(UPDATED_MSG).sendToTarget();
                    }
                }
            }
        }).start();

    }

    /**
     * 准备分享数据相关的数据
     */
    private void prepareData() {
        // A launch URI means the app was opened from a shared link, so its data and date_type
        // query values are kept for later screens.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String data = uri.getQueryParameter("data");
            String dateType = uri.getQueryParameter("date_type");
            MainPreferences.put("share_flag", true);
            MainPreferences.put("share_data", data);
            MainPreferences.put("share_type", dateType);

        } else {
            // A normal launch clears the share flag and resets the stored order fields to empty
            // strings.
            MainPreferences.put("share_flag", false);
            MainPreferences.put("pono", "");
            MainPreferences.put("contract_no", "");
            MainPreferences.put("country", "");
            MainPreferences.put("po_postion", "");

        }
    }

    private void onLoginService() {
        LogUtils.logTest(TAG, "onLoginService>>start:");
        // Tags later logs with the stored login name, then passes the saved login JSON, with a
        // loading dialog, to the login service.
        LogUtils.setLogUserId(AppPreferences.getLoginName());
        mLoginService.setLoadingDialog(new LoadingDialog(this)).onAnalysedUserInfo(loginInfomation);
        LogUtils.logTest(TAG, "onLoginService>>end:");
    }

    private void onQueryUpdateInfo() {
        // Version check that may use cached results. The callback only moves on to bundle checking
        // when the first argument is a Boolean; with no arguments or another type, it takes no
        // further step.
        CheckVersionHelper.getInstance().autoCheckWithCache(this, new ProcessCallback() {

            @Override
            public void onMethodStart(Object... args) {
            }

            @Override
            public void onMethodEnd(Object... args) {
                if (args.length > 0 && args[0] instanceof Boolean) {
                    checkBundleVersion();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Stops any app download in progress whenever the screen closes, including after a
        // redirect or a network failure.
        super.finish();
        CheckVersionHelper.getInstance().cancelDownload();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkAutoLogin() {
        LogUtils.logTest(TAG, "checkAutoLogin>>start:");
        // The network check is asynchronous. On failure or no network, the toast is posted to the
        // UI thread, the screen closes, and no login is attempted.
        NetworkBundle.Proxy.asInterface().isNetworkAvailableAsync(new Callback<Boolean>() {
            @Override
            public void callResult(boolean isSuccess, Boolean isavailable) {
                if (!isSuccess || !isavailable) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.toast(WelcomeActivity.this, R.string.unconnect_network);
                        }
                    });
                    finish();
                    return;
                }

                // The callback must be set before AUTO_LOGIN is sent, or the login result has no
                // receiver.
                getLoginHandler().setmLoginCallBack(
                        new Callback<String>() {
                            @Override
                            public void callResult(boolean isSuccess, final String result) {
                                LogUtils.logTest(TAG, "checkAutoLogin>>end:");
                                // Ignores a login result that arrives after the screen has started
                                // closing.
                                if (isFinishing()) {
                                    return;
                                }
                                if (isSuccess) {
                                    LogUtils.logTest(TAG, "checkAutoLogin>>end>>success:");
                                    // On success, saves the raw result for onLoginService, stores
                                    // the name and email parsed from it, and reports the user to
                                    // statistics.
                                    AppPreferences.setAutoLogin(true);
                                    loginInfomation = result;
                                    String loginName = JsonParser.getUserName(result);
                                    String loginEmail = JsonParser.getUserEmail(result);
                                    AppPreferences.saveLoginName(loginName);
                                    AppPreferences.saveLoginEmail(loginEmail);
                                    StatService.sendUserId(WelcomeActivity.this, loginName);
                                    AppPreferences.setLoginResultInfo(result);
                                    LogUtils.logTest(TAG, "checkAutoLogin>>end>>jump:");
                                    // A first login skips the version checks and goes straight to
                                    // the guide screen.
                                    if (AppPreferences.isFirstLogin()) {
                                        Intent intent = new Intent(WelcomeActivity.this, GuidActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        mHandler.obtainMessage(LOGIN_SUCCESS_MSG).sendToTarget();
                                    }
                                } else {
                                    // On failure, the shared-link data is dropped by clearing
                                    // share_flag.
                                    MainPreferences.put("share_flag", false);

                                    // The error toast only appears if auto-login was on before. It
                                    // shows the returned text, or a default message when that text
                                    // is empty.
                                    if (AppPreferences.isAutoLogin()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtils.toast(
                                                        WelcomeActivity.this,
                                                        TextUtils.isEmpty(result) ? getString(R.string.auto_login_fail) : result
                                                );
                                            }
                                        });
                                    }

                                    Intent intent;
                                    // The guide screen takes priority over the login screen on a
                                    // first login.
                                    if (AppPreferences.isFirstLogin()) {
                                        intent = new Intent(WelcomeActivity.this, GuidActivity.class);
                                    } else {
                                        intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                    }
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
                getLoginHandler().sendEmptyMessage(LoginHandler.AUTO_LOGIN);
            }

        }, this);
    }

    /**
     * Starts Baidu push using the api_key meta-data value, then installs a custom notification
     * layout under builder id 1. The layout, view ids and drawable are found by resource name in
     * this package, and getIdentifier returns 0 for any name it cannot find.
     */
    public static void baiDuPush() {
        Resources resource = App.getInstance().getResources();
        String pkgName = App.getInstance().getPackageName();
        PushManager.startWork(App.getInstance(), 0, AppUtils.getMetaValue(App.getInstance(), "api_key"));

        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier(
                        "notification_custom_builder",
                        "layout",
                        pkgName),
                resource.getIdentifier(
                        "notification_icon",
                        "id",
                        pkgName),
                resource.getIdentifier(
                        "notification_title",
                        "id",
                        pkgName),
                resource.getIdentifier(
                        "notification_text",
                        "id",
                        pkgName)
        );
        // Notifications dismiss when tapped and use the default sound and vibration. The
        // status-bar icon is the app icon.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(
                App.getInstance().getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(
                resource.getIdentifier(
                        "simple_notification_icon",
                        "drawable",
                        pkgName
                )
        );
        PushManager.setNotificationBuilder(App.getInstance(), 1, cBuilder);
    }

    @Override
    protected void onDestroy() {
        // Frees the shared version helper and the login handler before the superclass teardown.
        CheckVersionHelper.getInstance().release();
        destroyLoginHandler();
        super.onDestroy();
    }

}
