package com.huawei.it.common.exception;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Base class that supports nested exceptions.
 */
public abstract class BaseException extends Exception {

    /**
     * Nested exception.
     */
    protected Throwable cause;
    /**
     * Null when built by the no-arg or cause-only constructor.
     */
    private String      errCode;

    /**
     * Saved stack trace.
     */
    private String      stackTrace = null;

    /**
     * Construct a BaseException with no detail message.
     */
    public BaseException() {
        super();
    }

    /**
     * Construct a BaseException with a detail message.
     *
     * @param _strErrCode the error code
     */
    public BaseException(String name, String _strErrCode) {
        super(ExceptionMessage.getErrorMessage(name, _strErrCode));
        errCode = _strErrCode;
    }

    public BaseException(String name, String _strErrCode, String _sParam) {
        super(ExceptionMessage.getErrorMessage(name, _strErrCode, _sParam));
        errCode = _strErrCode;
    }

    public BaseException(String name, String _strErrCode, String _sParams[]) {
        super(ExceptionMessage.getErrorMessage(name, _strErrCode, _sParams));
        errCode = _strErrCode;
    }

    /**
     * Create exception from throwable object.
     *
     * @param _cause previous exception
     */
    public BaseException(Throwable _cause) {
        // Leaves the local message null, so getMessage returns only the cause's message.
        this.cause = _cause;
    }

    /**
     * Construct a BaseException with a detail message and nested exception.
     * @param _strErrCode the error code
     * @param _cause previous exception
     */
    public BaseException(String name, String _strErrCode, Throwable _cause) {
        super(ExceptionMessage.getErrorMessage(name, _strErrCode));
        this.cause = _cause;
        this.errCode = _strErrCode;
    }

    public BaseException(String name, String _strErrCode, String _sParam, Throwable _cause) {
        super(ExceptionMessage.getErrorMessage(name, _strErrCode, _sParam));
        this.cause = _cause;
        this.errCode = _strErrCode;
    }

    public BaseException(String name, String _strErrCode, String _sParams[], Throwable _cause) {
        super(ExceptionMessage.getErrorMessage(name, _strErrCode, _sParams));
        this.cause = _cause;
        this.errCode = _strErrCode;
    }


    /**
     * Sets the nested exception.
     *
     * @param _cause previous exception
     * @return This base exception
     */
    public Throwable initCause(Throwable _cause) {
        // Each call replaces the stored cause, so it may be called more than once.
        this.cause = _cause;
        return (this);
    }

    /**
     * Returns only the local part of the error message. To obtain the nested
     * exception message, use getNestedException().getMessage().
     *
     * @return the detail message
     */
    public String getLocalMessage() {
        return (super.getMessage());
    }

    /**
     * Returns the combined detail message from the local exception and the
     * nested exception. A colon separates the local and child exception
     * messages.
     *
     * @return the combined messages
     */
    public String getMessage() {
        // The local message "A" with a child message "B" gives "A: B". If either is null, the
        // other is returned alone.
        String _msgParent = super.getMessage();

        // Get nested exception.
        Throwable _child = this.getNestedException(this);
        if (_child != null) {
            String _msgChild = _child.getMessage();
            if(_msgChild != null) {
                if (_msgParent != null) {
                    _msgParent = _msgParent + ": " + _msgChild;
                } else {
                    _msgParent = _msgChild;
                }
            }
        }
        return (_msgParent);
    }

    /**
     * Prints the composite message to System err.
     */
    public void printStackTrace() {
        printStackTrace(new PrintStream(System.err));
    }

    /**
     * Prints the composite message to the specified PrintStream.
     * @param ps a PrintStream for the output destination
     */
    public void printStackTrace(PrintStream ps) {
        // Once saveStackTrace has run, the saved text is printed in place of the live trace.
        if (this.stackTrace != null) {
            ps.print(this.stackTrace);
        } else {
            super.printStackTrace(ps);
        }
        Throwable ne = this.getNestedException(this);
        if (ne != null && this.stackTrace != null) {
            ps.print("Caused by: ");
            ne.printStackTrace(ps);
        }
    }

    /**
     * Prints the composite message to the specified PrintWriter.
     * @param pw a PrintWriter for the output destination
     */
    public void printStackTrace(PrintWriter pw) {
        if (this.stackTrace != null) {
            pw.print(this.stackTrace);
        } else {
            super.printStackTrace(pw);
        }
        Throwable ne = this.getNestedException(this);
        if (ne != null && this.stackTrace != null) {
            pw.print("Caused by: ");
            ne.printStackTrace(pw);
        }
    }

    /**
     * Returns the nested exception.
     *
     * @param _parent parent exception
     * @return the nested exception
     */
    public Throwable getNestedException(BaseException _parent) {
        // Reads the cause of the argument, not of this.
        if(_parent.getCause()== null){
            return null;
        }
        return _parent.getCause();
    }


    /**
     * Get previous exception analyzed.
     *
     * @return Throwable the nested exception.
     */
    public Throwable getCause() {
        return (cause);
    }

    public String getErrorCode(){
        return errCode;
    }

    /**
     * Captures the stack trace of the nested exception, or of this exception
     * when there is none, and saves it as a string.
     */
    public void saveStackTrace() {
        // 20000 is only the starting buffer size; the stream grows as needed.
        ByteArrayOutputStream   baos = new ByteArrayOutputStream(20000);
        PrintStream ps = new PrintStream(baos);
        if (this.cause != null) {
            cause.printStackTrace(ps);
        } else {
            // On the first call stackTrace is still null, so this prints the live trace. A later
            // call would reprint the saved text.
            printStackTrace(ps);
        }
        this.stackTrace = baos.toString();
    }
}
