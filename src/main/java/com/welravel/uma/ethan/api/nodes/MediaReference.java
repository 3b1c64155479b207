/*
 * JSON media entry pairing a type string with its URI.
 */
package com.welravel.uma.ethan.api.nodes;

import com.google.gson.annotations.SerializedName;

public final class MediaReference {
	
	/* Data Payload */
	
	@SerializedName("type")
	public String type;
	
	@SerializedName("uri")
	public String uri;
	
}
