/*
 * Shows the booking records for one PO in a pull-to-refresh list loaded from the server.
 * getDataFromNet builds a request carrying the PO and a configured delivery address, and
 * pull-to-refresh re-sends that same request object without a loading dialog. dealResult fills the
 * bookingInfos list that the adapter also holds, toggles the no-data view, then sends a second
 * request for ETA error info keyed by the comma-joined shipment IDs. Row taps and the adapter's
 * delivery-button taps both reach the listener with a shipment ID and a mark of "0" or "1".
 * Load-more is ended at once, so there is no paging.
 */
package com.huawei.echannel.logisticsvisibity.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.adapter.BookingInfoAdapter;
import com.huawei.echannel.logisticsvisibity.modle.BookingInfo;
import com.huawei.echannel.logisticsvisibity.modle.EtaErrorInfo;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.logisticsvisibity.ui.widget.PullToRefreshListView;
import com.huawei.echannel.logisticsvisibity.utils.AppUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 从网络获取预约信息，支持下拉刷新
 */
@SuppressLint("ValidFragment")
public class BookingInfoFragment extends BaseFragment {

    //下拉刷新列表
    private PullToRefreshListView lv_content;
    //无数据布局
    private View view_no_data;
    //预约信息
    private List<BookingInfo.Result> bookingInfos;
    //预约信息适配器
    private BookingInfoAdapter bInfoAdapter;
    //PO号
    private String po;
    //是否下拉刷新，下拉刷新不显示转圈
    private boolean isPull2Refresh;
    /**
     * Kept so that refresh can re-send the first-load request with the same PO and address; it is
     * null until getDataFromNet has run.
     */
    private NetworkStringRequest mRequest;

    /**
     * Passes null for the context, the PO and the listener, so the request body then carries a
     * null PO.
     */
    public BookingInfoFragment() {
        this(null, null, null);
    }

    /**
     * bookingInfos is created here, before getRootView hands it to the adapter, so the adapter and
     * dealResult work on one shared list instance.
     */
    public BookingInfoFragment(Activity contex, String po, FragmentCommunicateListener listener) {
        super(contex, listener);
        this.po = po;
        bookingInfos = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        // Uses lv_content and bInfoAdapter, so getRootView must already have run; refresh also
        // needs mRequest, which only getDataFromNet sets.
        super.initListener();
        //设置刷新和加载更多监听
        lv_content.setOnRefreshAndLoadMoreListener(new PullToRefreshListView.OnRefreshAndLoadMoreListener() {
            @Override
            public void refresh() {
                // Setting this flag lets the success and failure paths call finishRefresh; it is
                // set here and never cleared in this class.
                isPull2Refresh = true;
                // Dropping the dialog keeps the spinner off during a pull; a later refresh also
                // goes without it, since it is only set at first load.
                mRequest.setLoadingDialog(null);
                mRequest.requestData();

            }

            @Override
            public void loadMore() {
                // Stops the footer right away with a failed result, as there is no further page to
                // fetch.
                lv_content.finishLoadMore(false, "");
            }
        });
        //设置item点击事件
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               if (mListener != null) {
                        Map<String, String> param = new HashMap<>();
                        // Subtracts one to index bookingInfos, so list position 1 reads the first
                        // booking and position 3 reads the third.
                        param.put("shipmentID", bookingInfos.get(position - 1).SHIPMENTID);
                        // "0" marks a row tap, which the listener tells apart from the delivery
                        // button's "1".
                        param.put("mark", "0");
                        mListener.OnInnerViewClick(BookingInfoFragment.this, param);
                    }
            }
        });

        //预约信息界面中的交货按钮点击事件
        bInfoAdapter.setDeliveryImgClickListener(new BookingInfoAdapter.OnFragmentChangeListener() {

            @Override
            public void change2DeliveryFragment(String shipmentID) {
                if (mListener != null) {
                    Map<String, String> param = new HashMap<>();
                    param.put("shipmentID", shipmentID);
                    //标记点击的是交货按钮
                    param.put("mark", "1");
                    mListener.OnInnerViewClick(BookingInfoFragment.this, param);
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Each call builds a fresh request and replaces mRequest, so later refreshes use the
        // newest one.
        getDataFromNet();
    }

    /**
     * 获取网络数据
     */
    private void getDataFromNet() {
        mRequest = new NetworkStringRequest(mContext, new NetworkCallBack() {
                @Override
                public void onDualSuccess(String result) {
                    dealResult(result);
                }

                @Override
                public void onDualFail(String error) {
                    // The literal "NetworkUnAvailable" is shown as the localized no-network text;
                    // any other error string is shown as it is.
                    if ("NetworkUnAvailable".equals(error)) {
                        LogUtils.toast(mContext, R.string.no_net);
                    } else {
                        LogUtils.toast(mContext, error);
                    }
                    // Only a pull needs its header closed; on a first load the request's loading
                    // dialog is the only progress shown.
                    if (isPull2Refresh) {
                        lv_content.finishRefresh(false);
                    }
                }
            }) {
                @Override
                protected String getHttpGetMethod() {
                    return "services/htm/htmAppointmentServerV02";
                }

                @Override
                protected Map<String, Object> getBodyRequestParams() {
                    Map<String, String> mParam = new HashMap<>();
                    mParam.put("PO", po);
                    // The delivery address comes from config and defaults to the empty string when
                    // unset.
                    String address = ConfigUtils.getCommentValue("develery_address", "");
                    mParam.put("ADDRESS", address);
                    JSONObject json = new JSONObject(mParam);
                    Map<String, Object> params = super.getBodyRequestParams();
                    // The PO and address travel as one JSON string under "param", next to the
                    // method name, on top of whatever base params the superclass supplies.
                    params.put("methodName", "AfindPOsubscribenewInfo");
                    params.put("param", json.toString());
                    return params;
                }
            };
        mRequest.initHttpMode(547);
        // The first load shows a loading dialog; refresh replaces it with null at the refresh
        // callback.
        mRequest.setLoadingDialog(new LoadingDialog(mContext));
        mRequest.requestData();
    }

    /**
     * 对返回结果进行处理
     */
    private void dealResult(String result) {

        // A detached fragment has no activity, so the response is ignored rather than touching
        // views or showing a toast.
        if (getActivity() == null) {
            return;
        }

        BookingInfo info = JsonUtils.parseJson2Object2(result, BookingInfo.class);
        if (info != null && info.result != null) {
            bookingInfos.clear();
            // Only entries whose info is non-null are shown; a result holding only null-info
            // entries ends up with the no-data view.
            for (BookingInfo.Result item : info.result) {
                if (item.info != null) {
                    bookingInfos.add(item);
                }
            }
            if (bookingInfos.size() == 0) {
                view_no_data.setVisibility(View.VISIBLE);
            } else {
                view_no_data.setVisibility(View.GONE);
                // When the filtered list is empty, setData is skipped and only the no-data view
                // changes.
                bInfoAdapter.setData(bookingInfos);
                if (!info.result.isEmpty()) {
                    // Passes the unfiltered info.result, so shipment IDs of entries with null info
                    // are queried too.
                    queryETAErrorInfo(info.result);
                }
            }
            if (isPull2Refresh) {
                lv_content.finishRefresh(true);
            }
        } else {
            // A null parse or a missing result array counts as a failed refresh and shows the
            // no-data toast.
            finishPull2Refresh(false);
            LogUtils.toast(getActivity(), R.string.logistics_search_nodata);
        }
    }

    private void finishPull2Refresh(final boolean isSuccess) {
        if (isPull2Refresh) {
            lv_content.finishRefresh(isSuccess);
        }
    }

    @Override
    protected View getRootView() {
        // Inflates the shared content layout and wires the adapter to bookingInfos; getRootView
        // must run before initListener uses these views.
        View view = View.inflate(mContext, R.layout.layout_fg_content_view, null);
        lv_content = (PullToRefreshListView) view.findViewById(R.id.lv_fg_content);
        view_no_data = view.findViewById(R.id.view_no_data);
        bInfoAdapter = new BookingInfoAdapter(mContext, bookingInfos);
        lv_content.setAdapter(bInfoAdapter);
        return view;
    }

    /**
     * 查询ETA异常信息
     */
    private void queryETAErrorInfo(List<BookingInfo.Result> bookingInfos) {
        // Computed once outside the request, so the body below always sends this snapshot of IDs.
        final String shipments = getShipmentId(bookingInfos);
        // Fire-and-forget: this request is not stored and gets no loading dialog, so it cannot be
        // re-sent by refresh.
        new NetworkStringRequest(mContext, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                EtaErrorInfo errorInfo ;
                try {
                    // Round-trips through JSONObject so a malformed body throws JSONException;
                    // that response is then dropped after the stack trace.
                    errorInfo = JsonUtils.parseJson2Object(new JSONObject(result).toString(), EtaErrorInfo.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
               // Status "1" shows the server message as a toast; any other status hands the first
               // result entry, if there is one, to the adapter.
               if ("1".equals(errorInfo.getStatus())) {
                    LogUtils.toast(mContext, errorInfo.getMsg());
                } else {
                    if (bInfoAdapter != null && ! errorInfo.getResult().isEmpty()) {
                        bInfoAdapter.setMapEtaInfo(errorInfo.getResult().get(0));
                    }
                }
            }

            @Override
            public void onDualFail(String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(mContext, R.string.no_net);
                } else {
                    LogUtils.toast(mContext, error);
                }
            }
        }) {
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> params = super.getBodyRequestParams();
                Map<String, Object> mParams = new HashMap<>();
                mParams.put("P_SHIPMENT_ID", shipments);
                JSONObject json = new JSONObject(mParams);
                params.put("methodName", "getModified");
                params.put("module", "hana.order.visibilty.app");
                params.put("dataType", "json");
                // The shipment JSON is wrapped by getScmXMLParameter with "dev" and sent as the
                // "xml" param, beside the module and dataType fields.
                params.put("xml", ReqeustParamUtils.getScmXMLParameter("dev", json.toString()));
                LogUtils.logError("欧供请求入参.....", params.toString());
                return params;
            }

            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }
        }.initHttpMode(547).requestData();
     }

    /**
     * 获取shipmentID，以逗号分隔
     */
    private String getShipmentId(List<BookingInfo.Result> bookingInfos) {
        // A null or empty list yields "", so the ETA request then carries an empty P_SHIPMENT_ID.
        String result = "";
        if (bookingInfos == null || bookingInfos.isEmpty()) {
            return result;
        }
        StringBuilder shipmentids = new StringBuilder();
        for (BookingInfo.Result item : bookingInfos) {
            // Entries with an empty SHIPMENTID are skipped; each remaining ID is converted by
            // AppUtils.getHTMShipmentID before being joined.
            if (!EtextUtils.isEmpty(item.SHIPMENTID)) {
                shipmentids.append(AppUtils.getHTMShipmentID(item.SHIPMENTID)).append(",");
            }
        }
        result = shipmentids.toString();
        //去掉最后的逗号
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
