/*
 * Builds a filter panel that narrows an order list by order type, time range, status and a region
 * → office → country cascade, then opens the result screen with every choice passed as Intent
 * extras. onCreateView loads the string arrays first, then initView builds the checkbox grids,
 * starts the region request, creates one PopupWindow around one shared ListView and binds the
 * listeners. The three dropdown buttons reuse that ListView: each swaps in its own adapter and
 * records in loaction which dropdown is open, so the item click handler knows which list and key
 * to update. Server replies arrive asynchronously through paseData, which replaces the backing
 * lists and notifies the adapters. Picking a region fetches its offices and picking an office
 * fetches its countries, and opening a parent dropdown clears the child keys so stale selections
 * are not sent.
 */
package com.huawei.echannel.orderquery.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.OfficeBean;
import com.huawei.echannel.orderquery.ui.activity.FiltrateResultHwenActivity;
import com.huawei.echannel.orderquery.ui.activity.MainActivity;
import com.huawei.echannel.orderquery.ui.widget.FlowLayout;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 筛选器界面
 *
 */
public class FiltrateHwenFragment extends BasicFragment {
	private static final String TAG = FiltrateHwenFragment.class.getSimpleName();
	
	/**
	 * Values stored in loaction to mark which dropdown the shared popup is showing; loaction
	 * starts at 0, which matches none of them, so list clicks before any dropdown opens fall to
	 * the default branch.
	 */
	public static final int COUNTRY = 1;
	public static final int REGION = 2;
	public static final int OFFICE = 3;
	
    private RadioGroup group_type;
    
    private RadioButton cbx_screen_evalue;

    private RadioButton rbExceptionBtn;
    
    private RadioButton rbFollowBtn;
    
    private RadioButton rbAllBtn;
    
    private RadioButton cbx_screen_myOrder;

	private Button mRegion;
	
	private Button mCountry;
	
	private Button mOffice;
	
	
    private ListView mLv;
	private PopupWindow mPw;
	/**
	 * Backing lists for the three dropdowns. paseData replaces them with new instances rather than
	 * filling them, so the adapters read these fields on every call instead of holding their own
	 * references.
	 */
	private List<OfficeBean> mCountryOdList = new ArrayList<OfficeBean>();
	private List<OfficeBean> mOfficeListOrdq = new ArrayList<OfficeBean>();
	private List<OfficeBean> mRegionListOrdq = new ArrayList<OfficeBean>();
	private OfficeAdapter_ord mOfficeadater;
	private CountryAdapter mCountryadater;
	private RegionAdapter mRegionAdapter;
	/**
	 * Grids of CheckBox items; the child index of each CheckBox lines up with the index into the
	 * matching arrays below.
	 */
	FlowLayout layoutTimeView;
	FlowLayout layoutStatusView;
	/**
	 * timeTexts/timeLabels and statusTexts/statusCodes/eventIds/eventLabels are parallel arrays:
	 * addItemView and getStatusCode index them all by the same i, so each group must have equal
	 * lengths.
	 */
	String[] timeTexts;
	String[] timeLabels;
	String[] statusTexts;
	String[] statusCodes;
	String[] eventIds;
	String[] eventLabels;
	
	/**
     * 确定，清除按钮
     */
	private Button btnSure;
    private Button btnReset;
    private LinearLayout mLoffice;
	private LinearLayout mLregion;
	private LinearLayout mLcountry;

	/**
	 * Which dropdown (COUNTRY, REGION or OFFICE) the popup was last opened for; set after
	 * showAtLocation and read by the ListView click handler.
	 */
	private int loaction = 0;
	
	/**
	 * Selected keys sent as extras on confirm; null means nothing is chosen at that level.
	 */
	private String mOfficeKey;
	private String mRegionKey;
	private String mCountryKey;
	/**
	 * true renders status items in the active style; set to false while the awaiting-evaluation
	 * option is checked, which rebuilds the status grid greyed out and unchecked.
	 */
	private boolean isCheck = true;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The time and status arrays must be loaded before initView, because initView calls
		// addItemView, which reads them.
		View view = inflater.inflate(R.layout.fragment_filtrate_option_hwen, null);
        timeTexts = this.getResources().getStringArray(R.array.filtrate_times);
        timeLabels = this.getResources().getStringArray(R.array.filtrate_times_label_en);
        initStatus();//筛选 根据角色，展示相应的选项
        initView(view);
        return view;
	}

	
	
	/**
	 * Creates the popup with the shared ListView as its content, sized 150 × 200 dp. It must run
	 * after initView has created mLv.
	 */
	private void initPW() {
		// PopupWindow参数分别是 内容,宽度,高度 .注意内容必须是一个控件.
		mPw = new PopupWindow(mLv, DisplayUtils.dip2px(getActivity(), 150),
				DisplayUtils.dip2px(getActivity(), 200));
		mPw.setOutsideTouchable(true);// 设置只有在弹出Pw的时候响应外部的touch事件,没有设置setfocus的话无效
		// 使当前pw能够获得点击事件
		ColorDrawable dw = new ColorDrawable();// 创建一个空的背景,因为当当窗口获得焦点时必须不能为空才会有响应事件
		mPw.setBackgroundDrawable(dw);// 需要的背景
		mPw.setFocusable(true);
		mPw.setClippingEnabled(true);
	}

	/**
	 * 请求地区数据并创建下拉列表适配器
	 */
	private void initDatas() {
		// The region request finishes through a callback, and paseData then calls
		// notifyDataSetChanged on mRegionAdapter. The adapters created on the next lines are
		// expected to exist by that time.
		queryCountryOrReginton("findRegion", "");
		mCountryadater = new CountryAdapter();
		mOfficeadater = new OfficeAdapter_ord();
		mRegionAdapter = new RegionAdapter();

	}

	@SuppressLint("InflateParams")
	private void addItemView(final FlowLayout containerView, String[] texts, OnClickListener onClickListener, boolean isCurrent){
		int width = DisplayUtils.getDisplay(getActivity())[0] * 4 / 5;
		containerView.removeAllViewsInLayout();
		for (int i = 0; i < texts.length; i++) {
			CheckBox itemView = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.layout_filtrate_option_item_en, null);
			LayoutParams lp = new LayoutParams((width - 140) / 2, DisplayUtils.dip2px(getActivity(), 31));
			itemView.setLayoutParams(lp);
			itemView.setText(texts[i]);
			
			// Time grid items take this branch; the status grid is built with a null listener and
			// takes the else branch.
			if(onClickListener != null){
				itemView.setOnClickListener(onClickListener);
				itemView.setTag(i+1);
			}else {
				itemView.setTag(statusCodes[i]);
				final String eventId = eventIds[i];
				final String eventLabel = eventLabels[i];
				// When isCurrent is false, items are unchecked and greyed out; otherwise they keep
				// the checked style from the layout and get white text.
				if(!isCurrent){
					itemView.setChecked(false);
					itemView.setTextColor(getResources().getColor(R.color.gray));
					itemView.setBackground(getResources().getDrawable(R.drawable.bg_filter_solid_corner_uncheck));
				}else {
					itemView.setTextColor(0xffffffff);
				}
				itemView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						StatService.onEvent(getActivity(), eventId, eventLabel, true);
					}
				});
				// That label gets a smaller text size, presumably so it fits the fixed item width.
				if("Production Finished".equals(texts[i])){
					itemView.setTextSize((float) 11);
				}
			}
			containerView.addView(itemView);
		}
	}

	/**
	 * The region, office and country rows are made visible only for non-Uniportal accounts;
	 * otherwise they keep the visibility set in the layout.
	 */
	private void initView(View view) {
		layoutTimeView = (FlowLayout) view.findViewById(R.id.layout_time_container);
		layoutStatusView = (FlowLayout) view.findViewById(R.id.layout_status_container);
		group_type = (RadioGroup)view.findViewById(R.id.filter_type_group);
        cbx_screen_evalue =  (RadioButton) view.findViewById(R.id.cbx_screen_evalue);//待评价复选框
        rbAllBtn =  (RadioButton) view.findViewById(R.id.cbx_screen_all);
        rbFollowBtn = (RadioButton) view.findViewById(R.id.cbx_screen_eye);
        cbx_screen_myOrder =  (RadioButton) view.findViewById(R.id.cbx_screen_myOrder);
        rbExceptionBtn =  (RadioButton) view.findViewById(R.id.cbx_screen_exceptioncode);
        btnSure =  (Button) view.findViewById(R.id.btn_screen_send);
        btnReset =  (Button) view.findViewById(R.id.tn_screen_clear);
        
        
		mRegion = (Button) view.findViewById(R.id.bt_fragment_filtrate_option_region);
		mCountry = (Button) view.findViewById(R.id.bt_fragment_filtrate_option_country);
		mOffice = (Button) view.findViewById(R.id.bt_fragment_filtrate_option_office);
		mLoffice = (LinearLayout) view.findViewById(R.id.ll_fragment_filtrate_option_office);
		mLregion = (LinearLayout) view.findViewById(R.id.ll_fragment_filtrate_option_region);
		mLcountry = (LinearLayout) view.findViewById(R.id.ll_fragment_filtrate_option_country);
		boolean isUniportal = AppPreferences.isUniportalAccount();
		// 非Uniportal账号显示地区、office、国家筛选
		if (!isUniportal) {
			mLoffice.setVisibility(View.VISIBLE);
			mLregion.setVisibility(View.VISIBLE);
			mLcountry.setVisibility(View.VISIBLE);
		}
		// The ListView is built once. Its header TextView takes adapter position 0 in click
		// events, so the click handler subtracts one to index the lists and treats position 0 as
		// "clear this selection".
		if (mLv == null) {
			mLv = new ListView(getActivity());
			mLv.setBackgroundResource(R.drawable.p_saixuan_en);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			mLv.setLayoutParams(params);

			TextView tv = new TextView(getActivity());
			tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
			tv.setHeight(DisplayUtils.dip2px(getActivity(), 35));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
			tv.setTextColor(getResources().getColorStateList(
					R.color.filter_option_pop_tv_selector));
			tv.setText(getActivity().getString(R.string.fragment_filtrate_option_select));
			mLv.addHeaderView(tv);
		}
		
		// "All" is the default order type when the panel opens.
		rbAllBtn.setChecked(true);
		rbFollowBtn.setVisibility(View.VISIBLE);
		// The order matters: grids first, then data and adapters, then the popup (which needs
		// mLv), then the listeners (which need the adapters and the popup).
		addItemView(layoutTimeView, timeTexts, new OnClickTimeListener(), isCheck);
		addItemView(layoutStatusView, statusTexts, null, isCheck);
		initDatas();
		initPW();
		bindListener();
	}

	/**
	 * 设置下拉选项监听器
	 */
	@SuppressLint("RtlHardcoded")
	private void bindListener() {
		//设置下拉ListView项目点击事件监听器
		mLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			@SuppressLint("ResourceAsColor")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position counts the header, so position 3 selects list index 2.
				switch (loaction) {
				case COUNTRY:
					if (position != 0) {
						mCountry.setText(mCountryOdList.get(position -1).getCountry());
						mCountry.setBackgroundResource(R.drawable.bg_filter_solid_corner_check);
						mCountryKey = mCountryOdList.get(position-1).getKey();
					} else {
						mCountry.setText(getResources().getString(R.string.fragment_filtrate_option_select));
						mCountry.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
						// Choosing the header row resets the button to its unselected label and
						// background and drops the key.
						mCountryKey = null;
					}
					
					mPw.dismiss();
					break;

				case REGION:
					if (position != 0) {
						mRegion.setText(mRegionListOrdq.get(position -1).getRegion());
						// Selecting a region requests its offices; mOfficeListOrdq is replaced
						// once the response arrives.
						queryOfficeList(mRegionListOrdq.get(position -1).getKey());
						mRegion.setBackgroundResource(R.drawable.bg_filter_solid_corner_check);
						mRegionKey = mRegionListOrdq.get(position -1).getKey();
					} else {
						mRegion.setText(getResources().getString(R.string.fragment_filtrate_option));
						mRegion.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
						mRegionKey = null;
					}
					// The office label is reset after any region choice because the office list
					// now belongs to the new region.
					mOffice.setText(getResources().getString(R.string.fragment_filtrate_option));
					mOffice.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);

					mPw.dismiss();
					break;

				case OFFICE:
					if (position != 0) {
						mOffice.setText(mOfficeListOrdq.get(position -1).getRegOffice());
						mOffice.setBackgroundResource(R.drawable.bg_filter_solid_corner_check);
						mOfficeKey = mOfficeListOrdq.get(position -1).getKey();
						// Selecting an office requests that office's countries.
						queryCountryOrReginton("findOverseaCountry",mOfficeKey);
					} else {
						mOffice.setText(getResources().getString(R.string.fragment_filtrate_option));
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
		// 点击地区下拉按钮，弹出地区下拉列表
		mRegion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//清空office和国家的选择
				mOfficeKey =null;
				// Office and country depend on the region, so reopening the region dropdown
				// discards them before a new region is picked.
				mCountryKey =null;
				mCountry.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
				mCountry.setText(R.string.fragment_filtrate_option);
				mOffice.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
				mOffice.setText(R.string.fragment_filtrate_option);
				//设置对应适配器，并弹出
				mLv.setAdapter(mRegionAdapter);
				// getLocationInWindow gives window coordinates; adding the button height places
				// the popup just below the button's left edge.
				int[] location = new int[2];
				mRegion.getLocationInWindow(location);
				mPw.showAtLocation(mRegion, Gravity.TOP | Gravity.LEFT,
						location[0], location[1] + mRegion.getMeasuredHeight());
				loaction = REGION;
			}
		});
		// 点击国家下拉按钮，弹出国家下拉列表 前提选中Office
		mCountry.setOnClickListener(new OnClickListener() {
			@SuppressLint("RtlHardcoded")
			@Override
			public void onClick(View v) {
				// The country list is fetched per office, so without an office key there is
				// nothing to show; a toast asks for an office instead.
				if (mOfficeKey==null) {
						LogUtils.toast(
								getActivity(),
								R.string.select_office);
					}else{
						mLv.setAdapter(mCountryadater);
						int[] location = new int[2];
						mCountry.getLocationInWindow(location);
						mPw.showAtLocation(mCountry, Gravity.TOP | Gravity.LEFT,
								location[0], location[1] + mRegion.getMeasuredHeight());
						loaction = COUNTRY;
					}
			}
		});
		// 点击office下拉按钮，弹出office下拉列表
		mOffice.setOnClickListener(new OnClickListener() {
			@SuppressLint("RtlHardcoded")
			@Override
			public void onClick(View v) {
				// A country belongs to an office, so opening the office dropdown always clears the
				// country.
				mCountryKey = null;
				mCountry.setBackgroundResource(R.drawable.bg_filter_solid_corner_uncheck);
				mCountry.setText(R.string.fragment_filtrate_option);
				// When regions are loaded, the office dropdown needs a chosen region with a
				// non-empty office list. When no regions are loaded, it requests all offices with
				// an empty regionId and opens right away, showing whatever list is loaded until
				// the reply updates the adapter.
				if (mRegionListOrdq !=null && mRegionListOrdq.size() >0) {
					if (mRegionKey==null|| mOfficeListOrdq ==null || mOfficeListOrdq.isEmpty()) {
						
						LogUtils.toast(
								getActivity(),
								R.string.select_location);
						return;
					}
				}else{//查询所有office
					queryOfficeList("");
				}

				mLv.setAdapter(mOfficeadater);
				int[] location = new int[2];
				mOffice.getLocationInWindow(location);
				mPw.showAtLocation(mOffice, Gravity.TOP | Gravity.LEFT,
						location[0]+DisplayUtils.dip2px(getActivity(),10), location[1] + mRegion.getMeasuredHeight());
				loaction = OFFICE;
			}
		});

		cbx_screen_evalue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both branches rebuild the status grid, so toggling this option always discards
				// the status checkboxes the user had ticked.
				if(isChecked){
					isCheck = false;
					addItemView(layoutStatusView, statusTexts, null, isCheck);
					StatService.onEvent(getActivity(), "P0267", "选“待评价”按钮，查看",true);
				}else {
					isCheck = true;
					addItemView(layoutStatusView, statusTexts, null, isCheck);
				}
			}
		});
		/**
		 * 筛选-确定
		 */
		btnSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Records which order type was confirmed; only the first checked type in this
				// chain is recorded.
				if (rbAllBtn.isChecked()) {
					StatService.onEvent(getActivity(), "allOrder", "allOrder", true);
				} else if (rbFollowBtn.isChecked()) {
					StatService.onEvent(getActivity(), "myAttentionOrder", "myAttentionOrder", true);
				} else if (rbExceptionBtn.isChecked()) {
					StatService.onEvent(getActivity(), "abnormalOrder", "abnormalOrder", true);
				} else if (cbx_screen_evalue.isChecked()) {
				}
				// 打开筛选结果页面
				Intent intent = new Intent(getActivity(),FiltrateResultHwenActivity.class);
				// 筛选 所有
				intent.putExtra("screen_all", rbAllBtn.isChecked());
				// 筛选 我关注的
				intent.putExtra("screen_eye", rbFollowBtn.isChecked());
                // 筛选 待评价
                intent.putExtra("screen_evalute", cbx_screen_evalue.isChecked());
                // 筛选 我的订单
                intent.putExtra("screen_my_order", cbx_screen_myOrder.isChecked());
                // 筛选 异常订单
                intent.putExtra("screen_exceptioncode", rbExceptionBtn.isChecked());
				// screen_time is the 1-based index of the selected time item, or 0 if none is
				// selected. screen_state is a comma-joined list of status codes with a trailing
				// comma, or "" if none is selected.
				intent.putExtra("screen_time", getTimeCode());
				intent.putExtra("screen_state", getStatusCode());
				intent.putExtra("officeKey", mOfficeKey);
				intent.putExtra("regionKey", mRegionKey);
				intent.putExtra("countryKey", mCountryKey);
				FragmentActivity activity = getActivity();
				// The drawer is closed only when the panel is hosted by MainActivity; the result
				// screen is started in either case.
				if (activity instanceof MainActivity) {
					MainActivity act = (MainActivity) activity;
					act.closeDrawer();
				}
				activity.startActivity(intent);
				
			}
		});
		
		/**
		 * 筛选-清除
		 */
		btnReset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetView();
			}
		});
		group_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.cbx_screen_all:
					StatService.onEvent(getActivity(), "EnterPrise Business_ALL", "EnterPrise Business_ALL",true);
					break;
				case R.id.cbx_screen_eye:
					StatService.onEvent(getActivity(), "EnterPrise Business_My Favorites", "EnterPrise Business_My Favorites",true);
					break;

				default:
					break;
				}
				
			}
		});
	}
	//清除重置
	public void resetView() {
		// Only this radio is reset right away. The remaining reset runs inside the callback for
		// the "isuniportal" setting (default "false").
		rbAllBtn.setChecked(true);
		ConfigUtils.getCommonValue(new Callback<String>() {
			@Override
			public void callResult(boolean isSucesee, String result) {
				// Boolean.valueOf treats anything other than "true" (case ignored) as false, so a
				// missing or odd value still clears the location selections.
				boolean isUniportal = Boolean.valueOf(result);
				if (!isUniportal) {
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
				rbFollowBtn.setChecked(false);
				rbExceptionBtn.setChecked(false);
				
				resetItemView(layoutTimeView);
				resetItemView(layoutStatusView);
			}
			
		}, "isuniportal", "false");
		
	}
	/**
	 * Unchecks every CheckBox child and leaves other child views untouched.
	 */
	private void resetItemView(ViewGroup viewGroup){
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View itemView =  viewGroup.getChildAt(i);
			if(itemView instanceof CheckBox){
				((CheckBox)itemView).setChecked(false);
			}
		}
	}
	
	/**
	 * Returns the tag of the checked time item, or 0 when none is checked. Example: if the third
	 * item is checked, its tag is 3 and the method returns 3. It also sends a StatService event
	 * for each checked item, so it should be called only when confirming.
	 */
	private int getTimeCode(){
		int code = 0;
		for (int i = 0; i < layoutTimeView.getChildCount(); i++) {
			CheckBox itemView = (CheckBox) layoutTimeView.getChildAt(i);
			if(itemView.isChecked()){
				code =  (Integer) itemView.getTag();
				StatService.onEvent(getActivity(), timeLabels[i], timeLabels[i],true);
			}
		}
		return code;
	}

	/**
	 * Joins the tags of checked status items, each followed by a comma. Example: checked items
	 * tagged p and q give "p,q,". Each checked item also sends its StatService event.
	 */
	private String getStatusCode() {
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

	/**
	 * Makes the time grid single-choice. By the time onClick runs the CheckBox has already
	 * toggled: if it is now checked, all items are cleared and this one is re-checked; if it is
	 * now unchecked, all items are cleared, leaving none selected.
	 */
	private class OnClickTimeListener implements OnClickListener{

		@Override
		public void onClick(View vi) {
			CheckBox view = (CheckBox) vi;
			if(view.isChecked()){
				resetItemView(layoutTimeView);
				view.setChecked(true);
				
			}else{
				resetItemView(layoutTimeView);
			}
			Object tag= view.getTag();
			if(tag==null || !(tag instanceof Integer)){
				return;
			}
			int itemId = (Integer) tag;
		}
		
	}
	
	/**
	 * 设置状态显示的UI根据项目与用户身份
	 */
	private void initStatus() {
		// Level 1 loads the secondary-agency arrays and level 0 the general ones. Any other level
		// leaves the four status arrays unassigned.
		switch (AppPreferences.getAgencyLevel()) {
		case 1://二级代理
			statusTexts = this.getResources().getStringArray(R.array.filtrate_status_secondary);
			statusCodes = this.getResources().getStringArray(R.array.filtrate_status_code_secondary_en);
			eventIds = this.getResources().getStringArray(R.array.filtrate_status_eventid_secondary_en);
			eventLabels = this.getResources().getStringArray(R.array.filtrate_status_label_secondary_en);
			break;
		case 0:
			statusTexts = this.getResources().getStringArray(R.array.filtrate_status_general);
			statusCodes = this.getResources().getStringArray(R.array.filtrate_status_code_general_en);
			eventIds = this.getResources().getStringArray(R.array.filtrate_status_eventid_general_en);
			eventLabels = this.getResources().getStringArray(R.array.filtrate_status_label_general_en);
			break;
		default:
			break;
		}
	}

	/**
	 * @Description:  查询office列表
	 */
	private void queryOfficeList(final String regionId) {
		// An empty regionId is used when all offices should be requested. The reply is parsed as
		// "findOffice". On failure, only "NetworkUnAvailable" shows a toast; other errors are
		// silent.
		NetworkStringRequest rRequest_ord = new NetworkStringRequest(getActivity(), new NetworkCallBack() {

				@Override
				public void onDualSuccess(String result) {
					paseData(result,"findOffice");
				}

				@Override
				public void onDualFail(String er) {
						if("NetworkUnAvailable".equals(er)){
							LogUtils.toast(FiltrateHwenFragment.this.getActivity(), R.string.no_network);
					   }
				}
			}) {

			@Override
			protected String getHttpGetMethod() {
				return "services/contract/businessVisibleServer";
			}

			@Override
			protected Map<String, Object> getBodyRequestParams() {
				// The helper builds the full request, and only its "msg" string is copied into the
				// superclass's default parameter map, which becomes the body.
				Map<String, String>  defaultHeadParamszz_ordq = ReqeustParamUtils.getDefaultHeadParams("lepusContractService", "findOfRepOffice", IntererLanguageUtil.getCurrentDisplayLang());

				HashMap<String, String> bodyParams = new HashMap<String, String>();
				bodyParams.put("regionId", regionId);
				Map<String, Object> requestParams_ordq = ReqeustParamUtils.getRequestParams(defaultHeadParamszz_ordq, bodyParams);
				String string_ordq = (String) requestParams_ordq.get("msg");

				Map<String, Object> param = super.getBodyRequestParams();
				param.put("msg", string_ordq);
				return param;
			}
		};
		rRequest_ord.initHttpMode(547);
		rRequest_ord.requestData();

	}

	//国家，地区,office 数据转换
	private void paseData(String result, String name) {
		// Expects a JSON object whose "result" object holds a "resultMsg" array.
		// CommonUtil.validateResp must pass before anything is parsed. The name argument chooses
		// the target list, and any name other than "findRegion" or "findOffice" is treated as a
		// country list. Any exception is logged and swallowed.
		JSONObject resultObjectjson_ordq = null;
		try {
			resultObjectjson_ordq = new JSONObject(result);
			try {
				if (CommonUtil.validateResp(resultObjectjson_ordq)) {
					JSONObject child = (JSONObject) resultObjectjson_ordq.get("result");
					JSONArray resultObjectMM = (JSONArray) child.get("resultMsg");
					if("findRegion".equals(name)){
						mRegionListOrdq = JsonUtils.parseJson2List(resultObjectMM.toString(), OfficeBean.class);
						mRegionAdapter.notifyDataSetChanged();
					}else if("findOffice".equals(name)){
						mOfficeListOrdq = JsonUtils.parseJson2List(resultObjectMM.toString(), OfficeBean.class);
						if (mOfficeListOrdq !=null && mOfficeListOrdq.size()>0) {//去掉不展示的office
							// Items are removed while iterating, so i is stepped back after each
							// removal and the element that shifted into slot i is checked too.
							// Example: keys [a, blocked, blocked, b]: the first removal at i=1
							// moves the second blocked key to slot 1, i returns to 0 and then 1,
							// that key is removed too, and b is kept.
							for (int i = 0; i < mOfficeListOrdq.size(); i++) {
								if (mOfficeListOrdq.get(i).getKey().equals("2670")
										||mOfficeListOrdq.get(i).getKey().equals("654256")
										||mOfficeListOrdq.get(i).getKey().equals("2701")
										|| mOfficeListOrdq.get(i).getKey().equals("4196")
										|| mOfficeListOrdq.get(i).getKey().equals("4187")
										|| mOfficeListOrdq.get(i).getKey().equals("611381")
										) {
									mOfficeListOrdq.remove(i);
									i--;
								}
							}
						}
						mOfficeadater.notifyDataSetChanged();
					}else{
						mCountryOdList = JsonUtils.parseJson2List(resultObjectMM.toString(), OfficeBean.class);
						if (mCountryOdList !=null && mCountryOdList.size()>0) {//去掉不展示的国家
							// Same in-place removal with the i-- step, here dropping countries
							// whose key is in the fixed list.
							for (int i = 0; i < mCountryOdList.size(); i++) {
								if (mCountryOdList.get(i).getKey().equals("IR")
										||mCountryOdList.get(i).getKey().equals("SD")
										||mCountryOdList.get(i).getKey().equals("CU")
										||mCountryOdList.get(i).getKey().equals("SY")
										||mCountryOdList.get(i).getKey().equals("KP")
										) {
									mCountryOdList.remove(i);
									i--;
								}
							}
						}
						mCountryadater.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
			}
		} catch (Exception e) {
			LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
		}
	}

	/**
	 *  office适配器
	 */
	class OfficeAdapter_ord extends BaseAdapter {
		/**
		 * Office dropdown rows; the adapter reads mOfficeListOrdq directly, so
		 * notifyDataSetChanged after a reassignment shows the new list.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// getCount returns 0 while the list is null, so the popup shows only the header.
			return mOfficeListOrdq!=null?mOfficeListOrdq.size():0;
		}

		@Override
		public View getView(int position,View convertView, ViewGroup paramViewGroup) {
			TextView tv_ord = null;
			if (convertView == null) {
				tv_ord = new TextView(getActivity());
			} else {
				tv_ord = (TextView) convertView;
			}

			tv_ord.setWidth(DisplayUtils.dip2px(getActivity(), 200));
			tv_ord.setHeight(DisplayUtils.dip2px(getActivity(), 40));
			tv_ord.setGravity(Gravity.CENTER_VERTICAL);
			tv_ord.setTextColor(getResources().getColor(R.color.white));
			tv_ord.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
			tv_ord.setText(mOfficeListOrdq.get(position).getRegOffice());
			return tv_ord;
		}
	}


	/**
	 * 地区适配器
	 */
	class RegionAdapter extends BaseAdapter {
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// getCount returns 0 while the region list is null.
			return mRegionListOrdq !=null?mRegionListOrdq.size():0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup paramViewGroup) {
			TextView tv_ordq = null;
			if (convertView == null) {
				tv_ordq = new TextView(getActivity());
			} else {
				tv_ordq = (TextView) convertView;
			}

			tv_ordq.setWidth(DisplayUtils.dip2px(getActivity(), 199));
			tv_ordq.setHeight(DisplayUtils.dip2px(getActivity(), 35));
			tv_ordq.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
			tv_ordq.setGravity(Gravity.CENTER_VERTICAL);
			tv_ordq.setText(mRegionListOrdq.get(position).getRegion());
			tv_ordq.setTextColor(getResources().getColor(R.color.white));
			return tv_ordq;
		}
	}

	/**
	 * 国家适配器
	 */
	class CountryAdapter extends BaseAdapter {
		public int getCount() {
			// getCount returns 0 until an office has been chosen and its countries have loaded.
			return mCountryOdList!=null?mCountryOdList.size():0;
		}

		public Object getItem(int paramInt) {
			return null;
		}

		public long getItemId(int paramInt) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup paramViewGroup) {

			TextView tv = null;
			if (convertView == null) {
				tv = new TextView(getActivity());
			} else {
				tv = (TextView) convertView;
			}
			
			tv.setHeight(DisplayUtils.dip2px(getActivity(), 35));
			tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setText(mCountryOdList.get(position).getCountry());
			
			return tv;
		}
	}
	
	
    /**
     * 请求 国家或地区
     * @param methodName 服务方法名
     * @param id office的key
     */
    private void queryCountryOrReginton(final String methodName, final String id) {
        // Called with "findRegion" and an empty id when the panel opens, or with
        // "findOverseaCountry" and the chosen office key. The callback sends the reply to paseData
        // under the matching name.
        NetworkStringRequest requestRegionList = new NetworkStringRequest(getActivity(), new NetworkCallBack() {

            @Override
            public void onDualSuccess(String result) {
                if("findRegion".equals(methodName)){
                    paseData(result,"findRegion");
                    LogUtils.logTest("findRegion---------------->", result);
                }else{
                    paseData(result,"findOverseaCountry");
                    LogUtils.logTest("findOverseaCountry", result);
                }
            }

			@Override
			public void onDualFail(String er) {
				// Only the "NetworkUnAvailable" failure shows a toast; other failures leave the
				// lists unchanged.
				if("NetworkUnAvailable".equals(er)){
					LogUtils.toast(FiltrateHwenFragment.this.getActivity(), R.string.no_network);
			   }
			}
        }) {

            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }


            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String>  headparam = ReqeustParamUtils.getDefaultHeadParams("lepusContractService", methodName, IntererLanguageUtil.getCurrentDisplayLang());
                HashMap<String, String> bodyParams = new HashMap<String, String>();
                // The id is always sent as "regOfficeId", even for the region request, where it is
                // empty.
                bodyParams.put("regOfficeId", id);
                Map<String, Object> requestParams = null;
                // The country request uses the two-argument getRequestParams, and the region
                // request passes the extra true flag.
                if ("findOverseaCountry".equals(methodName)) {
					requestParams = ReqeustParamUtils.getRequestParams(
							headparam, bodyParams);
				}else{
					requestParams = ReqeustParamUtils.getRequestParams(
							headparam, bodyParams, true);
				}

                String string = (String) requestParams.get("msg");

                // As in queryOfficeList, only the built "msg" string goes into the default
                // parameter map.
                Map<String, Object> param = super.getBodyRequestParams();
                param.put("msg", string);
                return param;
            }
        };
        requestRegionList.initHttpMode(547);
        requestRegionList.requestData();
    }

}
