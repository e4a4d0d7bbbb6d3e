/*
 * Searches orders by a name-or-number term, shows the results in a pull-to-refresh list, and keeps
 * a local search history that can be reused. A search from the head button, the keyboard action or
 * a history row resets paging and sets strordernameornum. It then calls getData, which posts the
 * query through the order service. Replies arrive on vhandler, which replaces or appends rows
 * according to mTagPull. mTagPull, mPage, isRefresh and strordernameornum are shared by the
 * listeners, the request and both handlers, so they must be set before getData runs.
 */
package com.huawei.echannel.ui.activity.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.model.OrderList;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.network.error.CommonHttpErrorHandler;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.adapter.OrderListAdapter;
import com.huawei.echannel.ui.adapter.SearchHistoryAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussOnLineSearchActivity extends BasicActivity{
	private IOrderService iOrderService;
	private OrderListAdapter adapter;
	private List<OrderInfo> orderList;
	private List<SearchHistoryInfo> searchHistoryVOs;
	private MultifunctionListView mPullRefreshListView;
	protected ListView searchHistoryLv;
	private ListView mListView;
	/**
	 * 0 means a fresh search, 1 a pull-down refresh and 2 a pull-up load-more; vhandler uses it to
	 * choose between replacing and appending rows.
	 */
	private int mTagPull = 0 ;
	/**
	 * One-based page number, sent as curPage.
	 */
	private int mPage = 1;
	private EditText edtSearch;
	/**
	 * Set after a search so that the next click on the edit box only clears it instead of
	 * reopening the history.
	 */
	private boolean isSearching=false;
	private int  mTagPosition=0;
	private SearchHistoryAdapter searchAdapter;
	/**
	 * Keys this screen's rows in the search history table.
	 */
	private static final String SEARCHTYPE = "1";  
	private String strordernameornum;
	private HeadView mHeadView;
	/**
	 * True while a pull request is in flight; dispatchTouchEvent swallows every touch until a
	 * reply or an error clears it.
	 */
	private boolean isRefresh = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pulllistview);
		initView();
		initViewListener();
		
		// On a failed load-more the page number is stepped back, so the next pull asks for the
		// same page again: page 3 fails, mPage returns to 2, and the next pull-up requests 3 once
		// more.
		MPHttpErrorHandler handler = new CommonHttpErrorHandler(this,mPullRefreshListView){
			@Override
			protected void handleErrorMessage(Message msg) {
				super.handleErrorMessage(msg);
				if(isRefresh){
					isRefresh = false;
					if(mTagPull == 2){
						mPage = mPage - 1;
					}
				}
			}
		};
		// vhandler is a field initializer, so it already exists when onCreate runs.
		iOrderService = new OrderService(this, handler, vhandler);
		// Needs searchHistoryLv, which initView has already found.
		setSearchHistory();
	}
	
	@Override
	protected void initHeadView(HeadView headView) {
		super.showSearchView();
		mHeadView = headView;
		headView.getLeftFirstButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		headView.setRightFirstButtonImageResource(R.drawable.search_submit_icon);
		headView.setSearchHint(R.string.order_search_txt);
		// initViewListener attaches listeners to edtSearch, so this field must be set before that
		// method runs.
		edtSearch = headView.getSearchEditText();
		headView.setRightFirstButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the text at click time, so getData queries what is currently typed.
				strordernameornum = edtSearch.getText().toString();
				search(strordernameornum);
			}
		});
		headView.setSearchHint(R.string.order_search_txt);
		edtSearch = headView.getSearchEditText();
		headView.getLeftFirstButton().setBackgroundColor(getResources().getColor(R.color.transparent));
	}
	
	private void initView() {
		mPullRefreshListView = (MultifunctionListView)findViewById(R.id.lay_pulllistview);
		mListView = mPullRefreshListView.getRefreshableView();
		mTagPull = 0 ;
		mPage = 1;
		searchHistoryLv=(ListView) findViewById(R.id.search_history);

	}
	
	@SuppressLint("NewApi")
	private void initViewListener(){
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh() {
				mTagPull = 1 ;
				mPage = 1;
				getData(true);
				isRefresh = true;
			}
			@Override
			public void onPullUpToRefresh() {
				// Load-more only makes sense when rows are shown; with no rows the pull falls back
				// to a first-page refresh.
				if(null != orderList && !Collections.EMPTY_LIST.equals(orderList)){
					mTagPull = 2 ;
					mPage = mPage + 1;
				} else { 
					mTagPull = 1;
					mPage = 1;
				}
				getData(true);
				isRefresh = true;
			}
		});	
		
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				// 3 is the IME search action; returning false lets the editor's default handling
				// go on.
				if (3 == actionId) {
					StatService.onEvent(DiscussOnLineSearchActivity.this, "orderSearch", "orderSearch", true);
					strordernameornum = v.getText().toString();
					search(strordernameornum);
				}
				return false;
			}
		});	
		
		edtSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isSearching){
					isSearching= false;
				}else if((null != searchHistoryVOs)&&(!Collections.EMPTY_LIST.equals(searchHistoryVOs))){
					if(searchHistoryLv.getVisibility()!=View.VISIBLE){
						searchHistoryLv.setVisibility(View.VISIBLE);
					}
				} 
			}
		});
		mListView.setOnItemClickListener(itemClickListener);
	}
	
	private void  setSearchHistory(){  
		searchHistoryVOs=CommonDBHelper.getInstance(this).querySearchHistory(SEARCHTYPE);
		// The history list is shown only when stored entries exist, and an existing adapter is
		// refreshed rather than replaced.
		if((null != searchHistoryVOs )&&(!Collections.EMPTY_LIST.equals(searchHistoryVOs))){
			searchHistoryLv.setVisibility(View.VISIBLE);
			searchHistoryLv.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
			if(null==searchAdapter)
			{
				searchAdapter=new SearchHistoryAdapter(this, searchHistoryVOs);
				searchHistoryLv.setAdapter(searchAdapter);
			}else
			{
				searchAdapter.refreshData(searchHistoryVOs);
			}
			searchHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
					// Position 0 does nothing and the last position clears the stored history.
					// Rows in between re-run that search: with five entries, position 4 clears and
					// positions 1–3 search.
					if(position== 0){
					}else if(searchHistoryVOs.size()-1==position){
						searchHistoryLv.setVisibility(View.GONE);
						CommonDBHelper.getInstance(DiscussOnLineSearchActivity.this).clearSearchHistory(SEARCHTYPE);
						searchHistoryVOs.clear();			
					}else{
						mTagPull = 0 ;
						mPage = 1;
						searchHistoryLv.setVisibility(View.GONE);
						StatService.onEvent(DiscussOnLineSearchActivity.this, "orderSearch", "orderSearch", true);
						strordernameornum = searchHistoryVOs.get(position).getSearchContent();
						edtSearch.setText(strordernameornum);
						edtSearch.setSelection(strordernameornum.length());
						// mTagPull is 0, so the reply replaces the list.
						getData(false);
						//重新保存
						CommonDBHelper.getInstance(DiscussOnLineSearchActivity.this).saveSearchHistory(searchHistoryVOs.get(position));
					}
				}
	        });	
		}
	}
	
	private void getData(boolean isFresh) {
		Map<String,String> bodyParams = new HashMap<String,String>();
		// Only the fuzzy term, page and status filter carry values; the date, exception and
		// interest filters are sent as null.
		bodyParams.put("fuzzyCondition", strordernameornum); 
		bodyParams.put("submitDateFrom", null);
		bodyParams.put("submitDateTo", null);		
		bodyParams.put("exception", null);
		bodyParams.put("interest", null);
		bodyParams.put("curPage", mPage+""); 
		
		// The status set sent depends on the user's level.
		if (CommonUtil.isGeneralLevel()) {
			bodyParams.put("poStatus", "70,80,90"); 
			iOrderService.queryOrderList(isFresh,bodyParams);
		} else {
			bodyParams.put("poStatus", "30,40,50"); 
			iOrderService.queryOrderList(isFresh,bodyParams);
		}
		
	}
	
	private Handler vhandler = new Handler(new Handler.Callback() {
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			// Only messages with what 10002 are handled; any other message returns false
			// untouched.
			if(msg.what == 10002)
			{
				OrderList lst = (OrderList)msg.obj;
				if(isRefresh){
					isRefresh = false;
				}
				// An empty load-more shows a toast and keeps the current rows, with mPage left
				// advanced. An empty search or refresh installs an empty list instead.
				if(lst != null && lst.getResult()!=null && lst.getResult().size()>0){
					if(mTagPull == 0){
						setData(lst.getResult());
					} else if (mTagPull == 1){
						setData(lst.getResult());
						mPullRefreshListView.onRefreshComplete();
					}else{
						addData(lst.getResult());
						mPullRefreshListView.onRefreshComplete();
					}
				} else{
					mPullRefreshListView.onRefreshComplete();
					mPullRefreshListView.showEmptyView();
					if(mTagPull == 2){
						AppUtils.toast(DiscussOnLineSearchActivity.this,R.string.query_request_error);
					}else{
						setData(new ArrayList<OrderInfo>());
					}	
				}
				return false;
			}
			return false;
		}
	});
	/**
	 * Appends in place and notifies the adapter, so setData must already have set orderList and
	 * adapter.
	 */
	public void addData(List<OrderInfo> olst) {
		if(olst != null)
		{
			for(int i = 0;i<olst.size();i++)
			{
				orderList.add(olst.get(i));
			}
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Replaces the list with a new adapter each time, so scroll position resets; an empty list
	 * also shows a toast.
	 */
	public void setData(List<OrderInfo> olst) {
		orderList = olst;
		if(Collections.EMPTY_LIST.equals(orderList))
		{
			Toast.makeText(DiscussOnLineSearchActivity.this, getResources().getString(R.string.query_request_error), Toast.LENGTH_SHORT).show();
		}
		adapter = new OrderListAdapter(DiscussOnLineSearchActivity.this, olst);
		mListView.setAdapter(adapter);
	}
	
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,long id) {
			// the list's first row is its header
			mTagPosition = position - 1;
			Intent intent = new Intent(DiscussOnLineSearchActivity.this,DiscussOnLineActivity.class);
			// Tapping row 1 opens orderList index 0; the result comes back under request code 5.
			intent.putExtra("OrderListVO", (Serializable) orderList.get(position -1));
			startActivityForResult(intent,5);
		}
	};
	
	/**
	 * The parameter shadows the field of the same name; callers pass the index saved by the click
	 * listener, and the whole adapter is rebuilt to show the new interest.
	 */
	public void upData(String interest,int mTagPosition) {
		orderList.get(mTagPosition).setInterest(interest);
		adapter = new OrderListAdapter(DiscussOnLineSearchActivity.this, orderList);
		mListView.setAdapter(adapter);
	}
	
	private void search(String searchText){
		StatService.onEvent(this, "orderSearch", "orderSearch", true);
		mTagPull = 0;
		mPage = 1;
		// Empty text still queries but is not saved to history.
		if (!TextUtils.isEmpty(searchText)) {
			SearchHistoryInfo historyVO = new SearchHistoryInfo();
			historyVO.setSearchType(SEARCHTYPE);
			historyVO.setSearchContent(searchText);
			historyVO.setSearchDate(DateUtils.getCurrentTime());
			CommonDBHelper.getInstance(this).saveSearchHistory(historyVO);
			setSearchHistory();
		}
		getData(false);
		searchHistoryLv.setVisibility(View.GONE);
		isSearching=true;
	}
	
	@Override 
	public void onBackPressed() { 
		// Back first closes the history list, and only then leaves the screen.
		if(searchHistoryLv.isShown()) { 
			searchHistoryLv.setVisibility(View.GONE);
		} else{ 
			super.onBackPressed(); 
		} 
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		 boolean flag = false;
		 if(isRefresh){
			flag = true;
		}else if (searchHistoryLv.getVisibility()==View.VISIBLE&&(event.getY() > (searchHistoryLv.getHeight() + mHeadView.getLeftContainer().getHeight()+ searchHistoryLv.getChildAt(0).getHeight()))) {
			searchHistoryLv.setVisibility(View.GONE);
		}else{
			flag = super.dispatchTouchEvent(event);
		}
		return flag;
	}
}
