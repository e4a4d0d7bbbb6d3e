/*
 * Leaves a multi-user chat room by sending an unavailable presence to the room JID. The presence
 * carries a MUC user extension with status code 111 and an item with affiliation member and role
 * none. The method then waits up to the reply timeout for a packet with the same packet ID and
 * cancels the collector. Any exception along the way is printed and not passed to the caller.
 */
package com.huawei.it.smackx.muc;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.packet.MUCUser;

public class QuitRoom {
    /**
     * 退出房间的状态码
     */
    public static String QUIT_ROOM_CODE = "111";

    public void quitRoom(Connection con, String roomJid) {

        try {
            // 创建Presence
            Presence presence = new Presence(Presence.Type.unavailable);
            presence.setFrom(con.getUser());
            presence.setTo(roomJid);

            // 封装扩展信息
            MUCUser.Status status = new MUCUser.Status(QUIT_ROOM_CODE);
            MUCUser mucUser = new MUCUser();
            mucUser.setStatus(status);
            MUCUser.Item item = new MUCUser.Item("member", "none");
            mucUser.setItem(item);
            presence.addExtension(mucUser);

            // The collector is created before sending, so a reply that arrives immediately is not
            // lost.
            PacketCollector collector = con.createPacketCollector(new PacketIDFilter(presence.getPacketID()));

            con.sendPacket(presence);
            Packet reply = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());

            collector.cancel();
            IQ response = (IQ) reply;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
