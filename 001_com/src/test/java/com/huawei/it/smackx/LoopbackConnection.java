/*
 * Lets the extension managers run against a server written in the test, with no network:
 * sendPacket records each packet's XML in sent, hands it to the Server, and feeds any answer back
 * through receive before it returns. receive parses the XML with Smack's parser utilities and
 * pushes the packet into every registered collector and then into every receive listener, both
 * reached by reflection. The fixed getters report a connected, signed-in session, so code that
 * checks state before sending goes ahead.
 */
package com.huawei.it.smackx;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Test helper: a signed-in connection whose server is a function in the test. Every packet sent is
 * kept as the XML that would go on the wire; the server's answer (XML, or null for none) is parsed
 * with Smack's registered providers and delivered to collectors and listeners like a received
 * packet.
 */
public class LoopbackConnection extends Connection {

    /**
     * Called on the sending thread, once per sent packet; returning null delivers nothing, so a
     * caller waiting for a reply gets none.
     */
    public interface Server {
        String answer(String sentXml, Packet sent);
    }

    /**
     * Grows by one entry per sendPacket in send order and is never cleared, so tests read the n-th
     * request as sent.get(n).
     */
    public final List<String> sent = new ArrayList<String>();

    private final Server server;

    public LoopbackConnection(Server server) {
        // No socket is opened because connect is a no-op, so the host and port only satisfy the
        // Connection constructor.
        super(new ConnectionConfiguration("example.com", 5222));
        this.server = server;
    }

    public void sendPacket(Packet packet) {
        String xml = packet.toXML();
        sent.add(xml);
        // The answer is delivered inside this call, so a collector registered before sending
        // already holds the reply when the caller starts to wait.
        String answer = server.answer(xml, packet);
        if (answer != null) {
            receive(answer);
        }
    }

    /** Delivers a packet as if the server had sent it. */
    public void receive(String xml) {
        try {
            XmlPullParser parser = new MXParser();
            // Namespace processing is switched on so that providers registered by element and
            // namespace are matched, as they are for stream input.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(xml));
            // Moves from the document start to the root start tag, whose name picks the parser;
            // any root that is not iq or message is read as presence.
            parser.next();
            Packet packet;
            if ("iq".equals(parser.getName())) {
                packet = PacketParserUtils.parseIQ(parser, this);
            } else if ("message".equals(parser.getName())) {
                packet = PacketParserUtils.parseMessage(parser);
            } else {
                packet = PacketParserUtils.parsePresence(parser);
            }
            // Collectors are fed before listeners, in the order the connection returns them.
            Method process = PacketCollector.class.getDeclaredMethod("processPacket", Packet.class);
            process.setAccessible(true);
            for (PacketCollector collector : getPacketCollectors()) {
                process.invoke(collector, packet);
            }
            for (Object wrapper : recvListeners.values()) {
                Method notify = wrapper.getClass().getDeclaredMethod("notifyListener", Packet.class);
                notify.setAccessible(true);
                notify.invoke(wrapper, packet);
            }
        } catch (Exception e) {
            throw new IllegalStateException("can't deliver " + xml, e);
        }
    }

    /**
     * Matches the to address that the tests write into their replies.
     */
    public String getUser() {
        return "alice@example.com/test";
    }

    public String getConnectionID() {
        return "loopback";
    }

    public boolean isConnected() {
        return true;
    }

    public boolean isAuthenticated() {
        return true;
    }

    public boolean isAnonymous() {
        return false;
    }

    public boolean isSecureConnection() {
        return false;
    }

    public boolean isUsingCompression() {
        return false;
    }

    public void connect() throws XMPPException {
    }

    public void login(String username, String password, String resource) throws XMPPException {
    }

    public void loginAnonymously() throws XMPPException {
    }

    public Roster getRoster() {
        return null;
    }

    public void disconnect(Presence presence) {
    }
}
