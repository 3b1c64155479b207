package com.velnodex.util;

/**
 * Contains a number of constants.
 */
public class Constant
{
   /**
    * Connect and read timeouts are in milliseconds, so 5000 is five seconds each; the request
    * timeout of 15000 is fifteen seconds.
    */
   public final static int CONNECTION_TIMEOUT = 5000;  // Used for setConnectionTimeout.
   public final static int EXCEPTION_STATUS = 404; // Error code to be returned on exception.
   public final static int READ_TIMEOUT = 5000;        // Used for setReadTimeout.
   public final static int REQUEST_TIMEOUT = 15000;    // Set to 15s.
   public final static int TARGET_DURATION = 11000;    // Target duration on m3u8
   public final static String USER_AGENT = "Velnodex-Android-SDK";
   private static final boolean VERBOSE_TAG = true;
   
   public static enum ResponseErrorCode
   {
      NONE,
      ERR_MALFORMED_URL,
      ERR_CONNECTION_FAILED,
      ERR_UNRESOLVABLE_HOST,
      ERR_READ_TIMEOUT,
      ERR_READ_STREAM,
      ERR_WRITE_STREAM
   };

   /**
    * Constructor created in an attempt to prevent this class from being extended
    */
   private Constant()
   {
      super();
   }
   
   /**
    * Generates a Log Tag which lists the class, method and line from which the log was called.
    * A filter can be setup using "-v tag 'YoUtil:'" followed by a filename to only view logs from
    * within that class.
    */
   public static String getLogTag()
   {
      // Frame 0 is getLogTag itself, so e[1] is the caller whose file, method and line go into the
      // tag.
      final Throwable t = new Throwable().fillInStackTrace();
      final StackTraceElement []e = t.getStackTrace();
      
      // With VERBOSE_TAG set the tag reads like "YoUtil:Foo.java.bar:42"; otherwise every caller
      // shares the plain "YoUtil" tag.
      final String tag = VERBOSE_TAG ?
      new StringBuilder( "YoUtil:" ).append( e[1].getFileName() ).append( "." )
      .append( e[1].getMethodName() ).append( ":" ).append( e[1].getLineNumber() ).toString()
      : "YoUtil";

      return tag;
   }
}
