/*
 * Keeps an upload's command, file path and listener for its reply listeners.
 */
package com.ralbenex.network;

public class UploadRecord {

	UploadRecord(int cmd,  String filePath, UploadListener callback) {
		this.command = cmd;
		this.filePath = filePath;
		this.listener = callback;
	}

	public int command;
	public String filePath;
	public UploadListener listener;
}
