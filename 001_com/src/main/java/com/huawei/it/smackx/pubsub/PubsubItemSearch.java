/*
 * Requests a page of published items for one node. It sends a disco-items IQ of type set carrying
 * a paging element and two marker items, then waits for the reply matched by packet ID. Each
 * returned item is mapped to a PubsubItemVO.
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
import org.jivesoftware.smackx.packet.DiscoverItems;
import org.jivesoftware.smackx.packet.RSMSet;

public class PubsubItemSearch{

	public PubsubItemSearch() {
	}

	public List<PubsubItemVO> sendPubsubItemForm(Connection con, String service, String serviceName,String nodeId, int start, int count) throws XMPPException {
		RSMSet rsmSet = new RSMSet();
		// Start becomes the paging index and count the maximum, e.g. 0 and 20 ask for the first 20
		// items.
		rsmSet.setIndex(start);
		rsmSet.setMax(count);
		DiscoverItems request = new DiscoverItems();

		request.setType(IQ.Type.SET);
		request.setTo(service);
		request.setFrom(con.getUser());
		request.addExtension(rsmSet);
		
		// The service name and node id travel as the action values of items named "servicename"
		// and "nodeid".
		DiscoverItems.Item serviceNameItem = new DiscoverItems.Item("servicename");
		serviceNameItem.setAction(serviceName);
		DiscoverItems.Item nodeIdItem = new DiscoverItems.Item("nodeid");
		nodeIdItem.setAction(nodeId);
		
		request.addItem(serviceNameItem);
		request.addItem(nodeIdItem);
		
		PacketCollector collector = con.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        con.sendPacket(request);
        IQ response = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        // Stop queuing results
        collector.cancel();
        if (response == null) {
            throw new XMPPException("No response from server on status set.");
        }
        // Failure is detected by the reply's type rather than by checking for an attached error.
        if (response.getType() == IQ.Type.ERROR) {
            throw new XMPPException(response.getError());
        }
		return getResult(response);
	}
	
	public List<PubsubItemVO> getResult(IQ result) {
		List<PubsubItemVO> itemVOs = new ArrayList<PubsubItemVO>();
		// The cast assumes the reply was parsed as DiscoverItems; any other IQ type throws
		// ClassCastException.
		DiscoverItems itemEx = (DiscoverItems)result;
		for (Iterator<DiscoverItems.Item> items = itemEx.getItems(); items.hasNext();) {
			DiscoverItems.Item item = items.next();
			PubsubItemVO itemVO = new PubsubItemVO();
			itemVO.setPublisher(item.getPublisher());
			itemVO.setCreationDate(item.getCreationDate());
			itemVO.setPayloadXML(item.getPayloadXML());
			itemVO.setId(item.getId());
			itemVO.setNodeid(item.getNodeId());
			itemVOs.add(itemVO);
		}
		
		return itemVOs;
	}
}
