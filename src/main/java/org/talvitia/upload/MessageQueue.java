package org.talvitia.upload;

import java.util.LinkedList;

/**
 * Enables log messages to be enqueued from any thread and written to a file from the {@link LogUploader} thread.
 *
 */
public final class MessageQueue {
	
	private LinkedList items = new LinkedList();

	/**
	 * Retrieves the front item of the queue without removing it - block until message arrives
	 * @return the next message or null if an {@link Exception} occurred
	 */
	public final synchronized LogMessage peek() {
		LogMessage result = null;
		
		try {
			// wait for a message
			while(items.size() == 0) {
				// block until a message is enqueued
				this.wait();
			}
			result = (LogMessage) items.getFirst();
		} catch (Exception ex) {
		}
		
		return result;
	}
	
	/**
	 * Enqueues a message and notifies waiting threads.
	 * 
	 * @param item the message to enqueue
	 */
	public final synchronized void enqueue(LogMessage item) {
		items.addLast(item);
		
		// wake up waiting threads
		notifyAll();
	}

	/**
	 * Removes the front item of the queue - block until message arrives
	 * @return the removed message or null if an {@link Exception} occurred
	 */
	public final synchronized LogMessage take() {
		LogMessage result = null;
		
		try {
			// wait for a message
			while(items.size() == 0) {
				// block until a message is enqueued
				this.wait();
			}
			result = (LogMessage) items.removeFirst();
		} catch (Exception ex) {
		}
		
		return result;
	}
	
}
