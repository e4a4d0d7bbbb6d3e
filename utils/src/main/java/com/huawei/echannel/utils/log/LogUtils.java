/*
 * Sends tagged log messages to the shared LogTools logger, writes extra lines to a plain-text log
 * file, and shows toasts. Calls through test, logTest and the two-argument logDebug do nothing
 * unless the public DEBUG flag is true. The warn, error and info calls, and the logDebug overloads
 * that take a Throwable, always forward. The file name and the pruning of the log directory are
 * both worked out once, when the class loads, so a long-running process keeps writing to the file
 * named for its load day. initLog sets up the LogTools instance with a context and a debug level.
 */
package com.huawei.echannel.utils.log;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.IOUtils;
import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class LogUtils {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, passed to the four-argument initLog by the shorter
     * overloads.
     */
    private static final int LOG_FILE_SIZE = 10 * 1024 * 1024;
    private static final boolean OUTPUT_TO_FILE = false;
    private static final String TAG = "LogUtils";

    /**
     * Directory shared by outputFileLog and the class-load pruning; the path is built from
     * ConfigUtils once, at class initialization.
     */
    private static final String OUTPUT_TO_FILE_DIR = ConfigUtils.getAppSystemDir() + "/logs";
    private static final String OUTPUT_TO_FILE_NAME;

    /**
     * Month-day plus time to milliseconds for each file line; SimpleDateFormat keeps state between
     * calls, so outputFileLog formats inside a lock on this instance.
     */
    private static final SimpleDateFormat LOG_DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");

    static {
        // Two-digit year, month and day, so names of these log files sort in date order as plain
        // text.
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");

        OUTPUT_TO_FILE_NAME = format.format(new Date()) + "_log.txt";
        // 删除超过10个以上的日志文件
        File outputDir = new File(OUTPUT_TO_FILE_DIR);
        // listFiles returns null when the directory does not exist or cannot be read, and that
        // skips the pruning.
        File[] outFiles = outputDir.listFiles();
        if (outFiles != null && outFiles.length > 10) {
            // File ordering compares path names, so with the yyMMdd prefix the oldest log files
            // come first.
            Arrays.sort(outFiles);

            // The loop deletes indices removeCount down to 0, which is length - 10 files, leaving
            // the ten last by name: with 13 files removeCount is 2 and indices 2, 1 and 0 are
            // deleted.
            int removeCount = outFiles.length - 1 - 10;
            for (int i = removeCount; i >= 0; i--) {
                File delFile = outFiles[i];
                boolean delStatus = delFile.delete();

                // DEBUG still holds its default false here because its initializer comes later in
                // the class, so this call prints nothing during class loading.
                logTest(TAG, "删除超数日志文件是否成功？" + delStatus);
            }
        }
    }

    /**
     * Public and mutable, read on every gated call; setting it true also turns on the request
     * dumps in BaseNetworkRequest.debugLog.
     */
    public static boolean DEBUG = false;

    /**
     * Only in DEBUG mode: logs at error level under the tag "test" and shows a short centered
     * toast.
     */
    public static void test(Context context, String logMsg) {
        if (DEBUG) {
            LogTools.getInstance().e("test", logMsg);
            toast(context, logMsg);
        }
    }

    public static void test(Context context, String tag, String logMsg) {
        if (DEBUG) {
            LogTools.getInstance().e(tag, logMsg);
            toast(context, logMsg);
        }
    }

    public static void logTest(String tag, String logMsg) {
        if (DEBUG) {
            LogTools.getInstance().e(tag, logMsg);
        }
    }

    public static void logWarn(String tag, String logMsg) {
        LogTools.getInstance().w(tag, logMsg);
    }

    public static void logWarn(String tag, String logMsg, Throwable t) {
        LogTools.getInstance().w(tag, logMsg, t);
    }

    public static void logWarn(String tag, Throwable t) {
        LogTools.getInstance().w(tag, "Warn", t);
    }
    
    public static void logError(String tag, String logMsg) {
        LogTools.getInstance().e(tag, logMsg);
    }
    public static void logError(String tag, String logMsg, Throwable t) {
        LogTools.getInstance().e(tag, logMsg, t);
    }
    public static void logError(String tag, Throwable t) {
        LogTools.getInstance().e(tag, "error", t);
    }

    public static void logDebug(String tag, String logMsg) {
        if (DEBUG) {
            LogTools.getInstance().d(tag, logMsg);
        }
    }

    /**
     * Builds one line in the form "time flag|tag:message" and passes it to IOUtils for the day's
     * file in OUTPUT_TO_FILE_DIR; unlike the gated methods, this path ignores DEBUG.
     */
    public static void outputFileLog(String tag, String logFlag, String logMsg) {
        StringBuilder logContent = new StringBuilder();
        String logTime;
        synchronized (LOG_DATE_FORMAT) {
            logTime = LOG_DATE_FORMAT.format(new Date());
        }
        logContent.append(logTime).append(" ").append(logFlag).append("|").append(tag)
                .append(":").append(logMsg).append("\n");

        IOUtils.outputFiles(OUTPUT_TO_FILE_DIR, OUTPUT_TO_FILE_NAME, logContent.toString(), true);

    }

    public static void logDebug(String tag, Throwable t) {
        LogTools.getInstance().d(tag, "debug", t);

    }

    public static void logDebug(String tag, String logMsg, Throwable t) {
        LogTools.getInstance().d(tag, logMsg, t);

    }

    public static void logInfo(String tag, String logMsg) {
        LogTools.getInstance().i(tag, logMsg);
    }

    public static void logInfo(String tag, String logMsg, Throwable t) {
        LogTools.getInstance().i(tag, logMsg, t);
    }

    private static Toast mToast;

    public static void toast(Context context, String toastMsg) {
        toast(context, toastMsg, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns silently for a null context, a null or empty message, or an Activity that is
     * finishing. The toast is built on the object returned by Plugin.getApplication, not on the
     * context that was passed in.
     */
    public static void toast(Context context, String toastMsg, int time, int gravity, int xOffset, int yOffset) {
        if (context == null || TextUtils.isEmpty(toastMsg)) {
            return;
        }

        if (context instanceof Activity
                && context != null && ((Activity) context).isFinishing()) {
            return;
        }

        Toast toast = Toast.makeText(Plugin.getApplication(context), toastMsg, time);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    /**
     * Looks up the string resource through the given context, so a null context is skipped before
     * the lookup.
     */
    public static void toast(Context context, int msgId) {
        if (context != null) {
            toast(context, context.getString(msgId));
        }
    }

    /**
     * 初始化日志
     */
    public static void initLog(Context context, String outPutKey, LogTools.DebugLevel debugLevel, Toast toast) {
        mToast = toast;
        initLog(context, outPutKey, debugLevel, LOG_FILE_SIZE);
    }

    /**
     * 初始化日志
     */
    public static void initLog(Context context, String outPutKey, LogTools.DebugLevel debugLevel) {
        initLog(context, outPutKey, debugLevel, LOG_FILE_SIZE);
    }

    /**
     * Configures the shared LogTools instance in this order: init with the context, setupBigData
     * with a null second argument, then the debug level.
     */
    public static void initLog(Context context, String outPutKey, LogTools.DebugLevel debugLevel, int logFileSize) {
        LogTools.getInstance().init(context);
        LogTools.getInstance().setupBigData(context, null);
        LogTools.getInstance().setDebugLevel(debugLevel);
    }

    public static void setLogUserId(String userId) {
    }

    public static void printToFile(String log, String msg) {
        // Flag "K" marks ordinary entries in the file; the error variants use "E".
        outputFileLog(log, "K", msg);
    }

    public static void printErrorToFile(String log, String msg, Throwable tr) {
        // The full stack trace follows the message, starting on the next line.
        outputFileLog(log, "E", msg + "\n" + Log.getStackTraceString(tr));
    }

    public static void printErrorToFile(String log, Throwable tr) {
        // With the empty message, the entry starts with a newline and then the trace.
        printErrorToFile(log, "", tr);
    }
}
