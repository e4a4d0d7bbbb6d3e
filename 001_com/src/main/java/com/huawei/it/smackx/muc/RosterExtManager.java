/*
 * Forwards batch creation and removal of roster entries to one RosterExt instance made along with
 * the manager. Unlike the other managers here, it takes the connection on each call instead of
 * storing it.
 */
package com.huawei.it.smackx.muc;

import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

public class RosterExtManager {

	  private RosterExt rosterExt = new RosterExt();

	    public void createEntryBatch(List<RosterVO> rosterEntries, Connection con) throws XMPPException {
	        rosterExt.createEntryBatch(rosterEntries, con);
	    }

	    public void removeEntryBatch(List<RosterVO> rosterEntries, Connection con) throws XMPPException {
	        rosterExt.removeEntryBatch(rosterEntries, con);
	    }

}
