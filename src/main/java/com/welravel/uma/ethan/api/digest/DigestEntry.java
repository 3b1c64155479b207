package com.welravel.uma.ethan.api.digest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A class representing a digest entry with details about the subscribed/downloaded state of a
 * piece of content in the digest.
 */
public final class DigestEntry implements Serializable {

	/* Data Payload */

	@SerializedName("uuid")
	public String uuid;

	/**
	 * Short JSON keys "s" and "d" map to the subscribed and downloaded flags; absent keys read as
	 * false.
	 */
	@SerializedName("s")
	public boolean subscribed;

	@SerializedName("d")
	public boolean downloaded;


	/* Standard Methods */

	@Override
	public final String toString() {
		// Example output: "[abc:true:false]" for uuid "abc", subscribed, not downloaded.
		return String.format("[%s:%b:%b]",
		                     uuid,
		                     subscribed,
		                     downloaded);
	}
}
