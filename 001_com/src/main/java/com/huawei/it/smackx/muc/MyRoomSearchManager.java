/*
 * Holds one connection and forwards each lookup to the matching MyRoomSearch overload: with a page
 * window, without one, or with a page window plus a node. jid is where the request is sent, and
 * userJid is carried in the request's serviceName item.
 */
package com.huawei.it.smackx.muc;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

public class MyRoomSearchManager {
    private Connection con;
    private MyRoomSearch myRoomSearch;

    public MyRoomSearchManager(Connection con) {
        this.con = con;
        myRoomSearch = new MyRoomSearch();
    }

    public List<MyRoomVO> getSearchResults(String jid, String userJid, int index, int max) throws XMPPException {
        return myRoomSearch.sendMyroomForm(con, jid, userJid, index, max);
    }
    
    public List<MyRoomVO> getSearchResults(String jid, String userJid) throws XMPPException {
        return myRoomSearch.sendMyroomForm(con, jid, userJid);
    }

    public List<MyRoomVO> getSearchResults(String jid, String userJid, String node, int index, int max) throws XMPPException {
        return myRoomSearch.sendMyroomForm(con, jid, userJid, node, index, max);
    }
}
