/*
 * Shows the route of one delivery note as a single trajectory on a map page held in a WebView.
 * prepareData reads the note number and copies the page files from assets, createContentView loads
 * the page and exposes JsCallObject as jsMap, and initDatas requests the location records.
 * refreshMapUi turns every record into one coordinate string drawn with one icon. It also stores
 * the last record's driver and transport type, which the page reads back through jsMap.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.DnLogisticsGpsInfo;
import com.huawei.echannel.logisticsvisibity.utils.AppUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Activity: 显示地图
 */
public class DnLogisticsMapActivity extends BasicActivity {
    private static final String TAG = DnLogisticsMapActivity.class.getSimpleName();

    /**
     * The page file is looked up in the app's files directory, where prepareData has copied it.
     */
    private static final String HTML_FNAME = "google_map_v3_dn_logistics.html";
    private WebView mMapView;

    private String mDNNo;

    private String driverName = "";
    private String driverPhoneNo = "";

    /**
     * Read by getWindowInfo; it stays null until a non-empty response has been handled.
     */
    private String mTransEquipType; // 最后一个坐标的运输方式

    @Override
    protected void prepareData() {
        // The caller must supply the "dnno" extra; if it is missing, null is sent as the dn
        // parameter.
        mDNNo = getIntent().getStringExtra("dnno");

        //从assets里面拷贝html等文件到私有存储区
        AppUtils.copyFilesFromAssets(this);
    }

    @Override
    protected View createContentView() {
        setTitle(R.string.dn_logistics_map_title);

        View view = View.inflate(this, R.layout.activity_dn_logistics_map, null);
        mMapView = (WebView) view.findViewById(R.id.map_wv);
        WebSettings webSettings = mMapView.getSettings();

        // 设置JS可用
        webSettings.setJavaScriptEnabled(true);
        // These setters exist from API 16. They stop script in the local page from reading other
        // file URLs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // 设置客户端
        mMapView.setWebViewClient(new WebViewClient() {

            // The loading dialog is closed here and in onReceivedError, so it goes away whether
            // the page loads or fails.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                dismissLoadingDialog();

            }
        });

        // Page script reaches JsCallObject as jsMap. Its methods run on a WebView thread, not the
        // main thread.
        mMapView.addJavascriptInterface(new JsCallObject(), "jsMap");

        //加载地图页面
        File htmlFileDir = ContainerBundleUtils.getPluginApplication().getFileStreamPath(HTML_FNAME);
        //在 /data/data/your.app/files下面
        mMapView.loadUrl("file:///" + htmlFileDir.getAbsolutePath());

        return view;
    }


    @Override
    protected void initDatas() {
        //UI刷新请求
        HashMap<String, Object> reqParams = new HashMap<String, Object>();
        // Only the delivery note number filters the query; the other keys are sent empty.
        reqParams.put("shipmentID", "");
        reqParams.put("dn", mDNNo);
        reqParams.put("pl", "");
        reqParams.put("mawb", "");
        reqParams.put("carrierName", "");
        JsonRequestTask reqTask = new JsonRequestTask.Builder(this, "services/express/getDevLocList", DnLogisticsGpsInfo.class) {

            @Override
            public String extractCoreJson(String originalStr) throws Exception {
                // The record list sits under the "result" key, and setIsListResult(true) asks the
                // builder to parse it as a list.
                JSONObject jsonObj = new JSONObject(originalStr);
                return jsonObj.getString("result");
            }
        }.setIsListResult(true).setReqParams(reqParams)
                .setTaskListener(new SimpleTaskListener<List<DnLogisticsGpsInfo>>(this) {
                    @Override
                    public boolean onTaskSuccess(List<DnLogisticsGpsInfo> resultEntity) {
                        refreshMapUi(resultEntity);
                        return false;
                    }
                }).build();
        reqTask.asyncStart();
    }

    private void refreshMapUi(List<DnLogisticsGpsInfo> resultEntity) {
        // An empty list only shows a toast. No JavaScript is called, and the driver fields keep
        // their initial values.
        if (resultEntity.isEmpty()) {
            //空：显示提示
            LogUtils.toast(this, R.string.dn_logistics_map_no_gps_info);
        } else {

            // 一次性生成坐标字符串  longitude&latitude,longitude&latitude,.....
            String transEquipType = resultEntity.get(0).getTransEquipType();
            String transTypeIcon;
            if ("truck".equalsIgnoreCase(transEquipType)) {
                transTypeIcon = "transtype_truck.png";
            } else if ("vessel".equalsIgnoreCase(transEquipType)) {
                transTypeIcon = "transtype_vessel.png";
            } else if ("train".equalsIgnoreCase(transEquipType)) {
                transTypeIcon = "transtype_train.png";
            } else {
                transTypeIcon = "transtype_plane.png";
            }

            // Every record is added in response order, with no filtering of empty coordinates.
            StringBuilder gpsSb = new StringBuilder();
            for (DnLogisticsGpsInfo gpsLocation : resultEntity) {
                gpsSb.append(gpsLocation.getLongitude() + "&");
                gpsSb.append(gpsLocation.getLatitude() + ",");

            }
            // Cuts off the trailing comma. The list is non-empty here, so at least one pair
            // exists. Example: two records give "116.3&39.9,121.4&31.2".
            String gpsJsonStr = gpsSb.toString().substring(0, gpsSb.length() - 1);

            // Driver, phone and transport type come from the last record; null values become empty
            // strings.
            DnLogisticsGpsInfo lastGpsInfo = resultEntity.get(resultEntity.size() - 1);

            driverName = lastGpsInfo.getDriverName() == null ? "" : lastGpsInfo.getDriverName();
            driverPhoneNo = lastGpsInfo.getDriverPhoneNO() == null ? "" : lastGpsInfo.getDriverPhoneNO();

            mTransEquipType = lastGpsInfo.getTransEquipType() == null ? "" : lastGpsInfo.getTransEquipType();

            // 时间处理
            String lastFormatDate = "Last updated time:"
                    + EDateUtils.dateFormat(lastGpsInfo.getTimestamp(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm:ss");

            //加载轨迹和指定坐标的弹框
            mMapView.loadUrl("javascript:loadMapTrajectory('" + toJsStringContent(gpsJsonStr) + "','" + transTypeIcon + "','" + toJsStringContent(lastFormatDate) + "')");

        }
    }

    private static String toJsStringContent(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int k = 0; k < text.length(); k++) {
            char c = text.charAt(k);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || ".,&-: ".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * For a zh display language, maps the four English type names to Chinese labels, with a
     * generic unknown label for anything else. Other languages get the raw value back.
     */
    private String getTransEquipTypeName(String transEquipType) {
        //根据语言获取运输方式名字
        String transEquipTypeName;
        if ("zh".equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang())) {
            transEquipTypeName = "未知运输方式";
            if ("truck".equalsIgnoreCase(transEquipType)) {
                transEquipTypeName = "货车";
            } else if ("vessel".equalsIgnoreCase(transEquipType)) {
                transEquipTypeName = "轮船";
            } else if ("train".equalsIgnoreCase(transEquipType)) {
                transEquipTypeName = "火车";
            } else if ("plane".equalsIgnoreCase(transEquipType)) {
                transEquipTypeName = "飞机";
            }
        } else {
            transEquipTypeName = transEquipType;
        }
        return transEquipTypeName;
    }


    /**
     * Methods the page calls through jsMap. They read fields set by refreshMapUi, so before data
     * arrives they see the initial values.
     */
    private class JsCallObject {

        /**
         * 获取当前语言
         *
         * @return 返回当前语言
         */
        @JavascriptInterface
        public String getLanguage() {
            return IntererLanguageUtil.getCurrentDisplayLang();
        }

        @JavascriptInterface
        public String getWindowInfo() {
            // Three resource labels, each followed by its value, joined by commas, form the popup
            // text.
            String windowInfo = getString(R.string.pl_logistic_type) + getTransEquipTypeName(mTransEquipType)
                    + "," + getString(R.string.str_logistic_drivername) + driverName
                    + "," + getString(R.string.str_logistic_driverphone) + driverPhoneNo;
            return windowInfo;
        }

        @JavascriptInterface
        public void call() {
            // Opens the dialer with the number filled in rather than placing the call, and does
            // nothing when no phone number was received.
            if (!EtextUtils.isEmpty(driverPhoneNo)) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + driverPhoneNo);
                intent.setData(data);
                startActivity(intent);
            }
        }

    }

}
