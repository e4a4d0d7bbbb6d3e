package com.huawei.mjet.widget.vcard.until;

import android.content.Context;
import android.os.Handler;

import com.huawei.mjet.widget.vcard.ui.VcardActivity;

import java.util.Map;

/**
 * The rows of the secretary's card: numbers, e-mail and department; tapping a number picks it for
 * the secretary's SMS button (VCARD_GETSECPHONENUMS).
 */
public class VcardSecretaryAdapter extends VcardFaceAdapter {
	public VcardSecretaryAdapter(Context context, Map<String, Object> card, Handler handler) {
		super(context, card, handler, VcardActivity.VCARD_GETSECPHONENUMS, false);
	}
}
