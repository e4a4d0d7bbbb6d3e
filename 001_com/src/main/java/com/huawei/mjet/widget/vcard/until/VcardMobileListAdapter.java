/*
 * Turns a card map into a list of tappable rows, each a pair of shown text and value held in rows.
 * The constructor fills the list from numbers(), getView shows each row's text, and a tap goes
 * through onRowClick, which subclasses override; the base version opens an SMS to the row's value.
 */
package com.huawei.mjet.widget.vcard.until;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The card's numbers, mobiles first (person_mobile_code, _2 … _5, then person_phone_code, _2 … _5);
 * tapping one opens the SMS composer for it.
 */
public class VcardMobileListAdapter extends BaseAdapter {
	protected final Context context;
	/**
	 * Each entry is {text shown, value}; for numbers both are the number, and subclass
	 * constructors append rows of their own after this one has run.
	 */
	protected final List<String[]> rows = new ArrayList<String[]>();

	public VcardMobileListAdapter(Context context, Map<String, Object> card) {
		this.context = context;
		for (String number : numbers(card)) {
			rows.add(new String[] { number, number });
		}
	}

	/** The non-empty numbers of the card, in the order above. */
	static List<String> numbers(Map<String, Object> card) {
		List<String> out = new ArrayList<String>();
		for (String kind : new String[] { "person_mobile_code", "person_phone_code" }) {
			for (int i = 1; i <= 5; i++) {
				// The first key of each kind has no suffix: i = 1 reads person_mobile_code, and i
				// = 3 reads person_mobile_code_3.
				Object number = card.get(i == 1 ? kind : kind + "_" + i);
				if (number != null && !"".equals(number.toString())) {
					out.add(number.toString());
				}
			}
		}
		return out;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position)[1];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources()
				.getDisplayMetrics());
		row.setPadding(pad, pad, pad, pad);
		row.setText(rows.get(position)[0]);
		// The listener is set again on every bind, because a reused view would otherwise keep the
		// listener of the row it showed before.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRowClick(position);
			}
		});
		return row;
	}

	protected void onRowClick(int position) {
		Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + rows.get(position)[1]));
		sms.putExtra("sms_body", "");
		context.startActivity(sms);
	}
}
