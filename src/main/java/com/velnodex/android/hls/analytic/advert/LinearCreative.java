/*
 * Represents a linear creative: the base Creative data plus icons, an asset URI, a skip offset and
 * an optional interactive unit. getSkipOffset turns the stored skip string into a time, resolving
 * percentages against a duration that must first be set through setDuration. It always reports
 * active, and toString renders its own details, then the icon list, then the base class text.
 */
package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

import com.velnodex.util.Constant;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;

import java.util.List;
import java.util.Map;

public class LinearCreative extends Creative
{
    private final List<IndustryIcon> mIcons;
    private final String mAssetUri;
    private String mSkipOffset;
    private final InteractiveUnit mInteractiveUnit;
    /**
     * Not set by the constructor; it stays 0 until setDuration is called, so a percentage skip
     * offset resolves to 0 before then.
     */
    private long mDuration;

    public LinearCreative(String id, String adId, int sequence, String skipOffset, String duration, Map<String, TrackingReport> trackingMap, Map<String, TrackingReport> eventTrackingMap, VideoClicks videoclicks, List<IndustryIcon> icons, String assetUri, InteractiveUnit interactiveUnit)
    {
        super(id, adId, sequence, duration, trackingMap, eventTrackingMap, videoclicks);
        // The icon list is stored as passed, without copying or a null check.
        this.mIcons = icons;
        this.mAssetUri = assetUri;
        this.mInteractiveUnit = interactiveUnit;
        this.mSkipOffset = skipOffset;
    }

    public List<IndustryIcon> getIndustryIcons()
    {
        return mIcons;
    }

    public InteractiveUnit getInteractiveUnit()
    {
        return mInteractiveUnit;
    }

    public String getAssetUri()
    {
        return mAssetUri;
    }

    /**
     * Returns -1 when no skip offset is given or when a percentage cannot be parsed.
     */
    public long getSkipOffset()
    {
        long ret = -1;

        if (!TextUtils.isEmpty(mSkipOffset))
        {
            if (mSkipOffset.contains("%"))
            {
                // Drops the last character, taken to be the percent sign: "25%" becomes "25", and
                // with mDuration 30000 that gives round(30000 * 25 / 100) = 7500.
                Double percent = ConversionUtils.toDouble(mSkipOffset.substring(0, mSkipOffset.length()-1));

                if (percent != null)
                {
                    ret = Math.round(((double)mDuration * percent) / 100);
                }
                else
                {
                    YoLog.w(Constant.getLogTag(), "Invalid skipoffset string: "+ mSkipOffset);
                }
            }
            else
            {
                // Any value without a percent sign goes through ConversionUtils.timeStringtoMillis
                // and does not depend on the duration.
                ret = ConversionUtils.timeStringtoMillis(mSkipOffset);
            }
        }
        return ret;
    }

    @Override
    public boolean isActive()
    {
        // Linear creatives report active unconditionally, and setActive below is a no-op, so this
        // state cannot be changed.
        return true;
    }

    @Override
    public boolean isLinear()
    {
        return true;
    }

    @Override
    public void setActive(boolean isActive)
    {
    }

    void setDuration(long duration)
    {
        mDuration = duration;
    }

    @Override
    public String toString()
    {
        // The icon section is built first into its own buffer and appended after the header lines
        // below.
        StringBuilder sb = new StringBuilder("");

        if(mIcons.size() > 0)
        {
            sb.append("\n" + "  **Industry Icon(s) - ");
            for(IndustryIcon icon : mIcons)
            {
                sb.append("\n" + "    ("+ icon.getWidth() +","+ icon.getHeight() +","+ icon.getXPosition() +","+ icon.getYPosition() + ") ");
                sb.append("Program:"+ icon.getProgram());
                sb.append(" Offset:"+ icon.getOffset());
                sb.append(" Duration:"+ icon.getDuration());
                sb.append((TextUtils.isEmpty(icon.getApiFramework()) ? " " : "\n - APIFramework:"+ icon.getApiFramework()));
                // getVideoClicks is never null here because IndustryIcon substitutes an empty
                // VideoClicks.
                sb.append((TextUtils.isEmpty(icon.getVideoClicks().getClickThroughUrl()) ? " " : "\n - ClickThroughUrl:"+ icon.getVideoClicks().getClickThroughUrl()));
                // Only a StaticResource has a source URL; any other Resource type, or none,
                // is shown as a blank.
                sb.append((!(icon.getResource() instanceof StaticResource) || TextUtils.isEmpty(((StaticResource) icon.getResource()).getUrl())) ? " " : "\n - Source:"+ ((StaticResource) icon.getResource()).getUrl());

                if(icon.getVideoClicks().getClicktrackings().size() > 0)
                {
                    sb.append("\n" + "    *Icon click tracking - ");
                    for(String tracking : icon.getVideoClicks().getClicktrackings())
                    {
                        sb.append("\n" + "     Url:"+ tracking);
                    }
                }
                if (icon.getViewTrackings().size() > 0)
                {
                    sb.append("\n" + "    *Icon view tracking - ");
                    for(String tracking : icon.getViewTrackings())
                    {
                        sb.append("\n" + "     Url:"+ tracking);
                    }
                }
            }
        }

        StringBuilder builder = new StringBuilder("\n"+ "*Linear Creative:");
        builder.append("\n - assetUri:"+ mAssetUri);

        // The skip offset is printed as the raw string, not the value computed by getSkipOffset.
        if(!TextUtils.isEmpty(mSkipOffset))
        {
            builder.append("\n"+ " - skipOffset:"+ mSkipOffset);
        }
        builder.append(sb).append(super.toString());
        return builder.toString();
    }
}
