/*
 * Location helpers: a dialog that opens the system location settings, a check of the GPS and
 * network providers, a single high-accuracy AMap fix, reverse geocoding through the Google geocode
 * web service, and a Google Play Services check. getLocationAddress starts a worker thread that
 * fetches raw JSON with getGoMapGeocodeStr, picks an address with extractGoMapFormattedAddr and
 * hands it back through a Handler. Both location results arrive asynchronously through the two
 * listener interfaces.
 */
package com.huawei.echannel.logisticsvisibity.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtils {
    private static final String TAG = "MapUtils";

    // 打开GPS设置界面
    public static void openGPS(Activity maActivity) {
        // The positive button opens the system location source settings; the negative button has
        // no listener and only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(maActivity);
        builder.setTitle(maActivity.getString(R.string.logistics_open_gps));
        builder.setPositiveButton(maActivity.getString(R.string.logistics_delete_sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                maActivity.startActivity(intent);
            }
        });
        builder.setNegativeButton(maActivity.getString(R.string.logistics_delete_cancel), null);
        builder.show();
    }

    // 判断是否开启了GPS或网络定位开关，是返回true，否则返回false
    public static boolean isOPenGPS(Activity maActivity) {
        LocationManager locationManager = (LocationManager) maActivity.getSystemService(Context.LOCATION_SERVICE);
        // 获取GPS定位开关
        boolean isOpenGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 获取网路定位开关
        boolean isOpenNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider suffices, so a device with only network location enabled counts as open.
        if (isOpenGPS || isOpenNetwork) {
            return true;
        }
        return false;
    }

    // 单次高精度定位，经纬度及错误信息通过listener回调
    public static void getLocation(Activity mActivity, final GetLocationListener listener) {
        // Holds the fix as latitude at index 0 and longitude at index 1; final so the listener can
        // fill it.
        final double[] gps = new double[2];
        AMapLocationClientOption mLocationOption = null;
        final AMapLocationClient mLocationClient = new AMapLocationClient(mActivity);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix only; the listener then stops and destroys the client, so each call creates and
        // uses up its own client.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.setLocationListener(new AMapLocationListener() {
            public void onLocationChanged(AMapLocation aMapLocation) {
                gps[0] = aMapLocation.getLatitude();// 获取纬度
                gps[1] = aMapLocation.getLongitude();// 获取经度
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
                // The second argument is the numeric error code joined directly to the error text
                // with no separator; coordinates are passed even when an error is reported.
                listener.getLocation(gps, aMapLocation.getErrorCode() + aMapLocation.getErrorInfo());
            }
        });
        mLocationClient.startLocation();

    }

    // 根据经纬度获取当前地址
    public static void getLocationAddress(final Context context, final double lat, final double lng, final GetLocationAddrListener listener) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a Looper thread such as the UI thread, and the listener runs there.
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                String result = (String) msg.obj;
                if (listener != null) {
                    listener.getLocation(result);
                }
            }
        };
        // The HTTP request blocks, so it runs on its own thread; the address, empty on any
        // failure, is sent back as message 0.
        new Thread(new Runnable() {
            public void run() {
                String address = "";
                // 调用google接口获取地址
                String sTotalString = getGoMapGeocodeStr(lat, lng, "en").toString();
                address = extractGoMapFormattedAddr(sTotalString);
                handler.obtainMessage(0, address).sendToTarget();
            }
        }).start();
    }

    @NonNull
    public static String getGoMapGeocodeStr(double lat, double lng, String lan) {
        // Example: lat 22.5, lng 114.05 and lan "en" give
        // ...geocode/json?latlng=22.5,114.05&language=en&sensor=false.
        String urlString = "http://maps.google.cn/maps/api/geocode/json?latlng=" + lat + "," + lng + "&language=" + lan + "&sensor=false";
        StringBuilder sTotalString = new StringBuilder();
        InputStream is = null;
        try {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            is = httpConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String sCurrentLine = "";
            while ((sCurrentLine = br.readLine()) != null) {
                sTotalString.append(sCurrentLine);
            }
            br.close();
            is = null;
            httpConnection.disconnect();
        } catch (Exception e) {
            LogUtils.logTest(TAG, Log.getStackTraceString(e));
        } finally {
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {
                    LogUtils.logTest(TAG, Log.getStackTraceString(e));
                }
            }
        }
        String googleResRtr = sTotalString.toString();
        LogUtils.logTest(TAG, "urlString:" + urlString);
        LogUtils.logTest(TAG, "googleResRtr:" + googleResRtr);
        return googleResRtr;
    }

    /**
     * Takes formatted_address of the first entry in results; returns an empty string when the text
     * is not JSON (such as the empty reply of a failed request), results is missing or empty, or
     * the field is absent.
     */
    public static String extractGoMapFormattedAddr(String geocodeStr) {
        String address = "";
        try {
            JSONObject json = new JSONObject(geocodeStr);
            JSONArray results = json.optJSONArray("results");
            if (results != null && results.length() > 0) {
                // A first element that is not an object makes optJSONObject return null, and the
                // resulting NullPointerException lands in the general catch, still giving an empty
                // address.
                address = results.optJSONObject(0).optString("formatted_address", "");
            } else {
                address = "";
            }
        } catch (JSONException e) {
            LogUtils.logError(TAG, e);
        } catch (Exception e) {
            LogUtils.logError(TAG, e);
        }
        return address;

    }

    public interface GetLocationListener {
        public void getLocation(double[] gps, String errorInfo);
    }

    public interface GetLocationAddrListener {
        public void getLocation(String adress);
    }

    public static boolean checkGoogleServiceAvailable() {
        boolean isServiceOk = false;
        try {
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            // Checked against the plugin application's context; any exception leaves the answer
            // false.
            int resultCode = availability.isGooglePlayServicesAvailable(ContainerBundleUtils.getPluginApplication());
            isServiceOk = (ConnectionResult.SUCCESS == resultCode) ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isServiceOk;
    }

}
