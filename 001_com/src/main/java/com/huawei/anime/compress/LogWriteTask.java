/*
 * Holds one message's fields, captured on the calling thread, until the log thread runs it and
 * passes them to writeLog.
 */
package com.huawei.anime.compress;

class LogWriteTask implements Runnable {
    final int tid;
    final String level;
    final String tag;
    final String message;
    final AnimeLogger owner;

    LogWriteTask(AnimeLogger owner, int tid, String level, String tag, String message) {
        this.owner = owner;
        this.tid = tid;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.writeLog(this.tid, this.level, this.tag, this.message);
    }
}
