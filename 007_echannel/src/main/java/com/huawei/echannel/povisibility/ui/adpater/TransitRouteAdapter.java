/*
 * Renders a shipment's transit stages as a vertical timeline, one row per OrderBatchTransitVo. Row
 * 0 is styled as the current stage with a highlight colour and "now" icons. Later rows restore
 * their original colours and use "done" icons, and the last row hides the connectors below it. The
 * constructor copies the MAWB, source location and hub coordinates from the response and keeps the
 * first comma-separated packing-list and shipment entries. These values are put into the intent
 * when the map icon is tapped. That icon shows only on row 0 when the hide flag is "S", and it
 * starts one of two map activities through LogisticsVisibityBundleService depending on the order
 * source.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.midl.LogisticsVisibityBundleService;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.model.OrderBatchTransitVo;
import com.huawei.echannel.povisibility.ui.model.response.OrderBatchTransitResponseVo;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitRouteAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<OrderBatchTransitVo> dataList;
	private String mawb;
	private String sourceLocation;
	private String hub_latitude;
	private String hub_longitude;
	private String plNo;
	private String shipmentid;
	/**
	 * Shared by all rows; getView recomputes it for each row before reading it.
	 */
	private boolean isSigned = false;
	/**
	 * Set only when the order source is non-empty; otherwise it keeps the value from the previous
	 * getView call, starting at false.
	 */
	private boolean isChina = false;

	private Map<String, String> mapStagInfo;

	class ViewHolder {
		TextView placeNameTxv;
		TextView stageInfoTxv;
		TextView stageDateTxv;
		TextView topLine;
		TextView bottomLine;
		TextView transitLine;
		TextView purpose;
		ImageView imgPlMap;
		ColorStateList placeNameColors;
		ColorStateList stageInfoColors;
		ColorStateList stageDateColors;
	}

	/**
	 * Kept so that getView and the click handler read the order source and hide flag when they
	 * run, not when the adapter is built.
	 */
	OrderBatchTransitResponseVo transiteVo;

	public TransitRouteAdapter(Context context,
			OrderBatchTransitResponseVo transiteVo) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		// The response's list is used directly, not copied.
		this.dataList = transiteVo.getResultlist();
		this.mawb = transiteVo.getMawb();
		this.sourceLocation = transiteVo.getSourceLocation();
		this.hub_latitude = transiteVo.getHub_latitude();
		this.hub_longitude = transiteVo.getHub_longitude();
		this.transiteVo = transiteVo;
		getPlNoFromPackList(transiteVo.getPackinglist());
		getShipmentidFromList(transiteVo.getShipmentidlist());
		initStageInfo();
	}

	/**
	 * Keeps the first entry: "S1,S2" gives "S1", a string with no comma is kept whole, and a null
	 * list throws, which is caught and leaves shipmentid null.
	 */
	private void getShipmentidFromList(String shipmentList) {
		try {
			shipmentid = shipmentList.split(",")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void getPlNoFromPackList(String packList) {
		try {
			plNo = packList.split(",")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getCount() {
		// getView reads dataList without this guard, so it relies on the list view asking only for
		// positions below this count.
		return (dataList == null || dataList.isEmpty()) ? 0 : dataList.size();
	}

	public void setData(List<OrderBatchTransitVo> resultlist) {
		this.dataList = resultlist;
		notifyDataSetChanged();
	}

	@Override
	public OrderBatchTransitVo getItem(int position) {
		// Returns null rather than throwing when there is no data.
		return (dataList == null || dataList.isEmpty()) ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderBatchTransitVo orderBatchTransitVo = dataList.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.order_transit_route_item, null);
			viewHolder.placeNameTxv = (TextView) convertView.findViewById(R.id.transit_placename);
			viewHolder.stageInfoTxv = (TextView) convertView.findViewById(R.id.transit_stageinfo_txv);
			viewHolder.stageDateTxv = (TextView) convertView.findViewById(R.id.transit_stagedate_txv);
			viewHolder.topLine = (TextView) convertView.findViewById(R.id.stage_states_topline);
			viewHolder.bottomLine = (TextView) convertView.findViewById(R.id.stage_states_bottomline);
			viewHolder.transitLine = (TextView) convertView.findViewById(R.id.transit_line);
			viewHolder.purpose = (TextView) convertView.findViewById(R.id.transit_purpose);
			viewHolder.imgPlMap = (ImageView) convertView.findViewById(R.id.img_open_map);
			// The layout's original colours are saved once per inflated view, so showDeliveryDone
			// can undo the highlight after a recycled row-0 view is reused for another position.
			viewHolder.placeNameColors = viewHolder.placeNameTxv.getTextColors();
			viewHolder.stageInfoColors = viewHolder.stageInfoTxv.getTextColors();
			viewHolder.stageDateColors = viewHolder.stageDateTxv.getTextColors();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Cleared first so a value from the previously bound row cannot leak into this one.
		isSigned = false;
		if (orderBatchTransitVo != null) {
			String stageDate = orderBatchTransitVo.getStagedate();
			String stageInfo = orderBatchTransitVo.getStageinfo();
			if (transiteVo != null && !transiteVo.getOrdersource().isEmpty()) {
				if (transiteVo.getOrdersource().contains("CHN")) {
					isChina = true;
				} else {
					isChina = false;
				}
			}
			String lang = IntererLanguageUtil.getCurrentDisplayLang();
			// Only the exact value 8194 counts; a missing preference falls back to 8193 and fails
			// this test.
			boolean isCustomerVisible = MainPreferences.getInt(
					"loginWhichAuto", 8193) == 8194;
			// All three conditions must hold for the English stage names below to be swapped for
			// fixed localized strings. Matching is exact and case-sensitive, and names that match
			// nothing are shown unchanged.
			if (isChina && "zh".equals(lang) && isCustomerVisible) {
				if (stageInfo.equals("HW Shipped")) {
					stageInfo = "\u534e\u4e3a\u53d1\u8d27";
				} else if (stageInfo.equals("MIT shipped")) {
					stageInfo = "\u96c6\u7ed3\u4ed3\u53d1\u8d27";
				} else if (stageInfo.equals("Flight uplift")) {
					stageInfo = "\u822a\u73ed\u8d77\u98de";
				} else if (stageInfo.equals("MIT shipped/Flight uplift")) {
					stageInfo = "\u96c6\u7ed3\u4ed3\u53d1\u8d27/\u822a\u73ed\u8d77\u98de";
				} else if (stageInfo.equals("Distribution center arrival")) {
					stageInfo = "\u5206\u62e8\u4e2d\u5fc3\u5230\u8d27";
				} else if (stageInfo.equals("Distribution center departure")) {
					stageInfo = "\u5206\u62e8\u4e2d\u5fc3\u53d1\u8d27";
				} else if (stageInfo.equals("POD Signed")) {
					stageInfo = "\u7269\u6d41\u7b7e\u6536\u5355\u7b7e\u5b57";
					// isSigned is reset for each row, and the map screen receives this row's value
					// through the intent.
					isSigned = true;
				} else if (stageInfo.equals("POD Upload")) {
					stageInfo = "\u7269\u6d41\u7b7e\u6536\u5355\u4e0a\u8f7d";
				} else if (stageInfo.equals("WareHouse arrival")) {
					stageInfo = "\u8d27\u5230\u6682\u5b58\u70b9";
				}
			}

			viewHolder.stageInfoTxv.setText(stageInfo);
			// isSigned ends true only if the row matched "POD Signed" in the branch above and has
			// a non-empty stage date; "POD Signed" with date "" gives false.
			if (stageDate.equals("") || !isSigned) {
				isSigned = false;
			} else {
				isSigned = true;
			}

			// Tests the untranslated stage name, case-insensitively. The purpose is cleared for
			// other rows because the view may be recycled from a "DN" row.
			if ("DN".equalsIgnoreCase(orderBatchTransitVo.getStageinfo())) {
				viewHolder.purpose.setText(orderBatchTransitVo.getPurpose());
			} else {
				viewHolder.purpose.setText("");
			}
			viewHolder.stageDateTxv.setText(orderBatchTransitVo.getStagedate());

			// A null or empty place name removes the field from the layout (GONE), so the row
			// closes up instead of leaving a blank gap.
			if (orderBatchTransitVo.getPlacename() != null
					&& !"".equals(orderBatchTransitVo.getPlacename())) {
				viewHolder.placeNameTxv.setVisibility(View.VISIBLE);
				viewHolder.placeNameTxv.setText(orderBatchTransitVo
						.getPlacename());
			} else {
				viewHolder.placeNameTxv.setVisibility(View.GONE);
			}
		}

		// 3 dp converted to pixels for the gap between each icon and its text.
		int paddingSize = DisplayUtils.dip2px(mContext, (float) 3.0);
		// The last-row test comes before the row-0 test, so a one-row list (position 0 equals size
		// - 1) gets last-row styling: done icons, no highlight and no line below.
		if (position == dataList.size() - 1) {
			viewHolder.transitLine.setVisibility(View.GONE);
			viewHolder.bottomLine.setVisibility(View.GONE);
			viewHolder.topLine.setVisibility(View.VISIBLE);
			showDeliveryDone(viewHolder, paddingSize);
		} else if (position == 0) {
			viewHolder.transitLine.setVisibility(View.VISIBLE);
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
			viewHolder.topLine.setVisibility(View.GONE);
			// The highlight colour is applied here; showDeliveryNow changes only the icons.
			viewHolder.placeNameTxv.setTextColor(mContext.getResources().getColor(R.color.delivery_route_now));
			viewHolder.stageInfoTxv.setTextColor(mContext.getResources().getColor(R.color.delivery_route_now));
			viewHolder.stageDateTxv.setTextColor(mContext.getResources().getColor(R.color.delivery_route_now));
			showDeliveryNow(viewHolder, paddingSize);
		} else {
			viewHolder.transitLine.setVisibility(View.VISIBLE);
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
			viewHolder.topLine.setVisibility(View.VISIBLE);
			showDeliveryDone(viewHolder, paddingSize);

		}

		// Visibility is set on every bind because views are recycled; the branch below decides the
		// final state.
		viewHolder.imgPlMap.setVisibility(View.VISIBLE);
		if (position == 0
				&& transiteVo.getHide_flag().equals("S")) {
			viewHolder.imgPlMap.setVisibility(View.VISIBLE);
		} else {
			viewHolder.imgPlMap.setVisibility(View.INVISIBLE);
		}
		// Fields are read when the click happens, so the intent carries the values held at that
		// moment; the signed state is the one of this row.
		final boolean rowSigned = isSigned;
		viewHolder.imgPlMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("plNo", plNo);
				intent.putExtra("mawb", mawb);
				intent.putExtra("shipmentid", shipmentid);
				intent.putExtra("sourceLocation", sourceLocation);
				intent.putExtra("hub_longitude", hub_longitude);
				intent.putExtra("hub_latitude", hub_latitude);
				intent.putExtra("isSigned", rowSigned);
				// An exact "CSC_CHN" source opens the GD map activity; every other source opens
				// the standard map activity.
				if (transiteVo.getOrdersource().equals("CSC_CHN")){
					LogisticsVisibityBundleService.Proxy.asInterface()
							.startPlLogisticsGDMapActivityAsync(null, v.getContext(), intent);

				}else {
					LogisticsVisibityBundleService.Proxy.asInterface()
							.startPlLogisticsMapActivityAsync(null, v.getContext(), intent);
				}
			}

		});

		return convertView;
	}

	private void initStageInfo() {
		mapStagInfo = new HashMap<String, String>();
		mapStagInfo.put("POD Upload", mContext.getString(R.string.pod_upload));
		mapStagInfo.put("Destination arrival", mContext.getString(R.string.arrived_destination));
		mapStagInfo.put("Clearance finished", mContext.getString(R.string.cleared_customs));
		mapStagInfo.put("Destination port arrival", mContext.getString(R.string.destination_port));
		mapStagInfo.put("Distribution center arrival", mContext.getString(R.string.destination_center_arrival));
		mapStagInfo.put("Transit port departure", mContext.getString(R.string.transit_port));
		mapStagInfo.put("Distribution center departure", mContext.getString(R.string.destination_center_depature));
		mapStagInfo.put("Transit port arrival", mContext.getString(R.string.arrived_transit_port));
		mapStagInfo.put("Original port departure", mContext.getString(R.string.departed_original_port));
		mapStagInfo.put("HW Shipped", mContext.getString(R.string.hw_shipped));
		mapStagInfo.put("POD signed", mContext.getString(R.string.pod_signed));
		mapStagInfo.put("MIT shipped", mContext.getString(R.string.mit_shipped));
		mapStagInfo.put("Air tracking", mContext.getString(R.string.air_tracking));
		mapStagInfo.put("Flight uplift", mContext.getString(R.string.flight_uplift));
	}

	private String getStageInfo(String stage) {
		String result = "";
		if (EtextUtils.isEmpty(stage)) {
			result = "";
		} else {
			if (mapStagInfo.containsKey(stage)) {
				return mapStagInfo.get(stage);
			}

			result = stage;
		}
		return result;

	}

	/**
	 * setCompoundDrawables draws nothing useful unless bounds are set, so each drawable is given
	 * its minimum size first.
	 */
	private void showDeliveryNow(ViewHolder holder, int paddingSize) {
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.transit_delivery_date);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		holder.stageDateTxv.setCompoundDrawablePadding(paddingSize);
		holder.stageDateTxv.setCompoundDrawables(drawable, null, null, null);
		drawable = mContext.getResources().getDrawable(R.drawable.transit_delivery_address);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		holder.placeNameTxv.setCompoundDrawablePadding(paddingSize);
		holder.placeNameTxv.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * Restores the colours saved in the ViewHolder, reversing any highlight left by an earlier
	 * bind as row 0.
	 */
	private void showDeliveryDone(ViewHolder holder, int paddingSize) {
		holder.placeNameTxv.setTextColor(holder.placeNameColors);
		holder.stageInfoTxv.setTextColor(holder.stageInfoColors);
		holder.stageDateTxv.setTextColor(holder.stageDateColors);
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.transit_delivery_date_done);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		holder.stageDateTxv.setCompoundDrawablePadding(paddingSize);
		holder.stageDateTxv.setCompoundDrawables(drawable, null, null, null);
		drawable = mContext.getResources().getDrawable(R.drawable.transit_delivery_address_done);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		holder.placeNameTxv.setCompoundDrawablePadding(paddingSize);
		holder.placeNameTxv.setCompoundDrawables(drawable, null, null, null);
	}
}
