/*
 * JSON image URL with pixel dimensions; a missing width or height decodes as 0.
 */
package com.welravel.uma.ethan.api.metadata;

import com.google.gson.annotations.SerializedName;

public final class ImageInfo {
	@SerializedName("url")
	public String url;
	
	@SerializedName("width")
	public int width;
	
	@SerializedName("height")
	public int height;	
}
