/*
 * Lists the material details of one shipment batch, with pull-down refresh and pull-up paging.
 * initView must run first, because initData writes the intent values into its text views. loadData
 * then builds a request that calls the findMaterielsDetail method with the three intent values and
 * starts it. Each successful page is parsed from resultMsg.result into the single list field, and
 * the pull holder always shows that list whole. A refresh clears the list first; a load-more
 * appends to it.
 */
package com.huawei.echannel.ui.activity.order;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderCargoDetailInfoVo;
import com.huawei.echannel.network.isupplyreqeust.business.CargoDetailItemHolder;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;
import com.huawei.echannel.network.isupplyreqeust.refresh.OnPullRefreshHolderListenerImpl;
import com.huawei.echannel.network.isupplyreqeust.refresh.holder.PullToRefreshListViewHolder;
import com.huawei.echannel.network.isupplyreqeust.response.PullToRefreshOrderRequest;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.mjet.core.parser.json.JsonUtils;
import com.huawei.mjet.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 运单批次列表
 *
 */
public class CargobatchDetailHwenActivity extends BasicActivity
{
    private FrameLayout contain;

	private TextView tv_po_number, tv_code;

	/**
	 * WHPO编号
	 */
	private String hwContractNo = "";
	
	/**
	 * PO编号
	 */
	private String batchNo = "";
	
	/**
	 * 订单编号
	 */
	private String shipmentBatch = "";

	// 订单列表
	private List<OrderCargoDetailInfoVo> listOrderCargoDetailInfoVo = null;
    
	private PullToRefreshListViewHolder<OrderCargoDetailInfoVo> pullHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cargo_batch_detail);

        initView();
        initData();
        loadData();
    }
    
	private void initView() {
		tv_po_number = (TextView) findViewById(R.id.tv_po_number);
		tv_code = (TextView) findViewById(R.id.tv_code);
		contain = (FrameLayout) findViewById(R.id.frame_contain);
		
		// The anonymous subclass supplies one CargoDetailItemHolder per row; the holder supplies
		// the row views for every position.
		pullHolder = new PullToRefreshListViewHolder<OrderCargoDetailInfoVo>(this) {
            @Override
            protected BaseHolder<OrderCargoDetailInfoVo> getHolder(int position) {
                return new CargoDetailItemHolder(mContext);
            }
        };
        pullHolder.setNoDiviver();
        // The holder's root view is placed inside the FrameLayout from the layout, so the list
        // lives entirely inside frame_contain.
        contain.addView(pullHolder.getRootView());
	}
	
	private void initData() {
		listOrderCargoDetailInfoVo = new ArrayList<OrderCargoDetailInfoVo>();
		hwContractNo = getIntent().getStringExtra("hwContractNo");
		shipmentBatch = getIntent().getStringExtra("shipmentBatch");
		batchNo = getIntent().getStringExtra("batchNo");
		
		tv_po_number.setText(hwContractNo);
		tv_code.setText(shipmentBatch);
		
	}
	
	private void loadData() {
		//加载数据
		PullToRefreshOrderRequest request = new PullToRefreshOrderRequest(this, pullHolder) {

            @Override
            protected String getHeadRequestMethod() {
                return "findMaterielsDetail";
            }
            
            @Override
            protected Map<String, String> getBodyRequestParams() {
                // Starts from the base request parameters and adds the three batch keys. The
                // fields are read each time a request is built, so refresh and load-more both use
                // the values from initData.
                Map<String, String> param = super.getBodyRequestParams();
                
                param.put("hwContractNo", hwContractNo);
                param.put("batchNo", batchNo);
                param.put("shipmentBatch", shipmentBatch);
                return param;
            }
        };
        request.setPullRefreshListener(new OnPullRefreshHolderListenerImpl(this){
            @Override
            public void onRefreshSuccess(JSONObject response, int pullMode) {
                super.onRefreshSuccess(response, pullMode);
                // 1: pull down (refresh), 2: pull up (load more)
                if (1 == pullMode) {
                    // If resultMsg or its result array is missing, nothing changes: the shown rows
                    // and the more-data flag stay as they were.
                    if (!StringUtils.isEmptyOrNull(response.toString()) && response.optJSONObject("resultMsg") != null
                            && response.optJSONObject("resultMsg").optJSONArray("result") != null) {
                    	List<OrderCargoDetailInfoVo> tmpList = JsonUtils.parseJson2List(
                        		response.optJSONObject("resultMsg").optJSONArray("result").toString(),
                        		OrderCargoDetailInfoVo.class);
                        
                        // Cleared before adding so a refresh replaces the rows instead of
                        // duplicating them.
                        listOrderCargoDetailInfoVo.clear();
                        if (tmpList != null && !tmpList.isEmpty()) {
                        	listOrderCargoDetailInfoVo.addAll(tmpList);
                        	pullHolder.setData(listOrderCargoDetailInfoVo);
                            
                            // More pages are assumed only when a page came back full. If the page
                            // size were 20, a page of 20 rows enables load-more and a page of 12
                            // disables it.
                            setRefreshMore((tmpList.size()>=request.getPageSize()));
                        } else {
                        	// An empty refresh still pushes the now-empty list, so old rows
                        	// disappear from the screen.
                        	pullHolder.setData(listOrderCargoDetailInfoVo);
                            setRefreshMore(false);
                        }
                    }
                } else if (2 == pullMode) {
                    if (!StringUtils.isEmptyOrNull(response.toString()) && response.optJSONObject("resultMsg") != null
                            && response.optJSONObject("resultMsg").optJSONArray("result") != null) {
                    	List<OrderCargoDetailInfoVo> tmpList = JsonUtils.parseJson2List(
                        		response.optJSONObject("resultMsg").optJSONArray("result").toString(),
                        		OrderCargoDetailInfoVo.class);
                        if (tmpList != null && !tmpList.isEmpty()) {
                        	// Load-more appends to the same list object and hands the whole list
                        	// to the holder again.
                        	listOrderCargoDetailInfoVo.addAll(tmpList);
                        	pullHolder.setData(listOrderCargoDetailInfoVo);
                            
                            setRefreshMore((tmpList.size()>=request.getPageSize()));
                        } else {
                            // An empty load-more keeps the displayed rows and only turns off
                            // further paging.
                            setRefreshMore(false);
                        }
                    }
                }
            }
        });
        request.loadData();
	}
   
	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText("Batch Detail");
	}

}
