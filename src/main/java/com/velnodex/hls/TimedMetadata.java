package com.velnodex.hls;

import com.velnodex.util.Constant;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Programme and Advert Breakdown Data
 */
public class TimedMetadata implements Comparable<TimedMetadata>
{
   private final boolean mIsAdvert;
   private final String mMediaId; //only available in advert metadata
   private final double mPositionSecs;//only available in advert metadata
   private final String mProgrammeId;//only available in programme metadata
   private final int mSegmentCount;//only available in advert metadata
   private final int mSegmentNumber; //only available in advert metadata
   private final double mStartSecs;
   private final long mTimestamp;
   private final TypeWithinSegment mTypeWithinSegment;//only available in advert metadata
   
   public static enum TypeWithinSegment
   {
      /**
       * Advert Sequence : End
       */
      END( "E", 2 ),
      
      /**
       * Advert Sequence: Middle
       */
      MID( "M", 1 ),
      
      /**
       * Advert Sequence: Start
       */
      START( "S", 0 ) ;
      
      private static final Map<String, TypeWithinSegment> KEY_MAP
      = new HashMap<String, TypeWithinSegment>();
      
      public static TypeWithinSegment getForKey( String key )
      {
         return KEY_MAP.get( key );
      }
      
      static
      {
         for ( TypeWithinSegment type : values() )
         {
            KEY_MAP.put( type.mKey, type );
         }
      }
      
      private final String mKey;
      
      private final int mOrder;

      private TypeWithinSegment( final String key, int order )
      {
         mKey = key;
         mOrder = order;
      }
      
      public final boolean isInSequence( final TypeWithinSegment other )
      {
         boolean sequence = true;
         
         if ( other != null )
         {
            final int diff = mOrder - other.mOrder;
            
            sequence = ( diff > 0 ) || ( this == MID && diff == 0 );
         }
         
         return sequence;
      }
   }
   
   /**
    * Factory function that creates a {@link TimedMetadata} object from ID3 tags.
    * This function is for programme metadata.
    * 
    * @param programmeId
    * @param startSecs
    * @return {@link TimedMetadata}
    */
   public static TimedMetadata createFromId3Tags( final String programmeId, final float startSecs )
   {
      TimedMetadata metadata;
      
      if ( programmeId == null )
      {
         YoLog.e( Constant.getLogTag(), "yprg is null" );
         metadata = null;
      }
      else
      {
         metadata = new TimedMetadata( programmeId, startSecs );
      }
      
      return metadata;
   }
   
   /**
    * Factory function that creates a {@link TimedMetadata} object from ID3 tags.
    * This function is for advert metadata.
    * 
    * @param mediaId
    * @param sequence
    * @param type
    * @param duration
    * @return {@link TimedMetadata}
    */
   public static TimedMetadata createFromId3Tags( final String mediaId, final String sequence,
      final String type, final String duration )
   {
      return createFromId3Tags( mediaId, sequence, type, duration, 0.0f );
   }

   /**
    * Factory function that creates a {@link TimedMetadata} object from ID3 tags
    * This function is for advert metadata.
    * 
    * @param mediaId
    * @param sequence
    * @param type
    * @param duration
    * @param startSecs
    * @return {@link TimedMetadata}
    */
   public static TimedMetadata createFromId3Tags( final String mediaId, final String sequence,
      final String type, final String duration, final float startSecs )
   {
      TimedMetadata metadata = null;
      
      if ( mediaId == null )
      {
         YoLog.e( Constant.getLogTag(), "ymid is null" );
      }
      else if ( sequence == null )
      {
         YoLog.e( Constant.getLogTag(), "yseq is null" );
      }
      else if ( type == null )
      {
         YoLog.e( Constant.getLogTag(), "ytyp is null" );
      }
      else if ( duration == null )
      {
         YoLog.e( Constant.getLogTag(), "ydur is null" );
      }
      else
      {
         final TypeWithinSegment typeWithinSegment = 
            TypeWithinSegment.getForKey( decodeString( type ) );
         
         if ( typeWithinSegment == null )
         {
            YoLog.e( Constant.getLogTag(), "Failed to interpret ytyp" );
         }
         else
         {
            final String[] sequenceBits = decodeString( sequence ).split( ":" );
            
            if ( sequenceBits.length != 2 )
            {
               YoLog.e( Constant.getLogTag(), "Failed to interpret yseq" );
            }
            else
            {
               final int segmentNumber = getIntegerFromString( sequenceBits[0], Integer.MAX_VALUE );
               final int segmentCount = getIntegerFromString( sequenceBits[1], Integer.MAX_VALUE );
               
               Float durationSeconds = ConversionUtils.toFloat( decodeString( duration ) );
               if( durationSeconds == null )
               {
                  durationSeconds = Float.MAX_VALUE;
               }
               
               float endSecs;
               if ( durationSeconds == Float.MAX_VALUE )
               {
                  endSecs = durationSeconds;
               }
               else
               {
                  endSecs = startSecs + durationSeconds;
               }
               
               metadata = new TimedMetadata( mediaId, segmentNumber, segmentCount,
                  typeWithinSegment, durationSeconds, startSecs );
            }
         }
      }
      
      return metadata;
   }
   
   /**
    * Factory function that creates a {@link TimedMetadata} object with an updated
    * {@link #getTimestamp() timestamp}.
    * 
    * @param metadata The {@link TimedMetadata} object to be cloned
    * @return A cloned {@link TimedMetadata} object with an updated {@link #getTimestamp() timestamp}
    */
   public static TimedMetadata createWithUpdatedTimestamp( final TimedMetadata metadata )
   {
      return new TimedMetadata( metadata );
   }
   
   // Strip a leading 0x03 control character from decoded tag values.
   private static String decodeString( final String string )
   {
      String rval = string;
      if ( ( string != null ) && ( string.length() > 0 ) )
      {
         final char c = string.charAt( 0 );
         if ( c == '\u0003' )
         {
            rval = string.substring( 1 );
         }
      }

      return rval;
   }

   private static Integer getIntegerFromString( final String stringValue,
      final Integer defaultValue )
   {
      Integer rval;
      try
      {
         rval = Integer.valueOf( stringValue );
      }
      catch ( Throwable thr )
      {
         rval = defaultValue;
      }

      return rval;
   }
   
   /**
    * Advert metadata constructor
    * 
    * @param mediaId
    * @param segmentNumber
    * @param segmentCount
    * @param typeWithinSegment
    * @param positionSecs
    * @param startSecs
    */
   public TimedMetadata( final String mediaId, final int segmentNumber, final int segmentCount, 
      final TypeWithinSegment typeWithinSegment, final float positionSecs, final float startSecs )
   {
      super();
      
      mIsAdvert = true;
      mMediaId = decodeString( mediaId );
      mPositionSecs = positionSecs;
      mProgrammeId = null;
      mSegmentCount = segmentCount;
      mSegmentNumber = segmentNumber;
      mStartSecs = startSecs;
      mTimestamp = System.currentTimeMillis();
      mTypeWithinSegment = typeWithinSegment;
      
      YoLog.d( YoLog.DEBUG_ID3TAG, Constant.getLogTag(), toString() );
   }

   /**
    * Programme metadata constructor
    * 
    * @param programmeId
    * @param startSecs
    */
   public TimedMetadata( final String programmeId, final float startSecs )
   {
      super();
      
      mIsAdvert = false;
      mMediaId = null;
      mPositionSecs = 0;
      mProgrammeId = decodeString( programmeId );
      mSegmentCount = 0;
      mSegmentNumber = 0;
      mStartSecs = startSecs;
      mTimestamp = System.currentTimeMillis();
      mTypeWithinSegment = null;
      
      YoLog.d( YoLog.DEBUG_ID3TAG, Constant.getLogTag(), toString() );
   }

   /**
    * Cloned metadata constructor
    * 
    * @param metadata
    */
   private TimedMetadata( final TimedMetadata metadata )
   {
      super();
      
      mIsAdvert = metadata.mIsAdvert;
      mMediaId = metadata.mMediaId;
      mPositionSecs = metadata.mPositionSecs;
      mProgrammeId = metadata.mProgrammeId;
      mSegmentCount = metadata.mSegmentCount;
      mSegmentNumber = metadata.mSegmentNumber;
      mStartSecs = metadata.mStartSecs;
      mTimestamp = System.currentTimeMillis();
      mTypeWithinSegment = metadata.mTypeWithinSegment;
      
      YoLog.d( YoLog.DEBUG_ID3TAG, Constant.getLogTag(), toString() );
   }
   
   /* (non-Javadoc)
    * @see java.lang.Comparable#compareTo(java.lang.Object)
    */
   @Override
   public int compareTo( final TimedMetadata other )
   {
      return Double.compare( this.mStartSecs, other.mStartSecs );
   }

   @Override
   public boolean equals( final Object obj )
   {
      boolean equal = false;
      
      if ( obj != null )
      {
         if ( this == obj )
         {
            equal = true;
         }
         else if ( getClass() == obj.getClass() )
         {
            final TimedMetadata other = (TimedMetadata) obj;
            
            if ( mIsAdvert != other.mIsAdvert )
            {
            }
            else if ( mMediaId == null ? other.mMediaId != null :
               !mMediaId.equals( other.mMediaId ) )
            {
            }
            else if ( Double.doubleToLongBits( mPositionSecs ) !=
               Double.doubleToLongBits( other.mPositionSecs ) )
            {
            }
            else if ( mProgrammeId == null ? other.mProgrammeId != null :
               !mProgrammeId.equals( other.mProgrammeId ) )
            {
            }
            else if ( mSegmentCount != other.mSegmentCount )
            {
            }
            else if ( mSegmentNumber != other.mSegmentNumber )
            {
            }
            else if ( Double.doubleToLongBits( mStartSecs ) !=
               Double.doubleToLongBits( other.mStartSecs ) )
            {
            }
            else if ( mTypeWithinSegment != other.mTypeWithinSegment )
            {
            }
            else
            {
               equal = true;
            }
         }
      }
      
      return equal;
   }
   
   /**
    * Return the YMID encoded in the VAST/VMAP document from the ID3 Tag
    * 
    * @return {@link String} - YMID String
    */
   public String getMediaId()
   {
      return mMediaId;
   }
   
   /**
    * Return the time position in seconds from the ID3 Tag
    * 
    * @return double - Time position in seconds from the ID3 Tag
    */
   public double getPositionSecs()
   {
      return mPositionSecs;
   }
   
   /**
    * Return the YPRG encoded in the VAST/VMAP document from the ID3 Tag
    * 
    * @return {@link String} - YPRG String
    */
   public String getProgrammeId()
   {
      return mProgrammeId;
   }
   
   /**
    * Return the {@link #getSegmentNumber() number of segments}, or
    * {@link Integer#MAX_VALUE} if unknown
    * 
    * @return int
    */
   public int getSegmentCount()
   {
      return mSegmentCount;
   }
   
   /**
    * Return the position in the ad pod in terms of which ad we are playing
    * 
    * @return int
    */
   public int getSegmentNumber()
   {
      return mSegmentNumber;
   }
   
   /**
    * <p>Return the programme or advert start time in seconds.</p>
    * 
    * <p>See {@link TimedMetadata#isFirstInSequence()} and
    * {@link TimedMetadata#isLastInSequence()} to track an advert's start and end points.</p>
    * 
    * @return double
    */
   public double getStartSecs()
   {
      return mStartSecs;
   }
   
   public long getTimestamp()
   {
      return mTimestamp;
   }
   
   /**
    * Return a tag to indicate if the segment contains the start / middle / end
    * of a sequence of adverts.
    * 
    * @return {@link TypeWithinSegment}
    */
   public TypeWithinSegment getTypeWithinSegment()
   {
      return mTypeWithinSegment;
   }

   @Override
   public int hashCode()
   {
      final int prime = 31;
      int result = 1;
      result = prime * result + ( mIsAdvert ? 1231 : 1237 );
      result =
         prime * result + ( ( mMediaId == null ) ? 0 : mMediaId.hashCode() );
      long temp;
      temp = Double.doubleToLongBits( mPositionSecs );
      result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
      result =
         prime * result + ( ( mProgrammeId == null ) ? 0 : mProgrammeId.hashCode() );
      result = prime * result + mSegmentCount;
      result = prime * result + mSegmentNumber;
      temp = Double.doubleToLongBits( mStartSecs );
      result = prime * result + (int) ( temp ^ ( temp >>> 32 ) );
      result = prime * result +
      ( ( mTypeWithinSegment == null ) ? 0 : mTypeWithinSegment.hashCode() );
      return result;
   }

   /**
    * Returns true if this is advert metadata, or false if it
    * is programme metadata.
    * 
    * @return <b>boolean</b> <tt>true</tt> if this is advert metadata, <tt>false</tt> otherwise
    */
   public boolean isAdvert()
   {
      return mIsAdvert;
   }
   
   /**
    * Check if the specified {@link TimedMetadata} object represents a duplicate of this object
    * 
    * @param metadata
    * @return <b>boolean</b> <tt>true</tt> if it is a duplicate, <tt>false</tt> otherwise
    */
   public boolean isDuplicate( final TimedMetadata metadata )
   {
      boolean duplicate = false;
      
      if ( metadata != null )
      {
         duplicate =
            mMediaId.equals( metadata.mMediaId ) &&
            mSegmentNumber == metadata.mSegmentNumber &&
            mTypeWithinSegment == metadata.mTypeWithinSegment &&
            mTypeWithinSegment != TypeWithinSegment.MID;
      }
      
      return duplicate;
   }
   
   /**
    * A flag to indicate if this is the first timed metadata object in its sequence.
    * 
    * @return <b>boolean</b>
    */
   public boolean isFirstInSequence()
   {
      return mTypeWithinSegment == TypeWithinSegment.START && mSegmentNumber == 1;
   }
   
   /**
    * Check if this timed metadata object follows the specified one in sequence.
    * 
    * @param timedMetadata
    * @return <b>boolean</b>
    */
   public boolean isInSequence( final TimedMetadata timedMetadata )
   {
      boolean sequence = false;
      
      if ( timedMetadata == null )
      {
         // Must be the first
         sequence = true;
      }
      else
      {
         if ( !mMediaId.equals( timedMetadata.mMediaId ) )
         {
            // Must be the first
            sequence = isFirstInSequence();
         }
         else
         {
            final int segmentDiff = mSegmentNumber - timedMetadata.mSegmentNumber;
            
            if ( segmentDiff == 0 )
            {
               sequence = mTypeWithinSegment.isInSequence( timedMetadata.mTypeWithinSegment );
            }
            else if ( segmentDiff > 0 )
            {
               sequence = true;
            }
         }
      }
      
      return sequence;
   }

   /**
    * A method to indicate if this timed metadata object is the last one in its sequence
    * 
    * @return <b>boolean</b>
    */
   public boolean isLastInSequence()
   {
      return mTypeWithinSegment == TypeWithinSegment.END && mSegmentNumber == mSegmentCount;
   }
   
   /* (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   @Override
   public String toString()
   {
      String toString;
      
      if ( isAdvert() )
      {
         toString = "AdvertMetadata [ @" + String.format( "%.1f", mStartSecs ) + " / " + mMediaId +
            " / " + mSegmentNumber + ":" + mSegmentCount + " / " + mTypeWithinSegment + ":" +
            String.format( "%.1f", mPositionSecs ) + " ]";
      }
      else
      {
         toString = "ProgrammeMetadata [ @" + String.format( "%.1f", mStartSecs ) + " / " + mProgrammeId +
            " ]";
      }
      
      return toString;
   }
}
