package com.huawei.idesk.mdm;

/**
 * The device as the device management service knows it.
 */
public interface IDeviceInfo {
}
