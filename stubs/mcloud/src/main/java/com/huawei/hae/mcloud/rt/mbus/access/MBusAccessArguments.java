// Stands in for the MCloud container's MBusAccessArguments (one bundle call and its result).
package com.huawei.hae.mcloud.rt.mbus.access;

public class MBusAccessArguments {
    public String bundleName;
    public String methodName;
    public Object[] args;
    public Object result;

    public MBusAccessArguments(String bundleName, String methodName, Object[] args) {
        this.bundleName = bundleName;
        this.methodName = methodName;
        this.args = args;
    }
}
