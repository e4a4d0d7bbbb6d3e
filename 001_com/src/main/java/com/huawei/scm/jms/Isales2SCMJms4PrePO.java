/*
 * Reads a JMS message body as a string by message type (object toString, text, or UTF-8 bytes)
 * and, when it is not blank, converts it with Jms2XmlUtilV2.convertData using
 * "hana.jms.isalesInfo" and "transIsalesInfo2Scm4PrePO". The converted string is returned and the
 * raw text is logged.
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

public class Isales2SCMJms4PrePO implements MessageConverterInterface {
	
	private static final Logger LOGGER = Logger
	.getLogger(Isales2SCMJms4PO.class);
	
	public String execute(Message message) throws ApplicationException {
		LOGGER.info("Entrance the method PrePO2SCMJms.execute().");
		String result = "";
		// Null is returned for a blank body, an unrecognised message type or any caught exception,
		// since only a successful conversion assigns it.
		String resultXml = null;
		try {
			if (message instanceof ObjectMessage) {
				ObjectMessage objectMessage = (ObjectMessage) message;
				Serializable objMsg = objectMessage.getObject();

				result = objMsg.toString();

			} else if (message instanceof TextMessage) {
				TextMessage textMessage = (TextMessage) message;
				result = textMessage.getText();

			} else if (message instanceof BytesMessage) {
				BytesMessage byteMessage = (BytesMessage) message;
				// getBodyLength sizes the buffer so a single readBytes call takes the whole body.
				byte[] buf = new byte[(int) byteMessage.getBodyLength()];
				byteMessage.readBytes(buf);

				result = new String(buf, "UTF-8");
			}

			LOGGER.info("PrePO2SCMJms result:" + result);

			if (StringUtils.isNotBlank(result)) {
				resultXml = new Jms2XmlUtilV2().convertData(result, 
						"hana.jms.isalesInfo", "transIsalesInfo2Scm4PrePO");
			}
		} catch (JMSException e) {
			// Exceptions end here after logging; execute then falls through and returns resultXml
			// as it stands.
			LOGGER.info("PrePO2SCMJms JMSException." + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			LOGGER.info("PrePO2SCMJms Exception." + e.getMessage());
			e.printStackTrace();
		}
		LOGGER.info("PrePO2SCMJms resultXml:" + resultXml);

		LOGGER.info("Ready to leave the method PrePO2SCMJms.execute().");

		return resultXml;
	}
}
