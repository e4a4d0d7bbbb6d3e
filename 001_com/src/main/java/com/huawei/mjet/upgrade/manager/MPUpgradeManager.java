/*
 * Runs the client upgrade flow: it asks the server whether a newer version exists, shows a
 * three-button dialog when one does, and starts the download if the user picks it. It is a lazily
 * created singleton that holds the latest context, the running check task, the caller's handler
 * and the last parsed result, so each new check replaces the state left by the one before.
 * checkUpgrade sends results straight to the handler it is given. upgradeClient instead routes
 * them through defaultUpgradeHandler, which shows a toast or the dialog and reports
 * UPGRADE_SUCCESS, UPGRADE_CANCEL or UPGRADE_START to the caller. All three dialog buttons share
 * defaultOnClickListener, which reads resultMap, so a dialog acts on the most recent result.
 */
package com.huawei.mjet.upgrade.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.upgrade.http.MPUpgradeBPDownload;
import com.huawei.mjet.upgrade.http.MPUpgradeTask;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.NetworkUtils;
import com.huawei.mjet.utility.ServiceUrl;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;

import java.util.HashMap;

/**
 * This class is main to check whether the client have new version,
 * if have to notify client.And support some action about download and so on.
 * 
 * 
 */
public class MPUpgradeManager {
    
    /**
     * Codes in the range 0x100001 to 0x100006; CLIENT_UPGRADE_NONE and NEW_CLIENT_UPGRADE come
     * from MPUpgradeTask, and the others are sent on to the caller's upgradeHandler.
     */
    public static final int UPGRADE_CANCEL = 0x100005;
    /** upgrade the file ends status */
    public static final int UPGRADE_SUCCESS = 0x100003;
    public static final int UPGRADE_START = 0x100006;
    public static final int CLIENT_UPGRADE_NONE = 0x100001;
    public static final int NEW_CLIENT_UPGRADE = 0x100002;
    
    /**
     * Volatile, so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile MPUpgradeManager manager = null;
    private MPUpgradeTask upgradeTask = null;
    /**
     * Overwritten on every checkUpgrade; the toast, the dialog, the browser intent and the
     * download all use the latest value.
     */
    private Context mContext = null;
    /**
     * Mirrors isNotifyByView from the last check; when false, a no-upgrade result shows no toast.
     */
    private boolean isShowResultToast = true;
    /**
     * The caller's handler, set only by upgradeClient; calling checkUpgrade alone leaves the
     * previous value in place.
     */
    private Handler upgradeHandler = null;
    
    /**
     * The last NEW_CLIENT_UPGRADE result, kept so the right-hand button can pass it on to the
     * download.
     */
    private HashMap<String, String> resultMap;
    /* Receive upgrade result of callback */
    private Handler defaultUpgradeHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLIENT_UPGRADE_NONE:
                    showTipsForNoneUpgrade();
                    if(null != upgradeHandler) {
                        // A no-upgrade result is reported to the caller as success.
                        upgradeHandler.sendEmptyMessage(UPGRADE_SUCCESS);
                    }
                    break;
                case NEW_CLIENT_UPGRADE:
                    // Messages whose obj is not a HashMap are dropped; MPUpgradeTask posts a
                    // HashMap here.
                    if(msg.obj instanceof HashMap) {
                        resultMap = (HashMap<String, String>) msg.obj;
                        IDialog dialog = createUpdateClientDialog(resultMap);
                        // createUpdateClientDialog returns null when the context fails its
                        // validity check, and then nothing is shown.
                        if (null != dialog) {
                            dialog.show();
                        }
                    }
                    break;
            }
            
        }
    };
    /* Process the interact with client and dialog */
    private android.content.DialogInterface.OnClickListener defaultOnClickListener = new android.content.DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = null;
            switch (which) {
                // Left button: cancel
                case 1:
                    if(null != upgradeHandler) {
                        upgradeHandler.sendEmptyMessage(UPGRADE_CANCEL);
                    }
                    dialog.dismiss();
                    break;
                // Middle button: open the update page in a browser
                case 2:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Commons.getAppUpdateUrl(mContext)));
                    // Opening the web page is reported to the caller as a cancel.
                    mContext.startActivity(intent);
                    if(null != upgradeHandler) {
                        upgradeHandler.sendEmptyMessage(UPGRADE_CANCEL);
                    }
                    dialog.dismiss();
                    break;
                // Right button: download the new client
                case 3:
                    // The dialog is dismissed before the network check, so if that check returns
                    // false the dialog closes and the caller gets no message.
                    dialog.dismiss();
                    if(NetworkUtils.getAlertOfNetWork(mContext)) {
                        downloadNewClient(mContext, upgradeHandler,resultMap);
                        // UPGRADE_START is sent only for background downloads; the value is the
                        // "true" or "false" string that MPUpgradeTask put in the map.
                        if(null != upgradeHandler && null != resultMap.get("isBackgroudDownload") && Boolean.valueOf(resultMap.get("isBackgroudDownload"))){
                            upgradeHandler.sendEmptyMessage(UPGRADE_START);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Protected, so ordinary callers go through getInstance, while subclasses can still construct
     * it.
     */
    protected MPUpgradeManager() {
        
    }
    /**
     * @return
     */
    public static MPUpgradeManager getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (manager == null) {
            synchronized (MPUpgradeManager.class) {
                if (manager == null) {
                    manager = new MPUpgradeManager();
                }
            }
        }
        return manager;
    }
    
    /**
     * To be downloaded w3 client.
     * 
     * @param context Android context
     * @param rHandler Result handler
     * @param extra Exist info for server 
     */    
    public void downloadW3Client(Context context, Handler rHandler, 
            HashMap<String, String> extra, IHttpErrorHandler errorHandler) {
        // Passes isW3 as true, whereas the three-argument overload passes false and no error
        // handler.
        downloadNewClient(context, rHandler, extra, errorHandler, true);
    }
    
    /**
     * @param context
     * @param rHandler
     * @param extra
     */
    public void downloadNewClient(Context context, Handler rHandler, HashMap<String, String> extra) {
        downloadNewClient(context, rHandler, extra, null, false);
    }
    /**
     * @param context
     * @param rHandler
     * @param extra
     */
    public void downloadNewClient(Context context, Handler rHandler, HashMap<String, String> extra, IHttpErrorHandler errorHandler, boolean isW3) {
        // The created download object is not stored here.
        new MPUpgradeBPDownload(context, rHandler, extra, errorHandler, isW3);
    }
    
    /**
     * @param context
     * @param handler
     */
    public void checkUpgrade(Context context, IHttpErrorHandler errorHandler, Handler handler) {
        checkUpgrade(context, errorHandler, handler, true);
    }
    /**
     * check AppUpgrade
     * @param context
     * @param errorHandler
     * @param handler
     * @param isNotifyByView
     */
    public void checkUpgrade(Context context, IHttpErrorHandler errorHandler, Handler handler,
            boolean isNotifyByView) {
        checkUpgrade(context, errorHandler, handler, isNotifyByView, false);
    }
    /**
     * 
     * @param context
     * @param errorHandler
     * @param handler
     * @param isNotifyByView
     * @param isBackgroudDownload
     */
    public void checkUpgrade(Context context, IHttpErrorHandler errorHandler, Handler handler,
            boolean isNotifyByView,boolean isBackgroudDownload) {
        mContext = context;
        if(null != upgradeTask) {
            // A check that is still referenced is cancelled before the new task replaces it.
            upgradeTask.cancel(true);
        }
        upgradeTask = new MPUpgradeTask(context, ServiceUrl.getUpgradeUrl(context), errorHandler, 
        		handler,1,isBackgroudDownload);
        isShowResultToast = isNotifyByView;
        if(isNotifyByView) {
            // A progress display is requested only when the check notifies through the view.
            upgradeTask.showDefaultProgress(12);
        }
        // The task is executed with an empty parameter map.
        upgradeTask.execute(new HashMap<String, String>());
    }
    
    /**
     * @param context
     * @param handler
     * @param isNotifyByView false not to notify the user
     */
    public void upgradeClient(Context context,  IHttpErrorHandler errorHandler, Handler handler,
            boolean isNotifyByView,boolean isBackgroudDownload) {
        upgradeHandler = handler;
        // Results go to defaultUpgradeHandler rather than to the caller's handler, which receives
        // only the summary codes.
        checkUpgrade(context, errorHandler, defaultUpgradeHandler, isNotifyByView,isBackgroudDownload);
    }
    /**
     * 
     * @param context
     * @param errorHandler
     * @param handler
     * @param isNotifyByView
     */
    public void upgradeClient(Context context,  IHttpErrorHandler errorHandler, Handler handler,
            boolean isNotifyByView) {
        // upgradeHandler is set here and set again by the overload this calls.
        upgradeHandler = handler;
        upgradeClient(context, errorHandler, handler, isNotifyByView,false);
    }
    
    /**
     * @param context
     * @param handler
     */
    public void upgradeClient(Context context,  IHttpErrorHandler errorHandler, Handler handler) {
        upgradeClient(context, errorHandler, handler, true);
    }
    
    protected void showTipsForNoneUpgrade() {
        if(isShowResultToast) {
            Toast.makeText(mContext, 
                          CR.getStringsId(mContext, 
                          "mjet_renew_download_alert"), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * To be created update dialog for client's application
     * 
     * @param resultMap Parsed upgrade result
     * @return
     */
    public IDialog createUpdateClientDialog(HashMap<String, String> resultMap) {

        IDialog myDialog = null;
        // Besides passing the validity check, mContext must implement IDialogContext, because it
        // is cast to get the dialog factory.
        if (MPUtils.checkContextIsValid(mContext)) {
            myDialog = ((IDialogContext) mContext).getDialogFactory().createMJetDialog(mContext);
            // Set the title
            myDialog.setTitleText(mContext.getString(CR.getStringsId(mContext, 
                                  "mjet_version_alert_title")));
            String resultMessage = "";
            if (resultMap.containsKey("updateInfo")) {
                resultMessage = resultMap.get("updateInfo");
            }
            // Set the body text
            if (resultMessage == null || "".equals(resultMessage)) {
                resultMessage = mContext.getString(CR.getStringsId(mContext, "mjet_version_alert_dialog"));
            }
            myDialog.setBodyText(resultMessage);
            // Set the bottom button
            myDialog.setBottomVisibility(View.VISIBLE);
            
            // Back presses and outside touches cannot close the dialog, so it closes only through
            // one of its three buttons.
            myDialog.setCancelable(false);
            myDialog.setCanceledOnTouchOutside(false);
            
            myDialog.setLeftButton(mContext.getString(CR.getStringsId(mContext,"mjet_alert_update_cancel")), 
                      defaultOnClickListener);
            myDialog.setMiddleButton(
                              mContext.getString(CR.getStringsId(mContext,"mjet_alert_update_web")), 
                              defaultOnClickListener);
            myDialog.setRightButton(
                              mContext.getString(CR.getStringsId(mContext,"mjet_alert_update_ok")), 
                              defaultOnClickListener);
        }
        return myDialog;
    }
}
