// Stand-in for the modified Smack's jabber:iq:search packet, whose query namespace can be set for all searches (setDefaultXmlns).
package org.jivesoftware.smackx.search;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.packet.DataForm;
import org.xmlpull.v1.XmlPullParser;

public class UserSearch extends IQ
{
    private static volatile String defaultXmlns = "jabber:iq:search";

    /** The namespace of the query element of every search sent from now on. */
    public static void setDefaultXmlns(String xmlns)
    {
        defaultXmlns = xmlns;
    }

    /**
     * Smack's own UserSearch always writes jabber:iq:search here, while this stub takes the
     * namespace from one static value shared by every search.
     */
    public String getChildElementXML()
    {
        return "<query xmlns=\"" + defaultXmlns + "\">" + getExtensionsXML() + "</query>";
    }

    /** Asks the search service for its form. */
    public Form getSearchForm(Connection con, String searchService) throws XMPPException
    {
        UserSearch search = new UserSearch();
        search.setType(IQ.Type.GET);
        search.setTo(searchService);
        return Form.getFormFrom(exchange(con, search));
    }

    /** Sends a filled form; a service that refuses forms is asked again with the simple fields. */
    public ReportedData sendSearchForm(Connection con, Form searchForm, String searchService) throws XMPPException
    {
        UserSearch search = new UserSearch();
        search.setType(IQ.Type.SET);
        search.setTo(searchService);
        search.addExtension(searchForm.getDataFormToSend());
        IQ response = reply(con, search);
        if (response.getError() != null)
        {
            return sendSimpleSearchForm(con, searchForm, searchService);
        }
        return ReportedData.getReportedDataFrom(response);
    }

    /** Sends the form's values as simple search fields. */
    public ReportedData sendSimpleSearchForm(Connection con, Form searchForm, String searchService) throws XMPPException
    {
        SimpleUserSearch search = new SimpleUserSearch();
        search.setForm(searchForm);
        search.setType(IQ.Type.SET);
        search.setTo(searchService);
        IQ response = exchange(con, search);
        return response instanceof SimpleUserSearch ? ((SimpleUserSearch) response).getReportedData() : null;
    }

    private static IQ reply(Connection con, IQ request) throws XMPPException
    {
        PacketCollector collector = con.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        con.sendPacket(request);
        IQ response = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        collector.cancel();
        if (response == null)
        {
            throw new XMPPException("No response from server on status set.");
        }
        return response;
    }

    private static IQ exchange(Connection con, IQ request) throws XMPPException
    {
        IQ response = reply(con, request);
        if (response.getError() != null)
        {
            throw new XMPPException(response.getError());
        }
        return response;
    }

    /** Parses search replies: a data form gives a UserSearch, simple fields or items a SimpleUserSearch. */
    public static class Provider implements IQProvider
    {
        public IQ parseIQ(XmlPullParser parser) throws Exception
        {
            SimpleUserSearch simple = new SimpleUserSearch();
            UserSearch withForm = null;
            DataForm simpleForm = null;
            boolean done = false;
            while (!done)
            {
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG && "jabber:x:data".equals(parser.getNamespace()))
                {
                    withForm = new UserSearch();
                    withForm.addExtension(PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser));
                }
                else if (eventType == XmlPullParser.START_TAG && "item".equals(parser.getName()))
                {
                    simple.parseItems(parser);
                    return simple;
                }
                else if (eventType == XmlPullParser.START_TAG && "instructions".equals(parser.getName()))
                {
                    simpleForm = new DataForm(Form.TYPE_FORM);
                    simpleForm.setTitle("User Search");
                    simpleForm.addInstruction(parser.nextText());
                }
                else if (eventType == XmlPullParser.START_TAG && simpleForm != null)
                {
                    FormField field = new FormField(parser.getName());
                    field.setType(FormField.TYPE_TEXT_SINGLE);
                    simpleForm.addField(field);
                }
                else if (eventType == XmlPullParser.END_TAG && "query".equals(parser.getName()))
                {
                    done = true;
                }
            }
            if (withForm != null)
            {
                return withForm;
            }
            if (simpleForm != null)
            {
                simple.addExtension(simpleForm);
            }
            return simple;
        }
    }
}
