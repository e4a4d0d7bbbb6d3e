package com.huawei.idesk.sdk.fsm;

import java.io.IOException;

/**
 * Writes content into a file of the secure file system.
 */
public interface IFileOutputStream {
    void write(byte[] buffer, int offset, int count) throws IOException;

    void flush() throws IOException;

    void close() throws IOException;
}
