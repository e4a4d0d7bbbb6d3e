/*
 * Shows a paged pull-to-refresh list of abnormal PO messages for the batch number passed in the
 * intent, and opens the PO detail screen for a tapped row. onCreate must build the list holder in
 * initView before initListener and loadData, since both use pullHolder. loadData builds an
 * anonymous request whose parameters read the shared curPage counter, which that request's
 * initPage, nextPage and prevPage callbacks move. Its refresh listener parses the reply's
 * "resultMsg": pull mode 1 replaces the rows in listOrderPoInfoVo, mode 2 appends to them, and
 * both reset the holder's data and whether more pages can be loaded.
 */
package com.huawei.echannel.ui.activity.isupply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.echannel.model.OrderMymsgPoAbnormalInfo;
import com.huawei.echannel.model.order.OrderPoInfoVo;
import com.huawei.echannel.network.RequestService;
import com.huawei.echannel.network.isupplyreqeust.business.MymsgPoAbnormalItemHolder;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;
import com.huawei.echannel.network.isupplyreqeust.refresh.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.network.isupplyreqeust.refresh.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.network.isupplyreqeust.response.PullToRefreshOrderRequest;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Description: PO异常界面
 */
public class OrderPOAbnormalListActivity extends BasicActivity
{
    private static final String TAG = OrderPOAbnormalListActivity.class.getSimpleName();

    /**
     * One-based page index sent as P_PAGE_CUR; initPage resets it to 1 and nextPage/prevPage step
     * it, so its value at request time picks the page.
     */
    private int curPage = 1;

    private PullToRefreshListViewHolder<OrderMymsgPoAbnormalInfo> pullHolder;

    /**
     * Rows on screen; the same list instance is handed to pullHolder.setData after every clear or
     * addAll.
     */
    private List<OrderMymsgPoAbnormalInfo> listOrderPoInfoVo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initView();

        initListener();

        loadData();
    }

    @Override
    protected void initHeadView(HeadView headView)
    {
        super.initHeadView(headView);
        headView.setTitleText("PO异常列表");
    }

    private void loadData()
    {
        // Kept final so the anonymous request can read it; getStringExtra gives null when the
        // intent lacks "p_batch_number".
        final String batch_number = getIntent().getStringExtra("p_batch_number");
        listOrderPoInfoVo = new ArrayList<OrderMymsgPoAbnormalInfo>();
        final PullToRefreshOrderRequest request = new PullToRefreshOrderRequest(
                this, pullHolder)
        {

            @Override
            protected String getHeadRequestMethod()
            {
                return null;
            }

            @Override
            protected String getServiceName()
            {
                return "visibility_pres";
            }

            @Override
            protected String getMethodUrl()
            {
                return "&method=postMap&rest/scmvisibiltyrestservice/security";
            }

            // Read on each request, so P_PAGE_CUR reflects curPage at that moment: after two
            // nextPage calls from 1 it sends "3". The inner map is turned into JSON by Gson,
            // wrapped by RequestService.getSCMXMLParameter and sent as the "xml" field beside the
            // module and method names.
            @Override
            protected Map<String, String> getTotolRequestParams()
            {
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put("P_W3_ACCOUNT", AppUtils.getCurrentAccount());
                postParam.put("P_BATCH_NUMBER", batch_number);
                postParam.put("P_PAGE_FLAG", "E");
                postParam.put("P_PAGE_CUR", curPage + "");
                postParam.put("P_PAGE_NUM", "10");
                postParam.put("P_TOTAL_FLAG", "0");

                Map<String, String> param = new HashMap<String, String>();
                param.put("xml",
                        RequestService.getSCMXMLParameter(new Gson().toJson(postParam)));
                param.put("dataType", "json");
                param.put("module", "hana.order.visibilty");
                param.put("methodName", "getPoStatusMessage");
                return param;
            }

            @Override
            protected void initPage()
            {
                curPage = 1;
            }

            @Override
            protected void nextPage()
            {
                curPage++;
            }

            @Override
            protected void prevPage()
            {
                curPage--;
            }
        };
        request.setPullRefreshListener(new OnPullRefreshHolderListenerImpl(
                OrderPOAbnormalListActivity.this)
        {
            // super runs first, then pullMode picks the branch: 1 replaces the list, 2 appends to
            // it, and any other value changes nothing here.
            @Override
            public void onRefreshSuccess(JSONObject response, int pullMode)
            {
                super.onRefreshSuccess(response, pullMode);
                if (1 == pullMode)
                {
                    if (!StringUtils.isEmptyOrNull(response.toString()))
                    {
                        // The reply must be a JSON array string whose first object holds a "BO"
                        // array; optString gives "" when "resultMsg" is absent, which makes new
                        // JSONArray throw.
                        String result = response.optString("resultMsg");
                        JSONArray taskList = null;
                        try
                        {
                            // On any parse failure the exception is logged and taskList stays
                            // null, so the list and load-more state are left as they were.
                            taskList = new JSONArray(result).getJSONObject(0)
                                    .getJSONArray("BO");
                        }
                        catch (JSONException e)
                        {
                            LogTools.d(TAG, e);
                        }
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<OrderMymsgPoAbnormalInfo>>()
                        {
                        }.getType();

                        // A readable reply replaces the rows shown, so a zero total or an empty
                        // page leaves the list empty with load-more off.
                        if (taskList != null)
                        {
                            listOrderPoInfoVo.clear();
                            pullHolder.setData(listOrderPoInfoVo);
                            setRefreshMore(false);
                        }
                        // A plain text match on the raw message: a zero total adds no rows.
                        if (!result.contains("X_RETURN_TOTAL\":0"))
                        {
                            if (taskList != null)
                            {
                                // Gson maps each "BO" element to an OrderMymsgPoAbnormalInfo using
                                // the TypeToken list type built above.
                                List<OrderMymsgPoAbnormalInfo> orderPoList = gson.fromJson(
                                        taskList.toString(), listType);
                                if (orderPoList != null && !orderPoList.isEmpty())
                                {
                                    listOrderPoInfoVo.clear();
                                    listOrderPoInfoVo.addAll(orderPoList);
                                    pullHolder.setData(listOrderPoInfoVo);

                                    // Load-more stays on only for a full page: with a page size of
                                    // 10, ten rows turn it on and seven turn it off.
                                    setRefreshMore((orderPoList.size() >= request.getPageSize()) ? true
                                            : false);
                                }
                            }
                        }
                    }
                }
                else if (2 == pullMode)
                {
                    if (!StringUtils.isEmptyOrNull(response.toString()))
                    {
                        // Same parsing as the refresh branch; a missing or malformed message
                        // leaves taskList null and adds nothing.
                        String result = response.optString("resultMsg");
                        JSONArray taskList = null;
                        try
                        {
                            taskList = new JSONArray(result).getJSONObject(0)
                                    .getJSONArray("BO");
                        }
                        catch (JSONException e)
                        {
                            LogTools.d(TAG, e);
                        }
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<OrderMymsgPoAbnormalInfo>>()
                        {
                        }.getType();

                        // An empty page ends load-more; a page with rows sets it below.
                        setRefreshMore(false);
                        if (!result.contains("X_RETURN_TOTAL\":0"))
                        {
                            if (taskList != null)
                            {
                                List<OrderMymsgPoAbnormalInfo> orderPoList = gson.fromJson(
                                        taskList.toString(), listType);
                                if (orderPoList != null && !orderPoList.isEmpty())
                                {
                                    // Rows are added after earlier pages, so a first page of 10
                                    // and a second of 4 leave 14 rows with load-more off.
                                    listOrderPoInfoVo.addAll(orderPoList);
                                    pullHolder.setData(listOrderPoInfoVo);
                                    setRefreshMore((orderPoList.size() >= request.getPageSize()) ? true
                                            : false);
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void onRefreshFail(String error)
            {
                super.onRefreshFail(error);
            }

        });
        request.setCurrentRequestMode(289);
        // The listener is set before this call so the first reply reaches onRefreshSuccess.
        request.loadData();
    }

    private void initListener()
    {
        pullHolder.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id)
            {
                // Only pono, contractno and isbatcherrored are copied over; the detail screen uses
                // them for its title, its fragments' contract number and its error marker.
                OrderMymsgPoAbnormalInfo currPo = pullHolder.getAdapter()
                        .getItem(position);
                OrderPoInfoVo poInfo = new OrderPoInfoVo();
                poInfo.setPono(currPo.getPono());
                poInfo.setContractno(currPo.getContractno());
                poInfo.setIsbatcherrored(currPo.getIsbatcherrored());

                final Intent intent = new Intent(context, OrderPoDetailActivity.class);
                // OrderPoDetailActivity reads this key back with getSerializableExtra, so the key
                // names must match.
                intent.putExtra("orderPoInfoVo", poInfo);
                startActivity(intent);
            }
        });
    }

    private void initView()
    {
        // Every row, whatever its view type, is drawn by a MymsgPoAbnormalItemHolder.
        pullHolder = new PullToRefreshListViewHolder<OrderMymsgPoAbnormalInfo>(this)
        {
            @Override
            protected BaseHolder<OrderMymsgPoAbnormalInfo> getHolder(int type)
            {
                return new MymsgPoAbnormalItemHolder(mContext);
            }
        };
        setContentView(pullHolder.getRootView());
    }

}
