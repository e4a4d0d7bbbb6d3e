/*
 * A checked exception for a failed database operation that keeps its cause.
 */
package com.huawei.echannel.utils.database.ex;

/**
 * 数据库操作失败。
 */
public class DbException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Passes the cause on so it appears in the stack trace.
     */
    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
