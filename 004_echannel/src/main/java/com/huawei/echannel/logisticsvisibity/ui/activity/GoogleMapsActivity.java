/*
 * Shows a shipment's current GPS position and its destination on a Google map, with a dashed line
 * between them and the driver's details in a tappable info window. The shipment ID comes from the
 * launching intent. Once the map is ready, a first request fetches the GPS entries, and one entry
 * supplies the two coordinates, the ETA and a transport task ID. The markers and line are drawn,
 * and a second request then uses that task ID to fetch the driver's name, phone and plate number.
 * Those fields feed the start marker's info window, and tapping the window opens the dialer.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.amap.overlay.Distance;
import com.huawei.echannel.logisticsvisibity.amap.overlay.MarkerActivity;
import com.huawei.echannel.logisticsvisibity.modle.GprsDetails;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.logisticsvisibity.utils.DateUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Displays the Google Maps Activity.
 */
public class GoogleMapsActivity extends BasicActivity implements OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter {
    
    /**
     * TAG.
     */
    private static final String TAG = "GoogleMapsActivity";
    
    /**
     * Built in createContentView, so it is null until the content view exists; every lifecycle
     * forward below checks for that.
     */
    private MapView mMapView;
    
    private String shipmentID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view only receives this create callback if super.onCreate has already built it
        // through createContentView.
        if (mMapView != null) {
            mMapView.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        // Must run before createContentView, which uses shipmentID as the title.
        shipmentID = getIntent().getStringExtra("shipmentID");
    }

    @Override
    protected View createContentView() {
        setTitle(shipmentID);
        // Loading starts from onMapReady, so both requests are sent only after the map exists and
        // mMap is non-null when markers are drawn.
        mMapView = new MapView(ContainerBundleUtils.getPluginApplication());
        mMapView.getMapAsync(this);
        return mMapView;
    }

    private GoogleMap mMap;
    /**
     * Both coordinates are set together in parseData and stay null until a usable GPS entry
     * arrives.
     */
    private LatLng mStartCoordinate;
    private LatLng mDestCoordinate;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Requires the app to hold location permission; Google Maps throws a SecurityException
        // otherwise.
        mMap.setMyLocationEnabled(true);
        UiSettings uiSettings = mMap.getUiSettings();

        // 设置zoom的可用缩放级别组件(默认可用)
        uiSettings.setZoomControlsEnabled(true);
        // 设置允许通过手势控制缩放级别，双击屏幕时缩放级别+1，双击时使用两只手指-1（默认可用）
        uiSettings.setZoomGesturesEnabled(true);

        // 设置滚动手势控制
        uiSettings.setScrollGesturesEnabled(true);

        // This camera position only holds until data arrives; locatorCamera then refits the camera
        // to the two points.
        LatLng BEIJING = new LatLng(39.90403, 116.407525);// 北京市经纬度
        // 移动镜头到 BEIJING 这个位置
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(BEIJING, 10));

        loadData();
    }

    /**
     * Requests the GPS data of the shipment.
     */
    protected void loadData() {
        NetworkStringRequest netRequestM = new NetworkStringRequest(this, new NetworkCallBack() {

            // Failures are ignored, so the map keeps its initial Beijing view with no markers.
            @Override
            public void onDualFail(String error) {
            }

            @Override
            public void onDualSuccess(String result) {
                parseData(result);
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/htm/htmFindGpsServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // Only shipmentId is added to the base parameters, unlike the driver request,
                // which wraps its parameters.
                Map<String, Object> params = super.getBodyRequestParams();
                params.put("shipmentId", shipmentID);
                return params;
            }
        };
        netRequestM.initHttpMode(547);
        netRequestM.setLoadingDialog(new LoadingDialog(this));
        netRequestM.requestData();
    }

    /**
     * Picks the first GPS entry with a known type and shows it on the map.
     */
    private void parseData(String result) {
        JSONObject jsonObject;
        GprsDetails findGpsDtl = null;
        try {
            jsonObject = new JSONObject(result);
            String resultStr = jsonObject.optString("result");
            // The "result" field holds a JSON string that is parsed again into the entry list.
            List<GprsDetails> list = JsonUtils.parseJson2List2(resultStr, GprsDetails.class);
            if (list != null) {
                // Picks the first entry that has a non-empty transport task ID and one of the four
                // listed types; the branches all do the same thing, so list order decides, and
                // entries of any other type are skipped.
                for (GprsDetails gpsDtl : list) {
                    if (TextUtils.isEmpty(gpsDtl.getTransportTaskId()))
                        continue;
                    if ("GPS".equals(gpsDtl.getGpsType())) {
                        findGpsDtl = gpsDtl;
                        break;
                    } else if ("ELOCK".equals(gpsDtl.getGpsType())) {
                        findGpsDtl = gpsDtl;
                        break;
                    } else if ("GOOD TRACKER".equals(gpsDtl.getGpsType())) {
                        findGpsDtl = gpsDtl;
                        break;
                    } else if ("APP".equals(gpsDtl.getGpsType())) {
                        findGpsDtl = gpsDtl;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logError(MarkerActivity.class.getSimpleName(), e.toString());
        }
        if (findGpsDtl != null) {
            try {
                // Set before the coordinates are parsed, so the ETA can be stored even when a
                // later step throws and nothing is drawn.
                etaTime = DateUtils.getNormalTime(findGpsDtl.getEta());
                // Double.valueOf throws on a null or non-numeric value; the catch below then stops
                // drawing and the driver request.
                double currentLongitude = Double.valueOf(findGpsDtl.getCurrentLongitude());
                double currentLatitude = Double.valueOf(findGpsDtl.getCurrentLatitude());
                // The circle centre is read as [longitude, latitude]: index 0 goes to longitude
                // and index 1 to latitude.
                double desLongitude = findGpsDtl.getDestinationCoordinate().getCoordinatesCircle()
                        .getCircleCenter().get(0);
                double desLatitude = findGpsDtl.getDestinationCoordinate().getCoordinatesCircle()
                        .getCircleCenter().get(1);
                mStartCoordinate = new LatLng(currentLatitude, currentLongitude);
                mDestCoordinate = new LatLng(desLatitude, desLongitude);
                updateMapUI();
                String transportTaskId = findGpsDtl.getTransportTaskId();
                // The driver request is sent only after the markers exist, so addPopview can find
                // mStartMarker.
                loadDriverInfo(transportTaskId);
            } catch (Exception e) {
                LogUtils.logError(TAG, e);
            }
        }
    }

    private void updateMapUI() {
        if (checkCoordinateValidate()) {
            locatorCamera();
            addMarkersToMap();
        }
    }

    /**
     * Check the mStartCoordinate and mDestCoordinate validate.
     * 
     */
    private boolean checkCoordinateValidate() {
        return mStartCoordinate != null && mDestCoordinate != null;
    }

    /**
     * Locator the Camera according to the coordinate size.
     * 
     */
    private void locatorCamera() {
        // Builds the smallest bounds holding both points and fits the camera to it with 43 dp of
        // padding.
        LatLngBounds bounds = new LatLngBounds.Builder().include(mStartCoordinate)
                .include(mDestCoordinate).build();
        int padding = DisplayUtils.dip2px(ContainerBundleUtils.getPluginApplication(), 43f);
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    private Marker mDestMarker;
    private Marker mStartMarker;

    /**
     * Add marker to the map.
     * 
     */
    private void addMarkersToMap() {
        // The result is divided by 1000 and shown with two decimals, so 12345.6 becomes "12.35".
        double kilometers = Distance.getDistance(mStartCoordinate.latitude,
                mStartCoordinate.longitude, mDestCoordinate.latitude, mDestCoordinate.longitude);
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String kilometersStr = getString(R.string.map_twopoint_distance,
                fnum.format((kilometers / 1000)));
        // The destination marker's title is the distance text, shown in its info window.
        MarkerOptions endMo = new MarkerOptions()
                .title(kilometersStr)
                .position(mDestCoordinate)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.end)));
        mDestMarker = mMap.addMarker(endMo);
        MarkerOptions startMo = new MarkerOptions()
                .position(mStartCoordinate)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.start)));
        mStartMarker = mMap.addMarker(startMo);
        // Runs after locatorCamera, so the dash count follows the zoom of the fitted camera.
        createDashedLine(mMap, mStartCoordinate, mDestCoordinate, Color.BLUE);
    }

    /**
     * A simple method to draw dash lines on the map.
     */
    public static void createDashedLine(GoogleMap map, LatLng latLngOrig, LatLng latLngDest,
            int color) {
        // Splits the straight segment in latitude and longitude into 2*zoom equal steps and draws
        // one polyline per step, from a quarter of the way in to the end of the step; the first
        // dash starts at the origin and the last ends at the destination.
        double difLat = latLngDest.latitude - latLngOrig.latitude;
        double difLng = latLngDest.longitude - latLngOrig.longitude;
        double zoom = map.getCameraPosition().zoom;
        double divLat = difLat / (2 * zoom);
        double divLng = difLng / (2 * zoom);
        LatLng tmpLatOri = latLngOrig;
        // Truncation can make the count smaller than the divisor: at zoom 10.6 the steps use 21.2
        // but 21 dashes are drawn, so the last dash is stretched to reach the destination.
        int tempLineNum = (int) (2 * zoom);
        for (int i = 0; i < tempLineNum; i++) {
            LatLng dashStart = tmpLatOri;
            if (i > 0) {
                // Skipping the first quarter of each step after the first leaves the gaps that
                // make the line look dashed.
                dashStart = new LatLng(tmpLatOri.latitude + 0.25 * divLat, tmpLatOri.longitude + 0.25
                        * divLng);
            }
            LatLng dashEnd = new LatLng(tmpLatOri.latitude + divLat, tmpLatOri.longitude + divLng);
            if (i == tempLineNum - 1) {
                dashEnd = latLngDest;
            }
            map.addPolyline(new PolylineOptions().add(dashStart).add(dashEnd).color(color)
                    .width(5).zIndex(Float.MAX_VALUE));
            tmpLatOri = new LatLng(tmpLatOri.latitude + divLat, tmpLatOri.longitude + divLng);
        }
    }

    /**
     * 加载司机等相关信息.
     */
    private void loadDriverInfo(final String transportTaskId) {
        NetworkStringRequest getDtaRequest = new NetworkStringRequest(this,
                new NetworkCallBack() {

                    @Override
                    public void onDualSuccess(String result) {
                        refreshDriverUI(result);
                    }

                    @Override
                    public void onDualFail(String error) {

                    }
                }) {

            @Override
            protected String getHttpGetMethod() {
                return "services/htm/htmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> params = super.getBodyRequestParams();
                params.put("transport_task_id", transportTaskId);
                // This service expects the parameters nested under "param" with the operation
                // named in "methodName".
                Map<String, Object> total = new HashMap<String, Object>();
                total.put("methodName", "Query_Driver");
                total.put("param", params);
                return total;
            }
        };
        getDtaRequest.initHttpMode(547);
        getDtaRequest.setLoadingDialog(new LoadingDialog(this));
        getDtaRequest.requestData();
    }

    private String driverName;
    private String driverTel;
    private String carNumber;
    private String etaTime;

    private void refreshDriverUI(String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // Only the first element of the result array is used; optString gives an empty string
            // for a missing key.
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject busJSObject = jsonArray.getJSONObject(0);
                driverName = busJSObject.optString("DRIVER");
                driverTel = busJSObject.optString("DRIVER_TEL");
                carNumber = busJSObject.optString("TRUCK_PLATE_NUMBER");
                // The info window is wired up only when driver data is present, so before that
                // markers show their default title windows.
                addPopview();
            }

        } catch (Exception e) {
            LogUtils.logError(TAG, e);
        }
    }

    private void addPopview() {
        if (mStartMarker != null) {
            // Sets the title shown by the default window; getInfoContents replaces it with the
            // custom layout once the adapter is set.
            mStartMarker.setTitle(getString(R.string.driver) + driverName);
        }
        // Registers this activity as the adapter and click listener for every marker on the map,
        // not just the start marker.
        mMap.setInfoWindowAdapter(this);
        mMap.setOnInfoWindowClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Only the start marker's window dials; ACTION_DIAL opens the dialer with the number
        // filled in but does not place the call.
        if (mMap != null && marker.equals(mStartMarker)) {
            StatService.onEvent(this, "P0229", "点“电话”按钮，拨打司机电话", true);
            Uri uri = Uri.parse("tel:" + driverTel);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(intent);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame and asks getInfoContents for the inner
        // view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Stays null for markers other than the start marker, so the map falls back to its default
        // contents showing the marker title.
        View infoWindow = null;
        if (marker.equals(mStartMarker)) {
            infoWindow = getLayoutInflater().inflate(R.layout.map_content_driver_info, null);
            TextView tv_siji = (TextView) infoWindow.findViewById(R.id.tv_siji);
            TextView tv_phone = (TextView) infoWindow.findViewById(R.id.tv_phone);
            TextView tv_numble = (TextView) infoWindow.findViewById(R.id.tv_numble);
            TextView tv_time = (TextView) infoWindow.findViewById(R.id.tv_time);
            tv_siji.setText(getText(R.string.driver) + driverName);
            tv_phone.setText(getText(R.string.tel) + driverTel);
            tv_numble.setText(getText(R.string.truck_num) + carNumber);
            // Each field is concatenated with its label string, so a field not yet loaded appears
            // as "null".
            tv_time.setText(getText(R.string.eta_time) + etaTime);
        }

        return infoWindow;
    }
}
