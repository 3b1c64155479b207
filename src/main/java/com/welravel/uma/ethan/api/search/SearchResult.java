package com.welravel.uma.ethan.api.search;

import com.welravel.uma.utils.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

/**
 * Base class for any type of search result
 */
public class SearchResult implements Serializable
{
	@SerializedName("uuid")
	private String mUuid;

	@SerializedName("uuidtype")
	private String mUuidType;

	@SerializedName("sy")
	private String mSynopsis;

	@SerializedName("t")
	private String mTitle;

	/**
	 * Copy constructor; a null source leaves every field null rather than throwing.
	 */
	public SearchResult(final SearchResult other)
	{
		if (other != null)
		{
			mUuid = other.mUuid;
			mUuidType = other.mUuidType;
			mSynopsis = other.mSynopsis;
			mTitle = other.mTitle;
		}
	}

	/**
	 * Creates a SearchResult from the given strings
	 * @param title The title of the asset
	 * @param synopsis A String that details the asset
	 * @param uuidType The uuid type of the asset
	 * @param uuid The asset UUID
	 */
	public SearchResult(String title, String synopsis, String uuidType, String uuid)
	{
		mUuid = uuid;
		mUuidType = uuidType;
		mSynopsis = synopsis;
		mTitle = title;
	}

	/**
	 * Creates a SearchResult from the given values
	 * @param title The title of the asset
	 * @param synopsis A String that details the asset
	 * @param uuidType The uuid type of the asset
	 * @param uuid The asset UUID
	 */
	public SearchResult(String title, String synopsis, UuidType uuidType, String uuid)
	{
		mUuid = uuid;
		// Stored lower-cased so it matches the lower-case values the JSON carries and that
		// getUuidType can parse back.
		mUuidType = toString(uuidType);
		mSynopsis = synopsis;
		mTitle = title;
	}

	/**
	 * Equality - compares the uuid of the results otherwise title
	 * @param obj The object to compare to
	 * @return True if they are equal, false otherwise
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof SearchResult)
		{
			SearchResult other = (SearchResult) obj;
			// When either side lacks a uuid, equality falls back to a non-empty title match; two
			// results with empty titles are never equal.
			if (Strings.isNullOrEmpty(mUuid) || Strings.isNullOrEmpty(other.mUuid))
			{
				// We can't use the uuid to match
				// Strings cannot be empty if that's what we're comparing
				return (!Strings.isNullOrEmpty(mTitle)) && mTitle.equals(other.getTitle());
			}
			else
			{
				// UUIDs must match
				if (mUuid.equals(other.mUuid))
				{
					// Uuid types must be populated and match
					return !Strings.isNullOrEmpty(mUuidType) && !Strings.isNullOrEmpty(other.mUuidType)
							&& mUuidType.equals(other.mUuidType);
				}

				return false;
			}
		}

		return false;
	}

	/**
	 * Will create the same hash code for every result, as equals matches by uuid and type or, when
	 * either side lacks a uuid, by title, so hashing any of them would part results that are equal
	 * @return The generated hash code
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		return prime;
	}

	public String getUuid()
	{
		return mUuid;
	}

	public void setUuid(final String uuid)
	{
		mUuid = uuid;
	}

	/**
	 * Returns INVALID for a null or empty type; any other unknown string makes fromString throw
	 * IllegalArgumentException.
	 */
	public UuidType getUuidType()
	{
		UuidType type = UuidType.INVALID;
		if (!Strings.isNullOrEmpty(mUuidType))
		{
			type = UuidType.fromString(mUuidType);
		}
		return type;
	}

	public void setUuidType(final String uuidType)
	{
		mUuidType = uuidType;
	}

	public String getTitle()
	{
		return mTitle;
	}

	public void setTitle(final String title)
	{
		mTitle = title;
	}

	public String getSynopsis()
	{
		return mSynopsis;
	}

	public void setSynopsis(final String synopsis)
	{
		mSynopsis = synopsis;
	}

	private static String toString(final UuidType uuidType)
	{
		String type = null;
		if (uuidType != null)
		{
			// Lower-cased with the default locale; under a Turkish locale "i" characters would not
			// round-trip through fromString.
			type = uuidType.toString().toLowerCase(Locale.getDefault());
		}
		return type;
	}
}
