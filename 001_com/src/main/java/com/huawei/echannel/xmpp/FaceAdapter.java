/*
 * Supplies the cells of one emoji page: each cell is an ImageView showing the drawable whose
 * resource id the ChatEmoji at that position holds, and the position doubles as the item id.
 */
package com.huawei.echannel.xmpp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 一页表情的格子
 */
public class FaceAdapter extends BaseAdapter {

	private Context context;

	private List<ChatEmoji> emojis;

	public FaceAdapter(Context context, List<ChatEmoji> emojis) {
		this.context = context;
		this.emojis = emojis;
	}

	@Override
	public int getCount() {
		return emojis.size();
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused only when it is an ImageView, so the grid does not build a new
		// view on every scroll.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		view.setImageResource(emojis.get(position).getId());
		return view;
	}
}
