/*
 * Static helpers for the order screens. They sort partner certifications into two agency levels
 * and store the level, recognise guest accounts by their leading characters, and reorder
 * slash-separated dates. Others map order status codes to numbers and phone-display flags, extract
 * an order id or an 11-digit number from text, fire a broadcast and open the status settings
 * screen. The only shared state is the agency_level and isWx keys in Preferences.
 */
package com.huawei.echannel.order.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.echannel.utils.Preferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {
	public static final int LEVEL_SECONDARY = 1;
	public static final int LEVEL_GENERAL = 0;
	
	public static int getAgencyLevel(String certification){
		// Exact names are tested first, then substrings, so "Gold VAP" gives LEVEL_GENERAL and
		// "Reseller" gives LEVEL_SECONDARY. A null argument fails every equals test and then
		// throws at contains.
		if("Value Added Partner".equals(certification) || "Distributor".equals(certification) ||
				"VAP".equalsIgnoreCase(certification) || certification.contains("VAP") || certification.contains("Distributor")){
			return LEVEL_GENERAL;
		} else {
			return LEVEL_SECONDARY;
		}
	}
	
	public static int getAgencyLevel(){
		// LEVEL_GENERAL is passed as the default value, for when no level has been stored.
		return Preferences.getInt("agency_level", LEVEL_GENERAL);
	}
	
	public static void setAgencyLevel(int level){
		Preferences.put("agency_level", level);
	}
	
	public static boolean isGeneralLevel(){
		return getAgencyLevel() == LEVEL_GENERAL ? true : false;
	}
	
	public static boolean isGuestAccount(String account){
		if(null != account && account.length() > 2){
			// Compares the characters at indexes 1 and 2 ignoring case, so "aWX9" is a guest; the
			// length check above keeps substring(1, 3) in range.
			String subStr = account.substring(1, 3);
			if("wx".equalsIgnoreCase(subStr) || "kf".equalsIgnoreCase(subStr) || "gw".equalsIgnoreCase(subStr)){
				return true;
			}
			
			// 9 characters with '8' as the second one
			String secondChar = account.substring(1, 2);
			if(account.length() == 9 && "8".equals(secondChar)){
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean isWxAccount(){
		return Preferences.getBoolean("isWx", false);
	}
	
	/**
	 * Returns true once any element from index id to the end is non-empty. An id at or past the
	 * length gives false, and a null element throws.
	 */
	public static boolean getStart(String[] strs,int id){
		boolean isCount=false;
		for(int i=id;i<strs.length;i++){
			if(!"".equals(strs[i])&&strs[i].length()!=0){
				isCount=true;
				break;
			}
		}
		return isCount;
	}
	
	
	/**
	 * Reorders "a/b/c" into "c/a/b".
	 */
	public static String getTime(String time){
		// Null or empty input is returned unchanged. Otherwise at least two slashes are needed:
		// "1/2/3" becomes "3/1/2", and fewer parts throw ArrayIndexOutOfBoundsException.
		if(time!=null&&!"".equals(time)){
			String[] strs=time.split("/");
			time=strs[2]+"/"+strs[0]+"/"+strs[1];
		}
		return time;
	}
	
	/**
	 * Keeps only the text before the first space and reorders it, so "1/2/3 10:00" gives "3/1/2".
	 * Empty input comes back as is, and null throws at length().
	 */
	public static String getTimes(String times){
		if(!"".equals(times)&&times.length()!=0){
			String[] strs=times.split(" ");
			return getTime(strs[0]);
		}else{
			return times;
		}
	}
	
	public static int getPostatusToInt(String postatus){
		// Only the exact codes "10" to "100" in steps of ten map to their numbers; anything else,
		// including null or " 10", returns 0.
		if("10".equals(postatus)){
			return 10;
		}else if("20".equals(postatus)){
			return 20;
		}else if("30".equals(postatus)){
			return 30;
		}else if("40".equals(postatus)){
			return 40;
		}else if("50".equals(postatus)){
			return 50;
		}else if("60".equals(postatus)){
			return 60;
		}else if("70".equals(postatus)){
			return 70;
		}else if("80".equals(postatus)){
			return 80;
		}else if("90".equals(postatus)){
			return 90;
		}else if("100".equals(postatus)){
			return 100;
		}
		return 0;
	}

	/**
	 * 是否展示普通电话(status : 70, 80, 90)
	 */
	public static boolean isShowGeneralPhone(String status) {
		if("70".equals(status)||"80".equals(status)||"90".equals(status)){
			return true;
		}
		return false;
	}

	/**
	 * 是否展示手机号(status : 30, 40, 50)
	 */
	public static boolean isShowPhone(String status){
		if("30".equals(status)||"40".equals(status)||"50".equals(status)){
			return true;
		}
		return false;
	}

	/**
	 * 发送清除通知的广播
	 */
	public static void sendBroadcastForClearNotification(Context context){
		// An implicit broadcast that carries only this action string, so any receiver registered
		// for the action gets it.
		Intent intent = new Intent();  
        intent.setAction("com.huawei.echannel.service.clear_notification");    
        context.sendBroadcast(intent); 
	}
	
	
	public static void startSettingActivity(Context context){
		Intent intent = new Intent(context, StatusSettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Walks every element of the JSON array text and keeps the last non-empty "oderId" value, so
	 * [{"oderId":"A"},{"oderId":"B"}] yields "B". Text that is not an array is logged and yields
	 * "", and elements without the key are skipped silently.
	 */
	public static String getOrderId(String msg) {
		String orderId="";
		JSONArray array = null;
		try {
			array = new JSONArray(msg);
		}catch (JSONException e){
			Log.e(CommonUtil.class.getSimpleName(),e.toString());
		}
		if (array!=null) {
			for (int i=0;i<array.length();i++){
				JSONObject obj;
				try {
					obj = array.getJSONObject(i);
					String temp = obj.getString("oderId");
					if (!TextUtils.isEmpty(temp)) orderId=temp;
				} catch (JSONException e) { }
			}
		}else{
			return orderId;
		}
		return orderId;
	}

	/**
	 * 提取手机号
	 */
	public static String parseMoibleNumber(String pMobileCode) {
		// Returns the first run of eleven consecutive digits, so "ab123456789012" gives
		// "12345678901"; with no such run the result is "".
		String strPattern = "[0-9]{11}";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(pMobileCode);
		if(m.find()){
			return m.group();
		}else{
			return "";
		}
	}
	
}
