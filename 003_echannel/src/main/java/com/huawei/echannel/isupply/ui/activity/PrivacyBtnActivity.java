/*
 * Shows a privacy notice in a WebView and records whether the user agrees, under the Preferences
 * key "is_read_privacy". prepareData copies asset files into storage. createContentView wires both
 * buttons, locks down file-URL access and loads either the Chinese or the English HTML page from
 * the plugin application's file storage, chosen by display language. Agree stores true and closes
 * the screen. Reject stores false, starts logoffW3Account and closes at once, so the log-off
 * result only decides whether a network-error toast appears.
 */
package com.huawei.echannel.isupply.ui.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.huawei.echannel.isupply.R;
import com.huawei.echannel.isupply.utils.AppUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.ProcessCallback;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.UserHelper;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.io.File;

public class PrivacyBtnActivity extends BasicActivity {
    private Button btn_agree;
    private Button btn_reject;

    @Override
    protected void prepareData() {
        super.prepareData();
        // Runs after the base class has prepared its own data.
        AppUtils.copyFilesFromAssets(this);
    }

    private WebView webView;
    protected static final String TAG = "PrivacyBtnActivity";
    @Override
    protected View createContentView() {
        View view = View.inflate(this, R.layout.activity_privacy_btn, null);
        webView = view.findViewById(R.id.webview);
        btn_agree=view.findViewById(R.id.btn_agree);
        btn_reject=view.findViewById(R.id.btn_reject);
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing stores true and does nothing else before closing.
                Preferences.put("is_read_privacy",true);
                finish();
            }
        });

        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.put("is_read_privacy",false);
                // Log-off runs asynchronously; finish() below is called right after the request
                // starts, without waiting for onMethodEnd.
                UserHelper.logoffW3Account(new ProcessCallback() {
                    @Override
                    public void onMethodStart(Object... o) {

                    }

                    @Override
                    public void onMethodEnd(Object... args) {
                        Boolean exitSuccess = false;
                        // Only a first argument that is the Boolean true skips the toast; no
                        // arguments, a non-Boolean or false all show the logout network error.
                        if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                            exitSuccess =(boolean) args[0];
                            if (exitSuccess) {
                                return;
                            }
                        }
                        LogUtils.toast(PrivacyBtnActivity.this, R.string.logout_network_error);
                    }
                });
                finish();
            }
        });
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on, but pages loaded from file URLs may not read other file URLs or any
        // origin; those two setters need API 16 (JELLY_BEAN).
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Both overrides only call super, so page finish and load errors keep default
        // WebViewClient behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        String languageStr = IntererLanguageUtil.getCurrentDisplayLang();
        File input;
        // Case-insensitive: "zh" or "ZH" picks the Chinese page; any other code, such as "en" or
        // "fr", falls back to English.
        if ("zh".equalsIgnoreCase(languageStr)) {
            input = ContainerBundleUtils.getPluginApplication().getFileStreamPath("pricacy_cn.html");
        } else {
            input = ContainerBundleUtils.getPluginApplication().getFileStreamPath("pricacy_en.html");
        }

        // Loaded as a file URL built from the absolute path of the chosen file.
        webView.loadUrl("file:///" + input.getAbsolutePath());
        setTitle(R.string.pracacy);
        return view;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
