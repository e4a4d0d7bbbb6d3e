/*
 * Shared compile-time constants: intent and broadcast actions, push message type codes, request
 * filter flags, Message.what codes for service replies, storage paths, paging defaults and setting
 * codes. Values are static finals, so most are inlined where they are used. PATH_SDCARD and
 * PATH_APP are the exceptions; they are computed once when the class is initialised.
 */
package com.huawei.echannel.constant;

import com.huawei.mjet.utility.FileUtils;

/**
 * Only static members; nothing here keeps state beyond class initialisation.
 */
public class Constants {

    /**
     * 测试环境下，为true
     */
    public static final boolean IS_DEBUG = true;

    /**
     * Action string for the push service intent; it must match the action the receiving component
     * declares.
     */
    public static final String ACTION_PUSH_SERVICE = "com.huawei.echannel.service.PushService";

    /**
     * 清除消息标记
     */
    public static final String ACTION_CLEAR_NOTIFICATION = "com.huawei.echannel.service.clear_notification";

    /**
     * 调查返回广播
     */
    public static final String ACTION_BROADCASE_EVALUATE = "com.huawei.echannel.action.broadcastreceiver.evaluate";

    public final static String BROADCAST_ACTION_COUNT_MESSAGE = "com.huawei.echannel.count_message";

    /*请假通知*/
    public static final String MESSAGE_TYPE_GENERAL_AGENCY = "101";

    /*停货通知*/
    public static final String MESSAGE_TYPE_STOCK_START = "102";

    /*停货结束通知*/
    public static final String MESSAGE_TYPE_STOCK_FINSH = "103";

    /*华为直发提醒*/
    public static final String MESSAGE_TYPE_HUAWEI_SEND = "104";

    /*订货到货通知*/
    public static final String MESSAGE_TYPE_ARRIVAL_SIGN = "105";

    /*定时获取消息间隔*/
    public static final int POLLING_INTERVAL =  1 * 60 * 1000;

    /*是否为首次启动*/
    public static final String IS_FIRST_START = "isFirstStart";

    /**
     * 基线版本PO筛选订单类型
     */
    public static final String P_PRODUCT_FLAG_APP_CODE = "2";

    /**
     * 基线版本相关PO筛选订单标志
     */
    public static final String P_ALL_PO_FLAG_CODE = "N";

    /**
     * 基线版本相关PO筛选经销商授权标志
     */
    public static final String P_FOLLOW_FLAG_CODE = "Y";

    /**
     * 网络请求
     */

    public static final int MSG_CODE_QUERY_ORGANIZEINFO = 10001;

    /**
     * These 10000-range values are Message.what codes that tell a handler which request a reply
     * belongs to.
     */
    public static final int MSG_CODE_QUERY_ORDER_LIST = 10002;

    public static final int MSG_CODE_QUERY_INDIVIDUAL_INFO = 10003;

    public static final int MSG_CODE_QUERY_PICTURE_INFO = 10004;

    public static final int MSG_CODE_QUERY_ORDER_DETAIL = 10005;

    public static final int MSG_CODE_QUERY_PRODUCT_TYPE = 10006;

    public static final int MSG_CODE_QUERY_PRODUCT_LINE = 10007;

    public static final int MSG_CODE_QUERY_PRODUCT_BY_NAME = 10008;

    /**
     * MessageHandler's switch matches on this code to recognise the reply to the pushed-message
     * query.
     */
    public static final int MSG_CODE_QUERY_MESSAGE = 10009;

    public static final int MSG_CODE_QUERY_MESSAGE_STATUS_TYPE = 10010;

    public static final int MSG_CODE_UPDATE_MESSAGE_STATUS_TYPE = 10011;

    public static final int MSG_CODE_QUERY_DISPATCH_PERFORMANCE_STATUS = 10012;

    public static final int MSG_CODE_QUERY_ORDER_PERFORMANCE_STATUS = 10013;

    public static final int MSG_CODE_QUERY_RESELLER_OWES_MATERIAL = 10014;

    public static final int MSG_CODE_QUERY_ORDER_LOGISTICS_DETAIL = 10015;

    public static final int MSG_CODE_UPDATE_SETTING = 10016;

    public static final int MSG_CODE_QUERY_SETTING_STATUS = 10017;

    public static final int MSG_CODE_UPDATE_ORDER_REGARDFUL_STATUS = 10018;

    public static final int MSG_CODE_UPLOAD_PHOTO_FOR_INTERNAL = 10019;

    public static final int MSG_CODE_QUERY_PERSON_INFO = 10020;

    public static final int MSG_CODE_SUBMIT_COMMENT = 10021;

    public static final int MSG_CODE_QUERY_CHAT_LOGS = 10022;

    public static final int MSG_CODE_SUBMIT_DOC_ID = 10023;

    public static final int MSG_CODE_QUERY_PRODUCT_BY_TYPE_AND_LINE = 10024;

    public static final int MSG_CODE_QUERY_FINANCE_STATUS = 10024;

    public static final int MSG_CODE_QUERY_ALL_CHAT_HISTORY = 10025;

    public static final int MSG_CODE_UPDATE_CLIENT_DEVICE = 10026;

    public static final int MSG_CODE_UPLOAD_LANGENVIRONMENT = 10027;
    

    /**
     * Region and evaluation requests use a separate 20000 range of what codes.
     */
    public static final int MSG_CODE_QUERY_REP_OFFICE = 20001;

    public static final int MSG_CODE_QUERY_REGION = 20002;

    public static final int MSG_CODE_QUERY_COUNTRY = 20003;

    public static final int MSG_CODE_SUBMIT_EVALUATE = 20004;

    public static final int MSG_CODE_QUERY_EVALUATE = 20005;
    
    public static final int MSG_CODE_QUERY_DRAFT_HISTORY_LOG = 20006;

    public static final int MSG_CODE_HEAD_PIC_DOWNLOADSUCCESS = 20001;
    
    public static final int MSG_CODE_HEAD_PIC_DOWNLOADFAILURE = 20002;

    /**
     * Draft-related requests use an 11000 range of what codes.
     */
    public static final int MSG_CODE_QUERY_DRAFT_LIST = 11001;

    public static final int MSG_CODE_UPDATE_DRAFT_REGARDFUL_STATUS = 11018;

    public static final int MSG_CODE_DFAFT_DETAIL = 11002;

    public static final int CN_CODE_REFRESH_FILTER_RESULT = 12000;

    /**
     * Pull-refresh direction tags. UP is 1 and DOWN is 2, so compare them by name, not by the
     * order they are declared in.
     */
    public static final int CN_PULLREFRESH_TAG_INIT = 0;
    public static final int CN_PULLREFRESH_TAG_DOWN = 2;
    public static final int CN_PULLREFRESH_TAG_UP = 1;
    
    /**
     * Read once from FileUtils when the class loads, so the path stays fixed for the life of the
     * process even if storage changes.
     */
    public static final String PATH_SDCARD = FileUtils.getSDCardPath();
    
    /**
     * No separator is added between the two parts. With "/sdcard/" this gives "/sdcard/eChannel/",
     * which is correct only when PATH_SDCARD ends with '/'.
     */
    public static final String PATH_APP = PATH_SDCARD + "eChannel" + "/";
    
    /**
     * Relative folder names ending in '/', so a file name can be appended straight after them.
     */
    public static final String PATH_TEMP = "temp/";

    public static final String PATH_IMAGE = "image/";

    public static final String PATH_LOG = "log/";

    public static final String IMAGE_EXTENSION_NAME = ".png";

    public static final int DEFAULT_MIN_SIZE = 5;

    /**
     * A result of 0 marks a submitted request as successful.
     */
    public static final int CODE_SUCCESS_SUBMIT_REQUEST = 0;

    /**
     * Kept as a String rather than an int.
     */
    public static final String DEFAULT_PAGE_SIZE = "10";

    public static final String CACHE_NAME_ORGANIZE_INFO = "organize_info";

    public static final String CACHE_NAME_USER_INFO = "user_info";

    /**
     * In these upload codes, "0" means success and "1" means failure.
     */
    public static final String UPLOAD_FAILURE = "1";
    
    public static final String UPLOAD_SUCCESS = "0";

    /**
     * Notification setting codes run from "0" to "3" as strings.
     */
    public static final String SETTING_CLOSE_ALL_NOTIFY = "0";

    public static final String SETTING_NIGHT_MODEL = "1";

    public static final String SETTING_AUTO_CANCEL = "2";

    public static final String SETTING_ONLY_NOTIFY_FOCUS = "3";

    public static final String ACTION_NEW_BAIDU_MESSAGE = "com.baidu.android.pushservice.action.notification.SHOW";

    public static final String ACTION_DOWNLOAD_FINISH = "com.huawei.echannel.image_download_finish";


    public static final String EDM_DOC_TYPE = "hw_enterprise_prise";
    
}
