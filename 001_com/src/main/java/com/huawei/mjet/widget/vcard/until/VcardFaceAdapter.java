package com.huawei.mjet.widget.vcard.until;

import android.content.Context;
import android.os.Handler;

import com.huawei.mjet.widget.vcard.ui.VcardActivity;

import java.util.Map;

/**
 * The rows of the main card: its numbers, e-mail and department, and its secretary when it has
 * one. Tapping a number picks it for the SMS button (VCARD_GETMAINPHONENUMS); tapping the secretary
 * posts VCARD_TURNTOSER with "S" followed by the secretary's id.
 */
public class VcardFaceAdapter extends VcardMobileListAdapter {
	private static final String SECRETARY = "secretary";
	private final Handler handler;
	private final int numberWhat;

	public VcardFaceAdapter(Context context, Map<String, Object> card, Handler handler) {
		this(context, card, handler, VcardActivity.VCARD_GETMAINPHONENUMS, true);
	}

	VcardFaceAdapter(Context context, Map<String, Object> card, Handler handler, int numberWhat,
			boolean withSecretary) {
		super(context, card);
		this.handler = handler;
		this.numberWhat = numberWhat;
		addRow(card, "email");
		addRow(card, "location");
		if (withSecretary) {
			addRow(card, SECRETARY);
		}
	}

	private void addRow(Map<String, Object> card, String key) {
		Object value = card.get(key);
		if (value != null && !"".equals(value.toString())) {
			rows.add(new String[] { value.toString(), key });
		}
	}

	@Override
	protected void onRowClick(int position) {
		String[] row = rows.get(position);
		if (SECRETARY.equals(row[1])) {
			handler.obtainMessage(VcardActivity.VCARD_TURNTOSER, "S" + row[0]).sendToTarget();
		} else if (!"email".equals(row[1]) && !"location".equals(row[1])) {
			handler.obtainMessage(numberWhat, row[1]).sendToTarget();
		}
	}
}
