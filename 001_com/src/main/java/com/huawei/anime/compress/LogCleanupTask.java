/*
 * Runs on the logger thread and deletes every file in the log directory whose name is not among
 * the recent day names.
 */
package com.huawei.anime.compress;

import java.io.File;
import java.util.List;

class LogCleanupTask implements Runnable {
    final AnimeLogger owner;

    LogCleanupTask(AnimeLogger owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            final List recentFiles = this.owner.getRecentFileNames();
            File dirFile = new File(AnimeLogger.logDir);
            if (dirFile != null && dirFile.isDirectory() && dirFile.length() >= 1L) {
                File[] files = dirFile.listFiles();

                for (File file : files) {
                    String fileName = file.getName();
                    // Any name not in the list is removed, whatever its extension, so files from
                    // earlier days go.
                    if (!recentFiles.contains(fileName)) {
                        file.delete();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
