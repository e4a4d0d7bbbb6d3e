// Stands in for the iDesk device SDK's secure file system: its files are plain files of the app's storage.
package com.huawei.byod.sdk.fsm;

import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileServiceProvider;

import java.io.File;
import java.net.URI;

/** Files of the secure file system, kept as plain files at their paths. */
public class iDeskFileServiceProvider implements IFileServiceProvider {
    /** A secure file over a plain file. */
    static final class PlainFile implements IFile {
        final File file;

        PlainFile(File file) {
            this.file = file;
        }

        @Override
        public String getName() {
            return file.getName();
        }

        @Override
        public String getAbsolutePath() {
            return file.getAbsolutePath();
        }

        @Override
        public boolean exists() {
            return file.exists();
        }

        @Override
        public long length() {
            return file.length();
        }
    }

    @Override
    public IFile iDeskFile(String iFilePath) {
        return new PlainFile(new File(iFilePath));
    }

    @Override
    public IFile iDeskFile(String dirPath, String fileName) {
        return new PlainFile(new File(dirPath, fileName));
    }

    @Override
    public IFile iDeskFile(IFile dirFile, String fileName) {
        return new PlainFile(new File(dirFile.getAbsolutePath(), fileName));
    }

    @Override
    public IFile iDeskFile(URI uri) {
        return new PlainFile(new File(uri));
    }
}
