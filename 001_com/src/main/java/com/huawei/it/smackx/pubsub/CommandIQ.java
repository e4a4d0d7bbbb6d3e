/*
 * Sends a command to the pubsub command service and turns the server's reply form back into a
 * Command. sendCommandForm builds a submit data form from the command's node, code, text and
 * manual flag, and attaches it to this IQ. It then sends the IQ and blocks on a collector keyed to
 * this packet's ID until a reply arrives or the configured reply timeout passes. getCommandResult
 * copies the first item of the reply form into a new Command. The nested Provider parses incoming
 * command IQs and keeps only their data-form children as extensions.
 */
package com.huawei.it.smackx.pubsub;

import java.util.Iterator;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.packet.DataForm;
import org.xmlpull.v1.XmlPullParser;

public class CommandIQ extends IQ {

	/**
	 * Public, static and not final, so any code can reassign it. getChildElementXML reads it each
	 * time the packet is serialized.
	 */
	public static String NAMESPACE_HW_PUBSUB_COMMAND = "http://www.huawei.com/it/pubsub#command";

	/**
	 * Wraps whatever extensions were added to this IQ, here the submitted form, in a command
	 * element carrying the namespace.
	 */
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<command xmlns=\"").append(NAMESPACE_HW_PUBSUB_COMMAND).append("\">");
		buf.append(getExtensionsXML());
		buf.append("</command>");
		return buf.toString();
	}
	
	/**
	 * Sets type, recipient and extension on this instance, so every call adds one more form
	 * extension to the same IQ. That is why CommandManager builds a new CommandIQ for each
	 * request.
	 */
	public Command sendCommandForm(Connection connection, Command command) throws XMPPException {
		 
		DataForm form = new DataForm(Form.TYPE_SUBMIT);
		 //set node
        if(command.getNode() != null){
            FormField formField = new FormField("node");
            formField.setType("text-single");
            formField.addValue(command.getNode());
            form.addField(formField);
        }
       
        //set input code
        if(command.getCode() != null){
            FormField formField = new FormField("code");
            formField.setType("text-single");
            formField.addValue(command.getCode());
            form.addField(formField);
        }
        
        //set input text
        if(command.getText() != null){
            FormField formField = new FormField("text");
            formField.setType("text-single");
            formField.addValue(command.getText());
            form.addField(formField);
        }
        
        //set input manual
        FormField formField = new FormField("manual");
        formField.setType("boolean");
        // The boolean travels as "1" or "0". getCommandResult decodes it with "1".equals, so any
        // other returned value reads as false.
        formField.addValue(command.isManual()?"1":"0");
        form.addField(formField);
        
        Form	answerForm = new Form(form);

        this.setType(IQ.Type.SET);
        // The recipient is derived from the connection's service name, e.g. "example.com" becomes
        // "command.pubsub.example.com".
        this.setTo("command."+"pubsub." + connection.getServiceName());
        this.addExtension(answerForm.getDataFormToSend());
        // The collector is created before sending so that a reply arriving quickly is still
        // caught.
        PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(getPacketID()));
        connection.sendPacket(this);
        // Wait up to a certain number of seconds for a reply.
		IQ response = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		// Stop queuing results
		collector.cancel();

		// A null result means the reply timeout passed with no answer.
		if (response == null) {
			throw new XMPPException("No response from server on status set.");
		}
		if (response.getError() != null) {
			throw new XMPPException(response.getError());
		}
		// The reply must carry a jabber:x:data form, otherwise the call fails even when the server
		// reported no error.
		DataForm commandForm =(DataForm) response.getExtension("x","jabber:x:data");
		if(commandForm == null){
			throw new XMPPException("No command response form.");		
		}
		return getCommandResult(commandForm);
	}
	
	/**
	 * Reads only the first item and only the first value of each field. A later field with the
	 * same name overwrites the earlier value, and unknown names are ignored. With no items, the
	 * result is an empty Command.
	 */
	private Command getCommandResult(DataForm commandForm) {
		Command command = new Command();
		if(commandForm.getItems()!= null && commandForm.getItems().hasNext()){
			DataForm.Item item = commandForm.getItems().next();
			Iterator fieldIter = item.getFields();
			FormField field ;
			String fieldname;
			while(fieldIter.hasNext()){
				field = (FormField)fieldIter.next();
				fieldname = field.getVariable();
				if (fieldname.equals("node") && field.getValues().hasNext()) {
					command.setNode(field.getValues().next());
				} else if (fieldname.equals("code") && field.getValues().hasNext()) {
					command.setCode(field.getValues().next());
				} else if (fieldname.equals("text") && field.getValues().hasNext()) {
					command.setText(field.getValues().next());
				} else if (fieldname.equals("manual") && field.getValues().hasNext()) {
					command.setManual("1".equals(field.getValues().next()));
				} else if (fieldname.equals("error") && field.getValues().hasNext()) {
					command.setError(field.getValues().next());
				} else if (fieldname.equals("content") && field.getValues().hasNext()) {
					command.setContent(field.getValues().next());
				} 
			}
		}
		return command;
	}

	
	/**
	 * The CommandProvider parses command packets.
	 * 
	 */
	public static class Provider implements IQProvider {

		public Provider() {
			super();
		}

		/**
		 * Parse a Command packet.
		 */
		public IQ parseIQ(XmlPullParser parser) throws Exception {
			CommandIQ iq = new CommandIQ();
			boolean done = false;
			while (!done) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					// Only data-form children become extensions; other start tags are skipped. The
					// loop ends at the first end tag named command.
					if(parser.getNamespace().equals("jabber:x:data")){
						iq.addExtension(PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser));
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("command")) {
						done = true;
					}
				}
			}

			return iq;
		}
	}
}
