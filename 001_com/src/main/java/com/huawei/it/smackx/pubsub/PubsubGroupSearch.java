/*
 * Submits a filled search form to a service in a UserSearch IQ of type set and waits, matched by
 * packet ID, for the reply or the configured timeout. A timeout or an error reply throws
 * XMPPException. Otherwise, each item of the reply's jabber:x:data form becomes one PubsubGroupVO.
 */
package com.huawei.it.smackx.pubsub;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.packet.DataForm;
import org.jivesoftware.smackx.search.UserSearch;

public class PubsubGroupSearch extends UserSearch {

	public PubsubGroupSearch() {
	}

	public List<PubsubGroupVO> sendPubsubGroupForm(Connection con, Form searchForm, String searchService) throws XMPPException {
        UserSearch uSearch = new UserSearch();
        uSearch.setType(IQ.Type.SET);
        uSearch.setTo(searchService);
        // This is a static call, so whatever it sets belongs to the UserSearch class rather than
        // to the uSearch request.
        UserSearch.setDefaultXmlns("jabber:iq:search");
        uSearch.addExtension(searchForm.getDataFormToSend());
        
        // The collector is registered before sending so an early reply is still collected.
        PacketCollector collector = con.createPacketCollector(new PacketIDFilter(uSearch.getPacketID()));
        con.sendPacket(uSearch);
        IQ response = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        // Stop queuing results
        collector.cancel();
        if (response == null) {
            throw new XMPPException("No response from server on status set.");
        }
        if (response.getError() != null) {
            throw new XMPPException(response.getError());
        }
		return getResult((DataForm) response.getExtension("x", "jabber:x:data"));
	}

	/**
	 * Builds one VO per item, even when an item has none of the known fields. Only the first value
	 * of nodeId, itemCount and lastItemXml is copied; other fields are ignored. The continue
	 * statements skip the remaining name checks once a field matches.
	 */
	private List<PubsubGroupVO> getResult(DataForm response) {
		List<PubsubGroupVO> list = new ArrayList<PubsubGroupVO>();
		for (Iterator items = response.getItems(); items.hasNext();) {
			PubsubGroupVO groupVO = new PubsubGroupVO();
			DataForm.Item item = (DataForm.Item) items.next();
			for (Iterator fields = item.getFields(); fields.hasNext();) {
				FormField field = (FormField) fields.next();
				if (field.getVariable().equals("nodeId") && field.getValues().hasNext()) {
					groupVO.setNodeId(field.getValues().next());
					continue;
				}
				if (field.getVariable().equals("itemCount") && field.getValues().hasNext()) {
					groupVO.setItemCount(field.getValues().next());
					continue;
				}
				if (field.getVariable().equals("lastItemXml") && field.getValues().hasNext()) {
					groupVO.setLastItemXml(field.getValues().next());
					continue;
				}
			}
			list.add(groupVO);
		}
		return list;
	}
}
