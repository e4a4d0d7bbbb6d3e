/*
 * Shows product lines from OrderBoqProductVo items, one row per item, with the equipment name and
 * its order-quantity columns. setData swaps in a new list and keyword, then refreshes the list.
 * getView highlights the first case-insensitive occurrence of the keyword in the equipment name
 * through formatGaoLiangStr. Rows whose country is CN show an extra RDC column that rows for other
 * countries hide.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.model.OrderBoqProductVo;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品信息显示列表的适配器
 *
 */
public class ProductInfoListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The list is held by reference, not copied; setData replaces it, and getCount and getItem
	 * read it directly.
	 */
	private List<OrderBoqProductVo> newVos = new ArrayList<OrderBoqProductVo>();
	private String keyWord;

	public ProductInfoListAdapter(Context context, List<OrderBoqProductVo> productVos) {
		this.context = context;
		this.newVos = productVos;
	}

	public void setData(List<OrderBoqProductVo> productVos, String keyWord) {
		this.newVos = productVos;
		this.keyWord = keyWord;
		updateAdapter();
	}

	@Override
	public int getCount() {
		return newVos.size();
	}

	@Override
	public OrderBoqProductVo getItem(int position) {

		return newVos.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Row ids are simply the positions.
		return position;
	}

	public void updateAdapter() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		OrderBoqProductVo currEntity = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_info_listview_item, null);
			holder = new ViewHolder();

			holder.productName = (TextView) convertView.findViewById(R.id.productName);

			holder.txt_1_num = (TextView) convertView.findViewById(R.id.txt_1);
			holder.txt_2_num = (TextView) convertView.findViewById(R.id.txt_2);
			holder.txt_3_num = (TextView) convertView.findViewById(R.id.txt_3);
			holder.txt_4_num = (TextView) convertView.findViewById(R.id.txt_4);

			holder.txt_taitao = (TextView) convertView.findViewById(R.id.txt_taitao);
			holder.view_3 = convertView.findViewById(R.id.divider_line);
			holder.linear_3 = (LinearLayout) convertView.findViewById(R.id.linear_3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Outside a zh display language, the set-unit label is replaced with "(Set)"; in zh the
		// layout's own text is kept.
		if (!"zh".equals(IntererLanguageUtil.getCurrentDisplayLang())) {
			holder.txt_taitao.setText("(Set)");
		}
		String productName1 = currEntity.getEquipment();
		// Matching lowercases both strings, finds the first occurrence of the keyword, and
		// highlights keyword-length characters from there. Example: for the name "Cable Kit" and
		// keyword "kit", the start is 6 and the length 3, so "Kit" is coloured; with no match the
		// plain name is shown.
		if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
			String key = keyWord.toLowerCase();
			String lowPo1 = productName1.toLowerCase();
			if (lowPo1.contains(key)) {
				int startInx = lowPo1.indexOf(key);
				int middleIdx = keyWord.length();
				Spanned tmpSpan = formatGaoLiangStr(productName1, startInx, middleIdx);
				holder.productName.setText(tmpSpan);
			} else {
				holder.productName.setText(productName1);
			}
		} else {
			holder.productName.setText(currEntity.getEquipment());
		}
		// Any country other than CN hides the third column and its divider and leaves txt_3
		// untouched; CN shows both and fills txt_3 with the RDC value.
		if (!"CN".equals(currEntity.getCountry())) {
			holder.view_3.setVisibility(View.GONE);
			holder.linear_3.setVisibility(View.GONE);
			holder.txt_1_num.setText(currEntity.getMan_order());
			holder.txt_2_num.setText(currEntity.getShip_order());
			holder.txt_4_num.setText(currEntity.getArrval_order());
		} else {
			holder.view_3.setVisibility(View.VISIBLE);
			holder.linear_3.setVisibility(View.VISIBLE);
			holder.txt_1_num.setText(currEntity.getMan_order());
			holder.txt_2_num.setText(currEntity.getShip_order());
			holder.txt_3_num.setText(currEntity.getRdc());
			holder.txt_4_num.setText(currEntity.getArrval_order());
		}
		return convertView;
	}

	/**
	 * This wraps the range [startInx, startInx + middleIdx) in a font tag and parses the whole
	 * name as HTML. Other characters in the name, such as < or &, are escaped and shown as text.
	 * Example: "Router AR", 7, 2 becomes "Router <font color=#ef5350>AR</font>".
	 */
	private Spanned formatGaoLiangStr(String fullStr, int startInx, int middleIdx) {
		Spanned tmpSpan = Html.fromHtml(TextUtils.htmlEncode(fullStr.substring(0, startInx)) //
				+ "<font color=#ef5350>"// 字体颜色
				+ TextUtils.htmlEncode(fullStr.substring(startInx, startInx + middleIdx))//
				+ "</font>"//
				+ TextUtils.htmlEncode(fullStr.substring(startInx + middleIdx, fullStr.length())));
		return tmpSpan;
	}

	/**
	 * Holds a row's child views and is stored as the row tag in getView.
	 */
	private class ViewHolder {

		TextView productName;

		TextView txt_1_num;
		TextView txt_2_num;
		TextView txt_3_num;
		TextView txt_4_num;

		TextView txt_taitao;
		View view_3;
		LinearLayout linear_3;
	}
}
