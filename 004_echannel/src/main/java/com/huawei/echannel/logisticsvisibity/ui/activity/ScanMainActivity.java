/*
 * Shows the shipment (ASN) rows the logged-in customer is due to receive, and lets the user find
 * them by typing, picking a past search, scanning with the camera, using a hardware scanner
 * broadcast, or using a Bluetooth scanner reached through a bound service. At start, initDatas
 * asks a server for the user's delivery addresses. bindLocation filters them into mAddress, then
 * getDataFromNet builds the shared download request, and dealResultIsChina stores the response
 * locally and posts it to the main-thread handler for display. Searches first look in the local
 * table through searchDatas, and a term with no local match re-sends that shared request with
 * shipmentNo set. Scanned results build up in lastResultAsn, so consecutive scans keep earlier
 * rows on screen.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.adapter.BlueToothAdapter;
import com.huawei.echannel.logisticsvisibity.adapter.IInnerViewClickListener;
import com.huawei.echannel.logisticsvisibity.adapter.ScanSignedAdapter;
import com.huawei.echannel.logisticsvisibity.control.SearchDevicesReceiver;
import com.huawei.echannel.logisticsvisibity.db.DBHelper;
import com.huawei.echannel.logisticsvisibity.modle.AsnHeaderInfo;
import com.huawei.echannel.logisticsvisibity.modle.AsnHeaderInfo.Result.AsnMessage.AsnMap.AsnItem.AsnValue.AsnMessageHead.AsnMap2.AsnItem2.AsnValue2.AsnInfo;
import com.huawei.echannel.logisticsvisibity.modle.LocationInfo;
import com.huawei.echannel.logisticsvisibity.modle.SearchHistoryInfo;
import com.huawei.echannel.logisticsvisibity.scanner.ScannerInterface;
import com.huawei.echannel.logisticsvisibity.service.BluetoothService;
import com.huawei.echannel.logisticsvisibity.ui.widget.ClearEditText;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.logisticsvisibity.ui.widget.LogisticSortDialog;
import com.huawei.echannel.logisticsvisibity.ui.widget.PullToRefreshListView;
import com.huawei.echannel.logisticsvisibity.utils.DateUtils;
import com.huawei.echannel.logisticsvisibity.utils.FileUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.NetworkUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the search, scan, history, select-all and delivery buttons, and
 * as the item listener for the Bluetooth device list built in initBlueDialog.
 */
public class ScanMainActivity extends BasicActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private ImageView img_search;
    private ImageView img_scan;
    private ClearEditText edit_search;
    private Button scan_delivery;
    private TextView tv_shipCount;
    private CheckBox cbx_selectAll;
    private LinearLayout llt_selectAll;
    private PullToRefreshListView lv_scan;
    private ScanSignedAdapter scanAdapter;
    private View view_no_data;

    private ListView lv_search_history;
    private LinearLayout llt_search_history;
    private Button btn_search_clear;
    private Button btn_history_close;
    
    private static final String TAG = "ScanMainActivity";
    /**
     * Request code for the camera capture screen; it is compared only in onActivityResult and
     * never sent to the handler.
     */
    private static final int ZXING_DATA = 1;
    /**
     * Message codes for the main handler; SERVICE_EXCEPTION shares the value 1 with ZXING_DATA,
     * but the two are used in different places.
     */
    private static final int SERVICE_EXCEPTION = 1;
    private static final int UPDATE_NULL = 0;
    private static final int UPDATE_UI = 3;
    private static final int NET_EXCEPTION = 4;
    private static final int UPDATE_REFRESH = 2;
    
    private String customerCode;
    private String userIsChina;
    private String userIsUnip;
    private String loginName;
    private String searchType;
    private LogisticSortDialog sortDialog;
    /**
     * Start and end of the date filter in milliseconds; while zero or while isFirstSelect is set,
     * the download sends empty dates.
     */
    private long currTime;
    private long endTime;
    /**
     * Rows from the last successful download whose asn_no is non-empty; null until the first such
     * download, and handed to the adapter in createContentView.
     */
    private ArrayList<AsnInfo> scanSignedInfos;
    private String shipmentNo;
    /**
     * True means no date filter: it is set by the first load and by searchByTime(-1).
     */
    private boolean isFirstSelect;
    /**
     * Set when a local search found nothing and fell through to the network; it decides whether an
     * empty result shows a toast and how refreshUI hides the views.
     */
    private boolean isSearchFromNet;
    private LoadingDialog mDialog;
    private PopupWindow popupWindow;
    private boolean isSearchViewShow;
    
    private DBHelper dbHelper;
    private ScannerInterface mControll;
    private BroadcastReceiver mReceiver;
    /**
     * Download request built once in getDataFromNet and re-sent by searchByTime, pull-to-refresh
     * and searchDatas; its body is built from fields such as shipmentNo and currTime, so callers
     * change those fields before requestData.
     */
    private NetworkStringRequest mRequest;
    /**
     * Only when this is set does finishPull2refresh close the list's refresh header.
     */
    private boolean isPull2refresh;
    /**
     * Becomes true once a response parsed into an AsnHeaderInfo with a result; refreshUI uses it
     * to choose between the no-data view and an empty list.
     */
    private boolean isCorrectGetData;
    private Dialog blueDialog;
    /**
     * On connect, the binder is wrapped in serviceMessenger and code 200 is sent with replyTo set,
     * so the service has mResponeMessenger to answer on.
     */
    protected ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            // 向服务注册客户端
            Message message = Message.obtain(null, 200);
            message.replyTo = mResponeMessenger;
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                LogUtils.logError(ScanMainActivity.class.getSimpleName(), "Unable to register client to service.");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };
    protected boolean mServiceBound;
    private BluetoothAdapter btAdapt;
    private ListView lvBTDevices;
    private BlueToothAdapter adapter;
    private SearchDevicesReceiver searchDevices;
    private final int REFRESH_DATA = 8;
    /**
     * Device list shared by reference with BlueToothAdapter and SearchDevicesReceiver;
     * searchDevices clears it and fills it again.
     */
    private List<BluetoothDevice> lstDevice = new ArrayList<>();
    private List<SearchHistoryInfo> mSearchHistory;
    
    private boolean isRefrsh = false;
    private boolean isScan = false;
    /**
     * Running set of rows kept across consecutive scans, newest first, already de-duplicated; it
     * is reset whenever a result does not come from a scan.
     */
    private  ArrayList<AsnInfo> lastResultAsn = new ArrayList<AsnInfo>();
    /**
     * Customer codes from the comma-separated customer_code setting, split in prepareData and
     * matched in isContainsCustomCode.
     */
    private String[] cusCodeSplits;
    /**
     * Comma-joined delivery addresses built by bindLocation; empty until then, and sent only for
     * users whose isuniportal flag is "true".
     */
    private String mAddress = "";
    
    protected Messenger serviceMessenger;
    /**
     * Receives the service's replies on the main looper: 100 carries a paired device name, 101 a
     * connection failure, and 103 scanned text.
     */
    private Messenger mResponeMessenger = new Messenger(new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 100:
                String deviceName = (String)msg.obj;
                LogUtils.toast(ScanMainActivity.this, getString(R.string.pair)
                        + deviceName);
                onDismissDialog();
                break;
            case 101:
                doConnectFailedEvent();
                break;
            case 103:
                // Scanned text is passed on as REFRESH_DATA, so Bluetooth scans take the same path
                // as camera results.
                String results = (String) msg.obj;
                Message msgs = new Message();
                msgs.what = REFRESH_DATA;
                msgs.obj = results;
                handler.sendMessage(msgs);
                break;
            default:
                break;
            }
        }
    });

    /**
     * Main-thread handler that drives every UI update from network callbacks, scans and Bluetooth
     * events.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE_NULL:
                LogUtils.toast(ScanMainActivity.this, R.string.logistics_toast2);
                break;
            case SERVICE_EXCEPTION:
                LogUtils.toast(ScanMainActivity.this, R.string.logistics_search_nodata);
                break;
            case UPDATE_REFRESH:
                finishPull2refresh(isRefrsh);
                break;
            case UPDATE_UI:
                // When the result came from a scan, the new network rows are merged with the rows
                // already on screen. scanSignedInfos is modified in place: reversed, appended,
                // then de-duplicated. Example: new [A,B] and earlier [C] give [B,A], then
                // [B,A,C]. The de-duplicated list becomes the running set for the next scan.
                if (isScan) {
                    Collections.reverse(scanSignedInfos);
                    scanSignedInfos.addAll(lastResultAsn);
                    lastResultAsn = FileUtils.removeDulipcateWithOrder(scanSignedInfos);
                } else {
                    // A non-scan update resets the running set, so the next scan starts from
                    // nothing.
                    lastResultAsn = new ArrayList<AsnInfo>();
                }
                refreshUI(FileUtils.removeDulipcateWithOrder(scanSignedInfos));
                break;
            case NET_EXCEPTION:
                LogUtils.toast(ScanMainActivity.this, R.string.no_net);
                break;
            case REFRESH_DATA:
                String results = (String) msg.obj;
                // Text from the camera or the Bluetooth scanner is placed in the search box and
                // marked as a scan, so its rows merge with those already shown.
                if (edit_search != null) {
                    edit_search.setText(results);
                    isScan = true;
                    dealScanSearchResult(results);
                }
                break;
            // Codes 11 to 15 are not sent from within this class; the handler is handed to
            // SearchDevicesReceiver in onResume.
            case 11:
                BluetoothDevice device = (BluetoothDevice) msg.obj;
                LogUtils.toast(ScanMainActivity.this, R.string.pair_success);
                break;
            case 12:
                LogUtils.toast(ScanMainActivity.this, R.string.cancel_connection);
                break;
            case 13:
                String rs = (String) msg.obj;
                isScan = true;
                dealScanSearchResult(rs);
                onDismissDialog();
                break;
            case 14:
                LogUtils.toast(ScanMainActivity.this, R.string.bluetooth_exception);
                break;
            case 15:
                // Replaces the device list reference with the one carried by the message, then
                // redraws the dialog list if the dialog has been built.
                lstDevice = (List<BluetoothDevice>) msg.obj;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
            }
        }
    };
    
    @Override
    protected void initDatas() {
        // Clears scan mode, loads the history list and the sort button, then starts the chain from
        // address lookup to download.
        isScan = false;
        initHistory();
        initSort();
        getLocationData();
    }
    private void initSort() {
        getHeaderView().setRightBtnImg(R.drawable.order_select);
        getHeaderView().setRightBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSortDl();
            }
        });
    }
    
    /**
     * Both the success and the failure path end in getDataFromNet, so the shipment list downloads
     * even when the address lookup fails; isFirstSelect is set so that first download carries no
     * date range.
     */
    private void getLocationData(){
        isFirstSelect = true;
        NetworkStringRequest request = new NetworkStringRequest(getApplication(),
                new NetworkCallBack() {
                    @Override
                    public void onDualSuccess(String result) {
                        bindLocation(result);
                    }

                    @Override
                    public void onDualFail(String error) {
                        if ("NetworkUnAvailable".equals(error)) {
                            LogUtils.toast(ScanMainActivity.this, R.string.no_net);
                        } else {
                            LogUtils.toast(ScanMainActivity.this, error);
                        }
                        getDataFromNet();
                    }
                }) {

            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> params = super.getBodyRequestParams();
                params.put("P_USER_NAME", "");
                params.put("P_CSUTOM_NAME", "");
                // Asks for page 1 with 20 entries per page.
                params.put("P_PAGE_NUM","20");
               params.put("P_PAGE_CUR", "1");

                Map<String, Object> param = new HashMap<String, Object>();
                // The parameters go as JSON inside an XML parameter string built for "uat", sent
                // under the "xml" key.
                String xmlParameters = ReqeustParamUtils.getScmXMLParameter("uat", new Gson().toJson(params));
                param.put("xml", xmlParameters);
                param.put("dataType", "json");
                param.put("module", "hana.order.visibilty.app");
                param.put("methodName", "getHtmUserAddress");

                return param;
            }
        };
        
        request.setLoadingDialog(new LoadingDialog(this));
        request.initHttpMode(547);
        request.requestData();
    }
    
    private void bindLocation(String result) {
        // Any missing level of the response (no object, no result, no BO list) falls back to a
        // download with no address filter.
        LocationInfo info = JsonUtils.parseJson2Object2(result, LocationInfo.class);
        if (info == null || info.result == null || info.result.isEmpty()) {
            LogUtils.logTest(TAG, getString(R.string.logistics_bind_location));
            getDataFromNet();
        } else {
            if (info.result.get(0).BO == null || info.result.get(0).BO.isEmpty()) {
                LogUtils.logTest(TAG, getString(R.string.logistics_bind_location));
                getDataFromNet();
            } else {
                StringBuilder sb = new StringBuilder();
                for(LocationInfo.Result.Bo loact : info.result.get(0).BO) {
                    // An address is kept only if the user matches loginName ignoring case, the
                    // customer name holds one of the configured codes, and the address is not
                    // already in the buffer as a whole entry.
                    if (loact != null && loact.user_name != null && loact.user_name.equalsIgnoreCase(loginName) && isContainsCustomCode(loact.csutom_name) && !TextUtils.isEmpty(loact.address) &&!("," + sb.toString()).contains("," + loact.address + ",")) {
                        sb.append(loact.address).append(",");
                    }
                }
                if (sb.length() > 0) {
                    // Drops the trailing comma; for example "A,B," becomes "A,B".
                    mAddress = sb.substring(0, sb.length() - 1);
                } else {
                    LogUtils.logTest(TAG, getString(R.string.logistics_bind_location));
                }
                
                getDataFromNet();
            }
        }
    }
    /**
     * Matches by substring against each configured code: with codes "C1,C2", the name "X-C2"
     * matches. An empty name never matches, but when customer_code is empty the split gives one
     * empty string, which every non-empty name contains.
     */
    private boolean isContainsCustomCode(String csutom_name) {
        boolean found = false;
        if (!TextUtils.isEmpty(csutom_name)) {
            for (String code : cusCodeSplits) {
                if (csutom_name.contains(code)) {
                    return true;
                }
            }
        }
        return found;
    }
    private void showSortDl() {
        // The dialog is created once and reused, and is shown only when it is not already showing.
        if (sortDialog == null) {
            sortDialog = new LogisticSortDialog(this);
        }
        if (sortDialog != null && !sortDialog.isShowing()) {
            sortDialog.show();
        }
    }
    /**
     * 日期排序网络请求
     * @param days
     */
    public void searchByTime(long days) {
        if (days == (-1)) {
            isFirstSelect = true;
        } else {
            isFirstSelect = false;
        }
        currTime = System.currentTimeMillis();
        endTime = currTime + 24 * days * 60 * 60 * 1000;

        view_no_data.setVisibility(View.GONE);
        mRequest.setLoadingDialog(mDialog);
        mRequest.requestData();
    }
    private void getDataFromNet() {
        // The local ASN table is emptied before every full download that can go out, so offline
        // the stored rows stay for local searches. saveNetData refills it on a background thread,
        // so a local search can see only part of the rows until that thread ends.
        if (NetworkUtils.isNetworkAvailable(this)) {
            dbHelper.deletAsn();
        }
        isCorrectGetData = false;
        mRequest = new NetworkStringRequest(getApplication(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                dealResultIsChina(result);
            }

            @Override
            public void onDualFail(String error) {
              if ("NetworkUnAvailable".equals(error)) {
                  LogUtils.toast(ScanMainActivity.this, R.string.no_net);
              } else {
                  LogUtils.toast(ScanMainActivity.this, error);
              }
              isRefrsh = false;
              handler.sendEmptyMessage(NET_EXCEPTION);
            }
        }) {

            @Override
            protected String getHttpGetMethod() {

                return "services/express/getNextscmService";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> params = super.getBodyRequestParams();
                params.put("methodName", "asnHeaderDownload");
                params.put("entityId", "");
                params.put("p_asn_no",shipmentNo);
                params.put("p_customer_code",customerCode);
                params.put("p_trans_no", "");
                params.put("userId", loginName);
                params.put("destination_location_id", getLocationAddress());
                // Dates are sent as day-only strings built from the millisecond fields; an unset
                // window sends empty strings.
                params.put("p_from_date", currTime == 0 || isFirstSelect ? "" : DateUtils.getDateTimeWithoutHMS(currTime));
                params.put("p_to_date", endTime == 0|| isFirstSelect ? "" : DateUtils.getDateTimeWithoutHMS(endTime));

                return params;
            }
        };
        mRequest.initHttpMode(547);
        mRequest.setLoadingDialog(mDialog);
        mRequest.requestData();
    }
    /**
     * Gives mAddress only when the isuniportal setting is exactly "true", and otherwise an empty
     * string.
     */
    private String getLocationAddress() {
        String location = null;
        if ("true".equals(userIsUnip)) {
            location = mAddress;
        }
        return location == null ? "" : mAddress;
    }

    /**
     * 初始化PopupWindow中显示的view
     */
    private void initPopupViews() {
        // A new popup is inflated on each open; the background drawable together with
        // setOutsideTouchable lets a tap outside dismiss it.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_home, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        TextView blueToothTv = (TextView) view.findViewById(R.id.tv_blueetooth);
        blueToothTv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                StatService.onEvent(ScanMainActivity.this, "P0221", "蓝牙", true);
                initBlueDialog();//弹出设备列表
                popupWindow.dismiss();
            }
        });
        
        TextView qrcodeTv = (TextView) view.findViewById(R.id.tv_qrcode);
        qrcodeTv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                StatService.onEvent(ScanMainActivity.this, "P0222", "扫一扫", true);
                Intent intent = new Intent(ScanMainActivity.this, CaptureActivity.class);
                // The decoded text comes back in onActivityResult under the "result" extra.
                ScanMainActivity.this.startActivityForResult(intent, ZXING_DATA);
                popupWindow.dismiss();
            }
        });
    }
    private void doConnectFailedEvent() {
        LogUtils.toast(this, R.string.bluetooth_exception);
    }
    /**
     * Builds a new device dialog on every open, with an adapter over the shared lstDevice. It
     * switches Bluetooth on if it is off, then searchDevices fills the list with bonded devices
     * and starts discovery.
     */
    private void initBlueDialog() {
        StatService.onEvent(this, "Pg059", "运营商_蓝牙页",true);
        blueDialog = new Dialog(this,R.style.wait_dialog);
        blueDialog.setCancelable(true);
        View rootView = View.inflate(this, R.layout.bluetooth_list, null);
        blueDialog.setContentView(rootView);
        lvBTDevices = (ListView) rootView.findViewById(R.id.listView);
        adapter = new BlueToothAdapter(lstDevice, this);
        lvBTDevices.setAdapter(adapter);
        lvBTDevices.setOnItemClickListener(this);
        btAdapt = BluetoothAdapter.getDefaultAdapter();
        if (!btAdapt.isEnabled()) {
            btAdapt.enable();
        }
        searchDevices();
        onShowDialog();
    }
    /**
     * Sends code 201 with the same replyTo used to register; it does nothing if the service never
     * connected or has disconnected.
     */
    private void sendUnregMessage() {
        if (serviceMessenger == null)
            return;
        Message message = Message.obtain(null, 201);
        message.replyTo = mResponeMessenger;
        try {
            serviceMessenger.send(message);
        } catch (RemoteException e) {
            LogUtils.logError(ScanMainActivity.class.getSimpleName(), "Unable to unregister client.");
        }
    }
    private void onShowDialog() {
        // The isFinishing check keeps the dialog from being shown on an activity that is closing.
        if (blueDialog != null && !isFinishing()) {
            blueDialog.show();
        }
    }
    private void onDismissDialog() {
        if (blueDialog != null) {
            blueDialog.dismiss();
        }
    }

    private void showListPopupView(View v) {
        initPopupViews();
        popupWindow.showAsDropDown(v);
    }
    
    /**
     * Parses the download. On success it stores the rows in the background, keeps those with an
     * asn_no for display, and posts UPDATE_UI and a successful UPDATE_REFRESH; a response that
     * does not parse posts SERVICE_EXCEPTION and a failed refresh.
     */
    private void dealResultIsChina(String result) {
        AsnHeaderInfo info = JsonUtils.parseJson2Object2(result, AsnHeaderInfo.class);
        if (info != null && info.result != null) {
            isCorrectGetData = true;
            List<AsnInfo> results = info.result.message.map.item.value.message.map.item.value.result;
            // An empty result list keeps the old rows on screen, shows the "nothing found" toast
            // for a shipment-number search and finishes a running pull-to-refresh.
            if (results != null && results.size() > 0) {                
                Message msg = new Message();
                // The full list goes to saveNetData, which skips empty asn_no values by itself.
                saveNetData(results);
             scanSignedInfos = new ArrayList<AsnInfo>();
                // 过滤asnNo值为空的
                for (AsnInfo asnInfo : results) {
                    if (!TextUtils.isEmpty(asnInfo.asn_no)) {
                        scanSignedInfos.add(asnInfo);
                    }

                }
                // When a network search returned only rows with no asn_no, the user gets the
                // "nothing found" toast, and the empty list is still posted.
                if (isSearchFromNet && scanSignedInfos.isEmpty()) {
                    msg.what = UPDATE_NULL;
                    handler.sendMessage(msg);
                }
                msg.obj = scanSignedInfos;
                handler.sendEmptyMessage(UPDATE_UI);
                // isRefrsh is read when UPDATE_REFRESH is handled, so it is set before that
                // message is sent.
                isRefrsh = true;
                handler.sendEmptyMessage(UPDATE_REFRESH);
            } else {
                if (isSearchFromNet) {
                    handler.sendEmptyMessage(UPDATE_NULL);
                }
                isRefrsh = true;
                handler.sendEmptyMessage(UPDATE_REFRESH);
            }

        } else {
            handler.sendEmptyMessage(SERVICE_EXCEPTION);
            isRefrsh = false;
            handler.sendEmptyMessage(UPDATE_REFRESH);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        initScanner();
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        Intent intentData = new Intent(getApplicationContext(), BluetoothService.class);
        mServiceBound = getApplicationContext().bindService(intentData, mConnection, Context.BIND_AUTO_CREATE);
        //启动服务
        getApplicationContext().startService(intentData);
        // adapter is still null here until initBlueDialog has run once.
        searchDevices = new SearchDevicesReceiver(this,lstDevice,adapter,handler);
        registerReceiver(searchDevices, intent);
    }
    
    /**
     * 保存网络返回的数据
     * @param results
     */
    private void saveNetData(final List<AsnInfo> results) {
        new Thread() {
            @Override
            public void run() {
                for(AsnInfo asnInfo : results) {
                    if (!TextUtils.isEmpty(asnInfo.asn_no)) {
                        asnInfo.asn_status = "5";
                        asnInfo.local_rcv_box_qty = "0";
                        asnInfo.local_time = System.currentTimeMillis();
                        asnInfo.local_unsign_box_qty = (Integer.parseInt(asnInfo.box_qty) - Integer.parseInt(asnInfo.rcv_box_qty))+"";
                        dbHelper.saveAsnInfo(asnInfo);
                    }
                }
            }
        }.start();     
    }

    @Override
    protected View createContentView() {
        View rootView = View.inflate(this, R.layout.activity_my_logistics, null);
        img_search = (ImageView) rootView.findViewById(R.id.img_search);
        img_scan = (ImageView) rootView.findViewById(R.id.img_scan);
        edit_search = (ClearEditText) rootView.findViewById(R.id.edit_search);
        scan_delivery = (Button) rootView.findViewById(R.id.btn_scan_delivery);
        tv_shipCount = (TextView) rootView.findViewById(R.id.tv_sign_shipment);
        cbx_selectAll = (CheckBox) rootView.findViewById(R.id.cbx_select_all);
        llt_selectAll = (LinearLayout) rootView.findViewById(R.id.llt_select_all);
        lv_scan = (PullToRefreshListView) rootView.findViewById(R.id.lv_logistics);
        view_no_data = rootView.findViewById(R.id.view_no_data);
        lv_search_history = (ListView) rootView.findViewById(R.id.lv_search_history);
        btn_search_clear = (Button) rootView.findViewById(R.id.btn_search_clear);
        llt_search_history = (LinearLayout) rootView.findViewById(R.id.llt_search_history);
        btn_search_clear = (Button) rootView.findViewById(R.id.btn_search_clear);
        btn_history_close = (Button) rootView.findViewById(R.id.btn_history_close);

        setTitle(getString(R.string.logistics_head_title));
        scanAdapter = new ScanSignedAdapter(this,scanSignedInfos);
        setAdapterInnerEventListener();
        lv_scan.setAdapter(scanAdapter);
        return rootView;
    }
    /**
     * Reloads the saved searches of type "2" each time it is called, and hides the history panel
     * when none are stored.
     */
    protected void initHistory() {
        mSearchHistory = dbHelper.querySearchHistory(searchType);
        if (mSearchHistory != null && !mSearchHistory.isEmpty()) {
            String [] history = new String[mSearchHistory.size()];
            for(int i = 0 ;i < mSearchHistory.size(); i++) {
                history[i] = mSearchHistory.get(i).getSearchContent();
            }
            ArrayAdapter<String> hisAdapter = new ArrayAdapter<String>(this, R.layout.item_history_lv, R.id.tv_history, history);
            lv_search_history.setAdapter(hisAdapter);  
        } else {
            llt_search_history.setVisibility(View.GONE);
        }
    }
    /**
     * For an empty result, a pending network search hides both the list and the no-data view, a
     * valid but empty download shows the no-data view, and a state with no valid download yet
     * shows the empty list. A non-empty result updates the count title and reuses the adapter when
     * it exists.
     */
    private void refreshUI(List<AsnInfo> results){
        if (results == null || results.size() == 0) {
            tv_shipCount.setText(getString(R.string.logistics_2nd_title1));
            if (isSearchFromNet) {
                view_no_data.setVisibility(View.GONE);
                lv_scan.setVisibility(View.GONE);
            }else if(isCorrectGetData) {
                view_no_data.setVisibility(View.VISIBLE);
                lv_scan.setVisibility(View.GONE);
            }else {
                view_no_data.setVisibility(View.GONE);
                lv_scan.setVisibility(View.VISIBLE);
            }
           
        } else {
            tv_shipCount.setText(getString(R.string.logistics_2nd_title, results.size() + ""));
            view_no_data.setVisibility(View.GONE);
            lv_scan.setVisibility(View.VISIBLE);
            if(scanAdapter == null) {
                scanAdapter = new ScanSignedAdapter(this,results);
                setAdapterInnerEventListener();
                lv_scan.setAdapter(scanAdapter);
            } else {
                scanAdapter.setData(results);
            }
        }
    }
    
    /**
     * Only checks that both settings exist; their values are read later, as isuniportal is in
     * getLocationAddress.
     */
    private boolean checkRight() {
        userIsChina = ConfigUtils.getCommentValue("is_China", null);
        userIsUnip = ConfigUtils.getCommentValue("isuniportal", null);
        return userIsChina != null && userIsUnip != null;
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
        loginName = ConfigUtils.getCommentValue("login_name", "");
        dbHelper = DBHelper.getInstance(this);
        shipmentNo = "";
        searchType = "2";//扫描收货搜索类型是2
        customerCode = ConfigUtils.getCommentValue("customer_code", "");
        mDialog = new LoadingDialog(this);
        cusCodeSplits = customerCode.split(",");
        if(!checkRight()) {
            LogUtils.toast(this, R.string.account_no_power);
            finish();
        }
        
    }

    @Override
    protected void initListener() {
        super.initListener();
        img_search.setOnClickListener(this);
        cbx_selectAll.setOnClickListener(this);
        scan_delivery.setOnClickListener(this);
        btn_search_clear.setOnClickListener(this);
        btn_history_close.setOnClickListener(this);
        img_scan.setOnClickListener(this);
        edit_search.setChangeListerner(new ClearEditText.onFouceseChangeListerner() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The history panel opens on focus only when saved searches exist.
                if (hasFocus && mSearchHistory != null && mSearchHistory.size() > 0) {
                    llt_search_history.setVisibility(View.VISIBLE);
                }
            }
        });
        // 键盘搜索点击事件
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    img_search.performClick();
                    return true;
                }
                return false;
            }
        });
        edit_search.setTextChangedLister(new ClearEditText.TextChangedLister() {
            
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box reloads the history and shows it again.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    initHistory();
                    if (mSearchHistory != null && !mSearchHistory.isEmpty()) {
                        llt_search_history.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        edit_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initHistory();
                if (mSearchHistory != null && !mSearchHistory.isEmpty()) {
                    llt_search_history.setVisibility(View.VISIBLE);
                }
            }
        });
        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edit_search.setText("");
                // The chosen entry is put in the box and searched as if typed, which also saves it
                // again in the history.
                edit_search.setText(mSearchHistory.get(position).getSearchContent());
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                img_search.performClick();
            }
        });
        lv_scan.setOnRefreshAndLoadMoreListener(new PullToRefreshListView.OnRefreshAndLoadMoreListener() {
            @Override
            public void refresh() {
                // A refresh downloads the whole list with no shipment filter and no loading
                // dialog, since the list's pull header shows progress.
                isPull2refresh = true;
                isSearchFromNet = false;
                shipmentNo = "";
                mRequest.setLoadingDialog(null);
                mRequest.requestData();
            }

            @Override
            public void loadMore() {
                // There is no paging here: load-more reports success straight away.
                lv_scan.finishLoadMore(true, getString(R.string.load_more_success));
            }
        });
    }

    private void finishPull2refresh(boolean isSuccess) {
        if (isPull2refresh) {
            lv_scan.finishRefresh(isSuccess);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mControll.close();
            mReceiver = null;
        }
        if (searchDevices != null) {
            unregisterReceiver(searchDevices);
        }
        // Unregistering must happen before unbinding, while serviceMessenger still points at the
        // service.
        sendUnregMessage();
        if (mConnection != null && mServiceBound) {
            getApplicationContext().unbindService(mConnection);
        }
    }
    private void setAdapterInnerEventListener() {
        // Every navigation callback hides the select-all bar and clears its box, so returning to
        // this screen starts with nothing selected.
        scanAdapter.setOnInnerViewClickListener(new IInnerViewClickListener() {

            @Override
            public void showSelectAll(boolean isShow, boolean isChecked) {
                // The adapter reports whether any row is selectable and whether all are checked,
                // and the bar mirrors that.
                if (isShow) {
                    llt_selectAll.setVisibility(View.VISIBLE);
                    if (isChecked) {
                        cbx_selectAll.setChecked(true);
                    } else {
                        // 取消选择
                        cbx_selectAll.setChecked(false);
                    }
                } else {
                    llt_selectAll.setVisibility(View.GONE);
                    cbx_selectAll.setChecked(false);
                }

            }

            @Override
            public void showDelivery(String shipmentID) {
                StatService.onEvent(ScanMainActivity.this, "P0223", "查看物流", true);
                StatService.onEvent(ScanMainActivity.this, "P0187", "查看物流", true);
                Intent intent = new Intent(ScanMainActivity.this, LogisticDetailActivity.class);
                intent.putExtra("shipmentID", shipmentID);
                startActivity(intent);
                llt_selectAll.setVisibility(View.GONE);
                cbx_selectAll.setChecked(false);
            }

            @Override
            public void start2Activity(ArrayList<AsnInfo> infos) {
                StatService.onEvent(ScanMainActivity.this, "P0188", "扫描收货", true);
                Intent intent = new Intent(ScanMainActivity.this, ScanForDeliveryActivity.class);
                intent.putExtra("asnInfos", infos);
                startActivity(intent);
                llt_selectAll.setVisibility(View.GONE);
                cbx_selectAll.setChecked(false);
            }
            @Override
            public void start2ActivityDone(boolean isMain,ArrayList<AsnInfo> infos) {
                StatService.onEvent(ScanMainActivity.this, "P0231", "点“确认收货”按钮，确认已收货", true);
                Intent intent = new Intent(ScanMainActivity.this, ScanBoxDetailActivity.class);
                // Opens the box detail for the first selected row's asn_no.
                intent.putExtra("shipmentID", infos.get(0).asn_no);
                intent.putExtra("isMain", true);
                startActivity(intent);
                llt_selectAll.setVisibility(View.GONE);
                cbx_selectAll.setChecked(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == ZXING_DATA) {
            if(resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");
                Message msg = new Message();
                msg.obj = result;
                msg.what = REFRESH_DATA;
                handler.sendMessage(msg);
            }
        }
    }
    /**
     * A null argument means a typed search: an empty box shows a toast, and otherwise the text is
     * saved in the history and searched locally. A scanned value is placed in the box and searched
     * without being saved in the history.
     */
    private void dealScanSearchResult(String result){
        StatService.onEvent(ScanMainActivity.this, "P0186", "搜索（扫描） 签收单号", true);
        if (llt_selectAll != null) {
            llt_selectAll.setVisibility(View.GONE);
        }
        if ( cbx_selectAll != null) {
            cbx_selectAll.setChecked(false);
        }
        String mString = edit_search.getText().toString().trim();
        if(result == null) {
            if(TextUtils.isEmpty(mString)) {
                LogUtils.toast(ScanMainActivity.this, R.string.logistics_toast5);
            }else {
                //封装一个bean到searchHistory
                dealSearchResult(mString);
                getdataFromLocal(mString);
            }
        } else {
            mString = result;
            edit_search.setText(mString);
            getdataFromLocal(mString);
        }
    }
    /**
     * 封装一个bean到searchHistory
     * @param mString
     */
    private void dealSearchResult(String mString) {
        isSearchViewShow = true;
        llt_search_history.setVisibility(View.GONE);
        SearchHistoryInfo historyVO = new SearchHistoryInfo();
        historyVO.setSearchContent(mString);
        historyVO.setSearchType(searchType);
        historyVO.setSearchDate(""+System.currentTimeMillis());
        dbHelper.saveSearchHistory(historyVO);
    }
    /**
     * 根据空格分割条码，并从本地查询
     * @param mString
     */
    private void getdataFromLocal(String mString) {
        //被空格分割,查找
        if(mString.contains(" ")) {            
            String[] strings = mString.split(" ");
            boolean wasScan = isScan;
            if (!wasScan) {
                lastResultAsn = new ArrayList<AsnInfo>();
            }
            isScan = true;
            for(int i = 0 ; i < strings.length;i++) {
                if(!TextUtils.isEmpty(strings[i])) {
                    //从本地查询
                    searchDatas(strings[i]);
                }
            }
            isScan = wasScan;
        }else {
                searchDatas(mString);
        }
    
    }
    /**
     * Scans every locally stored row with FileUtils.isContain against its asn_no. With no match,
     * it fires the network request for that term, and the screen is redrawn straight away with the
     * local result until the network reply arrives.
     */
    private void searchDatas(String mString) {
        List<AsnInfo> asnInfos = dbHelper.queryAllAsnInfo();
        //打包临时存放
        ArrayList<AsnInfo> searchResultAsn = new ArrayList<AsnInfo>();
        if(asnInfos != null && asnInfos.size()> 0) {
            for(AsnInfo info : asnInfos) {
                if(FileUtils.isContain(mString, info.asn_no)) {
                    searchResultAsn.add(info);
                }
            }
        }
        if(searchResultAsn.size() == 0) {
            //本地没有数据的话，去网络获取
            isSearchFromNet = true;
            isPull2refresh = false;
            // shipmentNo is read when the shared request builds its body, so it must be set before
            // requestData; mRequest must already exist from getDataFromNet.
            shipmentNo = mString;
            mRequest.requestData();
        }
        
        if (isScan) {
            // Scan merge: the new matches come first, reversed, followed by the earlier set, then
            // duplicates are removed. New [x, y] with an earlier [z] gives [y, x, z].
            Collections.reverse(searchResultAsn);
            searchResultAsn.addAll(lastResultAsn);
            lastResultAsn = FileUtils.removeDulipcateWithOrder(searchResultAsn);
        } else {
            lastResultAsn = new ArrayList<AsnInfo>();
        }
        refreshUI(FileUtils.removeDulipcateWithOrder(searchResultAsn));
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (btAdapt != null && btAdapt.isDiscovering()) {
            btAdapt.cancelDiscovery();
        }

        BluetoothDevice device = lstDevice.get(position);
        LogUtils.toast(this, R.string.conecting);
        if (!TextUtils.isEmpty(device.getAddress())) {
            sendConnectMessage(device.getAddress());
        }
    }

    /**
     * Sends code 202 with the address and no replyTo. It does nothing when the service is not
     * connected, and a failed send is ignored without a message.
     */
    protected void sendConnectMessage(String address) {
        if (serviceMessenger == null)
            return;
        Message message = Message.obtain(null, 202, address);
        try {
            serviceMessenger.send(message);
        } catch (RemoteException e) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.img_search:
            // Typed searches and hardware-scanner results both come through here, so they clear
            // scan mode and do not merge with earlier results.
            isScan = false;
            dealScanSearchResult(null);
            break;
        case R.id.img_scan:
            showListPopupView(view);
            break;
        case R.id.btn_search_clear:
            //删除该类型搜索的所有缓存
            dbHelper.clearSearchHistory(searchType);
            llt_search_history.setVisibility(View.GONE);
            break;
        case R.id.btn_history_close:
            //关闭布局
            llt_search_history.setVisibility(View.GONE);
            break;
        case R.id.cbx_select_all:
            //全选
            if (scanAdapter != null) {
                scanAdapter.setAllChecked(cbx_selectAll.isChecked());
            }
            break;
        case R.id.btn_scan_delivery:
            //扫描派送底部按钮
            Intent intent = new Intent(ScanMainActivity.this, ScanForDeliveryActivity.class);
            // Passes the rows checked in the adapter to the delivery screen, then resets the
            // select-all bar.
            intent.putExtra("asnInfos", scanAdapter.getCheckedAsnInfos());
           startActivity(intent);
            llt_selectAll.setVisibility(View.GONE);
            cbx_selectAll.setChecked(false);
            break;
        case R.id.btn_scan_deliv:
            //开始派送按钮
            Intent intents = new Intent(ScanMainActivity.this, ScanForDeliveryActivity.class);
            intents.putExtra("asnInfos", scanAdapter.getCheckedAsnInfos());
            startActivity(intents);
            llt_selectAll.setVisibility(View.GONE);
            cbx_selectAll.setChecked(false);
            break;
        default:
            break;
        }
        
    }
    
    /**
     * A new scanner interface is opened and configured on each resume, with the scan key locked,
     * beep and vibration on, and the output settings applied. A receiver then listens for two scan
     * broadcast actions, each of which carries its text under a different extra key.
     */
    private void initScanner() {
        mControll = new ScannerInterface(this);
        mControll.open();
        mControll.lockScanKey();
        mControll.enablePlayBeep(true);
        mControll.enablePlayVibrate(true);
        mControll.enableAddKeyValue(3);
        mControll.setOutputMode(1);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.intent.action.SCANRESULT");
        mFilter.addAction("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = "";
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    result = intent.getStringExtra("value").trim();
                } else if (intent.getAction().equals("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP")) {
                    result = intent.getStringExtra("Decoder_Data").trim();
                }
                // The box is cleared before the new value is set, then the search button path runs
                // the search.
                edit_search.setText("");
                edit_search.setText(result);
                img_search.performClick();
            }
        };
        registerReceiver(mReceiver, mFilter);

    }
    /**
     * Refills the shared list with bonded devices, redrawing the dialog list after each one, then
     * starts discovery; devices found afterwards arrive through the discovery receiver. adapter
     * and btAdapt must already be set, which initBlueDialog does before calling this.
     */
    private void searchDevices() {
        // 如果蓝牙已关闭则打开
        if (btAdapt.getState() == BluetoothAdapter.STATE_OFF) {
            btAdapt.enable();
        }
        // 如果正在搜索，就先取消搜索
        if (btAdapt.isDiscovering()) {
            btAdapt.cancelDiscovery();
        }
        lstDevice.clear();
        Object[] lsDevice = btAdapt.getBondedDevices().toArray();
        for (int i = 0; i < lsDevice.length; i++) {
            BluetoothDevice device = (BluetoothDevice) lsDevice[i];
            lstDevice.add(device);
            adapter.notifyDataSetChanged();
        }
        btAdapt.startDiscovery();
    }
}
