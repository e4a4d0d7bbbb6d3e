// Stand-in for the modified Smack's disco#items packet: items also carry the server's pubsub/MUC attributes and payload, and extensions (RSM) travel inside the query.
package org.jivesoftware.smackx.packet;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class DiscoverItems extends IQ
{
    public static final String NAMESPACE = "http://jabber.org/protocol/disco#items";

    private final List<Item> items = new CopyOnWriteArrayList<Item>();

    private String node;

    public void addItem(Item item)
    {
        items.add(item);
    }

    public Iterator<Item> getItems()
    {
        return Collections.unmodifiableList(items).iterator();
    }

    public String getNode()
    {
        return node;
    }

    public void setNode(String node)
    {
        this.node = node;
    }

    public String getChildElementXML()
    {
        StringBuilder buf = new StringBuilder();
        buf.append("<query xmlns=\"").append(NAMESPACE).append("\"");
        if (getNode() != null)
        {
            buf.append(" node=\"").append(StringUtils.escapeForXML(getNode())).append("\"");
        }
        buf.append(">");
        for (Item item : items)
        {
            buf.append(item.toXML());
        }
        buf.append(getExtensionsXML());
        buf.append("</query>");
        return buf.toString();
    }

    /** One disco item; besides jid/name/node/action the server sends the attributes below and an XML payload. */
    public static class Item
    {
        public static final String UPDATE_ACTION = "update";

        public static final String REMOVE_ACTION = "remove";

        /** Attribute names, in the order written; values are kept in the same order. */
        static final String[] EXTRA = {"id", "nodeid", "publisher", "creationdate", "naturalname", "affiliation",
            "canjoin", "custom1", "custom2", "custom3", "custom4", "custom5", "description"};

        private String entityID;

        private String name;

        private String node;

        private String action;

        /**
         * Smack's own Item has no such extra attributes or payload; they exist only in this stub.
         */
        private final String[] extra = new String[EXTRA.length];

        private String payloadXML;

        public Item(String entityID)
        {
            this.entityID = entityID;
        }

        public String getEntityID()
        {
            return entityID;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getNode()
        {
            return node;
        }

        public void setNode(String node)
        {
            this.node = node;
        }

        public String getAction()
        {
            return action;
        }

        public void setAction(String action)
        {
            this.action = action;
        }

        /** Sets one of the extra attributes by its XML name; other names are ignored. */
        public void setAttribute(String attribute, String value)
        {
            for (int i = 0; i < EXTRA.length; i++)
            {
                if (EXTRA[i].equals(attribute))
                {
                    extra[i] = value;
                }
            }
        }

        public String getId()
        {
            return extra[0];
        }

        public String getNodeId()
        {
            return extra[1];
        }

        public String getPublisher()
        {
            return extra[2];
        }

        public String getCreationDate()
        {
            return extra[3];
        }

        public String getNaturalname()
        {
            return extra[4];
        }

        public String getAffiliation()
        {
            return extra[5];
        }

        public String getCanjoin()
        {
            return extra[6];
        }

        public String getCustom1()
        {
            return extra[7];
        }

        public String getCustom2()
        {
            return extra[8];
        }

        public String getCustom3()
        {
            return extra[9];
        }

        public String getCustom4()
        {
            return extra[10];
        }

        public String getCustom5()
        {
            return extra[11];
        }

        public String getDescription()
        {
            return extra[12];
        }

        /** The item's child XML as received. */
        public String getPayloadXML()
        {
            return payloadXML;
        }

        public void setPayloadXML(String payloadXML)
        {
            this.payloadXML = payloadXML;
        }

        public String toXML()
        {
            StringBuilder buf = new StringBuilder();
            buf.append("<item");
            attribute(buf, "jid", entityID);
            attribute(buf, "name", name);
            attribute(buf, "node", node);
            attribute(buf, "action", action);
            for (int i = 0; i < EXTRA.length; i++)
            {
                attribute(buf, EXTRA[i], extra[i]);
            }
            if (payloadXML == null)
            {
                buf.append("/>");
            }
            else
            {
                buf.append(">").append(payloadXML).append("</item>");
            }
            return buf.toString();
        }

        private static void attribute(StringBuilder buf, String name, String value)
        {
            if (value != null)
            {
                buf.append(" ").append(name).append("=\"").append(StringUtils.escapeForXML(value)).append("\"");
            }
        }
    }
}
