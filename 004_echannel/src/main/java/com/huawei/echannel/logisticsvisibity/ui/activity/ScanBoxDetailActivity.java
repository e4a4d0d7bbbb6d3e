/*
 * Lists the boxes of one receiving note, each labelled received or not received. initDatas picks
 * the source: with isMain it downloads the note's lines from the server, otherwise it reads boxes
 * saved locally through DBHelper. Both paths end in show, where a null receivedStatus selects the
 * server's received-quantity rule and any other value is compared with the local box status.
 */
package com.huawei.echannel.logisticsvisibity.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.db.DBHelper;
import com.huawei.echannel.logisticsvisibity.modle.AsnLineInfo;
import com.huawei.echannel.logisticsvisibity.modle.AsnLineInfo.Result.AsnMessage.AsnMap.AsnItem.AsnValue.AsnMessage2.AsnMap2.AsnItem2.AsnValue2.BoxInfo;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一个收货单的箱子（extra shipmentID 为收货单号）：扫描中的看本地扫描状态（isMain 为 false），
 * 收货单列表进来的（isMain）看服务端的收货状态
 */
public class ScanBoxDetailActivity extends BasicActivity
{
    private String asnNo;
    
    private ListView lv_boxes;
    
    @Override
    protected void prepareData()
    {
        // The shipmentID extra carries the note number, which is also the title and the query key.
        asnNo = getIntent().getStringExtra("shipmentID");
    }
    
    @Override
    protected View createContentView()
    {
        setTitle(asnNo);
        lv_boxes = new ListView(this);
        return lv_boxes;
    }
    
    @Override
    protected void initDatas()
    {
        if (getIntent().getBooleanExtra("isMain", false))
        {
            loadFromNet();
        }
        else
        {
            show(DBHelper.getInstance(this).queryBoxInfo(asnNo), "2");
        }
    }
    
    /** receivedStatus：本地为 box_status "2"（已扫），服务端为 box_rcv_qty 非 "0" */
    private void show(List<BoxInfo> boxes, String receivedStatus)
    {
        List<String> rows = new ArrayList<String>();
        for (BoxInfo box : boxes)
        {
            // For example, with null a box_rcv_qty of "3" or a missing value shows received and
            // "0" shows not received; with "2", only box_status "2" counts as received.
            boolean received = receivedStatus == null ? !"0".equals(box.box_rcv_qty)
                : receivedStatus.equals(box.box_status);
            rows.add(box.box_name + "  " + getString(received ? R.string.box_received : R.string.box_not_received));
        }
        // Each call replaces the adapter, so the list shows only the latest rows; an empty list
        // shows nothing.
        lv_boxes.setAdapter(new ArrayAdapter<String>(this, R.layout.item_history_lv, R.id.tv_history, rows));
    }
    
    private void loadFromNet()
    {
        NetworkStringRequest request = new NetworkStringRequest(getApplication(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result)
            {
                AsnLineInfo info = JsonUtils.parseJson2Object2(result, AsnLineInfo.class);
                try
                {
                    // The box list sits many levels deep; any missing level, including a null
                    // parse result, throws NullPointerException, which is caught below and shown
                    // as no data.
                    show(info.result.message.map.item.value.message.map.item.value.result, null);
                }
                catch (NullPointerException e)
                {
                    LogUtils.toast(ScanBoxDetailActivity.this, R.string.logistics_search_nodata);
                }
            }
            
            @Override
            public void onDualFail(String error)
            {
                // NetworkUnAvailable shows the no-network text; other errors are shown as given.
                LogUtils.toast(ScanBoxDetailActivity.this,
                    "NetworkUnAvailable".equals(error) ? getString(R.string.no_net) : error);
            }
        }) {
            @Override
            protected String getHttpGetMethod()
            {
                return "services/express/getNextscmService";
            }
            
            @Override
            protected Map<String, Object> getBodyRequestParams()
            {
                // Parameters go flat in the body rather than as a JSON param string; entityId and
                // p_trans_no are sent empty, and userId is read from configuration under
                // login_name with "" as the default argument.
                Map<String, Object> params = super.getBodyRequestParams();
                params.put("methodName", "asnLinesDownload");
                params.put("entityId", "");
                params.put("p_asn_no", asnNo);
                params.put("p_request_type", "1001");
                params.put("p_trans_no", "");
                params.put("userId", ConfigUtils.getCommentValue("login_name", ""));
                return params;
            }
        };
        request.initHttpMode(547);
        request.setLoadingDialog(new LoadingDialog(this));
        request.requestData();
    }
}
