/*
 * Static helpers for the partner app. They classify the agency level and guest employee numbers,
 * reorder slash dates, and map order status codes such as "10" and "20" to drawable ids, labels or
 * ints. They also build intents and broadcasts and reshape chat log records. The agency level is
 * stored through Preferences under "agency_level": setAgencyLevel writes it, and getAgencyLevel()
 * and isGeneralLevel read it. The four icon and label lookups for order status fall back to the
 * "10" entry for unknown codes. Several methods call methods on their arguments without a null
 * check.
 */
package com.huawei.echannel.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.echannel.R;
import com.huawei.echannel.model.ChatLog;
import com.huawei.echannel.model.ChatLogInfo;
import com.huawei.echannel.model.ChattingRecordsInfo;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.network.service.impl.InternalUserService;
import com.huawei.echannel.network.service.impl.UserService;
import com.huawei.echannel.service.PushService;
import com.huawei.echannel.ui.activity.message.StatusSettingActivity;
import com.huawei.echannel.ui.activity.message.StatusSettingHwenActivity;
import com.huawei.echannel.ui.activity.order.OrderDetailActivity;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.echannel.utils.Preferences;
import com.huawei.mjet.request.error.MPHttpErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用工具方法类
 */
public abstract class CommonUtil {
	
	/**一级**/
	public static final int LEVEL_GENERAL = 0;
	/**二级**/
	public static final int LEVEL_SECONDARY = 1;
	
	/**
	 * The order is tied to getDraftStatePic: index 0 is Inactive, 1 is Decision Passed and 2 is
	 * Returned; index 3 serves every other status, including null.
	 */
	public static final int[] DRAFT_STATE_PIC = new int[]
            {R.drawable.draft_state_inactive,
            R.drawable.draft_state_passed,
            R.drawable.draft_state_returnted,
            R.drawable.draft_state_submitted};
	
	/**
     * 根据拼装数字组做按钮显示定义
     */
    public static final int[] CN_ID_GENERAL_POSTATUS_DATA = new int[]
		{
    		R.drawable.order_general_postatus_10,
    		R.drawable.order_general_postatus_20,
    		R.drawable.order_general_postatus_30,
    		R.drawable.order_general_postatus_40,
    		R.drawable.order_general_postatus_50,
    		R.drawable.order_general_postatus_60,
    		R.drawable.order_general_postatus_70,
    		R.drawable.order_general_postatus_80,
    		R.drawable.order_general_postatus_90,
    		R.drawable.order_general_postatus_100,
    		R.drawable.order_general_postatus_110,
    		R.drawable.order_general_postatus_120,
		};
    
    /**
     * 根据拼装数字组做按钮显示定义
     */
    public static final int[] CN_ID_GENERAL_RED_POSTATUS_DATA = new int[]
		{
			R.drawable.order_general_postatus_10_red,
			R.drawable.order_general_postatus_20_red,
			R.drawable.order_general_postatus_30_red,
			R.drawable.order_general_postatus_40_red,
			R.drawable.order_general_postatus_50_red,
			R.drawable.order_general_postatus_60_red,
			R.drawable.order_general_postatus_70_red,
			R.drawable.order_general_postatus_80_red,
			R.drawable.order_general_postatus_90_red,
			R.drawable.order_general_postatus_100_red,
		};
    
    /**
     * 根据拼装数字组做按钮显示定义
     */
    public static final int[] CN_ID_POSTATUS_DATA = new int[]
    		{
    		R.drawable.order_postatus_10,
    		R.drawable.order_postatus_20,
    		R.drawable.order_postatus_30,
    		R.drawable.order_postatus_40,
    		R.drawable.order_postatus_50,
    		R.drawable.order_postatus_60,
    		R.drawable.order_postatus_70};

    /**
     * 获取代理商等级<br>
     * @param value 代理商认证类型
     * @return 1:2级；0:1级
     */
    public static int getAgencyLevel(String value)
    {
        // value must be non-null, since equals is called on it. A value equal to "Value Added
        // Partner", equal to "vap" in any case, or containing "VAP" or "Distributor" is first
        // level. For example, "Gold VAP" gives LEVEL_GENERAL, while "Reseller" and "gold vap"
        // match nothing and give LEVEL_SECONDARY, because the contains checks are case-sensitive.
        if (!value.equals("Value Added Partner") && !value.equals("Distributor") 
        		&& !value.equalsIgnoreCase("VAP") && !value.contains("VAP") && !value.contains("Distributor")
        		) {
            return LEVEL_SECONDARY;// 2
        }
        else
        {
            return LEVEL_GENERAL;// 1
        }
    }
	/**
	 * 获取代理层级
	 */
    public static int getAgencyLevel() {
    	// Falls back to LEVEL_GENERAL when setAgencyLevel has stored nothing, so isGeneralLevel
    	// treats an unset user as first level.
    	return Preferences.getInt("agency_level", LEVEL_GENERAL);
    }
    
	/**
	 * 设置代理层级
	 */
    public static void setAgencyLevel(int value) {
    	 Preferences.put("agency_level", value);
	}
    
	/**
	 * 是否为一级用户
	 * @return boolean true是，false否
	 */
    public static boolean isGeneralLevel(){
       int level = getAgencyLevel();
       if(level == LEVEL_GENERAL){
    	   return true;
       }else{
    	   return false;
       }
    }

	/**
	 * 判断用户工号是否为访客
	 * @param employeeNumber 员工工号
	 * @return boolean true为访客,false为公司的
	 */
	public static boolean isGuestAccount(String employeeNumber) {
		boolean flag = false;
		// The second and third characters decide, and null or strings of two characters or fewer
		// are never guests. "AWX1234" yields "WX", which matches ignoring case. Failing that, a
		// 9-character number whose second character is "8", such as "A81234567", also counts as a
		// guest.
		if(employeeNumber != null && employeeNumber.length() > 2) {
			String checkStr = employeeNumber.substring(1, 3);
			if("wx".equalsIgnoreCase(checkStr) || "kf".equalsIgnoreCase(checkStr) || "gw".equalsIgnoreCase(checkStr)) {
				flag = true;
			} else {
				checkStr = employeeNumber.substring(1, 2);
				if(employeeNumber.length() == 9 && "8".equals(checkStr)){
					flag = true;
				}
			}
		}
		return flag;
	}
	
	
	/**
	 * 判断从start位置起是否存在非空元素
	 */
	public static boolean getStart(String[] array, int start) {
		// Elements from start onward must be non-null, because length() is called on each one. A
		// start at or beyond the array length skips the loop and returns false, and a negative
		// start throws.
		int count = start;
		boolean flag = false;
		for(int i = count; i < array.length; i++) {
			if(!"".equals(array[i]) && array[i].length() != 0) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 将 月/日/年 格式的日期转换为 年/月/日
	 */
	public static String getTime(String orderTime) {
		String orderDate = orderTime;
		// Needs at least three slash-separated parts in month/day/year order, otherwise
		// orderDateTime[2] throws; "mm/dd/yyyy" becomes "yyyy/mm/dd". Null and empty input come
		// back unchanged.
		if(orderDate != null && !"".equals(orderDate)) {
			String[] orderDateTime = orderDate.split("/");//转换时间格式
			orderDate = orderDateTime[2]+"/"+orderDateTime[0]+"/"+orderDateTime[1];
		}
		return orderDate;
	}

	/**
	 * Keeps only the part before the first space of a "date time" string and reorders it through
	 * getTime, so "mm/dd/yyyy hh:mm" gives "yyyy/mm/dd". Unlike getTime, null is not accepted,
	 * since length() is called on it.
	 */
	public static String getTimes(String orderTime) {
		String orderDate = orderTime;
		if(!"".equals(orderDate) && orderDate.length() != 0) {
			String[] orderDateTime = orderDate.split(" ");//转换时间格式
			orderDate = getTime(orderDateTime[0]);
		}
		return orderDate;
	}
	
	/**
	 * 获取草稿状态图标
	 * @param draftStatus 草稿状态
	 * @return 图片资源ID
	 */
	public static int getDraftStatePic(String draftStatus) {
		if("Inactive".equals(draftStatus)) {
			return DRAFT_STATE_PIC[0];
		} else if("Decision Passed".equals(draftStatus)) {
			return DRAFT_STATE_PIC[1];
		} else if("Returned".equals(draftStatus)) {
			return DRAFT_STATE_PIC[2];
		} else {
			return DRAFT_STATE_PIC[3];
		}
	}
	
	/**
	 * 获取订单项图标<br>
	 * @param postatus 订单项状态
	 * @return 图片资源ID
	 */
	public static int getGeneralPostatus(String postatus)
    {
		// Covers "10" to "120" in steps of ten, at index code/10 - 1; for example "70" maps to
		// index 6. Any other code, null included, gets the "10" icon.
		if ("10".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[0];
		}
		else if("20".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[1];
		} 
		else if("30".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[2];
		} 
		else if("40".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[3];
		} 
		else if("50".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[4];
		} 
		else if("60".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[5];
		} 
		else if("70".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[6];
		} 
		else if("80".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[7];
		} 
		else if("90".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[8];
		} 
		else if("100".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[9];
		} 
		else if("110".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[10];
		} 
		else if("120".equals(postatus)) {
			return CN_ID_GENERAL_POSTATUS_DATA[11];
		} 
		else {
			return CN_ID_GENERAL_POSTATUS_DATA[0];
		}
    }
	
	/**
	 * 获取红色订单项图标<br>
	 * @param postatus 订单项状态
	 * @return 图片资源ID
	 */
	public static int getGeneralRedPostatus(String postatus)
	{
		// Same mapping as getGeneralPostatus, but the red table ends at "100", so "110" and "120"
		// fall back to the "10" icon.
		if ("10".equals(postatus)) {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[0];
		}
		else if("20".equals(postatus)) {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[1];
		} 
		else if("30".equals(postatus)) {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[2];
		} 
		else if("40".equals(postatus)) {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[3];
		} 
		else if("50".equals(postatus)) {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[4];
		} 
		else if("60".equals(postatus)) {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[5];
		} 
		else if("70".equals(postatus)) {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[6];
		} 
		else if("80".equals(postatus)) {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[7];
		} 
		else if("90".equals(postatus)) {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[8];
		} 
		else if("100".equals(postatus)) {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[9];
		} 
		else {
			return CN_ID_GENERAL_RED_POSTATUS_DATA[0];
		}
	}
	
	/**
	 * 获取订单项图标<br>
	 * @param postatus 订单项状态
	 * @return 图片资源ID
	 */
	public static int getPostatus(String postatus)
	{
		// Covers "10" to "70" only; higher or unknown codes get the "10" icon.
		if("10".equals(postatus)) {
			return CN_ID_POSTATUS_DATA[0];
		}
		else if("20".equals(postatus)) {
			return CN_ID_POSTATUS_DATA[1];
		} 
		else if("30".equals(postatus)) {
			return CN_ID_POSTATUS_DATA[2];
		} 
		else if("40".equals(postatus)) {
			return CN_ID_POSTATUS_DATA[3];
		} 
		else if("50".equals(postatus)) {
			return CN_ID_POSTATUS_DATA[4];
		} 
		else if("60".equals(postatus)) {
			return CN_ID_POSTATUS_DATA[5];
		} 
		else if("70".equals(postatus)) {
			return CN_ID_POSTATUS_DATA[6];
		} 
		else {
			return CN_ID_POSTATUS_DATA[0];
		}
	}
	
    /**
     * Labels come from the order_status_name_postatus array, which needs at least six entries in
     * "10" to "60" order. Codes above "60" and unknown codes get the first label.
     */
    public static String getPostatusToString(Context context,String postatus) {
		String postatusArrays[] =  context.getResources().getStringArray(R.array.order_status_name_postatus);
		if("10".equals(postatus)) {
			return postatusArrays[0];
		}
		else if("20".equals(postatus)) {
			return postatusArrays[1];
		} 
		else if("30".equals(postatus)) {
			return postatusArrays[2];
		} 
		else if("40".equals(postatus)) {
			return postatusArrays[3];
		} 
		else if("50".equals(postatus)) {
			return postatusArrays[4];
		} 
		else if("60".equals(postatus)) {
			return postatusArrays[5];
		} 
		else {
			return postatusArrays[0];
		}
	}
    
    /**
     * Returns a number only for "10" to "100"; "110", "120" and any other string give 0, the same
     * as unknown input.
     */
    public static int getPostatusToInt(String postatus) {
		if("10".equals(postatus)) {
			return 10;
		}
		else if("20".equals(postatus)) {
			return 20;
		} 
		else if("30".equals(postatus)) {
			return 30;
		} 
		else if("40".equals(postatus)) {
			return 40;
		} 
		else if("50".equals(postatus)) {
			return 50;
		} 
		else if("60".equals(postatus)) {
			return 60;
		} 
		else if("70".equals(postatus)) {
			return 70;
		} 
		else if("80".equals(postatus)) {
			return 80;
		} 
		else if("90".equals(postatus)) {
			return 90;
		} 
		else if("100".equals(postatus)) {
			return 100;
		} 
		else {
			return 0;
		}
	}
        
	/**
	 * True only for "70", "80" and "90"; isShowPhone checks "30", "40" and "50" instead.
	 */
	public static boolean isShowGeneralPhone(String postatus) {
		if("70".equals(postatus) || "80".equals(postatus) || "90".equals(postatus)){
			return true;
		} else {
			return false;
		}
	}

	public static boolean isShowPhone(String postatus) {
		if("30".equals(postatus) || "40".equals(postatus) || "50".equals(postatus)){
		    return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Receivers of the count_message action find the isNewMessage extra only when the sender is a
	 * PushService.
	 */
	public static void sendBroadcastForMessage(Context context) {  
        Intent intent = new Intent(); 
        intent.setAction("com.huawei.echannel.count_message");
        if (context instanceof PushService) {
            intent.putExtra("isNewMessage", true);
        }
        context.sendBroadcast(intent);  
    }
	
	public static void sendBroadcastForClearNotification(Context context)
    {
        Intent intent = new Intent();
        intent.setAction("com.huawei.echannel.service.clear_notification");
        context.sendBroadcast(intent);
    }

    /**
     * Returns UserService when AppUtils.isUniportalAccount() is true, otherwise
     * InternalUserService; both get the same context and handler.
     */
    public static IUserService createUserService(Context context, Handler handler) {
    	if(AppUtils.isUniportalAccount()){
    		return new UserService(context, handler);
    	}else{
    		return new InternalUserService(context, handler);
    	}
    }
    
    /**
     * Makes the same choice and constructor calls as the two-argument overload.
     */
    public static IUserService createUserService(Context context, String tag, Handler handler, 
    		MPHttpErrorHandler errorHandler) {
    	if(AppUtils.isUniportalAccount()){
    		return new UserService(context, handler);
    	}else{
    		return new InternalUserService(context, handler);
    	}
    }

	/**
	 * 消息推送跳转到订单详情
	 */
	public static Intent getMessageIntent(Context context, MessageInfo message) {
		// Opens OrderDetailActivity with fromMessage set to true, the message itself, and its
		// contract number under "hwContractNO"; message must be non-null.
		Intent messageDetailIntent = new Intent(context,OrderDetailActivity.class);
        messageDetailIntent.putExtra("fromMessage",true);
        messageDetailIntent.putExtra("message",message);
        messageDetailIntent.putExtra("hwContractNO", message.getHwcontractNo());
		return messageDetailIntent;
	}
	
	/**
	 * 消息转换成订单
	 */
	public static OrderInfo convertMessageToOrder(MessageInfo message) {
		// Copies only the contract number, contract name and batch status, into agreement number,
		// customer name and PO status; other OrderInfo fields keep their defaults.
		OrderInfo order = new OrderInfo();
        order.setAgreementNumber(message.getHwcontractNo()); 
        order.setCustomerName(message.getHwcontractName()); 
        order.setPoStatus(message.getBatchStatus()); 
		return order;
	}
	
	public static void startSettingActivity(Context context) {
		Intent intent ;
		// StatusSettingActivity is used when AppPreferences.isLoginInChina() is true,
		// StatusSettingHwenActivity otherwise.
		if(AppPreferences.isLoginInChina()) {
		    intent = new Intent(context,StatusSettingActivity.class);
		} else {
			intent = new Intent(context,StatusSettingHwenActivity.class);
		}	
		context.startActivity(intent);
	}

	/**
	 * 去除没有详情的列表
	 * 
	 * @param orderNumber
	 * @return
	 */
	public static List<ChatLogInfo> chatDataClearNoOrderId(
			ChatLog orderNumber) {

		// Keeps only items with a non-empty order id and inserts each at the front, so the result
		// is reversed: items A, B (no id), C give [C, A].
		List<ChatLogInfo> data = new ArrayList<ChatLogInfo>();
		List<ChatLogInfo> chatList = orderNumber.getItems();
		for (int i = 0; i < chatList.size(); i++) {
			if (!TextUtils.isEmpty(chatList.get(i).getOrderId())) {
				data.add(0, chatList.get(i));
			}
		}
		return data;

	}

	/**
	 * Keeps items whose order id equals orderNo, in their original order; orderNo must be
	 * non-null.
	 */
	public static List<ChatLogInfo> chatDataClearNoOrderIdAndFineOrderId(
			ChatLog orderNumber, String orderNo) {

		List<ChatLogInfo> data = new ArrayList<ChatLogInfo>();
		List<ChatLogInfo> chatList = orderNumber.getItems();
		for (int i = 0; i < chatList.size(); i++) {
			if (!TextUtils.isEmpty(chatList.get(i).getOrderId())) {
				ChatLogInfo chatLog = chatList.get(i);
				if (orderNo.equals(chatLog.getOrderId())) {
					data.add(chatLog);
				}
			}
		}

		return data;

	}

	/**
	 * 将聊天日志转换为聊天记录数据
	 * 
	 * @return
	 */
	public static List<ChattingRecordsInfo> parseChatData(
			List<ChatLogInfo> chatinfo, String uName)
	{
		// Each record gets sendStart "1", is marked unread, and carries the creation time both as
		// "yyyy-MM-dd HH:mm:ss" text and raw as server time. idTag is "1" when the log's toName
		// equals uName, otherwise "0"; uName must be non-null.
		List<ChattingRecordsInfo> lst = new ArrayList<ChattingRecordsInfo>();
		for (int i = 0; i < chatinfo.size(); i++)
		{
			ChatLogInfo info = chatinfo.get(i);
			ChattingRecordsInfo dataVO = new ChattingRecordsInfo();
			dataVO.setAgreementNumber(info.getOrderId());
			dataVO.setContent(info.getBody());
			String time = DateUtils.parseLongToString(info.getCreationDate(),
					"yyyy-MM-dd HH:mm:ss");
			dataVO.setDate(time);
			dataVO.setSendStart("1");
			if (uName.equals(info.getToName()))
			{
				dataVO.setIdTag("1");
			}
			else
			{
				dataVO.setIdTag("0");
			}
			dataVO.setRead(false);
			dataVO.setServertime(info.getCreationDate());
			lst.add(dataVO);

		}
		return lst;
	}
	
	/**
	 * Malformed JSON is logged and yields "". Entries that are not objects or lack "oderId" are
	 * skipped. When several entries carry a non-empty "oderId", the last one wins.
	 */
	public static String getOrderId(String message) {
		String orderId ="";
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(message);
		} catch (JSONException e) {
			Log.e(CommonUtil.class.getSimpleName(), e.toString());
		}
		if (jsonArray!= null) {
			 for (int i = 0; i < jsonArray.length(); i++) {
				 try {
					JSONObject object = jsonArray.getJSONObject(i);
					if (!TextUtils.isEmpty(object.getString("oderId"))) {
						orderId = object.getString("oderId");
					}
				} catch (JSONException e) {
					continue;
				} 
			 }
		}
		return orderId;
	}
	
	
	/**
	 * 解析提取手机号码字符串，如果为空返回空字符串
	 * @param mobileCode
	 * @return
	 */
	public static String parseMoibleNumber(String mobileCode){  
	    // Returns the first run of eleven consecutive digits, so "tel 12345678901" gives
	    // "12345678901" and a 12-digit run yields its first eleven digits. Returns "" when there
	    // is no run; mobileCode must be non-null.
	    String regex="[0-9]{11}";  
        Pattern p = Pattern.compile(regex);  
        Matcher matcher = p.matcher(mobileCode);  
        if(matcher.find()) {  
            return matcher.group();  
        }else{  
            return "";  
        } 
	} 
}
