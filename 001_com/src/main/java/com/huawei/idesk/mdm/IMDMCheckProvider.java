package com.huawei.idesk.mdm;

/**
 * Hands out the device compliance check (IDeskService.iDeskMDMCheck).
 */
public interface IMDMCheckProvider {
    IMDMCheck iDeskMDMCheck();
}
