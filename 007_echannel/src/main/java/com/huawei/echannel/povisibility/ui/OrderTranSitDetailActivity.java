/*
 * Shows tracking details for one contract batch: it reads the contract and batch numbers from the
 * launching intent, posts a transit request, and fills the goods summary, delivery-address
 * selector, route list and waybill panels from the single response object. Choosing another
 * delivery address resends the same request with that address's delivery code. Choosing a shipment
 * id sends a separate GET whose result becomes stage rows in the route list. The fields
 * resquestVO, currDeliveryCode, mPositon, ships and deliveryAdrList carry state between these
 * requests and the popup click handlers. Pull-to-refresh reruns the whole load.
 */
package com.huawei.echannel.povisibility.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.adpater.TransitRouteAdapter;
import com.huawei.echannel.povisibility.ui.model.DeliveryDetailInfo;
import com.huawei.echannel.povisibility.ui.model.OrderBatchTransitVo;
import com.huawei.echannel.povisibility.ui.model.OrderTransitDeliveryAddrVo;
import com.huawei.echannel.povisibility.ui.model.request.OrderTransitRequestVo;
import com.huawei.echannel.povisibility.ui.model.response.OrderBatchTransitResponseVo;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.IRefreshListener;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshScrollView;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单跟踪页面
 */
public class OrderTranSitDetailActivity extends BasicActivity implements View.OnClickListener, IRefreshListener<ScrollView>{    
    /**
     * Selected index shared by the address popup and the shipment popup; both click handlers write
     * it, and refereshTransitView reads it to pick which address text to show.
     */
    private int mPositon = 0;
    private PullToRefreshScrollView deliverySlv;
    private PopupWindow addressWindow, shipListWindow;
    private TextView transitAddressTxv;
    private TextView orderAddress;
    private TextView orderShipMember;
    private TextView orderGoods;
    private ImageView transitAddressImv;
    private ListView routeLsv,shipBillList;
    private LinearLayout chinaArea, china, brazilCn, brazil;
    private RelativeLayout transitAddressRlt,shipLayout;
    private TransitRouteAdapter mRouteOderTranSitDetailAdapter;
    /**
     * Taken from the intent on every initData call, so a refresh always re-reads them rather than
     * keeping edited values.
     */
    private String contractNo, batchNo;
    /**
     * Starts empty; once an address is picked it holds that address's code, and initData copies it
     * into each new request, so a pull-to-refresh stays on the chosen address.
     */
    private String currDeliveryCode = "";
    private LinearLayout emptyView;
    private LinearLayout transitRlt;
    private List<OrderTransitDeliveryAddrVo> deliveryAdrList;
    /**
     * One request object reused for the initial load, refreshes and address changes; requestData
     * serializes it only when the request body is built.
     */
    private OrderTransitRequestVo resquestVO;
    /**
     * Shipment ids split from the comma-separated list in the last response that had one; a later
     * response with an empty list leaves the previous array in place.
     */
    private String [] ships;
    private ArrayAdapter shipListAdapter;
	private ImageView imgList;
	private LinearLayout llyChinaInfo, llyChinaSeaInfo;
	
    private Gson gson = new Gson();

	/**
	 * Set once the country value matches; nothing shown here sets it back to false.
	 */
	private boolean isBrazil = false;
	private String country;
    /** 网络请求等待视图 */
    private Dialog mWaitDialog;
    
    /**
     * Last parsed shipment-detail response, kept after getShipListInfo returns.
     */
    private  DeliveryDetailInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_transit_detail);
        deliveryAdrList = new ArrayList<OrderTransitDeliveryAddrVo>();
        initWidget();
        initWaitDialog();
        initData();
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
                
        // During a pull-to-refresh the pull indicator already shows progress, so the blocking wait
        // dialog is hidden. Otherwise, as on the first load, it is shown.
        if (deliverySlv.isRefreshing()) {
            onDismissDialog();
        } else {
            onShowDialog();
        }
        
        Intent dataIntent = getIntent();
        contractNo = dataIntent.getStringExtra("contractno");
        batchNo = dataIntent.getStringExtra("batchno");
        
        resquestVO = new OrderTransitRequestVo();
        resquestVO.setContractno(contractNo);
        resquestVO.setBatchno(batchNo);
        resquestVO.setDeliverycode(currDeliveryCode);
        // The ship-set and shipment id filters are always sent as empty strings from this path.
        resquestVO.setX_ship_set("");
        resquestVO.setShipment_id("");

        // 请求订单物流信息
        requestData(resquestVO);
    }

    /**
     * 请求订单流转信息
     * 
     * @param resquestVO
     *            请求参数
     */
    @SuppressWarnings("deprecation")
    private void requestData(final OrderTransitRequestVo resquestVO) {
        // The callback runs onDismissDialog and onRefreshComplete first in both outcomes, so the
        // spinners stop even when the body later fails to parse or carries no data.
        NetworkStringRequest request = new NetworkStringRequest(this, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                onDismissDialog();
                deliverySlv.onRefreshComplete();
                try {
                    JSONObject json = new JSONObject(result);
                    String status = json.optString("status", "");
                    // Only status "0" is treated as success. Any other status leaves the current
                    // views unchanged, with no message to the user.
                    if ("0".equals(status)) {
                        String string = json.optString("result", "");
                        if (!TextUtils.isEmpty(string)) {
                            // The "result" member holds the array as a JSON string, so it is
                            // parsed a second time here.
                            JSONArray busJSArray = new JSONArray(string);
                            // Data is used only when the array has exactly one element. Its first
                            // "BO" entry is the transit object. A missing "BO" key throws
                            // JSONException, which is caught below and logged.
                            if (busJSArray != null && 1 == busJSArray.length()) {
                                JSONObject task = busJSArray.getJSONObject(0).getJSONArray(
                                        "BO").getJSONObject(0);
                                OrderBatchTransitResponseVo poBasicInfoResponseVo = JsonUtils
                                        .parseJson2Object2(task.toString(),
                                                OrderBatchTransitResponseVo.class);
                                // hasData() gates the redraw, so an empty response keeps the
                                // previous screen instead of blanking it.
                                if (poBasicInfoResponseVo != null && poBasicInfoResponseVo.hasData()) {
                                    refereshTransitView(poBasicInfoResponseVo);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.logTest("OrderPoInfo", e.toString());
                }
            }

            @Override
            public void onDualFail(String e) {
                // A toast appears only for the "NetworkUnAvailable" error code. Other failures
                // just stop the spinners.
                if ("NetworkUnAvailable".equals(e)) {
                    LogUtils.toast(context, R.string.no_network);
                }
                onDismissDialog();
                deliverySlv.onRefreshComplete();
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                // The request object is turned into JSON with Gson and wrapped by
                // RequestService.getXMLParameter2 under the "xml" key. Because this runs at send
                // time, the current field values are the ones sent.
                parameterHashMap.put("xml", RequestService.getXMLParameter2(gson.toJson(resquestVO)));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.po.rest.app");
                parameterHashMap.put("methodName", "gettransitdetailinfoTwo2");
                return parameterHashMap;
            }
        };
        // The HTTP mode is set before requestData, so it applies to this send.
        request.initHttpMode(547);
        request.requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化界面控件
     */
    @SuppressWarnings("deprecation")
	private void initWidget() {         
       	// The country is read once here. refereshTransitView later tests it for "BR" or "all" to
       	// set isBrazil.
       	country = ConfigUtils.getCommentValue("user_country", "");

        String batchno = getIntent().getStringExtra("batchno");
        setTitle(batchno + "/"+context.getString(R.string.check_logistics2));

        deliverySlv = (PullToRefreshScrollView) findViewById(R.id.order_delivery_slv);
        // Only pulling down from the top triggers a refresh, which reaches onRefresh below.
        deliverySlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        deliverySlv.setOnRefreshListener(this);

        china = (LinearLayout) findViewById(R.id.china);
        transitRlt = (LinearLayout) findViewById(R.id.order_transit_lyt);
        
        transitAddressRlt = (RelativeLayout) findViewById(R.id.order_delivery_address_rlt);
        transitAddressTxv = (TextView) findViewById(R.id.delivery_address_val);
        transitAddressImv = (ImageView) findViewById(R.id.delivery_address_imv);
        
        routeLsv = (ListView) findViewById(R.id.order_transit_route_lsv);
        
        orderAddress = (TextView) findViewById(R.id.order_address_var);
        orderShipMember = (TextView) findViewById(R.id.order_ship_numbler);
        orderGoods = (TextView) findViewById(R.id.order_goods_val);
        
        transitAddressRlt.setOnClickListener(this);

        chinaArea = (LinearLayout) findViewById(R.id.china_area);
        brazil = (LinearLayout) findViewById(R.id.brazil);
        brazilCn = (LinearLayout) findViewById(R.id.brazilCn);
        emptyView = (LinearLayout) findViewById(R.id.empty);
        
        // -1 is MATCH_PARENT for both width and height. The 170 dp top margin is converted to
        // pixels for the current screen density before it is applied.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        int marginTop = DisplayUtils.dip2px(this, 170);
        params.setMargins(0, marginTop, 0, 0);
        emptyView.setLayoutParams(params);
        
        shipLayout =(RelativeLayout)findViewById(R.id.ship_list_layout);
        imgList =(ImageView)findViewById(R.id.img_bill);
        // The shipment-list arrow starts hidden.
        imgList.setVisibility(View.GONE);
        
        llyChinaInfo = (LinearLayout)findViewById(R.id.lly_china_info);
        llyChinaSeaInfo = (LinearLayout)findViewById(R.id.lly_chinasea_info);
      
    }

    @Override
    public void onClick(View v) {
        // Opens the address popup. showDeliveryAddressList ignores the tap until a response has
        // built that popup.
        if (v.getId() == R.id.order_delivery_address_rlt) {
            // 交付物流
            showDeliveryAddressList();
        }else if(v.getId() == R.id.ship_list_layout){
        
        	// Each tap rebuilds the shipment popup from the current shipListAdapter, so it always
        	// lists the latest ships array.
        	showBillList();
        
        	  if (shipListWindow.isShowing()) {
                  imgList.setImageResource(R.drawable.order_arrow_down);
                 
                  shipListWindow.dismiss();  
        	  }else{
        		  
        		  // The new list drops down under the shipment-number text, and the arrow turns up
        		  // to show it is open.
        		  shipListWindow.showAsDropDown(orderShipMember);
        		  shipListWindow.update();
           		  imgList.setImageResource(R.drawable.arrow_up);
        		  
        	  }
        }
    }

    /**
     * 显示出货地址列表
     */
    private void showDeliveryAddressList() {
        // addressWindow stays null until a response with at least one address reaches
        // initDeliveryAddrListWindow, so early taps do nothing.
        if (addressWindow == null) {
            return;
        }
        // A second tap on the address row closes the open popup, so the row toggles.
        if (addressWindow.isShowing()) {
            addressWindow.dismiss();
        } else {
            addressWindow.showAsDropDown(transitAddressRlt);
        }
    }
    
    /**
     * 显示shipment_ID列表
     */
    @SuppressWarnings("deprecation")
	private void showBillList() {
    	
    	View view = LayoutInflater.from(this).inflate(R.layout.order_delivery_address_list, null);
        // -2 is WRAP_CONTENT for both sides. The true flag makes the popup focusable.
        shipListWindow = new PopupWindow(view, -2, -2, true);
        // The popup gets a background drawable so that, with outside touch enabled, a tap outside
        // it can close it on Android versions that require one.
        shipListWindow.setBackgroundDrawable(new BitmapDrawable());
        shipListWindow.setOutsideTouchable(true);
        shipListWindow.setAnimationStyle(R.style.slide_in_from_top);
        shipBillList = (ListView) view.findViewById(R.id.order_delivery_address_lsv);
        shipBillList.setAdapter(shipListAdapter);
        selectShipList();
        
		shipListWindow.setTouchInterceptor(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			     // Any touch-down on or around the popup resets the arrow to point down. Returning
			     // false lets the popup still handle the touch, including closing itself.
			     if(event.getAction() == MotionEvent.ACTION_DOWN){
			    	 imgList.setImageResource(R.drawable.order_arrow_down);
			     }
				return false;
			}
		});
    }
    
    /**
     * 选择shipment_id
     */
    private void selectShipList(){
    	
    	shipBillList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// shipListAdapter was built from the same ships array, so the clicked position
				// indexes straight into it. For example, with ships = ["S1","S2"], tapping the
				// second row requests "S2".
				mPositon = position;
				String shipids = ships[position];
				if(shipids != null){
					// 获取物流信息
					requestGetData(ships[position]);	
				}
				
				imgList.setImageResource(R.drawable.order_arrow_down);
				shipListWindow.dismiss();
			}
		});
    }

    /**
     * 初始化出货地址列表弹窗
     * 
     * @param deliveryAdrList
     *            出货地址列表
     */
    @SuppressWarnings("deprecation")
    private void initDeliveryAddrListWindow(List<OrderTransitDeliveryAddrVo> deliveryAdrList) {
        // With no addresses the method returns early, leaving any popup built from an earlier
        // response in place.
        if (deliveryAdrList == null || deliveryAdrList.isEmpty()) {
            return;
        }

        
        // The list is built in code with a white background, because the popup itself gets a fully
        // transparent background (color 0).
        ListView addressLsv = new ListView(this);
        addressLsv.setBackgroundColor(this.getResources().getColor(R.color.white));
        DelivertAddressAdapter addressAdapter = new DelivertAddressAdapter(this,
            deliveryAdrList);
        addressLsv.setAdapter(addressAdapter);
        // The popup is full width (-1, MATCH_PARENT) and as tall as its content (-2,
        // WRAP_CONTENT).
        addressWindow = new PopupWindow(addressLsv, -1,
            -2, true);
        addressWindow.setBackgroundDrawable(new ColorDrawable(0));
        addressWindow.setOutsideTouchable(true);
        addressWindow.setAnimationStyle(R.style.slide_in_from_top);

        addressLsv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPositon = position;
                OrderTransitDeliveryAddrVo deliveryAddrVo = (OrderTransitDeliveryAddrVo) parent
                    .getAdapter().getItem(position);
                if (deliveryAddrVo != null) {
                    // The code is kept in currDeliveryCode as well as in the request, so later
                    // refreshes through initData keep this address.
                    currDeliveryCode = deliveryAddrVo.getDeliverycode();
                    // Contract and batch numbers are written again because the shared request
                    // object may have been rebuilt by initData since the last send.
                    resquestVO.setContractno(contractNo);
                    resquestVO.setBatchno(batchNo);
                    resquestVO.setDeliverycode(currDeliveryCode);
                    transitAddressTxv.setText(deliveryAddrVo.getDeliveryaddress());
                    // 获取物流信息
                    requestData(resquestVO);
                }
                addressWindow.dismiss();
            }
        });

        // Closing the popup by any route, whether a selection or an outside tap, resets the
        // address arrow to point down.
        addressWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                transitAddressImv.setImageResource(R.drawable.order_arrow_down);
            }
        });
    }
    
    /**
     * 请求获取流程详细数据
     */
    private void requestGetData(final String shipOrder) {

		// The shipment id travels in the GET path as a query parameter. The body map stays empty.
		NetworkStringRequest request = new NetworkStringRequest(context,
				new NetworkCallBack() {

					@Override
					public void onDualSuccess(String result) {
						// The raw body goes to getShipListInfo, which replaces the rows shown in
						// the route list.
						getShipListInfo(result);				
					}

					@Override
					public void onDualFail(String error) {
						// The spinners are stopped only for the "NetworkUnAvailable" error. Other
						// failures leave them as they are.
						if ("NetworkUnAvailable".equals(error)) {
							LogUtils.toast(context, R.string.no_network);
							onDismissDialog();
							deliverySlv.onRefreshComplete();
						}
					}
				}) {

			@Override
			protected String getHttpGetMethod() {
				return "services/express/getExpressHtmServer?shipmentID="+shipOrder;
			}

			@Override
			protected Map<String, Object> getBodyRequestParams() {
				return new HashMap<String, Object>();
			}
		};
		request.requestData();
	}
    

    /**
     * 刷新物流流转视图
     * 
     * @param transitResponseVO
     *            流转响应信息实体类
     */
    private void refereshTransitView(OrderBatchTransitResponseVo transitResponseVO) {
        
        // A successful response swaps the empty placeholder for the transit content.
        emptyView.setVisibility(View.GONE);
        transitRlt.setVisibility(View.VISIBLE);
        deliveryAdrList = transitResponseVO.getDeliveryaddresslist();
        // A list "S1,S2" becomes ["S1","S2"]; a single id with no comma becomes a one-element
        // array.
        if(!TextUtils.isEmpty(transitResponseVO.getShipmentidlist())){
        	ships = transitResponseVO.getShipmentidlist().split(",");
           	
        }
      
        // Each part is added only when its value is non-empty. For example, weight "12", volume
        // "3" and count "5" give the ton label + "12kg  ", then the volume label + "3CBM ", then
        // the carton label + "5".
        StringBuffer goodsInfo = new StringBuffer();
        if (!TextUtils.isEmpty(transitResponseVO.getTotalweight())) {
            goodsInfo.append(getResources().getString(R.string.order_transit_ton)
                    + transitResponseVO.getTotalweight()+"kg"+"  ");
        }
        if (!TextUtils.isEmpty(transitResponseVO.getTotalvolume())) {
            goodsInfo.append(getResources().getString(R.string.order_transit_vol)
                    + transitResponseVO.getTotalvolume()+"CBM"+" "); 
        }
        if (!TextUtils.isEmpty(transitResponseVO.getPkgcount())) {
            goodsInfo.append(getResources().getString(R.string.order_transit_cartoon)
                    + transitResponseVO.getPkgcount());
        }
        orderGoods.setText(goodsInfo.toString());

		// contains("BR") also matches any longer value holding those letters, and "all" is
		// compared ignoring case. The flag only ever moves from false to true.
		if (country.contains("BR") || "all".equalsIgnoreCase(country)) {
			isBrazil = true;
		}
        
        if (deliveryAdrList != null && !deliveryAdrList.isEmpty()) {
            // A position past the end of the new list falls back to the first address.
            if (mPositon >= deliveryAdrList.size()) {
                mPositon = 0;
            }
            transitAddressRlt.setVisibility(View.VISIBLE);
            transitAddressTxv.setText(deliveryAdrList.get(mPositon).getDeliveryaddress());

            // With a single address there is nothing to choose, so the row loses its click
            // listener and its arrow. With more than one, both come back.
            if (1 == deliveryAdrList.size()) {
                transitAddressRlt.setOnClickListener(null);
                transitAddressImv.setVisibility(View.GONE);
            } else {
                transitAddressRlt.setOnClickListener(this);
                transitAddressImv.setVisibility(View.VISIBLE);
            }
        } else {
            transitAddressRlt.setVisibility(View.GONE);
        }

        // Called after the list check, but it does its own empty check and keeps the old popup
        // when there are no addresses.
        initDeliveryAddrListWindow(deliveryAdrList);

        // A new adapter built from this response replaces the old one, dropping any shipment-stage
        // rows that getShipListInfo had set.
        mRouteOderTranSitDetailAdapter = new TransitRouteAdapter(this, transitResponseVO);
        
        // The shipment adapter is rebuilt only when ids exist; otherwise the adapter from an
        // earlier response stays in use.
        if(ships != null && ships.length != 0){
        	
        	shipListAdapter  = new ArrayAdapter(context,R.layout.items,ships);
        }
        
        routeLsv.setAdapter(mRouteOderTranSitDetailAdapter);
        
        // 刷新运单信息
        refereshWayBill(transitResponseVO);
    }
    
    
    /**
     * Builds up to six stage rows in a fixed order: POD sign date, RDC ATD, RDC ATA, MIT on-board,
     * MIT inbound, then ASD. A row is added only when its date is non-empty, and its place comes
     * from the matching _LOC field. For example, only RDC_ATA and ASD set gives two rows. The
     * route adapter must already exist, which refereshTransitView ensures.
     */
    public List<OrderBatchTransitVo> getShipListInfo(String result){
    	 List<OrderBatchTransitVo> dataList = new ArrayList<OrderBatchTransitVo>();
    	
          try {

			info = JsonUtils.parseJson2Object2(result, DeliveryDetailInfo.class);

			if (info != null && info.result != null) {

				if (!TextUtils.isEmpty(info.result.POD_SIGN_DATE)) {

					OrderBatchTransitVo transitVo = new OrderBatchTransitVo();
					transitVo.setStageinfo(getResources().getString(
							R.string.part_delivery));
					transitVo.setPlacename(info.result.POD_SIGN_DATE_LOC);
					transitVo.setStagedate(info.result.POD_SIGN_DATE);
					dataList.add(transitVo);

				}
				
				if (!TextUtils.isEmpty(info.result.RDC_ATD)) {

					OrderBatchTransitVo transitVo = new OrderBatchTransitVo();
					transitVo.setStageinfo(getResources().getString(
							R.string.sign_reveive2));
					transitVo.setPlacename(info.result.RDC_ATD_LOC);
					transitVo.setStagedate(info.result.RDC_ATD);
					dataList.add(transitVo);

				}
				
				if (!TextUtils.isEmpty(info.result.RDC_ATA)) {

					OrderBatchTransitVo transitVo = new OrderBatchTransitVo();
					transitVo.setStageinfo(getResources().getString(
							R.string.sign_reveive3));
					transitVo.setPlacename(info.result.RDC_ATA_LOC);
					transitVo.setStagedate(info.result.RDC_ATA);
					dataList.add(transitVo);

				}
				
				if (!TextUtils.isEmpty(info.result.MIT_SHIP_ONBOARD_DATE)) {

					OrderBatchTransitVo transitVo = new OrderBatchTransitVo();
					transitVo.setStageinfo(getResources().getString(
							R.string.sign_reveive2));
					transitVo.setPlacename(info.result.MIT_SHIP_ONBOARD_DATE_LOC);
					transitVo.setStagedate(info.result.MIT_SHIP_ONBOARD_DATE);
					dataList.add(transitVo);

				}
				
				if (!TextUtils.isEmpty(info.result.MIT_INBOUND_DATE)) {

					OrderBatchTransitVo transitVo = new OrderBatchTransitVo();
					transitVo.setStagedate(info.result.MIT_INBOUND_DATE);
					transitVo.setPlacename(info.result.MIT_INBOUND_DATE_LOC);
					transitVo.setStageinfo(getResources().getString(
							R.string.sign_reveive3));
					dataList.add(transitVo);

				}
				
				if (!TextUtils.isEmpty(info.result.ASD)) {

					OrderBatchTransitVo transitVo = new OrderBatchTransitVo();
					transitVo.setStagedate(info.result.ASD);
					transitVo.setStageinfo(getResources().getString(
							R.string.sign_reveive4));
					transitVo.setPlacename(info.result.ASD_LOC);
					dataList.add(transitVo);

				}
				
			}
		} catch (Exception e) {
			// Any failure while parsing is logged, and the rows built so far, possibly none, are
			// still pushed to the list below.
			LogUtils.logTest("OrderPosearch", e.toString());

		}
        
          // setData replaces the route rows even with an empty list, so a shipment with no dates
          // clears the route list.
          mRouteOderTranSitDetailAdapter.setData(dataList);
          return dataList;
    }
    
    private void onDismissDialog() {
        // Both dialog helpers do nothing when the dialog has not been created yet.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    private void onShowDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.show();
        }
    }

    private void initWaitDialog() {
        mWaitDialog = new Dialog(this, R.style.wait_dialog);
        View rootView = View.inflate(this, R.layout.wait_dialog_normal, null);
        View findViewById = rootView.findViewById(R.id.iv_wait_dialog);
        // The cast assumes the image's background in wait_dialog_normal is an animation drawable.
        // The animation is started once here and runs whenever the dialog is shown.
        AnimationDrawable background = (AnimationDrawable) findViewById
            .getBackground();
        background.start();
        mWaitDialog.setContentView(rootView);
    }

    /**
     * 刷新运单信息
     * 
     * @param transitResponseVO
     *            流转响应信息实体类
     */
    private void refereshWayBill(OrderBatchTransitResponseVo transitResponseVO) {
        // Outside the isBrazil case the address comes from the address list's first entry, not
        // from this field. An empty or missing list clears the text.
        String address = transitResponseVO.getDeliveryaddress();
        if (!isBrazil) { // 初始化出货地址信息
            if (deliveryAdrList != null && !deliveryAdrList.isEmpty()) {
                orderAddress.setText(deliveryAdrList.get(0).getDeliveryaddress());
            } else {
                orderAddress.setText("");
            }
        } else {
            orderAddress.setText(address);
        }

        // Only the first shipment id is shown; the others are reached through the shipment popup.
        if(ships != null && ships.length != 0){
        	orderShipMember.setText(ships[0]);	
        }
        

        // contains("CHN") already covers "CSC_CHN"; any source containing CHN takes the China
        // layout. A missing source takes the international layout.
        if (transitResponseVO.getOrdersource() != null && (transitResponseVO.getOrdersource()
            .equals("CSC_CHN") || transitResponseVO.getOrdersource().contains("CHN"))) {
            // 订单来源为CSC_CHN或包含CHN，显示中国运单
            china.setVisibility(View.VISIBLE);
            chinaArea.setVisibility(View.GONE);
			// Only the China panel's variant row is switched here. The international one is
			// switched in the other branch.
			brazilCn.setVisibility(isBrazil ? View.VISIBLE : View.GONE);
            setBrazilViewData(transitResponseVO, true);
            
        } else {
            // 显示国际运单
            china.setVisibility(View.GONE);
            chinaArea.setVisibility(View.VISIBLE);
			brazil.setVisibility(isBrazil ? View.VISIBLE : View.GONE);
            setBrazilViewData(transitResponseVO,false);
        }
    }
    
    /**
     * 刷新China View
     * @param transitResponseVO，isChina
     */
	private void setBrazilViewData(OrderBatchTransitResponseVo transitResponseVO,
			boolean isChina) {
		if (transitResponseVO == null) {
			return;
		}

		// Every lookup below searches only the chosen panel's subtree, so both panels must contain
		// the shared ids used after the branch.
		View root = isChina ? china : chinaArea;

		// The China panel shows packing list, consignee, LSP and trade term. The international
		// panel also shows order source and transport mode, and puts the consignee in the
		// customs-entity field.
		if (isChina) {

			TextView packingListTxv = (TextView) root
					.findViewById(R.id.order_packinglist_val);
			TextView consigneeTxv = (TextView) root
					.findViewById(R.id.order_consignee_val);
			TextView lspTxv = (TextView) root.findViewById(R.id.order_lsp_val);
			TextView lspCn = (TextView) root.findViewById(R.id.order_lsp_val);
			TextView order_trade_term = (TextView) root.findViewById(R.id.order_trade_term);
			packingListTxv.setText(transitResponseVO.getPackinglist());
			lspCn.setText(transitResponseVO.getLsp());
			consigneeTxv.setText(transitResponseVO.getConsignee());
			lspTxv.setText(transitResponseVO.getLsp());
			order_trade_term.setText(transitResponseVO.getTradeTerm());
		} else {

			TextView orderSourceTxv = (TextView) root.findViewById(R.id.order_source_val);
			TextView lsp = (TextView) root.findViewById(R.id.order_lsp_val_out);
			TextView packTxt = (TextView) root.findViewById(R.id.order_pack_val);
			TextView customsTxv = (TextView) root.findViewById(R.id.order_customs_entity_val);
			TextView order_trade_term1 = (TextView) root.findViewById(R.id.order_trade_term1);
			TextView transMode = (TextView) root.findViewById(R.id.order_transportmode_val);

			lsp.setText(transitResponseVO.getLsp());
			packTxt.setText(transitResponseVO.getPackinglist());
			orderSourceTxv.setText(transitResponseVO.getOrdersource());
			order_trade_term1.setText(transitResponseVO.getTradeTerm());
			customsTxv.setText(transitResponseVO.getConsignee());
			transMode.setText(transitResponseVO.getTransportmode());
		}

		// Air waybill numbers, invoice, DN and MR are filled the same way in either panel.
		TextView hawbTxv = (TextView) root.findViewById(R.id.order_mawb_val);
		TextView mawbTxv = (TextView) root.findViewById(R.id.order_mawb_val_br);
		TextView invoice_key = (TextView) root.findViewById(R.id.invoice_key);
		TextView order_dn_vals = (TextView) root.findViewById(R.id.order_dn_vals);
		TextView order_mr_val = (TextView) root.findViewById(R.id.order_mr_val);

		hawbTxv.setText(transitResponseVO.getHawb());
		mawbTxv.setText(transitResponseVO.getMawb());
		invoice_key.setText(transitResponseVO.getInvoiceno());
		order_dn_vals.setText(transitResponseVO.getDn());
		order_mr_val.setText(transitResponseVO.getMr());
	}
    
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
              
        // Reruns the whole initial load. Because deliverySlv is refreshing at this point, initData
        // hides the wait dialog instead of showing it.
        initData();
    
    }
    
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
	/**
	 * The button's tag holds the expanded state, and a missing tag counts as collapsed. The first
	 * tap shows the China info block, turns the arrow up and stores true; the next tap reverses
	 * all three. The View argument is not used.
	 */
	public void onShowChinaInfo(View v) {
		ImageButton ibn = (ImageButton) findViewById(R.id.imb_china_show);

		boolean flag = ibn.getTag() == null ? false : (Boolean) ibn.getTag();

		llyChinaInfo.setVisibility(flag ? View.GONE : View.VISIBLE);
		ibn.setImageResource(flag ? R.drawable.order_arrow_down : R.drawable.order_arrow_up);
		ibn.setTag(flag ? false : true);
	}

	/**
	 * Same toggle as onShowChinaInfo, applied to the sea-freight block and its own button tag.
	 */
	public void onShowChinaSeaInfo(View v) {
		ImageButton ibn = (ImageButton) findViewById(R.id.imb_chinasea_show);

		boolean flag = ibn.getTag() == null ? false : (Boolean) ibn.getTag();

		llyChinaSeaInfo.setVisibility(flag ? View.GONE : View.VISIBLE);
		ibn.setImageResource(flag ? R.drawable.order_arrow_down : R.drawable.order_arrow_up);
		ibn.setTag(flag ? false : true);
	}
}
