package com.huawei.it.common.exception;

/**
 * Exception raised while parsing XML, optionally wrapping a nested exception.
 */
public class XMLParserException extends Exception {

	/* 
	 * The exception.
	 */
	private Exception exception;

	/**
	 * Creates a new exception with a message.
	 * 
	 * @param message The error message.
	 */
	public XMLParserException(String message) {
		this(message, null);
	}

	/**
	 * Creates a new exception with a exception.
	 * 
	 * @param exception The exception.
	 */
	public XMLParserException(Exception exception) {
		this(null, exception);
	}

	/**
	 * Creates a new exception with a message and a exception.
	 * 
	 * @param message The error message.
	 * @param exception The exception.
	 */
	public XMLParserException(String message, Exception exception) {
		// The nested exception is kept in its own field, not passed to super, so getCause() does
		// not return it.
		super(message);
		this.exception = exception;
	}

	/**
	 * Returns the nested exception if there is one.
	 * 
	 * @return The exception.
	 */
	public Exception getException() {
		return exception;
	}

	/**
	 * Returns the root cause.
	 * 
	 * @return The exception.
	 */
	public Exception getRootCause() {
		// Follows nested XMLParserExceptions to the innermost one; returns this when nothing is
		// nested.
		Exception e = this;
		if (exception instanceof XMLParserException) {
			e = ((XMLParserException) exception).getRootCause();
		} else if (exception != null) {
			e = exception;
		}
		return e;
	}

}
