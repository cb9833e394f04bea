package org.talvitia.upload;

/**
 * Represents an entry in a log file.
 * 
 *
 */
public final class LogMessage {
	
	public String name;
	public String content;

	public LogMessage(String name, String content) {
		this.name = name;
		this.content = content;
	}
	
}
