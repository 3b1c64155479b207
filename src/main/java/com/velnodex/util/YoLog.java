package com.velnodex.util;

public final class YoLog
{
   // Filter logging by flag or'ing filter values to selectively enable logging.

   public static final int DEBUG_SERVER_INIT = 1 << 0;
   /**
    * Each flag is its own bit so filters can be OR'd together and tested independently; a new flag
    * must take the next unused shift.
    */
   public static final int DEBUG_PROXY_INIT = 1 << 1;
   public static final int DEBUG_POLLING = 1 << 2;
   public static final int DEBUG_RAW_XML = 1 << 3;
   public static final int DEBUG_REPORTS = 1 << 4;
   /**
    * TimedMetadata logs its construction under this flag; it is not part of the default set below,
    * so those messages stay filtered out unless DEBUG_FLAGS is changed.
    */
   public static final int DEBUG_ID3TAG = 1 << 5;
   public static final int DEBUG_PARSING = 1 << 6;
   public static final int DEBUG_HEARTBEAT_STATE = 1 << 7;
   public static final int DEBUG_LIFECYCLE = 1 << 8;
   public static final int DEBUG_FILLER = 1 << 9;
   public static final int DEBUG_WATCHDOG = 1 << 10;
   public static final int DEBUG_HTTP = 1 << 11;
   
   // Configure logging information here.
   public static int DEBUG_FLAGS = DEBUG_SERVER_INIT | DEBUG_LIFECYCLE | DEBUG_HTTP;
   
   /**
    * Debug verbosity for events and major lifecycle operations.
    * 
    * @param filterFlag
    * @param tag
    * @param msg
    */
   public static void d( int filterFlag, String tag, String msg )
   {
   }
   
   /**
    * Error verbosity for recoverable problems and exceptions that should be reported.
    * 
    * @param tag
    * @param msg
    */
   public static void e( String tag, String msg )
   {
   }
   
   /**
    * Error verbosity for recoverable problems and exceptions that should be reported.
    * 
    * @param tag
    * @param msg
    * @param e
    */
   public static void e( String tag, String msg, Throwable e )
   {
   }
   
   /**
    * Debug verbosity logging
    * 
    * @param filterFlag
    * @param tag
    * @param msg
    */
   public static void i( int filterFlag, String tag, String msg )
   {
   }
   
   /**
    * Warning verbosity for recoverable problems and exceptions that do not require any action.
    * 
    * @param tag
    * @param msg
    */
   public static void w( String tag, String msg )
   {
   }
   
   /**
    * Warning verbosity for recoverable problems and exceptions that do not require any action.
    * 
    * @param tag
    * @param msg
    * @param e
    */
   public static void w( String tag, String msg, Throwable e )
   {
   }
}
