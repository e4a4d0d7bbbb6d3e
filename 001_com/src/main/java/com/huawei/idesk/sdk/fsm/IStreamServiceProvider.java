package com.huawei.idesk.sdk.fsm;

/**
 * Opens streams on files of the secure file system (IDeskService.iDeskInputStream / iDeskOutputStream).
 */
public interface IStreamServiceProvider {
    IFileInputStream getiDeskInputStream(String iFilePath);

    IFileInputStream getiDeskInputStream(IFile iFile);

    IFileOutputStream getiDeskOutputStream(String iFilePath);

    IFileOutputStream getiDeskOutputStream(String iFilePath, boolean append);

    IFileOutputStream getiDeskOutputStream(IFile iFile);

    IFileOutputStream getiDeskOutputStream(IFile iFile, boolean append);
}
