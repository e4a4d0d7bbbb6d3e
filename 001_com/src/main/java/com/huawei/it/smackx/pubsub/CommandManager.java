package com.huawei.it.smackx.pubsub;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.XMPPException;

/**
 * Creates and manages instances of CommandIQ.
 * 
 */
public class CommandManager {

	private Connection con;
	/**
	 * One CommandIQ is created per manager and reused on every call.
	 */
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
		return commandIQ.sendCommandForm(con, command);
	}
}
