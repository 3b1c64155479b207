package com.velnodex.android.hls.analytic.advert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Objects of this class represent tracking agent metrics associated with a
 * VAST advertising component.
 *
 * @see com.velnodex.android.hls.analytic.advert.Creative
 */
public class TrackingReport
{
    private final String mAdvertIdentifier;

    private final String mTrackingEvent;
    /**
     * Owned by this report. Constructor URLs are copied in, so later changes to the caller's list
     * do not affect it.
     */
    private final List<String> mTrackingUrls = new ArrayList<String>();
    /**
     * Stays 0 until setOffset() finds a matching event.
     */
    private long mOffset;
    private boolean mActive;

    /**
     * Construct a TrackingReport
     *
     * @param event				Tracking event name; VAST has the following tracking event names.
     * 							creativeView, start, midpoint, firstQuartile, thirdQuartile,
     * 							complete, mute, pause, rewind, resume, fullscreen, expand, collapse,
     * 							acceptInvitationLinear, skip, progress, closeLinear, exitFullscreen.
     * @param identifier        Advertisement Identifier
     */
    public TrackingReport (String event, String identifier)
    {
        mTrackingEvent = event;
        mAdvertIdentifier = identifier;
    }

    /**
     * Construct a TrackingReport
     *
     * @param event				Tracking event name; for VAST there are several predefined names.
     * @param identifier        Advertisement Identifier
     * @param urls              List of associated tracking URLs
     */
    public TrackingReport (String event, String identifier, List<String> urls)
    {
        mTrackingEvent = event;
        mAdvertIdentifier = identifier;
        // addAll throws NullPointerException for a null list. The report is active when at
        // least one URL is supplied.
        mTrackingUrls.addAll (urls);
        mActive = !mTrackingUrls.isEmpty ();
    }

    /**
     * Adds a URL to the set associated with the generating advertisement component,
     * and marks this report as active.
     *
     * @param trackingUrl	Tracking URL for this event.
     */
    public void addTrackingUrl (String trackingUrl)
    {
        this.mTrackingUrls.add (trackingUrl);
        // Adding any URL marks the report active, even one that was previously deactivated.
        this.mActive = true;
    }

    /**
     * Gets the advertisement identifier for the advert component generating this tracking report.
     *
     * @return	<tt>String</tt> Advertisement identifier.
     */
    public String getAdvertIdentifier ()
    {
        return mAdvertIdentifier;
    }

    /**
     * Gets the tracking event type for the advert component generating this tracking report.
     *
     * @return	String Tracking event for this report.
     */
    public String getEventType ()
    {
        return mTrackingEvent;
    }

    /**
     * Gets the time <tt>offset</tt> for the generating advertisement component.
     *
     * @return	<tt>long</tt> time <tt>offset</tt>, in milliseconds.
     */
    public long getOffset ()
    {
        return mOffset;
    }

    /**
     * Provides the full list of tracking URLs associated with this report.
     *
     * @return	List containing zero or more tracking URLs for the 'event' type
     */
    public List<String> getTrackingUrls ()
    {
        // A read-only view, so URLs added later through addTrackingUrl() appear in it.
        return Collections.unmodifiableList (mTrackingUrls);
    }

    /**
     * Identifies a XML Vast specification tracking event as being triggered by time.
     *
     * @param event	XML Vast specification text field value, e.g. <tt>start</tt>,
     * 				<tt>midpoint</tt>, <tt>complete</tt> etc.
     *
     * @return		Boolean selector, ie true or false
     */
    public static boolean isTimeBased (String event)
    {
        // "progress" is matched as a case-sensitive substring, so names such as "progress-10"
        // count but "Progress" does not. A null event throws NullPointerException.
        return event.equalsIgnoreCase ("impression")
                || event.equalsIgnoreCase ("creativeView")
                || event.equalsIgnoreCase ("start")
                || event.equalsIgnoreCase ("firstQuartile")
                || event.equalsIgnoreCase ("midpoint")
                || event.equalsIgnoreCase ("thirdQuartile")
                || event.equalsIgnoreCase ("complete")
                || event.contains ("progress");
    }

    /**
     * Identifies whether a tracking event is considered valid for NonLinear creatives.
     *
     * @param event	XML Vast specification text field value.
     *
     * @return Boolean selector, true if valid, or false if not
     */
    public static boolean isValidNonLinearEvent (String event)
    {
        // && binds tighter than ||, so "creativeView" is valid even though it is time-based. All
        // other time-based events and mute, unmute, pause, resume, rewind and skip are rejected.
        // For example, "expand" gives true and "start" gives false.
        return event.equalsIgnoreCase ("creativeView")
                || !isTimeBased (event) && !event.equalsIgnoreCase ("mute") &&
                !event.equalsIgnoreCase ("unmute") &&
                !event.equalsIgnoreCase ("pause") &&
                !event.equalsIgnoreCase ("resume") &&
                !event.equalsIgnoreCase ("rewind") &&
                !event.equalsIgnoreCase ("skip");
    }

    /**
     * Gets the status of this particular tracking event.  The <tt>isActive()</tt> result is <tt>false</tt>
     * if for the associated advertisement component no tracking urls exist.
     *
     * @return	Boolean indicating if a tracking URL is associated with this tracking event
     */
    public boolean isActive ()
    {
        return mActive;
    }

    /**
     * Sets the active state of this tracking event.
     *
     * @param active	State for this event.
     */
    public void setActive (boolean active)
    {
        this.mActive = active;
    }

    /**
     * Locates the time offset of the tracking event.
     *
     * @param offsets	Mapping of time based events to offset times.
     */
    void setOffset (Map<Integer, String> offsets)
    {
        // The first entry whose value matches, ignoring case, wins. If several keys share an event
        // name, the map's iteration order decides. With no match the offset is left unchanged.
        for (Map.Entry<Integer, String> e : offsets.entrySet ())
        {
            if (mTrackingEvent.equalsIgnoreCase (e.getValue ()))
            {
                mOffset = e.getKey ();
                break;
            }
        }
    }
}
