package com.huawei.idesk.sdk.fsm;

import java.net.URI;

/**
 * Makes files of the secure file system (IDeskService.iDeskFile).
 */
public interface IFileServiceProvider {
    IFile iDeskFile(String iFilePath);

    IFile iDeskFile(String dirPath, String fileName);

    IFile iDeskFile(IFile dirFile, String fileName);

    IFile iDeskFile(URI uri);
}
