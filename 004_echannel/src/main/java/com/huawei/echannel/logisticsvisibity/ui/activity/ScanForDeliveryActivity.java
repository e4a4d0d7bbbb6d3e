/*
 * Runs a delivery-receiving screen where the boxes of the ASNs passed in the intent are scanned,
 * recorded in the local database and uploaded. prepareData reads the ASN list, initDatas picks a
 * batch with getAsn_no and downloads its box lines, saveData stores them on a worker thread, and
 * getDataFromLocal rebuilds the shown list from the database, each worker handing its result to
 * the main-thread handler. Scans arrive from the hardware scanner broadcast, the camera capture
 * screen, BluetoothService through a Messenger, or typed search, and are passed to
 * scanSearchResult, which marks a matching box received and updates its ASN counts; the scanner,
 * history and typed paths reach it only when GPS is on. A fully scanned ASN can be submitted at
 * once, changed ASNs are offered for submission on back, and onDestroy resets the remaining ASNs
 * and deletes all stored boxes.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.adapter.BlueToothAdapter;
import com.huawei.echannel.logisticsvisibity.adapter.ScanForDeliveryAdapter;
import com.huawei.echannel.logisticsvisibity.control.SearchDevicesReceiver;
import com.huawei.echannel.logisticsvisibity.db.DBHelper;
import com.huawei.echannel.logisticsvisibity.modle.AsnHeaderInfo.Result.AsnMessage.AsnMap.AsnItem.AsnValue.AsnMessageHead.AsnMap2.AsnItem2.AsnValue2.AsnInfo;
import com.huawei.echannel.logisticsvisibity.modle.AsnLineInfo;
import com.huawei.echannel.logisticsvisibity.modle.AsnLineInfo.Result.AsnMessage.AsnMap.AsnItem.AsnValue.AsnMessage2.AsnMap2.AsnItem2.AsnValue2.BoxInfo;
import com.huawei.echannel.logisticsvisibity.modle.AsnLineUploadInfo;
import com.huawei.echannel.logisticsvisibity.modle.SearchHistoryInfo;
import com.huawei.echannel.logisticsvisibity.scanner.ScannerInterface;
import com.huawei.echannel.logisticsvisibity.service.BluetoothService;
import com.huawei.echannel.logisticsvisibity.ui.widget.ClearEditText;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.logisticsvisibity.ui.widget.PullToRefreshListView;
import com.huawei.echannel.logisticsvisibity.utils.DateUtils;
import com.huawei.echannel.logisticsvisibity.utils.MapUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 物流扫描
 */
public class ScanForDeliveryActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    private Button btnExit;
    private Button btn_search_clear;
    private Button btn_history_close;
    // 搜索框
    private ClearEditText edit_search;
    // 物流扫描集合
    private PullToRefreshListView lv_scan;
    private ListView lv_search_history;
    private LinearLayout llt_search_history;
    // 物流扫描WMSshipmentID
    private TextView tv_scan_shipid;
    private RelativeLayout rlt_search_desc;

    private ImageView img_scan;

    private DBHelper dbHelper;

    private List<SearchHistoryInfo> mSearchHistory;
    private LoadingDialog loadingDialog;

    /**
     * 界面传入的扫描结果
     */
    private String scanResult = "";

    /**
     * Set when the download callback returns, whether it succeeds or fails. GET_DATA_LOCAL_FINISH
     * dismisses the loading dialog only when this flag and isSaveDataFinish are both true.
     */
    private boolean isLoadfromNetFinish;
    /**
     * Set by SAVE_DATA_FINISH once the worker thread has stored the downloaded boxes. A failed
     * download also sets it, so the dialog can still close.
     */
    private boolean isSaveDataFinish;
    /**
     * Kept so that loadMore can send the same request again. Its getBodyRequestParams recomputes
     * the body each time the request is built.
     */
    private NetworkStringRequest getDtaRequest;
    private String loginName;
    /**
     * True once the user pulls to load more. While it is true, onResume and saveData do not show
     * the loading dialog, getBodyRequestParams may advance to the next batch, and saveData reports
     * LOAD_MORE_* results. LOAD_MORE_ALL sets it back to false.
     */
    private boolean isLoadmore;
    /**
     * Cleared at the start of each submit and set only when the server answers x_status SUCCESS.
     * The final loop in onDualSuccess uses it to choose between marking the ASNs failed and
     * keeping their updated counts.
     */
    private boolean isSubmitSuccessful;

    /**
     * Box total that getAsn_no compares the running sum of local_unsign_box_qty against.
     */
    private final int ONCE_BOX_NUM = 1000;

    /**
     * 缓存一次请求的asn集合
     */
    private ArrayList<AsnInfo> currentAsnInfos = new ArrayList<AsnInfo>();

    /**
     * 获取数据
     */
    private final int GET_DATA_LOCAL_FINISH = 0;

    /**
     * 保存数据到本地完成
     */
    private final int SAVE_DATA_FINISH = 1;

    /**
     * 更多 失败
     */
    private final int LOAD_MORE_FAIL = 2;

    /**
     * 更多 成功
     */
    private final int LOAD_MORE_SUCCESS = 3;

    /**
     * 加载全部
     */
    private final int LOAD_MORE_ALL = 4;

    /**
     * 蓝牙扫描成功
     */
    private final int GET_SCAN_ALL = 5;

    /**
     * 蓝牙扫描成功空数据
     */
    private final int GET_SCAN_EMPTY = 6;

    /**
     * 蓝牙扫描没数据
     */
    private final int GET_SCAN_NULL = 7;

    /**
     * 扫码成功
     */
    private final int REFRESH_DATA = 8;

    /**
     * Rebuilt by initPopupViews each time img_scan is tapped.
     */
    private PopupWindow popupWindow;
    /**
     * Set only when the Bluetooth dialog is built in initBlueDialog. onItemClick checks it for
     * null before cancelling discovery.
     */
    private BluetoothAdapter blueAdapter;

    /**
     * Created by the first refreshUI call and then reused through setData.
     */
    private ScanForDeliveryAdapter scanfdAdapter;
    // ---------------------Scanner--------------------
    private ScannerInterface mControll;
    private Button btnDis;
    /**
     * Receives hardware scan results. onPause sets it to null after unregistering it, so a later
     * onPause does not unregister it a second time.
     */
    private BroadcastReceiver mReceiver;
    private Button btnSearch;

    /**
     * Index in asnInfos of the first ASN not yet put into a download batch. getAsn_no moves it
     * forward. Removing an already batched ASN moves it back by one, so it keeps pointing at the
     * same next ASN.
     */
    private int asnCount;
    /**
     * 获取下载ASN LIST
     */
    private List<AsnInfo> asnInfos;
    /**
     * 本地扫描
     */
    private List<AsnInfo> localAsnInfos;
    /**
     * 逗号分隔的一组asn_no
     */
    private String asn_nos = "";
    /**
     * Whether the last load-more attempt went through. getBodyRequestParams takes a new batch only
     * when this is true, so after a failure the same asn_nos are requested again.
     */
    private boolean isLoadSuccess = true;
    /**
     * Request code for CaptureActivity. onActivityResult reads only results that carry it.
     */
    private static final int ZXING_DATA = 1;
    private Dialog blueDialog;
    private ListView lvBTDevices;
    private BlueToothAdapter adapter;
    /**
     * Devices shown in the Bluetooth dialog. The same list object is given to BlueToothAdapter and
     * SearchDevicesReceiver, and searchDevices clears and refills it in place.
     */
    private List<BluetoothDevice> listDevice = new ArrayList<BluetoothDevice>();
    public static BluetoothSocket btSocket;
    private ToggleButton tbtnSwitch;
    private static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
    /**
     * A single space. getdataFromLocal splits scanned text on it, so one scan can carry several
     * box names.
     */
    private static final String EMPTY_STR = " ";
    /**
     * Receiver for the Bluetooth discovery and state broadcasts. It is registered in onResume and
     * unregistered in onPause.
     */
    private SearchDevicesReceiver searchDevices;
    /**
     * 与BluetoothService通信的Messenger
     */
    protected Messenger messenger;
    /**
     * Result of bindService in onResume. onPause unbinds only when it is true.
     */
    protected boolean mServiceBound;
    /**
     * Wraps mResponseHandler and is sent as replyTo in messages 200 and 201, so replies from
     * BluetoothService arrive in ResponseHandler on the main thread.
     */
    private Messenger mResponeMessenger;

    /**
     * Returns true only when the class name of the top activity in the first task returned by
     * getRunningTasks(1) equals packName. An empty task list equals Collections.EMPTY_LIST,
     * because List equality compares elements, so an empty list and a null list both yield false.
     */
    public static boolean isTopActivity(Activity activity, String packName) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
        if (!Collections.EMPTY_LIST.equals(taskInfos)) {
            if (taskInfos != null) {
                if (packName.equals(taskInfos.get(0).topActivity.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a new device dialog each time the Bluetooth entry of the popup is tapped. The list is
     * backed by listDevice, and Bluetooth is switched on if it is off. searchDevices then fills in
     * the bonded devices and starts discovery before the dialog is shown.
     */
    private void initBlueDialog() {
        blueDialog = new Dialog(this, R.style.wait_dialog);
        blueDialog.setCancelable(true);
        View rootView = View.inflate(this, R.layout.bluetooth_list, null);
        blueDialog.setContentView(rootView);
        lvBTDevices = (ListView) rootView.findViewById(R.id.listView);
        // 为适配器提供一个蓝牙适配器
        adapter = new BlueToothAdapter(listDevice, this);
        // 把适配器设置给listView
        lvBTDevices.setAdapter(adapter);
        // Taps on a device reach onItemClick below, which sends the device address to
        // BluetoothService.
        lvBTDevices.setOnItemClickListener(this);
        // 得到本地默认的蓝牙设配器
        blueAdapter = BluetoothAdapter.getDefaultAdapter();

        // 检查是否打开蓝牙设备
        if (!blueAdapter.isEnabled()) {
            // 这个表示蓝牙设备关闭
            // 开启蓝牙设备
            blueAdapter.enable();
        }
        //把已配对好的显示
        searchDevices();
        onShowDialog();
    }

    /**
     * Bound to the main looper, so the worker threads in getDataFromLocal and saveData post their
     * results here, and the list fields and views change only on the main thread. Codes 0 to 8 are
     * the named constants. Codes 10 to 15 are plain numbers, and this handler is also handed to
     * SearchDevicesReceiver.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA_LOCAL_FINISH:
                    // On the first open, the local read started by onResume can finish before the
                    // download is saved. The dialog therefore stays until both flags are set.
                    if (loadingDialog != null && loadingDialog.isShowing() && isLoadfromNetFinish && isSaveDataFinish) {
                        loadingDialog.dismiss();
                    }
                    // The contents are replaced instead of the list being reassigned, because the
                    // click listeners, scanSubmit and the adapter all use this same list object.
                    localAsnInfos.clear();
                    localAsnInfos.addAll((List<AsnInfo>) msg.obj);
                    refreshUI(localAsnInfos);
                    break;
                case SAVE_DATA_FINISH:

                    isSaveDataFinish = true;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // More ASNs remain unbatched. The load-more footer is shown directly when the
                    // loaded batch has fewer ASNs than there are visible rows. For example, 3
                    // loaded ASNs out of 10 with 8 visible rows shows it.
                    if (currentAsnInfos.size() < asnInfos.size()) {
                        if (currentAsnInfos.size() < lv_scan.getVisibleItemCount()) {
                            lv_scan.showLoadmoreView();
                        }
                    }
                    break;
                case LOAD_MORE_FAIL:// 更多失败

                    lv_scan.finishLoadMore(true, getString(R.string.load_more_fail));
                    // A false value makes the next loadMore request the same asn_nos again.
                    isLoadSuccess = false;

                    break;
                case LOAD_MORE_SUCCESS:// 更多成功

                    lv_scan.finishLoadMore(true, getString(R.string.load_more_success));
                    isLoadSuccess = true;
                    // The new batch is now in the database, so the list is read again to include
                    // it.
                    getDataFromLocal();
                    break;
                case LOAD_MORE_ALL://加载全部

                    lv_scan.finishLoadMore(true, getString(R.string.load_more_all));
                    isLoadSuccess = true;
                    // Every ASN has been batched, so load-more is switched off along with
                    // pull-to-refresh.
                    isLoadmore = false;
                    lv_scan.setFreshOrLoadmoreEnable(false, false);
                    getDataFromLocal();
                    break;
                case GET_SCAN_ALL://蓝牙扫描成功数据

                    // The scanned text goes in as result, so scanSearchResult searches it directly
                    // and saves no search history.
                    String rs = (String) msg.obj;
                    scanSearchResult(rs);
                    onDismissDialog();
                    break;
                case REFRESH_DATA://菜单扫描数据

                    String results = (String) msg.obj;
                    if (edit_search != null) {

                        edit_search.setText(results);
                        scanSearchResult(results);
                    }
                    break;

                case 10: //开始
                    LogUtils.toast(ScanForDeliveryActivity.this, "正在连接设备");
                    break;
                case 11: //连接成功
                    BluetoothDevice obj = (BluetoothDevice) msg.obj;
                    LogUtils.toast(ScanForDeliveryActivity.this, "配对成功");
                    break;
                case 12: //取消连接
                    LogUtils.toast(ScanForDeliveryActivity.this, "取消连接");
                    break;

                case 13: // 蓝牙扫描结果
                    String result = (String) msg.obj;
                    scanSearchResult(result);
                    onDismissDialog();
                    break;
                case 14: // 连接异常
                    LogUtils.toast(ScanForDeliveryActivity.this, "蓝牙连接异常");
                    break;

                case 15: // 更新设备列表
                    // The field is pointed at the list carried by the message before the dialog's
                    // adapter is told to redraw.
                    listDevice = (List<BluetoothDevice>) msg.obj; // 更新配对设备列表
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Reached from ResponseHandler when the service reports code 101.
     */
    private void doConnectFailedEvent() {
        LogUtils.toast(this, R.string.bluetooth_exception);
    }

    /**
     * Skipped while the activity is finishing, so the dialog is never shown on a window that is
     * going away.
     */
    private void onShowDialog() {
        if (blueDialog != null) {
            if (!isFinishing()) {
                blueDialog.show();
            }
        }
    }

    private void onDismissDialog() {
        if (blueDialog != null) {
            blueDialog.dismiss();
        }
    }

    /**
     * Each step here is undone in onPause. The scanner is opened and its receiver registered, the
     * discovery receiver is registered, and BluetoothService is bound. The loading dialog is shown
     * only outside load-more, and the local list is read again so that changes stored while the
     * screen was away appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "Pg039", "运营商_扫描收货页", true);
        if (!isLoadmore) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        initScanner();
        getDataFromLocal();
        //注册广播
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // 开启BluetoothService服务
        Intent intentData = new Intent(getApplicationContext(), BluetoothService.class);
        //绑定服务
        mServiceBound = getApplicationContext().bindService(intentData, mConnection,
                this.BIND_AUTO_CREATE);
        getApplicationContext().startService(intentData);
        // A new receiver is built on each resume with the current adapter, since onPause
        // unregistered the previous one.
        searchDevices = new SearchDevicesReceiver(this, listDevice, adapter, handler);
        registerReceiver(searchDevices, intent);

    }

    /**
     * The popup is built fresh on every tap of img_scan and dropped below the tapped view.
     */
    private void showListPopupView(View v) {
        initPopupViews();
        popupWindow.showAsDropDown(v);
    }

    private void initPopupViews() {

        View popView = LayoutInflater.from(this).
                inflate(R.layout.popup_home, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable together with outside touch lets a tap outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        TextView blueToothTv = (TextView) popView.findViewById(R.id.tv_blueetooth);
        blueToothTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBlueDialog();
                popupWindow.dismiss();
            }
        });
        TextView qrcodeTv = (TextView) popView.findViewById(R.id.tv_qrcode);
        qrcodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture screen's result returns to onActivityResult under ZXING_DATA.
                Intent intent = new Intent(ScanForDeliveryActivity.this, CaptureActivity.class);
                startActivityForResult(intent, ZXING_DATA);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取一个本地ASN集合，并且是没有签收完成的
     */
    private void getDataFromLocal() {

        // The list is read into a new list on a worker thread. GET_DATA_LOCAL_FINISH replaces the
        // shown list with the result on the UI thread.
        final List<AsnInfo> asns = new ArrayList<AsnInfo>(currentAsnInfos);
        // Only ASNs from the batches loaded so far are shown. An ASN missing from the database is
        // left out, and for each ASN that is found only the first stored row is used.
        final List<AsnInfo> results = new ArrayList<AsnInfo>();

        // 读取数据库中的物流扫描，不是在主线程
        new Thread() {
            @Override
            public void run() {

                for (AsnInfo info : asns) {

                    List<AsnInfo> infoList = dbHelper.queryAsnInfo(info.asn_no);
                    if (infoList != null && infoList.size() > 0) {

                        results.add(infoList.get(0));
                    }
                }
                // 排序
                Collections.sort(results, new Comparator<AsnInfo>() {
                    @Override
                    public int compare(AsnInfo lhs, AsnInfo rhs) {
                        // Sorts by numeric asn_status in ascending order, with the newest
                        // local_time first inside one status. For example, status 0 at time 5,
                        // status 0 at time 9 and status 1 at time 7 sort as (0, 9), (0, 5), (1,
                        // 7).
                        if (Integer.parseInt(lhs.asn_status) == Integer.parseInt(rhs.asn_status)) {
                            return lhs.local_time > rhs.local_time ? -1 : (lhs.local_time < rhs.local_time ? 1 : 0);
                        }
                        return Integer.parseInt(lhs.asn_status) - Integer.parseInt(rhs.asn_status);
                    }
                });
                // The sorted list is handed to GET_DATA_LOCAL_FINISH, which copies it into
                // localAsnInfos.
                handler.obtainMessage(GET_DATA_LOCAL_FINISH, results).sendToTarget();
            }
        }.start();

    }

    /**
     * Reads the ASN list and the optional scanned text from the intent extras "asnInfos" and
     * "scan_result". It also creates the lists, the database helper, the loading dialog and the
     * login name that later steps rely on.
     */
    @Override
    protected void prepareData() {
        super.prepareData();

        // All later batching, scanning, back handling and onDestroy work read this list.
        asnInfos = (List<AsnInfo>) getIntent().getSerializableExtra("asnInfos");
        scanResult = getIntent().getStringExtra("scan_result");

        currentAsnInfos = new ArrayList<AsnInfo>();
        localAsnInfos = new ArrayList<AsnInfo>();

        dbHelper = DBHelper.getInstance(this);
        loadingDialog = new LoadingDialog(this);

        // loginName becomes the userId of the download, and the Operator, Confirmer and userId of
        // each uploaded box.
        loginName = ConfigUtils.getCommentValue("login_name", "");
    }

    @Override
    protected void initDatas() {
        searchDevices = new SearchDevicesReceiver(this, listDevice, adapter, handler);
        //获取一组asn_no
        getAsn_no();
        //获取箱子详情
        getDataFromNet();
    }

    /**
     * 获取一组asn_no
     */
    private void getAsn_no() {
        // Appends ASNs from index asnCount onward to currentAsnInfos, moving asnCount forward with
        // each one, and joins their numbers into asn_nos. With an empty or missing list, asn_nos
        // keeps its previous value.
        if (asnInfos != null && asnInfos.size() > 0) {

            StringBuffer sb = new StringBuffer();
            int boxNum = 0;

            for (int i = asnCount; i < asnInfos.size(); i++) {// 控制asn个数

                // local_unsign_box_qty must hold a decimal integer, or parseInt throws.
                boxNum += Integer.parseInt(asnInfos.get(i).local_unsign_box_qty);
                // 箱子个数最多1000个，本批第一个asn除外
                if (boxNum > ONCE_BOX_NUM) {
                    if (asnCount - i != 0) {
                        break;
                    }
                }

                sb.append(asnInfos.get(i).asn_no + ",");
                currentAsnInfos.add(asnInfos.get(i));
                asnCount++;

            }

            // The trailing comma is cut off, so numbers A1 and A2 give "A1,A2". When nothing was
            // appended, asn_nos is left unchanged.
            if (sb.length() > 0) {
                asn_nos = sb.toString().substring(0, sb.length() - 1);
            }
        }

    }

    /**
     * Builds the download request once and keeps it in getDtaRequest. initDatas sends it with the
     * loading dialog attached, and loadMore sends it again without one.
     */
    private void getDataFromNet() {
        getDtaRequest = new NetworkStringRequest(getApplication(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                // Marked before saving, so GET_DATA_LOCAL_FINISH sees the download as done while
                // saveData is still running.
                isLoadfromNetFinish = true;

                saveData(result);
            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {

                    LogUtils.toast(ScanForDeliveryActivity.this, R.string.no_net);
                } else {

                    LogUtils.toast(ScanForDeliveryActivity.this, error);
                }
                // During load-more, the footer is closed with a failure text so the user can pull
                // again.
                if (isLoadmore) {

                    lv_scan.finishLoadMore(false, getString(R.string.load_more_fail));
                    // Offline the body was never built, so the batch did not advance.
                    if (!"NetworkUnAvailable".equals(error)) {
                        isLoadSuccess = false;
                    }
                }
                // Both flags are set so the loading dialog can close even though nothing was
                // saved.
                isLoadfromNetFinish = true;
                isSaveDataFinish = true;

            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/express/getNextscmService";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {

                // The next batch is taken only on a load-more that follows a success. After a
                // failed attempt, the previous asn_nos are sent again.
                if (isLoadmore && isLoadSuccess) {
                    getAsn_no();
                }
                Map<String, Object> params = super.getBodyRequestParams();
                // p_asn_no carries the comma-separated numbers from getAsn_no. The other values
                // are fixed for this download call.
                params.put("methodName", "asnLinesDownload");// 加载收货详情
                params.put("entityId", "");
                params.put("p_asn_no", asn_nos);
                params.put("p_request_type", "1002");
                params.put("p_trans_no", "");
                params.put("userId", loginName);
                return params;
            }
        };
        // The loading dialog is attached to this first send. loadMore later replaces it with null.
        getDtaRequest.initHttpMode(547).setLoadingDialog(loadingDialog);
        getDtaRequest.requestData();

    }

    /**
     * Shows the loading dialog outside load-more, then parses and stores the downloaded boxes on a
     * worker thread. The outcome is posted to the handler.
     */
    private void saveData(final String resultScan) {
        if (!isLoadmore) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
        //保存到本地数据表中，不是在主线程中
        new Thread() {
            @Override
            public void run() {

                // A null parse result or a missing result field leads to LOAD_MORE_FAIL during
                // load-more, and to SAVE_DATA_FINISH alone otherwise.
                AsnLineInfo info_logs = JsonUtils.parseJson2Object2(resultScan, AsnLineInfo.class);

                if (info_logs != null && info_logs.result != null) {
                    List<BoxInfo> resultMsg = info_logs.result.message.map.item.value.message.map.item.value.result;
                    if (resultMsg != null && !resultMsg.isEmpty()) {

                        HashMap<String, Integer> recMaps_logs = new HashMap<>();
                        for (BoxInfo result_logs : resultMsg) {

                            //已收 == 0 判为未收
                            if ("0".equals(result_logs.box_rcv_qty)) {

                                // Status "1" marks a box that still has to be scanned. is_cusomter
                                // true makes getBoxJsonParam send the box with BoxRcvQty "1", an
                                // Operator and an OperateTime.
                                result_logs.box_status = "1";
                                result_logs.is_cusomter = true;
                            } else {
                                // Boxes already received on the server are recorded per ASN in
                                // recMaps_logs. They are kept as status "2" with is_cusomter
                                // false, so a later upload sends them with an empty BoxRcvQty and
                                // Operator.
                                if (recMaps_logs.containsKey(result_logs.asn_no)) {

                                    recMaps_logs.put(result_logs.asn_no, recMaps_logs.get(result_logs.asn_no) + 1);
                                } else {
                                    recMaps_logs.put(result_logs.asn_no, 0);
                                }
                                result_logs.box_status = "2";
                                result_logs.is_cusomter = false;
                            }
                            // box_exct "3" matches neither "1" nor "2" in getBoxJsonParam, so
                            // these boxes are uploaded with an empty Abnormal.
                            result_logs.box_exct = "3";
                            // Local_time is stored as milliseconds in a string. getBoxJsonParam
                            // parses it back to build OperateTime.
                            result_logs.Local_time = System.currentTimeMillis() + "";

                            dbHelper.saveBoxInfo(result_logs);
                            //更新本地故障中已收数量
                            if (!recMaps_logs.isEmpty()) {

                                // For each ASN in the map, the first stored row gets the map value
                                // as local_rcv_box_qty and is saved again. This runs inside the
                                // box loop, after each box is saved.
                                for (Map.Entry<String, Integer> recInfo : recMaps_logs.entrySet()) {

                                    List<AsnInfo> infoBoxs_logs = dbHelper.queryAsnInfo(recInfo.getKey());

                                    if (!infoBoxs_logs.isEmpty()) {
                                        AsnInfo storedAsnInfo = infoBoxs_logs.get(0);

                                        storedAsnInfo.local_rcv_box_qty = String.valueOf(recInfo.getValue());

                                        dbHelper.saveAsnInfo(storedAsnInfo);
                                    }

                                }
                            }
                        }
                        // Only load-more reports to the footer. The first download reports through
                        // SAVE_DATA_FINISH alone.
                        if (isLoadmore) {
                            //加载全部
                            if (currentAsnInfos.size() == asnInfos.size()) {

                                handler.sendEmptyMessage(LOAD_MORE_ALL);
                            } else {
                                //加载
                                handler.sendEmptyMessage(LOAD_MORE_SUCCESS);
                            }
                        }
                    } else {
                        // 更多失败
                        if (isLoadmore) {

                            handler.sendEmptyMessage(LOAD_MORE_FAIL);
                        }
                    }

                } else {
                    // 更多失败
                    if (isLoadmore) {

                        handler.sendEmptyMessage(LOAD_MORE_FAIL);
                    }
                }
                // Sent last on every path, so the handler sees any LOAD_MORE_* message before this
                // one.
                handler.sendEmptyMessage(SAVE_DATA_FINISH);

            }

        }.start();
    }

    /**
     * 刷新界面
     *
     * @param results
     */
    private void refreshUI(List<AsnInfo> results) {

        // The title shows the number of listed ASNs.
        if (results != null) {

            tv_scan_shipid.setText(getString(R.string.logistics_2nd_title, "" + results.size()));
        }

        // The adapter is created once and given new data afterwards.
        if (scanfdAdapter == null) {

            scanfdAdapter = new ScanForDeliveryAdapter(ScanForDeliveryActivity.this, results);
            lv_scan.setAdapter(scanfdAdapter);
        } else {

            scanfdAdapter.setData(results);
        }

    }

    /**
     * Inflates the layout and finds the views. It enables load-more but not pull-to-refresh, and
     * puts any scanned text passed in the intent into the search field.
     */
    @Override
    protected View createContentView() {
        // 初始化对象
        View rootView = View.inflate(this, R.layout.activity_scan_for_delivery,
                null);

        llt_search_history = (LinearLayout) rootView.findViewById(R.id.llt_search_history);
        lv_search_history = (ListView) rootView.findViewById(R.id.lv_search_history);
        btn_search_clear = (Button) rootView.findViewById(R.id.btn_search_clear);
        btn_history_close = (Button) rootView.findViewById(R.id.btn_history_close);
        edit_search = (ClearEditText) rootView.findViewById(R.id.edit_search);
        tv_scan_shipid = (TextView) rootView.findViewById(R.id.tv_scan_shipid);
        rlt_search_desc = (RelativeLayout) rootView.findViewById(R.id.rlt_search_desc);
        lv_scan = (PullToRefreshListView) rootView.findViewById(R.id.lv_scan_for_delivery);
        img_scan = (ImageView) rootView.findViewById(R.id.img_scan);

        // 设置刷新模式
        lv_scan.setFreshOrLoadmoreEnable(false, true);
        setTitle(getString(R.string.logistics_sacn_delivery2));

        // scanResult is read from the intent in prepareData.
        if (scanResult != null) {
            edit_search.setText(scanResult);
        }

        return rootView;
    }

    /**
     * Opens the built-in scanner with beep and vibration, and registers a receiver for its two
     * result actions. onPause closes the scanner and unregisters the receiver.
     */
    private void initScanner() {

        mControll = new ScannerInterface(this);

        /** 打开扫描 **/
        mControll.open();
        /** 锁定扫描键 **/
        mControll.lockScanKey();
        /** 设置 扫描成功之后的提示声 **/
        mControll.enablePlayBeep(true);
        /** 设置扫描成功之后的自动震动 **/
        mControll.enablePlayVibrate(true);
        /** 设置扫描结果附加的键值 **/
        mControll.enableAddKeyValue(3);
        /** 设置输出模式 **/
        mControll.setOutputMode(1);

        // Two broadcast actions are listened for. Each carries the decoded text under its own
        // extra name, "value" or "Decoder_Data".
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.intent.action.SCANRESULT");
        mFilter.addAction("com.cipherlab.barcodebaseapi.PASS_DATA_2_APP");

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = "";
                if (intent.getAction().equals("android.intent.action.SCANRESULT")) {
                    result = intent.getStringExtra("value").trim();
                } else if (intent.getAction().equals(
                        "com.cipherlab.barcodebaseapi.PASS_DATA_2_APP")) {
                    result = intent.getStringExtra("Decoder_Data").trim();
                }
                // 扫描结果通过广播接收
                if (!edit_search.isShown()) {
                    // A hidden search field is swapped in for the description row, so the scanned
                    // text is visible.
                    rlt_search_desc.setVisibility(View.GONE);
                    edit_search.setVisibility(View.VISIBLE);
                }

                // The field is emptied first so the new scan replaces any earlier text.
                edit_search.setText("");

                edit_search.append(result);

                // 根据GPS状态定位或搜索
                getLoacationOrSearch();
            }
        };

        registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "Pg039", "运营商_扫描收货页", true);
        // mReceiver is null after the first pause until onResume registers a new one, which keeps
        // unregisterReceiver from running twice.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mControll.close();
            mReceiver = null;
        }

        if (searchDevices != null) {
            unregisterReceiver(searchDevices);
        }

        // The unregister message 201 goes out while the service is still bound, before
        // unbindService below.
        sendUnregMessage();

        if (mConnection != null && mServiceBound) {
            getApplicationContext().unbindService(mConnection);
        }
    }

    /**
     * Sends code 201 with this activity's reply Messenger, the counterpart of code 200 sent on
     * connect. Nothing is sent when the service is not connected, and a RemoteException is
     * ignored.
     */
    private void sendUnregMessage() {
        if (messenger != null) {
            Message message = Message.obtain(null, 201);
            message.replyTo = mResponeMessenger;
            try {
                messenger.send(message);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * Loads search history of type "3", the same type that searchResult saves and the clear button
     * deletes. The history panel is shown only when there are entries.
     */
    protected void initHistory() {

        // 初始化搜索历史
        mSearchHistory = dbHelper.querySearchHistory("3");
        if (mSearchHistory != null && !mSearchHistory.isEmpty()) {
            String[] history = new String[mSearchHistory.size()];
            for (int i = 0; i < mSearchHistory.size(); i++) {
                history[i] = mSearchHistory.get(i).getSearchContent();
            }
            ArrayAdapter<String> hisAdapter = new ArrayAdapter<String>(this,
                    R.layout.item_history_lv, R.id.tv_history, history);
            lv_search_history.setAdapter(hisAdapter);
            llt_search_history.setVisibility(View.VISIBLE);
        } else {
            llt_search_history.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();

        // 历史记录点击事件
        lv_search_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Setting the empty text first runs afterTextChanged, which reloads the history,
                // before the chosen entry is put in and searched.
                edit_search.setText("");
                edit_search.setText(mSearchHistory.get(position).getSearchContent());
                getLoacationOrSearch();

            }
        });

        lv_scan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //跳转到扫描箱子详情
                Intent intent = new Intent(ScanForDeliveryActivity.this, ScanBoxDetailActivity.class);
                // position - 1 maps a list row to its entry in localAsnInfos, so row 1 opens
                // element 0.
                intent.putExtra("shipmentID", localAsnInfos.get(position - 1).asn_no);

                startActivity(intent);
            }
        });
        // 设置长按取消物流扫描
        lv_scan.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Returning true consumes the long press, so no click follows it.
                initDeleteDialog(localAsnInfos.get(position - 1));

                return true;
            }
        });

        // 加载更多
        lv_scan.setOnRefreshAndLoadMoreListener(new PullToRefreshListView.OnRefreshAndLoadMoreListener() {
            @Override
            public void refresh() {

            }

            @Override
            public void loadMore() {
                // The flag makes getBodyRequestParams take the next batch and makes saveData
                // report to the footer. The dialog is removed so loading more does not block the
                // screen.
                isLoadmore = true;

                getDtaRequest.setLoadingDialog(null);
                getDtaRequest.requestData();
            }
        });

        // 搜索框描述点击事件
        rlt_search_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the description swaps in the search field, focuses it and shows the
                // history.
                rlt_search_desc.setVisibility(View.GONE);
                edit_search.setVisibility(View.VISIBLE);
                edit_search.requestFocus();

                initHistory();
            }
        });
        // 清空按钮
        btn_search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes history of type "3" only.
                dbHelper.clearSearchHistory("3");
                llt_search_history.setVisibility(View.GONE);
            }
        });

        // 关闭
        btn_history_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llt_search_history.setVisibility(View.GONE);
            }
        });

        // 搜索框 增加监听事件，获取焦点
        edit_search.setTextChangedLister(new ClearEditText.TextChangedLister() {
            @Override
            public void afterTextChanged(Editable editable) {
                // 输入框里的值为空时
                if (TextUtils.isEmpty(edit_search.getText().toString().trim())) {
                    // Emptying the field reloads and shows the history, so the user can pick an
                    // earlier search.
                    initHistory();
                }
            }
        });

        //扫描按钮
        img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出下拉菜单
                showListPopupView(v);
            }
        });
        // 输入法回车事件监听
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is handled. Any other action returns false and is left to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getLoacationOrSearch();
                    handled = true;
                }
                return handled;
            }
        });

        edit_search.setChangeListerner(new ClearEditText.onFouceseChangeListerner() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // 当获得焦点并且搜索历史有数据
                if (hasFocus && mSearchHistory != null && mSearchHistory.size() > 0) {
                    // Only history already loaded by initHistory is shown; gaining focus does not
                    // query the database itself.
                    llt_search_history.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 定位，点击搜索
     */
    private void getLoacationOrSearch() {
        // With GPS on, a location request is started and the search runs at once without waiting
        // for it; the location matters only for later uploads. With GPS off, openGPS is called and
        // no search takes place.
        if (MapUtils.isOPenGPS(this)) {
            MapUtils.getLocation(this, new MapUtils.GetLocationListener() {
                @Override
                public void getLocation(double[] gps, String error) {
                    // Stored as "first&second". getBoxJsonParam splits this back into LatitudeLast
                    // and LongitudeLast, in that order.
                    MainPreferences.put("location", gps[0] + "&" + gps[1]);
                }
            });
            scanSearchResult(null);
        } else {
            MapUtils.openGPS(this);
        }
    }

    /**
     * A null result means the text in the search field is searched and saved to history. A
     * non-null result replaces the field text and is searched without saving history. Both paths
     * first hide the keyboard and the history panel.
     */
    private void scanSearchResult(String result) {

        ((InputMethodManager) (getSystemService(Context.INPUT_METHOD_SERVICE)))
                .hideSoftInputFromWindow(edit_search
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

        llt_search_history.setVisibility(View.GONE);

        String mStr = edit_search.getText().toString().trim();
        if (result == null) {

            // Empty or whitespace-only text only shows a toast.
            if (TextUtils.isEmpty(mStr)) {
                LogUtils.toast(ScanForDeliveryActivity.this,
                        R.string.logistics_toast5);
            } else {

                //保存搜索历史
                searchResult(mStr);

                //处理搜索内容
                getdataFromLocal(mStr);

            }
        } else {

            mStr = result;
            edit_search.setText(mStr);
            getdataFromLocal(mStr);
        }

    }

    /**
     * @param str 扫描搜索结果
     */
    private void getdataFromLocal(String str) {

        // Text with spaces is searched part by part. For example, "B1 B2" looks up B1 and then B2,
        // and each part gives its own toast or scan.
        if (str.contains(EMPTY_STR)) {
            // 如果有空格,就按空格分割
            String[] strings = str.split(EMPTY_STR);
            for (String srt : strings) {
                searchDatas(srt);
            }
        } else {
            searchDatas(str);
        }

    }

    /**
     * 查找本地数据库中是否存在
     *
     * @param str
     */
    private void searchDatas(String str) {

        // Only the first matching box is used. Status "2" reports the box as already scanned,
        // together with its ASN. Status "1" scans it, and any other status does nothing.
        List<BoxInfo> boxInfos = dbHelper.queryBoxWithName(str);

        if (boxInfos != null && boxInfos.size() > 0) {

            if ("2".equals(boxInfos.get(0).box_status)) {

                //该箱子已扫描
                LogUtils.toast(ScanForDeliveryActivity.this, getString(R.string.logistics_box_hasdone, boxInfos.get(0).asn_no));
            } else if ("1".equals(boxInfos.get(0).box_status)) {

                //成功扫描
                scanSuccess(boxInfos.get(0));
            }
        } else {
            // The searched text is placed before the not-found message.
            LogUtils.toast(ScanForDeliveryActivity.this, str + " " + getString(R.string.logistics_toast4));
        }

    }

    /**
     * 保存搜索结果到本地
     *
     * @param mString
     */
    private void searchResult(String mString) {
        // Each saved entry has type "3" and the current time in milliseconds as a string.
        SearchHistoryInfo historyVO = new SearchHistoryInfo();

        historyVO.setSearchContent(mString);
        historyVO.setSearchType("3");
        historyVO.setSearchDate(System.currentTimeMillis() + "");
        dbHelper.saveSearchHistory(historyVO);
    }

    /**
     * 接收扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ZXING_DATA) {
            if (resultCode == Activity.RESULT_OK) {
                // The capture screen returns its text in the "result" extra.
                String result = data.getStringExtra("result");
                Message msg = new Message();
                msg.obj = result;
                // REFRESH_DATA puts the code in the search field and then searches.
                msg.what = REFRESH_DATA;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * The ASN is looked up first in the in-memory asnInfos and only then in the database. When
     * neither holds it, the scan is dropped without a message.
     */
    private void scanSuccess(BoxInfo boxInfo) {
        //扫描箱子处理逻辑
        for (AsnInfo info : asnInfos) {

            if (info.asn_no.equals(boxInfo.asn_no)) {

                scanSubmit(boxInfo, info);
                return;
            }
        }

        List<AsnInfo> asns = dbHelper.queryAsnInfo(boxInfo.asn_no);
        if (asns != null && asns.size() > 0) {

            scanSubmit(boxInfo, asns.get(0));
        }
    }

    private void scanSubmit(BoxInfo boxInfo, AsnInfo info) {

        // rcv_box_qty equal to box_qty is taken to mean the ASN has already been fully received,
        // so nothing is saved.
        if (info.rcv_box_qty.equals(info.box_qty)) {
            LogUtils.toast(ScanForDeliveryActivity.this, getString(R.string.logistics_box_hasdone, info.asn_no));
        } else {
            //成功
            boxInfo.box_status = "2";
            boxInfo.Local_time = System.currentTimeMillis() + "";
            dbHelper.saveBoxInfo(boxInfo);
            //更新本地故障中已收数量
            AsnInfo storedAsnInfo = dbHelper.queryAsnInfo(info.asn_no).get(0);
            // The count is read from the database row rather than from info, so it includes scans
            // saved earlier. For example, a stored 4 with local_unsign_box_qty "5" becomes "5" and
            // sets asn_status "1".
            info.local_rcv_box_qty = String.valueOf(Integer.parseInt(storedAsnInfo.local_rcv_box_qty) + 1);
            // Status "1" means every unsigned box was scanned locally, and "0" means the ASN is
            // partly scanned. goBack offers both for submission.
            info.asn_status = info.local_rcv_box_qty.equals(info.local_unsign_box_qty) ? "1" : "0";
            info.local_time = System.currentTimeMillis();
            dbHelper.saveAsnInfo(info);
            //如果已完成
            if (info.local_rcv_box_qty.equals(info.local_unsign_box_qty)) {

                //提示
                initSubmitDialog(info);

            }
            //更新列表
            localAsnInfos.remove(info);
            // The scanned ASN is moved to the top of the list and the list is scrolled there.
            localAsnInfos.add(0, info);
            refreshUI(localAsnInfos);
            lv_scan.setSelection(0);

        }

    }

    /**
     * 物流：长按事件，确认取消此次物流扫描操作
     */
    private void initDeleteDialog(final AsnInfo info) {

        // Confirming drops the ASN from all three lists and resets it in the database to status
        // "5" with no local receipts, then deletes its boxes. Cancel only closes the dialog.
        View view = View.inflate(this, R.layout.view_dialog_done, null);
        final TextView tv_sure = (TextView) view.findViewById(R.id.tv_delete_sure);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_delete_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_content.setText(getString(R.string.logistics_scan_delete));
        tv_sure.setText(getString(R.string.logistics_delete_sure));
        tv_cancel.setText(getString(R.string.logistics_delete_cancel));

        final Dialog deletDialog = new Dialog(this);
        deletDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deletDialog.setContentView(view);

        deletDialog.setCanceledOnTouchOutside(true);
        deletDialog.show();

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletDialog.dismiss();
                // 删除本地集合
                localAsnInfos.remove(info);
                currentAsnInfos.remove(info);
                asnInfos.remove(info);
                // The ASN was already batched, so it sat before asnCount. Decreasing asnCount
                // keeps it pointing at the same next unbatched ASN after the removal.
                asnCount--;

                refreshUI(localAsnInfos);
                //删除本地故障箱子
                info.local_rcv_box_qty = "0";
                info.asn_status = "5";
                info.local_time = System.currentTimeMillis();
                dbHelper.saveAsnInfo(info);
                dbHelper.deletBoxInAsn(info.asn_no);


            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletDialog.dismiss();
            }
        });
    }

    /**
     * 物流：提交对话框
     */
    private void initSubmitDialog(final AsnInfo info) {

        // Offers to submit one fully scanned ASN. Cancelling leaves it at status "1", so goBack
        // offers it again.
        View view = View.inflate(this, R.layout.view_dialog_done, null);
        final TextView tv_sure = (TextView) view.findViewById(R.id.tv_delete_sure);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_delete_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_content.setText(getString(R.string.logistics_box_finish, info.asn_no));
        tv_sure.setText(getString(R.string.logistics_delete_sure));
        tv_cancel.setText(getString(R.string.logistics_delete_cancel));

        final Dialog submitDialog = new Dialog(this);
        // 去掉标题
        submitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        submitDialog.setContentView(view);

        submitDialog.setCanceledOnTouchOutside(true);

        submitDialog.show();

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();

                List<AsnInfo> infos = new ArrayList<AsnInfo>();
                infos.add(info);
                submit(infos);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDialog.dismiss();
            }
        });
    }

    /**
     * 物流：提交对话框
     */
    private void initSubmitDialogWhenBack(final List<AsnInfo> infos) {
        // Confirming submits all changed ASNs and keeps the screen open. Cancelling closes the
        // screen and deletes every stored box marked as scanned.
        View view = View.inflate(this, R.layout.view_dialog_done, null);
        final TextView tv_sure = (TextView) view.findViewById(R.id.tv_delete_sure);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_delete_cancel);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_content.setText(getString(R.string.logistics_submit_back));
        tv_sure.setText(getString(R.string.logistics_delete_sure));
        tv_cancel.setText(getString(R.string.logistics_delete_cancel));

        final Dialog whenBackDialog = new Dialog(this);
        // 去掉标题
        whenBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        whenBackDialog.setContentView(view);

        whenBackDialog.setCanceledOnTouchOutside(true);
        whenBackDialog.show();

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                whenBackDialog.dismiss();

                submit(infos);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whenBackDialog.dismiss();
                // finish is called first; the cleanup then runs on its own thread.
                finish();
                clearBoxsHasDoneFromLocal();
            }
        });
    }

    /**
     * 物流：收货结果回传
     */
    private void submit(final List<AsnInfo> infos) {

        // Reset so that only a SUCCESS answer below can mark this submit as successful.
        isSubmitSuccessful = false;

        NetworkStringRequest submitRequest = new NetworkStringRequest(getApplication(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {

                AsnLineUploadInfo uploadInfo = JsonUtils.parseJson2Object2(result, AsnLineUploadInfo.class);

                // The reply is a list of key and value items, and both x_status and x_message are
                // required. If either is missing, no toast is shown and the submit counts as
                // failed.
                if (uploadInfo != null && uploadInfo.result != null) {

                    List<AsnLineUploadInfo.Result.AsnMessageUp.AsnMap.AsnItem.AsnValueUp.AsnMessage2.AsnMapUp.AsnItem2> uploadResults = uploadInfo.result.message.map.item.value.message.map.item;
                    if (uploadResults != null && uploadResults.size() > 0) {
                        AsnLineUploadInfo.Result.AsnMessageUp.AsnMap.AsnItem.AsnValueUp.AsnMessage2.AsnMapUp.AsnItem2 resulStatus = null;
                        AsnLineUploadInfo.Result.AsnMessageUp.AsnMap.AsnItem.AsnValueUp.AsnMessage2.AsnMapUp.AsnItem2 resultMessage = null;

                        for (AsnLineUploadInfo.Result.AsnMessageUp.AsnMap.AsnItem.AsnValueUp.AsnMessage2.AsnMapUp.AsnItem2 info : uploadResults) {
                            if ("x_status".equals(info.key)) {
                                resulStatus = info;
                            }
                            if ("x_message".equals(info.key)) {
                                resultMessage = info;
                            }
                        }

                        if (resulStatus != null && resultMessage != null) {
                            if ("SUCCESS".equals(resulStatus.value)) {
                                isSubmitSuccessful = true;
                                LogUtils.toast(ScanForDeliveryActivity.this, R.string.logistics_submit_success);
                                // On success, every box marked "2" for these ASNs is deleted,
                                // including boxes that were already received on the server when
                                // downloaded.
                                for (AsnInfo done : infos) {
                                    for (BoxInfo box : dbHelper.queryBoxInfo(done.asn_no)) {
                                        if ("2".equals(box.box_status)) {
                                            dbHelper.deletBoxInfo(box.box_name);
                                        }
                                    }
                                }

                                for (AsnInfo info : infos) {
                                    // A fully scanned ASN is removed from the lists and the
                                    // database, and asnCount is moved back as in the delete
                                    // dialog.
                                    if (info.local_rcv_box_qty.equals(info.local_unsign_box_qty)) {
                                        asnInfos.remove(info);
                                        currentAsnInfos.remove(info);
                                        asnCount--;
                                        dbHelper.deletAsnInfo(info.asn_no);
                                    } else {
                                        info.asn_status = "5";
                                        // A partly scanned ASN folds its local receipts into the
                                        // server counts. For example, rcv 2, unsign 6 and local 3
                                        // become rcv 5, unsign 3 and local 0, with status "5".
                                        info.rcv_box_qty = (Integer.parseInt(info.rcv_box_qty) + Integer.parseInt(info.local_rcv_box_qty)) + "";
                                        info.local_unsign_box_qty = (Integer.parseInt(info.local_unsign_box_qty) - Integer.parseInt(info.local_rcv_box_qty)) + "";
                                        info.local_rcv_box_qty = "0";
                                        info.local_time = System.currentTimeMillis();
                                    }
                                }

                            } else {
                                LogUtils.toast(ScanForDeliveryActivity.this, getString(R.string.logistics_submit_failure) + resultMessage.value);
                            }
                        }
                    }
                } else {
                    LogUtils.toast(ScanForDeliveryActivity.this, R.string.logistics_submit_failure);

                }
                for (AsnInfo info : infos) {
                    // A failed submit stores status "2", which goBack does not offer again.
                    // Successful ASNs removed above are skipped so they are not saved back.
                    if (!isSubmitSuccessful) {

                        info.asn_status = "2";
                        info.local_time = System.currentTimeMillis();
                    } else if (info.local_rcv_box_qty.equals(info.local_unsign_box_qty)) {
                        // 已从本地删除，不再保存
                        continue;
                    }
                    dbHelper.saveAsnInfo(info);
                }
                // The list is rebuilt from the database after the submit.
                getDataFromLocal();
            }

            @Override
            public void onDualFail(String error) {

                // A failure here only shows a toast; ASN statuses and boxes stay as they were.
                if ("NetworkUnAvailable".equals(error)) {

                    LogUtils.toast(ScanForDeliveryActivity.this, R.string.no_net);
                } else {

                    LogUtils.toast(ScanForDeliveryActivity.this, error);
                }
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/express/getNextscmService";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {

                Map<String, Object> params = super.getBodyRequestParams();

                // The upload sends every box stored with status "2" under these ASNs, both those
                // scanned here and those already received on download. boxCount is set to their
                // number.
                List<BoxInfo> boxsHasDone = new ArrayList<BoxInfo>();
                for (AsnInfo info : infos) {

                    List<BoxInfo> boxs = dbHelper.queryBoxInfo(info.asn_no);
                    for (BoxInfo box : boxs) {
                        if ("2".equals(box.box_status)) {

                            boxsHasDone.add(box);
                        }
                    }
                }

                params.put("methodName", "asnLinesUpload");// 上传收货结果
                params.put("boxCount", boxsHasDone.size());
                params.put("param", getBoxJsonParam(boxsHasDone));

                return params;
            }
        };

        // The loading dialog is attached so it shows while the upload runs.
        submitRequest.initHttpMode(547).setLoadingDialog(loadingDialog);
        submitRequest.requestData();

    }

    /**
     * Deletes every stored box with status "2", across all ASNs, on a worker thread.
     */
    private void clearBoxsHasDoneFromLocal() {
        new Thread() {
            @Override
            public void run() {
                List<BoxInfo> boxInfos = dbHelper.queryAllBoxInfo();
                if (boxInfos != null && boxInfos.size() > 0) {

                    for (BoxInfo info : boxInfos) {
                        if ("2".equals(info.box_status)) {
                            dbHelper.deletBoxInfo(info.box_name);
                        }
                    }
                }
            }
        }.start();

    }

    private String getBoxJsonParam(List<BoxInfo> boxsHasDone) {

        // The stored location "a&b" supplies latitude and longitude. Anything that does not split
        // into exactly two parts, such as an empty value, leaves both at "0.0".
        String[] split = MainPreferences.getValue("location", "").split("&");
        String latudes = "0.0";
        String lontude = "0.0";
        if (split != null) {
            if (split.length == 2) {

                latudes = split[0];
                lontude = split[1];
            }
        }
        Map<String, String> mParams = new HashMap<String, String>();

        String abnormals = "";

        for (int i = 0; i < boxsHasDone.size(); i++) {

            BoxInfo boxInfo = boxsHasDone.get(i);
            // 每个箱子单独判断异常
            abnormals = "";
            // box_exct "1" sends Abnormal "1001" and "2" sends "1002". Any other value, such as
            // the "3" set by saveData, sends an empty string.
            if ("1".equals(boxInfo.box_exct)) {

                abnormals = "1001";
            } else if ("2".equals(boxInfo.box_exct)) {
                abnormals = "1002";
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("ASNNo", boxInfo.asn_no);
            params.put("LongitudeLast", lontude);
            params.put("Abnormal", abnormals);
            params.put("BoxName", boxInfo.box_name);
            // Only boxes scanned here (is_cusomter true) carry BoxRcvQty "1", an Operator and an
            // OperateTime. Boxes received before the download send these fields empty.
            params.put("BoxRcvQty", boxInfo.is_cusomter ? "1" : "");
            params.put("LatitudeLast", latudes);

            if (boxInfo.is_cusomter) {
                params.put("Operator", loginName);
                //签收时间
                long longTime = 0;
                try {
                    // A Local_time that does not parse is logged, and OperateTime is formatted
                    // from 0.
                    longTime = Long.valueOf(boxInfo.Local_time);
                } catch (Exception e) {
                    LogUtils.logTest(ScanForDeliveryActivity.class.getSimpleName(), Log.getStackTraceString(e));
                }
                params.put("OperateTime", DateUtils.getDateTime(longTime));
            } else {
                params.put("Operator", "");
                params.put("OperateTime", "");
            }

            params.put("Confirmer", loginName);
            params.put("ConfirmTime", DateUtils.getCurrentTime());
            params.put("userId", loginName);

            // Each box becomes a JSON string under the keys box0, box1 and so on. The outer map is
            // then serialized again, so the server receives JSON strings nested inside a JSON
            // object.
            mParams.put("box" + i, new JSONObject(params).toString());
        }

        return new JSONObject(mParams).toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog = null;
        }

        //在非主线程删除本地数据,清空本地pda扫描上传的运单id与箱子id
        new Thread() {
            @Override
            public void run() {

                // On a worker thread, every ASN still in asnInfos is reset to status "5" with no
                // local receipts, and every stored box is deleted. Scans not yet submitted are
                // therefore discarded when the screen is destroyed.
                for (AsnInfo info : asnInfos) {
                    List<AsnInfo> asns = dbHelper.queryAsnInfo(info.asn_no);
                    if (asns != null && asns.size() > 0) {

                        AsnInfo asnInfo = asns.get(0);
                        asnInfo.local_rcv_box_qty = "0";
                        asnInfo.asn_status = "5";
                        asnInfo.local_time = System.currentTimeMillis();
                        dbHelper.saveAsnInfo(asnInfo);
                    }
                }
                dbHelper.deletAllBox();
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Discovery is cancelled first. The position indexes listDevice, and the device address is
        // sent to BluetoothService as code 202.
        if (blueAdapter != null && blueAdapter.isDiscovering()) {
            blueAdapter.cancelDiscovery();
        }
        // 获得当前蓝牙设备对象
        BluetoothDevice device = listDevice.get(position);
        LogUtils.toast(this, R.string.conecting);
        if (!TextUtils.isEmpty(device.getAddress())) {
            sendConnectMessage(device.getAddress());
        }
    }

    /**
     * Sends code 202 with the address as obj. Nothing is sent without a connected service, and a
     * RemoteException is ignored.
     */
    protected void sendConnectMessage(String addr) {
        if (messenger != null) {
            Message message = Message.obtain(null, 202, addr);
            try {
                messenger.send(message);
            } catch (RemoteException e) {

            }
        }
    }

    /**
     * 点击返回的处理
     */
    private void goBack() {
        // ASNs whose stored status is "0" or "1" have local scans that have not been submitted. If
        // any exist, the back dialog offers to submit them; otherwise the screen closes and the
        // scanned boxes are deleted.
        List<AsnInfo> asnInfosChanged = new ArrayList<AsnInfo>();
        if (asnInfos != null && asnInfos.size() > 0) {
            for (AsnInfo info : asnInfos) {

                List<AsnInfo> asns = dbHelper.queryAsnInfo(info.asn_no);
                if (asns != null && asns.size() > 0) {
                    AsnInfo asnInfo = asns.get(0);
                    if (asnInfo != null && ("0".equals(asnInfo.asn_status) || "1".equals(asnInfo.asn_status))) {

                        asnInfosChanged.add(asnInfo);
                    }
                }
            }
        }

        if (asnInfosChanged.size() > 0) {
            initSubmitDialogWhenBack(asnInfosChanged);
        } else {
            finish();

            clearBoxsHasDoneFromLocal();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through goBack instead of closing the screen directly.
        goBack();
    }

    private void searchDevices() {
        // Bonded devices are listed first, then a new discovery is started. Its results arrive as
        // ACTION_FOUND broadcasts, which the SearchDevicesReceiver registered in onResume listens
        // for.
        if (blueAdapter.getState() == BluetoothAdapter.STATE_OFF) {// 如果蓝牙没有打开，则让它打开
            blueAdapter.enable();
        }
        if (blueAdapter.isDiscovering()) {// 如果正处于搜索设备，则停止搜索
            blueAdapter.cancelDiscovery();
        }

        // The list is cleared in place because the dialog adapter holds this same object.
        listDevice.clear();
        // 获取所有已经绑定的蓝牙设备
        Object[] lsDevice = blueAdapter.getBondedDevices().toArray();
        for (int i = 0; i < lsDevice.length; i++) {
            BluetoothDevice device = (BluetoothDevice) lsDevice[i];
            listDevice.add(device);
            adapter.notifyDataSetChanged();
        }

        // 开始查找设备
        blueAdapter.startDiscovery();
    }

    /**
     * 和Service进行绑定
     */
    protected ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // messenger is set to null so the send methods skip while the service is gone.
            messenger = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // On connect, code 200 carries the reply Messenger so the service can answer through
            // ResponseHandler.
            messenger = new Messenger(service);
            Message message = Message.obtain(null, 200);
            message.replyTo = mResponeMessenger;
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                Log.w("ss", "Unable to register client to service.");
            }
        }
    };

    /**
     * 从Service返回的数据
     */
    private class ResponseHandler extends Handler {

        /**
         * Bound to the main looper, so service replies run on the UI thread.
         */
        ResponseHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 100 carries the connected device name and closes the device dialog.
                case 100: // 连接成功
                    String deviceName = (String) msg.obj;
                    LogUtils.toast(ScanForDeliveryActivity.this, getString(R.string.pair) + deviceName);
                    onDismissDialog();
                    break;

                case 101: // 连接失败
                    doConnectFailedEvent();
                    break;

                // The scanned text is forwarded as REFRESH_DATA, which fills the search field and
                // searches it.
                case 103: // 返回扫描结果
                    String results = (String) msg.obj;
                    Message msgs = handler.obtainMessage();
                    msgs.what = REFRESH_DATA;
                    msgs.obj = results;
                    handler.sendMessage(msgs);
                    break;
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so mResponseHandler already exists when
     * the constructor wraps it.
     */
    private Handler mResponseHandler = new ResponseHandler();

    /**
     * The reply Messenger is created here, before onResume binds the service and sends it along.
     */
    public ScanForDeliveryActivity() {
        mResponeMessenger = new Messenger(mResponseHandler);
    }
}
