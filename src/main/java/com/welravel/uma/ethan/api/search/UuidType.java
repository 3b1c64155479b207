package com.welravel.uma.ethan.api.search;

import com.welravel.uma.utils.GsonSerializable;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * The UUID types for the search
 */
public enum UuidType implements GsonSerializable
{
	/**
	 * The SerializedName values must stay equal to the constructor strings, since Gson uses the
	 * former and toString/fromString use the latter.
	 */
	@SerializedName("series")
	SERIES("series"),

	@SerializedName("season")
	SEASON("season"),

	@SerializedName("genre")
	GENRE("genre"),

	@SerializedName("programme")
	PROGRAMME("programme"),

	@SerializedName("channel")
	CHANNEL("channel"),

	@SerializedName("team")
	TEAM("team"),

	@SerializedName("competition")
	COMPETITION("competition"),

	@SerializedName("person")
	PERSON("person"),

	@SerializedName("movie")
	MOVIE("movie"),

	@SerializedName("sport")
	SPORT("sport"),

	@SerializedName("invalid")
	INVALID("invalid");

	/**
	 * UUID type as a string (always lower-case)
	 */
	private String mType;

	/**
	 * Creates a UuidType from the given String
	 * @param type The type in String format
	 */
	UuidType(final String type)
	{
		mType = type;
	}

	/**
	 * Gets the UUID type as a string
	 * @return a String representing the UUID type
	 */
	@Override
	public final String toString()
	{
		return mType;
	}

	/**
	 * Will return the UuidType relating to the given String
	 * @param uuidType The string representation of the UUID type
	 * @return The relevant UuidType; throws IllegalArgumentException if no match found
	 */
	public static UuidType fromString(final String uuidType)
	{
		// Relies on each constant name being the upper-cased form of its string; a null argument
		// throws NullPointerException and case mapping does not depend on the default locale.
		return valueOf(uuidType.toUpperCase(Locale.ROOT));
	}
}
