/*
 * List adapter that reuses BaseHolder instances. getView takes the holder from a recycled row's
 * tag, or asks the subclass through getHolder, then sets the holder's position and data, which
 * refreshes the row. Every holder used is kept in mItemHolders. Callers can copy that cache with
 * getItemHolders or find the highest bound position with gotoLastPosition. The list passed in is
 * stored as is, so removeData changes the caller's own list.
 */
package com.huawei.echannel.network.isupplyreqeust.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.mjet.utility.LogTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseOrderAdapter<T> extends BaseAdapter {

	private static final String TAG = "BaseOrderAdapter";
	protected Context context;
	protected List<T> mDatas;
	private List<BaseHolder<T>> mItemHolders;

	public BaseOrderAdapter(Context context, List<T> mDatas) {
		this.mDatas = mDatas;
		this.context = context;
		mItemHolders = new ArrayList<BaseHolder<T>>();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @return 返回当前存在的所有Holder缓存
	 */
	public List<BaseHolder<T>> getItemHolders(){
		// Returns a copy taken under the cache's lock, so callers can iterate it while the adapter
		// keeps adding holders.
		synchronized (mItemHolders) {
			return new ArrayList<BaseHolder<T>>(mItemHolders);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder<T> holder = null;
		if(convertView != null && convertView.getTag() instanceof BaseHolder){
			// Even when a row is reused, the subclass must return a holder for this position; null
			// throws here, although the recycled holder is the one used.
			if (getHolder(position) == null) {
				LogTools.d(TAG, "getHolder(position) == null , int position: " + position);
				throw new RuntimeException("getHolder(position) == null , int position: " + position);
			}
			holder = (BaseHolder) convertView.getTag();
		}else{
			holder = getHolder(position);
		}

		View itemView = holder.getRootView();
		holder.setCurrentPosition(position);
		// Reads mDatas directly; getCount keeps position within the list's size.
		holder.setData(mDatas.get(position));

		// The check keeps the cache from growing each time a recycled row is bound again.
		if (!mItemHolders.contains(holder)) {
			mItemHolders.add(holder);
		}

		return itemView;
	}

	protected abstract BaseHolder<T> getHolder(int position);

	public void setData(List<T> newDatas) {
		// A null list is ignored with no refresh; any other list triggers notifyDataSetChanged,
		// even when it is unchanged.
		if(newDatas != null){
			if (mDatas == null || !mDatas.equals(newDatas)) {
				mDatas = newDatas;
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 删除指定下标的元素，然后刷新
	 * @param position
	 */
	public void removeData(final int position) {
		// An index at or beyond the size does nothing. For example, with 3 items removeData(3) is
		// ignored and removeData(2) removes the last item.
		if(mDatas != null && mDatas.size() > position) {
			mDatas.remove(position);
			notifyDataSetChanged();
		}
	}

	public int gotoLastPosition() {
		// Starts at -1, which is returned while no holder has been bound. For example, cached
		// holders last bound at 4, 7 and 5 give 7.
		int position = -1;
		Iterator<BaseHolder<T>> iterator = mItemHolders.iterator();
		while (iterator.hasNext()) {
			int nPos = iterator.next().getCurrentPosition();
			if (nPos > position) {
				position = nPos;
			}
		}
		return position;
	}
}
