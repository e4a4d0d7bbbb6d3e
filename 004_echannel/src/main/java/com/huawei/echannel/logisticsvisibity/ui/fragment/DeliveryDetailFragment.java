/*
 * Shows the delivery events of one shipment in a pull-to-refresh list, and decides whether map
 * links and a demo button appear. The constructor fixes the FTL and map-image flags. getRootView
 * builds the list and adapter, and initListener wires refresh and map clicks onto them. getData
 * sends the first request with a loading dialog, and a pull-to-refresh sends the same request
 * again without one. dealResult sorts and filters the reply into deliveryInfos, which the adapter
 * was built on, and then pushes the list or an FTL subset to the adapter.
 */
package com.huawei.echannel.logisticsvisibity.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.adapter.DeliveryDetailAdapter;
import com.huawei.echannel.logisticsvisibity.modle.DeliveryEventInfo;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.logisticsvisibity.ui.widget.PullToRefreshListView;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class DeliveryDetailFragment extends BaseFragment {
    private PullToRefreshListView lv_fg_content;
    private DeliveryDetailAdapter ddAdapter;
    private String po;
    private String shipmentID;
    /**
     * Holds the filtered, sorted events; the adapter is built on this list.
     */
    private List<DeliveryEventInfo.Result> deliveryInfos;
    private NetworkStringRequest mRequest;
    /**
     * Set on the first pull-to-refresh and never cleared, so later loads also finish the list's
     * refresh state.
     */
    private boolean isPull2Refresh;
    /**
     * Computed once in the constructor and read by getRootView and the adapter.
     */
    private boolean isShowMapImg;
    private String location;
    private String timestamp;
    private boolean isFTLFlag;

    /**
     * Every argument is null, so both flags stay false: "true".equals(null) is false.
     */
    public DeliveryDetailFragment() {
        this(null, null, null, null, null, null, null);
    }

    public DeliveryDetailFragment(Activity context, String po, String shipmentID, String isFTL, String location, String timestamp,
                                  FragmentCommunicateListener listener) {
        super(context, listener);
        this.po = po;
        this.shipmentID = shipmentID;
        this.location = location;
        this.timestamp = timestamp;
        deliveryInfos = new ArrayList<>();
        isFTLFlag = "true".equals(isFTL);
        // Map images are shown only for FTL shipments outside the "isuniportal" configuration; the
        // setting defaults to "false".
        boolean isUniportal = Boolean.valueOf(ConfigUtils.getCommentValue("isuniportal", "false"));
        String flag = isFTL;
        if ("true".equals(flag) && !isUniportal) {
            isShowMapImg = true;
        }
    }

    @Override
    protected void initListener() {

        lv_fg_content.setOnRefreshAndLoadMoreListener(new PullToRefreshListView.OnRefreshAndLoadMoreListener() {
            @Override
            public void refresh() {
                // The flag lets finishRefresh close the list's refresh indicator when the reply
                // arrives.
                isPull2Refresh = true;
                // Removes the dialog so a pull-to-refresh shows only the list's own indicator;
                // this reuses mRequest, so getData must already have run.
                mRequest.setLoadingDialog(null);
                mRequest.requestData();
            }

            @Override
            public void loadMore() {
                // Paging is not supported, so load-more ends at once with false.
                lv_fg_content.finishLoadMore(false, "");
            }
        });

        ddAdapter.setOnMapImgClickListener(new DeliveryDetailAdapter.OnMapImgClickListener() {
            @Override
            public void showMap(String shipmentID) {
                // Passes the shipment id up to the hosting listener, which decides what a map
                // click opens.
                if (mListener != null)
                    mListener.OnInnerViewClick(DeliveryDetailFragment.this, shipmentID);
            }
        });
    }

    @Override
    protected void getData() {
        getDataFromNet();
    }

    private void getDataFromNet() {
        mRequest = new NetworkStringRequest(mContext, new NetworkCallBack() {

            @Override
            public void onDualSuccess(String result) {
                dealResult(result);

            }

            @Override
            public void onDualFail(String error) {
                DeliveryDetailFragment.this.finishRefresh(false);
                if ("NetworkUnAvailable".equals(error))
                    LogUtils.toast(mContext, R.string.no_net);
                else
                    LogUtils.toast(mContext, error);
            }
        }) {

            @Override
            protected String getHttpGetMethod() {
                return "services/htm/htmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> mParam = new HashMap<>();
                mParam.put("PO", po);

                // The prefix is added only when missing: "123" becomes "HTM.123", while "HTM.123"
                // is sent unchanged.
                mParam.put("shipmentid", shipmentID.contains("HTM.") ? shipmentID : "HTM." + shipmentID);

                JSONObject json = new JSONObject(mParam);

                Map<String, Object> params = super.getBodyRequestParams();
                params.put("methodName", "findPOsendeventsInfo");
                params.put("param", json.toString());

                return params;
            }

        };
        mRequest.initHttpMode(547);
        // Only the first request shows a loading dialog; refresh() clears it before re-sending.
        mRequest.setLoadingDialog(new LoadingDialog(mContext));
        mRequest.requestData();

    }

    private void dealResult(String result) {
        DeliveryEventInfo deliveryEventInfo = JsonUtils.parseJson2Object2(result, DeliveryEventInfo.class);
        // A failed parse and a missing result list are handled the same way below.
        List<DeliveryEventInfo.Result> results = deliveryEventInfo == null ? null : deliveryEventInfo.result;

        if (results != null && results.size() > 0) {
            // Sorts by RN from high to low: RN values 1, 3, 2 come out as 3, 2, 1.
            Collections.sort(results, new Comparator<DeliveryEventInfo.Result>() {
                @Override
                public int compare(DeliveryEventInfo.Result o1, DeliveryEventInfo.Result o2) {
                    return o2.RN - o1.RN;
                }
            });

            // The old list is cleared only when new results exist, so an empty or failed reply
            // keeps the events already shown.
            deliveryInfos.clear();
            for (DeliveryEventInfo.Result info : results) {
                // Planned pick-up date entries are left out of the list.
                if (!"HTM.PLANNED PICK UP DATE".equals(info.EVENTSTATUS))
                    deliveryInfos.add(info);
            }
            optShowMapImg();
            finishRefresh(true);
        } else {
            finishRefresh(false);
        }
    }

    /**
     * Pushes the current events to the adapter, cutting FTL shipments down to their endpoints.
     */
    private void optShowMapImg() {
        if (isFTLFlag) {
            // FTL shipments only show the first and the last event
            List<DeliveryEventInfo.Result> dInfos = new ArrayList<>();
            if (deliveryInfos.size() == 0) {
                dInfos = deliveryInfos;
            } else if (deliveryInfos.size() == 1) {
                dInfos.add(deliveryInfos.get(0));
            } else {
                // With events A, B, C after sorting, the adapter gets A and C.
                dInfos.add(deliveryInfos.get(0));
                dInfos.add(deliveryInfos.get(deliveryInfos.size() - 1));
            }
            ddAdapter.setData(dInfos, isShowMapImg, isFTLFlag);
        } else {
            ddAdapter.setData(deliveryInfos, isShowMapImg, isFTLFlag);
        }
    }

    /**
     * Only pull-to-refresh loads touch the list's refresh state; the first load relies on the
     * loading dialog.
     */
    void finishRefresh(boolean isFinish) {
        if (isPull2Refresh) {
            lv_fg_content.finishRefresh(isFinish);
        }
    }

    @Override
    protected View getRootView() {
        View view = View.inflate(mContext, R.layout.layout_fg_delivery_detail, null);
        lv_fg_content = (PullToRefreshListView) view.findViewById(R.id.lv_fg_content);
        Button button = (Button) view.findViewById(R.id.btn);
        // The demo button needs three things: map images enabled, not the uniportal configuration,
        // and a stored login name in this fixed list.
        boolean isUniportal = Boolean.valueOf(ConfigUtils.getCommentValue("isuniportal", "false"));
        boolean isShowDemo = false;
        ArrayList<String> accounts = new ArrayList<>();
        accounts.add("a00000001");
        accounts.add("a00000002");
        accounts.add("a00000003");
        accounts.add("a00000004");
        accounts.add("a00000005");
        accounts.add("a00000006");
        accounts.add("a00000007");
        accounts.add("a00000008");
        accounts.add("a00000009");
        if (isShowMapImg && !isUniportal) {
            String loginName = ConfigUtils.getCommentValue("login_name", null);
            // The name is lower-cased before matching, so "A00000001" also matches.
            if (loginName != null && accounts.contains(loginName.toLowerCase())) {
                isShowDemo = true;
            }
        }
        if (isShowDemo) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Sends "demo" in place of a shipment id so the listener can tell this
                        // click apart from a real map click.
                        mListener.OnInnerViewClick(DeliveryDetailFragment.this, "demo");
                    }
                }
            });
        }

        // The adapter shares deliveryInfos and must exist before initListener attaches the
        // map-click listener.
        ddAdapter = new DeliveryDetailAdapter(mContext, deliveryInfos, isShowMapImg, location, timestamp);
        lv_fg_content.setAdapter(ddAdapter);

        return view;
    }

}
