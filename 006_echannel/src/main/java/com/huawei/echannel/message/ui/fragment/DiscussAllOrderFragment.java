/*
 * Shows a paged, pull-to-refresh list of orders and opens an online discussion screen for a tapped
 * order. onCreateView builds the list holder, and its row holders report interest toggles back
 * through onInterestResult. initData then asynchronously reads the "agency_level" setting, and
 * only once it arrives does it build and send the request for the first page. The request's paging
 * hooks and its response listener share curPage and listOrderInfo, so the rows shown are the pages
 * received so far. Each tap passes the matching OrderInfo to the discussion activity.
 */
package com.huawei.echannel.message.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.OrderInfo;
import com.huawei.echannel.message.network.holder.OrderDicussListItemHolder;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.network.request.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.message.network.request.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.message.network.response.PullToRefreshDataRequest;
import com.huawei.echannel.message.ui.activity.DiscussOnLineActivity;
import com.huawei.echannel.message.utils.DialogUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscussAllOrderFragment extends BasicFragment implements OrderDicussListItemHolder.OnInterestListener {
    private static final String TAG = "DiscussAllOrderFragment";
    /** 当前页 */
    private int curPage = 1;
    private PullToRefreshListViewHolder<OrderInfo> pullHolder;
    /**
     * Holds every page received so far. Tap positions and interest callbacks index into it, so it
     * has to match what pullHolder displays.
     */
    private List<OrderInfo> listOrderInfo;

    /**
     * 是否进入查找
     */
    public boolean isFindData;

    /**
     * 是否是第一次进入查找
     */
    public boolean isFristFind;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Each row gets a new OrderDicussListItemHolder wired to this fragment, so interest taps
        // from any row arrive in onInterestResult.
        pullHolder = new PullToRefreshListViewHolder<OrderInfo>(getActivity()) {
            @Override
            protected BaseHolder<OrderInfo> getHolder(int position) {
                OrderDicussListItemHolder holder = new OrderDicussListItemHolder(mContext);
                holder.setmOnInterestListener(DiscussAllOrderFragment.this);
                return holder;
            }
        };
        initData();
        initListener();
        return pullHolder.getRootView();
    }

    private void initListener() {
        pullHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DiscussOnLineActivity.class);
                // The tap position is used directly as an index into listOrderInfo. The cast
                // throws ClassCastException if OrderInfo does not implement Serializable.
                intent.putExtra("OrderListVO", (Serializable) listOrderInfo.get(position));
                // The value 2002 is passed only as an extra; startActivity returns no result to
                // this fragment.
                intent.putExtra("requestCode", 2002);
                getActivity().startActivity(intent);
            }
        });
    }

    private void initData() {
        // The list is created only when absent, so a second onCreateView reuses the same list
        // instance.
        if (this.listOrderInfo == null) {
            this.listOrderInfo = new ArrayList<OrderInfo>();
        }
        // The request is built inside this callback, so nothing is fetched until a value for the
        // "agency_level" key is delivered.
        ConfigUtils.getCommonValue(new Callback<String>() {
            @Override
            public void callResult(boolean arg0, String value) {
                // level chooses the status filter in the request body: 0 gives one set and any
                // other number gives the other.
                final int level = Integer.valueOf(value);
                PullToRefreshDataRequest request = new PullToRefreshDataRequest(getActivity(), pullHolder) {
                    @Override
                    protected boolean isLoadingDialog() {
                        // The loading dialog shows only while getRequestData() returns null.
                        return getRequestData() == null;
                    }

                    @Override
                    protected int getAssetTestFileID() {
                        return 0;
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    protected Map<String, Object> getBodyRequestParams() {
                        Map<String, String> mapHead = new HashMap<String, String>();
                        mapHead.put("serviceName", "lepusContractService");
                        mapHead.put("serviceMethod", "findOrderListSimple");
                        mapHead.put("lang", IntererLanguageUtil.getCurrentDisplayLang());
                        Map<String, String> mapBody = new HashMap<String, String>();
                        // curPage is read each time the body is built, so the value sent reflects
                        // the latest initPage, nextPage or prevPage adjustment.
                        mapBody.put("curPage", curPage + "");
                        // The page size of 10 matches the check in onRefreshSuccess, where exactly
                        // 10 rows means another page may exist.
                        mapBody.put("pageSize", "10");
                        mapBody.put("fuzzyCondition", "");
                        // Example: level 0 asks for statuses "70,80,90", while level 1 or any
                        // other value asks for "30,40,50".
                        mapBody.put("poStatus", level == 0 ? "70,80,90" : "30,40,50");
                        mapBody.put("submitDateFrom", "");
                        mapBody.put("submitDateTo", "");
                        mapBody.put("exception", "false");
                        mapBody.put("interest", "false");
                        return ReqeustParamUtils.getDefObjectRequestParams(mapHead, mapBody, false);
                    }

                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    protected String getHttpGetMethod() {
                        return "services/contract/businessVisibleServer";
                    }

                    // curPage is changed only in these three hooks; the request class decides when
                    // each one is called.
                    @Override
                    protected void initPage() {
                        curPage = 1;
                    }

                    @Override
                    protected void nextPage() {
                        curPage++;
                    }

                    @Override
                    protected void prevPage() {
                        curPage--;
                    }
                };
                request.setPullRefreshListener(new OnPullRefreshHolderListenerImpl(getActivity()) {
                    @Override
                    public void onRefreshSuccess(org.json.JSONObject response, int pullMode) {
                        // The base listener runs before the list is updated.
                        super.onRefreshSuccess(response, pullMode);
                        JSONObject object = null;
                        try {
                            // resultMsg holds a JSON string that is parsed a second time. If that
                            // parse fails, object stays null and the list and paging state are
                            // left unchanged.
                            object = new JSONObject(response.optString("resultMsg"));
                        } catch (JSONException e) {
                            LogUtils.logDebug(TAG, e);
                        }
                        if (object != null) {
                            // 获取成功
                            List<OrderInfo> orderInfos = JsonUtils.parseJson2List(object.optJSONArray("result")
                                    .toString(), OrderInfo.class);
                            if (orderInfos != null && !orderInfos.isEmpty()) {
                                // pullMode 1 is a pull-down, which clears the old rows so the new
                                // first page replaces them; other modes append.
                                if (1 == pullMode) { // 下拉刷新数据
                                    listOrderInfo.clear();
                                }
                                listOrderInfo.addAll(orderInfos);
                                pullHolder.setData(listOrderInfo);
                                // A full page of 10 rows keeps loading more enabled; for example,
                                // a page of 7 rows disables it.
                                setRefreshMore(orderInfos.size() == 10 ? true : false);
                            } else { // 没有数据
                                // An empty or unparsable page keeps the current rows and turns off
                                // loading more.
                                pullHolder.setData(listOrderInfo);
                                setRefreshMore(false);
                            }
                        }
                    };
                });
                request.setLoadingDialog(DialogUtils.getLoadingDialog(getActivity()));
                request.initHttpMode(547)
                        .requestData();
            }
        }, "agency_level", "0");
    }

    public void find() {

    }

    /**
     * 是否是刷新状态
     */
    public boolean isRefreshing() {
        return pullHolder.getPullTorefreshListView().isRefreshing();
    }

    @Override
    public void onInterestResult(int position, boolean isSuccess) {
        // isInterest is the state before the toggle; "Y" in any letter case counts as interested.
        boolean isInterest = "Y".equalsIgnoreCase(listOrderInfo.get(position).getInterest());
        if (isSuccess) {
            // On success the flag flips, for example from "Y" to "N", and the toast names the new
            // state: order_detail_watch_n when the row was interested before.
            listOrderInfo.get(position).setInterest(isInterest ? "N" : "Y");
            pullHolder.setData(listOrderInfo);
            LogUtils.toast(getActivity(), isInterest ? R.string.order_detail_watch_n : R.string.order_detail_watch_y);
        } else {
            LogUtils.toast(getActivity(), R.string.request_error);
        }
    }

}
