/*
 * Builds the order filter panel: time and status option chips, order-type radio buttons, and
 * cascading region, office and country pickers that share one popup list, then packs the choices
 * into an Intent for FiltrateResultActivity. onCreateView loads the string arrays (initStatus
 * picks the status set by agency level) before initView builds the chips, popup and listeners, so
 * the arrays must exist before addItemView runs. Each picker button swaps its adapter into the
 * shared ListView and records in loaction which picker is open, and the shared item-click handler
 * reads it to route the choice. Region and office choices start network queries whose answers pass
 * through paseDataM, which replaces the matching list and notifies its adapter. The selected keys
 * and the flag field carry the cascade state between these steps.
 */
package com.huawei.echannel.orderquery.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.OfficeBean;
import com.huawei.echannel.orderquery.ui.activity.FiltrateResultActivity;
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

@SuppressLint({"RtlHardcoded","InflateParams"})
public class FiltrateFragment extends BasicFragment {
	// Picker identifiers stored in loaction so the shared popup's item-click handler knows which
	// list is showing; they only need to differ from each other and from the initial 0.
	public static final int REGION = 2;
	public static final int COUNTRY = 1;
	public static final int OFFICE = 3;
	private Button btnSure;
	private Button btnReset;
	private CountryAdapter mOrqCountryadater;
	private OfficeAdapter mOqOfficeadater;
    private RegionFilterAdapter mRegionAdapter;
    // Backing lists for the three pickers; paseDataM replaces each field with a newly parsed list,
    // and the adapters read the fields on every call, so a replacement shows after
    // notifyDataSetChanged.
    private List<OfficeBean> mOrqCountryList = new ArrayList<OfficeBean>();
    private List<OfficeBean> mOrqOfficeBeanList = new ArrayList<OfficeBean>();
    private List<OfficeBean> mRegionList = new ArrayList<OfficeBean>();
    private Button mOrqOffice;
    private Button mRegion ;
    private Button mCountry ;
    
    private LinearLayout mLoffice;
    private LinearLayout mLregion;
    private LinearLayout mLcountry;
    
    // One list serves all three pickers; initView creates it once with a header row at position 0,
    // and each picker button sets its own adapter on it before showing mPw.
    private ListView mListView;

    private PopupWindow mPw;
    // Set true by paseDataM when an office query returns no offices, after it asks for countries
    // by region key, and false when offices exist; the country button opens only when this is true
    // or an office key is held.
    private boolean flag = false;
    // Which picker the popup currently shows (COUNTRY, REGION or OFFICE); it stays 0 until a
    // picker button is tapped, and item clicks then fall to the default case and do nothing.
    private int loaction = 0;
    
    private RadioButton cbx_screen_myOrder;
    private RadioButton rbAll;
    private RadioButton rbFollow;
    private RadioButton cbx_screen_evalue;
    private RadioButton rbException;
    // Parallel arrays: the status texts, codes, event ids and event labels are read with the same
    // index in addItemView and getStatusCode, so the resource arrays chosen in initStatus need
    // matching lengths; mTimeLabels[i] likewise pairs with the i-th time chip.
    String[] mTimeTexts;
    String[] mTimeLabels;
    String[] mStatusTexts;
    String[] mStatusCodes;
    String[] mEventIds;
    String[] eventLabels;
    FlowLayout layoutTimeView;
    FlowLayout layoutStatusView;
    // Keys of the chosen country, office and region, sent as extras on confirm; null means nothing
    // chosen at that level.
    private String mCountryKey;
    private String mOfficeKey;
    private String mRegionKey;
    // True while the status chips are shown normally; the evaluate toggle sets it false and
    // rebuilds the status chips greyed out.
    private boolean isCheck = true;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent view; the fragment framework attaches the returned view
		// itself.
		View view = inflater.inflate(R.layout.fragment_filtrate_option,null);
        mTimeTexts = getResources().getStringArray(R.array.filtrate_times);
        mTimeLabels = getResources().getStringArray(R.array.filtrate_times_label);
        // initStatus must run before initView, because initView builds the status chips from the
        // arrays it fills.
        initStatus();
        initView(view);
		return view;
	}
    // Wraps the shared mListView in a 150 by 200 dp popup; the ColorDrawable background together
    // with outside-touchable lets a tap outside close it, and focusable lets it receive the back
    // key.
    private void initPW(){
        this.mPw = new PopupWindow(mListView,DisplayUtils.dip2px(getActivity(), 150), DisplayUtils.dip2px(getActivity(), 200)); // 宽，高
        this.mPw.setOutsideTouchable(true); // 设置popuwindow外部可点击
        //设置点击弹窗外隐藏自身
        mPw.setBackgroundDrawable(new ColorDrawable());
        mPw.setFocusable(true);
        mPw.setClippingEnabled(true);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();
    }
    // Called from initView and again from onViewCreated; every adapter reads the fragment's list
    // fields and none is attached until a picker button is tapped, so the second set behaves the
    // same as the first.
    private void initDatas() {
        mOrqCountryadater = new CountryAdapter();
        mOqOfficeadater = new OfficeAdapter();
        mRegionAdapter = new RegionFilterAdapter();
    }
    // Asks the contract service for the region list (findRegion) or for the countries under an
    // office or region (findOverseaCountry), sending officeKey as regOfficeId. Success goes to
    // paseDataM under the same name, which replaces mRegionList or mOrqCountryList; a failure
    // shows a toast only when the network is unavailable and is otherwise dropped.
    private void queryCountryOrReginton(final String requestMeotchName, final String officeKey) {
        NetworkStringRequest requestRegionList = new NetworkStringRequest(getActivity(), new NetworkCallBack() {

            @Override
			public void onDualSuccess(String result) {
                if ("findRegion".equals(requestMeotchName)) {
                    paseDataM(result, "findRegion");
                } else {
                    paseDataM(result, "findOverseaCountry");
                }
            }

            @Override
			public void onDualFail(final String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(getActivity(),R.string.no_network);
                }
            }
        }) {

            @Override
			protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> params = ReqeustParamUtils.getDefaultHeadParams("lepusContractService",
                        requestMeotchName, IntererLanguageUtil.getCurrentDisplayLang());
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("regOfficeId", officeKey);
                String msg = "";
                // findOverseaCountry builds the message with the two-argument helper and every
                // other method with the three-argument form passing true; the resulting msg string
                // replaces the msg entry of the default body.
                if("findOverseaCountry".equals(requestMeotchName)){
                   msg = (String)ReqeustParamUtils.getRequestParams(params, map).get("msg");
                }else{
                    msg = (String)ReqeustParamUtils.getRequestParams(params, map,true).get("msg");
                }
                LogUtils.logTest(FiltrateFragment.class.getSimpleName(), msg);
                Map<String, Object> param = super.getBodyRequestParams();
                param.put("msg", msg);
                return param;
            }
        };
        // Runs with no loading dialog and the same HTTP mode value as queryOfficeList, so the
        // popup stays usable while the answer is pending.
        requestRegionList.setLoadingDialog(null);
        requestRegionList.initHttpMode(547);
        requestRegionList.requestData();
    }
    // Fills a FlowLayout with one CheckBox per text. With a click listener (the time chips) each
    // box is tagged i + 1, so the first time option has code 1 and 0 can mean none. Without one
    // (the status chips) the tag is the status code at the same index and a click reports the
    // paired event id and label; isCheck false draws the boxes grey.
    @SuppressLint("InflateParams")
	private void addItemView(FlowLayout contanierView, String[] texts, View.OnClickListener onClickListener, boolean isCheck) {
        // 先将layout中所有的控件释放后重新添加
        contanierView.removeAllViewsInLayout();
        // 循环创建并添加
        for (int i = 0; i < texts.length; i++) {
        	// A new view is inflated per chip, so every rebuild starts all chips unchecked and
        	// drops any earlier selection; the item layout's root must be a CheckBox for this
        	// cast.
        	final CheckBox ckView = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.layout_filtrate_option_item, null);
        	ckView.setText(texts[i]);
        	if(onClickListener != null){
        		ckView.setBackground(getResources().getDrawable(R.drawable.selector_item_checkbox));
        		ckView.setOnClickListener(onClickListener );
                ckView.setTag(i + 1);
        	}else {
        		ckView.setTag(mStatusCodes[i]);
        		final String eventId = mEventIds[i];
        		final String eventLabel = eventLabels[i];
        		// Greyed chips keep the plain background and get no change listener, so checking
        		// one does not highlight it, though it still toggles and getStatusCode still reads
        		// it.
        		if(isCheck==false){
        			ckView.setChecked(false);
        			ckView.setTextColor(getResources().getColor(R.color.gray));
        			ckView.setBackground(getResources().getDrawable(R.drawable.bg_info_card_no));
        		}else{
        			ckView.setTextColor(Color.BLACK);
        			ckView.setBackground(getResources().getDrawable(R.drawable.bg_info_card_no));
        		}
        			// Swaps between the selected and plain card backgrounds each time the box
        			// toggles, including when resetItemView unchecks it.
        			if(isCheck==true){
        				ckView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								if(isChecked){
									ckView.setBackground(getResources().getDrawable(R.drawable.bg_info_card));
								}else{
									ckView.setBackground(getResources().getDrawable(R.drawable.bg_info_card_no));
								}
							}
						});
        			}
				// Only reports statistics; CompoundButton toggles its checked state itself before
				// calling this listener, so the chip still works as a checkbox.
				ckView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						StatService.onEvent(getActivity(), eventId, eventLabel,true);
					}
				});
        	}
            contanierView.addView(ckView);
        }
    }
    // Looks up the views, shows the region, office and country rows and hides the evaluate option
    // for non-uniportal accounts (shows evaluate otherwise), builds the popup list, sets the
    // initial radio state and builds the chips. initPW must follow the list creation because the
    // popup wraps that list, and bindListener comes last because its handlers use mPw and the
    // adapters.
    @SuppressLint("ResourceAsColor")
    private void initView(View view) {

        layoutTimeView = (FlowLayout) view.findViewById(R.id.layout_time_container);
        layoutStatusView = (FlowLayout) view.findViewById(R.id.layout_status_container);
        rbAll = (RadioButton) view.findViewById(R.id.cbx_screen_all);
        rbFollow = (RadioButton) view.findViewById(R.id.cbx_screen_eye);
        cbx_screen_myOrder = (RadioButton) view.findViewById(R.id.cbx_screen_myOrder);
        rbException = (RadioButton) view.findViewById(R.id.cbx_screen_exceptioncode);
        cbx_screen_evalue = (RadioButton) view.findViewById(R.id.cbx_screen_evalue);
        btnSure = (Button) view.findViewById(R.id.btn_screen_send);
		btnReset = (Button) view.findViewById(R.id.tn_screen_clear);

        mRegion = (Button) view.findViewById(R.id.bt_fragment_filtrate_option_region);
        mCountry = (Button) view.findViewById(R.id.bt_fragment_filtrate_option_country);
        mOrqOffice = (Button) view.findViewById(R.id.bt_fragment_filtrate_option_office);
        mLoffice =(LinearLayout) view.findViewById(R.id.ll_fragment_filtrate_option_office);
        mLregion =(LinearLayout) view.findViewById(R.id.ll_fragment_filtrate_option_region);
        mLcountry =(LinearLayout) view.findViewById(R.id.ll_fragment_filtrate_option_country);
        boolean isUniportal = AppPreferences.isUniportalAccount();
        if(!isUniportal){
        	mLoffice.setVisibility(View.VISIBLE);
        	mLregion.setVisibility(View.VISIBLE);
        	mLcountry.setVisibility(View.VISIBLE);
        	cbx_screen_evalue.setVisibility(View.GONE);
        }else{
        	cbx_screen_evalue.setVisibility(View.VISIBLE);
        }
        // Guarded so a repeated onCreateView on the same fragment instance reuses the list and
        // does not add a second header row.
        if(mListView == null){
        	mListView = new ListView(getActivity());
            mListView.setBackgroundResource(R.drawable.p_saixuan);
            ViewGroup.LayoutParams pa= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mListView.setLayoutParams(pa);
            TextView tv = new TextView(getActivity());
            tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
            tv.setHeight(DisplayUtils.dip2px(getActivity(), 35));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
            tv.setTextColor(getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
            tv.setText(getActivity().getString(R.string.fragment_filtrate_option_select));
            // The header becomes position 0 in item clicks and serves as the clear-selection row
            // of every picker.
            mListView.addHeaderView(tv);
        }
        rbAll.setChecked(true);
        // Reads agency_level asynchronously with default 0: level 0 shows the exception option, 1
        // hides it, any other number leaves its XML visibility; the value must parse as an integer
        // for Integer.valueOf.
        ConfigUtils.getCommonValue(new Callback<String>() {
			
			@Override
			public void callResult(boolean arg0, String values) {
				int level = Integer.valueOf(values);
				if(0 == level){
					rbException.setVisibility(View.VISIBLE);
				}else if(1 == level){
					rbException.setVisibility(View.GONE);
				}
			}
		}, "agency_level","0");
        rbFollow.setVisibility(View.VISIBLE);
        // Time chips get a listener that makes them single choice; status chips get null, which
        // selects the status-code branch of addItemView.
        addItemView(layoutTimeView, mTimeTexts, new OnClickTimeListener(), isCheck);
        addItemView(layoutStatusView, mStatusTexts, null, isCheck);
        initDatas();
        initPW();
        bindListener();
    }

    // Wires the shared popup list and the three picker buttons into a cascade: a region choice
    // queries offices, an office choice queries countries, and the country picker opens only after
    // an office is chosen or the region came back with no offices.
    private void bindListener() {
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint("ResourceAsColor")
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes the click by the picker that opened the popup; position counts the header
                // row as explained below.
                switch (loaction) {
                case COUNTRY:
                    // Position 0 is the header row added to mListView in initView, so list items
                    // start at position 1 and are read at position - 1. Picking the header clears
                    // the country text and mCountryKey.
                    if (position != 0) {
                        mCountry.setText(mOrqCountryList.get(position - 1).getCountry());
                        mCountry.setBackgroundResource(R.drawable.bg_info_card);
                        mCountryKey = mOrqCountryList.get(position-1).getKey();
                    } else {
                        mCountry.setText(getResources().getString(R.string.fragment_filtrate_option_select));
                        mCountry.setBackgroundResource(R.drawable.bg_info_card_no);
                        mCountryKey = null;
                    }
                    mPw.dismiss();
                    break;
				case REGION:
                    // Choosing a region starts the office query for its key; mOfficeKey was
                    // already cleared when the region button opened the popup, so only the office
                    // button text and background still need resetting below.
                    if (position != 0) {
                        mRegion.setText(mRegionList.get(position - 1).getRegion());
                        queryOfficeList(mRegionList.get(position - 1).getKey());
                        mRegion.setBackgroundResource(R.drawable.bg_info_card);
                        mRegionKey = mRegionList.get(position -1).getKey();
                    } else {
                        mRegion.setText(getResources().getString(R.string.fragment_filtrate_option));
                        mRegion.setBackgroundResource(R.drawable.bg_info_card_no);
                        mRegionKey = null;
                    }
                    
                    // A new region makes the earlier office choice stale; the office list itself
                    // is replaced when the queryOfficeList answer reaches paseDataM.
                    mOrqOffice.setText(getResources().getString(R.string.fragment_filtrate_option));
                    mOrqOffice.setBackgroundResource(R.drawable.bg_info_card_no);
                    mPw.dismiss();
					break;
                case OFFICE:
                    // Choosing an office asks for its countries with the office key as
                    // regOfficeId; picking the header clears mOfficeKey, which keeps the country
                    // picker closed unless flag is set.
                    if (position != 0) {
                        mOrqOffice.setText(mOrqOfficeBeanList.get(position - 1).getRegOffice());
                        mOrqOffice.setBackgroundResource(R.drawable.bg_info_card);
                        queryCountryOrReginton("findOverseaCountry", mOrqOfficeBeanList.get(position - 1).getKey());
                        mOfficeKey = mOrqOfficeBeanList.get(position - 1).getKey();
                    } else {
                        mOrqOffice.setText(getResources().getString(R.string.fragment_filtrate_option));
                        mOrqOffice.setBackgroundResource(R.drawable.bg_info_card_no);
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
				
				@Override
			public void onClick(View v) {
					// Opening the region picker drops the lower-level choices and refetches the
					// region list with an empty key; the popup first shows the list already held
					// and refreshes when paseDataM notifies mRegionAdapter.
					mCountryKey = null;
					mOfficeKey = null;
                   mCountry.setText(getResources().getString(R.string.fragment_filtrate_option));
                   mCountry.setBackgroundResource(R.drawable.bg_info_card_no);
                   queryCountryOrReginton("findRegion", "");
                   mListView.setAdapter(mRegionAdapter);
                   int location[] = new int[2];
                   mRegion.getLocationInWindow(location);
                   // Placed just below the button: its window y plus its measured height, e.g. a
                   // button at y 300 that is 120 px tall puts the popup top at 420.
                   mPw.showAtLocation(mRegion, Gravity.TOP|Gravity.LEFT,
                           location[0],location[1]+mRegion.getMeasuredHeight());
                   loaction = REGION;
				}
			});
		mCountry.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Countries are shown only after an office is chosen, or after an office query
				// came back empty and the countries were requested by region key; otherwise a
				// toast asks the user to choose an office.
				if(true ==flag || mOfficeKey !=null){
					
                    mListView.setAdapter(mOrqCountryadater);
                    int location[] = new int[2];
                    mCountry.getLocationInWindow(location);
                    mPw.showAtLocation(mCountry, Gravity.TOP
                            | Gravity.LEFT, location[0], location[1]
                            + mRegion.getMeasuredHeight());
                    loaction = COUNTRY;
				}else{
					LogUtils.toast(getActivity(), getString(R.string.select_office));
				}								
			}
		});

        mOrqOffice.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	mCountryKey = null;
                // With regions loaded, the office popup needs a chosen region whose office list is
                // not empty; with no regions loaded, it starts an office query with an empty
                // region id and opens at once on the list held, which refreshes when the answer
                // arrives.
                if (mRegionList!=null&&mRegionList.size() > 0) {
                    if (mRegionKey==null || mOrqOfficeBeanList == null || mOrqOfficeBeanList.isEmpty()) {
                        LogUtils.toast(getActivity(), getString(R.string.select_location));
                        return;
                    }
                }else{
                    queryOfficeList("");
                }
                mListView.setAdapter(mOqOfficeadater);
                int location[] = new int[2];
                mOrqOffice.getLocationInWindow(location);
                // Shifted 10 dp right of the button's left edge and placed below it by the region
                // button's measured height.
                mPw.showAtLocation(mOrqOffice, Gravity.TOP
                        | Gravity.LEFT, location[0]+DisplayUtils.dip2px(getActivity(), 10), location[1]
                        + mRegion.getMeasuredHeight());
                loaction = OFFICE;
            }
        });
        //待评价
        cbx_screen_evalue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        	
        	@Override
        	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        		// Checking evaluate rebuilds the status chips greyed and logs a statistics event;
        		// unchecking rebuilds them in normal style. Both rebuilds create new chips, so any
        		// status selection is lost.
        		if(isChecked){
        			isCheck = false;
        			addItemView(layoutStatusView, mStatusTexts, null, isCheck);
        			StatService.onEvent(getActivity(), "P0267", "选“待评价”按钮，查看",true);
        		}else{
        			isCheck = true;
        			addItemView(layoutStatusView, mStatusTexts, null, isCheck);
        		}
        	}
        });
		btnSure.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// At most one statistics event is sent, for the first checked of all, follow and
				// exception in that order; evaluate sends none here.
				if (rbAll.isChecked()) {
					StatService.onEvent(getActivity(), "allOrder", "allOrder",true);
				} else if (rbFollow.isChecked()) {
					StatService.onEvent(getActivity(), "myAttentionOrder", "myAttentionOrder",true);
				} else if (rbException.isChecked()) {
					StatService.onEvent(getActivity(), "abnormalOrder", "abnormalOrder",true);
				} else if (cbx_screen_evalue.isChecked()) {	
				}

				Intent intent = new Intent(getActivity(),
						FiltrateResultActivity.class);
				// Each radio state travels as its own boolean extra, the time as one code (0 for
				// none), the statuses as a comma-joined code string, and the three keys may be
				// null.
				intent.putExtra("screen_all", rbAll.isChecked());
				intent.putExtra("screen_eye", rbFollow.isChecked());
				intent.putExtra("screen_evalute", cbx_screen_evalue.isChecked());// 评价
				intent.putExtra("screen_my_order",
						cbx_screen_myOrder.isChecked());
				intent.putExtra("screen_exceptioncode", rbException.isChecked());
				// Both helpers also send a statistics event for each checked chip as they read it.
				intent.putExtra("screen_time", getTimeCode());
				intent.putExtra("screen_state", getStatusCode());
				intent.putExtra("countryKey", mCountryKey);
				intent.putExtra("regionKey", mRegionKey);
				intent.putExtra("officeKey", mOfficeKey);
				// Inside MainActivity the drawer is closed before the result screen starts; any
				// other host only starts it.
				FragmentActivity activity = getActivity();
				if(activity instanceof MainActivity){
					((MainActivity) activity).closeDrawer();
				}
				activity.startActivity(intent);
			}
		});

		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				resetView();
			}
		});
	}

	// Restores defaults: all is checked, follow and exception unchecked, and every time and status
	// chip cleared. The location keys and button texts are reset only inside the asynchronous
	// isuniportal callback and only when that value is not true, so on uniportal accounts they
	// keep their values.
	public void resetView() {
		rbAll.setChecked(true);
		ConfigUtils.getCommonValue(new Callback<String>() {
			
			@Override
			public void callResult(boolean arg0, String values) {
				// Boolean.valueOf yields true only for the text true in any letter case, so the
				// default false or any other value takes the reset branch.
				boolean isUniportal = Boolean.valueOf(values);
				if(!isUniportal){
					mCountryKey = null;
					mRegionKey = null;
					mOfficeKey = null;
					mRegion.setText(getActivity().getString(R.string.fragment_filtrate_option));
					mCountry.setText(getActivity().getString(R.string.fragment_filtrate_option));
					mOrqOffice.setText(getActivity().getString(R.string.fragment_filtrate_option));
					mRegion.setBackgroundResource(R.drawable.bg_info_card_no);
					mCountry.setBackgroundResource(R.drawable.bg_info_card_no);
					mOrqOffice.setBackgroundResource(R.drawable.bg_info_card_no);
				}
			}
		}, "isuniportal", "false");
		rbFollow.setChecked(false);
		rbException.setChecked(false);
		resetItemView(layoutTimeView);
        resetItemView(layoutStatusView);
	}
	// Unchecks every CheckBox child and skips other views; status chips that have the change
	// listener switch back to the plain background.
	private void resetItemView(ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			if (view instanceof CheckBox) {
				((CheckBox) view).setChecked(false);
			}
		}
    }
	// Rows of the country picker; getItem and getItemId only echo the position, because the click
	// handler indexes mOrqCountryList itself with position minus one for the header.
	class CountryAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mOrqCountryList!=null?mOrqCountryList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads the list field on every call, so the list put in place by paseDataM is used
			// after notifyDataSetChanged; rows are 200 by 35 dp.
			return initItemTv(convertView, mOrqCountryList.get(position).getCountry(),200,35);
		}
	}
	// Rows of the office picker, built the same way from mOrqOfficeBeanList at 200 by 40 dp.
	class OfficeAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mOrqOfficeBeanList == null ? 0 : mOrqOfficeBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return initItemTv(convertView, mOrqOfficeBeanList.get(position).getRegOffice(),200,40);
		}
	}
    // Makes the time chips single choice. The box has already toggled when onClick runs, so if it
    // is now checked all chips are cleared and it is checked again; if it was unchecked, clearing
    // all leaves none. E.g. with chip 2 checked, tapping chip 3 leaves only chip 3 checked.
    private class OnClickTimeListener implements View.OnClickListener {

        @Override
		public void onClick(View v) {
            CheckBox view = (CheckBox) v;
            if (view.isChecked()) {
                resetItemView(layoutTimeView);
                view.setChecked(true);
            } else {
                resetItemView(layoutTimeView);
            }
        }
    }

    // Returns the tag of the checked time chip, which addItemView set to index plus one, or 0 when
    // none is checked; e.g. the third chip gives 3. If several were checked the last one wins, and
    // each checked chip logs its label from mTimeLabels.
    private int getTimeCode() {
        int code = 0;
        for (int i = 0; i < layoutTimeView.getChildCount(); i++) {
            CheckBox itemView = (CheckBox) layoutTimeView.getChildAt(i);
            if (itemView.isChecked()) {
                code = (Integer) itemView.getTag();
                StatService.onEvent(getActivity(), mTimeLabels[i], mTimeLabels[i],true);
            }
        }
        return code;
    }

    // Joins the codes of the checked status chips in display order with commas and logs each one's
    // event; e.g. codes A and C checked give A,C, and none checked gives an empty string.
    private String getStatusCode() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < layoutStatusView.getChildCount(); i++) {
            CheckBox itemView = (CheckBox) layoutStatusView.getChildAt(i);
            if (itemView.isChecked()) {
                sb.append(itemView.getTag()).append(",");
                StatService.onEvent(getActivity(), mEventIds[i], eventLabels[i],true);
            }
        }
        String result = sb.toString();
        // Drops the separator appended after the last code.
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
    
    // Chooses the general or the secondary status arrays for agency level 0 or 1; any other level
    // leaves all four arrays null.
    private void initStatus(){
        int level = AppPreferences.getAgencyLevel();
        if (0 == level) {
            mStatusTexts = getResources().getStringArray(R.array.filtrate_status_general);
            mStatusCodes = getResources().getStringArray(R.array.filtrate_status_code_general);
            mEventIds = getResources().getStringArray(R.array.filtrate_status_eventid_general);
            eventLabels = getResources().getStringArray(R.array.filtrate_status_label_general);
        } else if (1 == level) {
            mStatusTexts = getResources().getStringArray(R.array.filtrate_status_secondary);
            mStatusCodes = getResources().getStringArray(R.array.filtrate_status_code_secondary);
            mEventIds = getResources().getStringArray(R.array.filtrate_status_eventid_secondary);
            eventLabels = getResources().getStringArray(R.array.filtrate_status_label_secondary);
        }
    }

    // Reuses the recycled row when one is given, otherwise creates a TextView; width and height
    // are in dp and the styling matches the header row built in initView.
    private TextView initItemTv(View convertView,String tvtext,int width,int height){
    	TextView tv;
        if (convertView == null) {
            tv = new TextView(getActivity());
        } else {
             tv = (TextView) convertView;
        }
        tv.setWidth(DisplayUtils.dip2px(getActivity(), width));
        tv.setHeight(DisplayUtils.dip2px(getActivity(), height));
        tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
        tv.setTextColor(getActivity().getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
        tv.setText(tvtext);
        tv.setGravity(Gravity.CENTER_VERTICAL); //设置文本框文字垂直居中
        return tv;
    }
    //区域筛选的适配器
    class RegionFilterAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mRegionList!=null?mRegionList.size():0;
        }

        /**
         * getItem returns null and getItemId 0; the click handler uses only the position, so
         * nothing relies on them.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return initItemTv(convertView, mRegionList.get(position).getRegion(),199,35);
        }

    }
    // Parses a service answer and, when CommonUtil.validateResp accepts it, reads the array at
    // result.resultMsg into OfficeBean objects and stores it by name: findRegion replaces
    // mRegionList, findOffice replaces mOrqOfficeBeanList, and any other name replaces
    // mOrqCountryList. A parse or cast error is caught and only logged, and the lists keep their
    // previous contents.
    @SuppressWarnings("unchecked")
	private void paseDataM(String result,String name){
        try {
            JSONObject resultObject = new JSONObject(result);
            try {
                if (CommonUtil.validateResp(resultObject)) {
                    JSONArray resultList = (JSONArray) ((JSONObject) resultObject
                            .get("result")).get("resultMsg");
                    if ("findRegion".equals(name)) {
                        mRegionList =JsonUtils.parseJson2List(resultList.toString(), OfficeBean.class);
                        mRegionAdapter.notifyDataSetChanged();
                    } else if ("findOffice".equals(name)) {
                        mOrqOfficeBeanList = JsonUtils.parseJson2List(resultList.toString(), OfficeBean.class);
                        // An empty office answer disables the office button and asks for countries
                        // with the region key, setting flag so the country picker can open without
                        // an office.
                        if(mOrqOfficeBeanList != null&&mOrqOfficeBeanList.size()!=0){
                            flag = false;
                            mOrqOffice.setClickable(true);
                        }else{
                            mOrqOffice.setClickable(false);
                            queryCountryOrReginton("findOverseaCountry", mRegionKey);
                            flag =true;
                        }
                        if(mOrqOfficeBeanList!=null&&mOrqOfficeBeanList.size()>0){
                            // Removes offices whose key is in a fixed set; the i-- after remove
                            // keeps the scan on the element that shifted into slot i. E.g. keys X,
                            // K, K, Y with K in the set: i=1 removes, i returns to 1 and removes
                            // again, then Y is checked.
                            for(int i=0;i<mOrqOfficeBeanList.size();i++){
                                if(mOrqOfficeBeanList.get(i).getKey().equals("2670")||mOrqOfficeBeanList.get(i).getKey().equals("654256")||
                                        mOrqOfficeBeanList.get(i).getKey().equals("2701")||mOrqOfficeBeanList.get(i).getKey().equals("4196")||
                                        mOrqOfficeBeanList.get(i).getKey().equals("4187")||mOrqOfficeBeanList.get(i).getKey().equals("611381")){
                                    mOrqOfficeBeanList.remove(i);
                                    i--;
                                }
                            }
                        }
                        mOqOfficeadater.notifyDataSetChanged();
                    } else {
                        mOrqCountryList = JsonUtils.parseJson2List(resultList.toString(), OfficeBean.class);
                        if(mOrqCountryList!=null&&mOrqCountryList.size()>0){
                            // The same in-place filter for countries against its own fixed set of
                            // keys, done before the adapter is notified.
                            for(int i=0;i<mOrqCountryList.size();i++){
                                if(mOrqCountryList.get(i).getKey().equals("IR")||mOrqCountryList.get(i).getKey().equals("SD")||
                                        mOrqCountryList.get(i).getKey().equals("CU")||mOrqCountryList.get(i).getKey().equals("SY")||
                                        mOrqCountryList.get(i).getKey().equals("KP")){
                                    mOrqCountryList.remove(i);
                                    i--;
                                }
                            }
                        }
                        mOrqCountryadater.notifyDataSetChanged();
                    }
                }
                
            } catch (Exception e) {
                LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
            }
        } catch (Exception e) {
            LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }
    // Requests the offices of a region (method findOfRepOffice with regionId in the message);
    // success goes to paseDataM as findOffice, and a failure shows a toast only when the network
    // is unavailable.
    private void queryOfficeList(final String regionId) {
        NetworkStringRequest requestOfficeListsM = new NetworkStringRequest(getActivity(), new NetworkCallBack() {

            @Override
			public void onDualFail(final String error) {
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(getActivity(),R.string.no_network);
                }
            }

            @Override
			public void onDualSuccess(String result) {
                paseDataM(result, "findOffice");
            }
        }) {

            @Override
			protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> params = ReqeustParamUtils.getDefaultHeadParams("lepusContractService",
                        "findOfRepOffice", IntererLanguageUtil.getCurrentDisplayLang());
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("regionId", regionId);
                String msg = (String)ReqeustParamUtils.getRequestParams(params, map).get("msg");
                Map<String, Object> param = super.getBodyRequestParams();
                param.put("msg", msg);
                return param;
            }
        };
        requestOfficeListsM.setLoadingDialog(null);
        requestOfficeListsM.initHttpMode(547);
        requestOfficeListsM.requestData();
    }
}
