/*
 * Singleton that runs crash reporting. init opens mjet_log.db and creates a CrashHandler that
 * shares this manager's listener; by default that listener saves each crash as a CrashInfo row and
 * can count, list and delete rows. sendMsgAfterLogin later uploads stored logs on a background
 * thread in 1500-character fragments, deleting a row only when all of its fragments succeed. The
 * send flag and URL come from the "mjet_preferences" SharedPreferences, which setIsSend and
 * setSendUrl write. init must run before any method that uses mContext, dbManager or crashHandler.
 */
package com.huawei.echannel.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.huawei.mjet.core.crash.CrashInfo;
import com.huawei.mjet.core.crash.ICrashHandlerListener;
import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.datastorage.db.sqlite.WhereBuilder;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.ServiceUrl;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Crash管理器
 */
public class CrashManager {
    public static final String LOG_TAG = CrashManager.class.getName();

    private Context mContext;
    private static CrashManager instance = null;
    private CrashHandler crashHandler = null;
    private MPDbManager dbManager = null;
    private List<CrashInfo> crashLogs = null;
    /**
     * The default listener works through dbManager, so it only functions after init has created
     * the database.
     */
    private ICrashHandlerListener crashHandlerListener = new DefaultCrashHandlerListener();

    private static String database_name = "mjet_log.db";

    private CrashManager() {}

    /**
     * 获取CrashManager实例 ,单例模式
     * @return
     */
    public static synchronized CrashManager getInstance() {
        // Synchronized so that concurrent first calls create only one instance.
        if (instance == null) {
            instance = new CrashManager();
        }
        return instance;
    }

    /**
     * CrashManager初始化，创建CrashHander监听UncaughtException
     * @param context
     */
    public void init(Context context) {
        // mContext is replaced on every call, but the database and handler are created only once,
        // so later calls install no new handler.
        mContext = context;
        if (dbManager == null) {
            dbManager = getDB(mContext);
        }
        if (crashHandler == null) {
            crashHandler = new CrashHandler(context, crashHandlerListener);
        }
    }

    /**
     * 提交ICrashHandlerListener给CrashHandler
     * @param crashHandlerListener
     */
    public void setCrashHandlerListener(ICrashHandlerListener crashHandlerListener) {
        this.crashHandlerListener = crashHandlerListener;
        // crashHandler is null until init runs, so this must come after init; afterwards the
        // manager and the handler both use the new listener.
        crashHandler.setCrashHandlerListener(crashHandlerListener);
    }


    /**
     * 登录后尝试发送错误消息
     */
    public void sendMsgAfterLogin() {
        // Does nothing unless sending is enabled and at least one log is stored; the upload itself
        // runs on a new thread.
        if (isSendCrash(mContext, "auto_logosend") && crashHandlerListener.onCountMsg() > 0) {
            new Thread() {
                @Override
                public void run() {
                    sendMsgToServer();
                }
            }.start();
        }
    }

    /**
     * 发送异常信息到服务器，每段最多1500个字符
     */
    public synchronized void sendMsgToServer() {
        // Synchronized so two uploads cannot send and delete the same rows at the same time; the
        // fetched rows are kept in the crashLogs field.
        crashLogs = crashHandlerListener.onGetMsg();

        if (crashLogs == null || crashLogs.size() <= 0) {
            return;
        }
        try {
            for (int i = 0; i < crashLogs.size(); i++) {
                boolean sendflag =true;
                String _msg = crashLogs.get(i).getMsg();
                int extract = 1500;
                // A message of 3200 characters goes out as fragments of 1500, 1500 and 200. At the
                // first failed fragment the rest are dropped and the row is kept, so next time it
                // is resent from the start.
                while (_msg.length() > 0) {
                    String sendMsg = "";
                    if (_msg.length() > extract) {
                        sendMsg = _msg.substring(0, extract);
                        _msg =  _msg.substring(extract);
                    }else {
                        sendMsg = _msg;
                        _msg = "";
                    }
                   if (!sendFragment(sendMsg)) {
                       sendflag = false;
                       break;
                   }
                }

                if (sendflag) {
                    crashHandlerListener.onDelMsg(crashLogs.get(i).getId());
                }
            }
        } catch (Exception e) {
            // Any exception stops work on the remaining rows; rows already deleted stay deleted.
            Log.e(LOG_TAG, "sendMsgToServer failed", e);
        }

    }

    /**
     * 发送部分异常信息到服务器
     */
    private boolean sendFragment(String errorLog){
        boolean result = false;
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("errorLog", errorLog);
        // The URL is the stored "auto_logosend_url", or ServiceUrl.getCrashLogUrl until one is
        // stored. Each fragment is posted as the single "errorLog" parameter, and it counts as
        // sent when MPHttpErrorHandler reports no HTTP error.
        String requestUrl = getSendCrashLogUrl(mContext, "auto_logosend_url");
        Log.i(LOG_TAG,"URL:" + requestUrl);
        if (!Collections.EMPTY_MAP.equals(paraMap)) {
            MPHttpResult httpResult = MPHttpRequest.requestPost(mContext, requestUrl, paraMap, null);
            if (!MPHttpErrorHandler.hasHttpError(httpResult)) {
                result = true;
            }
        }
        return  result;
    }


    /**
     * 设置是否发送错误信息，实际存储到SharedPreferences中
     * @param isSend
     */
    public void setIsSend(boolean isSend) {
        // Writes the same file and key that isSendCrash reads; commit writes synchronously.
        SharedPreferences  setting = mContext.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean("auto_logosend", isSend);
        editor.commit();
    }

    /**
     * 设置发送错误信息的url
     * @param url
     */
    public void setSendUrl(String url){
        SharedPreferences  setting = mContext.getSharedPreferences("mjet_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("auto_logosend_url", url);
        editor.commit();
    }

    /**
     * 获取是否发送错误信息
     * @param context
     * @param fileName
     * @return
     */
    public boolean isSendCrash(Context context, String fileName){
        SharedPreferences setting = context.getSharedPreferences("mjet_preferences",  Context.MODE_PRIVATE);
        // fileName is used as the preference key, and sending counts as enabled when nothing has
        // been stored.
        return setting.getBoolean(fileName, true);
    }

    /**
     * 获取发送错误信息的url
     * @param context
     * @param fileName
     * @return
     */
    public String getSendCrashLogUrl(Context context, String fileName){
        SharedPreferences setting = context.getSharedPreferences("mjet_preferences",  Context.MODE_PRIVATE);
        String urlLogo = ServiceUrl.getCrashLogUrl(context);
        // fileName is the preference key, and the library's crash-log URL applies until setSendUrl
        // stores another.
        return setting.getString(fileName, urlLogo);
    }

    /**
     * get EasyDb:获取DB
     * @param context
     * @return
     */
    public MPDbManager getDB(Context context){
        // The database file is "mjet_log.db" in the "databases" folder under the app's data
        // directory.
        MPDbManager db = MPDbManager.create(context,
                context.getApplicationInfo().dataDir + File.separator + "databases",
                database_name);
        db.configAllowTransaction(true);
        db.configDebug(true);

        return db;
    }

    /**
     * 将错误日志信息持久化到数据库中
     * @param msg
     * @throws DbException
     */
    private void saveErrorMsgToDB(String msg) throws DbException {
        CrashInfo crashInfo = new CrashInfo();
        // A random UUID gives each crash its own row, which delSendMsg later removes by that id.
        crashInfo.setId(UUID.randomUUID().toString());
        crashInfo.setMsg(msg);
        dbManager.save(crashInfo);
    }

    /**
     * 从数据库中查询错误日志信息
     * @throws DbException
     */
    private List<CrashInfo> getErrorMsgFromDB() throws DbException {
        return dbManager.findAll(CrashInfo.class);
    }

    /**
     * 删除发送成功的信息
     * @param id
     * @throws DbException
     */
    private void delSendMsg(String id) throws DbException {
        dbManager.delete(CrashInfo.class, WhereBuilder.b("id", "=", id));
    }



    /**
     * 错误信息条数
     * @throws DbException
     */
    private long countMsg() throws DbException {
        return dbManager.count(CrashInfo.class);
    }

    /**
     * 默认错误处理监听器
     */
    class DefaultCrashHandlerListener implements ICrashHandlerListener{
        /**
         * Each callback of this inner class goes through the outer dbManager and only logs a
         * DbException, so a failed save loses that crash.
         */
        @Override
        public void onSaveMsg(String msg) {
            try {
                saveErrorMsgToDB(msg);
            } catch (DbException e) {
                Log.e(LOG_TAG, e.getMessage());
            }
        }

        @Override
        public List<CrashInfo> onGetMsg() {
            // Stays null when the query fails, and sendMsgToServer treats null as nothing to send.
            List<CrashInfo> res = null;
            try {
                res = getErrorMsgFromDB();
            } catch (DbException e) {
                Log.e(LOG_TAG, e.getMessage());
            }
            return res;
        }

        @Override
        public void onDelMsg(String id) {

            try {
                delSendMsg(id);
            } catch (DbException e) {
                Log.e(LOG_TAG, e.getMessage());
            }
        }

        @Override
        public long onCountMsg() {
            // Returns 0 when the count fails, so sendMsg and sendMsgAfterLogin skip uploading.
            long res = 0;
            try {
                res = countMsg();
            } catch (DbException e) {
                Log.e(LOG_TAG, e.getMessage());
            }
            return res;
        }
    }

}
