/*
 * Builds room searches on top of RoomSearch. It fetches the search form from the service named
 * simpleName, fills in an answer form, and submits it back to the same service. One overload
 * filters by name text and servicename with an index/max page window. The other asks for a list of
 * room IDs and sends no paging.
 */
package com.huawei.it.smackx.muc;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.packet.RSMSet;

public class RoomSearchManager {
    private Connection con;
    private RoomSearch freeRoomSearch;

    public RoomSearchManager(Connection con) {
        this.con = con;
        freeRoomSearch = new RoomSearch();
    }

    public List<RoomVO> getSearchResults(String serviceName, String simpleName, int index, int max, String abstracts) throws XMPPException {

        // Fetching the form is its own round trip to the server, so each search makes two
        // requests.
        Form form = freeRoomSearch.getSearchForm(con, simpleName);

        Form answerForm = form.createAnswerForm();
    
        // The server's form must define name and servicename; Smack's Form.setAnswer throws
        // IllegalArgumentException for a variable the form does not have.
        answerForm.setAnswer("name", abstracts);
        answerForm.setAnswer("servicename", serviceName);
        
        RSMSet rsm = new RSMSet();
        rsm.setIndex(index);
        rsm.setMax(max);

        return freeRoomSearch.sendSearchForm(con, answerForm, rsm, simpleName);
    }

    public List<RoomVO> getSearchResults(String serviceName, String simpleName, List<String> roomids) throws XMPPException {
        Form form = freeRoomSearch.getSearchForm(con, simpleName);

        Form answerForm = form.createAnswerForm();

        // The whole list goes into the single multi-valued roomid field, so one request covers
        // every ID given.
        answerForm.setAnswer("roomid", roomids);
        answerForm.setAnswer("servicename", serviceName);

        return freeRoomSearch.sendSearchForm(con, answerForm, null, simpleName);
    }
}
