/*
 * Every field is public and read directly. The session-request fields, the metadata key and the
 * listener come first, and the failover switch and thresholds follow.
 */
package com.sky.playerframework.player.addons.adverts.yospace;

import com.sky.playerframework.player.addons.adverts.core.AdvertsConfig;
import com.sky.playerframework.player.addons.adverts.yospace.session.AdvertEventListener;

/**
 * Configuration of Velnodex ad insertion: the stream's partner and asset for the session request,
 * the ID3 key of the advert metadata, who hears the advert events, and the stream failover
 * settings that the strike failover manager and stream switch are built from.
 */
public class AdvertsSettings implements AdvertsConfig {

    /**
     * Unset fields keep Java's defaults, so every threshold starts at 0, each flag at false, and
     * each url, key, pattern and listener at null.
     */
    public String primaryUrl;
    public String timedId3Key;
    public String assetId;
    public String assetPartner;
    /**
     * AdvertListenerWrapper forwards a session's break and advert events to a listener of this
     * type.
     */
    public AdvertEventListener advertListener;

    public boolean failoverEnabled;
    /** Minutes after a failover during which new playbacks go straight to the failover stream. */
    public long failoverExpiryMinutes;
    public boolean checkStaleManifestAcrossLevels;
    public int cautionaryManifestErrorPercentage;
    public int manifestDownloadDurationThreshold;
    public int manifestErrorPercentageThreshold;
    public int maximumSampleSizeManifests;
    public int maximumSampleSizeSegments;
    public int maximumStrikesManifestErrors;
    public int maximumStrikesSlowManifests;
    public int minimumSampleSizeManifests;
    public int minimumSampleSizeSegments;
    public int segmentBitrateThreshold;
    public int slowManifestDownloadDuration;
    public int numberOfStaleDurations;
    public int networkBitrateThreshold;
    public int maximumSegmentErrors;
    /**
     * The four patterns are held as uncompiled text.
     */
    public String segmentRegex;
    public String mediaSegmentRegex;
    public String encryptionKeyRegex;
    public String encryptionUrlRegex;
}
