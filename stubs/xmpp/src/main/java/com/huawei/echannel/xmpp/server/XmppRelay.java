// Stand-in for the chat (XMPP) server the apps' chats sign in at: a small loopback XMPP server for the sample accounts.
package com.huawei.echannel.xmpp.server;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import com.google.gson.JsonObject;
import com.huawei.echannel.server.Json;

/**
 * Stand-in for the chat (XMPP) server the apps' chats sign in at: a loopback XMPP server. It signs users in
 * (SASL PLAIN against the given passwords), binds their resource, answers session and roster requests, and
 * relays each message to the addressee's connection with the sender as "from"; it keeps every relayed stanza.
 * Its main serves the sample accounts on the port of -Dechannel.xmpp.port (default 5222).
 */
public class XmppRelay implements Closeable
{
    public static final String DOMAIN = "echannel";

    /** Password of each known user. */
    private final Map<String, String> passwords;

    private final ServerSocket socket;

    private final Map<String, Session> online = new ConcurrentHashMap<String, Session>();

    /** Relayed message stanzas, as sent on. */
    public final List<String> relayed = new CopyOnWriteArrayList<String>();

    /** Listens on 127.0.0.1; port 0 takes a free port. */
    public XmppRelay(Map<String, String> passwords, int port) throws IOException
    {
        this.passwords = passwords;
        socket = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while (!socket.isClosed())
                {
                    try
                    {
                        new Session(socket.accept()).start();
                    }
                    catch (IOException e)
                    {
                        return;
                    }
                }
            }
        }, "xmpp-relay");
        accept.setDaemon(true);
        accept.start();
    }

    /** The sample accounts: login name and password of each user in the backend stand-in's data/users.json. */
    public static Map<String, String> sampleAccounts()
    {
        Map<String, String> accounts = new HashMap<String, String>();
        for (JsonObject u : Json.objects(Json.arr(Json.load("users"), "users")))
        {
            accounts.put(Json.str(u, "loginName"), Json.str(u, "password"));
        }
        return accounts;
    }

    public static void main(String[] args) throws Exception
    {
        XmppRelay relay = new XmppRelay(sampleAccounts(), Integer.parseInt(System.getProperty("echannel.xmpp.port", "5222")));
        System.out.println("xmpp://127.0.0.1:" + relay.getPort() + " domain " + DOMAIN);
        Thread.currentThread().join();
    }

    public int getPort()
    {
        return socket.getLocalPort();
    }

    public boolean isOnline(String user)
    {
        return online.containsKey(user);
    }

    /** Sends a message to user as if from is online and wrote it. */
    public void sendAs(String from, String to, String xmlBodyAndProperties) throws IOException
    {
        Session target = online.get(to);
        if (target != null)
        {
            target.write("<message type=\"chat\" from=\"" + from + "@" + DOMAIN + "/echannel\" to=\"" + to + "@" + DOMAIN
                + "\"><thread>t-" + from + "</thread>" + xmlBodyAndProperties + "</message>");
        }
    }

    @Override
    public void close() throws IOException
    {
        socket.close();
        for (Session s : online.values())
        {
            s.client.close();
        }
    }

    /** One element read from the stream: name, attributes, text and children. */
    static class Node
    {
        String name;

        String ns;

        final Map<String, String> attrs = new LinkedHashMap<String, String>();

        final StringBuilder text = new StringBuilder();

        final List<Node> children = new ArrayList<Node>();

        Node child(String childName)
        {
            for (Node c : children)
            {
                if (c.name.equals(childName))
                {
                    return c;
                }
            }
            return null;
        }

        void write(StringBuilder out)
        {
            out.append('<').append(name);
            if (ns != null && !ns.isEmpty())
            {
                out.append(" xmlns=\"").append(escape(ns)).append('"');
            }
            for (Map.Entry<String, String> a : attrs.entrySet())
            {
                out.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
            }
            out.append('>').append(escape(text.toString()));
            for (Node c : children)
            {
                c.write(out);
            }
            out.append("</").append(name).append('>');
        }
    }

    static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Node read(XMLStreamReader r) throws XMLStreamException
    {
        Node n = new Node();
        n.name = r.getLocalName();
        n.ns = r.getNamespaceURI();
        for (int i = 0; i < r.getAttributeCount(); i++)
        {
            n.attrs.put(r.getAttributeLocalName(i), r.getAttributeValue(i));
        }
        while (true)
        {
            int e = r.next();
            if (e == XMLStreamConstants.START_ELEMENT)
            {
                n.children.add(read(r));
            }
            else if (e == XMLStreamConstants.CHARACTERS || e == XMLStreamConstants.CDATA)
            {
                n.text.append(r.getText());
            }
            else if (e == XMLStreamConstants.END_ELEMENT)
            {
                return n;
            }
        }
    }

    private class Session extends Thread
    {
        final Socket client;

        final OutputStream out;

        String user;

        boolean authenticated;

        Session(Socket client) throws IOException
        {
            this.client = client;
            this.out = client.getOutputStream();
            setDaemon(true);
        }

        synchronized void write(String xml) throws IOException
        {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        @Override
        public void run()
        {
            try
            {
                XMLInputFactory f = XMLInputFactory.newInstance();
                f.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                XMLStreamReader r = f.createXMLStreamReader(client.getInputStream(), "UTF-8");
                while (r.hasNext())
                {
                    int e = r.next();
                    if (e == XMLStreamConstants.START_ELEMENT && "stream".equals(r.getLocalName()))
                    {
                        openStream();
                    }
                    else if (e == XMLStreamConstants.START_ELEMENT)
                    {
                        handle(read(r));
                    }
                    else if (e == XMLStreamConstants.END_ELEMENT)
                    {
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                // the client went away
            }
            finally
            {
                if (user != null && online.get(user) == this)
                {
                    online.remove(user);
                }
                try
                {
                    client.close();
                }
                catch (IOException e)
                {
                    // closed already
                }
            }
        }

        void openStream() throws IOException
        {
            write("<stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" from=\""
                + DOMAIN + "\" id=\"s" + System.nanoTime() + "\" version=\"1.0\">");
            if (authenticated)
            {
                write("<stream:features><bind xmlns=\"urn:ietf:params:xml:ns:xmpp-bind\"/>"
                    + "<session xmlns=\"urn:ietf:params:xml:ns:xmpp-session\"/></stream:features>");
            }
            else
            {
                write("<stream:features><mechanisms xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\">"
                    + "<mechanism>PLAIN</mechanism></mechanisms></stream:features>");
            }
        }

        void handle(Node n) throws IOException
        {
            if ("auth".equals(n.name))
            {
                String[] parts = new String(Base64.getDecoder().decode(n.text.toString().trim()), StandardCharsets.UTF_8)
                    .split("\u0000");
                String name = parts.length > 1 ? parts[1] : "";
                String password = parts.length > 2 ? parts[2] : "";
                if (password.equals(passwords.get(name)))
                {
                    user = name;
                    authenticated = true;
                    write("<success xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"/>");
                }
                else
                {
                    write("<failure xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\"><not-authorized/></failure>");
                }
            }
            else if ("iq".equals(n.name))
            {
                String id = n.attrs.get("id");
                if (n.child("bind") != null)
                {
                    online.put(user, this);
                    write("<iq type=\"result\" id=\"" + id + "\"><bind xmlns=\"urn:ietf:params:xml:ns:xmpp-bind\"><jid>" + user
                        + "@" + DOMAIN + "/echannel</jid></bind></iq>");
                }
                else if (n.child("query") != null && "jabber:iq:roster".equals(n.child("query").ns))
                {
                    write("<iq type=\"result\" id=\"" + id + "\"><query xmlns=\"jabber:iq:roster\"/></iq>");
                }
                else
                {
                    write("<iq type=\"result\" id=\"" + id + "\"/>");
                }
            }
            else if ("message".equals(n.name) && user != null)
            {
                String to = n.attrs.get("to") == null ? "" : n.attrs.get("to").split("@")[0];
                n.attrs.put("from", user + "@" + DOMAIN + "/echannel");
                StringBuilder xml = new StringBuilder();
                n.write(xml);
                relayed.add(xml.toString());
                Session target = online.get(to);
                if (target != null)
                {
                    target.write(xml.toString());
                }
            }
        }
    }
}
