/*
 * Sends a MUCAdminExt IQ of type set to a room, with the query namespace switched to a custom
 * admin namespace and one entry per ItemExt. It then waits for the answer, matched by packet ID. A
 * missing answer raises an exception, while an error answer is reported as false.
 */
package com.huawei.it.smackx.muc;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

public class RoomMemberExtSearch {

    /**
     * 增加或减少用户和管理员
     * 
     * @param con
     * @param roomid
     * @param membertype
     * @param items
     * @return false if the server answered with an error
     * @throws XMPPException
     */
    public boolean sendSearchForm(Connection con, String roomid, String membertype, List<ItemExt> items) throws XMPPException {
    	MUCAdminExt search = new MUCAdminExt();
        // Create a new form to submit
        search.setType(IQ.Type.SET);
        search.setTo(roomid);
        search.setFrom(con.getUser());
        // This must be set before sendPacket, because getChildElementXML reads the namespace when
        // the packet is written.
        search.setNAMESPACE("http://www.vendor.example/it/muc#admin");
        
        
        // An empty list sends an empty query; a null list throws NullPointerException before
        // anything is sent.
        for(ItemExt it:items){
        	search.addItem(it);
        }

        // The collector is registered before the send, so the reply cannot slip past it.
        PacketCollector collector = con.createPacketCollector(new PacketIDFilter(search.getPacketID()));

        con.sendPacket(search);
        IQ response = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        collector.cancel();

        // Null means the reply timeout passed with no packet carrying this ID.
        if (response == null) {
            throw new XMPPException("No response from server on status set.");
        }

        if (response.getType() == IQ.Type.ERROR) {
            return false;
        } else {
            return true;
        }

    }

}
