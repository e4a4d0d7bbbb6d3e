/*
 * Shows a shipment's route on a map inside a WebView, loading HTML pages bundled as assets.
 * getData first copies those pages into the app's databases directory and then requests the
 * shipment's coordinates. dealMapResult flattens the reply into coordinatesLg and sets isShowMark,
 * then calls setupWebView to load the page. The page's script reads coordinates, labels, language
 * and the marker flag back through the "jsMap" bridge. The "demo" shipment id picks a test data
 * file and a different page.
 */
package com.huawei.echannel.logisticsvisibity.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.MapInfo;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DeliveryMapFragment extends BaseFragment {

    private static final String TAG = "DeliveryMapFragment";
    private WebView wbLg;
    private ProgressBar pb;
    private TextView desc;
    /**
     * Stays 0 unless at least one result carries coordinates, then becomes 1; the page reads it
     * through isShowMark().
     */
    private int isShowMark;
    private String shipmentID;
    private final String language;
    private View loadingView;
    /**
     * Flat pairs: index 2i holds coordinates[0] of result i and 2i+1 holds coordinates[1]; the
     * initial pair is used when nothing replaces it.
     */
    private double[] coordinatesLg = {2.3522219000000177, 48.856614};
    /**
     * Set in copyFilesFromAssets and later used by setupWebView to build the page path.
     */
    private Application mainApp;

    public DeliveryMapFragment() {
        this(null, null, null);
    }

    public DeliveryMapFragment(Activity contex, String shipmentID, FragmentCommunicateListener listener) {
        super(contex, listener);
        this.shipmentID = shipmentID;
        // The display language is read once, at construction, and then returned unchanged to the
        // page.
        language = IntererLanguageUtil.getCurrentDisplayLang();
    }

    @Override
    protected void initListener() {
        super.initListener();

        wbLg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from intercepting the gesture so drags move the map;
                // returning false still lets the WebView handle the event.
                wbLg.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        // The copy runs first so the page files exist before setupWebView loads them after the
        // reply.
        copyFilesFromAssets();
        getDataFromNet();
    }

    // Copies the bundled html pages into the app's databases directory so the WebView can load them
    private void copyFilesFromAssets() {
        AssetManager assetManager = getActivity().getAssets();
        OutputStream myOutput;
        InputStream myInput = null;
        FileOutputStream myOutput2 = null;
        try {
            mainApp = ContainerBundleUtils.getPluginApplication();
            String[] html = assetManager.list("html");
            for (String fileName : html) {
                myInput = assetManager.open("html/" + fileName);
                File outFile = new File(mainApp.getApplicationInfo().dataDir
                        + File.separator + "databases", fileName);
                // Creates the databases directory when it does not exist yet.
                outFile.getParentFile().mkdirs();
                myOutput2 = new FileOutputStream(outFile);
                myOutput = myOutput2;
                int length;
                byte[] buffer = new byte[1024];
                while ((length = myInput.read(buffer)) != -1) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myInput.close();
                // Each stream is nulled after closing so the finally block does not close it
                // again; after an exception, finally closes whichever one is still open.
                myInput = null;
                myOutput.close();
                myOutput2 = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (myInput != null) {
                try {
                    myInput.close();
                } catch (IOException e) {
                    LogUtils.logTest(TAG, Log.getStackTraceString(e));
                }
            }
            if (myOutput2 != null) {
                try {
                    myOutput2.close();
                } catch (IOException e) {
                    LogUtils.logTest(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    private void getDataFromNet() {
        NetworkStringRequest mRequest = new NetworkStringRequest(mContext, new NetworkCallBack() {

            @Override
            public void onDualSuccess(String result) {
                dealMapResult(result);
            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error))
                    LogUtils.toast(mContext, R.string.no_net);
                else
                    LogUtils.toast(mContext, error);
            }
        }) {

            @Override
            protected String getHttpGetMethod() {
                return "services/htm/htmFindIocGroupServer";
            }

            @Override
            protected int getAssetTestFileID() {
                // The demo id is answered from the raw mapinfo resource; any other id uses the
                // base class's choice.
                return "demo".equals(shipmentID) ? R.raw.mapinfo : super.getAssetTestFileID();
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> mParam = new HashMap<>();

                // Strips the prefix that the detail request adds: "HTM.123" is sent as "123".
                mParam.put("shipmentid", shipmentID.replace("HTM.", ""));

                JSONObject json = new JSONObject(mParam);

                Map<String, Object> params = super.getBodyRequestParams();
                params.put("methodName", "findIocGroup");
                params.put("param", json.toString());

                return params;
            }
        };

        mRequest.initHttpMode(547);
        mRequest.setLoadingDialog(new LoadingDialog(mContext));
        mRequest.requestData();
    }

    private void dealMapResult(String result) {

        MapInfo mapInfo = JsonUtils.parseJson2Object(result, MapInfo.class);

        if (mapInfo != null) {
            if (mapInfo.result != null && mapInfo.result.size() > 0) {
                int count = mapInfo.result.size();
                // Two slots per result: three results give an array of length 6.
                coordinatesLg = new double[count * 2];
                for (int i = 0; i < mapInfo.result.size(); i++) {
                    MapInfo.Result oResult = mapInfo.result.get(i);
                    // A result with no location leaves its two slots at 0.0.
                    if (oResult != null && oResult.location != null && oResult.location.coordinates != null) {
                        try {
                            coordinatesLg[i * 2] = oResult.location.coordinates[0];
                            coordinatesLg[i * 2 + 1] = oResult.location.coordinates[1];
                        } catch (Exception e) {
                            // A coordinates array shorter than two throws here, and the whole
                            // array falls back to the initial pair.
                            coordinatesLg = new double[]{2.3522219000000177, 48.856614};
                            LogUtils.logTest(DeliveryMapFragment.class.getSimpleName(), Log.getStackTraceString(e));
                        }

                        // Any result with a non-null coordinates array turns the marker flag on.
                        if (coordinatesLg.length > 0 && 1 != isShowMark) {
                            isShowMark = 1;
                        }
                    }
                }
            }
            // The page still loads when the result list is empty, showing the initial pair with
            // markers off.
            setupWebView();
        } else {
            LogUtils.toast(getActivity(), R.string.logistics_search_nodata);
        }
    }

    @Override
    protected View getRootView() {
        View view = View.inflate(mContext, R.layout.layout_fg_map, null);

        loadingView = view.findViewById(R.id.rlt_loading);

        desc = (TextView) view.findViewById(R.id.tv_desc);
        pb = (ProgressBar) view.findViewById(R.id.pb_map);

        // The header bar in the shared map layout is hidden for this screen.
        view.findViewById(R.id.rlt_head_view).setVisibility(View.GONE);

        wbLg = (WebView) view.findViewById(R.id.wb_fg_map);
        return view;
    }

    private void setupWebView() {
        // The loading overlay stays up until the page finishes or reports an error.
        loadingView.setVisibility(View.VISIBLE);
        wbLg.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= 16) {
            // These settings are applied only on API 16 and above.
            wbLg.getSettings().setAllowFileAccessFromFileURLs(false);
            wbLg.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        wbLg.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                loadingView.setVisibility(View.GONE);
            }

        });
        // The page's script reaches the inner class below under the name "jsMap".
        wbLg.addJavascriptInterface(new JavaScriptInterface(), "jsMap");
        wbLg.loadUrl("file:///" + mainApp.getApplicationInfo().dataDir
                + File.separator + "databases" + "/google_map_v3"
                + ("demo".equals(shipmentID)? "" : "_2") + ".html");

    }

    /**
     * Methods exposed to the page's JavaScript; each one reads fragment state at call time.
     */
    private class JavaScriptInterface {
        @JavascriptInterface
        public String getCoordinates() {
            StringBuilder sb = new StringBuilder();
            // Values are joined as x&y pairs separated by commas: {1.0, 2.0, 3.0, 4.0} gives
            // "1.0&2.0,3.0&4.0".
            for (int i = 0; i < coordinatesLg.length; i++) {
                if (i % 2 == 0)
                    sb.append(coordinatesLg[i] + "&");
                else
                    sb.append(coordinatesLg[i] + ",");
            }
            // Drops the trailing comma; coordinatesLg always has at least one pair, so the builder
            // is never empty here.
            String coord = sb.toString().substring(0, sb.length() - 1);
            LogUtils.printToFile(TAG, "jsgetcoord:" + coord);
            return coord;
        }

        @JavascriptInterface
        public String getWindowInfo() {
            // Four localized labels joined by commas, for the page to split.
            return getString(R.string.driver) + ","
                    + getString(R.string.tel) + ","
                    + getString(R.string.truck_num) + ","
                    + getString(R.string.eta_time);
        }

        @JavascriptInterface
        public String getLanguage() {
            return language;
        }

        @JavascriptInterface
        public int isShowMark() {
            return isShowMark;
        }

        @JavascriptInterface
        public void call() {
            // Opens the dialer through a tel: URI that carries no number.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:");
            intent.setData(data);
            startActivity(intent);
        }
    }
}
