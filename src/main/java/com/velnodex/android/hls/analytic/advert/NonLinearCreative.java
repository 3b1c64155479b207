/*
 * Represents a non-linear creative: the base Creative data plus a resource, normal and expanded
 * sizes, scaling flags, an API framework and a minimum duration. Its active flag starts false and
 * setActive can change it only when the API framework is not VPAID; for VPAID the tracking map is
 * instead exposed through getInteractiveUnitTracking. toString describes the sizes, flags and
 * resource type before the base class text.
 */
package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;

public class NonLinearCreative extends Creative
{
    private boolean mActive = false;
    private final Resource mResource;
    private final int mWidth;
    private final int mHeight;
    private final int mExpandedWidth;
    private final int mExpandedHeight;
    private final boolean mScalable;
    private final boolean mMaintainAspectRatio;
    private final String mApiFramework;
    private final int mMinimumDuration;

    public NonLinearCreative(String id, String adId, int sequence, String duration, Map<String, TrackingReport> trackingMap, Map<String, TrackingReport> eventTrackingMap, VideoClicks videoclicks, Resource resource, int width, int height, int expandedWidth, int expandedHeight, boolean scalable, boolean maintainAspectRatio, String apiFramework, int minimumduration)
    {
        super(id, adId, sequence, duration, trackingMap, eventTrackingMap, videoclicks);
        this.mResource = resource;
        this.mWidth = width;
        this.mHeight = height;
        this.mExpandedWidth = expandedWidth;
        this.mExpandedHeight = expandedHeight;
        this.mScalable = scalable;
        this.mMaintainAspectRatio = maintainAspectRatio;
        // A null or empty framework becomes "", so the VPAID checks below never see null.
        this.mApiFramework = (TextUtils.isEmpty(apiFramework)) ? "" : apiFramework;
        this.mMinimumDuration = minimumduration;
    }

    public int getMinimumDuration()
    {
        return mMinimumDuration;
    }

    public Map<String, TrackingReport> getInteractiveUnitTracking()
    {
        // Only a framework equal to "VPAID" in any letter case returns the base tracking map;
        // every other value, including "", returns an immutable empty map.
        return ((!TextUtils.isEmpty(mApiFramework)) && (mApiFramework.equalsIgnoreCase("VPAID"))) ? super.getTrackingMap() : Collections.<String, TrackingReport>emptyMap();
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public int getExpandedWidth()
    {
        return mExpandedWidth;
    }

    public int getExpandedHeight()
    {
        return mExpandedHeight;
    }

    public boolean isScalable()
    {
        return mScalable;
    }

    public boolean isMaintainAspectRatio()
    {
        return mMaintainAspectRatio;
    }

    public String getApiFramework()
    {
        return mApiFramework;
    }

    public Resource getResource()
    {
        return mResource;
    }

    @Override
    public boolean isActive()
    {
        return mActive;
    }

    @Override
    public boolean isLinear()
    {
        return false;
    }

    @Override
    public void setActive(boolean isActive)
    {
        // For a VPAID framework the call is ignored, so such a creative keeps its initial false
        // state.
        if ((TextUtils.isEmpty(mApiFramework)) || (!mApiFramework.equalsIgnoreCase("VPAID")))
        {
            this.mActive = isActive;
        }
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("\n" + "*Nonlinear creative - (w:"+ mWidth +",h:"+ mHeight +",xw:"+ mExpandedWidth +",xh:"+ mExpandedHeight);
        sb.append((mScalable ? ",scalable" : ",not scalable"));
        sb.append((mMaintainAspectRatio ? ",maintain aspect" : ",do not maintain aspect"));

        // minimumDuration is printed as the int received by the constructor, with no conversion.
        sb.append(") minimumDuration:"+ mMinimumDuration);
        sb.append((TextUtils.isEmpty(mApiFramework) ? " " : "\n - APIFramework:"+ mApiFramework));

        // Only StaticResource, HtmlResource and IframeResource get a resource line; a null or any
        // other Resource type adds nothing here.
        if((mResource instanceof StaticResource))
        {
            StaticResource res = (StaticResource) mResource;
            sb.append("\n" + " - Static Resource, MIME type:"+ res.getCreativeType());
            sb.append(", Url:"+ res.getUrl());
        }
        else if((mResource instanceof HtmlResource))
        {
            HtmlResource res = (HtmlResource) mResource;
            sb.append("\n" + " - HTML Resource ");
            // HtmlResource content is not printed, only whether it is marked as encoded.
            sb.append((res.isEncoded() ? "(encoded data)" : "(unencoded)"));
        }
        else if((mResource instanceof IframeResource))
        {
            IframeResource res = (IframeResource) mResource;
            sb.append("\n" + " - IFrame Resource, Url: "+ res.getUrl());
        }
        sb.append(super.toString());
        return sb.toString();
    }
}
