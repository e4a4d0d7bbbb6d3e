/*
 * Holds one connection and forwards quitRoom calls to a QuitRoom instance, which prints its own
 * failures instead of throwing them.
 */
package com.huawei.it.smackx.muc;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

public class QuitRoomManager {
    private Connection con;
    private QuitRoom quitRoom;

    public QuitRoomManager(Connection con) {
        this.con = con;
        quitRoom = new QuitRoom();
    }

    public void quitRoom(String roomJid) throws XMPPException {
        quitRoom.quitRoom(con, roomJid);
    }
}
