/*
 * Holds one connection and forwards a batch of ItemExt entries for a room to RoomMemberExtSearch.
 * It returns true when the server's reply is not of type error.
 */
package com.huawei.it.smackx.muc;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

public class RoomMemberExtManager {
    private Connection con;
    private RoomMemberExtSearch roomMemberExtSearch;

    public RoomMemberExtManager(Connection con) {
        this.con = con;
        roomMemberExtSearch = new RoomMemberExtSearch();
    }

    public boolean addRoomMemberAndAdmin(String roomid, String membertype, List<ItemExt> items) throws XMPPException {
        return roomMemberExtSearch.sendSearchForm(con,roomid, membertype,items);
    }
}
