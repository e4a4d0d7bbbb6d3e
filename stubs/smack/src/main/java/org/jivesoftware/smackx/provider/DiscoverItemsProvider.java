// Stand-in for the modified Smack's disco#items parser, which also reads the extra item attributes and payload.
package org.jivesoftware.smackx.provider;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.DiscoverItems;
import org.xmlpull.v1.XmlPullParser;

public class DiscoverItemsProvider implements IQProvider
{
    public IQ parseIQ(XmlPullParser parser) throws Exception
    {
        DiscoverItems discoverItems = new DiscoverItems();
        discoverItems.setNode(parser.getAttributeValue("", "node"));
        boolean done = false;
        while (!done)
        {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName()))
            {
                DiscoverItems.Item item = new DiscoverItems.Item(parser.getAttributeValue("", "jid"));
                for (int i = 0; i < parser.getAttributeCount(); i++)
                {
                    String name = parser.getAttributeName(i);
                    String value = parser.getAttributeValue(i);
                    if ("name".equals(name))
                    {
                        item.setName(value);
                    }
                    else if ("node".equals(name))
                    {
                        item.setNode(value);
                    }
                    else if ("action".equals(name))
                    {
                        item.setAction(value);
                    }
                    else
                    {
                        item.setAttribute(name, value);
                    }
                }
                // Smack's own provider skips an item's child content; this stub rebuilds it as
                // text and keeps it as the item's payload.
                String payload = readContent(parser);
                if (payload.length() > 0)
                {
                    item.setPayloadXML(payload);
                }
                discoverItems.addItem(item);
            }
            else if (eventType == XmlPullParser.END_TAG && "query".equals(parser.getName()))
            {
                done = true;
            }
        }
        return discoverItems;
    }

    /** Reads up to the end tag of the current element and returns its content as XML text. */
    private static String readContent(XmlPullParser parser) throws Exception
    {
        StringBuilder buf = new StringBuilder();
        java.util.LinkedList<String> namespaces = new java.util.LinkedList<String>();
        namespaces.push(DiscoverItems.NAMESPACE);
        int depth = parser.getDepth();
        while (true)
        {
            int eventType = parser.next();
            if (eventType == XmlPullParser.END_TAG && parser.getDepth() == depth)
            {
                return buf.toString();
            }
            if (eventType == XmlPullParser.START_TAG)
            {
                buf.append("<").append(parser.getName());
                String ns = parser.getNamespace() == null ? "" : parser.getNamespace();
                if (!ns.equals(namespaces.peek()))
                {
                    buf.append(" xmlns=\"").append(StringUtils.escapeForXML(ns)).append("\"");
                }
                namespaces.push(ns);
                for (int i = 0; i < parser.getAttributeCount(); i++)
                {
                    buf.append(" ").append(parser.getAttributeName(i)).append("=\"")
                        .append(StringUtils.escapeForXML(parser.getAttributeValue(i))).append("\"");
                }
                buf.append(">");
            }
            else if (eventType == XmlPullParser.END_TAG)
            {
                namespaces.pop();
                buf.append("</").append(parser.getName()).append(">");
            }
            else if (eventType == XmlPullParser.TEXT)
            {
                buf.append(StringUtils.escapeForXML(parser.getText()));
            }
        }
    }
}
