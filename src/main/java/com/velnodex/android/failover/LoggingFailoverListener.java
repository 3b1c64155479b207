/*
 * Listens for FailoverDetails events and formats the "result" and "reason" properties into one
 * message; a missing property appears as "null" in the text.
 */
package com.velnodex.android.failover;

import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;

/**
 * Listener for failover results which formats the result and reason as a message.
 */
public class LoggingFailoverListener implements EventListener<FailoverDetails> {
	/* (non-Javadoc)
	 * @see com.velnodex.util.event.EventListener#handle(com.velnodex.util.event.Event)
	 */
	@Override
	public void handle(Event<FailoverDetails> event) {
		FailoverDetails failoverDetails = event.getPayload();
		StringBuilder builder = new StringBuilder();
		builder.append("Failover result: ").append(failoverDetails.getProperty("result")).append(", reason: ").append(failoverDetails.getProperty("reason"));
	}
}
