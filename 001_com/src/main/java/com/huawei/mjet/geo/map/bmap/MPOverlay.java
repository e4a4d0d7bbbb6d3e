/*
 * Keeps Mark objects in markList in step with the Baidu overlay items, so the Mark at index i
 * belongs to item i, and a tapped or removed item index maps back to its Mark. Adding a Mark that
 * is already listed (by equals) updates its existing item, while a new one gets a fresh item
 * appended to both lists. Removal drops the list entry only after the SDK removal succeeds, which
 * keeps the indices aligned.
 */
package com.huawei.mjet.geo.map.bmap;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.huawei.mjet.geo.map.entity.LatLongPoint;
import com.huawei.mjet.geo.map.entity.Mark;
import com.huawei.mjet.utility.CR;

import java.util.ArrayList;

/**
 * 
 * 标志覆盖层
 */
class MPOverlay extends ItemizedOverlay {
	private ArrayList<Mark> markList;

	/**
	 * Reached only through the public constructor, which also creates the list and keeps the
	 * context used for drawables.
	 */
	private MPOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
	}

	private Context mContext;

	public MPOverlay(Drawable marker, MapView mapView, Context context) {
		this(marker, mapView);
		markList = new ArrayList<Mark>();
		mContext = context;
	}

	public void addMarker(Mark marker) {

		if (markList.contains(marker)) {
			int index = markList.indexOf(marker);
			OverlayItem it = getItem(index);
			it.setTitle(marker.getTitle());
			it.setSnippet(marker.getSnippet());
			// 在默认锚点上叠加标志的锚点偏移
			OverlayItem base = new OverlayItem(it.getPoint(), it.getTitle(),
					it.getSnippet());
			// The anchor is a fresh item's default anchor plus the marker's offset, not the item's
			// current anchor, so repeated updates do not pile offsets up; the item's point stays
			// the one from the first add.
			float tempx = base.getAnchorX() + marker.getAnchorU();
			float tempy = base.getAnchorY() + marker.getAnchorV();
			it.setAnchor(tempx, tempy);
			// An icon id of 0 selects the default drawable.
			if (marker.getIconResourceId() != 0) {
				Drawable dr = mContext.getResources().getDrawable(
						marker.getIconResourceId());
				it.setMarker(dr);
			} else {
				it.setMarker(getDefualtDrawable(mContext));
			}
			updateItem(it);
		} else {
			LatLongPoint tempP = marker.getPoint();
			GeoPoint gpoint = new GeoPoint(tempP.getLatitudeE6(),
					tempP.getLongitudeE6());
			OverlayItem it = new OverlayItem(gpoint, marker.getTitle(),
					marker.getSnippet());
			// 在当前锚点上叠加标志的锚点偏移
			float tempx = it.getAnchorX() + marker.getAnchorU();
			float tempy = it.getAnchorY() + marker.getAnchorV();
			it.setAnchor(tempx, tempy);
			if (marker.getIconResourceId() != 0) {
				Drawable dr = mContext.getResources().getDrawable(
						marker.getIconResourceId());
				it.setMarker(dr);
			} else {
				it.setMarker(getDefualtDrawable(mContext));
			}
			// The Mark is appended just before its item, so both lists grow in the same order.
			markList.add(marker);
			addItem(it);
		}
	}

	/**
	 * 根据position 返回Mark
	 * 
	 * @param position
	 * @return 不在列表中return null
	 */
	public Mark getMark(int position) {
		// An index at or past the end returns null instead of throwing.
		if (markList != null && markList.size() > position) {
			return markList.get(position);
		}
		return null;
	}

	/**
	 * 移除某个标志
	 * 
	 * @param mark
	 * @return
	 */
	public boolean removeMark(Mark mark) {
		if (markList.contains(mark)) {
			int index = markList.indexOf(mark);
			getItem(index);
			OverlayItem it = getItem(index);
			boolean result = removeItem(it);
			// markList changes only when the SDK removed the item, which keeps both lists the same
			// length.
			if (result) {
				markList.remove(index);
				return true;
			}
		}
		return false;
	}

	/**
	 * Resolved by name through CR from the context's resources.
	 */
	private static Drawable getDefualtDrawable(Context context) {
		return context.getResources().getDrawable(
				CR.getDrawableId(context, "mjet_default_mark"));

	}

}
