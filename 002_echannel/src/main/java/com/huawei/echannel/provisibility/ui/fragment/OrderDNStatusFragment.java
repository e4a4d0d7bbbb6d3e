/*
 * Shows the line items of one delivery note in a pull-to-refresh list. The "posistion" argument
 * picks the data source and the layout. init reads the fragment arguments before the view is
 * built, because index decides whether a header row with a name field is added. loadData then
 * sends one of two asynchronous requests. Its success callback stores the response, fills the
 * header when index is 1 and hands the result list to the list holder, whose item holders read the
 * stored response.
 */
package com.huawei.echannel.provisibility.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.holder.BaseHolder;
import com.huawei.echannel.provisibility.holder.DNStatusDetailItemHolder;
import com.huawei.echannel.provisibility.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.provisibility.modle.OrderDnDetailResponseVo;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicFragment;

import java.util.HashMap;
import java.util.Map;

public class OrderDNStatusFragment extends BasicFragment {

    /**
     * Position argument: 1 selects the logistics request, the header row and lazy loading, and any
     * other value selects the order-detail request.
     */
    private int index;
    /**
     * init overwrites these with the argument values, and Bundle.getString yields null for an
     * absent key, so the empty defaults survive only when there are no arguments at all.
     */
    private String dnno = "";
    private String mrno = "";
    /**
     * Last successful response, null until a request succeeds; each item holder receives the value
     * current at the moment getHolder runs, not at view creation.
     */
    private OrderDnDetailResponseVo orderDnDetailResponseVo;
    private PullToRefreshListViewHolder<OrderDnDetailResponseVo.StatusDnDetail> pullHolder;
    private View pullHead;
    private TextView tv_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        // Must run first, since index decides the header below and getHolder passes index and dnno
        // to every item holder.
        init();
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        pullHolder = new
                PullToRefreshListViewHolder<OrderDnDetailResponseVo.StatusDnDetail>
                        (getActivity()) {
                    @Override
                    protected BaseHolder<OrderDnDetailResponseVo.StatusDnDetail> getHolder(int
                                                                                                   pos) {
                        return new DNStatusDetailItemHolder(orderDnDetailResponseVo, mProContext,
                                index, dnno);
                    }
                };
        pullHead = LayoutInflater.from(getActivity()).inflate(R.layout.order_dn_detail_head,
                null);
        tv_name = (TextView) pullHead.findViewById(R.id.tv_name);
        // Only position 1 gets the header; its tv_name is filled from the response's delivery
        // purpose once data arrives.
        if (1 == index) {
            pullHolder.getPullTorefreshListView().getRefreshableView().addHeaderView(pullHead);
        }
        linearLayout.addView(pullHolder.getRootView(), new
                ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return linearLayout;
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("posistion");
            dnno = bundle.getString("dnno");
            mrno = bundle.getString("mrno");
        }
    }

    @Override
    public boolean isLazyLoadData() {
        // Lazy loading is requested only for position 1, the same test that picks the logistics
        // request in loadData.
        return isSecondFragment();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Positions other than 1 query by login name, mrno and dnno on the order-detail service.
        if (!isSecondFragment()) {
            Map<String, String> bodyParams = new HashMap<>();
            bodyParams.put("useraccount", AppPreferences.getLoginName());
            bodyParams.put("mrno", mrno);
            bodyParams.put("dnno", dnno);
            String methodName = "getdndetailsbydnno";
            Map<String, Object> reqParams = ReqeustParamUtils.buildParamMap(bodyParams, "order",
                    methodName);
            JsonRequestTask reqTask = new JsonRequestTask.Builder(getActivity(),
                    "services/customer/getCustomerIsupplyServer", OrderDnDetailResponseVo.class)
                    .setCoreJsonType(1)
                    .setReqParams(reqParams)
                    .setTaskListener(new SimpleTaskListener<OrderDnDetailResponseVo>
                            (getActivity()) {
                        @Override
                        public boolean onTaskSuccess(OrderDnDetailResponseVo resultEntity) {
                            // The response is stored before setData so item holders created while
                            // the list fills see it rather than null.
                            orderDnDetailResponseVo = resultEntity;
                            pullHolder.setShowNoData(false);
                            if (isSecondFragment()) {
                                tv_name.setText(resultEntity.getDeliverypurpose());
                            }
                            pullHolder.setData(resultEntity.getResultlist());
                            return false;
                        }
                    })
                    .build();
            reqTask.asyncStart();
        } else {
            // Position 1 queries logistics details by the delivery number alone, on a different
            // service path.
            Map<String, String> bodyParams = new HashMap<>();
            bodyParams.put("P_DN_NUMBER", dnno);
            String methodName = "getLogisticsDetailsByDnno2";
            Map<String, Object> reqParams = ReqeustParamUtils.buildParamMap(bodyParams, "order",
                    methodName);
            JsonRequestTask reqTask = new JsonRequestTask.Builder(getActivity(),
                    "services/customer/getCustomerScmServer", OrderDnDetailResponseVo.class)
                    .setCoreJsonType(1)
                    .setReqParams(reqParams)
                    .setTaskListener(new SimpleTaskListener<OrderDnDetailResponseVo>
                            (getActivity()) {
                        @Override
                        public boolean onTaskSuccess(OrderDnDetailResponseVo resultEntity) {
                            orderDnDetailResponseVo = resultEntity;
                            pullHolder.setShowNoData(false);
                            if (isSecondFragment()) {
                                tv_name.setText(resultEntity.getDeliverypurpose());
                            }
                            pullHolder.setData(resultEntity.getResultlist());
                            return false;
                        }
                    })
                    .build();
            reqTask.asyncStart();
        }

    }

    /**
     * True exactly when index is 1; this one test drives the header, lazy loading and the choice
     * of request.
     */
    private boolean isSecondFragment() {
        return 1 == index;
    }

}
