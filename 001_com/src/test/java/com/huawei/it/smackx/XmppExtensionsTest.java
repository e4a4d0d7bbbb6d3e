/*
 * Drives the chat log, room, search, command, event, member and roster managers against
 * LoopbackConnection, with each test's anonymous Server choosing the reply from the sent XML.
 * Assertions check substrings of the serialized requests in con.sent, then the values the managers
 * build from the replies. Replies come from result and error, so each carries the request's packet
 * id and comes from the request's addressee.
 */
package com.huawei.it.smackx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.it.smackx.muc.ItemExt;
import com.huawei.it.smackx.muc.MucChatManager;
import com.huawei.it.smackx.muc.MucChatVO;
import com.huawei.it.smackx.muc.MyRoomSearchManager;
import com.huawei.it.smackx.muc.MyRoomVO;
import com.huawei.it.smackx.muc.RoomMemberExtManager;
import com.huawei.it.smackx.muc.RoomSearchManager;
import com.huawei.it.smackx.muc.RoomVO;
import com.huawei.it.smackx.muc.RosterExtManager;
import com.huawei.it.smackx.muc.RosterVO;
import com.huawei.it.smackx.pubsub.Command;
import com.huawei.it.smackx.pubsub.CommandManager;
import com.huawei.it.smackx.pubsub.NodeEventManager;
import com.huawei.it.smackx.pubsub.event.NodeSubscribeEvent;
import com.huawei.it.smackx.pubsub.listener.NodeSubscribeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.junit.Test;

/**
 * The MUC and pubsub extensions against a server played by the test: what they send and what they
 * make of the answers.
 */
public class XmppExtensionsTest {

    private static final String EVENT_NS = "http://www.huawei.com/it/pubsub#event";

    /**
     * Wraps child in a result IQ that reuses the request's packet id and turns its to into from;
     * an empty child gives the bare acknowledgement that the member and roster tests use.
     */
    private static String result(Packet request, String child) {
        return "<iq type='result' id='" + request.getPacketID() + "' from='" + request.getTo()
                + "' to='alice@example.com/test'>" + child + "</iq>";
    }

    /**
     * Answers any request with a 403 auth error carrying the stanza-level forbidden condition;
     * tests expect 403 back from XMPPException.getXMPPError.
     */
    private static String error(Packet request) {
        return "<iq type='error' id='" + request.getPacketID() + "' from='" + request.getTo()
                + "' to='alice@example.com/test'><error code='403' type='auth'><forbidden xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>";
    }

    @Test
    public void chatLogIsPagedAndItemsCarryTheServersAttributes() throws Exception {
        LoopbackConnection con = new LoopbackConnection(new LoopbackConnection.Server() {
            public String answer(String xml, Packet sent) {
                return result(sent, "<query xmlns='http://jabber.org/protocol/disco#items'>"
                        + "<item jid='room1@conference.example.com' name='bob' creationdate='2016-03-01 10:00:00' id='m1' nodeid='n1'>"
                        + "<body>ship &amp; track</body></item>"
                        + "<item jid='room1@conference.example.com' name='carol' creationdate='2016-03-01 10:05:00' id='m2' nodeid='n1'/>"
                        + "</query>");
            }
        });
        // The two numbers come out as index 10 and max 5 in the result set management element, so
        // the fourth argument is the start index and the fifth the page size.
        List<MucChatVO> log = new MucChatManager(con).getSearchResults("room1", "2016-03-01", "room1@conference.example.com", 10, 5);

        String sent = con.sent.get(0);
        // The log query goes out as a set IQ, with room name and log time each as an item whose
        // jid is the field name and whose action is the value.
        assertTrue(sent, sent.contains("type=\"set\""));
        assertTrue(sent, sent.contains("<item jid=\"roomname\" action=\"room1\"/><item jid=\"logtime\" action=\"2016-03-01\"/>"));
        assertTrue(sent, sent.contains("<set xmlns=\"http://jabber.org/protocol/rsm\"><max>5</max><index>10</index></set></query>"));
        assertEquals(2, log.size());
        MucChatVO first = log.get(0);
        assertEquals("bob", first.getSender());
        assertEquals("2016-03-01 10:00:00", first.getLogtime());
        // The body element is kept as raw XML text with its entity still escaped, not as its
        // character content; an item without a body child gives null.
        assertEquals("<body>ship &amp; track</body>", first.getBody());
        assertEquals("m1", first.getMessageid());
        assertEquals("n1", first.getNodeId());
        assertNull(log.get(1).getBody());
    }

    @Test
    public void myRoomsCarryRoomAttributes() throws Exception {
        LoopbackConnection con = new LoopbackConnection(new LoopbackConnection.Server() {
            public String answer(String xml, Packet sent) {
                return result(sent, "<query xmlns='http://jabber.org/protocol/disco#items'>"
                        + "<item jid='r7@conference.example.com' name='r7' naturalname='PO 4711 delivery' affiliation='owner'"
                        + " canjoin='1' custom1='PO' custom5='x' description='weekly sync' creationdate='2016-02-02'/></query>");
            }
        });
        // The second argument, not the first, ends up as the serviceName item in the request.
        List<MyRoomVO> rooms = new MyRoomSearchManager(con).getSearchResults("conference.example.com", "alice@example.com");

        assertTrue(con.sent.get(0), con.sent.get(0).contains("<item jid=\"serviceName\" action=\"alice@example.com\"/>"));
        MyRoomVO room = rooms.get(0);
        assertEquals("r7", room.getName());
        assertEquals("PO 4711 delivery", room.getNaturalname());
        assertEquals("owner", room.getAffiliation());
        assertEquals("1", room.getCanjoin());
        assertEquals("PO", room.getCustom1());
        // An attribute the item does not carry, custom2 here, reads back as null rather than as an
        // empty string.
        assertNull(room.getCustom2());
        assertEquals("x", room.getCustom5());
        assertEquals("weekly sync", room.getDescription());
        assertEquals("2016-02-02", room.getCreationdate());
    }

    @Test
    public void roomSearchFetchesTheFormThenSendsTheAnswerWithPaging() throws Exception {
        LoopbackConnection con = new LoopbackConnection(new LoopbackConnection.Server() {
            public String answer(String xml, Packet sent) {
                // The form request is the only get, so any other request is treated as the
                // submitted search.
                if (xml.contains("type=\"get\"")) {
                    return result(sent, "<query xmlns='jabber:iq:search'><x xmlns='jabber:x:data' type='form'>"
                            + "<field var='name' type='text-single'/><field var='servicename' type='text-single'/>"
                            + "<field var='roomid' type='text-multi'/></x></query>");
                }
                return result(sent, "<query xmlns='jabber:iq:search'><x xmlns='jabber:x:data' type='result'>"
                        + "<reported><field var='room'/><field var='name'/><field var='desc'/><field var='publicroom'/></reported>"
                        + "<item><field var='room'><value>r1@conference.example.com</value></field><field var='name'><value>Sales</value></field>"
                        + "<field var='desc'><value>sales team</value></field><field var='publicroom'><value>true</value></field></item>"
                        + "<item><field var='room'><value>r2@conference.example.com</value></field><field var='name'><value>Sales EU</value></field>"
                        + "<field var='desc'/></item></x></query>");
            }
        });
        // Arguments 0 and 20 become index 0 and max 20 in the paging element that follows the
        // submitted form.
        List<RoomVO> rooms = new RoomSearchManager(con).getSearchResults("conference.example.com", "search.example.com", 0, 20, "Sales");

        // Exactly two packets go out, the form fetch and then the filled form; the name field
        // carries the keyword and servicename carries the first argument.
        assertEquals(2, con.sent.size());
        String search = con.sent.get(1);
        assertTrue(search, search.contains("<query xmlns=\"jabber:iq:search\"><x xmlns=\"jabber:x:data\" type=\"submit\">"));
        assertTrue(search, search.contains("<field var=\"name\" type=\"text-single\"><value>Sales</value></field>"));
        assertTrue(search, search.contains("<field var=\"servicename\" type=\"text-single\"><value>conference.example.com</value></field>"));
        assertTrue(search, search.contains("<set xmlns=\"http://jabber.org/protocol/rsm\"><max>20</max><index>0</index></set></query>"));
        assertEquals(2, rooms.size());
        // Each reported item becomes one RoomVO: the room field maps to roomid, and a field
        // without a value, desc in the second item, maps to null.
        assertEquals("r1@conference.example.com", rooms.get(0).getRoomid());
        assertEquals("Sales", rooms.get(0).getName());
        assertEquals("sales team", rooms.get(0).getDesc());
        assertEquals("true", rooms.get(0).getPublicroom());
        assertEquals("Sales EU", rooms.get(1).getName());
        assertNull(rooms.get(1).getDesc());
    }

    @Test
    public void eachCommandGoesOutAloneAndErrorsThrow() throws Exception {
        // Pulls the command code out of the submitted form so the reply can echo it and so the BAD
        // code can be answered with an error.
        final Pattern code = Pattern.compile("<field var=\"code\" type=\"text-single\"><value>([^<]*)</value>");
        final List<String> ids = new ArrayList<String>();
        LoopbackConnection con = new LoopbackConnection(new LoopbackConnection.Server() {
            public String answer(String xml, Packet sent) {
                // Packet ids are logged per request so the test can check that the second command
                // got a fresh id.
                ids.add(sent.getPacketID());
                Matcher m = code.matcher(xml);
                // Every command request must carry a code field; a failed assertion here is thrown
                // from inside sendPacket.
                assertTrue(xml, m.find());
                if ("BAD".equals(m.group(1))) {
                    return error(sent);
                }
                return result(sent, "<command xmlns='http://www.huawei.com/it/pubsub#command'><x xmlns='jabber:x:data' type='result'>"
                        + "<reported><field var='code'/><field var='error'/><field var='content'/></reported>"
                        + "<item><field var='code'><value>" + m.group(1) + "</value></field><field var='manual'><value>1</value></field>"
                        + "<field var='error'><value>0</value></field><field var='content'><value>done " + m.group(1) + "</value></field></item>"
                        + "</x></command>");
            }
        });
        CommandManager manager = new CommandManager(con);
        Command first = new Command();
        first.setNode("orders");
        first.setCode("REINDEX");
        // Only the first command sets manual; the second keeps its default.
        first.setManual(true);
        Command second = new Command();
        second.setNode("orders");
        second.setCode("PURGE");

        Command answer1 = manager.getCommandResults(first);
        Command answer2 = manager.getCommandResults(second);

        assertTrue(con.sent.get(0), con.sent.get(0).contains("to=\"command.pubsub.example.com\""));
        // manual true is written as a boolean field whose value is 1, and the reply's manual value
        // 1 reads back as isManual true.
        assertTrue(con.sent.get(0), con.sent.get(0).contains("<field var=\"manual\" type=\"boolean\"><value>1</value></field>"));
        assertEquals("done REINDEX", answer1.getContent());
        assertEquals("0", answer1.getError());
        assertTrue(answer1.isManual());
        // the second call sends its own form only, under a new packet id
        assertEquals("PURGE", answer2.getCode());
        assertEquals("done PURGE", answer2.getContent());
        // Counts data forms by splitting: one form yields two pieces, so length minus one is 1,
        // while a request that still carried the first command's form would give 2.
        assertEquals(1, con.sent.get(1).split("jabber:x:data").length - 1);
        assertFalse(ids.get(0).equals(ids.get(1)));

        Command bad = new Command();
        // No node is set on this command; the server answers with the 403 error, which
        // getCommandResults turns into an XMPPException.
        bad.setCode("BAD");
        try {
            manager.getCommandResults(bad);
            fail("an error answer must throw");
        } catch (XMPPException expected) {
            assertEquals(403, expected.getXMPPError().getCode());
        }
    }

    @Test
    public void subscribeEventsReachOnlySubscribeListenersUntilRemoved() throws Exception {
        LoopbackConnection con = new LoopbackConnection(new LoopbackConnection.Server() {
            public String answer(String xml, Packet sent) {
                // No request is answered; this test only pushes messages in through receive.
                return null;
            }
        });
        final List<String> nodes = new ArrayList<String>();
        NodeSubscribeListener listener = new NodeSubscribeListener() {
            public void handleNodeSubscribe(NodeSubscribeEvent event) {
                nodes.add(event.getNode());
            }
        };
        NodeEventManager events = new NodeEventManager(con);
        // The listener must be registered before any event arrives, since receive delivers
        // synchronously and nothing is replayed.
        events.addSubscribeEventListener(listener);

        con.receive("<message from='pubsub.example.com' to='alice@example.com'><event xmlns='" + EVENT_NS + "'><subscribe node='po/4711'/></event></message>");
        // An unsubscribe event is delivered too but must not reach a subscribe listener.
        con.receive("<message from='pubsub.example.com' to='alice@example.com'><event xmlns='" + EVENT_NS + "'><unsubscribe node='po/4712'/></event></message>");
        // After removal the third event, a subscribe, must not be recorded, so nodes ends up
        // holding only the first node.
        events.removeSubscribeEventListener(listener);
        con.receive("<message from='pubsub.example.com' to='alice@example.com'><event xmlns='" + EVENT_NS + "'><subscribe node='po/4713'/></event></message>");

        assertEquals(Arrays.asList("po/4711"), nodes);
    }

    @Test
    public void roomMembersGoUnderTheExtendedAdminNamespace() throws Exception {
        LoopbackConnection con = new LoopbackConnection(new LoopbackConnection.Server() {
            public String answer(String xml, Packet sent) {
                // Requests containing the refused jid get the 403 error; every other request gets
                // a bare result.
                return xml.contains("mallory") ? error(sent) : result(sent, "");
            }
        });
        RoomMemberExtManager manager = new RoomMemberExtManager(con);
        // The affiliation is set through the constructor and the jid afterwards; each item keeps
        // its own affiliation in the request, whatever the single affiliation argument says.
        ItemExt member = new ItemExt("member", null);
        member.setJid("bob@example.com");
        ItemExt admin = new ItemExt("admin", null);
        admin.setJid("carol@example.com");

        // Both items go out in one query under the extended admin namespace.
        assertTrue(manager.addRoomMemberAndAdmin("r1@conference.example.com", "member", Arrays.asList(member, admin)));
        String sent = con.sent.get(0);
        assertTrue(sent, sent.contains("<query xmlns=\"http://www.vendor.example/it/muc#admin\"><item affiliation=\"member\" jid=\"bob@example.com\""));
        assertTrue(sent, sent.contains("<item affiliation=\"admin\" jid=\"carol@example.com\""));

        ItemExt refused = new ItemExt("member", null);
        refused.setJid("mallory@example.com");
        // A refused change is reported as false rather than thrown, unlike the roster manager
        // below.
        assertFalse(manager.addRoomMemberAndAdmin("r1@conference.example.com", "member", Arrays.asList(refused)));
    }

    @Test
    public void rosterEntriesAreAddedAndRemovedInOneRequest() throws Exception {
        LoopbackConnection con = new LoopbackConnection(new LoopbackConnection.Server() {
            public String answer(String xml, Packet sent) {
                return xml.contains("mallory") ? error(sent) : result(sent, "");
            }
        });
        RosterVO bob = new RosterVO();
        bob.setJid("bob@example.com");
        bob.setName("Bob");
        bob.getGroups().add("Logistics");
        RosterVO carol = new RosterVO();
        carol.setJid("carol@example.com");
        // Built without a connection; each batch call takes the connection as an argument.
        RosterExtManager roster = new RosterExtManager();

        // Each batch goes out as one request, so sent.get(0) holds the adds and sent.get(1) the
        // removes.
        roster.createEntryBatch(Arrays.asList(bob, carol), con);
        roster.removeEntryBatch(Arrays.asList(bob, carol), con);

        String add = con.sent.get(0);
        assertTrue(add, add.contains("<item jid=\"bob@example.com\" name=\"Bob\"><group>Logistics</group></item>"));
        // An entry with no name and no groups gives a bare item without a name attribute.
        assertTrue(add, add.contains("<item jid=\"carol@example.com\"></item>"));
        String remove = con.sent.get(1);
        // Removal repeats the name when one is set and adds subscription remove to every item.
        assertTrue(remove, remove.contains("<item jid=\"bob@example.com\" name=\"Bob\" subscription=\"remove\">"));
        assertTrue(remove, remove.contains("<item jid=\"carol@example.com\" subscription=\"remove\">"));

        RosterVO mallory = new RosterVO();
        mallory.setJid("mallory@example.com");
        try {
            // Unlike the member manager, the roster manager throws the error reply as an
            // XMPPException with code 403.
            roster.createEntryBatch(Arrays.asList(mallory), con);
            fail("a refused roster change must throw");
        } catch (XMPPException expected) {
            assertEquals(403, expected.getXMPPError().getCode());
        }
    }
}
