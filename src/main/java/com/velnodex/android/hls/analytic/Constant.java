package com.velnodex.android.hls.analytic;

public class Constant
{
	public static final String ERROR_LINEAR = "400"; // Video player unable to display Linear ad
	public static final String ERROR_NONLINEAR = "500"; // Video player unable to display Non-Linear ad
	public static final String ERROR_NONLINEARRESOURCE = "502"; // Video not able to display fetched Non-Linear resource
	public static final String ERROR_VERSIONNOTSUPPORTED = "102"; // Version not supported
	public static final String ERROR_XMLPARSING = "100"; // XML parsing error
	public static final String ERROR_VPAID = "901"; // VPAID Error
	public static final String ERROR_UNDEFINED = "900"; // Undefined Error

	/**
	 * Heartbeat period in milliseconds; other timings here are derived from it.
	 */
	static final int HEARTBEAT_RANGE = 1000;
	static final int EVENT_CUEPOINT_TOL = 10;
	/**
	 * Two heartbeats plus 600 ms of margin, so 1000 * 2 + 600 = 2600 ms.
	 */
	static final int SEGMENT_END_TIMEOUT = (Constant.HEARTBEAT_RANGE * 2) + 600; // Enough for 2 heartbeats.

	private static final boolean VERBOSE_TAG = true;

	private Constant()
	{
    	// Prevent class from being instantiated
	}

	/**
	 * Builds a tag from the caller's file, method and line, for example
	 * "YoAdManagement:Foo.java:bar:42".
	 */
	public static String getLogTag()
	{
        // Set the log tag based upon the caller(line/method origin
        final StackTraceElement[] ste = new Throwable().fillInStackTrace().getStackTrace();
        final StringBuilder regularTag = new StringBuilder(64);
        
    	regularTag.append("YoAdManagement");
    	regularTag.append(":");
    	// Index 1 is the direct caller of this method, because index 0 is getLogTag itself.
    	regularTag.append(ste[1].getFileName());
    	regularTag.append(":");
    	regularTag.append(ste[1].getMethodName());
    	regularTag.append(":");
    	regularTag.append(ste[1].getLineNumber());
        
    	// With VERBOSE_TAG fixed at true the plain tag is never returned, but the stack walk runs
    	// on every call either way.
    	return VERBOSE_TAG ? regularTag.toString() : "YoAdManagement";
	}
}
