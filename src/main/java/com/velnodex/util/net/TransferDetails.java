/*
 * Records the outcome of one fetched URL: its kind, status code, error code, byte count, elapsed
 * time, playlist fields such as level, media sequence number, segment count and target duration,
 * and a content-validation result. All values are set once in the constructor and read through
 * getters. getBitsPerSecond and isError derive results from them, and contentTypeToType maps a
 * Content-Type header value to a Type.
 */
package com.velnodex.util.net;

import com.velnodex.util.Constant;

public class TransferDetails
{
	/**
	 * Enumerated transfer type.
	 *
	 */
	public enum Type
	{
		MASTER_PLAYLIST,
		MEDIA_PLAYLIST,
		SEGMENT,
		UNKNOWN;
	}

	/**
	 * Enumerated error codes for Content validation checks
	 */
	public enum ContentValidation
	{
		NO_ERROR,
		NON_NUMERIC_MSN,
		NON_NUMERIC_DSN,
		EXT_INF_MISSING,
		KEY_REGEX,
		KEY_URL_REGEX,
		URL_REGEX;
	}

	private Constant.ResponseErrorCode mError;
	private final int mLevel;
	private final int mMediaSequenceNumber;
	private final int mSegmentCount;
	private final int mSize;
	private final int mStatus;
	private final int mTargetDuration;
	private final long mElapsed;
	private final Type mType;
	private final String mUrl;
	private final ContentValidation mValidationError;

	/**
	 * Constructor.
	 */
	public TransferDetails(String pUrl, Type pType, int pStatus, Constant.ResponseErrorCode pError, int pSize, long pElapsed
		, int pLevel, int pMediaSequenceNumber, int pSegmentCount, int pTargetDuration
		, ContentValidation pValidationError)
	{
		super();
		mElapsed = pElapsed;
		mLevel = pLevel;
		mMediaSequenceNumber = pMediaSequenceNumber;
		mSegmentCount = pSegmentCount;
		mSize = pSize;
		mStatus = pStatus;
		mError = pError;
		mTargetDuration = pTargetDuration;
		mType = pType;
		mUrl = pUrl;
		mValidationError = pValidationError;
	}

	/**
	 * Matching is a case-insensitive substring search, so extra parameters after the media type
	 * don't matter. Both mpegurl types give MEDIA_PLAYLIST, and everything else, including
	 * video/mp2t and unrecognised types, falls through to SEGMENT, so MASTER_PLAYLIST and UNKNOWN
	 * are never returned. A null argument throws NullPointerException.
	 */
	static Type contentTypeToType(String pType)
	{
		pType = pType.toLowerCase();
		if (pType.contains("application/x-mpegurl"))
		{
			return Type.MEDIA_PLAYLIST;
		}
		else
		{
			if (pType.contains("application/vnd.apple.mpegurl"))
			{
				return Type.MEDIA_PLAYLIST;
			}
			else
			{
				if (pType.contains("video/mp2t"))
				{
					return Type.SEGMENT;
				}
			}
		}
		return Type.SEGMENT;
	}

	/**
	 * Get the transfer speed in bits per second for this item.
	 */
	public long getBitsPerSecond()
	{
		// Treating size as bytes and elapsed as milliseconds, times 8 gives bits and times 1000
		// gives per second, e.g. 125000 bytes over 500 ms gives 2000000. The long literal keeps
		// the product from overflowing int, and zero elapsed returns 0 instead of dividing.
		return 0 != mElapsed ? 8000L * mSize / mElapsed : 0;
	}

	/**
	 * Getter returns the validationError
	 *
	 * @return the mValidationError
	 */
	public ContentValidation getValidationError()
	{
		return mValidationError;
	}

	/**
	 * @return the elapsed
	 */
	public long getElapsed()
	{
		return mElapsed;
	}

	/**
	 * @return the level
	 */
	public int getLevel()
	{
		return mLevel;
	}

	/**
	 * @return the mediaSequenceNumber
	 */
	public int getMediaSequenceNumber()
	{
		return mMediaSequenceNumber;
	}

	/**
	 * @return the segmentCount
	 */
	public int getSegmentCount()
	{
		return mSegmentCount;
	}

	/**
	 * @return the size
	 */
	public int getSize()
	{
		return mSize;
	}

	/**
	 * @return the status
	 */
	public int getStatus()
	{
		return mStatus;
	}

	/**
	 * @return the targetDuration
	 */
	public int getTargetDuration()
	{
		return mTargetDuration;
	}

	/**
	 * @return the type
	 */
	public Type getType()
	{
		return mType;
	}

	/**
	 * @return the url
	 */
	public String getUrl()
	{
		return mUrl;
	}

	/**
	 * @return the error
	 */
	public boolean isError()
	{
		// Any status outside 200 to 399 counts as an error even when the error code is NONE, so 0
		// and 404 are errors but 304 is not. A non-NONE error code makes it an error even with
		// status 200.
		return 200 > mStatus || 400 <= mStatus || mError != Constant.ResponseErrorCode.NONE;
	}

	/**
	 * @see
	 *  Object#toString().
	 */
	@Override
	public String toString()
	{
		return
			"TransferDetails [url: " + mUrl
				+ ", type: " + mType
				+ ", status: " + mStatus
				+ ", size: " + mSize
				+ ", elapsed: " + mElapsed
				+ ", bps: " + getBitsPerSecond()
				+ ", level: " + mLevel
				+ ", mediaSequenceNumber: " + mMediaSequenceNumber
				+ ", segmentCount:" + mSegmentCount
				+ ", ErrorCode: " + mError
				+ ", targetDuration: " + mTargetDuration
				+ ", contentValidation: " + mValidationError + "]";
	}

}
