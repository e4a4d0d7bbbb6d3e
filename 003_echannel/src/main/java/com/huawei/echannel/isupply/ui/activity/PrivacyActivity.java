/*
 * Shows the privacy statement in a WebView from a local HTML file. prepareData first copies asset
 * files into app storage through AppUtils. createContentView then picks the Chinese or English
 * file from the plugin application's file directory, based on display language, and loads it as a
 * file URL.
 */
package com.huawei.echannel.isupply.ui.activity;

import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.echannel.isupply.R;
import com.huawei.echannel.isupply.utils.AppUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.io.File;

/**
 * 隐私声明
 */
public class PrivacyActivity extends BasicActivity {

    protected static final String TAG = "PrivacyActivity";

    private WebView webView;

    @Override
    protected void prepareData() {
        // The copy must be done before createContentView loads the file, because the page is read
        // from the copied location.
        super.prepareData();
        AppUtils.copyFilesFromAssets(PrivacyActivity.this);
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(this, R.layout.activity_privacy, null);
        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // On API 16 and above, pages loaded from file URLs may not read other file URLs or reach
        // other origins, which limits what the JavaScript-enabled page can access.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Both overrides only call through to the default WebViewClient, so page loads and errors
        // get default handling.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView viewLg, WebResourceRequest request, WebResourceError error) {

                super.onReceivedError(viewLg, request, error);
            }
        });

        File file = null;
        // Only a display language equal to zh, ignoring case, gets the Chinese file; every other
        // language gets the English one.
        if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
            file = ContainerBundleUtils.getPluginApplication().getFileStreamPath("pricacy_cn.html");
        } else {
            file = ContainerBundleUtils.getPluginApplication().getFileStreamPath("pricacy_en.html");
        }
        webView.loadUrl("file:///" + file.getAbsolutePath());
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
