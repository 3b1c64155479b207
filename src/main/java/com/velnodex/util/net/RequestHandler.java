package com.velnodex.util.net;

/**
 * Implementations receive a request parsed from an inbound connection and report whether handling
 * succeeded.
 */
public interface RequestHandler
{
	/**
	 * Build and handle request
	 * @param in for handling
	 * @return true if successful
	 */
	boolean handleRequest(YoHttpRequest in);
}
