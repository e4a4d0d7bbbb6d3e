package com.huawei.it.smackx.pubsub;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

/**
 * Creates and manages instances of CommandIQ.
 * 
 */
public class CommandManager {

	private Connection con;
	private CommandIQ commandIQ;
/**
 * create CommandManager
 * @param connection
 */
	public CommandManager(Connection connection) {
		this.con = connection;
		commandIQ =new CommandIQ();
	}
	/**
	 * search command
	 * @param command
	 * @return Command result
	 * @throws XMPPException
	 */
	public Command getCommandResults(Command command) throws XMPPException {
		// Blocks until the server replies or the reply timeout passes.
		// A packet carries one command: a fresh IQ gets its own packet ID and only this form.
		commandIQ = new CommandIQ();
		return commandIQ.sendCommandForm(con, command);
	}
}
