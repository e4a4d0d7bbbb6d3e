package com.huawei.echannel.orderquery.common;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.huawei.echannel.orderquery.OrderQueryApp;
import com.huawei.echannel.orderquery.utils.OrderPreferences;

/**
 * application preferencese store the global instance
 */
@SuppressLint("DefaultLocale")
public abstract class OrderAppPreferences
{
    // language prefrences key
    public final static String SETTING_APP_LANGUAGE = "app_language";
    
    public final static String UPLOAD_LANGUAGE_RESULT = "upload_language_result";
    
    public final static String IS_FRIST_RUN = "is_frist_run";
    
    public static final String IS_FIRST_LOGIN = "is_first_login";
    
    public static final String  IS_CHINA="is_China";
    
    public static final String IS_HISTORY_DATA = "is_history_data";
    
    private static final String IS_AUTO_LOGIN = "is_auto_login";
    
    private static final String LOGIN_NAME = "login_name";
    
    private static final String LOGIN_PASS = "login_pass";
    
    private static final String SETTING_CLOSE_ALL = "setting_close_all";
    
    private static final String SETTING_NIGHT_MODEL = "setting_night_model";
    
    private static final String SETTING_AUTO_CANCEL = "setting_auto_cancel";
    
    private static final String SETTING_ONLY_NOTIFY_FOCUS = "setting_only_notify_focus";
    
    private static final String DEVICE_USER_ID = "DEVICE_USER_ID";
    
    private static final String DEVICE_CHANNEL_ID = "DEVICE_CHANNEL_ID";
    
    private static final boolean DEFAULT_VALUE_SETTING_STATUS = false;
    
    private static String userName = null;
    
    private static String userPwd = null;
    
    /**
     * set local app running status
     * @return void
     */
    public static void setFirstRuning(String isFirst)
    {
        OrderPreferences.put(IS_FRIST_RUN, isFirst);
    }
    
    /**
     * store application language
     * 
     * @param language
     */
    public static void setLanguage(String language)
    {
        OrderPreferences.put(SETTING_APP_LANGUAGE, language);
    }
    
    /**
     * get application language
     * 
     * @return language code
     */
    public static String getLanguage()
    {
        return OrderPreferences.getValue(SETTING_APP_LANGUAGE, "zh");
    }
    
    
    public static String getLanugeResult()
    {
        return OrderPreferences.getValue(UPLOAD_LANGUAGE_RESULT);
    }
    
    public static void setLanugeResult(String result)
    {
        OrderPreferences.put(UPLOAD_LANGUAGE_RESULT, result);
    }
    
    /**
     * set status application auto login
     * 
     * @param isAutoLogin
     */
    public static void setAutoLogin(boolean isAutoLogin)
    {
        OrderPreferences.put(getKey(IS_AUTO_LOGIN), isAutoLogin);
    }
    
    /**
     * judge app whether is auto login
     * 
     * @return
     */
    public static boolean isAutoLogin()
    {
        return OrderPreferences.getBoolean(getKey(IS_AUTO_LOGIN), false);
    }
    
    /**
     * get whether device login is first
     * 
     * @return
     */
    public static String isFirstLogin()
    {
        return OrderPreferences.getValue(IS_FIRST_LOGIN);
    }
    
    /**
     * save login name
     * 
     * @param loginName
     */
    public static void saveLoginName(String loginName)
    {
        if (loginName != null)
        {
            OrderPreferences.put(LOGIN_NAME, loginName.toLowerCase());
            userName = loginName.toLowerCase();
        }
    }
    
    /**
     * get login name
     * 
     * @return
     */
    public static String getLoginName()
    {
        return OrderPreferences.getValue(LOGIN_NAME);
    }
    
    /**
     * save login pass
     * 
     * @param loginPass
     */
    public static void saveLoginPass(String loginPass)
    {
        if (loginPass != null)
        {
            OrderPreferences.put(LOGIN_PASS, loginPass);
            userPwd = loginPass;
        }
    }
    
    public static void saveKHM(String khm)
    {
        if (khm != null)
        {
            OrderPreferences.put("customer_code", khm);
        }
    }
    
    public static String getKHM()
    {
        return OrderPreferences.getValue("customer_code");
    }
    
    /**
     * get login password
     * 
     * @return
     */
    public static String getLoginPass()
    {
        return OrderPreferences.getValue(LOGIN_PASS);
    }
    
    
    /**
     * save default close whether notify when new message coming setting
     * 
     * @param status
     */
    public static void saveCloseAllNotifySetting(Object status)
    {
        OrderPreferences.put(getKey(SETTING_CLOSE_ALL), getSetValue(status));
    }
    
    /**
     * get the close whether notify when new message coming setting
     * 
     * @return
     */
    public static boolean isGetCloseAllNotifySetting()
    {
        return OrderPreferences.getBoolean(getKey(SETTING_CLOSE_ALL), DEFAULT_VALUE_SETTING_STATUS);
    }
    
    /**
     * save night model whether notify when new message coming setting
     * 
     * @param status
     */
    public static void saveNightModelSetting(Object status)
    {
        OrderPreferences.put(getKey(SETTING_NIGHT_MODEL), getSetValue(status));
    }
    
    /**
     * get night model whether notify when new message coming setting
     * 
     * @return
     */
    public static boolean isGetNightModelSetting()
    {
        return OrderPreferences.getBoolean(getKey(SETTING_NIGHT_MODEL), DEFAULT_VALUE_SETTING_STATUS);
    }
    
    /**
     * save auto cancel when new message coming setting
     * 
     * @param status
     */
    public static void saveAutoCancelSetting(Object status)
    {
        OrderPreferences.put(getKey(SETTING_AUTO_CANCEL), getSetValue(status));
    }
    
    /**
     * get auto cancel when new message coming setting
     * 
     * @return
     */
    public static boolean isGetAutoCancelSetting()
    {
        return OrderPreferences.getBoolean(getKey(SETTING_AUTO_CANCEL), DEFAULT_VALUE_SETTING_STATUS);
    }
    
    /**
     * save only notification focus when new message coming setting
     * 
     * @param status
     */
    public static void saveOnlyNotifyFocusSetting(Object status)
    {
        OrderPreferences.put(getKey(SETTING_ONLY_NOTIFY_FOCUS), getSetValue(status));
    }
    
    /**
     * get only notification focus when new message coming setting
     * 
     * @return
     */
    public static boolean isGetOnlyNotifyFocusSetting()
    {
        return OrderPreferences.getBoolean(getKey(SETTING_ONLY_NOTIFY_FOCUS), DEFAULT_VALUE_SETTING_STATUS);
    }
    
    /**
     * get key
     * 
     * @param setKey
     * @return
     */
    public static String getKey(String setKey)
    {
        if (userName == null || userName.length() == 0)
        {
            userName = getLoginName();
        }
        return new StringBuilder(String.valueOf(userName)).append("_").append(setKey).toString();
    }
    
    /**
     * get true or false
     * 
     * @param value
     */
    public static boolean getSetValue(Object value)
    {
        boolean setValue = false;
        if (value != null)
        {
            if (value instanceof String)
            {
                String setStr = (String)value;
                setValue = !"N".equals(setStr);
            }
            else
            {
                setValue = value instanceof Boolean ? ((Boolean)value).booleanValue() : ((Boolean)value).booleanValue();
            }
        }
        return setValue;
    }
    
    public static String getChatLateDateForName()
    {
        return OrderPreferences.getValue(getLoginName());
    }
    
    public static void setChatLiveLateDate(String lateDate)
    {
        long d = Long.valueOf(lateDate.trim()) + 1000;
        OrderPreferences.put(getLoginName(), d + "");
    }
    
    public static void saveDeviceUserId(String userId)
    {
        OrderPreferences.put(DEVICE_USER_ID, userId);
    }
    
    public static void saveDeviceChannelId(String channelId)
    {
        OrderPreferences.put(DEVICE_CHANNEL_ID, channelId);
    }
    
    public static String getDeviceChannelId()
    {
        return OrderPreferences.getValue(DEVICE_CHANNEL_ID);
    }
    
    public static String getDeviceUserId()
    {
        return OrderPreferences.getValue(DEVICE_USER_ID);
    }
    
    
    public static boolean isLoginInChina() {
    	SharedPreferences sp =  OrderQueryApp.getInstance().getSharedPreferences("orderquery_prefs", 0);
    	return sp.getBoolean(IS_CHINA,true);
	}
    
    
}
