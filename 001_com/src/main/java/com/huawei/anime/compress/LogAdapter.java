/*
 * A Logger2 sink that splits messages into two levels. log writes at warning level and report at
 * error level. Outside "pro" each message is also printed to logcat, and every message also goes
 * to the AnimeLogger file. The constructor initializes the file logger and schedules the cleanup
 * of old files.
 */
package com.huawei.anime.compress;

import android.content.Context;
import android.util.Log;

import io.lanmelix.anime.logger.Logger2;

public class LogAdapter implements Logger2.LogSink {
    private Context context;

    public LogAdapter(Context context) {
        this.context = context;
        AnimeLogger.getInstance().init(context);
        // This must come after init, because cleanOldLogs posts only when init has created the
        // handler.
        AnimeLogger.getInstance().cleanOldLogs();
    }

    /**
     * Prints the message in slices of 2048 characters; a 5000-character message becomes the ranges
     * 0–2048, 2048–4096 and 4096–5000. A null message or an unknown level prints nothing.
     */
    private void printChunked(String level, String tag, String msg) {
        if (msg != null) {
            for (int i = 0; i < msg.length(); i = i + 2048) {
                switch (level) {
                    case "i":
                        Log.i(tag, msg.substring(i, msg.length() > i + 2048 ? i + 2048 : msg.length()));
                        break;
                    case "v":
                        Log.v(tag, msg.substring(i, msg.length() > i + 2048 ? i + 2048 : msg.length()));
                        break;
                    case "w":
                        Log.w(tag, msg.substring(i, msg.length() > i + 2048 ? i + 2048 : msg.length()));
                        break;
                    case "e":
                        Log.e(tag, msg.substring(i, msg.length() > i + 2048 ? i + 2048 : msg.length()));
                        break;
                    case "d":
                        Log.d(tag, msg.substring(i, msg.length() > i + 2048 ? i + 2048 : msg.length()));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void log(String tag, String msg) {
        // In "pro" the message reaches only the file, not logcat.
        if (!"pro".equals(EnvConfig.getEnv(context))) {
            printChunked("w", tag, msg);
        }
        AnimeLogger.getInstance().log("w", tag, msg);
    }

    @Override
    public void report(String tag, String msg) {
        if (!"pro".equals(EnvConfig.getEnv(context))) {
            printChunked("e", tag, msg);
        }
        AnimeLogger.getInstance().log("e", tag, msg);
    }
}
