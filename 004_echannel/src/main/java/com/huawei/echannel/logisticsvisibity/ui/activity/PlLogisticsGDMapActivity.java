/*
 * Shows a shipment's route on a map page that runs in a WebView and is driven by JavaScript calls.
 * The flow starts with the intent extras, then requests the destination coordinates. An unsigned
 * shipment then also fetches device GPS points. refreshMapUi turns these into a "lng&lat,lng&lat"
 * string in latlng. The page-load callback and the data path each signal the two handlers. The
 * isJsOK, isDataOK and isListOK flags decide which handler, if any, calls the page's drawing
 * function.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.DestinationLaLgBean;
import com.huawei.echannel.logisticsvisibity.modle.DnLogisticsGpsInfo;
import com.huawei.echannel.logisticsvisibity.utils.AppUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 物流可视、高德地图
 *
 */
public class PlLogisticsGDMapActivity extends BasicActivity {
	/**
	 * Loads the local map HTML; every drawing call goes through its loadUrl with a javascript:
	 * URL.
	 */
	private WebView mMapView;
    /**
     * Sent as "pl" in the GPS device-location request.
     */
    private String mPlNo;
    /**
     * Sent as "mawb" in the GPS device-location request.
     */
    private String mMawb;
    /**
     * Replaced by the server result on success; refreshMapUi still checks it for null.
     */
    DestinationLaLgBean destinationLaLgBean = new DestinationLaLgBean();
    /**
     * Set once the map page has finished loading, so JavaScript functions can be called.
     */
    private boolean isJsOK = false;

    /**
     * Set by refreshMapUi once latlng holds a route string.
     */
    private boolean isDataOK = false;
    /**
     * Set when GPS points arrived; it picks the dot-line handler (true) or the plain-line handler
     * (false).
     */
    private boolean isListOK = false;
    private String shipmentid;
    /**
     * When true, the GPS query is skipped and only the start and destination are drawn.
     */
    private boolean isSigned;
    private String sourceLocation;

    
    /**
     * Points joined as "lng&lat" pairs separated by commas, with no trailing comma, e.g.
     * "113.90&22.96,114.05&22.54".
     */
    private String latlng = "";
    //目的地和当前位置坐标差值判定起始点
    private int xflag = 0;
    //中转仓经度
    private String hub_longitude;
    //中转仓纬度
    private String hub_latitude;
    //在途GPS经度
    private String zt_longitude;
    //在途GPS纬度
    private String zt_latitude;

    private static final String TAG = "PlLogisticsGDMapActivity";
    private static final String HTML_FNAME = "gd_map_v3_pl_logistics.html";

	/**
	 * Message code sent to both handlers; they ignore it and only check the ready flags.
	 */
	private static int ISOK = 1;
	/**
	 * Draws the start-to-destination line without an in-transit point. It is signalled from
	 * onPageFinished and from refreshMapUi flags 1 and 2. Whichever signal comes last finds all
	 * flags ready and draws, so page load and data may finish in either order.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (isDataOK && isJsOK && !isListOK) {
				mMapView.loadUrl("javascript:loadDrivingLine(" + toJsString(latlng) + ")");

				dismissLoadingDialog();
			}
		};
	};
	/**
	 * Same readiness gate as mHandler, but it fires only when GPS points were loaded, and it also
	 * passes xflag to the page's dot-line function.
	 */
	Handler mDotLineHandler= new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (isDataOK && isJsOK&& isListOK) {
				 mMapView.loadUrl("javascript:loadDotDrivingLine("+toJsString(latlng)+","+xflag+")");
				dismissLoadingDialog();
			}
		};
	};

	private static String toJsString(String value) {
		return JSONObject.quote(value == null ? "" : value)
				.replace("%", "\\u0025")
				.replace("\u2028", "\\u2028")
				.replace("\u2029", "\\u2029");
	}


    @Override
    protected void prepareData() {
        // Shipment, PL, MAWB, signed state and hub coordinates all come from the launching intent.
        // Hub values may be null, which refreshMapUi treats as empty.
        Intent intent = getIntent();
        mPlNo = intent.getStringExtra("plNo");
        mMawb = intent.getStringExtra("mawb");
        shipmentid = intent.getStringExtra("shipmentid");
        isSigned = intent.getBooleanExtra("isSigned", false);
        sourceLocation = intent.getStringExtra("sourceLocation");
        hub_longitude=intent.getStringExtra("hub_longitude");
        hub_latitude=intent.getStringExtra("hub_latitude");
        // Copies bundled files, including the map HTML loaded in createContentView, out of the
        // assets.
        AppUtils.copyFilesFromAssets(PlLogisticsGDMapActivity.this);
    }

    @Override
    protected View createContentView() {
        // The loading dialog shown below stays up until a handler draws or an error path dismisses
        // it.
        setTitle(R.string.dn_logistics_map_title);
        View contentView = View.inflate(this, R.layout.activity_dn_logistics_map, null);

        mMapView = (WebView) contentView.findViewById(R.id.map_wv);
        WebSettings mWebSettings = mMapView.getSettings();
        showLoadingDialog();
        // API 16 及以上须加
        if (Build.VERSION.SDK_INT >= 16) {
            mMapView.getSettings().setAllowFileAccessFromFileURLs(false);
            mMapView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebSettings.setJavaScriptEnabled(true);
        //加载了JS
        mMapView.setWebViewClient(new WebViewClient(){
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		super.onPageFinished(view, url);
        		// Both handlers are signalled because data may already be ready. Their isListOK
        		// checks let at most one of them draw.
        		isJsOK = true;
        		mHandler.sendEmptyMessage(ISOK);
        	    mDotLineHandler.sendEmptyMessage(ISOK); 
        		
        	}
        	
        	// This overload is called only on API 23 and above, hence the lint suppression; it
        	// just closes the loading dialog.
        	@Override
        	@SuppressLint("NewApi")
        	public void onReceivedError(WebView view,
        			WebResourceRequest request, WebResourceError error) {
        		super.onReceivedError(view, request, error);
        		dismissLoadingDialog();
        	}
        });
        // The page is opened from the plugin application's files directory, not from the assets.
        File f = ContainerBundleUtils.getPluginApplication().getFileStreamPath(HTML_FNAME);
        mMapView.loadUrl("file:///" + f.getAbsolutePath());
        return contentView;
    }

    @Override
    protected void initDatas() {
        // Starts the request chain: destination first, then GPS points for unsigned shipments.
        loadDestinations();

    }


    private void loadDestinations() {
        // Requests the destination coordinates for the shipment id; the result is parsed straight
        // into DestinationLaLgBean.
        Map<String, Object> paramMap = ReqeustParamUtils.buildHanaParamMap2(shipmentid);
        JsonRequestTask reqTask = new JsonRequestTask.Builder(context, "services/htm/findShipmentUnitIocLaLgByTender",
                DestinationLaLgBean.class).setCoreJsonType(3).setReqParams(
                paramMap).setTaskListener(new SimpleTaskListener<DestinationLaLgBean>(context) {
            @Override
            public boolean onTaskSuccess(DestinationLaLgBean daql) {
                destinationLaLgBean = daql;
                // The dialog is shown again because the next stage may start another request.
                showLoadingDialog();
                if (!isSigned) {
                    loadIocGpsInfo();
                } else {
                    // The default start (flags 2 and 4) is used only when both hub values are
                    // empty. If only one is empty, flag 1 still builds a pair with an empty part.
                    if(EtextUtils.isEmpty(hub_latitude)&&EtextUtils.isEmpty(hub_longitude)){
                        refreshMapUi(2);
                    }
                    else{
                        refreshMapUi(1);
                    }
                }
                return true;
            }

            @Override
            public boolean onTaskFailure(Throwable e, int errCode) {
                // On failure the default map is shown without any route.
                dismissLoadingDialog();
                LogUtils.toast(PlLogisticsGDMapActivity.this.context, R.string.dn_logistics_map_no_gps_info);
                mMapView.loadUrl("javascript:loadDefaultMap()");
                return super.onTaskFailure(e, errCode);
            }
        }).build();
        reqTask.asyncStart();
    }

    /**
     * 刷新地图
     *
     */
    private void refreshMapUi(int flag) {
        // flag picks the start point and whether an in-transit point is included: 1 is hub to
        // destination, 2 is default start to destination, 3 is hub via in-transit point to
        // destination, and 4 is default start via in-transit point to destination. Flags 1 and 2
        // signal mHandler, while 3 and 4 signal mDotLineHandler.
        StringBuilder coordStrs = new StringBuilder();

        //中转仓和目的地都有值，有轨迹
        if (flag == 1) {
            // Hub pair first, e.g. "114.1&22.6," followed by the destination pair. Trimming the
            // last comma gives "114.1&22.6,114.05&22.54".
            coordStrs.append(hub_longitude + "&");
            coordStrs.append(hub_latitude + ",");
            if (destinationLaLgBean != null && destinationLaLgBean.getDestinationLongitude() != null) {
                coordStrs.append(destinationLaLgBean.getDestinationLongitude() + "&");
                coordStrs.append(destinationLaLgBean.getDestinationLatitude() + ",");
            }else{
                LogUtils.toast(context, R.string.dn_logistics_map_no_gps_info);
                mMapView.loadUrl("javascript:loadDefaultMap()");
            }
            // Removes the trailing comma. Without a destination, only the hub pair is left and it
            // is still marked ready and signalled.
            latlng = coordStrs.toString().substring(0, coordStrs.length() - 1);
            Log.e("yaosq", "yaosq coordStrs =" + latlng);
            isDataOK = true;
            mHandler.sendEmptyMessage(ISOK);


            //只有目的地有值，起点使用默认坐标，有轨迹
        }else if(flag==2){
        	//默认起点经度
            coordStrs.append("113.904533&");
            //默认起点纬度
            coordStrs.append("22.961080,");

            if (destinationLaLgBean != null && destinationLaLgBean.getDestinationLongitude() != null) {
                coordStrs.append(destinationLaLgBean.getDestinationLongitude() + "&");
                coordStrs.append(destinationLaLgBean.getDestinationLatitude() + ",");
            }else{
                LogUtils.toast(context, R.string.dn_logistics_map_no_gps_info);
                mMapView.loadUrl("javascript:loadDefaultMap()");
            }
            latlng = coordStrs.toString().substring(0, coordStrs.length() - 1);
            Log.e("yaosq", "yaosq coordStrs =" + latlng);
            isDataOK = true;
            mHandler.sendEmptyMessage(ISOK);
        }

        //中转仓，目的地都有经纬度，有轨迹
        else if(flag==3){
            // Start, in-transit point and destination make three pairs, matching the dot-line
            // drawing.
            coordStrs.append(hub_longitude + "&");
            coordStrs.append(hub_latitude + ",");
            //运输中
            if(!zt_longitude.equals("")){
                coordStrs.append(zt_longitude + "&");
                coordStrs.append(zt_latitude + ",");
            }
            //未知状态
            else{
                LogUtils.toast(context, R.string.dn_logistics_map_no_gps_info);
                mMapView.loadUrl("javascript:loadDefaultMap()");
                dismissLoadingDialog();
                return;
            }

            if (destinationLaLgBean != null && destinationLaLgBean.getDestinationLongitude() != null) {
                coordStrs.append(destinationLaLgBean.getDestinationLongitude() + "&");
                coordStrs.append(destinationLaLgBean.getDestinationLatitude() + ",");
                latlng = coordStrs.toString().substring(0, coordStrs.length() - 1);

                // Example: destination 114.05 against in-transit 113.90 gives 0, and 113.50 gives
                // 1. A longitude that is not a number makes parseDouble throw.
                xflag=Double.parseDouble(destinationLaLgBean.getDestinationLongitude())>Double.parseDouble(zt_longitude)?0:1;
                isDataOK = true;
                Log.e("yaosq", "yaosq coordStrs =" + latlng);
                mDotLineHandler.sendEmptyMessage(ISOK);
            }else{
                LogUtils.toast(context, R.string.dn_logistics_map_no_gps_info);
                mMapView.loadUrl("javascript:loadDefaultMap()");
            }
        }

        else if(flag==4){
            // Same as flag 3 but starting from the default point instead of the hub.
            coordStrs.append("113.904533&");
            coordStrs.append("22.961080,");
            //运输中
            if(!zt_longitude.equals("")){
                coordStrs.append(zt_longitude + "&");
                coordStrs.append(zt_latitude + ",");
            }
            //未知状态
            else{
                LogUtils.toast(context, R.string.dn_logistics_map_no_gps_info);
                mMapView.loadUrl("javascript:loadDefaultMap()");
                dismissLoadingDialog();
                return;
            }

            if (destinationLaLgBean != null && destinationLaLgBean.getDestinationLongitude() != null) {
                coordStrs.append(destinationLaLgBean.getDestinationLongitude() + "&");
                coordStrs.append(destinationLaLgBean.getDestinationLatitude() + ",");
                // The route string is built only when the destination exists; otherwise latlng and
                // isDataOK stay unchanged.
                latlng = coordStrs.toString().substring(0, coordStrs.length() - 1);

                xflag=Double.parseDouble(destinationLaLgBean.getDestinationLongitude())>Double.parseDouble(zt_longitude)?0:1;
                isDataOK = true;
                Log.e("yaosq", "yaosq coordStrs =" + latlng);
                mDotLineHandler.sendEmptyMessage(ISOK);
            }else{
                LogUtils.toast(context, R.string.dn_logistics_map_no_gps_info);
                mMapView.loadUrl("javascript:loadDefaultMap()");
            }
        }
    }


    /**
     * 查询IOC接口返回的GPS信息，目前只用于显示运输路线
     */
    private void loadIocGpsInfo() {
        // Empty dn and carrierName are sent as they are; shipment, PL and MAWB select the device
        // locations.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("shipmentID", shipmentid);
        params.put("dn", "");
        params.put("pl", mPlNo);
        params.put("mawb", mMawb);
        params.put("carrierName", "");
        JsonRequestTask.Builder builder = new JsonRequestTask.Builder(this, "services/express/getDevLocList",
                DnLogisticsGpsInfo.class) {
            @Override
            public String extractCoreJson(String respBody) throws Exception {
                JSONObject json = new JSONObject(respBody);
                return json.getString("result");
            }
        };
        JsonRequestTask reqTask = builder.setIsListResult(true).setReqParams(params).setTaskListener(
                new SimpleTaskListener<List<DnLogisticsGpsInfo>>(this) {
                    @Override
                    public boolean onTaskSuccess(List<DnLogisticsGpsInfo> list) {
                        // An empty list only shows a toast; no route is drawn from this path.
                        if (list.isEmpty()) {
                            LogUtils.toast(PlLogisticsGDMapActivity.this.context, R.string.dn_logistics_map_no_gps_info);
                        } else {
                            StringBuilder coordStrs = new StringBuilder();
                            for (DnLogisticsGpsInfo gpsLocation : list) {
                                coordStrs.append(gpsLocation.getLongitude() + "&");
                                coordStrs.append(gpsLocation.getLatitude() + ",");
                            }

                            // Only the first point is used as the in-transit position for the
                            // route string.
                            DnLogisticsGpsInfo info = list.get(0);
                            zt_longitude = info.getLongitude();
                            zt_latitude = info.getLatitude();
                            // Set before refreshMapUi so the dot-line handler, not the plain one,
                            // draws the route.
                            isListOK = true;
                          if(EtextUtils.isEmpty(hub_latitude)&&EtextUtils.isEmpty(hub_longitude)){
                              refreshMapUi(4);
                          }
                            else{
                                refreshMapUi(3);
                          }
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public boolean onTaskFailure(Throwable e, int errCode) {
                        // On failure the loading dialog is closed and the default map is shown.
                        dismissLoadingDialog();
                        mMapView.loadUrl("javascript:loadDefaultMap()");
                        return super.onTaskFailure(e, errCode);
                    }
                }).build();
        reqTask.asyncStart();
    }


}
