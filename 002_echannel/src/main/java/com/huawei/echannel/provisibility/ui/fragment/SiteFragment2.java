/*
 * Shows one project's per-site delivery counts as bar charts, with a paged list of sites below
 * them; the user can filter by delivery status, tap a stage bar, or search by site code.
 * onCreateView reads the project code from the host activity's intent and builds the views.
 * loadData then sends two server requests: getCount fetches per-stage counts for completed,
 * partial and undone sites and passes them to refreshUI, and loadSiteList fetches one page of
 * sites into SiteListAdapter. The spinner filter stauts1 decides which chart and which triangle
 * indicators are shown. The list query is built from status, mCurMonitoyNode and currPageNo, which
 * the spinner, chart taps and paging set before each loadSiteList call.
 */
package com.huawei.echannel.provisibility.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.echannel.provisibility.ProVisibilityApp;
import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.adapter.SiteListAdapter;
import com.huawei.echannel.provisibility.holder.SiteDetailItemHolder;
import com.huawei.echannel.provisibility.modle.ItemCountBean;
import com.huawei.echannel.provisibility.modle.SiteInfoBean;
import com.huawei.echannel.provisibility.ui.activity.DuTaitaoListActivity;
import com.huawei.echannel.provisibility.ui.activity.ItemDetailActivity;
import com.huawei.echannel.provisibility.ui.activity.OrderDUSiteDetailBrazilActivity;
import com.huawei.echannel.provisibility.ui.wight.LoadingDialog;
import com.huawei.echannel.provisibility.ui.wight.library.IRefreshListener2;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshBase;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshListView;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.NumberUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.echannel.utils.widget.HistoryWindowHelper;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SiteFragment2 extends BasicFragment {

    /**
     * Filter values shared by two fields: stauts1 can hold any of the four, while status holds the
     * three non-negative ones and is sent to the server as nodestatus.
     */
    private static final int ALL = -1; // 全部

    private static final int UNDONE = 0;    //未完成
    
    private static final int PARTIAL = 1;   //部分交付
    
    private static final int COMPLETED = 2; //全部交付
    
    /**
     * Page size for the site list; loadSiteList sends the literal "10" as pagesize, so both must
     * change together. refreshSiteListUi treats a page shorter than this as the last page.
     */
    private static final int PAGERSIZE = 10;
    
    private static final String TAG = "SiteFragment2";
    
    /**
     * Four containers holding the triangle indicators, one per chart layout; handeRangle shows one
     * of them at a time, and showAllIndecator or a search changes all four together.
     */
    LinearLayout container;//齐套三角形容器
    LinearLayout container_weiwanchneg;//未完成三角形容器
    LinearLayout container_buqitao;//部分交付三角形容器
    LinearLayout container_wai;//境外三角形容器
    
    /**
     * Triangles under the six stage bars; handleRangle1 leaves exactly one of them visible,
     * matching mCurMonitoyNode, when the filter is ALL, or COMPLETED for a non-uniportal account.
     */
    ImageView angle1,angle2,angle3,angle4,angle5,angle6;  //与交付柱形图上方的三角形
    ImageView angle1_buqitao,angle2_buqitao;
    ImageView angle1_weiwancheng;
    /**
     * Triangles under the four bars that refreshUI draws for a uniportal account in the COMPLETED
     * filter.
     */
    ImageView angle1_wai,angle2_wai,angle3_wai,angle4_wai;
    
    private String mProjectCode;
    private String mCompleted, mUnCompleted,mUndone, mAll;
    /**
     * One-based page number of the site list; reset to 1 before each new query, raised by pull-up
     * paging and lowered again when a paging request fails.
     */
    private int currPageNo = 1;
    /**
     * Holds the digits 1 to 6; refreshUI accepts a stage code in the ALL chart only when this
     * string contains it.
     */
    private String tempFlag = "123456";
    /**
     * Current spinner filter: ALL, COMPLETED, PARTIAL or UNDONE. refreshUI, handeRangle and
     * handleRangle1 all branch on it, so it must be assigned before they run.
     */
    private int stauts1= ALL;
    /**
     * Delivery status sent as nodestatus in loadSiteList; the spinner and the ALL-chart tap set
     * it.
     */
    private int status = COMPLETED;
    
    private SiteListAdapter mSiteListAdatper;
    /**
     * Data set of the single-filter chart; refreshUI reassigns it per filter, and it is left
     * unchanged when the chosen list is null.
     */
    private BarDataSet set;
    BarDataSet set_qitao;
    BarDataSet set_weiwancheng;
    BarDataSet set_buqitao;

    /**
     * Built by getCount as three lists in the order completed, partial, undone; the ALL branch of
     * refreshUI reads them back by index 0, 1 and 2.
     */
    private List<List> mSiteAllList;
    private List<ItemCountBean.CountDescriptioncodeBean> mPartialList;
    private List<ItemCountBean.CountDescriptioncodeBean> mCompletedList;
    private List<ItemCountBean.CountDescriptioncodeBean> mUndoneList;
    
    /**
     * Spinner labels in row order: all, completed, uncompleted, undone. The spinner click handler
     * maps row positions 0 to 3 onto the filters in that same order.
     */
    private String[] mSpinnerItems;
    


    private PullToRefreshListView mSiteList;

    private List<ItemCountBean> mItemBeanList;
    /**
     * Stage whose sites the list shows; its name() is sent as monitoynode when not searching.
     */
    private MonitoyNode mCurMonitoyNode = MonitoyNode.CONFIG_PUBLISH;

    /**
     * Declared in stage order, so ordinal k matches x index k on the ALL chart and the k-th label
     * of getXAxisValues.
     */
    enum MonitoyNode {
        CONFIG_PUBLISH, MOS_PUBLISH, APPLIED, SHIPPED, SIGNED, VERIFIED ,
    }

    private BarChart mBarchart;
    private ListView mSpinnerListView;
    private Button mSpinner;
    
    private SpinnerAdapter spinnerAdapter;
    private PopupWindow  mPw;
    private EditText mSearchEdt;
    private HistoryWindowHelper mHistoryWindowHelper;
    private TextView mos2,applied3,finish;
    private boolean mIsUniportalAccount;
    private LinearLayout zx_inidecator;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The project code must be read before loadData sends any request, because both requests
        // send it as projectcode.
        mProjectCode = getActivity().getIntent().getStringExtra("projectcode");
        mCompleted = getString(R.string.site_completed);
        mUnCompleted = getString(R.string.site_uncompleted);
        mUndone = getString(R.string.undone);
        mAll = getString(R.string.site_all);
		// Order matters: initview creates mSpinnerListView and the charts, initPW wraps the
		// spinner list in the popup, and initEvent then attaches listeners to those views.
		View rootView = View.inflate(getActivity(), R.layout.fragment_site2, null);
		initview(rootView);
        initPW();
		initEvent();
		
		return rootView;
	}
	
	@Override
	public void loadData() {
	    // Built here rather than in onCreateView; until then SpinnerAdapter reports zero rows. The
	    // count request and the first list page request run independently, and either may finish
	    // first.
	    mSpinnerItems = new String[]{mAll, mCompleted, mUnCompleted,mUndone};
        getCount();
        loadSiteList(false, true);
	}
    
    @Override
    public boolean isLazyLoadData() {
        return false;
    }
    
    private void initPW(){
		// Popup for the status spinner, 85 dp wide and as tall as its rows. It is focusable and
		// touchable outside, so a tap outside the popup closes it.
		mPw = new PopupWindow(mSpinnerListView, DisplayUtils.dip2px(getActivity(), 85), ViewGroup.LayoutParams.WRAP_CONTENT);
		mPw.setOutsideTouchable(true);
		mPw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mPw.setFocusable(true);
		mPw.setClippingEnabled(true);
	}
	/**
	 * Re-setting the adapter on each show makes the rows redraw, so the row matching selectDefault
	 * gets the selected background.
	 */
	private void showPW(){
		mSpinnerListView.setAdapter(spinnerAdapter);
		int[] location = new int[2];
		mSpinner.getLocationInWindow(location);
		// Places the popup just below the button in window coordinates, e.g. a button at (40, 300)
		// with a measured height of 60 opens it at (40, 360).
		mPw.showAtLocation(mSpinner, Gravity.LEFT | Gravity.TOP, location[0], location[1]+mSpinner.getMeasuredHeight());
	}
	
	private void initview(View view) {
	    // Read once per view creation; it decides the last stage label, which COMPLETED layout is
	    // used, and how chart taps map to stages.
	    mIsUniportalAccount = AppPreferences.isUniportalAccount();
        mBarchar_all = (BarChart) view.findViewById(R.id.sitcountbarchart_all);
        initBarchartAll(mBarchar_all);
        mBarchart = (BarChart)view.findViewById(R.id.sitcountbarchart);
        initBarchart(mBarchart);
        
        angle1 = (ImageView) view.findViewById(R.id.sanjiao1);
        angle2 = (ImageView) view.findViewById(R.id.sanjiao2);
        angle3 = (ImageView) view.findViewById(R.id.sanjiao3);
        angle4 = (ImageView) view.findViewById(R.id.sanjiao4);
        angle5 = (ImageView) view.findViewById(R.id.sanjiao5);
        angle6 = (ImageView) view.findViewById(R.id.sanjiao6);
        zx_inidecator = (LinearLayout) view.findViewById(R.id.zhuxing_indecator);
        
        //境外
        container = (LinearLayout)view.findViewById(R.id.sanjiaoyongqi);
        angle1_wai = (ImageView) view.findViewById(R.id.sanjiao1_wai);
        angle2_wai = (ImageView) view.findViewById(R.id.sanjiao2_wai);
        angle3_wai = (ImageView) view.findViewById(R.id.sanjiao3_wai);
        angle4_wai = (ImageView) view.findViewById(R.id.sanjiao4_wai);
        container_wai = (LinearLayout)view.findViewById(R.id.sanjiaorongqi_wai);
        mos2 = (TextView) view.findViewById(R.id.mos2);
        applied3 = (TextView) view.findViewById(R.id.applied3);
        finish = (TextView) view.findViewById(R.id.finish6); 
        // The last stage column is labelled per account type, matching how changeName names stage
        // code 6.
        if (mIsUniportalAccount) {
            finish.setText(getActivity().getResources().getString(R.string.finish_installation));
        }else {
            finish.setText(getActivity().getResources().getString(R.string.site_offset));
        }
        
        //不齐套
        angle1_buqitao = (ImageView) view.findViewById(R.id.sanjiao1_buqitao);
        angle2_buqitao = (ImageView) view.findViewById(R.id.sanjiao2_butiao);
        container_buqitao = (LinearLayout) view.findViewById(R.id.sanjiaoyongqi_buqitao);
        
        //未完成
        container_weiwanchneg = (LinearLayout)view.findViewById(R.id.sanjiaoyongqi_weiwancheng);
        angle1_weiwancheng = (ImageView) view.findViewById(R.id.sanjiao1_weiwancheng);

		mSearchEdt = (EditText)view.findViewById(R.id.et_content);
		final View clearIcon = view.findViewById(R.id.search_clearIcon);
		clearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchEdt.setText("");
			}
		});
		mSearchEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is shown only while the box holds text, e.g. it hides again once
				// every character has been deleted.
				if (s.toString().length() > 0) {
					clearIcon.setVisibility(View.VISIBLE);
				} else {
					clearIcon.setVisibility(View.GONE);
				}
			}
		});
		view.findViewById(R.id.clickSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSearchAction();
			}
		});
		// Helper that keeps the search history for the search box and shows it in a drop-down
		// window.
		mHistoryWindowHelper = new HistoryWindowHelper(mSearchEdt, 2);
		mHistoryWindowHelper.setOnHistoryItemClickListener(new HistoryWindowHelper.OnHistoryItemClickListener() {
			// Picking a history entry fills the box, moves the cursor to the end, and searches at
			// once.
			@Override
			public void onHistoryItemClick(int postion, String searchContent) {
				mHistoryWindowHelper.dismissWindow();
				mSearchEdt.setText(searchContent);
				mSearchEdt.setSelection(searchContent.length());
				doSearchAction();
			}
		});
		mSearchEdt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHistoryWindowHelper.showWindow();
			}
		});
		mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
				boolean isHandled = false;
				// Only the keyboard's search action is consumed; returning false for other actions
				// lets the platform handle them.
				if (action == EditorInfo.IME_ACTION_SEARCH) {
					doSearchAction();
					isHandled = true;
				}
				return isHandled;
			}
		});

        mSiteList = (PullToRefreshListView) view.findViewById(R.id.lv_site_list);
        // Pulling from the end loads the next page; refreshSiteListUi turns this off once a short
        // page arrives.
        mSiteList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mSiteList.setEmptyView(View.inflate(getActivity(), R.layout.order_nodata_found, null));

        mSpinner = (Button) view.findViewById(R.id.bt_site);
        
        spinnerAdapter = new SpinnerAdapter();
        mSpinnerListView = new ListView(getActivity());
        // Each spinner row is 85 dp wide, the same as the popup, and 22 dp tall.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtils.dip2px(getActivity(), 85), DisplayUtils.dip2px(getActivity(), 22));
        mSpinnerListView.setDividerHeight(0);
        mSpinnerListView.setLayoutParams(params);
            

        // Starting with the ALL filter and the CONFIG_PUBLISH node, these calls show the six-stage
        // container with only the first triangle visible.
        handeRangle(stauts1);
        handleRangle1(stauts1);
        
        mSiteListAdatper = new SiteListAdapter(getActivity(),this);
        mSiteList.setAdapter(mSiteListAdatper);
    }
    
    /**
     * Starts a new search from page 1. With an empty box it still sends monitoynode ALL and an
     * empty sitecode, but only non-empty text is added to the history.
     */
    private void doSearchAction() {
		mHistoryWindowHelper.dismissWindow();
		String content = getSearchContent();
		currPageNo = 1;
		loadSiteList(true, true);
		if (!TextUtils.isEmpty(content)) {
			mHistoryWindowHelper.updateWindowUI(content);
		}
    }

	/**
	 * Trimmed text of the search box; isSiteSearch and loadSiteList both read it, so a box holding
	 * only spaces counts as no search.
	 */
	public String getSearchContent() {
		return mSearchEdt.getText().toString().trim();
	}	
	
	private BarChart mBarchar_all;
	/**
	 * Sets up the grouped three-series chart used by the ALL filter. Touch stays on so bars can be
	 * tapped, while drag, scale and pinch are off so the view stays fixed. Both y axes are hidden,
	 * and bars grow in over 1000 ms.
	 */
	private void initBarchartAll(BarChart barChart) {
	    mBarchar_all.setDescription("");
	    mBarchar_all.animateY(1000);
	    mBarchar_all.setTouchEnabled(true);
	    mBarchar_all.setDragEnabled(false);
	    mBarchar_all.setScaleEnabled(false);
	    mBarchar_all.setPinchZoom(false);
	    mBarchar_all.getAxisRight().setEnabled(false);
	    mBarchar_all.getAxisLeft().setEnabled(false);
	    mBarchar_all.setDrawGridBackground(false);
	    mBarchar_all.setDrawBarShadow(false);
	    
 	   Legend mLegend = mBarchar_all.getLegend(); //设置比例图标示
 	   mLegend.setForm(Legend.LegendForm.SQUARE);//样式
 	   mLegend.setFormSize(10f);//字号
 	   mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
 	   mLegend.setFormSize(10f);
 	   mLegend.setTextColor(Color.parseColor("#c3c3c3"));
	    
	    XAxis xAxis = mBarchar_all.getXAxis();
	    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	    xAxis.setDrawGridLines(false);
	    xAxis.setSpaceBetweenLabels(2);
	    mBarchar_all.invalidate();
	}
	
	/**
	 * Six x labels in stage order, matching x indices 0 to 5 of the ALL chart. Unlike changeName,
	 * the sixth label is always the installation label.
	 */
	public ArrayList<String> getXAxisValues() {
       ArrayList<String> xAxis = new ArrayList<String>();
       xAxis.add(getActivity().getResources().getString(R.string.order_configuration_confirm));
       xAxis.add(getActivity().getResources().getString(R.string.order_mos_date_published));
       xAxis.add(getActivity().getResources().getString(R.string.order_applied));
       xAxis.add(getActivity().getResources().getString(R.string.order_cwh_shipped));
       xAxis.add(getActivity().getResources().getString(R.string.order_site_signed));
       xAxis.add(getActivity().getResources().getString(R.string.finish_installation));
       return xAxis;
   }
   
    /**
     * Sets up the single-series chart used for the COMPLETED, PARTIAL and UNDONE filters. Its left
     * axis is configured but then disabled, as is the right axis, so only the bars and x labels
     * show.
     */
    private void initBarchart(BarChart barChart) {
		mBarchart.setDescription("");
		mBarchart.setTouchEnabled(true);
		mBarchart.setDrawGridBackground(false);
		mBarchart.setDrawBarShadow(false);
		mBarchart.setScaleEnabled(false);
		
		XAxis xAxis = mBarchart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setAxisLineColor(getResources().getColor(R.color.deepskyblue));
		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(0);
		xAxis.setAxisLineColor(0xffdadada);
		
		YAxis leftAxis = mBarchart.getAxisLeft();
		leftAxis.removeAllLimitLines();
		leftAxis.setLabelCount(5, true);
		leftAxis.setSpaceTop(10f);
		leftAxis.setDrawGridLines(false);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setEnabled(false);
		mBarchart.getAxisRight().setEnabled(false);
		
	   Legend mLegend = barChart.getLegend(); //设置比例图标示
	   mLegend.setForm(Legend.LegendForm.SQUARE);//样式
	   mLegend.setFormSize(10f);//字号
	   mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
	   mLegend.setFormSize(10f);
	   mLegend.setTextColor(Color.parseColor("#c3c3c3"));

	}

    /**
     * Asks the server for per-stage counts for this project and user. On success the list must
     * hold completed, partial and undone entries in that order. Any exception while parsing or
     * drawing turns the share button off and is logged to file.
     */
    private void getCount() {
    	final Map<String, String> pm = new HashMap<String, String>();
        pm.put("useraccount", ConfigUtils.getCommentValue("login_name", ""));
        pm.put("projectcode", mProjectCode);
        final NetworkStringRequest request = new NetworkStringRequest(getActivity()) {
            @Override
            protected String getHttpGetMethod() {
    			return "services/customer/getCustomerIsupplyServer";
            }
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> param = new HashMap<String, Object>();
    			// The JSON of pm is wrapped as the xml parameter; the module and method names
    			// choose the count service on the server side.
    			param.put("xml", ReqeustParamUtils.getScmXMLParameterUat(new Gson().toJson(pm)));
    			param.put("dataType", "json");
    			param.put("module", "order");
    			param.put("methodName", "getsitefulfillmentcountbystatus");
                return param;
            }
        };
        request.setNetworkCallBack(new NetworkCallBack() {
            @Override
                public void onDualSuccess(String dataJson) {
                try {
                    mItemBeanList = parseSiteCountList(dataJson);
                    // No counts leaves the spinner disabled, so no filter can be picked.
                    if (mItemBeanList == null || mItemBeanList.isEmpty()) {
                        mSpinner.setEnabled(false);
                    } else {
                    	// The share button is enabled before the list is indexed; if there are
                    	// fewer than three entries, get throws and the catch turns the button off
                    	// again.
                    	changeShareIcon(true);
                    	final ItemCountBean completed = mItemBeanList.get(0);
                    	final ItemCountBean partial = mItemBeanList.get(1);
                    	final ItemCountBean undone = mItemBeanList.get(2);
                    	mCompletedList = completed.datalist;
                    	mPartialList = partial.datalist;
                    	mUndoneList = undone.datalist;
                    	mSiteAllList = new ArrayList<>();
                    	mSiteAllList.add(mCompletedList);
                    	mSiteAllList.add(mPartialList);
                    	mSiteAllList.add(mUndoneList);
                        // With no selection the position is negative, so the first row (ALL) is
                        // used; refreshUI only uses it to pick the button text and draws according
                        // to stauts1.
                        int selectSpinnerId = mSpinnerListView.getSelectedItemPosition();
                        if(selectSpinnerId<0){
                        	selectSpinnerId=0;
                        }
                    	refreshUI(selectSpinnerId,mSiteAllList);
                    }
                } catch (Exception e) {
                    changeShareIcon(false);
                    LogUtils.printErrorToFile(TAG, e);
                }
            }
            @Override
            public void onDualFail(String reason) {
                changeShareIcon(false);
                // The reason string tells a missing network apart from other failures, so each
                // gets its own toast.
                if ("NetworkUnAvailable".equals(reason)) {
                    LogUtils.toast(getActivity(), R.string.query_net_error);
                } else {
                    LogUtils.toast(getActivity(), R.string.request_failed);
                }
            }
        });
        request.initHttpMode(547);
        request.setLoadingDialog(new LoadingDialog(getActivity()));
        request.requestData();
    }

    /**
     * Pulls the resultlist string out of the response and parses it into count beans; a null parse
     * result becomes an empty list, so callers test isEmpty rather than null.
     */
    private List<ItemCountBean> parseSiteCountList(String json) {
        final String resultlistStr = extractJson(json);
        final List<ItemCountBean> countBeanList = JsonUtils.parseJson2List(resultlistStr, ItemCountBean.class);
        if (null == countBeanList) {
            return new ArrayList<>();
        }
        return countBeanList;
    }

    /**
     * True when the trimmed search text is not empty; pull-up paging uses it to keep fetching
     * search results.
     */
    public boolean isSiteSearch() {
        return !TextUtils.isEmpty(getSearchContent());
    }

    /**
     * Fetches one page of sites. siteSearch replaces the stage filter with ALL and sends the
     * search text as sitecode, while status and currPageNo are always sent. isClearOld decides
     * whether the page replaces the list or is appended to it.
     */
    private void loadSiteList(final boolean siteSearch, final boolean isClearOld) {
        final String monitoynode = siteSearch ? "ALL" : mCurMonitoyNode.name();
        final String siteCode = siteSearch ? getSearchContent() : "";
        final Map<String, String> pm = new HashMap<String, String>();
        pm.put("projectcode", mProjectCode);
        pm.put("sitecode", siteCode);
        pm.put("monitoynode", monitoynode);
        pm.put("nodestatus", status+"");
        pm.put("pagesize", "10");
        pm.put("pageno", currPageNo+"");
        
        final NetworkStringRequest request = new NetworkStringRequest(getActivity()) {
            @Override
            protected String getHttpGetMethod() {
    			return "services/customer/getMrlistBySite";
    		}
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> param = new HashMap<String, Object>();
    			param.put("xml", ReqeustParamUtils.getScmXMLParameterUat(new Gson().toJson(pm)));
    			param.put("dataType", "json");
    			param.put("module", "hana.order.visibilty.app");
    			param.put("methodName", "getDuAppDuFulfill");
                return param;
            }
        };
        request.setNetworkCallBack(new NetworkCallBack() {
            @Override
            public void onDualSuccess(String dataJson) {
                refreshSiteListUi(dataJson, siteSearch, isClearOld);
            }
            @Override
            public void onDualFail(String reason) {
                // The pull indicator is stopped on failure too, or the list would stay in its
                // refreshing state.
                mSiteList.onRefreshComplete();
                // A failed append undoes the page increment done by onPullUpToRefresh, so the next
                // pull asks for the same page again.
                if (!isClearOld) {
                    currPageNo--;
                }
                if ("NetworkUnAvailable".equals(reason)) {
                    LogUtils.toast(getActivity(), R.string.query_net_error);
                } else {
                    LogUtils.toast(getActivity(), R.string.request_failed);
                }
            }
        });
        request.initHttpMode(547);
        request.setLoadingDialog(new LoadingDialog(getActivity()));
        request.requestData();
    }

    /**
     * Parses a site page and, when it is not empty, stores its first site in MainPreferences as
     * code/id/customer name plus a status text. A blank site code stores the literal text null
     * instead, and a null parse becomes an empty list.
     */
    private List<SiteInfoBean> parseSiteListJson(String json) {
        final String resultlistStr = extractJson(json);
        final List<SiteInfoBean> per_projectList = JsonUtils.parseJson2List(resultlistStr, SiteInfoBean.class);
        if (per_projectList != null && !per_projectList.isEmpty()) {
            String siteName = per_projectList.get(0).getDuorsitecode();
            // The status code is turned into display text through a SiteDetailItemHolder made only
            // for this call.
            String stuats = new SiteDetailItemHolder(getActivity()).changeName((per_projectList.get(0).getSitestatus())).toString();
            String siteId = per_projectList.get(0).getSiteid();
            String customName = per_projectList.get(0).getCustomersitename();
            if(!EtextUtils.isEmpty(siteName)){
                MainPreferences.put("project_item_first_site", siteName+"/"+siteId+"/"+customName);
                MainPreferences.put("project_item_first_site_stuats", stuats);
            }else {
                MainPreferences.put("project_item_first_site", "null");
            }
        }
        if (null == per_projectList) {
            return new ArrayList<>();
        }
        return per_projectList;
    }

    /**
     * Walks result[0].BO[0].resultlist of the response. Any parse or lookup failure is logged and
     * yields null, so callers must handle a null string.
     */
    @Nullable
    private String extractJson(String json) {
        String resultlistStr = null;
        try {
            final JSONObject jsonObject = new JSONObject(json);
            resultlistStr = jsonObject.getJSONArray("result").getJSONObject(0)
                    .getJSONArray("BO").getJSONObject(0).getString("resultlist");
        } catch (JsonSyntaxException e) {
            LogUtils.printErrorToFile(TAG, e);
        } catch (Exception e) {
            LogUtils.printErrorToFile(TAG, e);
        }
        return resultlistStr;
    }
    
    /**
     * Makes all four indicator containers visible; callers then run handeRangle so that only the
     * right one stays shown.
     */
    private void showAllIndecator(){
        container_wai.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        container_buqitao.setVisibility(View.VISIBLE);
        container_weiwanchneg.setVisibility(View.VISIBLE);
    }
    
    /**
     * Applies one site page to the list. A search hides all indicator containers, since no stage
     * is selected. A fresh query clears the adapter and re-enables paging. A page with fewer than
     * PAGERSIZE items, e.g. 7, turns paging off, and the items are appended after that.
     */
    private void refreshSiteListUi(String dataJson, boolean siteSearch, boolean isClearOld) {
        //当点了搜索的时候将头不显示
        if(siteSearch) {
           container_wai.setVisibility(View.GONE);
           container.setVisibility(View.GONE);
           container_buqitao.setVisibility(View.GONE);
           container_weiwanchneg.setVisibility(View.GONE);
        }
        mSiteList.onRefreshComplete();
        final List<SiteInfoBean> siteInfoBeen = parseSiteListJson(dataJson);
        if (isClearOld) {
            mSiteListAdatper.clear();//清除原有数据
            mSiteList.setMode(PullToRefreshBase.Mode.PULL_FROM_END); //设置上拉加载更多
        }
        if (siteInfoBeen != null) {
            if (siteInfoBeen.size() < PAGERSIZE) {
                mSiteList.setMode(PullToRefreshBase.Mode.DISABLED);//隐藏加载更多
            }
            mSiteListAdatper.addAll(siteInfoBeen);
        }
    }

    /**
     * 改变分享按钮的可用状态
     * @param requestOk 是否可用
     */
    private void changeShareIcon(boolean requestOk) {
        // Only an ItemDetailActivity host has the share button; with any other host this does
        // nothing.
        if (getActivity() instanceof ItemDetailActivity) {
            ((ItemDetailActivity) getActivity()).setShareBtnEnable("site", requestOk);
        }
    }
   	
	    /**
	     * Spinner row to highlight; SpinnerAdapter compares each row position against it.
	     */
	    private int selectDefault =0;
	    
	    private void initEvent() {
	    	
	       // Tapping a bar on the ALL chart picks a stage from the bar's x index and a status from
	       // its series, then reloads page 1. Clearing the search box first makes later pull-up
	       // paging run in non-search mode.
	       mBarchar_all.setOnChartValueSelectedListener(new OnChartValueSelectedListener(){
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				mSearchEdt.setText("");
				showAllIndecator();
				switch (e.getXIndex()) {
                case 0:
                    mCurMonitoyNode = MonitoyNode.CONFIG_PUBLISH;
                    break;
                case 1:
                    mCurMonitoyNode = MonitoyNode.MOS_PUBLISH;
                    break;
                case 2:
                    mCurMonitoyNode = MonitoyNode.APPLIED;
                    break;
                case 3:
                    mCurMonitoyNode = MonitoyNode.SHIPPED;
                    break;
                case 4:
                    mCurMonitoyNode = MonitoyNode.SIGNED;
                    break;
                case 5:
                    mCurMonitoyNode = MonitoyNode.VERIFIED;
                    break;
            	}
				// Series order follows refreshUI's ALL branch: completed, partial, undone. So
				// series 0 maps to status 2, series 1 to status 1, and series 2 to status 0.
				if (dataSetIndex==0) {
					status =2;
				}
				else if(dataSetIndex==1){
					status=1;
				}else{
					status=0;
				}
				currPageNo = 1;
				loadSiteList(false, true);
				
				// stauts1 is still ALL here, so showAllIndecator's four containers shrink back to
				// the six-stage one and its triangle moves to the tapped stage.
				handleRangle1(stauts1);
				handeRangle(stauts1);
			}

			@Override
			public void onNothingSelected() {
				
			}
    	});

	       // Tapping a bar on the single-series chart picks a stage from the bar's x index. The
	       // mapping depends on the filter, because refreshUI drops some stages per filter. status
	       // is left as the spinner set it.
	       mBarchart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
	            @Override
	            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
	            	showAllIndecator();
	            	mSearchEdt.setText("");
	                switch (stauts1) {
						case UNDONE://未完成
							
							// The undone chart reloads only for the first bar; other bars just
							// redraw the indicators. Both paths return, so the calls after the
							// outer switch are skipped.
							switch (e.getXIndex()) {
							case 0:
								mCurMonitoyNode = MonitoyNode.CONFIG_PUBLISH;
								currPageNo = 1;
								loadSiteList(false, true);
								handleRangle1(stauts1);
								handeRangle(stauts1);
								return;

							default:
								handleRangle1(stauts1);
								handeRangle(stauts1);
								return;
							}
				
						case PARTIAL://部分交付
							// The partial chart shows stage codes 3 and 4 at x 0 and 1, so those
							// two bars map to SHIPPED and SIGNED.
							switch (e.getXIndex()) {
								case 0:
									mCurMonitoyNode = MonitoyNode.SHIPPED;
									break;
								case 1:
								mCurMonitoyNode = MonitoyNode.SIGNED;
								break;
							}
							currPageNo = 1;
							loadSiteList(false, true);
							break;
							
						case COMPLETED://全部交付
							if (mIsUniportalAccount) {
							    // For uniportal accounts the chart has four bars built from
							    // entries 0, 3, 4 and 5, so x 0 to 3 map to CONFIG_PUBLISH,
							    // SHIPPED, SIGNED and VERIFIED.
							    switch (e.getXIndex()) {
								case 0:
									mCurMonitoyNode = MonitoyNode.CONFIG_PUBLISH;
									break;
								case 1:
									mCurMonitoyNode = MonitoyNode.SHIPPED;
									break;
								case 2:
									mCurMonitoyNode = MonitoyNode.SIGNED;
									break;
								case 3:
									mCurMonitoyNode = MonitoyNode.VERIFIED;
									break;
								}
							}else {
							    switch (e.getXIndex()) {
								case 0:
									mCurMonitoyNode = MonitoyNode.CONFIG_PUBLISH;
									break;
								case 1:
									mCurMonitoyNode = MonitoyNode.MOS_PUBLISH;
									break;
								case 2:
									mCurMonitoyNode = MonitoyNode.APPLIED;
									break;
								case 3:
									mCurMonitoyNode = MonitoyNode.SHIPPED;
									break;
								case 4:
									mCurMonitoyNode = MonitoyNode.SIGNED;
									break;
								case 5:
									mCurMonitoyNode = MonitoyNode.VERIFIED;
									break;
								}
							}
							currPageNo = 1;
							loadSiteList(false, true);
							break;
						}
	                handleRangle1(stauts1);
	                handeRangle(stauts1);
	            }
	            @Override
	            public void onNothingSelected() {

	            }
	        });
	        mSpinner.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPW();
				}
			});
	        
	        // Pull-down reloads and replaces the list in non-search mode. Pull-up moves to the
	        // next page and keeps search mode while the box has text.
	        mSiteList.setOnRefreshListener(new IRefreshListener2<ListView>() {
	            @Override
	            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	                loadSiteList(false, true);
	            }

	            @Override
	            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	                currPageNo++;
	                loadSiteList(isSiteSearch(), false);
	            }
	        });
	        
	        mSiteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Reads the item from the adapter passed to the callback, not from
					// mSiteListAdatper, so the position matches the list view's own indexing.
					final Adapter lsa = parent.getAdapter();
					SiteInfoBean siteInfoBean = (SiteInfoBean) lsa.getItem(position);
					if (siteInfoBean != null) {
						// 如果DU类型为直接交付，跳转至 DU Du-Taitao 订单级别列表
						if (siteInfoBean.isDirectScene()) {
							final Intent intent = new Intent(getActivity(), DuTaitaoListActivity.class);
							intent.putExtra("extra_duid", siteInfoBean.getDuorsitecode());
							intent.putExtra("extra_contractno", siteInfoBean.getContractNumber());
							intent.putExtra("extra_siteid", siteInfoBean.getSiteid());
							intent.putExtra("extra_projectcode", mProjectCode);
							startActivity(intent);
						}else {
							Intent intent = new Intent(getActivity(), OrderDUSiteDetailBrazilActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("siteInfoBean", siteInfoBean);
							bundle.putString("projectcode", mProjectCode);
							intent.putExtras(bundle);
							startActivity(intent);
						}
						// Reports an analytics event for any site opened.
						StatService.onEvent(view.getContext(), "P0294", "DUID", true);
					}
				}
			});
	        // Each row sets the stage and status to its defaults, sets the filter, closes the
	        // popup and reloads from page 1. Row 0 selects ALL with status COMPLETED, row 1
	        // COMPLETED, row 2 PARTIAL with stage SHIPPED, and row 3 UNDONE. stauts1 must be set
	        // before refreshUI, because refreshUI branches on it.
	        mSpinnerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int postion, long id) {
					mSpinner.setText(mSpinnerItems[postion]);
			        mSearchEdt.setText("");
			        selectDefault=postion;
				        switch (postion) {
						case 0:
							status = COMPLETED;
							mCurMonitoyNode = MonitoyNode.CONFIG_PUBLISH;
							stauts1 = ALL;
							mPw.dismiss();
							currPageNo = 1;
							// refreshUI is given the three-list group here because its ALL branch
							// reads the lists by index. If getCount never succeeded, the list is
							// null and nothing is drawn.
							refreshUI(0,mSiteAllList);
							loadSiteList(false, true);
							break;
						case 1:
							status = COMPLETED;
							mCurMonitoyNode = MonitoyNode.CONFIG_PUBLISH;
							stauts1 = COMPLETED;
							mPw.dismiss();
							currPageNo = 1;
							loadSiteList(false, true);
							refreshUI(1,mCompletedList);
							StatService.onEvent(getActivity(), "P0181", "站点_齐套", true);
							break;
						case 2:
							status = PARTIAL;
							mCurMonitoyNode = MonitoyNode.SHIPPED;
							stauts1 = PARTIAL;
							mPw.dismiss();
							currPageNo = 1;
							loadSiteList(false, true);
							refreshUI(2,mPartialList);
							StatService.onEvent(getActivity(), "P0182", "站点_不齐套", true);
							break;
						case 3:
							status = UNDONE;
							mCurMonitoyNode = MonitoyNode.CONFIG_PUBLISH;
							mPw.dismiss();
							currPageNo = 1;
							loadSiteList(false, true);			
	        				stauts1 = UNDONE; 
	        				refreshUI(3,mUndoneList);
	        				StatService.onEvent(getActivity(), "P0183", "站点_未完成", true);
							break;
						default:
							break;
						}
					 handeRangle(stauts1);  
					 handleRangle1(stauts1);
					}
			});

    }

	    /**
	     * Redraws the charts for the current stauts1; index only chooses the spinner text. It does
	     * nothing when pos is null or empty. The ALL filter builds three padded series on the
	     * grouped chart and returns early. The other filters build one series on the single chart,
	     * whose label k always matches x index k.
	     */
	    private void refreshUI(int index,List pos) {
			//更新UI
	    		if(pos!=null && !pos.isEmpty()) {
	    		mSpinner.setText(mSpinnerItems[index]);
			  
				zx_inidecator.setVisibility(View.GONE);
				mBarchart.getXAxis().setDrawLabels(true);
				ArrayList<String> xList = new ArrayList<String>();
		        ArrayList<BarEntry> yList = new ArrayList<BarEntry>();
                mBarchart.setVisibility(View.VISIBLE);
	        	
		    	switch (stauts1) {
					case COMPLETED://全部交付
					    mBarchar_all.setVisibility(View.GONE);
					    zx_inidecator.setVisibility(View.VISIBLE);
					    mBarchart.getXAxis().setDrawLabels(false);
					    // Uniportal accounts skip stages 2 and 3, so their header labels are
					    // hidden to match the four bars.
					    if (mIsUniportalAccount) {
					        mos2.setVisibility(View.GONE);
					        applied3.setVisibility(View.GONE);
					    }else {
					        mos2.setVisibility(View.VISIBLE);
					        applied3.setVisibility(View.VISIBLE);
					    }
						if (mCompletedList != null) {
							if (mIsUniportalAccount) {
								// Entries 1 and 2 are skipped. Entry 0 goes to x 0, and entries 3,
								// 4 and 5 go to x 1, 2 and 3 through i-2, e.g. entry 4 becomes x
								// 2. Labels are appended in the same order.
								for (int i = 0; i < mCompletedList.size(); i++) {
									if (i == 1 || i == 2) {
										continue;
									}
									if (3 == i || 4 == i || 5 == i) {
										ItemCountBean.CountDescriptioncodeBean completedCountDescriptioncodeBean = mCompletedList.get(i);
										String descriptionCode = completedCountDescriptioncodeBean.getDescriptioncode();
										String descriptionName = changeName(descriptionCode);
										xList.add(descriptionName);
										String descriptionCount = completedCountDescriptioncodeBean.getCount();
										yList.add(new BarEntry(Float.parseFloat(descriptionCount), i-2));
									}else {
										ItemCountBean.CountDescriptioncodeBean completedCountDescriptioncodeBean = mCompletedList.get(i);
										String descriptionCode = completedCountDescriptioncodeBean.getDescriptioncode();
										String descriptionName = changeName(descriptionCode);
										xList.add(descriptionName);
										String descriptionCount = completedCountDescriptioncodeBean.getCount();
										yList.add(new BarEntry(Float.parseFloat(descriptionCount), 0));
									}
								}
							}else {
							    for (int i = 0; i < mCompletedList.size(); i++) {
									ItemCountBean.CountDescriptioncodeBean completedCountDescriptioncodeBean = mCompletedList.get(i);
									String descriptionCode = completedCountDescriptioncodeBean.getDescriptioncode();
									String descriptionName = changeName(descriptionCode);
									xList.add(descriptionName);
							        String descriptionCount = completedCountDescriptioncodeBean.getCount();
									// Non-uniportal accounts get one bar per entry, so entry i
									// goes to x i.
									yList.add(new BarEntry(Float.parseFloat(descriptionCount), i));
							    }
							}
						}else {
						    zx_inidecator.setVisibility(View.GONE);
							container_wai.setVisibility(View.GONE);
							container.setVisibility(View.GONE);
							container_buqitao.setVisibility(View.GONE);
							container_weiwanchneg.setVisibility(View.GONE);
						}
						set = new BarDataSet(yList, getString(R.string.site_completed));
						set.setColor(Color.parseColor("#3ad266"));
						set.setValueTextColor(Color.parseColor("#3ad266"));
						break;
					case PARTIAL:
					    mBarchar_all.setVisibility(View.GONE);
						if (mPartialList!=null) {
							// Entries 0 and 1 are skipped; entries 2 and 3 become bars at x 0 and
							// 1, matching the two partial triangles and the tap mapping SHIPPED
							// then SIGNED.
							for (int i = 0; i < mPartialList.size(); i++) {
								if (i == 0 || i == 1) {
									continue;
								}else {
									ItemCountBean.CountDescriptioncodeBean partialCountDescriptioncodeBean = mPartialList.get(i);
                                    String descriptionCode = partialCountDescriptioncodeBean.getDescriptioncode();
                                    String descriptionName = changeName(descriptionCode);
                                    xList.add(descriptionName);
									String descriptionCount = partialCountDescriptioncodeBean.getCount();
									if (2 == i || 3 == i) {
										yList.add(new BarEntry(Float.parseFloat(descriptionCount), i-2));
									}else {
										yList.add(new BarEntry(Float.parseFloat(descriptionCount), 0));
									}
								}
							}				
							set = new BarDataSet(yList, getString(R.string.site_uncompleted));
							set.setColor(Color.parseColor("#ffd33b"));
							set.setValueTextColor(Color.parseColor("#ffd33b"));
						}else {
							container_wai.setVisibility(View.GONE);
							container.setVisibility(View.GONE);
							container_buqitao.setVisibility(View.GONE);
							container_weiwanchneg.setVisibility(View.GONE);
						}
						break;
					case UNDONE://未完成
					    mBarchar_all.setVisibility(View.GONE);
						if (mUndoneList!=null) {
							// Every undone entry gets a bar at its own index.
							for (int i = 0; i < mUndoneList.size(); i++) {
								ItemCountBean.CountDescriptioncodeBean undoneCountDescriptioncodeBean = mUndoneList.get(i);
								String descriptionCode =  undoneCountDescriptioncodeBean.getDescriptioncode();
								String changName = changeName(descriptionCode);
								xList.add(changName);
								String descriptionCount = undoneCountDescriptioncodeBean.getCount();
								yList.add(new BarEntry(Float.parseFloat(descriptionCount),i));
							}					
							set = new BarDataSet(yList, getString(R.string.undone));
							set.setColor(Color.parseColor("#c3c3c3"));
							set.setValueTextColor(Color.parseColor("#c3c3c3"));
						}else {
							container_wai.setVisibility(View.GONE);
							container.setVisibility(View.GONE);
							container_buqitao.setVisibility(View.GONE);
							container_weiwanchneg.setVisibility(View.GONE);
						}
						break;
					case ALL:
					    mBarchart.setVisibility(View.GONE);
					    zx_inidecator.setVisibility(View.VISIBLE);
                        mBarchar_all.getXAxis().setDrawLabels(false);
                        mBarchar_all.setVisibility(View.VISIBLE);
		                // pos is unchecked here: the ALL branch expects the three lists in the
		                // order completed, partial, undone.
		                List<ItemCountBean.CountDescriptioncodeBean> mCompletedList_all = (List<ItemCountBean.CountDescriptioncodeBean>) pos.get(0);
		                List<ItemCountBean.CountDescriptioncodeBean> mPartialList_all = (List<ItemCountBean.CountDescriptioncodeBean>) pos.get(1);
		                List<ItemCountBean.CountDescriptioncodeBean> mUndoneList_all = (List<ItemCountBean.CountDescriptioncodeBean>) pos.get(2);
		                
		                ArrayList<BarEntry> qitaoAll = new ArrayList<BarEntry>();
		                ArrayList<BarEntry> weiwanchengAll = new ArrayList<BarEntry>();
		                ArrayList<BarEntry> buqitaoAll = new ArrayList<BarEntry>();
		                
		                boolean hasCompleted = false;//全部交付标志
		                boolean hasPartial = false;//部分交付标志
		                boolean hasUndone = false;//未完成交付标志
		                
		                //全部交付
		                StringBuilder completedCodes = new StringBuilder();
						if (mCompletedList_all != null) {
			                for (int i = 0; i < mCompletedList_all.size(); i++) {
								ItemCountBean.CountDescriptioncodeBean completedCountDescriptioncodeBean = mCompletedList_all.get(i);
								String descriptionCode = completedCountDescriptioncodeBean.getDescriptioncode();
								// A bar is placed at x = code - 1, e.g. code 4 at x 3.
								// completedCodes records the codes that were found, so the loop
								// below adds zero bars only where a code is absent.
								if (tempFlag.contains(descriptionCode)) {
                                    completedCodes.append(descriptionCode);
								    String descriptionCount = completedCountDescriptioncodeBean.getCount();
								    qitaoAll.add(new BarEntry(Float.parseFloat(descriptionCount), NumberUtils.parseIntSafely(descriptionCode)-1));
								}
							}
						}

			        	// Pads the completed series so every stage x 0..5 has a bar. Example:
			        	// codes "1" and "3" present give completedCodes "13", so zero bars go to x 1, 3, 4
			        	// and 5; hasCompleted becomes true as soon as any code 1 to 6 was found.
			        	for (int i = 1; i < 7; i++) {
			        	    if (!completedCodes.toString().contains(String.valueOf(i))) {
			                    qitaoAll.add(new BarEntry(0, i-1));
			                }else {
			                    hasCompleted = true;
			                }
			            }
		                
			            set_qitao = new BarDataSet(qitaoAll, getString(R.string.site_completed));
			            set_qitao.setColor(Color.parseColor("#3ad266"));
			            set_qitao.setValueTextColor(Color.parseColor("#3ad266"));
		                // Shows values as whole numbers, e.g. 12.0 shows as 12.
		                set_qitao.setValueFormatter(new ValueFormatter() {
		                    @Override
		                    public String getFormattedValue(float v, Entry entry, int i,ViewPortHandler viewPortHandler) {
		                        int temp = (int) v;
		                        return new StringBuilder().append(temp).toString();
		                    }
		                 });
		                
		                //部分交付
		                StringBuilder partialCodes = new StringBuilder();
						if (mPartialList_all!=null) {
							for (int i = 0; i < mPartialList_all.size(); i++) {
							    ItemCountBean.CountDescriptioncodeBean partialCountDescriptioncodeBean = mPartialList.get(i);
							    String descriptionCode = partialCountDescriptioncodeBean.getDescriptioncode();
		                        if (tempFlag.contains(descriptionCode)) {
                                    partialCodes.append(descriptionCode);
                                    String descriptionCount = partialCountDescriptioncodeBean.getCount();
                                    buqitaoAll.add(new BarEntry(Float.parseFloat(descriptionCount), NumberUtils.parseIntSafely(descriptionCode)-1));
                                }
    						}
							// Pads the partial series to six stages the same way as the completed
							// series, and sets hasPartial when any code 1 to 6 was present.
							for (int i = 1; i < 7; i++) {
							    if (!partialCodes.toString().contains(String.valueOf(i))) {
	                                buqitaoAll.add(new BarEntry(0, i-1));
	                            }else {
	                                hasPartial = true;
	                            }
	                        }

				            set_buqitao = new BarDataSet(buqitaoAll, getString(R.string.site_uncompleted));
				            set_buqitao.setColor(Color.parseColor("#ffd33b"));
				            set_buqitao.setValueTextColor(Color.parseColor("#ffd33b"));     
			                set_buqitao.setValueFormatter(new ValueFormatter() {
			                    @Override
			                    public String getFormattedValue(float v, Entry entry, int i,ViewPortHandler viewPortHandler) {
			                        int temp = (int) v;
			                        return new StringBuilder().append(temp).toString();
			                    }
			                 });
			            }
		                
		                //未完成
		                StringBuilder undoneCodes = new StringBuilder();
						if (mUndoneList_all!=null) {
						    ArrayList<String> weiwanchengAllxList = new ArrayList<String>();
							for (int i = 0; i < mUndoneList_all.size(); i++) {
							    ItemCountBean.CountDescriptioncodeBean undoneCountDescriptioncodeBean = mUndoneList.get(i);
	               			    String descriptionCode = undoneCountDescriptioncodeBean.getDescriptioncode();
		                        if (tempFlag.contains(descriptionCode)) {
                                    undoneCodes.append(descriptionCode);
                                    String descriptionCount = undoneCountDescriptioncodeBean.getCount();
                                    weiwanchengAll.add(new BarEntry(Float.parseFloat(descriptionCount),NumberUtils.parseIntSafely(descriptionCode)-1));
                                }
                                
							}
							
							mCompleted = getString(R.string.site_completed);
					    	mUnCompleted = getString(R.string.site_uncompleted);
					    	mUndone = getString(R.string.undone);

							// Pads the undone series to six stages, and sets hasUndone when any
							// code 1 to 6 was present.
							for (int i = 1; i < 7; i++) {
							    if (!undoneCodes.toString().contains(String.valueOf(i))) {
	                                weiwanchengAll.add(new BarEntry(0, i-1));
	                            }else {
	                                hasUndone = true;
	                            }
	                        }

			                set_weiwancheng = new BarDataSet(weiwanchengAll, getString(R.string.undone));
			                set_weiwancheng.setColor(Color.parseColor("#c3c3c3"));
				            set_weiwancheng.setValueTextColor(Color.parseColor("#c3c3c3"));
				            set_weiwancheng.setValueFormatter(new ValueFormatter() {
				                    @Override
				                    public String getFormattedValue(float v, Entry entry, int i,ViewPortHandler viewPortHandler) {
				                        int temp = (int) v;
				                        return new StringBuilder().append(temp).toString();
				                }
				            });
				        }					    
			            
			            ArrayList<BarDataSet> barDataSets = new ArrayList<>();
			            // With any stage data, all three series are added in the order completed,
			            // partial, undone, which the ALL-chart tap handler relies on. A null
			            // source list gets an empty placeholder set so the order and legend stay
			            // fixed. Highlighting is turned off on all three sets.
			            if (hasCompleted || hasPartial || hasUndone) {
                            if (mPartialList_all == null) {
                                set_buqitao = new BarDataSet(new ArrayList<BarEntry>(), getString(R.string.site_uncompleted));
                                set_buqitao.setColor(Color.parseColor("#ffd33b"));
                            }
                            if (mUndoneList_all == null) {
                                set_weiwancheng = new BarDataSet(new ArrayList<BarEntry>(), getString(R.string.undone));
                                set_weiwancheng.setColor(Color.parseColor("#c3c3c3"));
                            }
                            barDataSets.add(set_qitao);//全部交付
                            barDataSets.add(set_buqitao);//部分交付
                            barDataSets.add(set_weiwancheng);//未完成
                            set_qitao.setHighlightEnabled(false);         
                            set_buqitao.setHighlightEnabled(false);        
                            set_weiwancheng.setHighlightEnabled(false);
                            BarData bardata = new BarData(getXAxisValues(), barDataSets);
                            mBarchar_all.setData(bardata);
                        }else {
                            // When no series held any stage code, three empty sets are used, so
                            // the chart still shows its three-entry legend and the stage labels.
                            ArrayList<BarEntry> temp1 = new ArrayList<BarEntry>();
                            BarDataSet tempset1 = new BarDataSet(temp1, getActivity().getString(R.string.site_completed));
                            tempset1.setValueFormatter(new ValueFormatter() {
	                            @Override
	                            public String getFormattedValue(float v, Entry entry, int i,ViewPortHandler viewPortHandler) {
	                                int temp = (int) v;
	                                return new StringBuilder().append(temp).toString();
	                            }
	                        });
                            tempset1.setColor(Color.parseColor("#3ad266"));
                            tempset1.setValueTextColor(Color.parseColor("#3ad266"));
                            
                            ArrayList<BarEntry> temp2 = new ArrayList<BarEntry>();
                            BarDataSet tempset2 = new BarDataSet(temp2, getActivity().getString(R.string.site_uncompleted));
                            tempset2.setColor(Color.parseColor("#ffd33b"));
                            tempset2.setValueTextColor(Color.parseColor("#ffd33b"));
                            tempset2.setValueFormatter(new ValueFormatter() {
	                            @Override
	                            public String getFormattedValue(float v, Entry entry, int i,ViewPortHandler viewPortHandler) {
	                                int temp = (int) v;
	                                return new StringBuilder().append(temp).toString();
	                            }
	                        });

                            ArrayList<BarEntry> temp3 = new ArrayList<BarEntry>();
                            BarDataSet tempset3 = new BarDataSet(temp3, getActivity().getString(R.string.undone));
                            tempset3.setValueFormatter(new ValueFormatter() {
	                            @Override
	                            public String getFormattedValue(float v, Entry entry, int i,ViewPortHandler viewPortHandler) {
	                                int temp = (int) v;
	                                return new StringBuilder().append(temp).toString();
	                            }
	                        });
                            tempset3.setColor(Color.parseColor("#c3c3c3"));
                            tempset3.setValueTextColor(Color.parseColor("#c3c3c3"));  
                            
                            barDataSets.add(tempset1);
                            barDataSets.add(tempset2);
                            barDataSets.add(tempset3);
                            
                            BarData bardata = new BarData(getXAxisValues(), barDataSets);
                            mBarchar_all.setData(bardata);
                        }
			            
					    // Returns here so the single-chart setup below does not run for ALL.
					    return;	       	
				}
		    	// Gap between bars, chosen per filter: 91 for undone, 82 for partial, 70 or 60 for
		    	// completed depending on the account type.
		    	if (set!=null) {
					switch (stauts1) {
						case UNDONE:
							set.setBarSpacePercent(91f);
							break;
						case PARTIAL:
							set.setBarSpacePercent(82f);
							break;
						case COMPLETED:
							if (mIsUniportalAccount) {
							    set.setBarSpacePercent(70f);
							}else {
							    set.setBarSpacePercent(60f);
							}
							break;
					}
		    	    set.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float v, Entry entry, int i,ViewPortHandler viewPortHandler) {
                        int temp = (int) v;
                        return new StringBuilder().append(temp).toString();
                    }
                 });
				}else {
					// Reached only when no set was ever built, e.g. a first call whose filter list
					// is null; an unlabelled set over the empty entries stands in.
					set = new BarDataSet(yList, "");
				}
			
				ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
				set.setHighlightEnabled(false);
				dataSets.add(set);
				
				BarData data = new BarData(xList, dataSets);
				mBarchart.setData(data);
				// Value text size is set after setData on the same set object, so the chart still
				// uses the new size when it draws.
				set.setValueTextSize(10f);
				mBarchart.animateY(500);   
	    	}
	    }
	    
		//将后台返回的数字状态转化成对应的状态文字
		public static String changeName(String name) {
			// Maps stage codes 1 to 6 to display text; any other value gives an empty string. It
			// reads application resources, so it works without the fragment being attached. Code 6
			// reads the account type fresh from AppPreferences.
			int data = NumberUtils.parseIntSafely(name);
			String temp = "";
			final Resources resources = ProVisibilityApp.getInstance().getResources();
			switch (data) {
				case 1:
					temp = resources.getString(R.string.order_configuration_confirm);
					break;
				case 2:
					temp = resources.getString(R.string.order_mos_date_published);
					break;
				case 3:
					temp = resources.getString(R.string.order_applied);
					break;
				case 4:
					temp = resources.getString(R.string.order_cwh_shipped);
					break;
				case 5:
					temp = resources.getString(R.string.order_site_signed);
					break;
				case 6:
					boolean isUniportalAccount = AppPreferences.isUniportalAccount();
					if (isUniportalAccount) {
					    temp = resources.getString(R.string.finish_installation);
					}else {
					    temp = resources.getString(R.string.site_offset);
					}
					break;
				default:
					break;
				}
			return temp;
		}
		
		/**
		 * Shows exactly one indicator container for the given filter. COMPLETED picks the
		 * four-triangle or six-triangle container by account type, ALL uses the six-triangle one,
		 * and any other value changes nothing.
		 */
		public void handeRangle(int position){
			switch (position) {
    		case COMPLETED://数字2，全部交付
    			if (mIsUniportalAccount) {
    			    container_wai.setVisibility(View.VISIBLE);
    			    container.setVisibility(View.GONE);
                }else {
                    container_wai.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                }
    			container_buqitao.setVisibility(View.GONE);
    			container_weiwanchneg.setVisibility(View.GONE);
    			break;

    		case PARTIAL://数字1,部分交付
    			container_wai.setVisibility(View.GONE);
    			container.setVisibility(View.GONE);
    			container_buqitao.setVisibility(View.VISIBLE);
    			container_weiwanchneg.setVisibility(View.GONE);
    			break;

    		case UNDONE:
    			container_wai.setVisibility(View.GONE);
    			container.setVisibility(View.GONE);
    			container_buqitao.setVisibility(View.GONE);
    			container_weiwanchneg.setVisibility(View.VISIBLE);
    			break;
    		case ALL:
    		    container_wai.setVisibility(View.GONE);
    		    container.setVisibility(View.VISIBLE);
    		    container_buqitao.setVisibility(View.GONE);
    		    container_weiwanchneg.setVisibility(View.GONE);
    		    break;
    		}
		}
		
		//根据当前节点显示对应柱形上方的三角形
		public void handleRangle1(int position){
			// Moves the visible triangle under the current stage's bar. ALL and non-uniportal
			// COMPLETED share the six-triangle set, uniportal COMPLETED uses four, and PARTIAL
			// uses two. UNDONE has no case, and a stage a case does not list leaves every triangle
			// as it was.
			switch (position) {
			case ALL:
                switch (mCurMonitoyNode) {
				case CONFIG_PUBLISH:
				    angle1.setVisibility(View.VISIBLE);
                    angle2.setVisibility(View.INVISIBLE);
                    angle3.setVisibility(View.INVISIBLE);
                    angle4.setVisibility(View.INVISIBLE);
                    angle5.setVisibility(View.INVISIBLE);
                    angle6.setVisibility(View.INVISIBLE);
					break;
				case MOS_PUBLISH:
				    angle1.setVisibility(View.INVISIBLE);
                    angle2.setVisibility(View.VISIBLE);
                    angle3.setVisibility(View.INVISIBLE);
                    angle4.setVisibility(View.INVISIBLE);
                    angle5.setVisibility(View.INVISIBLE);
                    angle6.setVisibility(View.INVISIBLE);
					break;

				case APPLIED:
				    angle1.setVisibility(View.INVISIBLE);
                    angle2.setVisibility(View.INVISIBLE);
                    angle3.setVisibility(View.VISIBLE);
                    angle4.setVisibility(View.INVISIBLE);
                    angle5.setVisibility(View.INVISIBLE);
                    angle6.setVisibility(View.INVISIBLE);
					break;
				case SHIPPED:
				    angle1.setVisibility(View.INVISIBLE);
                    angle2.setVisibility(View.INVISIBLE);
                    angle3.setVisibility(View.INVISIBLE);
                    angle4.setVisibility(View.VISIBLE);
                    angle5.setVisibility(View.INVISIBLE);
                    angle6.setVisibility(View.INVISIBLE);
					break;
				case SIGNED:
				    angle1.setVisibility(View.INVISIBLE);
                    angle2.setVisibility(View.INVISIBLE);
                    angle3.setVisibility(View.INVISIBLE);
                    angle4.setVisibility(View.INVISIBLE);
                    angle5.setVisibility(View.VISIBLE);
                    angle6.setVisibility(View.INVISIBLE);
					break;
				case VERIFIED:
				    angle1.setVisibility(View.INVISIBLE);
                    angle2.setVisibility(View.INVISIBLE);
                    angle3.setVisibility(View.INVISIBLE);
                    angle4.setVisibility(View.INVISIBLE);
                    angle5.setVisibility(View.INVISIBLE);
                    angle6.setVisibility(View.VISIBLE);
					break;
				}
				break;
			case PARTIAL:
                switch (mCurMonitoyNode) {
				case SHIPPED:
				    angle1_buqitao.setVisibility(View.VISIBLE);
				    angle2_buqitao.setVisibility(View.INVISIBLE);
				    break;
				case SIGNED:
				    angle1_buqitao.setVisibility(View.INVISIBLE);
				    angle2_buqitao.setVisibility(View.VISIBLE);
				    break;
                }
			    
				break;
			case COMPLETED:
			    if (mIsUniportalAccount) {
			        switch (mCurMonitoyNode) {
					case CONFIG_PUBLISH:
						angle1_wai.setVisibility(View.VISIBLE);
						angle2_wai.setVisibility(View.INVISIBLE);
						angle3_wai.setVisibility(View.INVISIBLE);
						angle4_wai.setVisibility(View.INVISIBLE);
						break;
					case SHIPPED:
						angle1_wai.setVisibility(View.INVISIBLE);
						angle2_wai.setVisibility(View.VISIBLE);
						angle3_wai.setVisibility(View.INVISIBLE);
						angle4_wai.setVisibility(View.INVISIBLE);
						break;
					case SIGNED:
						angle1_wai.setVisibility(View.INVISIBLE);
						angle2_wai.setVisibility(View.INVISIBLE);
						angle3_wai.setVisibility(View.VISIBLE);
						angle4_wai.setVisibility(View.INVISIBLE);
						break;
					case VERIFIED:
						angle1_wai.setVisibility(View.INVISIBLE);
						angle2_wai.setVisibility(View.INVISIBLE);
						angle3_wai.setVisibility(View.INVISIBLE);
						angle4_wai.setVisibility(View.VISIBLE);
						break;
			        }
				}else {
				    switch (mCurMonitoyNode) {
					case CONFIG_PUBLISH:
					    angle1.setVisibility(View.VISIBLE);
	                    angle2.setVisibility(View.INVISIBLE);
	                    angle3.setVisibility(View.INVISIBLE);
	                    angle4.setVisibility(View.INVISIBLE);
	                    angle5.setVisibility(View.INVISIBLE);
	                    angle6.setVisibility(View.INVISIBLE);
						break;
					case MOS_PUBLISH:
					    angle1.setVisibility(View.INVISIBLE);
	                    angle2.setVisibility(View.VISIBLE);
	                    angle3.setVisibility(View.INVISIBLE);
	                    angle4.setVisibility(View.INVISIBLE);
	                    angle5.setVisibility(View.INVISIBLE);
	                    angle6.setVisibility(View.INVISIBLE);
						break;

					case APPLIED:
					    angle1.setVisibility(View.INVISIBLE);
	                    angle2.setVisibility(View.INVISIBLE);
	                    angle3.setVisibility(View.VISIBLE);
	                    angle4.setVisibility(View.INVISIBLE);
	                    angle5.setVisibility(View.INVISIBLE);
	                    angle6.setVisibility(View.INVISIBLE);
						break;
					case SHIPPED:
					    angle1.setVisibility(View.INVISIBLE);
	                    angle2.setVisibility(View.INVISIBLE);
	                    angle3.setVisibility(View.INVISIBLE);
	                    angle4.setVisibility(View.VISIBLE);
	                    angle5.setVisibility(View.INVISIBLE);
	                    angle6.setVisibility(View.INVISIBLE);
						break;
					case SIGNED:
					    angle1.setVisibility(View.INVISIBLE);
	                    angle2.setVisibility(View.INVISIBLE);
	                    angle3.setVisibility(View.INVISIBLE);
	                    angle4.setVisibility(View.INVISIBLE);
	                    angle5.setVisibility(View.VISIBLE);
	                    angle6.setVisibility(View.INVISIBLE);
						break;
					case VERIFIED:
					    angle1.setVisibility(View.INVISIBLE);
	                    angle2.setVisibility(View.INVISIBLE);
	                    angle3.setVisibility(View.INVISIBLE);
	                    angle4.setVisibility(View.INVISIBLE);
	                    angle5.setVisibility(View.INVISIBLE);
	                    angle6.setVisibility(View.VISIBLE);
						break;
				    }	
				}
				break;
			}
		}
	    
		/**
		 * Adapter for the status popup. It has as many rows as there are spinner labels, and none
		 * until loadData fills them.
		 */
		class  SpinnerAdapter extends BaseAdapter{
           
			@Override
			public int getCount() {
				return mSpinnerItems==null ? 0 : mSpinnerItems.length;
			}

			@Override
			public Object getItem(int arg0) {
				// No item object is returned; the click handler reads mSpinnerItems by position
				// instead.
				return null;
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public View getView(int postion, View convertView, ViewGroup arg2) {
				TextView tv = null;
				// Reuses the recycled row when one is given, otherwise inflates a new one.
				if(convertView == null){
					tv = (TextView) View.inflate(getActivity(), R.layout.spinne_item, null);
				}else{
					tv=(TextView)convertView;
				}
				tv.setGravity(Gravity.CENTER);
				// The row at selectDefault gets the selected background; every other row gets the
				// plain one.
				if(selectDefault == postion){
					tv.setBackgroundResource(R.drawable.spiner_item_bg);
				}else{
					tv.setBackgroundResource(R.drawable.du_id_bg);
				}
				tv.setText(mSpinnerItems[postion]);
				return tv;
			}
		}

}
