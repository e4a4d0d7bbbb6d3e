/*
 * A process-wide singleton that appends log lines to a file named after the current day, under
 * external storage, and does all file work on one background HandlerThread. init must run first:
 * it starts the thread, creates the Handler and fixes the directory, date format and file
 * extension, and until then enqueueLog drops every message. log records the caller's thread id and
 * posts a LogWriteTask, which calls writeLog on the log thread. cleanOldLogs posts a
 * LogCleanupTask that keeps only the names from getRecentFileNames. In the "pro" environment each
 * line is Base64-encoded before it is written.
 */
package com.huawei.anime.compress;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AnimeLogger {
    private static AnimeLogger instance = new AnimeLogger();
    /**
     * When true, levels other than "w" and "e" are queued as well, and this class never sets it
     * false.
     */
    private static boolean verbose = true;
    private static SimpleDateFormat dateFormat;
    /**
     * How many day files cleanup keeps, today included, so 4 keeps today and the three days before
     * it.
     */
    private int retainDays = 4;
    private String tag = "Anime";
    static String logDir;
    private String fileName;
    private String fileExtension = ".ani";
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    private Handler handler;
    private HandlerThread logThread = new HandlerThread("AnimeLogThread");
    private boolean initialized = false;
    private Context context;

    private AnimeLogger() {
    }

    protected static AnimeLogger getInstance() {
        return instance;
    }

    /**
     * Opens the day's file in append mode, writes one line and closes it again; a header looks
     * like "14:03:07.125 1234/5678 W: " (time, process id, caller thread id, upper-cased level).
     */
    final void writeLog(int tid, String level, String tag, String msg) {
        FileOutputStream fos = null;

        try {
            Date now = new Date();
            String header = this.timeFormat.format(now) + " " + Process.myPid() + "/" + tid + " " + level.toUpperCase() + ": ";
            File dirFile = new File(logDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // The name is rebuilt for each message, so a line written after midnight goes into the
            // new day's file without any rollover step.
            this.fileName = dateFormat.format(now) + this.fileExtension;
            File file = new File(logDir, this.fileName);
            fos = new FileOutputStream(file, true);
            StringBuilder fullMsg = new StringBuilder();
            fullMsg.append(header);
            fullMsg.append(msg);
            fullMsg.append("\r\n");
            if (!"pro".equals(EnvConfig.getEnv(this.context))) {
                fos.write(fullMsg.toString().getBytes("utf-8"));
            } else {
                // Base64.DEFAULT wraps its output and ends it with a newline, so each encoded line
                // ends up on lines of its own in the file.
                fos.write(Base64.encode(fullMsg.toString().getBytes("utf-8"), Base64.DEFAULT));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Builds retainDays names, starting with today's and stepping back one day at a time with
     * Calendar, so month and year boundaries are handled; returns null if anything throws.
     */
    final List getRecentFileNames() {
        List namesList = null;

        try {
            Date now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            namesList = new ArrayList();

            for (int n = 0; n < retainDays; ++n) {
                String fileName = dateFormat.format(calendar.getTime()) + fileExtension;
                namesList.add(fileName);
                calendar.add(Calendar.DATE, -1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            namesList = null;
        }

        return namesList;
    }

    protected void enqueueLog(int tid, String level, String tag, String log) {
        // Messages sent before a successful init, for example while external storage was not
        // mounted, are silently lost.
        if (this.initialized && null != dateFormat) {
            // Warnings and errors always pass; other levels pass only when verbose is set.
            if ("w".equals(level) || "e".equals(level) || verbose) {
                this.handler.post(new LogWriteTask(this, tid, level, tag, log));
            }
        }
    }

    /**
     * Synchronized because starting the same HandlerThread twice throws; if storage is not mounted
     * nothing is set, and a later call can try again.
     */
    protected synchronized void init(Context context) {
        try {
            if (!this.initialized && Environment.getExternalStorageState().equals("mounted")) {
                this.context = context;
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                this.logThread.start();
                // getLooper blocks until the new thread has its Looper ready, so the Handler is
                // bound to the log thread.
                this.handler = new Handler(this.logThread.getLooper());
                logDir = Environment.getExternalStorageDirectory() + "/VendorSystem/ANIME/" + context.getPackageName() + "/log";
                if ("pro".equals(EnvConfig.getEnv(this.context))) {
                    this.fileExtension = ".ani";
                } else {
                    this.fileExtension = ".log";
                }

                this.fileName = dateFormat.format(new Date()) + this.fileExtension;
                // Set last, so an exception in any earlier step leaves the logger uninitialized.
                this.initialized = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    protected void log(String level, String tag, String log) {
        // The thread id is taken here because writeLog later runs on the log thread, where myTid
        // would give that thread's id.
        int tid = Process.myTid();
        this.enqueueLog(tid, level, tag, log);
    }

    public void cleanOldLogs() {
        // The handler only exists once init() has set up the log thread
        if (this.handler != null) {
            this.handler.post(new LogCleanupTask(this));
        }
    }
}
