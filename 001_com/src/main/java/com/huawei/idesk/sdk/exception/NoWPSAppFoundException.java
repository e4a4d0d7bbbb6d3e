package com.huawei.idesk.sdk.exception;

/**
 * Thrown when the WPS office viewer the document needs is not installed.
 */
public class NoWPSAppFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoWPSAppFoundException(String message) {
        super(message);
    }
}
