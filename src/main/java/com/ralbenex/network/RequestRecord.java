/*
 * Holds what send was called with, so the reply and error listeners can report the command and
 * sub-command to the right callback.
 */
package com.ralbenex.network;

public class RequestRecord {

	RequestRecord(ApiCommands.Command cmd, int subcmd, String body, ResponseListener callback) {
		this.command = cmd;
		this.subCommand = subcmd;
		this.body = body;
		this.listener = callback;
	}

	public ApiCommands.Command command;
	public int subCommand;
	public String body;
	public ResponseListener listener;
}
