/*
 * Looks up group data for a list of node ids. It fetches the search service's form, answers the
 * nodeId, serviceName and dataTime fields, and returns the rows parsed by PubsubGroupSearch.
 */
package com.huawei.it.smackx.pubsub;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.Form;

public class PubsubGroupManager {

	private Connection con;
	private PubsubGroupSearch pubSearch;
	
	public PubsubGroupManager(Connection connection) {
		this.con = connection;
		pubSearch = new PubsubGroupSearch();
	}
	
	
	public List<PubsubGroupVO>  getSearchResults(String serviceName,String searchService,List<String> nodeIds,String dateTime) throws XMPPException{
		Form form = pubSearch.getSearchForm(con, searchService);
		Form answerForm = form.createAnswerForm();
		answerForm.setAnswer("nodeId", nodeIds);
		answerForm.setAnswer("serviceName", serviceName);
		// The dateTime argument is written into the field named "dataTime".
		answerForm.setAnswer("dataTime", dateTime);
		return pubSearch.sendPubsubGroupForm(con, answerForm, searchService);
	}
	
}
