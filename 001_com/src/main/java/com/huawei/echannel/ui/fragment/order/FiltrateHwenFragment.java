/*
 * Builds an order-filter panel: one time range, any number of statuses, an order scope (all,
 * followed, own or exception) and an optional country, region and office. Confirming sends all of
 * these as Intent extras to FiltrateResultHwenActivity. onCreateView loads the string arrays,
 * creates FindLocationService with vhandler as its callback, builds the views, requests the region
 * and country lists, sets up one shared popup and then wires the listeners. That single ListView
 * in one PopupWindow serves all three location pickers: each picker button swaps in its own
 * adapter and records itself in loaction, so the item-click handler knows which list and key to
 * update.
 */
package com.huawei.echannel.ui.fragment.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.OfficeBean;
import com.huawei.echannel.network.service.FindLocationService;
import com.huawei.echannel.ui.activity.order.FiltrateResultHwenActivity;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.echannel.ui.widget.FlowLayout;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.Utils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FiltrateHwenFragment extends Fragment {

	private RadioGroup group_type;

	private Button btnSure, btnReset;

	/**
	 * Display texts for the time checkboxes, one box per entry; timeLabels below is read by the
	 * same index to name the statistics event for that box.
	 */
	String[] timeTexts;

	String[] timeLabels;

	/**
	 * Status checkbox texts; statusCodes is parallel by index and becomes each status box's tag,
	 * which getStatusCode joins into the result.
	 */
	String[] statusTexts;

	String[] statusCodes;
	
	/**
	 * Parallel to the status boxes by index; getStatusCode passes eventIds[i] and eventLabels[i]
	 * to StatService for every checked status box.
	 */
	String[] eventIds;
	
	String[] eventLabels;
	
	private RadioButton rbAll, rbFollow,cbx_screen_myOrder, rbException;

	/**
	 * COUNTRY, REGION and OFFICE are stored in loaction to mark which picker the shared popup is
	 * showing; the start value 0 matches none of them, so item clicks then fall to the default
	 * case.
	 */
	public static final int COUNTRY = 1;

	public static final int REGION = 2;

	public static final int OFFICE = 3;

	private PopupWindow mPw;

	private ListView mListView;

	private Button mCountry, mRegion, mOffice;

	private LinearLayout mLcountry, mLregion, mLoffice;

	FlowLayout layoutTimeView, layoutStatusView;

	/**
	 * Replaced whole by vhandler when results arrive; popup row p (after the header) maps to index
	 * p - 1 of the matching list.
	 */
	private List<OfficeBean> countryList = new ArrayList<OfficeBean>();

	private List<OfficeBean> OfficeList = new ArrayList<OfficeBean>();

	private List<OfficeBean> regionList = new ArrayList<OfficeBean>();

	private CountryAdapter mCountryadater;

	private OfficeAdapter mOfficeadater;

	private RegionAdapter mRegionAdapter;

	/**
	 * Selected location keys, sent as extras on confirm; null means no choice for that level.
	 */
	private String mCountryKey, mRegionKey, mOfficeKey;

	private FindLocationService mFlService;

	/**
	 * Written by each picker button's click listener and read by the list's item-click listener to
	 * choose which list and key to update.
	 */
	private int loaction = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_filtrate_option_hwen,
				null);
		timeTexts = getResources().getStringArray(R.array.filtrate_times);
		timeLabels = getResources().getStringArray(R.array.filtrate_times_label_en);
		initStatus();
		// vhandler is a field initializer, so it already exists here; service results come back
		// through it.
		mFlService = new FindLocationService(getActivity(), vhandler);
		// initView must run before initPW and bindListener, because it creates mListView, which
		// both of them use.
		initView(view);
		// The adapters are created right after the requests; vhandler calls notifyDataSetChanged
		// on them when each list arrives.
		initDatas();
		initPW();
		bindListener();
		return view;
	}

	private void initPW() {
		// Popup is 150 dp wide and 200 dp tall, with mListView as its content.
		mPw = new PopupWindow(mListView, DisplayUtils.dip2px(getActivity(),
				150f), DisplayUtils.dip2px(getActivity(), 200f));
		// 点击外部区域，pw消失
		mPw.setOutsideTouchable(true);
		// A background drawable is set so outside touches and the back key can dismiss the popup.
		mPw.setBackgroundDrawable(new ColorDrawable());
		mPw.setFocusable(true);
		mPw.setClippingEnabled(true);// 超出父容器的部分pw内容可以被截取掉
	}

	private void initDatas() {
		mFlService.queryRegionList();
		mFlService.queryCountryList();
		mCountryadater = new CountryAdapter();
		mOfficeadater = new OfficeAdapter();
		mRegionAdapter = new RegionAdapter();
	}

	/**
	 * Inflates one CheckBox per text into the flow layout. With a listener, each box gets that
	 * listener and a 1-based index tag (1..n). Without one, it gets statusCodes[i] as its tag, so
	 * statusCodes must be at least as long as texts.
	 */
	private void addItemView(FlowLayout containerView, String[] texts,
			View.OnClickListener listener) {
		// Base width is 4/5 of the screen width in px; on a 1080 px screen this is 864, so each
		// box ends up (864 - 100) / 2 = 382 px wide and 31 dp tall.
		int width = DisplayUtils.getDisplay(getActivity())[0] * 4 / 5;
		// Clears earlier boxes so a repeated call does not add duplicates.
		containerView.removeAllViewsInLayout();
		for (int i = 0; i < texts.length; i++) {
			
			CheckBox itemView = (CheckBox) LayoutInflater
					.from(getActivity()).inflate(
							R.layout.layout_filtrate_option_item_en, null);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width / 2,
					Utils.dip2px(getActivity(), 31));
			lp.width = (width - 100) / 2;
			itemView.setLayoutParams(lp);
			itemView.setText(texts[i]);
            if(listener!=null){
                itemView.setOnClickListener(listener);
                itemView.setTag(i + 1);
            }else{
                itemView.setTag(statusCodes[i]);
                // This one status label is drawn at text size 11 sp; all other boxes keep the
                // layout's size.
                if("Production Finished".equals(texts[i])){
                    itemView.setTextSize(11);
                }
            }
			containerView.addView(itemView);
		}
	}

	private void initView(View view) {
		layoutTimeView = (FlowLayout) view
				.findViewById(R.id.layout_time_container);
		layoutStatusView = (FlowLayout) view
				.findViewById(R.id.layout_status_container);
		group_type = (RadioGroup) view.findViewById(R.id.filter_type_group);
		rbAll = (RadioButton) view.findViewById(R.id.cbx_screen_all);
		rbFollow = (RadioButton) view.findViewById(R.id.cbx_screen_eye);
		cbx_screen_myOrder = (RadioButton) view.findViewById(R.id.cbx_screen_myOrder);
		rbException = (RadioButton) view
				.findViewById(R.id.cbx_screen_exceptioncode);
		btnSure = (Button) view.findViewById(R.id.btn_screen_send);
		btnReset = (Button) view.findViewById(R.id.tn_screen_clear);
		mRegion = (Button) view
				.findViewById(R.id.bt_fragment_filtrate_option_region);
		mCountry = (Button) view
				.findViewById(R.id.bt_fragment_filtrate_option_country);
		mOffice = (Button) view
				.findViewById(R.id.bt_fragment_filtrate_option_office);
		mLoffice = (LinearLayout) view
				.findViewById(R.id.ll_fragment_filtrate_option_office);
		mLregion = (LinearLayout) view
				.findViewById(R.id.ll_fragment_filtrate_option_region);
		mLcountry = (LinearLayout) view
				.findViewById(R.id.ll_fragment_filtrate_option_country);

		// The three location rows are made visible only when AppUtils.isUniportalAccount() returns
		// false.
		boolean isOuter = AppUtils.isUniportalAccount();
		if (!isOuter) {
			mLoffice.setVisibility(View.VISIBLE);
			mLregion.setVisibility(View.VISIBLE);
			mLcountry.setVisibility(View.VISIBLE);
		}

		// Built once. The header TextView takes list position 0, so picking it clears the
		// selection, and position p maps to list index p - 1.
		if (mListView == null) {
			mListView = new ListView(getActivity());
			mListView.setBackgroundResource(R.drawable.p_saixuan_en);

			mListView.setDivider(new ColorDrawable(getResources().getColor(
					R.color.filter_select_pop_split_en_bg)));
			mListView.setDividerHeight(1);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mListView.setLayoutParams(params);
			mListView.setSelector(new ColorDrawable(getResources().getColor(
					R.color.transparent)));
			TextView tv = new TextView(getActivity());
			tv.setWidth(DisplayUtils.dip2px(getActivity(), 200f));
			tv.setHeight(DisplayUtils.dip2px(getActivity(), 35f));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setText(getActivity().getString(
					R.string.fragment_filtrate_option_select));
			mListView.addHeaderView(tv);
		}

		// "All" is the default scope; the time and status boxes are then built unchecked.
		rbAll.setChecked(true);
		rbFollow.setVisibility(View.VISIBLE);
		addItemView(layoutTimeView, timeTexts, new OnClickTimeListener());
		addItemView(layoutStatusView, statusTexts, null);
	}

	private void bindListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("ResourceAsColor")
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Branches on which picker opened the popup. For example, tapping row 3 with
				// loaction == REGION uses regionList.get(2).
				switch (loaction) {
				case COUNTRY:
					if (position != 0) {
						mCountry.setText(countryList.get(position - 1)
								.getCountry());
						mCountry.setBackgroundResource(R.drawable.bg_filter_solid_corner_check);
						mCountryKey = countryList.get(position - 1).getKey();
					} else {
						// Clearing the country uses the fragment_filtrate_option_select text,
						// while clearing region and office uses fragment_filtrate_option.
						mCountry.setText(getResources().getString(
								R.string.fragment_filtrate_option_select));
						mCountry.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
						mCountryKey = null;
					}
					mPw.dismiss();
					break;
				case REGION:
					if (position != 0) {
						mRegion.setText(regionList.get(position - 1).getRegion());
						// Picking a region requests that region's offices; vhandler later replaces
						// OfficeList with the answer.
						mFlService.queryOfficeList(regionList.get(position - 1).getKey());
						mRegion.setBackgroundResource(R.drawable.bg_filter_solid_corner_check);
						mRegionKey = regionList.get(position - 1).getKey();
					} else {
						mRegion.setText(getResources().getString(
								R.string.fragment_filtrate_option));
						mRegion.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
						mRegionKey = null;
					}
					// Any region change, including clearing it, resets the office choice, because
					// the offices shown depend on the region.
					mOffice.setText(getResources().getString(
							R.string.fragment_filtrate_option));
					mOffice.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
					mOfficeKey = null;
					mPw.dismiss();
					break;
				case OFFICE:
					if (position != 0) {
						mOffice.setText(
								OfficeList.get(position - 1).getRegOffice());
						mOffice.setBackgroundResource(R.drawable.bg_filter_solid_corner_check);
						mOfficeKey = OfficeList.get(position - 1).getKey();
					} else {
						mOffice.setText(getResources().getString(
								R.string.fragment_filtrate_option));
						mOffice.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
						mOfficeKey = null;
					}
					mPw.dismiss();
					break;
				default:
					break;
				}
			}
		});

		mRegion.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The adapter vhandler notifies reads the current regionList field, so lists
				// replaced by vhandler show up.
				mListView.setAdapter(mRegionAdapter);
				// The popup's top-left corner is placed at the button's left x, just below the
				// button.
				int[] location = new int[2];
				mRegion.getLocationInWindow(location); 
				mPw.showAtLocation(mRegion, Gravity.TOP | Gravity.LEFT,
						location[0],
						location[1] + mRegion.getMeasuredHeight());
				loaction = REGION;
			}
		});
		mCountry.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				mListView.setAdapter(mCountryadater);
				int[] location = new int[2];
				mCountry.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
				mPw.showAtLocation(mCountry, Gravity.TOP | Gravity.LEFT,
						location[0],
						location[1] + mRegion.getMeasuredHeight());
				loaction = COUNTRY;
			}
		});
		mOffice.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The office picker opens only after a region is chosen and its office list has
				// arrived non-empty; otherwise a toast asks the user to choose a location first.
				if (mRegionKey != null && OfficeList != null
						&& !OfficeList.isEmpty()) {
					mListView.setAdapter(mOfficeadater);
					int[] location = new int[2];
					mOffice.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
					// The office popup is shifted 10 dp to the right of the button.
					int val = DisplayUtils.dip2px(getActivity(), 10);
					mPw.showAtLocation(mOffice, Gravity.TOP | Gravity.LEFT,
							location[0] + val,
							location[1] + mRegion.getMeasuredHeight());
					loaction = OFFICE;
				} else {
					Toast.makeText(getActivity(),
							getString(R.string.select_location_en), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// 点击确定按钮开始筛选；
				if (rbAll.isChecked()) {
					// Logs one statistics event for the checked scope if it is all, followed or
					// exception.
					StatService.onEvent(getActivity(),"allOrder","allOrder",true);
				} else if (rbFollow.isChecked()) {
					StatService.onEvent(getActivity(),"myAttentionOrder","myAttentionOrder",true);
				} else if (rbException.isChecked()) {
					StatService.onEvent(getActivity(),"abnormalOrder","abnormalOrder",true);
				}
				Intent intent = new Intent(getActivity(),
						FiltrateResultHwenActivity.class);
				intent.putExtra("screen_all", rbAll.isChecked()); // 选择“全部”
				intent.putExtra("screen_eye", rbFollow.isChecked());// 选择“我所关注的”
				intent.putExtra("screen_my_order",cbx_screen_myOrder.isChecked());
				intent.putExtra("screen_exceptioncode",rbException.isChecked());// 选择“异常订单”
				// getTimeCode and getStatusCode also log one statistics event per checked option
				// while they build their values.
				intent.putExtra("screen_time", getTimeCode());
				intent.putExtra("screen_state", getStatusCode());
				intent.putExtra("countryKey", mCountryKey);
				intent.putExtra("regionKey", mRegionKey);
				intent.putExtra("officeKey", mOfficeKey);
				// After starting the result screen, the host is cast to OrderMainActivity, so this
				// fragment must be hosted by that activity.
				getActivity().startActivity(intent);
				((OrderMainActivity) getActivity()).showRight();
			}
		});

		btnReset.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				resetView();
			}
		});

		// Logs statistics only when the scope changes to "all" or to "followed".
		group_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup arg0, int id) {
				switch (id) {
				case R.id.cbx_screen_all:
					StatService.onEvent(getActivity(),"EnterPrise Business_ALL","EnterPrise Business_ALL",true);
					break;
				case R.id.cbx_screen_eye:
					StatService.onEvent(getActivity(),"EnterPrise Business_My Favorites","EnterPrise Business_My Favorites",true);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Restores the defaults: the all scope, no time or status boxes checked, and, when the
	 * location rows are visible, no country, region or office.
	 */
	public void resetView() {
		rbAll.setChecked(true);

		// The location state is reset only under the same condition that made its rows visible in
		// initView.
		boolean isOuter = AppUtils.isUniportalAccount();
		if (!isOuter) {
			mCountryKey = null;
			mRegionKey = null;
			mOfficeKey = null;
			mRegion.setText(getActivity().getString(R.string.fragment_filtrate_option));
			mCountry.setText(getActivity().getString(R.string.fragment_filtrate_option));
			mOffice.setText(getActivity().getString(R.string.fragment_filtrate_option));
			mRegion.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
			mCountry.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
			mOffice.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
		}

		rbFollow.setChecked(false);
		rbException.setChecked(false);
		resetItemView(layoutTimeView);
		resetItemView(layoutStatusView);
	}

	/**
	 * Unchecks every CheckBox child; children of any other type are left alone.
	 */
	private void resetItemView(ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View itemView = viewGroup.getChildAt(i);
			if (itemView instanceof CheckBox) {
				((CheckBox) itemView).setChecked(false);
			}
		}
	}

	/**
	 * 获取时间筛选条件对应的code
	 * 
	 * @return code
	 */
	private int getTimeCode() {
		// Returns the 1-based tag of the checked time box, for example 3 when the third box is
		// checked, or 0 when none is. If several were checked the last one would win, but
		// OnClickTimeListener keeps it to at most one.
		int code = 0;
		for (int i = 0; i < layoutTimeView.getChildCount(); i++) {
			CheckBox itemView = (CheckBox) layoutTimeView.getChildAt(i);
			if (itemView.isChecked()) {
				code = (Integer) itemView.getTag();
				// Indexes timeLabels by the child position, so timeLabels must be at least as long
				// as the number of time boxes.
				StatService.onEvent(getActivity(), timeLabels[i], timeLabels[i], true);
			}
		}
		return code;
	}

	/**
	 * 获取状态筛选条件对应的code
	 * 
	 * @return code
	 */
	private String getStatusCode() {
		// Joins the codes of the checked status boxes, each followed by a comma: boxes tagged x
		// and z give "x,z,". Nothing checked gives an empty string.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < layoutStatusView.getChildCount(); i++) {
			CheckBox itemView = (CheckBox) layoutStatusView.getChildAt(i);
			if (itemView.isChecked()) {
				sb.append(itemView.getTag()).append(",");
				StatService.onEvent(getActivity(), eventIds[i], eventLabels[i], true);
			}
		}
		return sb.toString();
	}

	private void initStatus() {
		// Agency level 0 loads the general arrays and level 1 the secondary ones; any other level
		// leaves all four arrays unset.
		switch (CommonUtil.getAgencyLevel()) {
		case 0:
			statusTexts = getResources().getStringArray(
					R.array.filtrate_status_general_en);
			statusCodes = getResources().getStringArray(
					R.array.filtrate_status_code_general_en);
			eventIds = getResources().getStringArray(R.array.filtrate_status_eventid_general_en);
			eventLabels = getResources().getStringArray(R.array.filtrate_status_label_general_en);
			break;
		case 1:
			statusTexts = getResources().getStringArray(
					R.array.filtrate_status_secondary_en);
			statusCodes = getResources().getStringArray(
					R.array.filtrate_status_code_secondary_en);
			eventIds = getResources().getStringArray(R.array.filtrate_status_eventid_secondary_en);
			eventLabels = getResources().getStringArray(R.array.filtrate_status_label_secondary_en);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the regionList field on every call, so after vhandler swaps in a new list,
	 * notifyDataSetChanged shows it. Adapter positions exclude the ListView header.
	 */
	class RegionAdapter extends BaseAdapter {

		public int getCount() {
			return regionList != null ? regionList.size() : 0;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			// Reuses a recycled row when one is offered; every call restyles the row, so reused
			// rows never keep stale settings.
			if (convertView == null) {
				tv = new TextView(getActivity());
			} else {
				tv = (TextView) convertView;
			}
			tv.setWidth(DisplayUtils.dip2px(getActivity(), 199f));
			tv.setHeight(DisplayUtils.dip2px(getActivity(), 35f));
			tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setText(regionList.get(position).getRegion());
			tv.setTextColor(getResources().getColor(R.color.white));
			return tv;
		}
	}

	/**
	 * Same pattern as RegionAdapter over countryList, with 200 dp by 35 dp rows.
	 */
	class CountryAdapter extends BaseAdapter {

		public int getCount() {
			return countryList != null ? countryList.size() : 0;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			if (convertView == null) {
				tv = new TextView(getActivity());
			} else {
				tv = (TextView) convertView;
			}
			tv.setWidth(DisplayUtils.dip2px(getActivity(), 200f));
			tv.setHeight(DisplayUtils.dip2px(getActivity(), 35f));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
			tv.setText(countryList.get(position).getCountry());
			tv.setTextColor(getResources().getColor(R.color.white));
			return tv;
		}

	}

	/**
	 * Same pattern over OfficeList, with taller 40 dp rows; that list is replaced each time a
	 * region is picked.
	 */
	class OfficeAdapter extends BaseAdapter {

		public int getCount() {
			return OfficeList != null ? OfficeList.size() : 0;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = null;
			if (convertView == null) {
				tv = new TextView(getActivity());
			} else {
				tv = (TextView) convertView;
			}
			tv.setWidth(DisplayUtils.dip2px(getActivity(), 200f));
			tv.setHeight(DisplayUtils.dip2px(getActivity(), 40f));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
			tv.setText(OfficeList.get(position).getRegOffice());
			return tv;
		}
	}
	
	/**
	 * Makes the time boxes act as a single choice. A click that checks a box clears all boxes and
	 * then re-checks that one; a click that unchecks clears all, leaving no time range.
	 */
	private class OnClickTimeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CheckBox view = (CheckBox) v;
			// only one time option can be checked at a time
			if(view.isChecked()){
				resetItemView(layoutTimeView);
				view.setChecked(true);
			}else{
				resetItemView(layoutTimeView);
			}
			Object tag = view.getTag();
			if (tag != null && tag instanceof Integer) {
				int code = (Integer) tag;
			}
		}
	}

	/**
	 * Built with the Callback constructor on the thread that creates the fragment, so list updates
	 * and adapter refreshes run on that thread's Looper.
	 */
	private Handler vhandler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			// Message code 20002 carries the region list, 20001 the office list and 20003 the
			// country list; each replaces its field and then refreshes its adapter.
			if (msg.what == 20002) {
				regionList = (List<OfficeBean>) msg.obj;
				mRegionAdapter.notifyDataSetChanged();
			} else if (msg.what == 20001) {
				OfficeList = (List<OfficeBean>) msg.obj;
				mOfficeadater.notifyDataSetChanged();
			} else if (msg.what == 20003) {
				countryList = (List<OfficeBean>) msg.obj;
				mCountryadater.notifyDataSetChanged();
			}
			// Returning false lets the Handler's own handleMessage run afterwards as well.
			return false;
		}
	});
}
