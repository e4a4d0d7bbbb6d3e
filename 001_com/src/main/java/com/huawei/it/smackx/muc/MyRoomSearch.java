/*
 * Asks a service for room entries by sending a disco-items IQ of type set. Its single serviceName
 * item carries the userJid in its action field and, in one overload, a node in its name. Each item
 * in the reply is read into a MyRoomVO. Three overloads build the request differently: one with a
 * page window, one without index or max, and one with a page window plus a node. All three then
 * follow the same send, wait, cancel and getResult path. The collector is cancelled in a finally
 * block, so a failed wait does not leave it registered.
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

public class MyRoomSearch {

    public List<MyRoomVO> sendMyroomForm(Connection con, String jid, String userJid, int index, int max) throws XMPPException {

        DiscoverItems search = new DiscoverItems();

        // Create a new form to submit
        search.setType(IQ.Type.SET);
        search.setTo(jid);
        search.setFrom(con.getUser());

        // The user JID rides in the action field of an item named serviceName; jid, not this
        // value, is the address the IQ goes to.
        Item nameItem = new Item("serviceName");
        nameItem.setAction(userJid);

        search.addItem(nameItem);

        RSMSet rsm = new RSMSet();
        rsm.setIndex(index);
        rsm.setMax(max);
        // The result-set block carries the page window, so index 0 with max 20 asks for the first
        // twenty entries.
        search.addExtension(rsm);

        // The collector is registered before sending, so a reply matched by packet ID is caught
        // even if it arrives at once.
        PacketCollector collector = con.createPacketCollector(new PacketIDFilter(search.getPacketID()));

        con.sendPacket(search);
        DiscoverItems response;
        try {
            // A reply of any other packet class throws ClassCastException here, after the finally
            // block has cancelled the collector.
            response = (DiscoverItems) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        } finally {
            collector.cancel();
        }
        // Null means no packet with this ID arrived before the reply timeout.
        if (response == null) {
            throw new XMPPException("No response from server on status set.");
        }
        return getResult(response);
    }

    public List<MyRoomVO> sendMyroomForm(Connection con, String jid, String userJid) throws XMPPException {

        DiscoverItems search = new DiscoverItems();

        // Create a new form to submit
        search.setType(IQ.Type.SET);
        search.setTo(jid);
        search.setFrom(con.getUser());

        Item nameItem = new Item("serviceName");
        nameItem.setAction(userJid);
        search.addItem(nameItem);

        // The result-set block is attached with index and max unset, so its paging values are
        // whatever RSMSet holds by default.
        RSMSet rsm = new RSMSet();
        search.addExtension(rsm);

        PacketCollector collector = con.createPacketCollector(new PacketIDFilter(search.getPacketID()));

        con.sendPacket(search);
        DiscoverItems response;
        try {
            response = (DiscoverItems) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        } finally {
            collector.cancel();
        }

        if (response == null) {
            throw new XMPPException("No response from server on status set.");
        }
        return getResult(response);
    }
    
    public List<MyRoomVO> sendMyroomForm(Connection con,
                                         String jid,
                                         String userJid,
                                         String node,
                                         int index,
                                         int max) throws XMPPException {

        DiscoverItems search = new DiscoverItems();

        // Create a new form to submit
        search.setType(IQ.Type.SET);
        search.setTo(jid);
        search.setFrom(con.getUser());

        Item nameItem = new Item("serviceName");
        nameItem.setAction(userJid);
        // The node goes into the item's name, next to the user JID in its action.
        nameItem.setName(node);
        
        search.addItem(nameItem);

        RSMSet rsm = new RSMSet();
        rsm.setIndex(index);
        rsm.setMax(max);
        search.addExtension(rsm);

        PacketCollector collector = con.createPacketCollector(new PacketIDFilter(search.getPacketID()));

        con.sendPacket(search);
        DiscoverItems response;
        try {
            response = (DiscoverItems) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        } finally {
            collector.cancel();
        }

        if (response == null) {
            throw new XMPPException("No response from server on status set.");
        }
        return getResult(response);
    }

    /**
     * Copies each returned item's room fields into a new MyRoomVO: the name, natural name,
     * affiliation, join flag, the five custom values, the description and the creation date.
     * Server order is kept, and a reply with no items gives an empty list.
     */
    public List<MyRoomVO> getResult(IQ response) {
        List<MyRoomVO> result = new ArrayList<MyRoomVO>();

        DiscoverItems datafrom = (DiscoverItems) response;
        Iterator<Item> it = datafrom.getItems();

        while (it.hasNext()) {
            Item item = it.next();
            MyRoomVO vo = new MyRoomVO();
            vo.setName(item.getName());
            vo.setNaturalname(item.getNaturalname());
            vo.setAffiliation(item.getAffiliation());
            vo.setCanjoin(item.getCanjoin());
            vo.setCustom1(item.getCustom1());
            vo.setCustom2(item.getCustom2());
            vo.setCustom3(item.getCustom3());
            vo.setCustom4(item.getCustom4());
            vo.setCustom5(item.getCustom5());
            vo.setDescription(item.getDescription());
            vo.setCreationdate(item.getCreationDate());

            result.add(vo);
        }
        return result;
    }
}
