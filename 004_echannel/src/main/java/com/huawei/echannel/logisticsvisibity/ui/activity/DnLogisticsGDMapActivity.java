/*
 * Shows the route of one delivery note on a map page held in a WebView. prepareData reads the note
 * number from the intent and copies the page files out of assets. createContentView loads that
 * page from the app's files directory and exposes JsCallObject to it as jsMap. initDatas fetches
 * the location records and passes them to refreshMapUi, which groups them by transport equipment,
 * builds one coordinate string per group and draws each group through the page's JavaScript
 * functions. refreshMapUi also stores the last record's driver and transport type, which the page
 * reads back through jsMap.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Activity: 显示高德地图
 */
public class DnLogisticsGDMapActivity extends BasicActivity {
    private static final String TAG = DnLogisticsGDMapActivity.class.getSimpleName();

    /**
     * The page file is looked up in the app's files directory, where prepareData has copied it,
     * not in assets.
     */
    private static final String HTML_FNAME = "gaode_map_v3_dn_logistics.html";
    private WebView mMapView;
    private String mDNNo;

    private String driverName = "";
    private String driverPhoneNo = "";

    /**
     * transEquipIDs, transIcons and coordStrs are parallel lists: index i of each describes the
     * same equipment, in the order its ID first appears in the response. They are only ever
     * appended to, so a second call to refreshMapUi adds to the entries from the first.
     */
    ArrayList<String> transEquipIDs = new ArrayList<String>();//存储运输工具号
    ArrayList<String> coordStrs = new ArrayList<String>(); //存储各个运输工具的坐标
    ArrayList<String> transIcons = new ArrayList<String>();//存储运输方式

    /**
     * Read by getWindowInfo; it stays null until a non-empty response has been handled.
     */
    private String mTransEquipType; // 最后一个坐标的运输方式

    @Override
    protected void prepareData() {
        // The caller must supply the "dnno" extra; if it is missing, mDNNo is null and null is
        // sent as the dn parameter.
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
        // These two setters exist from API 16. They stop script in the local page from reading
        // other file URLs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // 设置客户端
        mMapView.setWebViewClient(new WebViewClient() {

            // The loading dialog is closed here and also in onReceivedError, so a failed load does
            // not leave it showing.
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

        // Page script reaches JsCallObject under the name jsMap. Its methods run on a WebView
        // thread, not the main thread.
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
        // Only the delivery note number filters the query; the other keys are sent as empty
        // strings.
        reqParams.put("shipmentID", "");
        reqParams.put("dn", mDNNo);
        reqParams.put("pl", "");
        reqParams.put("mawb", "");
        reqParams.put("carrierName", "");
        JsonRequestTask reqTask = new JsonRequestTask.Builder(this, "services/express/getDevLocList", DnLogisticsGpsInfo.class) {

            @Override
            public String extractCoreJson(String originalStr) throws Exception {
                // The list payload sits under the "result" key of the response object, and
                // getString throws if that key is absent.
                JSONObject jsonObj = new JSONObject(originalStr);
                return jsonObj.getString("result");
            }
        }.setIsListResult(true).setReqParams(reqParams)
                .setTaskListener(new SimpleTaskListener<List<DnLogisticsGpsInfo>>(this) {
                    @Override
                    public boolean onTaskSuccess(List<DnLogisticsGpsInfo> resultEntity) {
                        // Receives the whole list because setIsListResult(true) asks the builder
                        // to parse "result" as a list of DnLogisticsGpsInfo.
                        refreshMapUi(resultEntity);
                        return false;
                    }
                }).build();
        reqTask.asyncStart();
    }

    private void refreshMapUi(List<DnLogisticsGpsInfo> resultEntity) {
        // An empty list shows a toast and asks the page to draw its default map; none of the
        // driver fields are set in this case.
        if (resultEntity.isEmpty()) {
            //空：显示提示 + 显示默认地图
            LogUtils.toast(this, R.string.dn_logistics_map_no_gps_info);
            mMapView.loadUrl("javascript:loadDefaultMap()");
        } else {
            // 计算各种运输工具图标
            String icon = getTransTypeIcon(resultEntity.get(0));
            transIcons.add(icon);
            String equipID = resultEntity.get(0).getTransEquipID();
            transEquipIDs.add(equipID);
            for (DnLogisticsGpsInfo gpsLocation : resultEntity) {
                if (gpsLocation != null) {
                    String equipIDStr = gpsLocation.getTransEquipID();
                    String equipIcon = getTransTypeIcon(gpsLocation);
                    if (!transEquipIDs.contains(equipIDStr)) {
                        transEquipIDs.add(equipIDStr);
                        transIcons.add(equipIcon);
                    }
                }
            }
            // For each equipment, joins its records that have a non-empty latitude, in response
            // order, as longitude&latitude pairs separated by commas.
            for (int i = 0; i < transEquipIDs.size(); i++) {
                StringBuilder gpsSb = new StringBuilder();
                for (DnLogisticsGpsInfo gpsLocation : resultEntity) {
                    if (gpsLocation != null) {
                        String lat = gpsLocation.getLatitude();
                        if (!EtextUtils.isEmpty(lat) && TextUtils.equals(gpsLocation.getTransEquipID(), transEquipIDs.get(i))) {
                            gpsSb.append(gpsLocation.getLongitude() + "&");
                            gpsSb.append(gpsLocation.getLatitude() + ",");
                        }
                    }
                }
                // 运输工具没有有效坐标时为空串
                String coordStr = gpsSb.length() > 0 ? gpsSb.toString().substring(0, gpsSb.length() - 1) : "";
                // The trailing comma has been cut off, giving for example "116.3&39.9,116.4&40.0".
                // An equipment with no usable point gets an empty string, which keeps the index
                // aligned with transEquipIDs.
                coordStrs.add(coordStr);
            }
            // Driver, phone and transport type come from the last record in the list, whichever
            // equipment it belongs to. Null values become empty strings.
            DnLogisticsGpsInfo lastGpsInfo = resultEntity.get(resultEntity.size() - 1);

            driverName = lastGpsInfo.getDriverName() == null ? "" : lastGpsInfo.getDriverName();
            driverPhoneNo = lastGpsInfo.getDriverPhoneNO() == null ? "" : lastGpsInfo.getDriverPhoneNO();

            mTransEquipType = lastGpsInfo.getTransEquipType() == null ? "" : lastGpsInfo.getTransEquipType();

            // 时间处理
            String lastFormatDate = "Last updated time:"
                    + EDateUtils.dateFormat(lastGpsInfo.getTimestamp(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm:ss");

            // The time text is escaped once here and reused for every trajectory call.
            String jsFormatDate = toJsStringContent(lastFormatDate);

            // Each truck goes to loadTruckLine with its coordinates, its own icon, a neighbour's
            // icon and a flag that is '0' for the last equipment and '1' otherwise. The neighbour
            // is the previous equipment for the last one and the next one for the rest, or the
            // truck itself when it is the only one. Other types go to loadMapTrajectory with the
            // same 0/1 flag, their icon and the time text. Example: [A truck, B vessel] gives
            // loadTruckLine(A, truck, vessel, '1'), then loadMapTrajectory(B, 0, vessel, time).
            for (int j = 0; j < transEquipIDs.size(); j++) {
                String jsCoords = toJsStringContent(coordStrs.get(j));
                // Icon names are inserted unescaped because getTransTypeIcon only returns one of
                // four fixed file names.
                if (transIcons.get(j).equals("transtype_truck.png")) {
                    if (j == transEquipIDs.size() - 1) {
                        if (j > 0)
                            mMapView.loadUrl("javascript:loadTruckLine('" + jsCoords + "','" + transIcons.get(j) + "','" + transIcons.get(j - 1) + "','0')");
                        else
                            mMapView.loadUrl("javascript:loadTruckLine('" + jsCoords + "','" + transIcons.get(j) + "','" + transIcons.get(j) + "','0')");
                    } else {
                        if (transEquipIDs.size() > 1) {
                            mMapView.loadUrl("javascript:loadTruckLine('" + jsCoords + "','" + transIcons.get(j) + "','" + transIcons.get(j + 1) + "','1')");
                        } else {
                            mMapView.loadUrl("javascript:loadTruckLine('" + jsCoords + "','" + transIcons.get(j) + "','" + transIcons.get(j) + "','1')");
                        }
                    }
                } else {
                    if (j == transEquipIDs.size() - 1) {
                        mMapView.loadUrl("javascript:loadMapTrajectory('" + jsCoords + "',0,'" + transIcons.get(j) + "','" + jsFormatDate + "')");
                    } else {
                        mMapView.loadUrl("javascript:loadMapTrajectory('" + jsCoords + "',1,'" + transIcons.get(j) + "','" + jsFormatDate + "')");
                    }
                }
            }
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
     * Matches the English type name case-insensitively or the Chinese name exactly. Null or any
     * other value falls back to the plane icon.
     */
    private String getTransTypeIcon(DnLogisticsGpsInfo resultEntity) {
        //获取定位点的运输方式，并显示不同的图标
        String transEquipType = resultEntity.getTransEquipType();

        //计算图标
        String transIconImgName;
        if ("truck".equalsIgnoreCase(transEquipType) || "货车".equals(transEquipType)) {
            transIconImgName = "transtype_truck.png";
        } else if ("vessel".equalsIgnoreCase(transEquipType) || "轮船".equals(transEquipType)) {
            transIconImgName = "transtype_vessel.png";
        } else if ("train".equalsIgnoreCase(transEquipType) || "火车".equals(transEquipType)) {
            transIconImgName = "transtype_train.png";
        } else {
            transIconImgName = "transtype_plane.png";
        }

        return transIconImgName;
    }

    /**
     * When the display language is zh, maps the four English type names to Chinese labels and uses
     * a generic unknown label for anything else. Other languages get the raw value back unchanged,
     * including null.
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
     * Each method the page calls through jsMap reads fields that refreshMapUi sets, so before any
     * data arrives they see the initial values.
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

        /**
         * Builds the popup text as three label-value pairs joined by commas, with the labels taken
         * from string resources.
         */
        @JavascriptInterface
        public String getWindowInfo() {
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
