package com.huawei.it.common.exception;

/**
 * Error codes and messages are resolved under the Constants.EXCEPTION_APPLICATION category.
 */
public class ApplicationException extends BaseException {
    public ApplicationException() {
        super();
    }

    public ApplicationException(String _strErrCode) {
        super(Constants.EXCEPTION_APPLICATION,_strErrCode);
    }

    public ApplicationException(String _strErrCode, String _sParam) {
        super(Constants.EXCEPTION_APPLICATION, _strErrCode, _sParam);
    }

    public ApplicationException(String _strErrCode, String _sParams[]) {
        super(Constants.EXCEPTION_APPLICATION, _strErrCode, _sParams);
    }

    public ApplicationException(Throwable _cause) {
        super(_cause);
    }

    public ApplicationException(String _strErrCode, Throwable _cause) {
        super(Constants.EXCEPTION_APPLICATION, _strErrCode, _cause);
    }

    public ApplicationException(String _strErrCode, String _sParam, Throwable _cause) {
        super(Constants.EXCEPTION_APPLICATION, _strErrCode, _sParam, _cause);
    }

    public ApplicationException(String _strErrCode, String _sParams[], Throwable _cause) {
        super(Constants.EXCEPTION_APPLICATION, _strErrCode, _sParams, _cause);
    }

    /**
     * Looks up the "module" attribute for this error code. The code is null when built by the
     * no-arg or cause-only constructor.
     */
    public String getModule() {
        return (String) ExceptionMessage.parseCode(Constants.EXCEPTION_APPLICATION, super.getErrorCode()).get("module");
    }


}
