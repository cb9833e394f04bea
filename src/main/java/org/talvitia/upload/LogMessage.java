package org.talvitia.upload;

/**
 * Represents an entry in a log file.
 * 
 *
 */
public final class LogMessage {
	
	public String name;
	public String content;

	public LogMessage(String prefix, String message) {
		this.name = prefix;
		this.content = message;
	}
	
}
