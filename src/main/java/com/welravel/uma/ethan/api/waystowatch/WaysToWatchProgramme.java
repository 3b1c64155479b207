/*
 * Holds one programme's metadata, decoded from JSON, together with the ways it can be watched, and
 * chooses among those ways by format, kind and availability. The finder methods scan waysToWatch
 * in list order and return a single match, a new list, or a flag; they return null, an empty list
 * or false when waysToWatch is null. getPreferredWayToWatch looks up this programme's uuid in a
 * PVR cache and stores the result in two private fields, so a later call can reuse it without a
 * lookup. Download checks go through an AssetCompatibilityChecker that is created on first use.
 * The deserialiser in this package replaces waysToWatch with entries built from the JSON's
 * "waystowatch" object.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.search.UuidType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Contains info about a programme
 */
public class WaysToWatchProgramme implements Serializable {

    /**
     * JSON key under which the deserialiser finds the grouped ways to watch.
     */
    public static final String TAG = "waystowatch";

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("uuidtype")
    public UuidType uuidType;

    @SerializedName("t")
    public String title;

    @SerializedName("sy")
    public String synopsis;

    @SerializedName("r")
    public String ageRating;

    /**
     * Stays -1 when the JSON has no "seasonnumber" key, because Gson builds the object through the
     * default constructor, which runs this initialiser; -1 therefore means no season number was
     * supplied.
     */
    @SerializedName("seasonnumber")
    public int seasonNumber = -1;

    @SerializedName("seasontitle")
    public String seasonTitle;

    @SerializedName("episodetitle")
    public String episodeTitle;

    /**
     * As with seasonNumber, -1 remains when "episodenumber" is absent.
     */
    @SerializedName("episodenumber")
    public int episodeNumber = -1;

    @SerializedName("seriestitle")
    public String seriesTitle;

    @SerializedName("seriesuuid")
    public String seriesuuid;

    @SerializedName("seasonuuid")
    public String seasonuuid;

    @SerializedName("type")
    public String type;

    @SerializedName("trailer")
    public boolean trailer;

    public ArrayList<WayToWatch> waysToWatch;

    /**
     * Has no annotation, so Gson maps it only from a key spelled exactly "broadcastTime".
     */
    public long broadcastTime;

    /**
     * A separate flag is needed because null is a valid cached result, so a null cache value alone
     * cannot show that the lookup already ran.
     */
    private boolean mCalculatedPreferredWayToWatch;
    private WayToWatch mCachedPreferredWayToWatch;

    private AssetCompatibilityChecker mAssetCompatibilityChecker;

    /**
     * Returns the way to watch that matches this programme's PVR item, or null when the cache has
     * no item for the uuid or no entry matches it. If useCachedValue is true and a result was
     * calculated before, the stored result is returned, even when it is null, and pvrCache is not
     * touched. Otherwise the result is recomputed and the cache is overwritten, including when
     * useCachedValue is false.
     */
    public WayToWatch getPreferredWayToWatch(PvrCache pvrCache,
                                             boolean useCachedValue) {
        WayToWatch preferredWTW = null;
        if (mCalculatedPreferredWayToWatch & useCachedValue) {
            preferredWTW = mCachedPreferredWayToWatch;
        } else {
            PvrItem correspondingPvrItem = pvrCache.findByProgramUuid(uuid);
            if (correspondingPvrItem != null) {
                // A VOD recording is matched to an SVod entry by download link; any other
                // recording is matched to a linear entry by event id.
                if (correspondingPvrItem.isVod()) {
                    preferredWTW = getVodWayToWatchForPvrItem(correspondingPvrItem);
                } else {
                    preferredWTW = getLinearWayToWatchForPvrItem(correspondingPvrItem);
                }
            }
            mCachedPreferredWayToWatch = preferredWTW;
            mCalculatedPreferredWayToWatch = true;
        }
        return preferredWTW;
    }

    public List<WayToWatch> getAllWaysToWatch() {
        return waysToWatch;
    }

    /**
     * HD wins over SD. When there is no non-3D HD entry, the first SD entry is used, and null is
     * returned if there is neither.
     */
    public WayToWatch getFirstHdOrSdWayToWatch() {
        WayToWatch firstHd = getFirstHdWayToWatch();
        return firstHd == null ? getFirstSdWayToWatch() : firstHd;
    }

    public WayToWatch getFirstHdWayToWatch() {
        WayToWatch hdWayToWatch = null;

        if (waysToWatch != null) {
            for (WayToWatch wayToWatch : waysToWatch) {
                // 3D HD entries are skipped so that this returns a 2D stream; getFirst3dWayToWatch
                // handles 3D.
                if (wayToWatch.getEventType() == EventType.VIDEO_HD && !wayToWatch.is3d()) {
                    hdWayToWatch = wayToWatch;
                    break;
                }
            }
        }

        return hdWayToWatch;
    }

    /**
     * Removes every 4K entry in place, which changes the list that the other methods read. The
     * iterator's remove avoids a ConcurrentModificationException. Unlike the finders, this
     * requires waysToWatch to be non-null.
     */
    public void removeUHDFormat() {
        ListIterator<WayToWatch> iterator = waysToWatch.listIterator();
        while (iterator.hasNext()) {
            if (iterator.next().videoType == VideoType.VIDEO_4K) iterator.remove();
        }
    }

    /**
     * Relies only on isSd and, unlike the HD finder, does not exclude 3D entries.
     */
    public WayToWatch getFirstSdWayToWatch() {
        WayToWatch sdWayToWatch = null;

        if (waysToWatch != null) {
            for (WayToWatch wayToWatch : waysToWatch) {
                if (wayToWatch.isSd()) {
                    sdWayToWatch = wayToWatch;
                    break;
                }
            }
        }

        return sdWayToWatch;
    }

    /**
     * Unlike the other finders, this does not stop at the first match. It keeps the last 3D entry
     * of each kind and then prefers HD over SD, and it ignores OTT entries. For example, [3D SD a,
     * 3D HD b, 3D HD c] returns c, and [3D SD a] returns a.
     */
    public WayToWatch getFirst3dWayToWatch() {
        WayToWatch sd3dWayToWatch = null;
        WayToWatch hd3dWayToWatch = null;


        if (waysToWatch != null) {
            for (WayToWatch wayToWatch : waysToWatch) {
                if (wayToWatch.is3d() && !(wayToWatch instanceof OttWayToWatch)) {
                    if (wayToWatch.getEventType() == EventType.VIDEO_HD) {
                        hd3dWayToWatch = wayToWatch;
                    } else {
                        sd3dWayToWatch = wayToWatch;
                    }
                }
            }
        }

        return hd3dWayToWatch == null ? sd3dWayToWatch : hd3dWayToWatch;
    }

    /**
     * Returns the first OTT entry whose event type is HD. If there is none, it returns the first
     * OTT entry of any other type. For example, [OTT SD x, OTT HD y] gives y, and [OTT SD x, OTT
     * SD z] gives x.
     */
    public OttWayToWatch getOttWayToWatch() {
        OttWayToWatch selectedOttWayToWatch = null;

        if (waysToWatch != null) {
            for (WayToWatch wayToWatch : waysToWatch) {
                if (wayToWatch instanceof OttWayToWatch) {
                    if (wayToWatch.getEventType() == EventType.VIDEO_HD) {
                        selectedOttWayToWatch = (OttWayToWatch) wayToWatch;
                        break;
                    } else {
                        if (selectedOttWayToWatch == null) {
                            selectedOttWayToWatch = (OttWayToWatch) wayToWatch;
                        }
                    }
                }
            }
        }

        return selectedOttWayToWatch;
    }

    /**
     * A new list is built on each call and is empty when nothing matches, so callers can change it
     * without affecting waysToWatch.
     */
    public List<SVodWayToWatch> getAllVodWayToWatch() {
        List<SVodWayToWatch> allVodWayToWatches = new ArrayList<>();

        if (waysToWatch != null) {
            for (WayToWatch wayToWatch : waysToWatch) {
                if (wayToWatch instanceof SVodWayToWatch) {
                    allVodWayToWatches.add((SVodWayToWatch) wayToWatch);
                }
            }
        }

        return allVodWayToWatches;
    }

    public List<LinearWayToWatch> getAllLinearWayToWatch() {
        List<LinearWayToWatch> allLinearWayToWatches = new ArrayList<>();

        if (waysToWatch != null) {
            for (WayToWatch wayToWatch : waysToWatch) {
                if (wayToWatch instanceof LinearWayToWatch) {
                    allLinearWayToWatches.add((LinearWayToWatch) wayToWatch);
                }
            }
        }

        return allLinearWayToWatches;
    }

    public boolean hasLinearWayToWatch() {
        boolean hasLinear = false;

        if (waysToWatch != null) {
            for (WayToWatch wayToWatch : waysToWatch) {
                if (wayToWatch instanceof LinearWayToWatch) {
                    hasLinear = true;
                    break;
                }
            }
        }

        return hasLinear;
    }

    public boolean hasVodWayToWatch() {
        boolean hasVod = false;

        if (waysToWatch != null) {
            for (WayToWatch wayToWatch : waysToWatch) {
                if (wayToWatch instanceof SVodWayToWatch) {
                    hasVod = true;
                    break;
                }
            }
        }

        return hasVod;
    }

    /**
     * Picks the same entry as getOttWayToWatch and returns it only if the checker allows a
     * download at serverTime with the requested quality. The entry passed to the checker may be
     * null.
     */
    public OttWayToWatch getAvailableOttDownload(long serverTime, boolean highQuality) {
        OttWayToWatch ottWayToWatch = getOttWayToWatch();
        return !getAssetCompatibilityChecker().isOttWayToWatchDownloadable(serverTime, ottWayToWatch, highQuality) ? null : ottWayToWatch;
    }

    /**
     * Returns the end time of the first download availability. It returns -1 when the entry is
     * null, has no availabilities, or has no download offering.
     */
    public static long getDownloadableOttWayToWatchAvailableEndTime(OttWayToWatch ottWayToWatch) {
        long availableTime = -1;
        if (ottWayToWatch != null && ottWayToWatch.availabilities != null &&
                ottWayToWatch.availabilities.size() > 0) {
            for (WayToWatchAvailability wayToWatchAvailability : ottWayToWatch.availabilities) {
                if (wayToWatchAvailability.isOfferingTypeDownload()) {
                    availableTime = wayToWatchAvailability.availableEndTime;
                    break;
                }
            }
        }
        return availableTime;
    }

    /**
     * Works like the download variant but matches the first streaming offering, and it also
     * returns -1 when nothing matches.
     */
    public static long getStreamableOttWayToWatchAvailableEndTime(OttWayToWatch ottWayToWatch) {
        long availableTime = -1;
        if (ottWayToWatch != null && ottWayToWatch.availabilities != null &&
                ottWayToWatch.availabilities.size() > 0) {
            for (WayToWatchAvailability wayToWatchAvailability : ottWayToWatch.availabilities) {
                if (wayToWatchAvailability.isOfferingTypeStreaming()) {
                    availableTime = wayToWatchAvailability.availableEndTime;
                    break;
                }
            }
        }
        return availableTime;
    }

    @Override
    public String toString() {
        // Includes the cache fields, so the output changes once getPreferredWayToWatch has run.
        return "WaysToWatchProgramme{" +
                "uuid='" + uuid + '\'' +
                ", uuidType=" + uuidType +
                ", title='" + title + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", ageRating='" + ageRating + '\'' +
                ", seasonNumber=" + seasonNumber +
                ", seasonTitle='" + seasonTitle + '\'' +
                ", episodeTitle='" + episodeTitle + '\'' +
                ", episodeNumber=" + episodeNumber +
                ", seriesTitle='" + seriesTitle + '\'' +
                ", seriesuuid='" + seriesuuid + '\'' +
                ", seasonuuid='" + seasonuuid + '\'' +
                ", type='" + type + '\'' +
                ", trailer=" + trailer +
                ", waysToWatch=" + waysToWatch +
                ", broadcastTime=" + broadcastTime +
                ", mCalculatedPreferredWayToWatch=" + mCalculatedPreferredWayToWatch +
                ", mCachedPreferredWayToWatch=" + mCachedPreferredWayToWatch +
                '}';
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    private AssetCompatibilityChecker getAssetCompatibilityChecker() {
        if (mAssetCompatibilityChecker == null) {
            mAssetCompatibilityChecker = new AssetCompatibilityChecker();
        }
        return mAssetCompatibilityChecker;
    }

    /**
     * Requires waysToWatch to be non-null. It compares the recording's download link to each SVod
     * entry without regard to case; the first match wins, and null is returned when nothing
     * matches.
     */
    private WayToWatch getVodWayToWatchForPvrItem(PvrItem pvrItem) {
        SVodWayToWatch preferredVodWayToWatch = null;

        for (WayToWatch wayToWatch : waysToWatch) {
            if (!(wayToWatch instanceof SVodWayToWatch)) {
                continue;
            }

            SVodWayToWatch vodWayToWatch = ((SVodWayToWatch) wayToWatch);
            if (pvrItem.getDownloadLink().equalsIgnoreCase(vodWayToWatch.downloadLink)) {
                preferredVodWayToWatch = vodWayToWatch;
                break;
            }
        }

        return preferredVodWayToWatch;
    }

    /**
     * Requires waysToWatch to be non-null. It matches the recording's event id to each linear
     * entry's consolidated event id without regard to case; the first match wins.
     */
    private WayToWatch getLinearWayToWatchForPvrItem(PvrItem pvrItem) {
        LinearWayToWatch preferredLinearWayToWatch = null;

        for (WayToWatch wtw : waysToWatch) {
            if (!(wtw instanceof LinearWayToWatch)) {
                continue;
            }

            LinearWayToWatch linearWTW = (LinearWayToWatch) wtw;
            if (pvrItem.getEventID().equalsIgnoreCase(linearWTW.getConsolidatedEventId())) {
                preferredLinearWayToWatch = linearWTW;
                break;
            }
        }

        return preferredLinearWayToWatch;
    }

    /**
     * Uses the entry chosen by getOttWayToWatch, so an HD OTT provider takes precedence. It
     * returns null when there is no OTT entry.
     */
    public String getPreferredProviderName() {
        String preferredProviderName = null;

        OttWayToWatch ottWayToWatch = getOttWayToWatch();
        if (ottWayToWatch != null) {
            preferredProviderName = ottWayToWatch.providerName;
        }

        return preferredProviderName;
    }

    public boolean isTrailer() {
        return trailer;
    }

    public String getType() {
        return type;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getSeasonTitle() {
        return seasonTitle;
    }

    public String getSeasonUuid() {
        return seasonuuid;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public String getSeriesUuid() {
        return seriesuuid;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public UuidType getUuidType() {
        return uuidType;
    }
}
