package com.huawei.mjet.widget.vcard.until;

import android.content.Context;
import android.os.Handler;

import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.widget.vcard.ui.VcardActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks a person up at the gateway's person servlet on its own thread and keeps the card data
 * under getCacheFileName() in getCacheMap() (and in MPCache, which answers when the network does
 * not). The card holds the person's fields with lower-case names (person_mobile_code, sex, …)
 * plus id, cn_name, en_name, email and location. The handler hears VCARD_PARSESUCESS for the main
 * contact (type 1) or VCARD_UPDATESER for the secretary (type 2), VCARD_NETWORKERROR or
 * VCARD_DETAERROR.
 */
public class UserInfoParse {
	public static final int SERVICETYPE_VCARD = 1;
	private static final String TAG = "UserInfoParse";

	private final Map<String, Object> cacheMap = new HashMap<String, Object>();
	private final String cacheFileName;
	private volatile boolean canceled;

	public UserInfoParse(final String userId, final Context context, final Handler handler, final int contactType,
			final int serviceType) {
		cacheFileName = "mjet_vcard_" + serviceType + "_" + userId;
		new Thread() {
			@Override
			public void run() {
				int what = lookUp(context, userId);
				if (!canceled) {
					handler.sendEmptyMessage(what != VcardActivity.VCARD_PARSESUCESS ? what
							: contactType == 2 ? VcardActivity.VCARD_UPDATESER : VcardActivity.VCARD_PARSESUCESS);
				}
			}
		}.start();
	}

	@SuppressWarnings("unchecked")
	private int lookUp(Context context, String userId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "GETPERSON");
		params.put("empNo", userId);
		MPHttpResult result = MPHttpRequest.requestGet(context,
				MPUtils.getProxy(context) + "/m/Service/PersonServlet", params, null, null, 0);
		if (result == null || result.getResponseCode() != 200) {
			Object kept = MPCache.readCache(cacheFileName, context);
			if (kept instanceof HashMap) {
				cacheMap.put(cacheFileName, kept);
				return VcardActivity.VCARD_PARSESUCESS;
			}
			return VcardActivity.VCARD_NETWORKERROR;
		}
		try {
			JSONObject person = new JSONObject(result.getResult());
			if (!person.has("employee_Number")) {
				LogTools.e(TAG, "no person " + userId + ": " + result.getResult());
				return VcardActivity.VCARD_DETAERROR;
			}
			HashMap<String, Object> card = new HashMap<String, Object>();
			Iterator<String> keys = person.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				card.put(key.toLowerCase(), person.optString(key));
			}
			card.put("id", person.optString("employee_Number"));
			card.put("cn_name", person.optString("last_Name"));
			card.put("en_name", person.optString("english_Name"));
			card.put("email", person.optString("person_Mail"));
			card.put("location", (person.optString("l1_Name") + " " + person.optString("l2_Name")).trim());
			cacheMap.put(cacheFileName, card);
			MPCache.saveCache(card, cacheFileName, context);
			return VcardActivity.VCARD_PARSESUCESS;
		} catch (JSONException e) {
			LogTools.e(TAG, e.getMessage(), e);
			return VcardActivity.VCARD_DETAERROR;
		}
	}

	public Map<String, Object> getCacheMap() {
		return cacheMap;
	}

	public String getCacheFileName() {
		return cacheFileName;
	}

	/** The lookup's result is no longer posted to the handler. */
	public void canelTask() {
		canceled = true;
	}
}
