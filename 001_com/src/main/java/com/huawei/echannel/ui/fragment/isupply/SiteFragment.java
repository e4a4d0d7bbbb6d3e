/*
 * Shows a scrollable list of site rows built from 100 identical SiteListBean entries filled with
 * fixed text in the fragment itself, with no service call. onCreateView inflates the layout and
 * then runs initview, initData and initEvent in that order. The order matters because initData
 * sets the adapter on the ListView that initview looks up, and initEvent attaches a listener to
 * that same ListView. The inner adapter reads the fragment's list field directly, so the list has
 * to be filled before the adapter is first asked for rows.
 */
package com.huawei.echannel.ui.fragment.isupply;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.SiteListBean;
import com.huawei.echannel.ui.fragment.BasicFragment;

import java.util.ArrayList;
import java.util.List;

public class SiteFragment extends BasicFragment{
	private LinearLayout mProjectDetail;// 项目详情
	private RelativeLayout mSiteSearch;// site搜索RelativeLayout
	private ListView mSiteList;//sitelistView
	
	/**
	 * Row data shared with SiteListAdapter; it stays null until initData runs, and while it is
	 * null getCount reports 0.
	 */
	private List<SiteListBean> list;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params declared on the root element are not
		// applied against container.
		View view = View.inflate(getActivity(), R.layout.fragment_site, null);
		initview(view);
		initData();
		initEvent();
		return view;
	}
	private void initview(View view) {
		mProjectDetail = (LinearLayout) view.findViewById(R.id.ll_project_detail);
		mSiteSearch = (RelativeLayout) view.findViewById(R.id.rl_site_search);
		mSiteList = (ListView) view.findViewById(R.id.lv_site_list);
	}
	private void initData() {
		list = new ArrayList<SiteListBean>();
		// Builds exactly 100 rows with the same du, finish date and status text, so every row
		// shows the same values.
		for (int i = 0; i < 100; i++) {
			SiteListBean sb = new SiteListBean();
			sb.setDu("du列表");
			sb.setFinishDate("2015-05-09");
			sb.setSiteStatus("站点信息");
			list.add(sb);
		}
		// Created only after list is filled, because the ListView asks getCount for the row count
		// once the adapter is set.
		SiteListAdapter siteListAdatper =new SiteListAdapter();
		mSiteList.setAdapter(siteListAdatper);
	}
	private void initEvent() {
		mSiteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
	}
	
	class SiteListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null or empty list both give 0; otherwise this is the list size, e.g. 100 after
			// initData.
			return list!= null&&list.size()>0 ? list.size():0;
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
			ViewHolder viewHolder = null;
			// A new row is inflated and its three TextViews are cached in a ViewHolder stored as
			// the view's tag; a recycled row reuses that tag and skips the lookups.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.item_sitelist, null);
				viewHolder = new ViewHolder();
				viewHolder.du = (TextView) convertView.findViewById(R.id.tv_du);
				viewHolder.siteStatus = (TextView)convertView.findViewById(R.id.tv_site_status);
				viewHolder.finishDate = (TextView)convertView.findViewById(R.id.tv_finsih_date);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			View.inflate(getActivity(), R.layout.item_sitelist, null);
			// Every field is read from list at position, so position must be below getCount.
			viewHolder.du.setText(list.get(position).getDu());
			viewHolder.siteStatus.setText(list.get(position).getSiteStatus());
			viewHolder.finishDate.setText(list.get(position).getFinishDate());
			return convertView;
		}
		
	}
	
	
	/**
	 * Holds the three TextViews of one row so that a recycled row needs no findViewById calls.
	 */
	class ViewHolder{
		TextView du;
		TextView siteStatus;
		TextView finishDate;
		
	}
	
}
