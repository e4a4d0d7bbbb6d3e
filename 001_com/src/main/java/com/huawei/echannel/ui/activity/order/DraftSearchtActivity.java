/*
 * Searches drafts by keyword, using the list, modeReset, findData and searchHistoryLv inherited
 * from BaseDraftListActivity. The header submit button and the keyboard search key both call
 * search. It stores a non-empty keyword as type "1" history in the local database, reloads the
 * history list and queries with searchKey. The history list shows on opening and on taps in the
 * search box. A search, a back press or a touch below the list hides it.
 */
package com.huawei.echannel.ui.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.DraftInfo;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.ui.adapter.DraftListAdapter;
import com.huawei.echannel.ui.adapter.SearchHistoryAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.List;

/**
 * 搜索报备单
 */
public class DraftSearchtActivity extends BaseDraftListActivity{
	private EditText edtSearch;
	private String searchKey;



	private HeadView mHeadView;
	private static final String SEARCH_TYPE = "1";
	private SearchHistoryAdapter searchAdapter;
	private List<SearchHistoryInfo> searchHistorys;
	private PopupWindow historyWindow;
	private boolean isShowing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		 // Read before super.onCreate so searchKey is already set if the superclass calls
		 // setParams during setup.
		 searchKey = getIntent().getStringExtra("ordernameornum");
		super.onCreate(savedInstanceState);
		//显示传入的搜索内容
		edtSearch.setText(searchKey);

		 // edtSearch is only assigned in initHeadView, so this line relies on super.onCreate
		 // having run it.
		 edtSearch.setSelection(searchKey.length());

		bindListener();
		setSearchHistory();

		}

	@Override
	protected void initHeadView(HeadView headView) {
		showSearchView();
		headView.getLeftFirstButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                DraftSearchtActivity.this.onBackPressed();
			}
		});
		headView.setRightFirstButtonImageResource(R.drawable.search_submit_icon);
		headView.setSearchHint(R.string.draft_search_txt);
		mHeadView = headView;
		edtSearch = headView.getSearchEditText();
		// Focus goes to the search box at once so the user can type without tapping it.
		edtSearch.requestFocus();

		//点击提交按钮模糊查询
		headView.setRightFirstButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchKey = edtSearch.getText().toString();
				search(searchKey);
			}
		});
		headView.getLeftFirstButton().setBackgroundColor(getApplicationContext().getResources().getColor(R.color.transparent));

	}

	@Override
	protected BaseAdapter getAdapter(List<DraftInfo> draftList) {


		return new DraftListAdapter(this, draftList);
	}

	@Override
	protected void setParams(String fuzzyCondition) {
		// Ignores its argument and always passes the current searchKey to the base class.
		super.setParams(searchKey);
	}

	/**
	 * 初始化监听搜索键
	 */
	private void bindListener() {


		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 3: 键盘搜索键
				if (3 == actionId) {
					// Returning false below leaves the editor's default handling of the action in
					// place.
					searchKey = v.getText().toString();
					search(searchKey);
				}
				return false;
			}
		});
		//点击输入框时展示搜索历史（刚搜索过的那次点击除外）
		edtSearch.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {
				// Right after a search, isShowing is true, so the first tap on the box only clears
				// the flag and the history stays hidden. Later taps show it again if any history
				// exists.
				if (isShowing) {
					isShowing = false;


				} else {
					if (searchHistorys != null && !searchHistorys.isEmpty()) {
						if (searchHistoryLv.getVisibility() != View.VISIBLE) {
							searchHistoryLv.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	/**
	 * 搜索历史
	 * <设置数据源>
	 */
	private void setSearchHistory() {
		// Loads the type "1" entries from the database. The adapter is created once and later
		// refreshed, while the item listener is set again on each load.
		searchHistorys = CommonDBHelper.getInstance(this).querySearchHistory(SEARCH_TYPE);
		if (searchHistorys != null && !searchHistorys.isEmpty()) {
			searchHistoryLv.setVisibility(View.VISIBLE);
			searchHistoryLv.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
			if (searchAdapter == null) {
				searchAdapter = new SearchHistoryAdapter(this, searchHistorys);
				searchHistoryLv.setAdapter(searchAdapter);
			} else {
				searchAdapter.refreshData(searchHistorys);
			}
			searchHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 does nothing and the last index clears all history. For example,
					// with 5 entries, tapping index 4 clears them, 1 to 3 run a search, and 0 is
					// ignored.
					if (position != 0) {
						if(searchHistorys.size()-1 == position){
							searchHistoryLv.setVisibility(View.GONE);
							CommonDBHelper.getInstance(DraftSearchtActivity.this).clearSearchHistory(SEARCH_TYPE);
							searchHistorys.clear();
						}else{
							searchHistoryLv.setVisibility(View.GONE);
							StatService.onEvent(DraftSearchtActivity.this, "orderSearch", "orderSearch", true);
							modeReset();
							searchKey = searchHistorys.get(position).getSearchContent();
							edtSearch.setText(searchKey);
							edtSearch.setSelection(searchKey.length());
							setParams(searchKey);
							findData(searchKey);
							// The chosen entry is saved again after the query.
							CommonDBHelper.getInstance(DraftSearchtActivity.this).saveSearchHistory(searchHistorys.get(position));
						}

					}
				}
			});
		}
	}

	/**
	 * An empty keyword is not stored but still runs the query. setParams uses searchKey, which
	 * both callers set to the same text before calling.
	 */
	private void search(String serchText) {
		//查询统计
		StatService.onEvent(this, "draftSearch", "draftSearch", true);
		
		if (historyWindow != null && historyWindow.isShowing()) {
			historyWindow.dismiss();
		}
		modeReset();

		if (!TextUtils.isEmpty(serchText)) {
		// 保存上次搜索历史记录
		SearchHistoryInfo historyVO = new SearchHistoryInfo();
		historyVO.setSearchType(SEARCH_TYPE);
			historyVO.setSearchContent(serchText);
		historyVO.setSearchDate(DateUtils.getCurrentTime());

		CommonDBHelper.getInstance(this).saveSearchHistory(historyVO);
		// Reloads the list so the keyword just saved is included next time it appears.
		setSearchHistory();
	}
		//设置搜索参数
		setParams(searchKey);
		findData(serchText);
		searchHistoryLv.setVisibility(View.GONE);
		// Makes the next tap on the search box skip reopening the history.
		isShowing = true;
	}

	@Override
	public void onBackPressed() {
		// The first back press only hides the history list; the next one leaves the screen.
		if (searchHistoryLv.isShown()) {
			searchHistoryLv.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 重写dispatchTouchEvent，当点击搜索对话框外部时，隐藏对话框
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean superFlag = false;

		// The history list is hidden when a touch lands below list height plus header
		// left-container height plus first-row height. For example, with 300, 48 and 40 the limit
		// is 388: a tap at y=400 hides the list and is not passed on, while one at y=350 is
		// dispatched normally.
		if (searchHistoryLv.getVisibility() == View.VISIBLE && ev.getY() > searchHistoryLv.getHeight()
				+ mHeadView.getLeftContainer().getHeight() + searchHistoryLv.getChildAt(0).getHeight()) {
			searchHistoryLv.setVisibility(View.GONE);
		} else {
			superFlag = super.dispatchTouchEvent(ev);
		}
		return superFlag;
	}
}
