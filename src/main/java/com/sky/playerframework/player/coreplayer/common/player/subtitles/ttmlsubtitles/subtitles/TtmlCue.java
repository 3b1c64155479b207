/*
 * Resolved subtitle cue built from a raw cue and its document. Region and style ids are looked up
 * in the document's tables, and the image reference becomes either a named document image or an
 * inline Base64 PNG entry. decodeImage turns the image's uri into a Bitmap, which getBitmap
 * returns. Both methods synchronize on the cue, so decoding and reading see a consistent field.
 * Equality uses only text and image.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public final class TtmlCue
{

	CueRegion region;
	TtmlStyle style;
	SubtitleTrack image;
	String text;
	long startTime;
	long endTime;
	private Bitmap bitmap;

	public TtmlCue(final TtmlRawCue rawCue, final TtmlDocument doc)
	{
		final String regionId;
		if ((regionId = rawCue.regionId) != null)
		{
			// An id missing from the table leaves region null.
			this.region = doc.regions.get(regionId);
		}
		else
		{
			this.region = null;
		}

		final String styleId;
		if ((styleId = rawCue.styleId) != null)
		{
			this.style = doc.styles.get(styleId);
		}
		else
		{
			this.style = null;
		}

		if (rawCue.imageId != null && rawCue.imageId.startsWith("#"))
		{
			// A leading '#' marks a reference into doc.images; every '#' is stripped before the
			// lookup.
			this.image = doc.images.get(rawCue.imageId.replace("#", ""));
		}
		else // Otherwise the value is inline Base64 PNG data
		{
			// Also taken when imageId is null, which gives an entry with a null uri that
			// decodeImage skips.
			this.image = new SubtitleTrack();
			this.image.uri = rawCue.imageId;
			this.image.language = "Base64";
			this.image.name = "PNG";
		}

		this.text = rawCue.text;

		this.startTime = rawCue.startTime;

		this.endTime = rawCue.endTime;
	}

	public final synchronized Bitmap getBitmap()
	{
		return this.bitmap;
	}

	public final synchronized void decodeImage()
	{
		if (this.image != null && this.image.uri != null)
		{
			final byte[] data = Base64.decode(this.image.uri, Base64.DEFAULT);
			// decodeByteArray returns null for undecodable data, leaving bitmap null.
			this.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		}
	}

	@Override
	public final int hashCode()
	{
		return this.text != null ? this.text.hashCode() : 0;
	}

	/**
	 * Only text and image are compared; hashCode is derived from the text alone, so it stays
	 * consistent with this method.
	 */
	@Override
	public final boolean equals(final Object o)
	{
		if (o == null || !(o instanceof TtmlCue))
		{
			return false;
		}
		final TtmlCue cue = (TtmlCue) o;

		final boolean texts = TextUtils.equals(this.text, cue.text);
		final boolean images = this.image == null ? cue.image == null : this.image.equals(cue.image);
		return texts && images;
	}
}
