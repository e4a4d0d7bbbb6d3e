// Stands in for the iDesk device SDK's secure file streams: plain file streams.
package com.huawei.byod.sdk.fsm;

import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.idesk.sdk.fsm.IStreamServiceProvider;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** Streams on the files of the secure file system; null when the file can't be opened. */
public class iDeskStreamServiceProvider implements IStreamServiceProvider {
    @Override
    public IFileInputStream getiDeskInputStream(String iFilePath) {
        // A file that can't be opened gives null instead of an exception, so callers must check
        // for null. The returned wrapper passes each read straight to the FileInputStream, which
        // gives -1 at the end of the file.
        try {
            final FileInputStream in = new FileInputStream(iFilePath);
            return new IFileInputStream() {
                @Override
                public int read(byte[] buffer) throws IOException {
                    return in.read(buffer);
                }

                @Override
                public void close() throws IOException {
                    in.close();
                }
            };
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public IFileInputStream getiDeskInputStream(IFile iFile) {
        // The IFile overloads go through the absolute path, so any IFile implementation works and
        // the same null rule applies.
        return getiDeskInputStream(iFile.getAbsolutePath());
    }

    @Override
    public IFileOutputStream getiDeskOutputStream(String iFilePath) {
        // append false truncates an existing file before writing.
        return getiDeskOutputStream(iFilePath, false);
    }

    @Override
    public IFileOutputStream getiDeskOutputStream(String iFilePath, boolean append) {
        try {
            // FileNotFoundException also covers a missing parent directory or a path that names a
            // directory, and both give null.
            final FileOutputStream out = new FileOutputStream(iFilePath, append);
            return new IFileOutputStream() {
                @Override
                public void write(byte[] buffer, int offset, int count) throws IOException {
                    // Writes are not buffered here, so flush simply passes through to the file
                    // stream.
                    out.write(buffer, offset, count);
                }

                @Override
                public void flush() throws IOException {
                    out.flush();
                }

                @Override
                public void close() throws IOException {
                    out.close();
                }
            };
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public IFileOutputStream getiDeskOutputStream(IFile iFile) {
        return getiDeskOutputStream(iFile.getAbsolutePath(), false);
    }

    @Override
    public IFileOutputStream getiDeskOutputStream(IFile iFile, boolean append) {
        return getiDeskOutputStream(iFile.getAbsolutePath(), append);
    }
}
