/*
 * Handles any exception that escapes a thread. It logs the exception with a timestamp and stack
 * trace, shows a toast, and gives the text to the ICrashHandlerListener to store. It may then
 * start LogsendService to upload stored logs, and finally ends the app. Building an instance is
 * enough to install it for the whole process.
 */
package com.huawei.echannel.common;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.huawei.echannel.App;
import com.huawei.mjet.core.crash.ICrashHandlerListener;
import com.huawei.mjet.core.crash.LogsendService;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.LogTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * UncaughtException处理类, 当程序发生Uncaught异常的时候，有该类来接管程序，并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = CrashHandler.class.getName();
    public static final boolean DEBUG = true;

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler exceptionHandler;

    private SimpleDateFormat LogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    // 程序的Context对象
    private Context mContext;

    // 错误信息的保存、读取与删除监听
    private ICrashHandlerListener crashHandlerListener;

    /**
     * Replaces any earlier default handler for every thread as soon as the object is constructed.
     */
    public CrashHandler(Context context,  ICrashHandlerListener crashHandlerListener) {
        mContext = context;
        this.crashHandlerListener = crashHandlerListener;
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && exceptionHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			exceptionHandler.uncaughtException(thread, ex);
		} else {
			// The two-second pause gives the thread started in handleException time to show the
			// toast and save the message. After it, every activity is finished and the process is
			// killed.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e(TAG, "Error : ", e);
			}
			App.getInstance_2().finishAllActivity();
			// 退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     * @param ex 异常
     * @return 如果处理了该异常信息返回true; 否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return true;
        }
        final Date nowtime = new Date();
        final String msg = "[" + LogSdf.format(nowtime) + "]--------------" + ex.getLocalizedMessage()
                + "----------------" + ex.getMessage() + "---------------" + Log.getStackTraceString(ex);
        LogTools.e(TAG, msg);
        // A new thread with its own Looper does this work, because a Toast needs one; Looper.loop
        // keeps that thread alive until the process dies. The message is saved before sendMsg
        // runs, so the stored count already includes it.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(mContext,
                        mContext.getString(CR.getStringsId(mContext, "mjet_program_error")), Toast.LENGTH_LONG).show();
                crashHandlerListener.onSaveMsg(msg);
                sendMsg();
                Looper.loop();
            }
        }.start();

        return true;
    }

    /**
     * 设置ICrashHandlerListener
     * @param crashHandlerListener
     */
    public void setCrashHandlerListener(ICrashHandlerListener crashHandlerListener) {
        this.crashHandlerListener = crashHandlerListener;
    }

    /**
     * 发送错误消息
     */
    public void sendMsg() {
        // Starts the upload only when the "auto_logosend" preference is on (default true) and at
        // least one log is stored.
        if (CrashManager.getInstance().isSendCrash(mContext, "auto_logosend")&& crashHandlerListener.onCountMsg() > 0) {
            Intent sendService = new Intent(mContext, LogsendService.class);
            mContext.startService(sendService);
        }
    }

}
