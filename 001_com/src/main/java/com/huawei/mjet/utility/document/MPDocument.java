/*
 * Opens office and PDF documents through the iDesk SDK, first downloading remote ones into an
 * iDesk-managed directory. tryOpenDoc marks the path as HTTP or local, asks IDeskUtils for a login
 * result and posts that result to mHandler. doLoginSuccess then opens a local file in place; for
 * HTTP it opens an already-saved copy or starts a download. The download manager runs
 * DownloadRunnable, whose NormalDownloadReceiver writes the bytes through an iDesk output stream,
 * and the IDownloadListener callbacks forward events to the optional OnDownloadListener and post
 * messages so toasts and dialogs run on mHandler's thread. Fields such as docPath, docSuffix,
 * encryptFile and mDocumentInfo hold the shared state, so tryOpenDoc must run before any download
 * or open step.
 */
package com.huawei.mjet.utility.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.exception.NoRMSAppFoundException;
import com.huawei.idesk.sdk.exception.NoWPSAppFoundException;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.IDownloadManager;
import com.huawei.mjet.request.download.MPDownloadManager;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.normal.IRunnableFactory;
import com.huawei.mjet.request.download.normal.receiver.FileDownloadReceiver;
import com.huawei.mjet.request.download.normal.thread.MPDownloadRunnable;
import com.huawei.mjet.request.download.receiver.AbsDownloadReceiver;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.mjet.utility.IDeskUtils;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.PackageUtils;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IProgressDialog;
import com.huawei.mjet.widget.dialog.MPDialogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Acts as its own IDownloadListener: startDownloadDocFromHttp passes this object, so the callbacks
 * below receive that download's events.
 */
public class MPDocument implements IDownloadListener {
    private static final String LOG_TAG = MPDocument.class.getSimpleName();

    /**
     * 支持open的文件类型，word,excel,text,ppt,pdf.
     */
    private static final String[] openFileTypesStrings = {".doc", ".docx", ".dot", ".dotx",
            ".xls", ".xlsx", ".xlt", ".xltx", ".csv", ".txt", ".log", ".ppt", ".pptx", ".pot",
            ".potx", ".pps", ".ppsx", ".pdf"};

    /**
     * Mode values for OPEN_FILE_TYPE and openFileType; the chosen one decides in getDocPath and
     * doLoginSuccess whether a file is downloaded or opened in place.
     */
    public static final int HTTP_FILE = 10000;

    public static final int LOCAL_FILE = 10001;

    /**
     * open file类型分为HTTP资源和本地资源
     */
    public static int OPEN_FILE_TYPE = HTTP_FILE;

    /**
     * Instance copy of the static OPEN_FILE_TYPE, taken in tryOpenDoc; doLoginSuccess reads this
     * copy, so another instance rewriting the static does not change this one's mode.
     */
    private int openFileType = HTTP_FILE;

    /**
     * What-codes for mHandler: checkLogin posts the login ones and the IDownloadListener callbacks
     * post the download ones.
     */
    private static final int MSG_IDESK_LOGIN_SUCCESS = 100;

    private static final int MSG_IDESK_LOGIN_FAILED = 101;

    private static final int MSG_DOWNLOAD_UPDATE_PROGRESS = 102;

    private static final int MSG_DOWNLOAD_SUCCES = 103;

    private static final int MSG_DOWNLOAD_FAILURE = 104;

    private static final int MSG_DOWNLOAD_CANCEL = 105;

    /**
     * Only its initial true is seen by the constructor, so the progress dialog is always built
     * there; setShowDefaultDialog later only decides whether showDialog runs and progress messages
     * are posted.
     */
    private boolean showDefaultDialog = true;

    /**
     * 进度条对话框
     */
    private IProgressDialog mProgressDialog;

    private IDialog mIDialog;

    private MPDialogFactory mpDialogFactory;

    private Context mContext;

    /**
     * 文档路径
     */
    private String docPath = null;

    /**
     * 文档类型
     */
    private String docSuffix = null;

    /**
     * 下载管理器<BR>
     */
    protected IDownloadManager downloadManager;

    /**
     * Result of IDeskUtils.getLoginIDeskResult; checkLogin treats 0 as logged in and any other
     * value as a failure.
     */
    private int idsekResult;

    private PackageInfo packageInfo;

    private MPDocumentInfo mDocumentInfo;

    private IDeskUtils mIDeskUtils;

    /**
     * Directory set in initIDeskDir; downloads are saved here, and getRMSPath derives its sibling
     * directory from it.
     */
    private String encryptedPath;

    /**
     * iDesk handle for the document's saved copy, replaced by isFileExist and getSavePath;
     * NormalDownloadReceiver writes into it.
     */
    private IFile encryptFile;

    /**
     * Plain copy made by decryptRMSDoc; it is null after a failed copy, and openDocByGigaTrust
     * checks for that before opening.
     */
    private File newfile;

    private OnDownloadListener mDownloadListener;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_IDESK_LOGIN_SUCCESS:
                    doLoginSuccess();
                    break;

                case MSG_IDESK_LOGIN_FAILED:
                    showLoginFailedDialog();
                    break;

                case MSG_DOWNLOAD_UPDATE_PROGRESS:
                    // arg1 carries the percentage posted by downloadProgress against a dialog max
                    // of 100; negative values are dropped.
                    int progress = msg.arg1;
                    if (mProgressDialog != null && progress >= 0) {
                        mProgressDialog.setProgress(progress);
                    }
                    break;

                case MSG_DOWNLOAD_SUCCES:
                    closeDialog();
                    Toast.makeText(mContext,
                            getMjetStringValue("mjet_document_download_succes"), Toast.LENGTH_SHORT)
                            .show();
                    // The download wrote to docPath, the save path chosen in tryOpenDoc, so the
                    // file opens only if its suffix is in openFileTypesStrings; otherwise a toast
                    // names the suffix.
                    if (checkCanOpenDoc()) {
                        startOpenDoc(docPath);
                    } else {
                        assert docSuffix != null;
                        String mmsg = String.format(getMjetStringValue("mjet_document_msginfo"),
                                docSuffix);
                        Toast.makeText(mContext, mmsg, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MSG_DOWNLOAD_FAILURE:
                    closeDialog();
                    Toast.makeText(mContext,
                            getMjetStringValue("mjet_document_download_failure"),
                            Toast.LENGTH_SHORT).show();
                    break;

                case MSG_DOWNLOAD_CANCEL:
                    closeDialog();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 当前下载文件的地址
     */
    private String curLoadUrl;

    /**
     * Constructor
     *
     * @param context context
     */
    public MPDocument(Context context) {
        mContext = context;
        // The iDesk directory must exist before any save path is built from encryptedPath.
        initIDeskDir();
        initDownloadManager();

        // showDefaultDialog still holds its initial true here, so this branch runs on every
        // construction.
        if (showDefaultDialog) {
            createProgressDialog();
        }
    }

    public void setShowDefaultDialog(boolean showDefaultDialog) {
        this.showDefaultDialog = showDefaultDialog;
    }

    /**
     * Runs on mHandler after a successful login check; for LOCAL_FILE it opens docPath, which is
     * the caller's own path, with no copying.
     */
    private void doLoginSuccess() {
        switch (openFileType) {
            case HTTP_FILE:
                openHttpDoc();
                break;
            case LOCAL_FILE:
                LogTools.d(LOG_TAG, "本地文件存在，直接打开!");
                if (checkCanOpenDoc()) {
                    startOpenDoc(docPath);
                } else {
                    assert docSuffix != null;
                    String msg = String.format(getMjetStringValue("mjet_document_msginfo"),
                            docSuffix);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * isFileExist also resets encryptFile to the saved copy, so any saved copy with this file name
     * is opened without a download and without checking the URL; otherwise the download is written
     * to docPath.
     */
    private void openHttpDoc() {
        if (isFileExist() && encryptFile != null) {
            LogTools.d(LOG_TAG, "网络文件存在，直接打开!");
            if (checkCanOpenDoc()) {
                assert docPath != null;
                startOpenDoc(docPath);
            } else {
                assert docSuffix != null;
                String msg = String.format(getMjetStringValue("mjet_document_msginfo"), docSuffix);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // With the default dialog off the download still starts, and progress then reaches
            // only mDownloadListener.
            if (showDefaultDialog) {
                showDialog();
            }
            LogTools.d(LOG_TAG, "网络文件不存在，开始下载!");
            startDownloadDocFromHttp();
        }
    }

    /**
     * A new dialog is built on each failure, and mIDialog keeps only the latest one.
     */
    private void showLoginFailedDialog() {
        if (mpDialogFactory == null) {
            mpDialogFactory = new MPDialogFactory();
        }
        mIDialog = mpDialogFactory.createMJetDialog(mContext);
        mIDialog.setBodyText(getMjetStringValue("mjet_document_idesk_login_failure"));
        mIDialog.show();
    }

    /**
     * 判断docType是iDesk是否支持打开
     *
     * @param docType 文档类型
     * @return true：可以打开，false：不可以打开
     */
    public boolean checkCanSupportDocType(String docType) {
        // The match is exact and case-sensitive on the dot-prefixed suffix: ".pdf" passes, while
        // ".PDF", "pdf", null and "" return false.
        if (!TextUtils.isEmpty(docType)) {
            for (String mType : openFileTypesStrings) {
                if (docType.equals(mType)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void createProgressDialog() {
        // For a context that MPUtils rejects nothing is built and mProgressDialog stays null;
        // showDialog tries again later.
        if (MPUtils.checkContextIsValid(mContext)) {
            if (mpDialogFactory == null) {
                mpDialogFactory = new MPDialogFactory();
            }
            mProgressDialog = mpDialogFactory.createMJetProgressDialog(mContext, 11);
            // 设置取消按钮
            mProgressDialog.setMiddleButton(getMjetStringValue("mjet_document_cancel"),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only startDownloadDocFromHttp sets curLoadUrl, so a cancel before any
                    // download skips the manager call.
                    if (downloadManager != null && curLoadUrl != null) {
                        downloadManager.cancelDownload(curLoadUrl);
                    }
                    mProgressDialog.cancel();
                    // Clearing the field makes showDialog build a fresh dialog for the next
                    // download.
                    mProgressDialog = null;
                }
            });
            // 进度条对话框不可点击除了按钮之后的地方关闭对话框
            mProgressDialog.setCancelable(false);
            // 设置进度条最大值
            mProgressDialog.setMax(100);
        }
    }

    /**
     * 设置当前下载进度的监听器，设置后无论showDefaultDialog的值，进度都会调用上报<BR>
     * 
     * @param listener 监听器
     */
    public void setDownloadListener(OnDownloadListener listener) {
        mDownloadListener = listener;
    }

    /**
     * Try open doc(auto check idesk client is installed and login),
     * Exception will be throw when you input the path or fileName empty. <BR>
     *
     * @param path path Example:http://203.0.113.10:8089/MPLoadServlet?operator=get&filename=测试文档.doc<BR>
     *            /mnt/sdcard/attachments_phone/测试文档.doc<BR>
     * @param fileName Example：测试文档.doc<BR>
     */
    public void tryOpenDoc(String path, String fileName) {
        // TextUtils.isEmpty is true for both null and "", and either case throws
        // NullPointerException.
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("path can't be empty!");
        }

        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName can't be empty!");
        }

        // Starts from the default info, so userName comes from DocumentConstants, and
        // checkInputFieldNotNull throws if that default is empty.
        MPDocumentInfo mInfo = DocumentConstants.getDefaultDocumentInfo();
        mInfo.setFilePath(path);
        mInfo.setFileName(fileName);
        tryOpenDoc(mInfo);
    }

    /**
     * Init MPDocument with documentInfo, Exception will be throw when you input
     * the filePath ,fileName or userName field are empty. <BR>
     *
     * @param info init info
     */
    public void tryOpenDoc(MPDocumentInfo info) {
        if (info == null) {
            throw new RuntimeException("MPDocumentInfo can't be empty!");
        }

        checkInputFieldNotNull(info);

        String filePath = info.getFilePath();
        // Any path starting with http, which includes https, is HTTP_FILE; anything else, such as
        // /mnt/sdcard/a.doc, is LOCAL_FILE.
        if (!(filePath.startsWith("https") || filePath.startsWith("http"))) {
            OPEN_FILE_TYPE = LOCAL_FILE;
            LogTools.d(LOG_TAG, "try open local file");
        } else {
            OPEN_FILE_TYPE = HTTP_FILE;
            LogTools.d(LOG_TAG, "try open http file");
        }

        openFileType = OPEN_FILE_TYPE;
        this.mDocumentInfo = info;
        if (mIDeskUtils == null) {
            mIDeskUtils = new IDeskUtils();
        }
        // Login is queried synchronously here, but the result is acted on only when mHandler
        // handles the posted message.
        idsekResult = mIDeskUtils.getLoginIDeskResult(mContext, encryptedPath, mDocumentInfo);

        // With false, checkLogin posts the outcome and returns true in both cases, so the path and
        // suffix are always computed. On mHandler's own thread the message waits until this method
        // returns, so docPath and docSuffix are set before doLoginSuccess reads them.
        if (checkLogin(false)) {
            getDocPath(openFileType);
            getDocSuffix();
        }
    }

    /**
     * Requires non-empty filePath, fileName and userName; each empty field throws
     * NullPointerException naming it.
     */
    private void checkInputFieldNotNull(MPDocumentInfo info) {

        if (TextUtils.isEmpty(info.getFilePath())) {
            throw new NullPointerException("filePath can't be empty!");
        }

        if (TextUtils.isEmpty(info.getFileName())) {
            throw new NullPointerException("fileName can't be empty!");
        }

        if (TextUtils.isEmpty(info.getUserName())) {
            throw new NullPointerException("userName can't be empty!");
        }

    }

    /**
     * Only the suffix decides the result; the asserts take effect only when assertions are
     * enabled.
     */
    private boolean checkCanOpenDoc() {
        assert docPath != null;
        assert docSuffix != null;
        return checkCanSupportDocType(docSuffix);
    }

    /**
     * For HTTP_FILE the path is the save location, and getSavePath also sets encryptFile; for
     * LOCAL_FILE it is the caller's path unchanged.
     */
    private String getDocPath(int docType) {
        switch (docType) {
            case HTTP_FILE:
                docPath = getSavePath();
                break;
            case LOCAL_FILE:
                docPath = mDocumentInfo.getFilePath();
                break;
            default:
                break;
        }

        return docPath;
    }

    private String getDocSuffix() {
        // Takes everything from the last dot to the end: "/x/report.v2.docx" gives ".docx", and a
        // path with no dot gives "", which checkCanSupportDocType rejects. A dot in a directory
        // counts too, so "/a.b/file" gives ".b/file".
        int dotIndex = docPath.lastIndexOf(".");
        docSuffix = dotIndex >= 0 ? docPath.substring(dotIndex, docPath.length()) : "";
        return docSuffix;
    }

    protected void startOpenDoc(String path) {
        // idsekResult is refreshed before opening rather than reusing the value from tryOpenDoc;
        // if the check fails, only a log line is written.
        idsekResult = mIDeskUtils.getLoginIDeskResult(mContext, encryptedPath, mDocumentInfo);
        if (checkLogin(true)) {
            LogTools.d(LOG_TAG, "idesk登录成功!");
            IFileViewUtil fileViewUtil = IDeskService.iDeskFileViewUtil();
            // isRMSDoc chooses the viewer: RMS documents go through a plain copy, and all others
            // are opened in place.
            boolean isRMS = fileViewUtil.isRMSDoc(path);
            if (isRMS) {
                openDocByGigaTrust(fileViewUtil, path);
            } else {
                openDocByWPS(fileViewUtil, path);
            }
        } else {
            LogTools.e(LOG_TAG, "idesk登录失败!");
        }
    }

    private void openDocByWPS(IFileViewUtil fileViewUtil, String path) {
        if (PackageUtils.isPackageIntalled(mContext, "com.kingsoft.moffice_pro_hw")) {
            packageInfo = PackageUtils.getPackageInfoByName(mContext,
                    "com.kingsoft.moffice_pro_hw");
            // The package must be installed with versionCode 65 or higher; a versionCode of 64, or
            // a null PackageInfo, shows the cant_found_wps toast instead of opening.
            if (packageInfo == null || packageInfo.versionCode < 65) {
                Toast.makeText(mContext, getMjetStringValue("mjet_document_cant_found_wps"),
                        Toast.LENGTH_LONG).show();
            } else {
                openDocByWPS(path);
            }
        } else {
            Toast.makeText(mContext, getMjetStringValue("mjet_document_wps_not_install"),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches its own IFileViewUtil; a NoWPSAppFoundException from the SDK becomes an open-failure
     * toast and a log entry.
     */
    private void openDocByWPS(String path) {
        IFileViewUtil fileViewUtil = IDeskService.iDeskFileViewUtil();
        try {
            fileViewUtil.openEncryptedFileInWPS(mContext, path, "huawei.w3");
        } catch (NoWPSAppFoundException e) {
            Toast.makeText(mContext, getMjetStringValue("mjet_document_open_file_failure"),
                    Toast.LENGTH_LONG).show();
            LogTools.e(LOG_TAG, e);
        }
    }

    private void openDocByGigaTrust(IFileViewUtil fileViewUtil, String path) {
        if (PackageUtils.isPackageIntalled(mContext, "com.gigatrust.GTAndroidClient")) {
            // decryptRMSDoc runs first and sets newfile to null on any error, which is how this
            // method learns that the copy failed.
            decryptRMSDoc(path);
            if (newfile != null) {
                openDocByGigaTrust(path);
            } else {
                LogTools.e(LOG_TAG, "文件解密失败！");
            }
        } else {
            Toast.makeText(mContext, getMjetStringValue("mjet_document_gigatrust_not_install"),
                    Toast.LENGTH_LONG).show();
        }
    }

    private void openDocByGigaTrust(String path) {
        IFileViewUtil fileViewUtil = IDeskService.iDeskFileViewUtil();
        try {
            // Opens newfile, the plain copy, rather than path; a NoRMSAppFoundException is only
            // logged and shows no toast.
            fileViewUtil.openRMSFile(mContext, newfile.getAbsolutePath());
        } catch (NoRMSAppFoundException e) {
            LogTools.e(LOG_TAG, e);
        }
    }

    /**
     * Copies the iDesk file at path into a plain file under the RMS directory.
     *
     * @param path iDesk file path
     */
    protected void decryptRMSDoc(String path) {
        // Both streams start as null so the finally block closes only those still open; the
        // success path closes and clears them itself.
        FileOutputStream out = null;
        IFileInputStream in = null;
        try {
            IFile ideskFile = IDeskService.iDeskFile(path);
            String newFileName = ideskFile.getName();
            String newFileDir = getRMSPath();
            // The copy keeps the iDesk file's name inside getRMSPath(), and FileOutputStream
            // truncates any existing file of that name.
            newfile = new File(newFileDir, newFileName);
            if (!newfile.exists()) {
                newfile.createNewFile();
            }
            long size = ideskFile.length();
            LogTools.e(LOG_TAG, ideskFile.getName() + ":" + size + "B");
            in = IDeskService.iDeskInputStream(ideskFile);
            out = new FileOutputStream(newfile);
            byte[] buffer = new byte[3072];
            int bytesRead;
            // read returns -1 at end of stream; each chunk of up to 3072 bytes is written as it is
            // read.
            while ((bytesRead = in.read(buffer)) > -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
            out.close();
            out = null;
            in.close();
            in = null;
        } catch (Exception e) {
            // Any failure, including one while creating the file, clears newfile so callers see
            // that no copy exists.
            newfile = null;
            LogTools.e(LOG_TAG, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogTools.e(LOG_TAG, e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogTools.e(LOG_TAG, e);
                }
            }
        }
    }

    public String getRMSPath() {
        // Builds a sibling directory: for an encryptedPath of "/data/attachments_phone" this is
        // "/data/attachments_phone_RMS", created on first use.
        File rmsFile = new File(encryptedPath + "_RMS");
        if (!rmsFile.exists()) {
            rmsFile.mkdirs();
        }
        return rmsFile.getAbsolutePath();
    }

    private void initIDeskDir() {
        // Built under Environment.getDataDirectory(), not external storage.
        encryptedPath = Environment.getDataDirectory() + File.separator + "attachments_phone";
        File file = new File(encryptedPath);
        if (!file.exists()) {
            FileUtils.createDir(file.getAbsolutePath());
        }
    }

    /**
     * With true it only reports the result, where 0 means logged in; with false it posts the
     * result to mHandler and returns true regardless.
     */
    private boolean checkLogin(boolean isExist) {
        if (isExist) {
            return idsekResult == 0 ? true : false;
        } else {
            if (idsekResult == 0) {
                mHandler.obtainMessage(MSG_IDESK_LOGIN_SUCCESS).sendToTarget();
            } else {
                mHandler.obtainMessage(MSG_IDESK_LOGIN_FAILED).sendToTarget();
            }
            return true;
        }
    }

    private void initDownloadManager() {
        assert mContext != null;

        // Sets one thread and one worker and installs runanbleFactory, so downloads started
        // through this manager are run by DownloadRunnable.
        downloadManager = MPDownloadManager.getInstance();
        downloadManager.setContext(mContext);
        downloadManager.setThreadCount(1);
        downloadManager.setThreadWorkerCount(1);
        downloadManager.setRunnableFactory(runanbleFactory);
    }

    /**
     * Swaps in DownloadRunnable in place of the manager's runnable and passes the listener and
     * error handler through unchanged.
     */
    private IRunnableFactory runanbleFactory = new IRunnableFactory() {

        @Override
        public AbsDownloadRunnable createDownloadRunnable(Context mContext, LoadInfo loadInfo,
                IDownloadListener mDownloadListener, IHttpErrorHandler errorInterface) {
            return new DownloadRunnable(mContext, loadInfo, mDownloadListener, errorInterface);
        }
    };

    /**
     * Differs from MPDownloadRunnable only in the receiver it creates; it keeps the context
     * because the receiver needs it.
     */
    private class DownloadRunnable extends MPDownloadRunnable {
        private Context context;

        public DownloadRunnable(Context mContext, LoadInfo loadInfo,
                IDownloadListener mDownloadListener, IHttpErrorHandler errorInterface) {
            super(mContext, loadInfo, mDownloadListener, errorInterface);
            context = mContext;
        }

        @Override
        protected AbsDownloadReceiver getDownloadReceiver(LoadInfo loadInfo) {
            return new NormalDownloadReceiver(context, loadInfo, mDownloadListener, errorInterface);
        }
    }

    /**
     * Overrides only writeToLocalFile, so the downloaded bytes go into encryptFile through the
     * iDesk stream and not into a plain file.
     */
    private class NormalDownloadReceiver extends FileDownloadReceiver {
        public NormalDownloadReceiver(Context context, LoadInfo loadInfo,
                IDownloadListener mDownloadListener, IHttpErrorHandler errorInterface) {
            super(context, loadInfo, mDownloadListener, errorInterface);
        }

        @Override
        protected void writeToLocalFile(InputStream instream, LoadInfo loadInfo) throws IOException {
            IFileOutputStream outStream = null;
            try {
                // encryptFile is normally set by isFileExist before the download starts; if it is
                // null, getSavePath rebuilds it from mDocumentInfo.
                if (encryptFile == null) {
                    getSavePath();
                }

                outStream = IDeskService.iDeskOutputStream(encryptFile);
                byte[] buffer = new byte[4096];
                int length = 0;
                while ((length = instream.read(buffer)) != -1) {
                    // Cancellation is checked before each write of up to 4096 bytes; onCanceled
                    // runs and the loop stops.
                    if (isThreadCanceled()) {
                        onCanceled();
                        break;
                    }
                    outStream.write(buffer, 0, length);
                    // Passes this chunk's byte count to the superclass progress handling.
                    downloadProgress(length);
                }
                outStream.flush();
                // Streams are closed and cleared on success, so the finally block closes them only
                // after an exception.
                instream.close();
                instream = null;
                outStream.close();
                outStream = null;
                finishDownload();
            } finally {
                if (instream != null) {
                    instream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            }
        }
    }

    /**
     * Needs mDocumentInfo from tryOpenDoc; it stores the iDesk handle in encryptFile and returns
     * its absolute path, which is encryptedPath followed by "/report.doc" for a file named
     * report.doc.
     */
    private String getSavePath() {
        String saveFileDir = encryptedPath;
        FileUtils.createDir(saveFileDir);
        String saveFileName = mDocumentInfo.getFileName();
        encryptFile = IDeskService.iDeskFile(saveFileDir, saveFileName);
        LogTools.d(LOG_TAG, "save path = " + encryptFile.getAbsolutePath() + encryptFile.exists());
        return encryptFile.getAbsolutePath();
    }

    /**
     * Uses the same directory and name as getSavePath, with a trailing separator; it also replaces
     * encryptFile, which openHttpDoc relies on.
     */
    private boolean isFileExist() {
        String fileDir = encryptedPath + File.separator;
        String fileName = mDocumentInfo.getFileName();
        encryptFile = IDeskService.iDeskFile(fileDir, fileName);
        LogTools.d(LOG_TAG, "isFileExist " + encryptFile.getAbsolutePath() + encryptFile.exists());
        return encryptFile.exists();
    }

    /**
     * (CN)下载进度更新回调 (EN)download progress update callback
     * 
     * @param url 下载链接 download url
     * @param progress 下载进度 download progress
     * @param fileSize 整个文件大小，网络没取到默认为-1 The size of the file, -1 if net did not get
     */
    @Override
    public void downloadProgress(String url, int progress, long fileSize) {
        // The optional listener gets every update even with the default dialog off; the dialog
        // update goes through mHandler, not directly.
        if (mDownloadListener != null) {
            mDownloadListener.downloadProgress(progress, fileSize);
        }

        if (showDefaultDialog) {
            mHandler.obtainMessage(MSG_DOWNLOAD_UPDATE_PROGRESS, progress, 0).sendToTarget();
        }
    }

    /**
     * (CN)下载成功回调 (EN)download success callback
     * 
     * @param url 下载链接 download url
     */
    @Override
    public void downloadSuccess(String url) {
        // The listener is told first, and the open step is then posted to mHandler.
        if (mDownloadListener != null) {
            mDownloadListener.downloadSuccess(url);
        }
        mHandler.obtainMessage(MSG_DOWNLOAD_SUCCES).sendToTarget();
    }

    /**
     * (CN)下载失败回调 (EN)download fail callback
     * 
     * @param url 下载链接 download url
     * @param errorCode 错误码 error code
     */
    @Override
    public void downloadFailure(String url, int errorCode, String errorMsg) {
        // The partial file at docPath is deleted before anyone is notified.
        deleteFailFile();
        if (mDownloadListener != null) {
            mDownloadListener.downloadFailure(url, errorCode, errorMsg);
        }
        mHandler.obtainMessage(MSG_DOWNLOAD_FAILURE).sendToTarget();
    }

    @Override
    public void downloadCanceled(String url) {
        // OnDownloadListener has no cancel method, so after the partial file is removed only the
        // dialog is closed.
        deleteFailFile();
        mHandler.obtainMessage(MSG_DOWNLOAD_CANCEL).sendToTarget();
    }

    /**
     * Deletes by docPath, which for HTTP documents is the same save path that encryptFile points
     * to.
     */
    private void deleteFailFile() {
        assert docPath != null;
        FileUtils.deleteFile(docPath);
    }

    private void startDownloadDocFromHttp() {
        // The caller's URL serves as the download key, and the cancel button passes this same
        // string to cancelDownload.
        curLoadUrl = mDocumentInfo.getFilePath();
        downloadManager.startDownload(curLoadUrl, "GET", docPath, this);
    }

    private void showDialog() {
        // Rebuilds the dialog if the cancel button or a rejected context left it null.
        if (mProgressDialog == null) {
            createProgressDialog();
        }
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    private void closeDialog() {
        // Dismisses without clearing the field, so the same dialog is shown again for the next
        // download.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private String getMjetStringValue(String name) {
        assert mContext != null;
        // Looks up a string resource by name at run time through CR.
        return mContext.getString(CR.getStringsId(mContext, name));
    }

    /**
     * Set download listener<br>
     */
    public interface OnDownloadListener {

        /**
         * 下载进度更新回调
         * 
         * @param progress 下载进度
         * @param fileSize 整个文件大小，网络没取到默认为-1
         */
        public void downloadProgress(int progress, long fileSize);

        /**
         * 下载成功回调
         * 
         * @param filePath 文件路径
         */
        public void downloadSuccess(String filePath);

        /**
         * 下载失败回调
         * 
         * @param url 下载链接
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        public void downloadFailure(String url, int errorCode, String errorMsg);
    }
}
