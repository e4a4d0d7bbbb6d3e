/*
 * Shows a packing list's logistics on a map page rendered in a WebView. The activity takes the
 * packing list number, master air waybill and shipment ID from the launching intent and loads a
 * local HTML map page. It also exposes a jsMap object that the page calls for the language, the
 * popup text and dialing the driver. Two requests are chained: the warehouse location lookup
 * stores a longitude&latitude string, and the device-location request always follows it. That
 * second request groups GPS points by transport equipment and pushes them into the page through
 * loadMapTrajectory calls, setting the driver fields that the page later reads through jsMap.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.DnLogisticsGpsInfo;
import com.huawei.echannel.logisticsvisibity.modle.PlLogisticsCenterGpsInfo;
import com.huawei.echannel.logisticsvisibity.utils.AppUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class description: 交货物流查看地图界面
 *
 */
public class PlLogisticsMapActivity extends BasicActivity {
    /**
     * Name of the map page, looked up in the plugin application's file storage in
     * createContentView.
     */
    private static final String HTML_FNAME = "google_map_v3_pl_logistics.html";

    private static final String TAG = "DnLogisticsMapActivity";

    private WebView mMapView;

    private String mPlNo;

    private String mMawb;

    /**
     * Warehouse location as longitude&latitude, e.g. "113.9&22.5"; it stays empty when the lookup
     * fails or reports a total of "0", which suppresses the location-only map call.
     */
    private String loation = "";

    /**
     * Set from the last GPS record in refreshMapUi and read by getWindowInfo and call; null values
     * from the record become empty strings.
     */
    private String driverName = "";

    private String driverPhoneNo = "";

    /**
     * Raw type of the last GPS record, translated for display by getTransEquipTypeName.
     */
    private String mTransEquipType = "";

    //以获取的所有运输工具ID
    ArrayList<String> transEquipIDs = new ArrayList<String>();

    //所有GPS点坐标字符串
    ArrayList<String> coordStrs = new ArrayList<String>();
    /**
     * Sent as shipmentID in the device-location request.
     */
    private String shipmentid;

    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        mPlNo = intent.getStringExtra("plNo");
        mMawb = intent.getStringExtra("mawb");
        shipmentid = intent.getStringExtra("shipmentid");
        AppUtils.copyFilesFromAssets(this);
    }

    @Override
    protected View createContentView() {
        setTitle(R.string.dn_logistics_map_title);
        View contentView =
            View.inflate(PlLogisticsMapActivity.this, R.layout.activity_dn_logistics_map, null);
        mMapView = (WebView) contentView.findViewById(R.id.map_wv);
        WebSettings settings = mMapView.getSettings();
        // The two file-URL access setters exist only from API 16, hence the version check; they
        // stop script in the file page from reaching other file URLs or other origins.
        if (Build.VERSION.SDK_INT >= 16) {
            mMapView.getSettings().setAllowFileAccessFromFileURLs(false);
            mMapView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setJavaScriptEnabled(true);
        // Both a finished load and a load error dismiss the loading dialog, so it does not stay up
        // when the page fails.
        mMapView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                PlLogisticsMapActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                PlLogisticsMapActivity.this.dismissLoadingDialog();
            }
        });
        // Registers JsCallObject under the name jsMap; the page can call only its
        // @JavascriptInterface methods.
        mMapView.addJavascriptInterface(new JsCallObject(), "jsMap");
        final File htmlFileStreamPath = ContainerBundleUtils.getPluginApplication()
            .getFileStreamPath(HTML_FNAME);
        mMapView.loadUrl("file:///" + htmlFileStreamPath.getAbsolutePath());
        return contentView;
    }


    @Override
    protected void initDatas() {
        // Starts the request chain; loadCenterInfo leads to loadIocGpsInfo on success and on
        // failure alike.
        loadCenterInfo();
    }

    private void loadCenterInfo() {
        Map<String, String> xmlParams = new HashMap<String, String>();
        // The packing list number is the only parameter of the getWarehouseLocation query.
        xmlParams.put("P_PL_PACKNO", mPlNo);
        Map<String, Object> params = ReqeustParamUtils.buildHanaParamMap(xmlParams,
            "getWarehouseLocation");

        JsonRequestTask<PlLogisticsCenterGpsInfo> reqTask;
        reqTask = new JsonRequestTask.Builder<>(context,
            "services/customer/getCustomerScmServer",
            PlLogisticsCenterGpsInfo.class)
            .setCoreJsonType(2)
            .setReqParams(params).setIsListResult(true)
            .setTaskListener(
                new SimpleTaskListener<List<PlLogisticsCenterGpsInfo>>(context) {
                    @Override
                    public boolean onTaskSuccess(
                        List<PlLogisticsCenterGpsInfo> resultEntity) {
                        refreshCenterUi(resultEntity);
                        return true;
                    }

                    @Override
                    public boolean onTaskFailure(Throwable throwable, int failureCode) {
                        // A failed warehouse lookup still moves on to the GPS request, leaving
                        // loation empty.
                        loadIocGpsInfo();
                        return super.onTaskFailure(throwable, failureCode);
                    }
                }
            )
            .build();
        reqTask.asyncStart();
    }

    private void refreshCenterUi(List<PlLogisticsCenterGpsInfo> resultEntity) {
        // Only the first result is used, and an X_RETURN_TOTAL of "0" counts as no location even
        // if a record came back.
        if (resultEntity != null
            && !resultEntity.isEmpty()
            && !"0".equals(resultEntity.get(0).getX_RETURN_TOTAL())) {

            PlLogisticsCenterGpsInfo gpsInfo = resultEntity.get(0);
            loation = gpsInfo.getLongitude() + "&" + gpsInfo.getLatitude();
        }
        // Runs whether or not a location was found, so the GPS request always follows the
        // warehouse lookup.
        loadIocGpsInfo();
    }

    private void loadIocGpsInfo() {
        HashMap<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("shipmentID", shipmentid);
        // dn and carrierName are sent empty; the lookup keys on shipment, packing list and
        // waybill.
        reqParams.put("dn", "");
        reqParams.put("pl", mPlNo);
        reqParams.put("mawb", mMawb);
        reqParams.put("carrierName", "");

        JsonRequestTask<DnLogisticsGpsInfo> reqTask;
        reqTask = new JsonRequestTask.Builder<DnLogisticsGpsInfo>(this,
            "services/express/getDevLocList", DnLogisticsGpsInfo.class) {
            @Override
            public String extractCoreJson(String originalStr) throws Exception {
                // The list is read from the "result" member of the response JSON; a response
                // without it makes getString throw a JSONException.
                return new JSONObject(originalStr).getString("result");
            }
        }
            .setIsListResult(true)
            .setReqParams(reqParams)
            .setTaskListener(new SimpleTaskListener<List<DnLogisticsGpsInfo>>(this) {
                @Override
                public boolean onTaskSuccess(List<DnLogisticsGpsInfo> resultEntity) {
                    refreshMapUi(resultEntity);
                    return false;
                }

                @Override
                public boolean onTaskFailure(Throwable throwable, int failureCode) {
                    if (!EtextUtils.isEmpty(loation)) {
                        // With no GPS data the page is still given the warehouse location, with
                        // the first two arguments passed empty.
                        mMapView.loadUrl("javascript:loadMapTrajectory('','','" + escapeJs(loation) + "')");
                    }
                    return super.onTaskFailure(throwable, failureCode);
                }
            })
            .build();
        reqTask.asyncStart();
    }

    private void refreshMapUi(List<DnLogisticsGpsInfo> resultEntity) {
        // An empty list shows a no-GPS toast and falls back to the location-only call, if a
        // warehouse location was found.
        if (resultEntity.isEmpty()) {
            LogUtils.toast(this, R.string.dn_logistics_map_no_gps_info);
            if(!EtextUtils.isEmpty(loation)){
                mMapView.loadUrl("javascript:loadMapTrajectory('','','" + escapeJs(loation) + "')");
            }
        } else {
            String transTypeIcon;
            {
                // The icon follows the first record's type; anything other than truck, vessel or
                // train, including null, gets the plane icon.
                String transEquipType = resultEntity.get(0).getTransEquipType();
                if ("truck".equalsIgnoreCase(transEquipType)) {
                    transTypeIcon = "transtype_truck.png";
                } else if ("vessel".equalsIgnoreCase(transEquipType)) {
                    transTypeIcon = "transtype_vessel.png";
                } else if ("train".equalsIgnoreCase(transEquipType)) {
                    transTypeIcon = "transtype_train.png";
                } else {
                    transTypeIcon = "transtype_plane.png";
                }
            }

            //所有不重复的运输工具ID
            String firstEquipId = resultEntity.get(0).getTransEquipID();
            // The first record's ID is added before the loop so it leads the order; the loop then
            // appends each new ID once, in order of first appearance, skipping null records.
            transEquipIDs.add(firstEquipId);
            for (DnLogisticsGpsInfo gpsLocation : resultEntity) {
                if (gpsLocation != null) {
                    String equipId = gpsLocation.getTransEquipID();

                    if (!transEquipIDs.contains(equipId)) {
                        transEquipIDs.add(equipId);
                    }
                }
            }

            //整理所有运输工具的坐标点
            for (int i = 0; i < transEquipIDs.size(); i++) {
                // Builds one string per equipment ID of longitude&latitude pairs joined by commas,
                // skipping records with no latitude; two points for one ID give
                // "113.9&22.5,114.0&22.6".
                StringBuilder gpsSb = new StringBuilder();
                for (DnLogisticsGpsInfo gpsLocation : resultEntity) {
                    if (gpsLocation != null && !EtextUtils.isEmpty(gpsLocation.getLatitude())) {
                        if (TextUtils.equals(gpsLocation.getTransEquipID(), transEquipIDs.get(i))) {
                            gpsSb.append(gpsLocation.getLongitude() + "&");
                            gpsSb.append(gpsLocation.getLatitude() + ",");
                        }
                    }
                }
                // Drops the trailing comma; an ID with no usable points yields an empty string.
                String coordStr = gpsSb.length() == 0 ? "" : gpsSb.toString().substring(0, gpsSb.length() - 1);
                coordStrs.add(coordStr);
            }

            //获取司机的相关信息
            DnLogisticsGpsInfo lastGpsInfo = resultEntity.get(resultEntity.size() - 1);
            // Driver details come from the last record in the list rather than the first.
            driverName = lastGpsInfo.getDriverName() == null ? "" : lastGpsInfo.getDriverName();
            driverPhoneNo =
                lastGpsInfo.getDriverPhoneNO() == null ? "" : lastGpsInfo.getDriverPhoneNO();
            mTransEquipType = lastGpsInfo.getTransEquipType() == null ? "" : lastGpsInfo.getTransEquipType();

            //加载GPS点坐标图层到地图
            for (int i = 0; i < transEquipIDs.size(); i++) {
                // Each equipment's track is sent in its own call; the last ID gets flag 0, every
                // other ID gets 1, and all share the same icon and warehouse location.
                if (i == transEquipIDs.size() - 1) {
                    mMapView.loadUrl("javascript:loadMapTrajectory('" + escapeJs(coordStrs.get(i)) + "',0,'"
                        + transTypeIcon + "','" + escapeJs(loation) + "')");
                } else {
                    mMapView.loadUrl("javascript:loadMapTrajectory('" + escapeJs(coordStrs.get(i)) + "',1,'"
                        + transTypeIcon + "','" + escapeJs(loation) + "')");
                }
            }
        }
    }

    private static String escapeJs(String value) {
        // String.valueOf turns null into the text "null", so the loop always has a string to scan.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                // A char is at most 0xFFFF, so hex has one to four digits and the zero pad makes
                // it exactly four; "2e" becomes "002e".
                sb.append("\\u").append("0000".substring(hex.length())).append(hex);
            }
        }
        return sb.toString();
    }

    private String getTransEquipTypeName(String transEquipType) {
        String transEquipTypeName = "";

        String currentLanguage = IntererLanguageUtil.getCurrentDisplayLang();
        // Only zh gets localized names, with a Chinese unknown-type label for unmatched types;
        // other languages show the raw type string as received.
        if ("zh".equalsIgnoreCase(currentLanguage)) {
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
     * The map page calls these methods through jsMap; they read the driver and type fields that
     * refreshMapUi sets.
     */
    private class JsCallObject {
        @JavascriptInterface
        public String getLanguage() {
            return IntererLanguageUtil.getCurrentDisplayLang();
        }

        /**
         * 显示气泡信息（运输类型、司机姓名、电话号）
         */
        @JavascriptInterface
        public String getWindowInfo() {
            // Gives label-value pairs for type, name and phone joined by commas; before GPS data
            // arrives, the values are empty.
            return getString(R.string.pl_logistic_type) + getTransEquipTypeName(mTransEquipType)
                + ","
                + getString(R.string.str_logistic_drivername) + driverName
                + ","
                + getString(R.string.str_logistic_driverphone)
                + driverPhoneNo;
        }

        @JavascriptInterface
        public void call() {
            // Dialing is skipped when there is no phone number; ACTION_DIAL opens the dialer with
            // the number filled in rather than placing the call.
            if (!EtextUtils.isEmpty(driverPhoneNo)) {
                // 拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + driverPhoneNo);
                intent.setData(data);
                startActivity(intent);
            }
        }
    }
}
