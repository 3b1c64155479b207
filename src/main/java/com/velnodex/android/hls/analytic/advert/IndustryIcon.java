/*
 * Holds one icon parsed for a creative: its size, placement strings, timing, API framework,
 * resource, click data and view-tracking URLs. The constructor normalizes each optional input
 * once, so the getters never return null for the string fields, the click data or the tracking
 * list, and no setters change the object afterwards.
 */
package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

import com.velnodex.util.ConversionUtils;

import java.util.Collections;
import java.util.List;

public class IndustryIcon
{
    private final int mWidth;
    private final int mHeight;
    private final int mOffset;
    private final int mDuration;
    private final String mProgram;
    private final String mXPosition;
    private final String mYPosition;
    private final List<String> mViewTrackings;
    private final String mApiFramework;
    private final Resource mResource;
    private final VideoClicks mVideoClicks;

    public IndustryIcon (String program, int width, int height, String xPosition, String yPosition,
                         String offset, String duration, String apiFramework, Resource resource,
                         VideoClicks videoclicks, List<String> viewtracking)
    {
        // Null and empty strings both become "", so callers such as LinearCreative.toString can
        // test them with TextUtils.isEmpty and no null check.
        this.mProgram = (TextUtils.isEmpty(program)) ? "" : program;
        this.mWidth = width;
        this.mHeight = height;
        this.mXPosition = (TextUtils.isEmpty(xPosition)) ? "" : xPosition;
        this.mYPosition = (TextUtils.isEmpty(yPosition)) ? "" : yPosition;
        // Offset and duration strings are converted by ConversionUtils.timeStringtoMillis and kept
        // only as int values; the raw strings are not stored.
        this.mOffset = ConversionUtils.timeStringtoMillis(offset);
        this.mDuration = ConversionUtils.timeStringtoMillis(duration);
        this.mApiFramework = (TextUtils.isEmpty(apiFramework)) ? "" : apiFramework;
        this.mResource = resource;
        // A missing VideoClicks is replaced by an empty one, so callers can chain
        // getVideoClicks().getClickThroughUrl() directly.
        this.mVideoClicks = (videoclicks == null) ? new VideoClicks("",null,null) : videoclicks;
        // unmodifiableList is a read-only view, not a copy, so later changes to the caller's list
        // still show through getViewTrackings.
        this.mViewTrackings = (viewtracking == null) ? Collections.<String>emptyList() : Collections.unmodifiableList(viewtracking);
    }

    public String getProgram ()
    {
        return mProgram;
    }

    public int getWidth ()
    {
        return mWidth;
    }

    public int getHeight ()
    {
        return mHeight;
    }

    public String getXPosition ()
    {
        return mXPosition;
    }

    public String getYPosition ()
    {
        return mYPosition;
    }

    public int getOffset()
    {
        return mOffset;
    }

    public int getDuration()
    {
        return mDuration;
    }

    public String getApiFramework ()
    {
        return mApiFramework;
    }

    public Resource getResource()
    {
        return mResource;
    }

    public List<String> getViewTrackings()
    {
        return mViewTrackings;
    }

    public VideoClicks getVideoClicks()
    {
        return mVideoClicks;
    }
}
