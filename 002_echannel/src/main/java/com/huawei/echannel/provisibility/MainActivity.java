/*
 * Shows a paged list of project records fetched from the server, with pull-down to reload page 1
 * and pull-up to append the next page. initDatas sends a request with the current page number, and
 * its callback passes the response text to paseData. paseData unpacks the result list with Gson
 * and hands it to reFreshUI, or calls onRequestFailed on a parse error or a request failure. The
 * pull listeners set currentPager, isPullUp and isReafesh before each request, and the result
 * handlers reset them. Tapping a row opens a detail screen for that project, and the header button
 * opens a search screen.
 */
package com.huawei.echannel.provisibility;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.echannel.provisibility.modle.ItemBean;
import com.huawei.echannel.provisibility.ui.activity.BasicActivity;
import com.huawei.echannel.provisibility.ui.activity.ItemDetailActivity;
import com.huawei.echannel.provisibility.ui.activity.SearchProjectActivity;
import com.huawei.echannel.provisibility.ui.wight.HeadView;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshBase;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshListView;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.login.model.BaseNetEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BasicActivity {

	private PullToRefreshListView mPLv;
	private ListView mRefreshableView;
	/**
	 * Page number sent as pageno, starting at 1. Pull-up raises it before requesting, and
	 * onRequestFailed lowers it back if that request fails.
	 */
	private int currentPager = 1;
	private static final int PAGERSIZE = 10;
	/**
	 * Set while a pull-down reload is in flight, and cleared when its result or failure arrives.
	 */
	private boolean isReafesh = false;
	/**
	 * Set while a pull-up load is in flight; it makes reFreshUI append rows instead of replacing
	 * them.
	 */
	private boolean isPullUp = false;
	/**
	 * Created on the first successful result, so the list has no adapter until then.
	 */
	private ItemListAdapter mItemAdatptter;

	@Override
	public void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(getResources().getString(R.string.project_visi));
		headView.setRightFirstButtonImageResource(R.drawable.search_submit_icon);
		headView.setRightFirstButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(),
						SearchProjectActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Variant of paseData for a response wrapped in an object, where the array text is read from
	 * resultMsg. Only an array of exactly one element is processed; any other length returns
	 * without touching the list or the refresh state.
	 */
	@SuppressLint("ShowToast")
	private void ParseJson(JSONObject obj) {
		try {
			final JSONObject response = obj;
			JSONObject data = new JSONObject(response.toString());
			String dd = data.getString("resultMsg");
			JSONArray busJSObject = new JSONArray(dd);
			if (busJSObject != null && 1 == busJSObject.length()) {
				JSONObject busJsonObject = busJSObject.getJSONObject(0);
				JSONArray boJSObjectArray = busJsonObject.getJSONArray("BO");
				JSONObject boJSObject = boJSObjectArray.getJSONObject(0);
				String returncode = boJSObject.getString("returncode");
				if (SUCCESS.equals(returncode)) {
					JSONArray resultArray = boJSObject
							.getJSONArray("resultlist");
					if (null != resultArray) {
						Gson gs = new Gson();
						@SuppressWarnings("serial")
						Type listType = new TypeToken<ArrayList<ItemBean>>() {
						}.getType();
						per_projectList = gs.fromJson(
								resultArray.toString(), listType);
						reFreshUI(per_projectList);
					}
				} else {
					List<ItemBean> per_projectList = new ArrayList<ItemBean>();
					reFreshUI(per_projectList);
					
				}
			}
		} catch (JsonSyntaxException e) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.request_failed), Toast.LENGTH_SHORT)
					.show();
		} catch (JSONException e1) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.request_failed), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Applies one page of results. After a pull-up, a null or empty page shows a no-more-data
	 * toast and keeps the current rows; otherwise the page is appended, or becomes the list if
	 * none exists yet. Any other load replaces the whole list, so an empty page from a pull-down
	 * clears the screen.
	 */
	@SuppressLint("ShowToast")
	private void reFreshUI(List<ItemBean> list) {
		// Stops the refresh animation first, so it ends even when the method returns early.
		mPLv.onRefreshComplete();
		if (isPullUp) {
			if (null == list || list.size() == 0) {
				Toast.makeText(this, getString(R.string.no_more_data),
						Toast.LENGTH_SHORT).show();
				isPullUp = false;
				return;
			} else if (null == projectList) {
				projectList = list;
			} else {
				projectList.addAll(list);
			}
			isPullUp = false;
		} else {
			projectList = list;
			isReafesh = false;
		}
		// The adapter reads projectList directly, so after projectList is replaced or extended a
		// notify is enough to redraw it.
		if (mItemAdatptter == null) {
			mItemAdatptter = new ItemListAdapter();
			mRefreshableView.setAdapter(mItemAdatptter);
		} else {
			mItemAdatptter.notifyDataSetChanged();
		}
	}

	@Override
	protected View initView() {
		View rootView = View.inflate(this, R.layout.activity_item_visiable,
				null);
		mPLv = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_activity_item_visialbe);
		// Shown by the list whenever the adapter has no rows.
		View emptyView = LayoutInflater
				.from(context)
				.inflate(R.layout.order_nodata_found,
						null);
		mPLv.setEmptyView(emptyView);
		// BOTH enables both pull directions, which drive the two callbacks set in initListener.
		mPLv.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshableView = mPLv.getRefreshableView();
		mRefreshableView.setDividerHeight(0);
		return rootView;
	}

	/**
	 * Sends one page request; the pull listeners call it again for each gesture. The page
	 * parameters are read from currentPager when the request body is built, so callers set
	 * currentPager before calling.
	 */
	@Override
	protected void initDatas() {
		new HashMap<String, String>();
		super.initDatas();
		NetworkStringRequest requst = new NetworkStringRequest(this) {
			@Override
			protected String getHttpGetMethod() {
				return "isupplyprojectvisibility";
			}

			@Override
			protected Map<String, Object> getBodyRequestParams() {
				Map<String, Object> params = new HashMap<String, Object>();
				// For example, after two pull-ups from a fresh list this sends pageno 3 with
				// pagesize 10.
				params.put("pageno", currentPager);
				params.put("pagesize", PAGERSIZE);
				return params;
			}

		};
		// Only the string variant of the success callback is handled; the entity variant is left
		// empty.
		requst.setNetworkCallBack(new NetworkCallBack() {
			@Override
			public void onDualSuccess(BaseNetEntity mBaseEntity) {
			}

			@Override
			public void onDualSuccess(String msg) {
				paseData(msg);
			}

			@Override
			public void onDualFail(String msg) {
				onRequestFailed();
			}
		});
		requst.initHttpMode(547)
				.setLoadingDialog(null);
		requst.requestData();
	}

	/**
	 * Expects a JSON array whose first element holds a BO array; the first BO entry carries
	 * returncode and, on success, resultlist. A returncode other than SUCCESS is treated as an
	 * empty page. Malformed JSON or a missing key rolls back the paging state through
	 * onRequestFailed and shows a toast.
	 */
	@SuppressLint("ShowToast")
	private void paseData(String msg) {
		try {
			JSONArray busJSObject = new JSONArray(msg);
			JSONObject busJsonObject = (JSONObject) busJSObject.get(0);
			JSONArray boJSObjectArray = busJsonObject.getJSONArray("BO");
			JSONObject boJSObject = boJSObjectArray.getJSONObject(0);
			String returncode = boJSObject.getString("returncode");
			if (SUCCESS.equals(returncode)) {
				JSONArray resultArray = boJSObject.getJSONArray("resultlist");
				if (null != resultArray) {
					Gson gs = new Gson();
					@SuppressWarnings("serial")
					Type listType = new TypeToken<ArrayList<ItemBean>>() {
					}.getType();
					per_projectList = gs.fromJson(resultArray.toString(),
							listType);
					reFreshUI(per_projectList);
				}
			} else {
				List<ItemBean> per_projectList = new ArrayList<ItemBean>();
				reFreshUI(per_projectList);
			}
		} catch (JsonSyntaxException e) {
			onRequestFailed();
			Toast.makeText(getApplicationContext(),
					getString(R.string.request_failed), Toast.LENGTH_SHORT)
					.show();
		} catch (JSONException e1) {
			onRequestFailed();
			Toast.makeText(getApplicationContext(),
					getString(R.string.request_failed), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Undoes a failed load. For a pull-up, the page counter goes back so that the next pull-up
	 * asks for the same page again. For example, a failed request for page 3 leaves currentPager
	 * at 2.
	 */
	private void onRequestFailed() {
		mPLv.onRefreshComplete();
		if (isPullUp) {
			currentPager -= 1;
			isPullUp = false;
		}
		isReafesh = false;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mItemListAdapter.notifyDataSetChanged();
		}
	};
	private ItemListAdapter mItemListAdapter;
	List<ItemBean> per_projectList;
	List<ItemBean> projectList;
	protected static final int LOADED = 0;
	/**
	 * Return code that marks a successful response, compared against returncode in both parse
	 * methods.
	 */
	public static final String SUCCESS = "100";
	Gson gson = new Gson();

	@Override
	protected void initListener() {
		mPLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// A reload restarts at page 1, and reFreshUI then replaces the list.
				isReafesh = true;
				currentPager = 1;
				initDatas();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				isPullUp = true;
				// Advanced before the request so that getBodyRequestParams sends the next page.
				currentPager += 1;
				initDatas();

			}

		});

		mPLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ItemBean bean = null;
				// position 0 is the pull-to-refresh header
				if (0 != position)
					bean = projectList.get(position - 1);
				if (bean == null)
					return;
				Intent intent = new Intent(getApplicationContext(),
						ItemDetailActivity.class);
				intent.putExtra("projectcode", bean.getProjectcode());
				intent.putExtra("projectName", bean.getProjectname());
				startActivity(intent);
			}
		});

	}

	/**
	 * Binds projectList rows to the item layout, showing each project's code and name. getItem
	 * returns null and getItemId returns 0, so the click listener indexes projectList itself.
	 */
	class ItemListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Requires projectList to be non-null; reFreshUI assigns it before it creates the
			// adapter.
			return projectList.size();
		}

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
			ViewHolder viewHolder;
			// Inflates the row and caches its two text views only for a new row; recycled rows
			// reuse the holder stored in their tag.
			if (null == convertView) {
				convertView = View.inflate(context,
						R.layout.item_acitiviy_item_list, null);
				viewHolder = new ViewHolder();
				viewHolder.itemNo = (TextView) convertView
						.findViewById(R.id.tv_item_no);
				viewHolder.itemName = (TextView) convertView
						.findViewById(R.id.tv_item_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.itemNo.setText(projectList.get(position)
					.getProjectcode());
			viewHolder.itemName.setText(projectList.get(position)
					.getProjectname());
			return convertView;
		}

		class ViewHolder {
			TextView itemNo;
			TextView itemName;
		}

	}
}
