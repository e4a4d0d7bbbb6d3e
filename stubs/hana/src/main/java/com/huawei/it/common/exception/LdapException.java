package com.huawei.it.common.exception;

import com.huawei.it.common.xml.MapParser;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class LdapException extends BaseException {
	private static Logger logger = Logger.getLogger(LdapException.class);

	public LdapException() {
		super();
	}

	public LdapException(String _strErrCode) {
		super("Ldap", _strErrCode);
	}

	public LdapException(Throwable _cause) {
		super("Ldap", convertCode(_cause), _cause);
	}

	public LdapException(String _strErrCode, Throwable _cause) {
		super("Ldap", _strErrCode, _cause);
	}

	/**
	 * Only SQLException causes are mapped; any other cause yields a null code.
	 */
	private static String convertCode(Throwable _cause) {
		String strErrorCode = null;
		try {
			if (_cause instanceof SQLException) {
				StringBuffer filename = new StringBuffer();
				filename.append("com/huawei/it/common/exception/config")
						.append('/').append("Ldap").append("ExceptionCode.xml");

				// The key is the first 9 characters of the message; a shorter or null message
				// throws, is logged and leaves the code null.
				String sourcecode = _cause.getLocalizedMessage().substring(0, 9);

				strErrorCode = (String) MapParser.getInstance().parseXML2Map(
						filename.toString(), "sourcecode", sourcecode,
						Constants.ATTRIBUTE_NAME).get("code");
			}
		} catch (CommonException ce) {
			logger.error(ce);
		} catch (Exception ex) {
			logger.error(ex);
		}
		return strErrorCode;
	}
}
