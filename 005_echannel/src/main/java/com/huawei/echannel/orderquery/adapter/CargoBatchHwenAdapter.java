/*
 * Feeds an expandable list that shows an order's shipment batches, plus one trailing header row
 * for the order as a whole. The constructor copies each PerformanceStatusInfo into a
 * CargoBatchData holding four stage dates and four stage flags. It reverses the caller's list in
 * place, so lst and glst share indices, and glst carries one extra empty entry at the end.
 * getGroupView draws batch rows from glst and draws the header from the info that was first in the
 * list before reversal, using one of two layouts chosen by the agency_level setting. getChildView
 * draws four stage rows per batch, last stage first, and its buttons open the tracking, detail and
 * dialer screens.
 */
package com.huawei.echannel.orderquery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.PerformanceStatusInfo;
import com.huawei.echannel.orderquery.ui.activity.CargobatchDetailHwenActivity;
import com.huawei.echannel.orderquery.ui.activity.LogisticTrackingHwenActivity;
import com.huawei.echannel.orderquery.ui.widget.FlowLayout;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Group positions 0 to n-1 are the batches and position n is the header. getChildView,
 * getGroupView and getChildrenCount compare groupPosition with glst.size()-1 before indexing,
 * because lst has no entry at n.
 */
public class CargoBatchHwenAdapter extends BaseExpandableListAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * The first value returned by DisplayUtils.getDisplay, read once in the constructor.
	 * addItemView makes each label a third of it wide.
	 */
	private int width;
	private Context mContext;
	/**
	 * Starts true and is overwritten when the agency_level callback reports. It is true only when
	 * the result equals "0", and getGroupView reads it again on each bind of the header.
	 */
	private boolean isGeneral=true;
	private String batchNo,customercode;

	/**
	 * One CargoBatchData per info, in reversed order, followed by an empty entry that stands for
	 * the header row.
	 */
	private List<CargoBatchData> glst;
	/**
	 * The caller's own list, reversed in place by the constructor, so lst.get(i) and glst.get(i)
	 * describe the same batch for every batch index.
	 */
	List<PerformanceStatusInfo> lst ;
	/**
	 * The element that was at index 0 before the reversal. Only the header row reads it.
	 */
	private PerformanceStatusInfo mTitleData;
	/**
	 * The list must not be empty, since lst.get(0) throws on an empty one. mTitleData is taken
	 * before Collections.reverse, so for a list [A, B, C] the header uses A while the batch rows
	 * come out as C, B, A, followed by the empty header entry.
	 */
	public CargoBatchHwenAdapter(Context context,
			List<PerformanceStatusInfo> lst, String HwContractNO,String batchNo,String customercode) {
		mContext = context;
		this.batchNo=batchNo;
		this.customercode=customercode;
		layoutInflater = LayoutInflater.from(context);
		width = DisplayUtils.getDisplay(mContext)[0];
		this.lst = lst;
		// The success flag is not consulted. Any result other than the string "0", including null,
		// makes isGeneral false.
		ConfigUtils.getCommonValue(new Callback<String>(){
			@Override
			public void callResult(boolean success, String result) {
				isGeneral = "0".equals(result);
			}
		}, "agency_level", "0");
		glst = new ArrayList<CargoBatchData>();
		mTitleData = lst.get(0);
		Collections.reverse(lst);
		for (PerformanceStatusInfo data : lst) {
			CargoBatchData d_ord = new CargoBatchData();
			d_ord.setHwContractNO(HwContractNO);
			d_ord.setShipmentBatch(data.getShipmentBatch());
			d_ord.setShipmentBatchGather(data.getShipmentBatchGather());
			d_ord.setDeliveryCity(data.getDeliveryCity());
			d_ord.setShipmentTime(data.getShipmentTime());
			d_ord.setShipToAddress(data.getShipToAddress());
			d_ord.setSoftwareBatch(data.getSoftwareBatch());
			d_ord.setChargeBatch(data.getChargeBatch());
			d_ord.setEpd(data.getEpd());
			d_ord.setAsdDate(data.getAsdDate());
			d_ord.setPodSingDate(data.getPodSingDate());
			// The four stages in index order are the OM download date, APD, ASD date and POD sign
			// date. Each flag in bTimes is CommonUtil.getStart applied to this same array at the
			// matching index.
			String[] strs = {data.getOmDownloadDate(),data.getApd(),data.getAsdDate(),data.getPodSingDate()};
			d_ord.setbTimes(new boolean[]{CommonUtil.getStart(strs,0),CommonUtil.getStart(strs, 1),CommonUtil.getStart(strs, 2),CommonUtil.getStart(strs, 3)});
			// When the raw delivery flag is "N" and stage 2 is flagged, the batch is marked
			// whetherDelivery and its fourth displayed time repeats the ASD date in place of the
			// POD sign date. getChildView then gives child 1 a different title. In every other
			// case the four dates pass through unchanged.
			if ("N".equals(data.getWhetherDelivery()) && d_ord.getbTimes()[2]) {
				d_ord.setWhetherDelivery(true);
				d_ord.setStrTimes(new String[] {data.getOmDownloadDate(),data.getApd(),data.getAsdDate(),data.getAsdDate()});
			}else{
				d_ord.setWhetherDelivery(false);
				d_ord.setStrTimes(new String[] {data.getOmDownloadDate(),data.getApd(),data.getAsdDate(),data.getPodSingDate() });
			}
			glst.add(d_ord);
		}
		// the trailing entry is rendered as the order title header
		glst.add(new CargoBatchData());
	}
	
	/**
	 * Row data for one batch group. strTimes and bTimes always hold four stages with matching
	 * indices. The trailing title entry keeps the default empty arrays, but getChildrenCount
	 * reports no children for it.
	 */
	static class CargoBatchData {
		private String hwContractNO;
		private String shipmentBatch;
		private boolean whetherDelivery;
		private String shipmentBatchGather;
		private String deliveryCity;
		private String shipToAddress;
		private String shipmentTime;
		private String epd;
		private String softwareBatch;
		private String chargeBatch;
		private String asdDate;
		private String podSingDate;
		private String[] strTimes = new String[4];
		private boolean[] bTimes = new boolean[4];
		
		public String getEpd() {
			return epd;
		}

		public void setEpd(String epd) {
			this.epd = epd;
		}

		public String getShipToAddress() {
			return shipToAddress;
		}

		public void setShipToAddress(String shipToAddress) {
			this.shipToAddress = shipToAddress;
		}

		public String getHwContractNO() {
			return hwContractNO;
		}
		
		public void setHwContractNO(String hwContractNO) {
			this.hwContractNO = hwContractNO;
		}

		public String getShipmentBatch() {
			return shipmentBatch;
		}

		public void setShipmentBatch(String shipmentBatch) {
			this.shipmentBatch = shipmentBatch;
		}

		public boolean[] getbTimes() {
			return bTimes;
		}

		public void setbTimes(boolean[] bTimes) {
			this.bTimes = bTimes;
		}

		public boolean isWhetherDelivery() {
			return whetherDelivery;
		}

		public void setWhetherDelivery(boolean whetherDelivery) {
			this.whetherDelivery = whetherDelivery;
		}

		public String getShipmentBatchGather() {
			return shipmentBatchGather;
		}

		public void setShipmentBatchGather(String shipmentBatchGather) {
			this.shipmentBatchGather = shipmentBatchGather;
		}

		public String getDeliveryCity() {
			return deliveryCity;
		}

		public void setDeliveryCity(String deliveryCity) {
			this.deliveryCity = deliveryCity;
		}

		public String getShipmentTime() {
			return shipmentTime;
		}

		public String getSoftwareBatch() {
			return softwareBatch;
		}

		public void setSoftwareBatch(String softwareBatch) {
			this.softwareBatch = softwareBatch;
		}

		public String getChargeBatch() {
			return chargeBatch;
		}

		public void setShipmentTime(String shipmentTime) {
			this.shipmentTime = shipmentTime;
		}
		public String[] getStrTimes() {
			return strTimes;
		}

		public void setStrTimes(String[] strTimes) {
			this.strTimes = strTimes;
		}
		public String getAsdDate() {
			return asdDate;
		}

		public void setChargeBatch(String chargeBatch) {
			this.chargeBatch = chargeBatch;
		}
		public void setAsdDate(String asdDate) {
			this.asdDate = asdDate;
		}
		public void setPodSingDate(String podSingDate) {
			this.podSingDate = podSingDate;
		}
		
		public String getPodSingDate() {
			return podSingDate;
		}

		/**
		 * Only the gather, software and charge fields appear in the text.
		 */
		@Override
		public String toString() {
			return "CargoBatchData [shipmentBatchGather=" + shipmentBatchGather
					+ ", softwareBatch=" + softwareBatch + ", chargeBatch="
					+ chargeBatch + "]";
		}
		
		/**
		 * Each of these static checks returns true for any argument, null included, without
		 * reading it.
		 */
		public static boolean hwContractNOMethod(CargoBatchData date){
			
			return true;
		}
		
		public static boolean shipmentBatchMethod(CargoBatchData date){
			
			return true;
		}
		
		public static boolean shipmentBatchGatherMethod(CargoBatchData date){
			
			return true;
		}
		
		public static boolean deliveryCityMethod(CargoBatchData date){
			
			return true;
		}
		
		public static boolean shipToAddressMethod(CargoBatchData date){
			
			return true;
		}
		
		public static boolean shipmentTimeMethod(CargoBatchData date){
			
			return true;
		}
		
		public static boolean epdMethod(CargoBatchData date){
			
			return true;
		}
		
		public static boolean whetherDeliveryMethod(CargoBatchData date){
			
			return true;
		}
		
		public static boolean softwareBatchMethod(CargoBatchData date){
			
			return true;
		}
		
		public static boolean chargeBatchMethod(CargoBatchData date){
			
			return true;
		}
		
		public static boolean asdDateMethod(CargoBatchData date){
			
			return true;
		}
		public static boolean podSingDateMethod(CargoBatchData date){
			
			return true;
		}
		
		
	}

	/**
	 * Child c of a batch shows stage 3-c, so child 0 is the POD (or repeated ASD) stage and child
	 * 3 is the OM download stage. bShow, taken from the matching flag, picks the filled or hollow
	 * flow icon.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The header group reports no children, so this path hands back the recycled view
		// untouched.
		if(groupPosition==glst.size()-1){
			return convertView;
		}
		
		// A new row is inflated and its subviews are cached in a ChildViewHolder tag; the other
		// branch reads the holder back from the recycled view.
		ChildViewHolder holder = null;
		if (convertView == null|| convertView.getTag() instanceof ChildViewHolder) {
			holder = new ChildViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.cargobath_listview_child_item_en, null);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.cargobath_child_layout);
			holder.viewline = convertView.findViewById(R.id.ofcb_viw_line);
			holder.imgStart = (ImageView) convertView.findViewById(R.id.ofcb_img_order);
			holder.title = (TextView) convertView.findViewById(R.id.ofcb_txt_ordercontent);
			holder.time = (TextView) convertView.findViewById(R.id.ofcb_txt_ordertime);
			holder.shipmentTimecontent = (TextView) convertView
					.findViewById(R.id.ofcb_txt_shipmentTimecontent);
			holder.lay01 = (RelativeLayout) convertView
					.findViewById(R.id.ofcb_lay_01);
			holder.tvshipmentTime = (TextView) convertView
					.findViewById(R.id.ofcb_txt_shipmentTime);
			holder.btnfollow = (Button) convertView
					.findViewById(R.id.ofcb_btn_follow);
			holder.btnDetail = (Button) convertView
					.findViewById(R.id.ofcb_btn_detail);
			holder.viewTopLine = convertView.findViewById(R.id.view_line_top);
			holder.currentHandler = (LinearLayout) convertView.findViewById(R.id.ll_current_handler);
			holder.handler = (TextView) convertView.findViewById(R.id.tv_current_handler);
			holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.iv_phone = (ImageView) convertView.findViewById(R.id.iv_phone);
			holder.iv_current_handler = (ImageView) convertView.findViewById(R.id.iv_current_handler);
			convertView.setTag(holder);
		} 
		else{
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		if(childPosition==0) {
			holder.viewTopLine.setVisibility(View.GONE);
		}
		else {
			holder.viewTopLine.setVisibility(View.VISIBLE);
		}
		// Rows are recycled across children, so every view that the switch may turn on is reset
		// first. Without this reset, a follow or detail button shown for one child would stay
		// visible on another.
		holder.layout.setVisibility(View.VISIBLE);
		holder.viewline.setVisibility(View.VISIBLE);
		holder.lay01.setVisibility(View.GONE);
		holder.btnfollow.setVisibility(View.GONE);
		holder.btnDetail.setVisibility(View.GONE);
		boolean bShow = false;
		
		switch (childPosition) {
			case 0:
				holder.title.setText(R.string.setting_delivered);
				holder.viewTopLine.setVisibility(View.GONE);
				bShow = glst.get(groupPosition).getbTimes()[3];
				holder.time.setText(glst.get(groupPosition).getStrTimes()[3]);
				break;
			case 1:
				// Delivery-flagged batches get only the alternate title. The shipment panel and
				// follow button belong to the ordinary case and also need stage 2 to be flagged.
				if (glst.get(groupPosition).isWhetherDelivery()) {
					holder.title.setText(R.string.cargo_batch_g);
				} else {
					holder.title.setText(R.string.order_state_50);
					if (glst.get(groupPosition).bTimes[2]) {
						holder.lay01.setVisibility(View.VISIBLE);
						boolean isShowShipment =false;
						// The follow button appears once either the ASD date or the POD sign date
						// is non-empty. The shipment time in parentheses is added only when it is
						// non-blank after trimming, so a time of "  " leaves both labels empty but
						// still shows the button.
						if(!TextUtils.isEmpty(glst.get(groupPosition).getAsdDate())||!TextUtils.isEmpty(glst.get(groupPosition).getPodSingDate())){
							isShowShipment = true;
						}
						
						if (isShowShipment) {
							if (glst.get(groupPosition).getShipmentTime() != null
									&& !EtextUtils.isEmpty(glst.get(groupPosition)
									.getShipmentTime().trim())
									&& !""
											.equals(glst.get(groupPosition)
													.getShipmentTime().trim())) {
								holder.shipmentTimecontent
										.setText("("
												+ mContext
														.getResources()
														.getString(
																R.string.cargo_batch_i));
								holder.tvshipmentTime.setText(glst
										.get(groupPosition).getShipmentTime()
										+ ")");
							} else {
								holder.shipmentTimecontent.setText("");
								holder.tvshipmentTime.setText("");
							}
							holder.btnfollow.setVisibility(View.VISIBLE);
						} else {
							holder.shipmentTimecontent.setText("");
							holder.tvshipmentTime.setText("");
						}
					}
				}
				bShow = glst.get(groupPosition).getbTimes()[2];
				holder.time.setText(glst.get(groupPosition).getStrTimes()[2]);
				break;
			case 2:
				holder.title.setText(R.string.order_state_40);
				bShow = glst.get(groupPosition).getbTimes()[1];
				// The detail button is offered only when stage 1, the APD, is flagged.
				holder.btnDetail.setVisibility(bShow?View.VISIBLE:View.GONE);
				holder.time.setText(glst.get(groupPosition).getStrTimes()[1]);
				break;
			case 3:
				// The last child always shows the panel. It holds the EPD in parentheses when
				// present, and empty labels otherwise.
				holder.lay01.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(glst.get(groupPosition).getEpd())) {
					holder.shipmentTimecontent.setText("("
							+ mContext.getResources().getString(R.string.cargo_batch_h)
							+ " ");
					holder.tvshipmentTime.setText(glst.get(groupPosition)
							.getEpd() + ")");
				} else {
					holder.shipmentTimecontent.setText("");
					holder.tvshipmentTime.setText("");
				}
				holder.title.setText(R.string.order_state_30);
				bShow = glst.get(groupPosition).getbTimes()[0];
				holder.time.setText(glst.get(groupPosition).getStrTimes()[0]);
		}
		
		if(bShow){
			holder.imgStart.setImageResource(R.drawable.flowiconhove);
		}else{
			holder.imgStart.setImageResource(R.drawable.flowicon);
		}		
		
		// The handler icons start off and the row starts disabled, then each is switched on
		// separately. A name lights the handler icon, and a phone number enables the row and
		// lights the phone icon.
		holder.iv_current_handler.setImageResource(R.drawable.current_handler_off);
		holder.iv_phone.setImageResource(R.drawable.current_handler_phone_off);
		holder.currentHandler.setEnabled(false);
		// Because lst shares indices with glst, this is the info for the same batch.
		final PerformanceStatusInfo groupItem = lst.get(groupPosition);
		if(!TextUtils.isEmpty(groupItem.getW3Fullname())){
			holder.handler.setText(groupItem.getW3Fullname());
			holder.iv_current_handler.setImageResource(R.drawable.current_handler);
		}
		String phone = groupItem.getW3MobileCode();
		if(!TextUtils.isEmpty(phone)){
			holder.currentHandler.setEnabled(true);
			holder.phone.setText(phone);
			holder.iv_phone.setImageResource(R.drawable.current_handler_phone);
		}
		// mCount becomes the first stage whose flag is false, and the handler row is shown on
		// child 4-mCount, which displays stage mCount-1. With flags T,T,F,F, mCount is 2, so child
		// 2 (stage 1) shows the row. With all flags set it goes on child 0. With stage 0 unset the
		// target is child 4, which does not exist, so no row shows it.
		boolean flag = false;
		int mCount=0;
		for(int i=0;i<glst.get(groupPosition).getbTimes().length;i++){
			boolean stageSet = glst.get(groupPosition).getbTimes()[i];
			if(!stageSet){
				mCount = i;
				flag = true;
				break;
			}
		}
		if(!flag){
			if(childPosition==0)
				holder.currentHandler.setVisibility(View.VISIBLE);
			else
				holder.currentHandler.setVisibility(View.GONE);
		}
		else{
			if(childPosition==(3-(mCount-1)))
				holder.currentHandler.setVisibility(View.VISIBLE);
			else
				holder.currentHandler.setVisibility(View.GONE);
		}
		
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call. A
		// disabled row, which is what a missing phone number leaves, does not deliver clicks to
		// this listener.
		holder.currentHandler.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+groupItem.getW3MobileCode()));
				mContext.startActivity(intent);
			}
		});
		
		
		// The batch is stored in the button tag, so the shared listener reads the data from the
		// clicked view rather than from a captured position.
		holder.btnfollow.setTag(glst.get(groupPosition));
		holder.btnfollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CargoBatchData d = (CargoBatchData) v.getTag();
				Intent intent = new Intent(mContext, LogisticTrackingHwenActivity.class);
				intent.putExtra("hwContractNo", d.getHwContractNO());
				intent.putExtra("shipmentBatch", d.getShipmentBatch());
				intent.putExtra("shipmentBatchGather", d.getShipmentBatchGather());
				mContext.startActivity(intent);
			}
		});
		// Besides the batch's contract and shipment batch, the detail screen receives the batchNo
		// and customercode given to the constructor, which are the same for every batch.
		holder.btnDetail.setTag(glst.get(groupPosition));
		holder.btnDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CargoBatchData dm = (CargoBatchData) v.getTag();
				Intent intent = new Intent(mContext, CargobatchDetailHwenActivity.class);
				intent.putExtra("hwContractNo", dm.getHwContractNO());
				intent.putExtra("shipmentBatch", dm.getShipmentBatch());
				intent.putExtra("batchNo", batchNo);
				intent.putExtra("customercode", customercode);
				mContext.startActivity(intent);
				
			}
		});
		return convertView;
	}

	/**
	 * Header rows and batch rows come from the same recycling pool. For that reason each branch
	 * checks the holder type in the tag before reusing a view.
	 */
	@SuppressLint("InflateParams") 
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(groupPosition==glst.size()-1){
			// The general layout shows four milestones: publish, submit, accept and sign dates.
			// Indices 0 to 3 of the eight-date array are tested. A true getStart gives the filled
			// icon and the date, and a false one gives the hollow icon and an empty label.
			if(isGeneral){
				GeneralTitleViewHolder holder = null;
				if (convertView == null || !(convertView.getTag() instanceof GeneralTitleViewHolder)) {
					holder = new GeneralTitleViewHolder();
					convertView = layoutInflater.inflate(R.layout.cargobath_listview_title_general_item_en, null);
					convertView.setBackgroundColor(Color.WHITE);
					holder.imggeneralstate10 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state10);
					holder.imggeneralstate20 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state20);
					holder.imggeneralstate30 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state30);
					holder.imggeneralstate40 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state40);
					holder.line = convertView.findViewById(R.id.top_top_line);
				    holder.txtgeneralstate10 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state10);
					holder.txtgeneralstate20 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state20);
					holder.txtgeneralstate30 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state30);
					holder.txtgeneralstate40 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state40);
					holder.bottom = convertView.findViewById(R.id.bottom_view);
				    convertView.setTag(holder);
				} else {
					holder = (GeneralTitleViewHolder) convertView.getTag();
				}
				holder.bottom.setVisibility(View.GONE);
				String [] strs = {mTitleData.getPublishDate(),mTitleData.getSubmitDate(),mTitleData.getAcceptDate(),mTitleData.getSingDate(),mTitleData.getOmDownloadDate(),mTitleData.getApd(),mTitleData.getAsdDate(),mTitleData.getAtaDate()};
				if(CommonUtil.getStart(strs, 0)){
					holder.imggeneralstate10.setImageResource(R.drawable.flowiconhove);
					holder.txtgeneralstate10.setText(mTitleData.getPublishDate());
				}else{
					holder.imggeneralstate10.setImageResource(R.drawable.flowicon);
					holder.txtgeneralstate10.setText("");
				}
				if(CommonUtil.getStart(strs, 1)){
					holder.imggeneralstate20.setImageResource(R.drawable.flowiconhove);
					holder.txtgeneralstate20.setText(mTitleData.getSubmitDate());
				}else{
					holder.imggeneralstate20.setImageResource(R.drawable.flowicon);
					holder.txtgeneralstate20.setText("");
				}
				if(CommonUtil.getStart(strs, 2)){
					holder.imggeneralstate30.setImageResource(R.drawable.flowiconhove);
					holder.txtgeneralstate30.setText(mTitleData.getAcceptDate());
				}else{
					holder.imggeneralstate30.setImageResource(R.drawable.flowicon);
					holder.txtgeneralstate30.setText("");
				}
				if(CommonUtil.getStart(strs, 3)){
					holder.imggeneralstate40.setImageResource(R.drawable.flowiconhove);
					holder.txtgeneralstate40.setText(mTitleData.getSingDate());
				}else{
					holder.imggeneralstate40.setImageResource(R.drawable.flowicon);
					holder.txtgeneralstate40.setText("");
				}
				// The top line's margins are zeroed on every bind.
				RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) holder.line
						.getLayoutParams();
				ly.setMargins(0, 0, 0, 0);
				holder.line.setLayoutParams(ly);
				
			}else{
				// The other layout shows only two milestones, publish and submit, tested at
				// indices 0 and 1 of a six-date array.
				BibasicTitleViewHolder holder = null;
				if (convertView == null || !(convertView.getTag() instanceof BibasicTitleViewHolder)) {
					holder = new BibasicTitleViewHolder();
					convertView = layoutInflater.inflate(R.layout.cargobath_listview_title_item, null);
					holder.tvpublishtime = (TextView) convertView.findViewById(R.id.ofcb_txt_publishtime);
					holder.tvordertime = (TextView) convertView.findViewById(R.id.ofcb_txt_ordertime);
					holder.line = convertView.findViewById(R.id.top_top_line);
					holder.imgpublish = (ImageView) convertView.findViewById(R.id.ofcb_img_publish);
					holder.imgorder = (ImageView) convertView.findViewById(R.id.ofcb_img_order);
					convertView.setTag(holder);
				} else {
					holder = (BibasicTitleViewHolder) convertView.getTag();
				}
				RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) holder.line
						.getLayoutParams();
				ly.setMargins(0, 0, 0, 0);
				holder.line.setLayoutParams(ly);
				String [] strs = {mTitleData.getPublishDate(),mTitleData.getSubmitDate(),mTitleData.getOmDownloadDate(),mTitleData.getApd(),mTitleData.getAsdDate(),mTitleData.getAtaDate()};
				if(CommonUtil.getStart(strs, 0)){
					holder.imgpublish.setImageResource(R.drawable.flowiconhove);
					holder.tvpublishtime.setText(mTitleData.getPublishDate());
				}else{
					holder.imgpublish.setImageResource(R.drawable.flowicon);
					holder.tvpublishtime.setText("");
				}
				if(CommonUtil.getStart(strs, 1)){
					holder.imgorder.setImageResource(R.drawable.flowiconhove);
					holder.tvordertime.setText(mTitleData.getSubmitDate());
				}else{
					holder.imgorder.setImageResource(R.drawable.flowicon);
					holder.tvordertime.setText("");
				}
			}
		}else{
			GroupViewHolder viewHolder = null;
			// A batch row is inflated when there is no view or the recycled one carries a header
			// holder. Any other recycled view is taken to hold a GroupViewHolder.
			if (convertView == null || convertView.getTag() instanceof BibasicTitleViewHolder || convertView.getTag() instanceof GeneralTitleViewHolder) {
				viewHolder = new GroupViewHolder();
				convertView = layoutInflater.inflate(R.layout.cargobath_listview_group_item_en, null);
				viewHolder.title = (TextView) convertView.findViewById(R.id.ofcb_txt_ordertitle);
				viewHolder.type = (FlowLayout) convertView.findViewById(R.id.ofcb_txt_order_type);
				viewHolder.content = (TextView) convertView.findViewById(R.id.ofcb_txt_ordercontent);
				viewHolder.groupIndicator = (ImageView) convertView.findViewById(R.id.ofcb_img_picsag);
				viewHolder.mLayout = (LinearLayout) convertView.findViewById(R.id.cargobath_layout);
				viewHolder.oder_visibility = (TextView) convertView.findViewById(R.id.oder_visibility);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (GroupViewHolder) convertView.getTag();
			}
			
			parent.setEnabled(true);
			viewHolder.mLayout.setVisibility(View.VISIBLE);
			viewHolder.oder_visibility.setVisibility(View.GONE);
			CargoBatchData ca = glst.get(groupPosition);
			// The software flag takes precedence, so a batch marked "Y" for both shows only the
			// software label. With neither flag the list stays empty and the label area is hidden.
			List<String> type = new ArrayList<String>();
			if ("Y".equals(ca.getSoftwareBatch())) {
				type.add(mContext.getResources().getString(R.string.order_state_software_batch));
			} else if("Y".equals(ca.getChargeBatch())){
				type.add(mContext.getResources().getString(R.string.order_state_charge_batch));
			}
			viewHolder.title.setText(glst.get(groupPosition)
					.getShipmentBatchGather());
			if (null != type && type.size()>0) {
				viewHolder.type.setVisibility(View.VISIBLE);
				addItemView(viewHolder.type, type);
			} else {
				viewHolder.type.setVisibility(View.GONE);
			}

			viewHolder.content.setText(glst.get(groupPosition)
					.getShipToAddress());

			// The indicator image follows the group's expansion state on each bind.
			if (isExpanded) {
				viewHolder.groupIndicator
						.setImageResource(R.drawable.cargobatch_hover);
			} else {
				viewHolder.groupIndicator
						.setImageResource(R.drawable.cargobatch);
			}
		}
		return convertView;
	}

	/**
	 * The container is cleared before labels are added, so rebinding a recycled row replaces its
	 * labels rather than appending to them. Each label is a third of width wide and 31 dp high
	 * (converted with DisplayUtils.dip2px), with size-12 centered text on the order tracking
	 * background.
	 */
	private void addItemView(FlowLayout containerView, List<String> texts) {
		containerView.removeAllViewsInLayout();
		for (int i = 0; i < texts.size(); i++) {
			TextView itemView = new TextView(mContext);
			android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
					width / 3, DisplayUtils.dip2px(mContext, 31));
			itemView.setLayoutParams(lp);
			itemView.setTextSize(12);
			itemView.setTextColor(mContext.getResources().getColor(R.color.deepskyblue));
			itemView.setText(texts.get(i));
			itemView.setGravity(Gravity.CENTER);
			itemView.setBackgroundResource(R.drawable.bg_order_tracking_en);
			containerView.addView(itemView);
		}
	}

	/**
	 * Returns the date at the raw index, while getChildView shows index 3-childPosition at the
	 * same position. For child 0, this returns the OM download date, but the row shows the fourth
	 * time.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return glst.get(groupPosition).getStrTimes()[childPosition];
	}

	/**
	 * The id is the array length, so it is the same for every child of a group.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return glst.get(groupPosition).getStrTimes().length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always 4 for every batch group, and 0 for the trailing title group.
		if(groupPosition==glst.size()-1){
			return 0;
		}
		return glst.get(groupPosition).getStrTimes().length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return glst.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The number of batches plus one for the header row.
		return glst.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group gets the same id, the group count, which goes with hasStableIds returning
		// false.
		return glst.size();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows themselves are not selectable. The follow, detail and handler views inside
		// them keep their own click listeners.
		return false;
	}

	/**
	 * Cached subviews of a batch row. The class of the tag tells getGroupView which layout a
	 * recycled view holds.
	 */
	class GroupViewHolder {
		TextView title, content,oder_visibility;
		LinearLayout mLayout;
		ImageView groupIndicator;
		FlowLayout type;
		
    }
	
	/**
	 * Cached subviews of the two-milestone header layout.
	 */
	class BibasicTitleViewHolder{
		TextView tvpublishtime,tvordertime;
		View line;
		ImageView imgpublish,imgorder;
	}
	
	/**
	 * Cached subviews of the four-milestone header layout. bottom is hidden on every bind.
	 */
	class GeneralTitleViewHolder{
		TextView txtgeneralstate10, txtgeneralstate20,txtgeneralstate30, txtgeneralstate40;
		ImageView imggeneralstate10, imggeneralstate20,imggeneralstate30, imggeneralstate40;
		View line;
		View bottom;
	}

	/**
	 * Cached subviews of one stage row. lay01 holds the shipment time or EPD labels, and
	 * currentHandler holds the handler's name and phone.
	 */
	class ChildViewHolder {
		RelativeLayout layout, lay01;
		ImageView imgStart;
		TextView title, time, shipmentTimecontent, tvshipmentTime;
		View viewline;
		Button btnfollow, btnDetail;
		View viewTopLine;
		TextView phone;
		ImageView iv_current_handler,iv_phone;
		LinearLayout currentHandler;
		TextView handler;
	}
}
