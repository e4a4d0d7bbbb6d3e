/*
 * Hosts one PO's logistics screens in a single FrameLayout. It starts with the booking list, and
 * fragments report clicks through OnInnerViewClick, which picks the next screen by data type: a
 * Map with mark 0 opens booking details; any other Map first asks the server for the equipment
 * type, then opens delivery events; a string from booking details opens another POActivity; any
 * other string opens the map. Later screens go on the back stack.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.DeliveryInfo;
import com.huawei.echannel.logisticsvisibity.ui.fragment.BaseFragment;
import com.huawei.echannel.logisticsvisibity.ui.fragment.BookingDetailFragment;
import com.huawei.echannel.logisticsvisibity.ui.fragment.BookingInfoFragment;
import com.huawei.echannel.logisticsvisibity.ui.fragment.DeliveryDetailFragment;
import com.huawei.echannel.logisticsvisibity.ui.fragment.DeliveryMapFragment;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个PO的物流（extra po、contactNo、country_code）：订舱列表；货运单的详情、货运事件、地图
 */
public class POActivity extends BasicActivity implements BaseFragment.FragmentCommunicateListener
{
    private String po;
    
    private String contactNo;
    
    @Override
    protected void prepareData()
    {
        // contactNo is passed on only to the booking detail screen.
        po = getIntent().getStringExtra("po");
        contactNo = getIntent().getStringExtra("contactNo");
    }
    
    @Override
    protected View createContentView()
    {
        setTitle(getString(R.string.po_detail_base_title) + (po == null ? "" : po));
        FrameLayout container = new FrameLayout(this);
        // The id must be set because fragment transactions find the container by id.
        container.setId(R.id.fl_po_content);
        return container;
    }
    
    @Override
    protected void initDatas()
    {
        // The first screen is not added to the back stack, so back from it leaves the activity.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fl_po_content, new BookingInfoFragment(this, po, this))
            .commit();
    }
    
    private void show(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fl_po_content, fragment)
            .addToBackStack(null)
            .commit();
    }
    
    @Override
    public void OnInnerViewClick(BaseFragment fragment, Object data)
    {
        // Order matters: a Map is checked first, then the source fragment, then plain strings, so
        // a String from BookingDetailFragment opens a new PO rather than the map.
        if (data instanceof Map)
        {
            Map<?, ?> param = (Map<?, ?>)data;
            String shipmentID = (String)param.get("shipmentID");
            // A mark other than "0", including a missing one, takes the delivery path.
            if ("0".equals(param.get("mark")))
            {
                show(new BookingDetailFragment(this, po, shipmentID, contactNo, this));
            }
            else
            {
                showDelivery(shipmentID);
            }
        }
        else if (fragment instanceof BookingDetailFragment)
        {
            // 同一货运单的其他PO
            Intent intent = new Intent(this, POActivity.class);
            intent.putExtra("po", (String)data);
            startActivity(intent);
        }
        else if (data instanceof String)
        {
            // 货运事件的地图图标，或演示
            show(new DeliveryMapFragment(this, (String)data, this));
        }
    }
    
    /** 先查货运单是整车（FTL）还是零担，再显示货运事件 */
    private void showDelivery(final String shipmentID)
    {
        NetworkStringRequest request = new NetworkStringRequest(this, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result)
            {
                DeliveryInfo info = JsonUtils.parseJson2Object2(result, DeliveryInfo.class);
                // Reads only the first result row; no reply, no rows or no TOTAL_EQUIPMENT_USED
                // all count as not FTL.
                String used = info == null || info.result == null || info.result.isEmpty() ? null
                    : info.result.get(0).TOTAL_EQUIPMENT_USED;
                // Counts as a full load unless the value mentions LTL or LCL: "1x40HQ" gives true,
                // while "LTL" or "2 LCL" gives false.
                boolean isFTL = used != null && !used.contains("LTL") && !used.contains("LCL");
                showDeliveryEvents(shipmentID, isFTL);
            }
            
            @Override
            public void onDualFail(String error)
            {
                // A failed lookup still shows the events, treated as not FTL.
                showDeliveryEvents(shipmentID, false);
            }
        }) {
            @Override
            protected String getHttpGetMethod()
            {
                return "services/htm/htmPOsendscheduleInfoServer";
            }
            
            @Override
            protected Map<String, Object> getBodyRequestParams()
            {
                Map<String, String> inner = new HashMap<String, String>();
                inner.put("PO", po);
                inner.put("shipmentid", shipmentID);
                Map<String, Object> params = super.getBodyRequestParams();
                params.put("methodName", "AfindPOsendschedulenewInfo");
                params.put("param", new JSONObject(inner).toString());
                return params;
            }
        };
        request.initHttpMode(547);
        request.setLoadingDialog(new LoadingDialog(this));
        request.requestData();
    }
    
    private void showDeliveryEvents(String shipmentID, boolean isFTL)
    {
        // The reply can arrive after the activity began finishing; commitAllowingStateLoss avoids
        // an exception if state was already saved.
        if (!isFinishing())
        {
            // isFTL is passed as the text "true" or "false"; the two null arguments are passed
            // through as given.
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_po_content,
                    new DeliveryDetailFragment(this, po, shipmentID, String.valueOf(isFTL), null, null, this))
                .addToBackStack(null)
                .commitAllowingStateLoss();
        }
    }
}
