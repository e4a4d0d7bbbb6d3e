/*
 * Runs a room search over jabber:iq:search. It submits a filled-in data form, plus an optional
 * result-set paging block, to a search service and reads the rows of the jabber:x:data form in the
 * reply. Each row becomes a RoomVO built from the fields desc, name, room and publicroom; other
 * fields are skipped. The wait blocks on a collector for the request's packet ID, bounded by the
 * configured reply timeout.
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
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.packet.DataForm;
import org.jivesoftware.smackx.packet.RSMSet;
import org.jivesoftware.smackx.search.UserSearch;

/**
 * 搜索房间.
 * 
 */
public class RoomSearch extends UserSearch {

    @SuppressWarnings("unchecked")
    public List<RoomVO> sendSearchForm(Connection con, Form dataForm,
            RSMSet rsmSet, String searchService) throws XMPPException {
        // A new UserSearch carries the request; this instance only supplies the method and the
        // inherited form lookup.
        UserSearch search = new UserSearch();
        // Create a new form to submit
        search.setType(IQ.Type.SET);
        search.setTo(searchService);
        // The call goes through the class, so the value it sets is shared by every UserSearch
        // rather than tied to this request.
        UserSearch.setDefaultXmlns("jabber:iq:search");
        // Add the completed form
        search.addExtension(dataForm.getDataFormToSend());
        // A null rsmSet, as in the roomid lookup in RoomSearchManager, sends the form with no
        // paging block.
        if (rsmSet != null) {
            search.addExtension(rsmSet);
        }
        PacketCollector collector = con
                .createPacketCollector(new PacketIDFilter(search.getPacketID()));

        // Execute the search

        con.sendPacket(search);
        IQ response = (IQ) collector.nextResult(SmackConfiguration
                .getPacketReplyTimeout());

        collector.cancel();

        if (response == null) {
            throw new XMPPException("No response from server on status set.");
        } else if (response.getType() == IQ.Type.ERROR) {
            throw new XMPPException(response.getError());
        } else {
            // getFreeRoomResult reads this form directly, so the reply must contain an x element
            // in the jabber:x:data namespace.
            DataForm datafrom = (DataForm) response.getExtension("x",
                    "jabber:x:data");
            return getFreeRoomResult(datafrom);
        }
    }

    private List<RoomVO> getFreeRoomResult(DataForm datafrom) {
        List<RoomVO> result = new ArrayList<RoomVO>();
        Iterator<DataForm.Item>  it = datafrom.getItems();

        while (it.hasNext()) {
            DataForm.Item item = it.next();

            Iterator<FormField> ff = item.getFields();
            RoomVO vo = new RoomVO();
            while (ff.hasNext()) {
                FormField field = ff.next();

                // Only the first value of each field is kept, and a field with no values is passed
                // over. For example, a row with only name and room values gives a RoomVO whose
                // desc and publicroom stay unset.
                if (field.getVariable().equals("desc") && field.getValues().hasNext()) {
                    vo.setDesc(field.getValues().next());
                } else if (field.getVariable().equals("name") && field.getValues().hasNext() ) {
                    vo.setName(field.getValues().next());
                } else if (field.getVariable().equals("room")  && field.getValues().hasNext()) {
                    vo.setRoomid(field.getValues().next());
                } else if (field.getVariable().equals("publicroom")  && field.getValues().hasNext()) {
                    vo.setPublicroom(field.getValues().next());
                }
            }
            // Every row adds a RoomVO, even one where none of the four fields matched.
            result.add(vo);
        }
        return result;
    }
}
