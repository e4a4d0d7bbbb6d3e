/*
 * Holds one connection and forwards room chat-log searches to MucChatSearch, moving roomid to the
 * last argument to match the order that sendMucchatForm expects.
 */
package com.huawei.it.smackx.muc;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

public class MucChatManager {
    private Connection con;
    private MucChatSearch mucChatSearch;

    public MucChatManager(Connection con) {
        this.con = con;
        mucChatSearch = new MucChatSearch();
    }

    public List<MucChatVO> getSearchResults(String name, String time,
            String roomid, int index, int max) throws XMPPException {
        return mucChatSearch.sendMucchatForm(con, name, time, index, max,
                roomid);
    }
}
