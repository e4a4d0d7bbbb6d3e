/*
 * Supplies the batch category strings from a resource array to a list and highlights one row as
 * selected. The constructor loads the strings and parses the starting index. setMySelection moves
 * the highlight and triggers a redraw. getView recycles row views through a ViewHolder stored as
 * each view's tag, then applies either the selected or the normal look to the row.
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;

import java.util.ArrayList;
import java.util.List;

public class BatchTypeAdataper extends BaseAdapter{
	/**
	 * Reassigned on every getView call and only read within that call, so no state carries between
	 * rows through it.
	 */
	private ViewHolder holder;
	private Context context;
	/**
	 * Filled once in the constructor in the resource array's order; getCount and getItem read from
	 * it.
	 */
	private List<String> selectType = new ArrayList<String>();
    private int index = 0;
	
	public BatchTypeAdataper(Context context,String currPositon){
		this.context = context;
		String[] categories=context.getResources().getStringArray(R.array.batch_categorystrs);
		for(String string : categories){
			selectType.add(string);
		}
		// Integer.parseInt throws NumberFormatException for non-numeric text. An index outside 0
		// to count-1, for example -1, matches no position, so no row is highlighted.
		this.index=Integer.parseInt(currPositon);
	}

	@Override
	public int getCount() {
		return selectType.size();
	}

	@Override
	public String getItem(int position) {
		return selectType.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置选择项
	 *
	 */
	public void setMySelection(int position) {
		index = position;
		// The redraw reruns getView for the visible rows, so the previously selected row loses its
		// highlight.
		notifyDataSetChanged();
	}
	
	private class ViewHolder {
		TextView batchType;
		ImageView leftLine;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		String currType = getItem(position);

		// Only freshly inflated rows pay for findViewById; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_batch_type_item, null);
			holder = new BatchTypeAdataper.ViewHolder();
			holder.batchType=(TextView) convertView.findViewById(R.id.batchType);
			holder.leftLine=(ImageView) convertView.findViewById(R.id.leftLine);
			convertView.setTag(holder);
		} else {
			holder = (BatchTypeAdataper.ViewHolder) convertView.getTag();
		}
		
		/**
		 * 选中
		 */
		if (position == index) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.po_status_pressed));
			holder.leftLine.setVisibility(View.VISIBLE);
			holder.batchType.setTextColor(0xFF03A9F5);
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.po_status_normal));
			holder.leftLine.setVisibility(View.INVISIBLE);
			holder.batchType.setTextColor(0xFF4D4D4D);
		}
		
		holder.batchType.setText(currType);
		return convertView;
	}

}
