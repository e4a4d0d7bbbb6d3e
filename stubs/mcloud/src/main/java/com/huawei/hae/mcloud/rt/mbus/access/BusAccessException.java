// Stands in for the MCloud container's BusAccessException (a failed bundle call, with its code).
package com.huawei.hae.mcloud.rt.mbus.access;

public class BusAccessException extends Exception {
    private final int mErrorCode;

    public BusAccessException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public BusAccessException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
