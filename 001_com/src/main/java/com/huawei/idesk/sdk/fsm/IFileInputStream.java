package com.huawei.idesk.sdk.fsm;

import java.io.IOException;

/**
 * Reads the plain content of a file of the secure file system.
 */
public interface IFileInputStream {
    int read(byte[] buffer) throws IOException;

    void close() throws IOException;
}
