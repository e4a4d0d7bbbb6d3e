/*
 * Implements a barcode trace screen: a barcode typed into the field or passed in from a scan is
 * saved to search history and then looked up through two server calls chained by a Handler. The
 * first call registers the barcode and returns a UUID. Five seconds later a second call with that
 * UUID fetches box records, which are de-duplicated by box name and shown either as a list or, for
 * a single record, as a detail pane. The contract number of the shown record is kept in a field,
 * so tapping it can open order detail or, for the non-business type, look up a country code and
 * open PO detail.
 */
package com.huawei.echannel.logisticsvisibity.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.LogisticsVisibityApp;
import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.adapter.BarcodeAdapter;
import com.huawei.echannel.logisticsvisibity.db.DBHelper;
import com.huawei.echannel.logisticsvisibity.modle.BaseCountryInfo;
import com.huawei.echannel.logisticsvisibity.modle.ScanBarcodeInfo;
import com.huawei.echannel.logisticsvisibity.modle.ScanUuidInfo;
import com.huawei.echannel.logisticsvisibity.modle.SearchHistoryInfo;
import com.huawei.echannel.logisticsvisibity.ui.activity.StriptracingActivity;
import com.huawei.echannel.midl.OrderQueryBundleService;
import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchScanFragment extends BasicFragment {

    /**
     * Message codes for mHandler: the first starts the UUID request for a barcode, the second
     * fetches results for a UUID and barcode pair.
     */
    static final int REQUEST_UUID_CODE = 17;
    static final int REQUEST_RESULT_CODE = 18;
    View rootView;
    LinearLayout llyBarcodeList;
    LinearLayout llyBarcodeDetail;
    ImageView mImageScan;
    EditText etScancode;
    ImageView mSearchScan;
    ImageView mDeleteImg;
    ListView mBarcodeListView;
    BarcodeAdapter mBarcodeAdapter;

    TextView mDCType;
    TextView mProductType;
    TextView mScanBoxName;
    TextView mScanBoxCode;
    TextView mContractNo;
    TextView mProductDate;
    TextView mShipmentDate;
    /**
     * Contract number of the record in the detail pane; each new search resets it to empty, and
     * only a record whose MESSAGE is SUCCESS sets it again.
     */
    String contractNo = "";
    /**
     * True when the "type" argument is 0 or absent; it picks the statistics event on search and
     * the screen opened from the contract number.
     */
    boolean isBusiness;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment arguments must be set before onCreate, because getArguments() is read here
        // directly.
        isBusiness = getArguments().getInt("type", 0) == 0 ? true : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so views and listeners are bound only once even when
        // onCreateView runs again for the same fragment instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.qote_scan_fragment_layout, container, false);
            initView();
            initListener();
        }

        return rootView;
    }

    private void initView() {
        llyBarcodeList = rootView.findViewById(R.id.lay_barcode_list);
        llyBarcodeDetail = rootView.findViewById(R.id.lay_barcode_detail);
        mImageScan = (ImageView) rootView.findViewById(R.id.img_scan);

        etScancode = rootView.findViewById(R.id.edit_scancode);
        mSearchScan = rootView.findViewById(R.id.search_scan);
        mDeleteImg = rootView.findViewById(R.id.img_delete);
        mBarcodeListView = llyBarcodeList.findViewById(R.id.lv_barcode);
        // The adapter starts empty and is filled later by dualBarcodeResult.
        mBarcodeAdapter = new BarcodeAdapter(getContext(), new ArrayList<ScanBarcodeInfo.BarcodeInfo>());
        mBarcodeListView.setAdapter(mBarcodeAdapter);
        mDCType = llyBarcodeDetail.findViewById(R.id.dc_type);
        mProductType = llyBarcodeDetail.findViewById(R.id.tv_product_type);
        mScanBoxName = llyBarcodeDetail.findViewById(R.id.tv_scan_boxname);
        mScanBoxCode = llyBarcodeDetail.findViewById(R.id.tv_scan_boxcode);

        mContractNo = llyBarcodeDetail.findViewById(R.id.tv_contractno);
        mProductDate = llyBarcodeDetail.findViewById(R.id.tv_productdate);
        mShipmentDate = llyBarcodeDetail.findViewById(R.id.tv_shipmentdate);
        // Fills the DC label with an empty argument until a record supplies SEGMENT14 or falls
        // back to "DC".
        mDCType.setText(getString(R.string.striptracing_item_dc, ""));
    }

    private void initListener() {
        mImageScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scanning is delegated to the host, so the button does nothing unless the
                // fragment sits in a StriptracingActivity.
                if (null != getActivity() && getActivity() instanceof StriptracingActivity) {
                    ((StriptracingActivity) getActivity()).onScanClick(view);
                }
            }
        });

        mSearchScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBusiness)
                    StatService.onEvent(getContext(), "P0364", "条码溯源输入合同搜索(企业网)", true);
                else
                    StatService.onEvent(getContext(), "P0360", "条码溯源输入合同搜索(运营商)", true);

                onSearchBarcode();
            }
        });

        etScancode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                mDeleteImg.setVisibility(EtextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etScancode.setText("");
            }
        });

        etScancode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        // also search when the Enter key is pressed
                        || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Enter comes as key down and key up; only the down searches
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        onSearchBarcode();
                    }
                    // Both key events are reported as handled, so the key up after a search does
                    // not reach other handlers.
                    handled = true;
                }
                return handled;
            }
        });

        mContractNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // contractNo is empty before any successful record is shown, so the tap only shows
                // an error then.
                if (EtextUtils.isEmpty(contractNo)) {
                    LogUtils.toast(LogisticsVisibityApp.getInstance(), getString(R.string.str_contract_detail_error));
                    return;
                }

                Intent intent = new Intent();
                if (isBusiness) {
                    intent.putExtra("fromMessage",false);
                    intent.putExtra("hwContractNO", contractNo);
                    OrderQueryBundleService.Proxy.asInterface().startOrderDetailActivityAsync(null, getActivity(), intent);
                } else {
                    // The non-business path cannot open detail directly and first asks the server
                    // for the contract's country.
                    requestCountryCode();
                }

            }
        });

        mBarcodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a list row switches to the detail pane and shows that row, while the
                // adapter keeps the full list.
                ScanBarcodeInfo.BarcodeInfo barcodeInfo = mBarcodeAdapter.getItem(position);
                if (null != barcodeInfo) {
                    setBarcodeStatsView(false);
                    setBarcodeDetailInfo(barcodeInfo);
                }
            }
        });
    }

    /**
     * Does nothing for an empty field. Otherwise it stores history, clears the old contract number
     * and queues the UUID request rather than calling it directly.
     */
    private void onSearchBarcode() {
        String sScanCode = etScancode.getText().toString();
        if (!EtextUtils.isEmpty(sScanCode)) {
            saveBarcodeHistory(sScanCode);

            contractNo = "";
            mHandler.obtainMessage(REQUEST_UUID_CODE, sScanCode).sendToTarget();
        }
    }

    /**
     * Entry point for a scanned barcode: it does the same as a typed search and also fills the
     * field. For example, "[)>ABC12 " becomes "ABC12". The first three characters are dropped
     * whenever "[)>" appears anywhere in the string, and the rest is then trimmed.
     */
    public void performEditBarcode(String barcode) {
        if (!EtextUtils.isEmpty(barcode)) {
            String real_barcode = barcode;
            if (barcode.contains("[)>")) {
                real_barcode = barcode.substring(3);
            }

            etScancode.setText(real_barcode.trim());
            saveBarcodeHistory(real_barcode.trim());

            contractNo = "";
            mHandler.obtainMessage(REQUEST_UUID_CODE, real_barcode.trim()).sendToTarget();
        }
    }

    /**
     * Each search adds a history row with search type "5" and the current time in milliseconds as
     * a string.
     */
    private void saveBarcodeHistory(String barcode) {
        SearchHistoryInfo info = new SearchHistoryInfo();
        info.setSearchContent(barcode);
        info.setSearchType("5");
        info.setSearchDate(String.valueOf(System.currentTimeMillis()));
        DBHelper.getInstance(getActivity()).saveSearchHistory(info);
    }

    /**
     * Builds the getBaseInfo parameter map with the contract number as REGION and requests the
     * first page of 20 rows. P_KHM is filled only for uniportal accounts.
     */
    private void requestCountryCode() {

        Map<String, String> xmlParams = new HashMap<>();
        xmlParams.put("P_CATEGORY", "5");
        xmlParams.put("REGION", contractNo);
        xmlParams.put("P_COUNTRY", "");
        xmlParams.put("BSCMC", "");
        xmlParams.put("P_PAGE_NUM", "20");
        xmlParams.put("P_PAGE_CUR", "1");
        xmlParams.put("P_KHM", AppPreferences.isUniportalAccount() ? AppPreferences.getKHM() : "");
        xmlParams.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
        Map<String, Object> params = ReqeustParamUtils.buildHanaParamMap(xmlParams, "getBaseInfo");

        JsonRequestTask reqTask = new JsonRequestTask.Builder(getActivity(), "services/customer/getCustomerScmServer", BaseCountryInfo.class)
                .setCoreJsonType(2)
                .setReqParams(params)
                .setIsListResult(true)
                .setTaskListener(new SimpleTaskListener<List<BaseCountryInfo>>(getActivity()) {
                    @Override
                    public boolean onTaskSuccess(List<BaseCountryInfo> resultEntity) {
                        try {
                            // X_RETURN_TOTAL of the first row must parse to a positive number. A
                            // non-numeric value throws, and the catch below turns that into the
                            // country code error toast.
                            if (null != resultEntity && !resultEntity.isEmpty()
                                    && Integer.valueOf(resultEntity.get(0).X_RETURN_TOTAL) > 0) {
                                String countryCode = resultEntity.get(0).country_code;
                                Intent intent = new Intent();
                                intent.putExtra("country", countryCode);
                                intent.putExtra("pono", "");
                                intent.putExtra("contractno", contractNo);
                                intent.putExtra("po_postion", 0);
                                // The PO detail screen gets the first row's country code, an empty
                                // PO number and position 0.
                                PoVisibilityBundleService.Proxy.asInterface().startPoDetailForCountryActivityAsync(null, getActivity(), intent);
                            } else {
                                LogUtils.toast(getActivity(), getString(R.string.no_data));
                            }
                        } catch (Exception exception) {
                            LogUtils.toast(getActivity(), getString(R.string.query_country_code_error));
                        }

                        return true;
                    }
                }).build();

        reqTask.asyncStart();
    }

    /**
     * Removes later entries whose MBOXNAME equals an earlier one, keeping the first of each, and
     * edits the given list in place. j runs downward so a removal never shifts an index still to
     * be checked. For example, [A,B,A,C,B]: i=0 removes index 2, giving [A,B,C,B], then i=1
     * removes index 3, giving [A,B,C].
     */
    private List<ScanBarcodeInfo.BarcodeInfo> removeDuplicate(List<ScanBarcodeInfo.BarcodeInfo> result) {
        for (int i = 0; i < result.size() - 1; i++) {
            for (int j = result.size() - 1; j > i; j--) {
                if (result.get(j).MBOXNAME.equals(result.get(i).MBOXNAME)) {
                    result.remove(j);
                }
            }
        }
        return result;
    }

    /**
     * Called only with a non-empty list from requestScanInfo. After de-duplication, one record
     * goes straight to the detail pane and two or more show the list.
     */
    private void dualBarcodeResult(List<ScanBarcodeInfo.BarcodeInfo> result) {
        if (null != result && result.size() > 0) {
            result = removeDuplicate(result);
        }

        mBarcodeAdapter.setBarcodeDatas(result);
        if (1 == result.size()) {
            setBarcodeStatsView(false);
            ScanBarcodeInfo.BarcodeInfo info = result.get(0);
            setBarcodeDetailInfo(info);
        } else {
            setBarcodeStatsView(true);
        }
    }

    /**
     * True only when the detail pane is visible while the adapter holds more than one item,
     * meaning a row was opened from a list of several boxes.
     */
    public boolean isMutlBarcdoeDetail() {
        return llyBarcodeDetail.getVisibility() == View.VISIBLE && mBarcodeAdapter.getCount() > 1;
    }

    /**
     * Exactly one of the two panes is visible after each call: true shows the list, false shows
     * the detail.
     */
    public void setBarcodeStatsView(boolean hasBarcodeList) {
        llyBarcodeDetail.setVisibility(hasBarcodeList ? View.GONE : View.VISIBLE);
        llyBarcodeList.setVisibility(!hasBarcodeList ? View.GONE : View.VISIBLE);
    }

    private void setBarcodeDetailInfo(ScanBarcodeInfo.BarcodeInfo info) {
        if (null != info) {
            // The detail fields and contractNo are updated only for a record whose MESSAGE equals
            // SUCCESS, ignoring case. Any other record toasts its message and leaves the previous
            // values shown.
            if ("SUCCESS".equalsIgnoreCase(info.MESSAGE)) {
                mProductType.setText(info.BARCODE_TYPE);
                mScanBoxName.setText(info.MBOXNAME);
                mScanBoxCode.setText(info.PACKNO);
                mContractNo.setText(info.CONTRACT_NO);
                mProductDate.setText(info.PACKAGE_DATE);
                mShipmentDate.setText(info.SHIPMENT_DATE);
                // An empty SEGMENT14 is shown as "DC".
                mDCType.setText(getString(R.string.striptracing_item_dc, (EtextUtils.isEmpty(info.SEGMENT14)) ? "DC" : info.SEGMENT14));
                contractNo = info.CONTRACT_NO;
            } else {
                LogUtils.toast(LogisticsVisibityApp.getInstance(), info.MESSAGE);
            }
        } else {
            LogUtils.toast(LogisticsVisibityApp.getInstance(), getString(R.string.barcode_data_error));
        }
    }

    /**
     * Requests are run through this Handler so the delayed second call can be posted as a message.
     * The Handler is tied to the Looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_UUID_CODE:
                    requestUuidInfo((String) msg.obj);
                    break;
                case REQUEST_RESULT_CODE:
                    requestScanInfo((ScanParam) msg.obj);
                    break;
            }
            return false;
        }

        // First step: the request carries type InputBarcode and an empty uuId.
        private void requestUuidInfo(final String barcode) {
            if (EtextUtils.isEmpty(barcode)) {
                LogUtils.toast(LogisticsVisibityApp.getInstance(), getString(R.string.request_uuid_error));
                return;
            }

            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("barCode", barcode);
            reqParams.put("type", "InputBarcode");
            reqParams.put("user", ConfigUtils.getCommentValue("login_name", ""));
            reqParams.put("uuId", "");

            JsonRequestTask reqTask = new JsonRequestTask.Builder(getActivity(), "services/express/getBarcode", ScanUuidInfo.class) {
                @Override
                public String extractCoreJson(String originalStr) throws Exception {
                    // The response text is returned unchanged, so ScanUuidInfo is parsed from the
                    // whole body.
                    return originalStr;
                }
            }.setReqParams(reqParams)
                    .setTaskListener(new SimpleTaskListener<ScanUuidInfo>(getActivity()) {
                        @Override
                        public boolean onTaskSuccess(ScanUuidInfo resultEntity) {
                            // Nothing happens unless status is "0" and result is present. After
                            // that, a MESSAGE other than SUCCESS or an empty UUID stops the chain
                            // with a toast.
                            if (null != resultEntity.result && "0".equals(resultEntity.status)) {
                                final String uuid = resultEntity.result.UUID;
                                String message = resultEntity.result.MESSAGE;
                                if (!"SUCCESS".equalsIgnoreCase(message)) {
                                    LogUtils.toast(LogisticsVisibityApp.getInstance(), message);
                                    return false;
                                }

                                if (EtextUtils.isEmpty(uuid)) {
                                    LogUtils.toast(LogisticsVisibityApp.getInstance(), getString(R.string.request_uuid_error));
                                    return false;
                                } else {
                                    LogUtils.toast(LogisticsVisibityApp.getInstance(), getString(R.string.query_barcode_process));
                                    // The result query is sent 5000 ms later, carrying the UUID
                                    // with the same barcode, after a toast that the query is in
                                    // progress.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mHandler.obtainMessage(REQUEST_RESULT_CODE, new ScanParam(uuid, barcode)).sendToTarget();
                                        }
                                    }, 5 * 1000);
                                }
                            }
                            return false;
                        }
                    }).build();
            reqTask.asyncStart();
        }

        // Second step: the request carries type GetResult and the UUID from the first step. It
        // refuses to run if the parameter, barcode or UUID is missing.
        private void requestScanInfo(final ScanParam param) {
            if (null == param || EtextUtils.isEmpty(param.barcode)
                    || EtextUtils.isEmpty(param.uuid)) {
                LogUtils.toast(LogisticsVisibityApp.getInstance(), getString(R.string.barcode_param_error));
                return;
            }

            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("barCode", param.barcode);
            reqParams.put("type", "GetResult");
            reqParams.put("user", ConfigUtils.getCommentValue("login_name", ""));
            reqParams.put("uuId", param.uuid);

            JsonRequestTask reqTask = new JsonRequestTask.Builder(getActivity(), "services/express/getBarcode", ScanBarcodeInfo.class) {
                @Override
                public String extractCoreJson(String originalStr) throws Exception {
                    return originalStr;
                }
            }.setReqParams(reqParams)
                    .setTaskListener(new SimpleTaskListener<ScanBarcodeInfo>(getActivity()) {
                        @Override
                        public boolean onTaskSuccess(ScanBarcodeInfo resultEntity) {
                            // Only a status of "0" with a non-empty result list reaches
                            // dualBarcodeResult. Otherwise the screen stays as it was, without a
                            // message.
                            if (null != resultEntity.result && "0".equals(resultEntity.status)
                                    && !resultEntity.result.isEmpty()) {
                                dualBarcodeResult(resultEntity.result);
                                return false;
                            }
                            return false;
                        }
                    }).build();
            reqTask.asyncStart();
        }
    });

    /**
     * Carries the UUID and barcode from the first request to the second inside one Message object.
     */
    private static class ScanParam {
        public String uuid;
        public String barcode;

        public ScanParam(String uuid, String barcode) {
            this.uuid = uuid;
            this.barcode = barcode;
        }
    }
}
