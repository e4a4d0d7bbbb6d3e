package com.huawei.idesk.sdk.fsm;

/**
 * A file of the iDesk secure file system, addressed like java.io.File.
 */
public interface IFile {
    String getName();

    String getAbsolutePath();

    boolean exists();

    long length();
}
