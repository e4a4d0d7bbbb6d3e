/*
 * Fetches the search service's form, fills an answer form and runs it through NodeSearch. Queries
 * can go by name, with an optional parent and paging, or by a list of node ids without paging.
 */
package com.huawei.it.smackx.pubsub;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.ReportedData;
import org.jivesoftware.smackx.packet.RSMSet;

public class NodeSearchManager {

	private Connection con;
	private NodeSearch nodeSearch;
	
	public NodeSearchManager(Connection connection) {
		this.con = connection;
		nodeSearch = new NodeSearch();
	}
	
	public ReportedData getSearchResults(String searchService,int start,int count,String query) throws XMPPException{
		// Same as the five-argument version with no parent filter.
		return getSearchResults(searchService,start,count,query,null);
	}
	
	public ReportedData getSearchResults(String searchService,int start,int count,String query, String parent) throws XMPPException{
		// Each search costs two round trips: one to fetch the form and one to submit the answer.
		Form form = nodeSearch.getSearchForm(con, searchService);
		Form answerForm = form.createAnswerForm();
		answerForm.setAnswer("name", query);
		if(parent != null){
			answerForm.setAnswer("parent",parent);
		}
		RSMSet rsmSet = new RSMSet();
		// For example, start 20 and count 10 ask for up to 10 results beginning at index 20.
		rsmSet.setIndex(start);
		rsmSet.setMax(count);
		return nodeSearch.sendSearchForm(con, answerForm, rsmSet, searchService);
	}
	
	public ReportedData getSearchResults(String searchService,List<String> nodeIds) throws XMPPException{
		Form form = nodeSearch.getSearchForm(con, searchService);
		Form answerForm = form.createAnswerForm();
		// The whole list becomes multiple values of the single "node" field.
		answerForm.setAnswer("node", nodeIds);
		return nodeSearch.sendSearchForm(con, answerForm, null, searchService);
	}
}
