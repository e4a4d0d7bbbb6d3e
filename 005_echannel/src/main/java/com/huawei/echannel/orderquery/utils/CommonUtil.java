/*
 * Maps order status code strings to drawable resource ids and to localized status names, reorders
 * slash-separated date strings, and checks a JSON response envelope. getTimes strips the time part
 * and hands the rest to getTime, which moves the third slash field to the front. validateResp
 * either returns whether the result carries a message or throws a RuntimeException, using the
 * private isEmpty helper to judge string fields.
 */
package com.huawei.echannel.orderquery.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.echannel.orderquery.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class CommonUtil.<br> 
 */
public abstract class CommonUtil {

    /** The Constant CN_ID_POSTATUS_DATA. */
    public static final int[] CN_ID_POSTATUS_DATA = {R.drawable.order_postatus_10,
            R.drawable.order_postatus_20, R.drawable.order_postatus_30,
            R.drawable.order_postatus_40, R.drawable.order_postatus_50,
            R.drawable.order_postatus_60,R.drawable.order_postatus_70};

    /*通用件状态*/
    public static final int[] CN_ID_GENERAL_POSTATUS_DATA = {R.drawable.order_general_postatus_10,
            R.drawable.order_general_postatus_20, R.drawable.order_general_postatus_30,
            R.drawable.order_general_postatus_40, R.drawable.order_general_postatus_50,
            R.drawable.order_general_postatus_60,R.drawable.order_general_postatus_70,
            R.drawable.order_general_postatus_80,R.drawable.order_general_postatus_90,
            R.drawable.order_general_postatus_100,R.drawable.order_general_postatus_110,
            R.drawable.order_general_postatus_120};

    /**
     * Gets the postatus.
     * 
     * @param status
     *            the status
     * @return the postatus
     */
    public static int getPostatus(String status) {
        // The checks are on distinct literals, so their order does not affect the result. Null or
        // any unlisted code falls back to index 0, the same entry as "10". For example, "60" gives
        // index 5 and "70" gives index 6, the last of the seven entries.
        return "10".equals(status) ? CN_ID_POSTATUS_DATA[0] : "40".equals(status) ? CN_ID_POSTATUS_DATA[3]
                : "50".equals(status) ? CN_ID_POSTATUS_DATA[4] : "70".equals(status) ? CN_ID_POSTATUS_DATA[6]
                        : "20".equals(status) ? CN_ID_POSTATUS_DATA[1]
                                : "30".equals(status) ? CN_ID_POSTATUS_DATA[2]
                                        : "60".equals(status) ? CN_ID_POSTATUS_DATA[5]
                                                : CN_ID_POSTATUS_DATA[0];
    }

    /**
     * 获取通用件状态
     *
     * @param status the status
     * @return the drawable id of the status
     */
    public static int getGeneralPostatus(String status){
        // Each code "10" through "120" maps to index code/10 - 1; for example, "100" gives index
        // 9. Null or any other code gives index 0.
        return "10".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[0] : "20".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[1]
                : "30".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[2] : "40".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[3]
                : "50".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[4] : "60".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[5]
                : "70".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[6] : "80".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[7]
                : "90".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[8] : "100".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[9]
                : "110".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[10] : "120".equals(status) ? CN_ID_GENERAL_POSTATUS_DATA[11]
                 : CN_ID_GENERAL_POSTATUS_DATA[0];
    }

    /**
     * 获取订单状态名称
     *
     * @param context the context
     * @param status the status
     * @return the status name
     */
    public static String getPostatusToString(Context context,String status){
        // The string array must hold at least six entries, or a matching code throws
        // ArrayIndexOutOfBoundsException.
        String[] statusName = context.getResources().getStringArray(R.array.order_status_name_postatus);
        // Only codes "10" to "60" are mapped here. "70" and any other value, including null, fall
        // back to the first name.
        return "10".equals(status) ? statusName[0] : "20".equals(status) ? statusName[1]
                : "30".equals(status) ? statusName[2] : "40".equals(status) ? statusName[3]
                : "50".equals(status) ? statusName[4] : "60".equals(status) ? statusName[5]
                : statusName[0];
    }

    /**
     * Gets the times.
     * 
     * @param time
     *            the time
     * @return the times
     */
    public static String getTimes(String time) {
        String date = time;
        if (!TextUtils.isEmpty(date)) {
            // Keeps only the text before the first space, so "a/b/c hh:mm" becomes "a/b/c". A null
            // or empty input is returned unchanged.
            date = date.split(" ")[0];
            date = getTime(date);
        }
        return date;
    }

    /**
     * Gets the time.
     * 
     * @param date
     *            the date
     * @return the time
     */
    public static String getTime(String date) {
        if (!TextUtils.isEmpty(date)) {
            String[] val = date.split("/");
            // The input needs at least three slash-separated parts, or this line throws
            // ArrayIndexOutOfBoundsException. The third part moves to the front, so "m/d/y"
            // becomes "y/m/d", and any parts after the third are dropped.
            date = val[2] + "/" + val[0] + "/" + val[1];
        }
        return date;
    }

    /**
     * Gets the start.
     * 
     * @param strs
     *            the strs
     * @param index
     *            the index
     * @return the start
     */
    public static boolean getStart(String[] strs, int index) {
        boolean ret = false;
        // Returns true as soon as any element from index onward is non-empty. An index at or past
        // the array length gives false, and a negative index throws.
        for (int i = index; i < strs.length; i++) {
            if (!TextUtils.isEmpty(strs[i])) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Checks if is show general phone.
     * 
     * @param status
     *            the status
     * @return true, if is show general phone
     */
    public static boolean isShowGeneralPhone(String status) {
        return "70".equals(status) || "90".equals(status) ||
        		"80".equals(status);
    }

    /**
     * Checks if is show phone.
     * 
     * @param status
     *            the status
     * @return true, if is show phone
     */
    public static boolean isShowPhone(String status) {
        return "30".equals(status) || "40".equals(status) ||
        		"50".equals(status);
    }
    
    
	/**
	 * 
	 * <p>Method :validateResp
	 * <p>Function : 校验组件调用的返回结果
	 * @param resultObj
	 * @return
	 *
	 */
	public static Boolean validateResp(JSONObject resultObj){
		// A null response returns false without throwing.
		boolean hasMsg = false;
		
		if(resultObj == null){
			hasMsg = false;
		}
		else{
			Object result = null;
			Object resultCode = null;
			Object error = null;
			Object msg = null;
			// If "status" is missing, the JSONException skips every later read, so resultCode
			// stays null as well. The swallowed exception therefore sends a missing key down the
			// failure branch below.
			try {
				result = resultObj.get("status");
				JSONObject resultobj = (JSONObject)(resultObj.get("result"));
				resultCode = resultobj.get("resultCode");
				error = resultobj.opt("errorMsg");
				msg = resultobj.opt("resultMsg");
			} catch (JSONException e) {
			}
			//校验组件调用结果。
			String resultcode = "";
			String errorMseng = "";
			String resultMsgs = "";
			String resultStatus = "";
			if(resultCode != null){
				resultcode = resultCode.toString();
			}
			if(result != null){
				resultStatus = result.toString();
			}
			if(error != null ){
				errorMseng = error.toString();
			}
			if(msg != null){
				resultMsgs = msg.toString();
			}
			// Success requires the string forms of resultCode and status to equal "001" and "0".
			// In that case the method returns whether resultMsg is non-empty, and a non-empty
			// errorMsg still throws the generic key.
			if("001".equals(resultcode) && "0".equals(resultStatus)){
				if(isEmpty(errorMseng)){
					hasMsg = !isEmpty(resultMsgs);
				}
				else{
					//当调用返回错误时，报异常Exception
					throw new RuntimeException("query_request_service_error");
				}
			}
			else{
				// On failure the exception carries errorMsg when one is present, otherwise the
				// fixed key "query_request_service_error".
				if(!isEmpty(errorMseng)){
					throw new RuntimeException(errorMseng);
				}
				else{
					throw new RuntimeException("query_request_service_error");
				}
			}
		}
		return hasMsg;
	}
	private static boolean isEmpty(String valInfo)
	{
		// A JSON null read through opt is JSONObject.NULL, whose toString is "null", so this check
		// treats it as empty, as it does null, blank and "Null" values.
		if (valInfo == null||valInfo.length() <= 0||"".equals(valInfo.trim())||"null".equals(valInfo.trim())||"Null".equals(valInfo.trim()))
		{
			return true;
		}
		return false;
	}
}
