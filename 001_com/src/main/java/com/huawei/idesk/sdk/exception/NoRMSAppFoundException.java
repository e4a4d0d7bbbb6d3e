package com.huawei.idesk.sdk.exception;

/**
 * Thrown when the rights-protected document viewer the document needs is not installed.
 */
public class NoRMSAppFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoRMSAppFoundException(String message) {
        super(message);
    }
}
