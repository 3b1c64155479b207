/*
 * Read-only key-value snapshot of one failover that listeners query by key, such as "result" and
 * "reason".
 */
package com.velnodex.android.failover;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Class for details of a failover which has been performed by the StreamManager.
 */
public class FailoverDetails {
	private final Map<String, String> mProperties;
	
	/**
	 * The details of the failover are held as a map of string key-value pairs.
	 * 
	 * @param properties Map of failover details
	 */
	public FailoverDetails(Map<String, String> properties) {
		// The map is copied and wrapped read-only, so the caller's later edits don't show and
		// listeners can't change it; a null map throws NullPointerException.
		mProperties = Collections.unmodifiableMap(new HashMap<String, String>(properties));
	}
	
	/**
	 * @param key property name
	 * @return String value for the property, or null if it does not exist.
	 */
	public String getProperty(String key) {
		return mProperties.get(key);
	}
}
