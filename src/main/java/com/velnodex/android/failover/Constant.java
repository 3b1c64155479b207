/*
 * Holds a log tag and the reason codes a failover policy can place in its failover map. The values
 * are plain strings, so listeners compare them with equals against these constants.
 */
package com.velnodex.android.failover;

/**
 * Constants for Failover.
 */
public class Constant {
	public static final String LOG_TAG = "YoFailoverManager"; 
	
	//reason strings returned from FailoverManager.handle
	public static final String REASON_EXCEEDED_MANIFEST_TIME = "EXCEEDED_MANIFEST_TIME";
	/**
	 * Each value equals its constant name without the REASON_ prefix, so a reason read back from
	 * FailoverDetails matches its constant by that rule.
	 */
	public static final String REASON_SLOW_MANIFEST_TIME = "SLOW_MANIFEST_TIME";
	public static final String REASON_EXT_INF_MISSING = "EXT_INF_MISSING";
	public static final String REASON_STALE_MANIFEST = "STALE_MANIFEST";
	public static final String REASON_NON_NUMERIC_MSN = "NON_NUMERIC_MSN";
	public static final String REASON_MASTER_MANIFEST_ERROR = "MASTER_MANIFEST_ERROR";
	public static final String REASON_NO_MATCH_ON_KEY_REGEX = "NO_MATCH_ON_KEY_REGEX";
	public static final String REASON_NO_MATCH_ON_URL_REGEX = "NO_MATCH_ON_URL_REGEX";
	public static final String REASON_NO_MATCH_ON_KEY_URL_REGEX = "NO_MATCH_ON_KEY_URL_REGEX";
	public static final String REASON_NON_NUMERIC_DSN = "NON_NUMERIC_DSN";
	public static final String REASON_HTTP_ERROR_COUNT_EXCEEDED = "HTTP_ERROR_COUNT_EXCEEDED";
	public static final String REASON_HTTP_ERROR_PERCENT_EXCEEDED = "HTTP_ERROR_PERCENT_EXCEEDED";
	public static final String REASON_SEGMENT_ERROR_COUNT_EXCEEDED = "SEGMENT_ERROR_COUNT_EXCEEDED";
	public static final String REASON_LOW_SEGMENT_THROUGHPUT = "LOW_SEGMENT_THROUGHPUT";
}
