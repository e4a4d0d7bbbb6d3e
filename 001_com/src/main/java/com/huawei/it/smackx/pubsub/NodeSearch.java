/*
 * Runs a search against a given service by sending a submitted form inside a UserSearch IQ,
 * optionally with a result-set paging element, and waits for the reply matched by packet ID. A
 * timeout throws. An error reply falls back to the inherited simple search with the same form. A
 * normal reply is turned into ReportedData.
 */
package com.huawei.it.smackx.pubsub;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.packet.RSMSet;
import org.jivesoftware.smackx.search.UserSearch;

public class NodeSearch extends UserSearch {

	
    public ReportedData sendSearchForm(Connection con, Form searchForm, RSMSet rsmSet, String searchService) throws XMPPException {
        UserSearch uSearch = new UserSearch();
        uSearch.setType(IQ.Type.SET);
        uSearch.setTo(searchService);
        uSearch.addExtension(searchForm.getDataFormToSend());
        // A null rsmSet sends the search without paging.
        if(rsmSet != null){
        	uSearch.addExtension(rsmSet);
        }
        // The collector exists before sending, so the reply cannot slip past it.
        PacketCollector collector = con.createPacketCollector(new PacketIDFilter(
                uSearch.getPacketID()));
        con.sendPacket(uSearch);
        IQ response = (IQ) collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
        // Stop queuing results
        collector.cancel();
        if (response == null) {
            throw new XMPPException("No response from server on status set.");
        }
        // On error, fall back to a simple search
        if (response.getError() != null) {
        	// The fallback is given only the form, so paging is dropped, and any exception it
        	// throws propagates to the caller.
        	return this.sendSimpleSearchForm(con, searchForm, searchService);
        }
        return ReportedData.getReportedDataFrom(response);
	}
	

}
