// Stands in for the MJet SDK's DbException (a failed database operation).
package com.huawei.mjet.datastorage.db.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(String message) {
		super(message);
	}

	public DbException(String message, Throwable cause) {
		super(message, cause);
	}
}
