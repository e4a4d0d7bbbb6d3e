/*
 * Runs an app upgrade download and hands the finished package to the installer. The constructor
 * picks the update URL from the W3 or app settings and starts at once. If a finished download
 * recorded by the download manager already matches the server MD5, it installs that file;
 * otherwise it starts a resumable POST download, either with a progress dialog or in the
 * background with a toast. Listener callbacks post result codes to downloadHandler, which updates
 * the dialog, retries I/O failures up to three times, shows errors, or installs. Callbacks and UI
 * share loadInfo, savePath, isSupportBreakpoints, timeout_count and downloaddialog, and installing
 * checks the file's MD5 when the valid flag is 1.
 */
package com.huawei.mjet.upgrade.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Toast;

import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MD5;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.PackageUtils;
import com.huawei.mjet.utility.ServiceUrl;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.IProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 升级组件断点下载类<BR>
 */
public class MPUpgradeBPDownload {
    /**
     * 日志标签
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * 下载成功的标识代码
     */
    private static final int SUCCEED_CODE = 10001;
    /**
     * 下载失败的标识代码
     */
    private static final int ERROR_CODE = 10002;
    /**
     * 链接超时的标识代码
     */
    private static final int TIMEOUT_CODE = 10003;
    /**
     * 取消下载的标识代码
     */
    private static final int CANCEL_CODE = 10004;
    /**
     * 下载成功的文件存储路径
     */
    private String savePath = "";

    /**
     * 下载管理器
     */
    private MPDownloadWithNoticeManager downloadManager = null;

    /**
     * 下载URL
     */
    private String downloadUrl = "";

    /**
     * 错误处理对象
     */
    private IHttpErrorHandler errorHandler = null;

    /**
     * 下载类型(自定义字符串)
     */
    public static final String DOWNLOA_MODE_TYPE = "upgrade";
    /**
     * Used for strings, toasts and dialogs; the dialog code casts it to IDialogContext, so dialogs
     * need a context that implements it.
     */
    private Context mainContext;
    /**
     * Resume record fetched from the download manager, replaced by an empty LoadInfo when none
     * exists; it supplies the save path, status, MD5 and sizes.
     */
    private LoadInfo loadInfo = null;

    /**
     * Counts consecutive I/O-failure retries; every progress message resets it to 0.
     */
    private int timeout_count = 0;

    /**
     * 下载进度的标识代码
     */
    private final int DOWNLOAD_PROGRESS = 10005;
    /**
     * Caller's handler, may be null; the cancel and give-up paths send it message 1048581.
     */
    private Handler upgradeHandler = null;
    /**
     * Null whenever no progress dialog is showing; dissmissProgressDialog resets it.
     */
    private IProgressDialog downloaddialog = null;
    /**
     * Built on first use and reused later with new body text.
     */
    private IDialog warnningDialog = null;

    /**
     * Starts true and becomes false after a NOT_SUPPORT_BREAKPOINT failure; from then on
     * executeDownload uses the plain download, and I/O errors go to ERROR_CODE instead of a retry.
     */
    private boolean isSupportBreakpoints = true;

    /**
     * May be null; the keys read are clientMD5, valid and isBackgroudDownload.
     */
    private HashMap<String, String> mFlagMap;
    private final String CLIENT_MD5_KEY = "clientMD5";
    private final String VALID_KEY = "valid";

    private MPPriorityThreadPool threadPool = null;

    /**
     * Stays null in this class, but is passed with the URL to every manager call that looks up,
     * pauses or deletes a download.
     */
    private String params = null;

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes; the download only starts when free space is strictly
     * larger.
     */
    private int download_free_size = 50 * 1024 * 1024;

    /**
     * 公网升级
     * 
     * @param context
     *            Context对象
     * @param handler
     *            消息处理Handler
     * @param flagMap
     *            附加属性,包含clientMD5、valid、isBackgroudDownload等键
     * @param errorHandler
     *            错误处理对象,可为NULL
     * @param isW3
     *            是否为W3升级
     */
    public MPUpgradeBPDownload(final Context context, Handler handler, HashMap<String, String> flagMap,
            IHttpErrorHandler errorHandler, boolean isW3) {
        // All fields are set before startUpgradeDownload runs, because it reads them.
        mainContext = context;
        this.errorHandler = errorHandler;
        this.upgradeHandler = handler;
        this.mFlagMap = flagMap;
        this.downloadUrl = isW3 ? ServiceUrl.getW3UpdateUrl(context) : Commons.getAppUpdateUrl(context);
        // An empty URL starts nothing and only shows a toast.
        if (!downloadUrl.equals("")) {
            startUpgradeDownload(context, downloadUrl);
        } else {
            LogTools.e(TAG, "[Method:MPUpgradeBPDownload]  downloadUrl is null...");
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            CR.getStringsId(context, "mjet_update_url_null")), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The stored record is looked up with the downloadUrl field, and the download is started with
     * url; the constructor passes the same value for both.
     */
    protected void startUpgradeDownload(final Context context, String url) {

        // 初始化下载管理器
        initBkDownloadManager(context);
        /** http断点续传附加属性 **/
        loadInfo = downloadManager.getDownloadInfo(downloadUrl, params);
        // The empty fallback lets the later reads of loadInfo go ahead without null checks.
        if (loadInfo == null) {
            loadInfo = new LoadInfo();
        }

        // A match installs the file at the stored save path without downloading again.
        if (isDownloadedLatestVersion(mFlagMap)) {
            // 开始安装apk
            installApk(loadInfo.getSavePath());
        } else {
            // 启动下载
            // 如果是后台下载(不弹出进度框)
            if (isBackgroundDownload()) {
                startDownload(url);
            } else {
                // 弹出进度框
                startDownloadWithDialog(url);
            }
            LogTools.d(TAG, "[Method:MPUpgradeBPDownload]  downloadUrl:" + url);
        }
    }

    /**
     * 是否是后台下载
     * 
     * @return
     */
    protected final boolean isBackgroundDownload() {
        // The value must parse with Boolean.valueOf, so only "true" in any letter case counts; a
        // null map, a missing key or any other value gives false.
        return mFlagMap != null && mFlagMap.get("isBackgroudDownload") != null
                && Boolean.valueOf(mFlagMap.get("isBackgroudDownload"));
    }

    /**
     * 初始化下载管理器
     * 
     * @param context
     *            Context
     */
    private void initBkDownloadManager(final Context context) {
        // The shared manager gets two threads, two worker threads and this object's error handler,
        // which may be null.
        downloadManager = MPDownloadWithNoticeManager.getInstance_3();
        downloadManager.setContext(context);
        downloadManager.setThreadCount(2);
        downloadManager.setThreadWorkerCount(2);
        downloadManager.setHttpErrorHandler(errorHandler);
    }

    /**
     * 是否已经是下载过的最新版本
     * 
     * @param flagMap
     *            属性contains条件。
     * @return
     */
    protected boolean isDownloadedLatestVersion(HashMap<String, String> flagMap) {
        // Stays empty when the map or the clientMD5 key is missing, and an empty value never
        // counts as a match.
        String md5 = "";
        if (flagMap != null && flagMap.containsKey(CLIENT_MD5_KEY)) {
            md5 = flagMap.get(CLIENT_MD5_KEY);
        }

        // Returns true only for a record with status 2 whose getCheckStreamMD5 equals the map's
        // MD5; for example clientMD5 "abc" with a status-2 record holding "abc" skips the
        // download, while status 1 returns false.
        if (loadInfo != null && loadInfo.getDownloadStatus() == 2) {
            if (!TextUtils.isEmpty(md5) && loadInfo.getCheckStreamMD5().equals(md5)) {
                return true;
            } else {
                // 不相同并统计非空的情况
                LogTools.p(TAG, "[Method:isDownloadedLatestVersion]  md5 is null,or md5 is not same as last time..."
                        + md5);
            }
        }
        return false;
    }

    /**
     * 带进度框的下载
     * 
     * @param url
     *            下载地址
     */
    protected final void startDownloadWithDialog(final String url) {
        // The dialog is shown before the download starts, so its first progress reflects the
        // completed size of a resumed file.
        showProgressDialog(mainContext);
        startDownload(url);
    }

    protected final void executeDownload(final String url) {
        // Notifications are used only in background mode; successHint is the text for the
        // finished-download notification.
        boolean isShowNotification = isBackgroundDownload();
        String successHint = "";
     // 通知栏下载完成后提示
        successHint = mainContext
                .getString(CR.getStringsId(mainContext, "mjet_filedownload_loadover"));
        
        if (!isSupportBreakpoints) {
            downloadManager.startDownload(url, params, "POST", savePath, DOWNLOA_MODE_TYPE,
                    isShowNotification, "", successHint, downloadListener);        // 默认为保存到sd卡上,失败时保存在手机
        } else if (isSupportBreakpoints) {
            if (downloadManager != null) {
            	
                // The toast stands in for the progress dialog, which background mode does not
                // show.
                if (isShowNotification) {
                    showBackgroundDownloadTips();
                }
                downloadManager.startBPDownload(url, params, "POST", 0, savePath, DOWNLOA_MODE_TYPE,
                        isShowNotification, "", successHint, downloadListener);                  
            }
        }
    }

    private void showBackgroundDownloadTips() {
        // A result of 0 is treated as a missing app string, so the library's own tips string is
        // used instead.
        int tipsId = CR.getStringsId(mainContext, "upgrade_background_tips");
        if (tipsId == 0) {
            tipsId = CR.getStringsId(mainContext, "mjet_background_upgrade_tips");
        }
        Toast.makeText(mainContext, mainContext.getString(tipsId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 开始下载
     * 
     * @param url
     *            下载地址
     */
    protected final void startDownload(final String url) {
        // The pool is created once, with two threads, and handed to the manager.
        if (threadPool == null) {
            threadPool = new MPPriorityThreadPool(2, 2, 0, TimeUnit.SECONDS);
            downloadManager.setThreadPool(threadPool);
        }

        // Resuming writes to the recorded path so the partial file is continued; otherwise
        // getDownloadSavePath builds a new path named by the current time.
        if (loadInfo != null) {
            savePath = loadInfo.getSavePath();
        }
        // 获取下载后下载到手机的路径
        savePath = TextUtils.isEmpty(savePath) ? getDownloadSavePath(mainContext) : savePath;
        // 判断剩余空间是否足够
        if (FileUtils.getFreeBytes(savePath) > download_free_size) {
            executeDownload(url);
        } else {
            if (!isBackgroundDownload()) {
                dissmissProgressDialog();
            }
            showErrorTips(mainContext.getString(CR.getStringsId(mainContext, "mjet_not_space")));
        }
    }

    /**
     * 暂停下载
     */
    protected final void pauseDownload() {
        // Pauses rather than deletes, so the record stays and a later run can resume from it.
        if (downloadManager != null && !downloadUrl.equals("")) {
            downloadManager.pauseBPDownload(downloadUrl, params);
        }
    }

    /**
     * 下载监听器接口<BR>
     */
    private IDownloadListener downloadListener = new IDownloadListener() {
        // Each callback ignores URLs other than downloadUrl. The file size is stored in loadInfo
        // so setDialogProgress can put it in the title.
        @Override
        public void downloadProgress(String url, int percent, long fileSize) {
            if (downloadUrl.equals(url)) {
                loadInfo.setFileSize(fileSize);
                // The percent travels in arg1 and the size in obj; the handler only updates the
                // dialog when obj is non-null.
                downloadHandler.obtainMessage(DOWNLOAD_PROGRESS, percent, 0, fileSize).sendToTarget();
            }
        }

        @Override
        public void downloadFailure(String url, int errorCode, String errorMsg) {
            if (downloadUrl.equals(url)) {
                LogTools.e(TAG, "[Method:downloadFailure]  Upgrade failure "
                        + "errorCode:" + errorCode + ",errorMsg:" + errorMsg);

                // Without server breakpoint support, the record is deleted and startDownload runs
                // again, now taking the plain-download branch because the flag is false.
                if (errorCode == MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT.code) {
                    isSupportBreakpoints = false;
                    downloadManager.deleteDownload(url, params);
                    startDownload(url);
                } else if (isSupportBreakpoints && errorCode == MPErrorMsgEnum.IOEXCEPTION.code) {
                    downloadHandler.obtainMessage(TIMEOUT_CODE, errorMsg).sendToTarget();
                } else {
                    downloadHandler.obtainMessage(ERROR_CODE, errorMsg).sendToTarget();
                }
            }
        }

        @Override
        public void downloadSuccess(String url) {
            if (downloadUrl.equals(url)) {
                // Installation runs from downloadHandler, not on the listener's thread.
                downloadHandler.obtainMessage(SUCCEED_CODE).sendToTarget();
            }
            // 下载完成后销毁线程池资源
            threadPool.destory();
            downloadManager.setThreadPool(null);
        }

        @Override
        public void downloadCanceled(String url) {

            if (downloadUrl.equals(url)) {
                // Both the local handler and the caller's handler are told, the latter with
                // message 1048581.
                downloadHandler.obtainMessage(CANCEL_CODE).sendToTarget();
            }
            if (upgradeHandler != null) {
                upgradeHandler.obtainMessage(1048581).sendToTarget();
            }
        }
    };

    /**
     * 下载监听的消息处理类
     */
    @SuppressLint("HandlerLeak")
    private Handler downloadHandler = new Handler() {
        // Created with no arguments, so it runs on the Looper of the thread that built this
        // object.
        @Override
        public void handleMessage(Message msg) {
            // 除了下载中、超时的消息外，皆隐藏当前对话框
            if (msg.what != DOWNLOAD_PROGRESS && msg.what != TIMEOUT_CODE) {
                dissmissProgressDialog();
            }
            switch (msg.what) {
            case SUCCEED_CODE:
                // 下载成功进入安装代码
                installApk(savePath);
                break;
            case ERROR_CODE:
                showErrorTips(mainContext
                        .getString(CR.getStringsId(mainContext, "mjet_update_failure_alert_dialog")));
                break;
            case DOWNLOAD_PROGRESS:
                // The reset makes the retry limit apply to consecutive failures, not to the whole
                // download.
                timeout_count = 0;
                if (msg.obj != null) {
                    setDialogProgress(msg.arg1);
                }
                break;
            case TIMEOUT_CODE:
                // Traced: timeouts with counts 0, 1 and 2 each reconnect and increment the count,
                // and a fourth consecutive timeout (count 3) shows the failure dialog.
                if (timeout_count < 3) {
                    LogTools.d(TAG, "超时，重连中...");
                    // Reconnecting goes through startDownload, so the free-space check runs again
                    // and the same savePath is reused.
                    startDownload(downloadUrl);
                    timeout_count++;
                } else {
                    dissmissProgressDialog();
                    showErrorTips(mainContext.getString(CR.getStringsId(mainContext,
                            "mjet_update_failure_alert_dialog")));
                }
                break;
            default:
                break;
            }
        }
    };

    private boolean isDownloaded() {
        // Same status-2 test that isDownloadedLatestVersion uses.
        return loadInfo != null && loadInfo.getDownloadStatus() == 2;
    }

    /**
     * 获取下载保存的地址
     * 
     * @param context
     *            Context
     * @return
     */
    private String getDownloadSavePath(final Context context) {
        String os = "";
        // 如存在sd卡,下载到sd卡，如不存在，下载到手机内部
        if (FileUtils.isSDCardAvailable()) {
            os = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MEAP" + File.separator
                    + context.getPackageName() + File.separator + "Download" + File.separator
                    + getSaveFileName(downloadUrl);
        } else {
            os = context.getFilesDir() + File.separator + getSaveFileName(downloadUrl);
            // 授权
            FileUtils.chmodFile(os, "666");
        }
        return os;
    }

    /**
     * 取得下载到本地保存文件的文件名
     * 
     * @param downloadUrl
     *            下载地址
     * @return
     */
    private String getSaveFileName(final String downloadUrl) {
        // The name depends only on the current time, so each fresh path differs from the last one.
        return String.valueOf(System.currentTimeMillis()) + ".apk";
    }

    /**
     * 获取文件下载进度
     * 
     * @return 进度
     */
    private int getDownloadedProgress() {
        int progess = 0;
        // Computed in long as completeSize * 100 / fileSize, e.g. 3,000,000 of 12,000,000 gives
        // 25; an unknown size of 0 gives 0 and avoids dividing by zero.
        if (downloadManager != null && loadInfo != null && loadInfo.getFileSize() > 0) {
            progess = (int) (loadInfo.getCompleteSize() * 100 / (loadInfo.getFileSize()));
        }
        return progess;
    }

    /**
     * 显示进度对话框
     * 
     * @param context
     *            Context对象
     */
    protected void showProgressDialog(final Context context) {
        long fileSize = 0;
        if (loadInfo != null) {
            fileSize = loadInfo.getFileSize();
        }
        // Starts the dialog at the resumed percentage and puts the known size in the title.
        initProgressDialog(context, getDownloadedProgress());
        setProgressDialogMessage(fileSize);
    }

    /**
     * 初始化进去对话框
     * 
     * @param context
     *            Context对象
     * @param order
     *            初始进度
     */
    protected void initProgressDialog(final Context context, final int order) {
        // No dialog is created when the context is not valid, which leaves downloaddialog null so
        // later updates do nothing.
        if (MPUtils.checkContextIsValid(mainContext)) {
            downloaddialog = ((IDialogContext) mainContext).getDialogFactory()
                    .createMJetProgressDialog(mainContext, 11);
            downloaddialog.setMiddleButton(mainContext.getText(CR.getStringsId(mainContext,
                    "mjet_alert_dialog_cancel")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                    pauseDownload();
                    if (upgradeHandler != null) {
                        upgradeHandler.sendEmptyMessage(1048581);
                    }
                }
            });
            downloaddialog.setProgress(order);
            // Back and outside touches are disabled, so the cancel button is the only way to close
            // it.
            downloaddialog.setCancelable(false);
            downloaddialog.setCanceledOnTouchOutside(false);
            downloaddialog.show();
        }
    }

    /**
     * 设置进度框上的信息
     * 
     * @param fileSize
     *            文件大小
     */
    protected void setProgressDialogMessage(final long fileSize) {
        if (downloaddialog != null && mainContext != null) {
            CharSequence normalMsg = mainContext.getText(CR.getStringsId(mainContext, "mjet_version_download"));
            // The size is added only once it is known (above 0), e.g. "(5.00M)".
            if (fileSize > 0) {
                normalMsg = normalMsg + "(" + formatFileSize(fileSize) + ")";
            }
            downloaddialog.setTitleText(normalMsg);
        }
    }

    /**
     * 关闭进度框窗口
     */
    protected void dissmissProgressDialog() {
        if (downloaddialog != null) {
            downloaddialog.dismiss();
            // Resetting to null makes later progress and dismiss calls do nothing.
            downloaddialog = null;
        }
    }

    /**
     * 设置进度框的下载进度
     * 
     * @param order
     *            下载进度
     * 
     */
    protected void setDialogProgress(final int order) {
        if (downloaddialog != null && loadInfo != null) {
            // 下载百分之1，取文件大小
            if (order == 1) {
                setProgressDialogMessage(loadInfo.getFileSize());
            }
            downloaddialog.setProgress(order);
        }
    }

    /**
     * 格式化文件大小
     * 
     * @param fileSize
     *            文件大小
     * @return
     */
    public static String formatFileSize(final long fileSize) {
        // Uses 1024-based steps: 500 gives "500B", 2048 gives "2K" (whole numbers), 5,242,880
        // gives "5.00M"; sizes below 1 give an empty string.
        DecimalFormat df = new DecimalFormat("#");
        DecimalFormat bigNumDf = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileSize < 1) {
            return "";
        }
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1024 * 1024) {
            fileSizeString = df.format((double) fileSize / (double) 1024) + "K";
        } else if (fileSize < 1024 * 1024 * 1024) {
            fileSizeString = bigNumDf.format((double) fileSize / (1024.0 * 1024.0)) + "M";
        } else {
            fileSizeString = bigNumDf.format((double) fileSize / (1024.0 * 1024.0 * 1024.0)) + "G";
        }
        return fileSizeString;
    }

    /**
     * 下载帮助对话框
     * 
     * @param tips
     *            错误信息
     */
    protected void showErrorTips(final String tips) {
        // Background mode uses a toast when the context is valid; foreground mode uses the retry
        // dialog.
        if (isBackgroundDownload()) {
            // 判断Context是否有效
            if (MPUtils.checkContextIsValid(mainContext)) {
                Toast.makeText(mainContext, tips, Toast.LENGTH_SHORT).show();
            }
        } else {
            showErrorDialog(tips);
        }
    }

    /**
     * 安装apk包
     * 
     * @param filePath
     *            文件路径
     */
    protected void installApk(final String filePath) {

        // A missing file shows the update-failure message instead of installing.
        File apkfile = new File(filePath);
        if (!apkfile.exists()) {
            LogTools.e(TAG, "[Method:installApk]  File not found,Please check file is exits:" + filePath);
            // File not found,Please check file is exits
            showErrorTips(mainContext
                    .getString(CR.getStringsId(mainContext, "mjet_update_failure_alert_dialog")));
        } else {
            checkAndInstallPackage(filePath);
        }
    }

    /**
     * 验证安装appweb包
     * 
     * @param apkFile
     *            apk路径
     */
    private void checkAndInstallPackage(String apkFile) {
        // Integer.parseInt throws NumberFormatException on a non-numeric valid value; a null map
        // or a missing key installs without checking.
        if (mFlagMap != null) {
            int valid = 0;
            if (mFlagMap.get(VALID_KEY) != null) {
                valid = Integer.parseInt(mFlagMap.get(VALID_KEY));
            }

            // With valid 1, the file is installed only if a non-empty clientMD5 matches its MD5. A
            // mismatch deletes the download record so the next attempt starts over, and an empty
            // MD5 or a mismatch only shows the security warning.
            if (valid == 1) {
                String clientMD5 = "";
                if (mFlagMap.containsKey(CLIENT_MD5_KEY)) {
                    clientMD5 = mFlagMap.get(CLIENT_MD5_KEY);
                }

                if (!TextUtils.isEmpty(clientMD5)) {
                    if (isSameMD5(clientMD5, apkFile)) {
                        // md5验证成功,安装
                        PackageUtils.installPackage(mainContext, apkFile);
                        return;
                    }
                    LogTools.e(TAG, "[Method:checkAndInstallPackage] "
                            + "md5 is not same as server...");
                    downloadManager.deleteDownload(downloadUrl, params);
                }
                // 存在安全风险
                Toast.makeText(mainContext, mainContext.getString(CR.getStringsId(mainContext,
                        "mjet_client_security_risks")), Toast.LENGTH_SHORT).show();

            } else {
                // valid=0,valid!=1
                PackageUtils.installPackage(mainContext, apkFile);
            }
        } else {// mflagMap==null
            PackageUtils.installPackage(mainContext, apkFile);
        }
    }

    /**
     * Compares the stream's MD5 with String.equals, so letter case must match; a missing file logs
     * and returns false, and the stream is closed in finally either way.
     */
    private boolean isSameMD5(String clientMD5, String apkFile) {
        InputStream inStreamTwo = null;
        boolean result = false;
        try {
            inStreamTwo = new FileInputStream(apkFile);
            String apkMD5 = MD5.md5sum(inStreamTwo);
            LogTools.i("apkMD5", apkMD5 + "");
            // 校验md5 apk
            // 如果MD5值相同
            if (apkMD5 != null && apkMD5.equals(clientMD5)) {
                result = true;
            }
        } catch (FileNotFoundException e) {
            LogTools.e(e);
        } finally {
            Commons.closeInputStream(inStreamTwo);
        }
        return result;
    }

    /**
     * 显示下载失败后的对话框
     * 
     * @param errMsg
     *            错误提示
     */
    protected void showErrorDialog(final String errMsg) {
        // The dialog is built once. Cancel notifies the caller's handler, while the resume button
        // restarts the download in the current mode (background or dialog); only the body text
        // changes between calls.
        if (MPUtils.checkContextIsValid(mainContext)) {
            if (warnningDialog == null) {
                warnningDialog = ((IDialogContext) mainContext).getDialogFactory().createMJetDialog(mainContext);
                warnningDialog.setTitleText(mainContext.getString(CR.getStringsId(mainContext,
                        "mjet_client_download_failed")));
                // Lets links in the error text respond to taps.
                warnningDialog.getBodyTextView().setMovementMethod(LinkMovementMethod.getInstance());
                warnningDialog.setLeftButton(
                        mainContext.getString(CR.getStringsId(mainContext, "mjet_alert_dialog_cancel")),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int whichButton) {
                                dialog.dismiss();
                                if (upgradeHandler != null) {
                                    upgradeHandler.sendEmptyMessage(1048581);
                                }
                            }
                        });
                warnningDialog.setRightButton(
                        mainContext.getString(CR.getStringsId(mainContext, "mjet_resume_update")),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int whichButton) {
                                dialog.dismiss();
                                if (isBackgroundDownload()) {
                                    startDownload(downloadUrl);
                                } else {
                                    startDownloadWithDialog(downloadUrl);
                                }
                            }
                        });
                warnningDialog.setCancelable(false);
            }
            warnningDialog.setBodyText(errMsg);
            warnningDialog.show();
        }
    }

}
