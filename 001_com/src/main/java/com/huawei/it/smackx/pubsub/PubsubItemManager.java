/*
 * Holds the connection and passes the service, node and paging arguments straight to
 * PubsubItemSearch, returning its list of items.
 */
package com.huawei.it.smackx.pubsub;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

public class PubsubItemManager {

	private Connection con;
	private PubsubItemSearch pubsubItemSearch;
	
	public PubsubItemManager(Connection connection) {
		this.con = connection;
		pubsubItemSearch = new PubsubItemSearch();
	}
	
	
	public List<PubsubItemVO>  getSearchResults(String service, String serviceName, String nodeId, int start, int count) throws XMPPException{
		return pubsubItemSearch.sendPubsubItemForm(con, service, serviceName, nodeId, start, count);
	}
	
}
