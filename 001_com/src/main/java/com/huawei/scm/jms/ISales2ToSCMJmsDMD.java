/*
 * Reads the body of a JMS message as a string, choosing the read by message type: an object's
 * toString, a text message's text, or a bytes message decoded as UTF-8. The raw text is logged
 * and, when not blank, passed to Jms2XmlUtilV2.convertData with the keys
 * "scm.jms.isales2.contract" and "isalesContract2". The converted string is what execute returns.
 */
package com.huawei.scm.jms;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.mdb.MessageConverterInterface;

import java.io.Serializable;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class ISales2ToSCMJmsDMD implements MessageConverterInterface {

	private static final Logger LOGGER = Logger
			.getLogger(ISales2ToSCMJmsDMD.class);

	public String execute(Message message) throws ApplicationException {

		LOGGER.info("********** ISales2ToSCMJmsDMD.execute start **********");

		String result = "";
		try {
			// Any other message type matches no branch, so result stays empty and no conversion
			// runs.
			if (message instanceof ObjectMessage) {
				ObjectMessage objectMessage = (ObjectMessage) message;
				Serializable objMsg = objectMessage.getObject();

				result = objMsg.toString();

			} else if (message instanceof TextMessage) {
				TextMessage textMessage = (TextMessage) message;
				result = textMessage.getText();

			} else if (message instanceof BytesMessage) {
				BytesMessage byteMessage = (BytesMessage) message;
				// The buffer is sized by getBodyLength so one readBytes call takes the whole body
				// before decoding.
				byte[] buf = new byte[(int) byteMessage.getBodyLength()];
				byteMessage.readBytes(buf);

				result = new String(buf, "UTF-8");
			}

			LOGGER.info("ISales2ToSCMJmsDMD.execute jms message-->" + result);

			if (StringUtils.isNotBlank(result)) {
				result = new Jms2XmlUtilV2().convertData(result,
						"scm.jms.isales2.contract", "isalesContract2");
			}
		} catch (JMSException e) {
			LOGGER.error(
					"********** ISales2ToSCMJmsDMD.execute JMSException **********",
					e);
		} catch (Exception e) {
			LOGGER.error(
					"********** ISales2ToSCMJmsDMD.execute Exception **********",
					e);
			// A non-JMS failure, such as one from convertData or decoding, yields an empty string;
			// a JMSException leaves result at whatever it last held.
			result = "";
		}

		LOGGER.info("ISales2ToSCMJmsDMD.execute scm message-->" + result);
		LOGGER.info("********** ISales2ToSCMJmsDMD.execute end **********");

		return result;
	}

}
