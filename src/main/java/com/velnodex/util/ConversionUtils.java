package com.velnodex.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConversionUtils
{
   
   // Used for method toHexString.
   private static final char HEX_CHAR[] =
   { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };


   public static int timeStringtoMillis(final String timeString)
   {
      int timeMillis=0;
      Integer hours;
      Integer minutes;
      Integer seconds;
      Integer millis;
      
      if(!TextUtils.isEmpty(timeString))
      {
         // Only the form "hh:mm:ss" or "hh:mm:ss.mmm" is split into fields; any other count of
         // colon parts is read as a plain number of seconds.
         final String timeSplit[] = timeString.split(":");
         
         if(timeSplit.length != 3)
         {
            YoLog.w(Constant.getLogTag(),
                  "Badly formed time string in VAST/VMAP:" + timeString);
            //try to convert this into a number
            final Double duration = ConversionUtils.toDouble(timeString);
            if(duration!=null)
            {
               // A bare seconds value is scaled to milliseconds and truncated, so "12.3456" gives
               // 12345.
               timeMillis = (int)(duration.doubleValue() * 1000);
            }
         }
         else
         {
            hours = ConversionUtils.toInteger(timeSplit[0]);
            minutes = ConversionUtils.toInteger(timeSplit[1]);
            seconds = 0;
            millis = 0;
   
            // The dot must be escaped because split takes a regular expression, and an unescaped
            // dot matches every character.
            final String secondsBreakdown[] = timeSplit[2].split("\\.");
            
            if(secondsBreakdown.length != 2)
            {
               YoLog.w(Constant.getLogTag(),
                     "no milliseconds in time string in VAST/VMAP:" + timeString);
               // Without a fractional part millis stays 0, so "00:01:05" gives 65000.
               seconds = ConversionUtils.toInteger(timeSplit[2]);
            }
            else
            {
               seconds = ConversionUtils.toInteger(secondsBreakdown[0]);
               // The fraction is read as a whole number of milliseconds, not as a decimal
               // fraction: "00:00:01.5" gives 1005, not 1500.
               millis = ConversionUtils.toInteger(secondsBreakdown[1]);
            }
   
            // If any field fails to parse, the result stays 0, the same as for an empty input.
            if((hours!=null)&&(minutes!=null)&&(seconds!=null)&&(millis!=null))
            {
               // The sum is int arithmetic and wraps past about 596 hours; example "01:02:03.004"
               // gives 3600000 + 120000 + 3000 + 4 = 3723004.
               timeMillis = (hours.intValue()*60*60*1000)
               +(minutes.intValue()*60*1000)+
               (seconds.intValue()*1000)+
               millis.intValue();
            }
            else
            {
               YoLog.w(Constant.getLogTag(),
                     "Badly formed time string in VAST/VMAP:" + timeString);
            }
         }
      }
      return timeMillis;
      
   }

   public static String millisToTimeString(long miliSecTime){
         long seconds = (miliSecTime / 1000) % 60 ;
         long minutes = (miliSecTime / (1000 *60)) % 60 ;
         // Hours wrap at 24, so durations of a day or longer lose whole days. The fields are
         // joined by colons, so 3723004 gives "01:02:03:004".
         long hours   = (miliSecTime/(1000 *60*60)) % 24;
         long miliSecs = (miliSecTime)%1000;
         return String.format("%02d:%02d:%02d:%03d", hours,minutes,seconds,miliSecs);
   }
   
   
   /**
    * Converts the value to double.
    * 
    * @param input <b>String</b> - Double value
    * @return <b>{@link Double}</b>, or null if the value is not numerical
    */
   public static Double toDouble( final String input )
   {
      Double rval = null;

      try
      {
         rval = Double.parseDouble( input );
      }
      catch ( Exception exception )
      {
         // Not a numerical value
      }

      return rval;
   }

   /**
    * Converts the value to float.
    * 
    * @param input <b>String</b> - Float value
    * @return <b>{@link Float}</b> variable, or null if the value is not numerical
    */
   public static Float toFloat( final String input )
   {
      Float rval = null;

      try
      {
         rval = Float.parseFloat( input );
      }
      catch ( Exception exception )
      {
         // Not a numerical value
      }

      return rval;
   }

   /**
    * Converts the provided bytes into a lower-case hexadecimal string.
    * 
    * @param bytes
    * @return {@link String}
    */
   public static String toHexString( byte[] bytes )
   {
      int i;

      final StringBuilder builder = new StringBuilder( bytes.length * 2 );

      for ( i = 0; i < bytes.length; i++ )
      {
         // Masking after the shift drops the sign-extended bits, so byte 0xAB gives 'a' then 'b'.
         builder.append( HEX_CHAR[(bytes[i] >> 4) & 0x0f] );
         builder.append( HEX_CHAR[bytes[i] & 0x0f] );
      }

      return builder.toString();
   }

   /**
    * Converts the value to integer.
    * 
    * @param input <b>String</b> - Integer value
    * @return <b>{@link Integer}</b>, or null if the value is not numerical
    */
   public static Integer toInteger( final String input )
   {
      Integer rval = null;

      try
      {
         rval = Integer.parseInt( input );
      }
      catch ( Exception exception )
      {
         // Not a numerical value
      }

      return rval;
   }

   /**
    * Converts the value to long.
    * 
    * @param input <b>String</b> - Long string value
    * @return <b>{@link Long}</b> variable, or null if the value is not numerical
    */
   public static Long toLong( final String input )
   {
      Long rval = null;

      try
      {
         rval = Long.parseLong( input );
      }
      catch ( Exception exception )
      {
         // Not a numerical value
      }

      return rval;
   }
   
   /**
    * Constructor created in an attempt to prevent this class from being extended
    */
   private ConversionUtils()
   {
      super();
   }
   
   public static List<String> stringsBetweenElement(String elementName, String xmlSrc)
   {
      // The element name is inserted into the pattern unescaped, so it must not hold regex
      // metacharacters. The lazy group stops at the first closing tag, so nested elements of the
      // same name are not matched as a whole, and surrounding whitespace is trimmed by the
      // pattern.
      Pattern pattern =
         Pattern.compile("<" + elementName + "[^>]*>[\\s]*([\\s\\S]*?)[\\s]*<\\/" + elementName + ">");
      Matcher matcher =
         pattern.matcher(xmlSrc);

      List<String> results = new ArrayList<String>();

      while (matcher.find())
      {
         results.add(matcher.group(1));
      }

      return results;
   }

}
