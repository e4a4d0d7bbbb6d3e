/*
 * Shows one tab of PO status updates for a batch, fetched page by page from a remote SCM service.
 * onCreate reads the batch number and tab index from the fragment arguments, and the index picks
 * the update type sent to the server. The list view is built once and reused when the view is
 * recreated, and data is fetched only when no rows are held. The two public notify methods toggle
 * a row's export flag or append shipment batches to it, then redisplay
 * listOrderPoStatusUpdateInfo.
 */
package com.huawei.echannel.message.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.huawei.echannel.message.bean.OrderPOStatusUpdateVo;
import com.huawei.echannel.message.bean.OrderPoStatusBatchVo;
import com.huawei.echannel.message.bean.OrderPoStatusUpdateInfo;
import com.huawei.echannel.message.network.RequestService;
import com.huawei.echannel.message.network.holder.MymsgPOStatusUpdateHolder;
import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.network.request.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.message.network.request.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.message.network.response.PullToRefreshDataRequest;
import com.huawei.echannel.message.utils.DialogUtils;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPOStatusItemFragment extends Fragment {

    /** 当前页 */
    private int curPage = 1;
    /**
     * Created once in initView and then kept, so later onCreateView calls return the same root
     * view.
     */
    private PullToRefreshListViewHolder<OrderPoStatusUpdateInfo> pullHolder;
    /**
     * Created in onCreate and filled by responses; if it is non-empty when the view is created, it
     * is shown without a new request.
     */
    private List<OrderPoStatusUpdateInfo> listOrderPoStatusUpdateInfo;

    /**
     * 1 selects update type S2 and 2 selects S3; 0 or any other value sends S1.
     */
    private int index;
    private String patchNumber;

    /**
     * Sent as the page size and also used to decide whether more pages may exist.
     */
    private final int PAGESIZE = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from the fragment arguments, so the fragment needs an arguments Bundle
        // with "patchNumber" and "index".
        patchNumber = getArguments().getString("patchNumber");
        index = getArguments().getInt("index");
        listOrderPoStatusUpdateInfo = new ArrayList<OrderPoStatusUpdateInfo>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the existing root lets a recreated view keep the list view built earlier.
        return pullHolder == null ? initView() : pullHolder.getRootView();
    }

    /**
     * 初始化布局，加载listView
     */
    private View initView() {

        pullHolder = new PullToRefreshListViewHolder<OrderPoStatusUpdateInfo>(getActivity()) {
            @Override
            protected BaseHolder<OrderPoStatusUpdateInfo> getHolder(int position) {
                // Each row holder receives the batch number.
                return new MymsgPOStatusUpdateHolder(mContext, patchNumber);
            }
        };
        return pullHolder.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows already loaded are shown again, and only an empty list starts a fetch.
        if (listOrderPoStatusUpdateInfo != null && !listOrderPoStatusUpdateInfo.isEmpty()) {
            pullHolder.setData(listOrderPoStatusUpdateInfo);
        } else {
            getData();
        }
    }

    /**
     * 获取服务端数据
     */
    private void getData() {

        PullToRefreshDataRequest request = new PullToRefreshDataRequest(getActivity(), pullHolder) {

            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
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
                Map<String, Object> bodyParams = new HashMap<String, Object>();
                // The body contains exactly the four string parameters built by
                // getTotolRequestParams.
                bodyParams.putAll(getTotolRequestParams());
                return bodyParams;
            }

            protected Map<String, String> getTotolRequestParams() {
                Map<String, Object> postParam = new HashMap<String, Object>();
                String updateType = "S1";
                // Example: index 1 sends P_PAGE_FLAG "S2", index 2 sends "S3", and index 0 sends
                // "S1".
                if (1 == index) {
                    updateType = "S2";
                } else if (2 == index) {
                    updateType = "S3";
                }
                postParam.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
                postParam.put("P_BATCH_NUMBER", patchNumber);
                postParam.put("P_PAGE_FLAG", updateType);
                // curPage is sent as text while P_PAGE_NUM is the int 10, so Gson writes them as a
                // JSON string and a JSON number.
                postParam.put("P_PAGE_CUR", curPage + "");
                postParam.put("P_PAGE_NUM", PAGESIZE);
                postParam.put("P_TOTAL_FLAG", "0");

                Map<String, String> paramMaps = new HashMap<String, String>();
                // The JSON of postParam is wrapped by RequestService.getSCMXMLParameter and sent
                // under the "xml" key.
                paramMaps.put("xml", RequestService.getSCMXMLParameter(new Gson().toJson(postParam)));
                paramMaps.put("dataType", "json");
                paramMaps.put("module", "hana.order.visibilty");
                paramMaps.put("methodName", "getPoStatusMessage");
                return paramMaps;
            }

            @Override
            protected void nextPage() {
                curPage++;
            }

            @Override
            protected void prevPage() {
                curPage--;
            }

            @Override
            protected void initPage() {
                curPage = 1;
            }

            @Override
            protected boolean isLoadingDialog() {
                // The loading dialog shows only while getRequestData() returns null.
                return getRequestData() == null;
            }
        };

        request.setPullRefreshListener(new OnPullRefreshHolderListenerImpl(getActivity()) {
            @Override
            public void onRefreshSuccess(JSONObject response, int pullMode) {
                super.onRefreshSuccess(response, pullMode);
                String result = response.optString("resultMsg");
                JSONArray taskList = null;
                try {
                    // resultMsg is read as a JSON array whose first object holds the rows under
                    // "BO"; if the parse fails, taskList stays null.
                    taskList = new JSONArray(result).optJSONObject(0).optJSONArray("BO");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // pullMode 1 clears the list before any check, so a pull-down that returns no rows
                // leaves the list empty.
                if (1 == pullMode) { // 下拉刷新数据
                    listOrderPoStatusUpdateInfo.clear();
                }
                // If the raw text contains a total of "0", or "BO" is missing or empty, parsing is
                // skipped and setRefreshMore is not called.
                if (!result.contains("\"X_RETURN_TOTAL\":\"0\"") && taskList != null && taskList.length() > 0) {
                    // 获取成功
                    for (int i = 0; i < taskList.length(); i++) {
                        JSONObject obj = taskList.optJSONObject(i);
                        if (obj != null) {
                            OrderPOStatusUpdateVo info = JsonUtils.parseJson2Object(obj.toString(),
                                    OrderPOStatusUpdateVo.class);
                            // Rows without a contract number are dropped, so a full page from the
                            // server can add fewer than PAGESIZE rows.
                            if (info != null && !TextUtils.isEmpty(info.getContract_number())) {
                                OrderPoStatusUpdateInfo updateInfo = new OrderPoStatusUpdateInfo();
                                // Each row is tagged with this tab's index.
                                updateInfo.setCurrentPage(index);
                                updateInfo.setoUpdateInfo(info);
                                listOrderPoStatusUpdateInfo.add(updateInfo);
                            }
                        }
                    }
                    // More pages are allowed when the raw array holds at least 10 entries, counted
                    // before any rows are dropped.
                    setRefreshMore(taskList.length() >= PAGESIZE ? true : false);
                }
                // The list is redisplayed in every case, including after a clear that added
                // nothing.
                pullHolder.setData(listOrderPoStatusUpdateInfo);
            }

            @Override
            public void onRefreshFail(String msg) {
                super.onRefreshFail(msg);
            }

        });
        request.setLoadingDialog(DialogUtils.getLoadingDialog(getActivity()));
        request.initHttpMode(547).requestData();
    }

    /**
     * 设置选中状态
     * @param position
     */
    public void notifyItemExportStatus(int position) {
        // A position at or beyond the list size is ignored.
        if (listOrderPoStatusUpdateInfo != null && listOrderPoStatusUpdateInfo.size() > position) {
            boolean isExport = listOrderPoStatusUpdateInfo.get(position).isExport();
            // Flips the export flag, for example from false to true.
            listOrderPoStatusUpdateInfo.get(position).setExport(!isExport);
            pullHolder.setData(listOrderPoStatusUpdateInfo);
        }
    }

    /**
     * 设置发货明细
     * @param position
     * @param listOrderPoStatusBatchVo
     */
    public void notifyItemExportBatchList(int position, List<OrderPoStatusBatchVo> listOrderPoStatusBatchVo) {
        if (listOrderPoStatusUpdateInfo != null && listOrderPoStatusUpdateInfo.size() > position) {
            boolean isExport = listOrderPoStatusUpdateInfo.get(position).isExport();
            // This method only ever sets the row to exported and never clears the flag.
            if (!isExport) {
                listOrderPoStatusUpdateInfo.get(position).setExport(!isExport);
            }
            // Batches are appended to the row's existing shipment list, so calling this twice with
            // the same list adds those batches twice.
            listOrderPoStatusUpdateInfo.get(position).getShipmentList().addAll(listOrderPoStatusBatchVo);
            pullHolder.setData(listOrderPoStatusUpdateInfo);
        }
    }

}
