/*
 * Sends many roster additions or removals as one IQ SET and blocks until the server answers. Both
 * public methods delegate to send and differ only in the remove flag. Additions carry each entry's
 * groups; removals mark each item with type remove and send no groups.
 */
package com.huawei.it.smackx.muc;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.RosterPacket;

/**
 * Adds or removes many roster entries with one roster SET.
 */
public class RosterExt {

    public void createEntryBatch(List<RosterVO> rosterEntries, Connection con) throws XMPPException {
        send(rosterEntries, con, false);
    }

    public void removeEntryBatch(List<RosterVO> rosterEntries, Connection con) throws XMPPException {
        send(rosterEntries, con, true);
    }

    /**
     * Waits for the server's answer; a timeout or an error reply throws XMPPException.
     */
    private void send(List<RosterVO> rosterEntries, Connection con, boolean remove) throws XMPPException {
        RosterPacket rosterPacket = new RosterPacket();
        rosterPacket.setType(IQ.Type.SET);
        // An empty list still sends a roster SET with no items.
        for (RosterVO entry : rosterEntries) {
            RosterPacket.Item item = new RosterPacket.Item(entry.getJid(), entry.getName());
            if (remove) {
                item.setItemType(RosterPacket.ItemType.remove);
            } else if (entry.getGroups() != null) {
                for (String group : entry.getGroups()) {
                    item.addGroupName(group);
                }
            }
            rosterPacket.addRosterItem(item);
        }
        // The collector is registered before sending, so a fast reply carrying this packet id
        // cannot be missed.
        PacketCollector collector = con.createPacketCollector(new PacketIDFilter(rosterPacket.getPacketID()));
        IQ response;
        try {
            con.sendPacket(rosterPacket);
            // nextResult returns null if no reply arrives within the reply timeout.
            response = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        } finally {
            // Cancelling in finally unregisters the collector even if sendPacket throws.
            collector.cancel();
        }
        if (response == null) {
            throw new XMPPException("No response from the server.");
        }
        if (response.getType() == IQ.Type.ERROR) {
            throw new XMPPException(response.getError());
        }
    }
}
