/*
 * Queries a room's chat log by sending a disco-items IQ of type set to the room. The IQ carries a
 * roomname item, a logtime item and a result-set block for paging, and each item in the reply
 * becomes a MucChatVO. The call blocks on a packet collector keyed by the request's packet ID
 * until the reply arrives or the configured reply timeout passes.
 */
package com.huawei.it.smackx.muc;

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
import org.jivesoftware.smackx.packet.DiscoverItems.Item;
import org.jivesoftware.smackx.packet.RSMSet;

public class MucChatSearch {

    public List<MucChatVO> sendMucchatForm(Connection con, String name,
            String time, int index, int max, String roomid) throws XMPPException {

        // The paging window is set here: index is the offset of the first entry and max caps the
        // count, so index 20 with max 10 asks for the third page of ten.
        RSMSet rsm = new RSMSet();
        rsm.setIndex(index);
        rsm.setMax(max);

        DiscoverItems search = new DiscoverItems();
        // Create a new form to submit
        search.setType(IQ.Type.SET);
        search.setTo(roomid);
        search.setFrom(con.getUser());
        search.addExtension(rsm);

        // The filter values travel in each item's action field: the name argument goes on roomname
        // and the time argument on logtime.
        Item roomname = new Item("roomname");
        roomname.setAction(name);
         
        Item logtime = new Item("logtime");
        logtime.setAction(time);

        search.addItem(roomname);
        search.addItem(logtime);
        
        // The collector is registered before sending, so a reply that arrives at once is still
        // caught.
        PacketCollector collector = con
                .createPacketCollector(new PacketIDFilter(search.getPacketID()));

        con.sendPacket(search);
        IQ response = (IQ) collector.nextResult(SmackConfiguration
                .getPacketReplyTimeout());
        collector.cancel();

        // A null result means the timeout passed with no packet matching the ID.
        if (response == null) {
            throw new XMPPException("No response from server on status set.");
        }
        if (response.getType() == IQ.Type.ERROR) {
            throw new XMPPException(response.getError());
        }
        return getResult(response);
    }

    public List<MucChatVO> getResult(IQ response) {
        List<MucChatVO> result = new ArrayList<MucChatVO>();

        // The reply must have been parsed as DiscoverItems; any other packet class throws
        // ClassCastException here.
        DiscoverItems datafrom = (DiscoverItems) response;
        Iterator<Item> it = datafrom.getItems();

        while (it.hasNext()) {
            Item item = it.next();
            MucChatVO vo = new MucChatVO();
            // Mapping: the item name is the sender, the creation date is the log time, the payload
            // XML is the message body, and the id and node id are copied as they are.
            vo.setSender(item.getName());
            vo.setLogtime(item.getCreationDate());
            vo.setBody(item.getPayloadXML());
            vo.setMessageid(item.getId());
            vo.setNodeId(item.getNodeId()); 
            result.add(vo);
        }
        return result;
    }
}
