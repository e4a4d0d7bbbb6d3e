package com.huawei.idesk.sdk.fsm;

/**
 * Hands out the viewer of secure documents (IDeskService.iDeskFileViewUtil).
 */
public interface IFileViewServiceProvider {
    IFileViewUtil getiDeskFileViewUtil();
}
