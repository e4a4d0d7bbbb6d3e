/*
 * Pages the emoji picker over a fixed list of prebuilt views. instantiateItem adds the view to the
 * container and returns the view itself as the page key, which is why isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.huawei.echannel.xmpp;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情页
 */
public class FaceViewPagerAdapter extends PagerAdapter {

	private List<View> pageViews;

	public FaceViewPagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
