/*
 * Turns a parsed VMAP into a map from each ad break's time offset to its tracking data. Each break
 * with ads and a usable offset gets its break-start and break-end tracking URLs. Each non-empty ad
 * is then reduced to one TrackingEvents built from all its creatives, holding creative tracking,
 * click-through, click tracking, duration, skip offset and media URLs grouped by type. Ads with no
 * duration or no media URL are dropped, the rest are sorted by sequence, and a break is stored
 * only if at least one ad remains.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.data.mapper;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.AdBreakTrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEventType;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.Ad;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.AdBreak;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.ClickThrough;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.ClickTracking;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.Creative;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.MediaFile;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.Tracking;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VMAP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extracts the breaks from the {@link VMAP}
 */
public class AdvertBreakMapper {

    public Map<Integer, AdBreakTrackingEvents> extract(VMAP vmap) {

        // A TreeMap, so callers iterate breaks in ascending offset order; breaks at 600 and 0 come
        // out as 0, then 600.
        Map<Integer, AdBreakTrackingEvents> adBreakEvents = new TreeMap<Integer, AdBreakTrackingEvents>();

        List<AdBreak> adBreaks = vmap.getAdBreaks();

        if (adBreaks != null && !adBreaks.isEmpty()) {
            for (AdBreak adBreak : adBreaks) {
                List<Ad> ads = adBreak.getAds();

                // Breaks whose time offset is -1 are skipped, as are breaks with no ads.
                if (ads != null && !ads.isEmpty() && -1L != adBreak.getTimeOffset()) {
                    AdBreakTrackingEvents tempAdBreakEvent = new AdBreakTrackingEvents(adBreak.getBreakId(), adBreak.getTimeOffset());
                    Map<TrackingEventType, List<String>> tempTrackingUrls = new HashMap<TrackingEventType, List<String>>();

                    //Process adBreak level start/end tracking
                    if (adBreak.hasTrackingEvents()) {
                        // Only BREAK_START and BREAK_END are gathered at break level. Each gets a
                        // list, possibly empty, whenever the break has any tracking events.
                        TrackingEventType[] eventTypes = TrackingEventType.values();
                        for (TrackingEventType eventType : eventTypes) {
                            if (eventType.equals(TrackingEventType.BREAK_START) || eventType.equals(TrackingEventType.BREAK_END)) {
                                if (!tempTrackingUrls.containsKey(eventType)) {
                                    tempTrackingUrls.put(eventType, new ArrayList<String>());
                                }
                                List<String> urls = getTrackingUrlsByEvent(adBreak.getTrackingList(), eventType);
                                tempTrackingUrls.get(eventType).addAll(urls);
                            }
                        }
                    }

                    // The map is assigned even when it is empty, so the break data carries a
                    // non-null map.
                    tempAdBreakEvent.trackingEventListMap = tempTrackingUrls;
                    List<TrackingEvents> tempAdList = new ArrayList<TrackingEvents>();

                    for (Ad ad : ads) {

                        if (!ad.isEmpty()) {
                            // Stays -1 when the sequence text is missing or not an integer, so
                            // such ads sort ahead of numbered ones.
                            int sequence = -1;

                            try {
                                sequence = Integer.valueOf(ad.getSequence());
                            } catch (NumberFormatException nfe) {
                                // No logging
                            }

                            List<Creative> creatives = ad.getCreativeList();

                            Map<TrackingEventType, List<String>> tempCreativeTrackingUrls = new HashMap<TrackingEventType, List<String>>();
                            List<String> tempClickTrackingUrls = new ArrayList<String>();
                            Map<String, List<String>> tempMediaFileUrls = new LinkedHashMap<String, List<String>>();

                            String tempClickThroughUrl = null;
                            String tempSkipOffset = null;
                            // Across the creatives, click tracking URLs and creative tracking URLs
                            // accumulate. Click-through, duration and skip offset take the value
                            // from the last creative that supplies them.
                            long tempDuration = -1L;

                            for (Creative creative : creatives) {
                                //Process creative tracking
                                if (creative.hasTrackingEvents()) {
                                    // Every event type except the two break-level ones gets a list
                                    // for this ad, filled from this creative and any earlier ones.
                                    for (TrackingEventType eventType : TrackingEventType.values()) {
                                        if (!eventType.equals(TrackingEventType.BREAK_START) && !eventType.equals(TrackingEventType.BREAK_END)) {
                                            if (!tempCreativeTrackingUrls.containsKey(eventType)) {
                                                tempCreativeTrackingUrls.put(eventType, new ArrayList<String>());
                                            }
                                            List<String> urls = getTrackingUrlsByEvent(creative.getTrackingList(), eventType);
                                            tempCreativeTrackingUrls.get(eventType).addAll(urls);
                                        }
                                    }
                                }
                                //Process Creative Click Through
                                ClickThrough clickThrough = creative.getClickThrough();

                                if (clickThrough != null && clickThrough.getUrl() != null && clickThrough.getUrl().trim().length() > 0) {
                                    tempClickThroughUrl = clickThrough.getUrl().trim();
                                }

                                //Process Creative Click Tracking List
                                List<ClickTracking> clickTrackingList = creative.getClickTrackingList();
                                if (clickTrackingList != null && clickTrackingList.size() > 0) {
                                    for (ClickTracking clickTracking : clickTrackingList) {
                                        // Blank click tracking entries are skipped, and the stored
                                        // URL is trimmed.
                                        if (clickTracking.getUrl() != null && clickTracking.getUrl().trim().length() > 0) {
                                            tempClickTrackingUrls.add(clickTracking.getUrl().trim());
                                        }
                                    }
                                }

                                // An empty creative still contributes the tracking and click data
                                // above, but no duration, skip offset or media files.
                                if (!creative.isEmpty()) {
                                    tempDuration = creative.getDuration();
                                    tempSkipOffset = creative.getSkipOffset();
                                    processMediaFileList(tempMediaFileUrls, creative);
                                }
                            }

                            // The ad is kept only if a non-empty creative set a duration other
                            // than -1 and at least one media URL was collected.
                            if (-1L != tempDuration && tempMediaFileUrls.size() > 0) {
                                TrackingEvents txAd = new TrackingEvents(ad.getId(), tempDuration, sequence, ad.getErrorList(), ad.getImpressionList(), tempClickThroughUrl,
                                        tempClickTrackingUrls, tempCreativeTrackingUrls, tempMediaFileUrls, tempSkipOffset);
                                tempAdList.add(txAd);
                            }
                        }
                    }

                    if (tempAdList.size() > 0) {
                        //Sort ads by sequence order
                        Collections.sort(tempAdList, new Comparator<TrackingEvents>() {
                            public int compare(TrackingEvents o1, TrackingEvents o2) {
                                // Sorts ascending by sequence. Collections.sort is stable, so ads
                                // with equal sequence keep document order; sequences 2, -1, 1
                                // become -1, 1, 2.
                                return o1.sequence < o2.sequence ? -1 : o1.sequence == o2.sequence ? 0 : 1;
                            }
                        });

                        // The long offset is narrowed to int for the key, and a later break with
                        // the same offset replaces the earlier one in the map.
                        Integer timeOffset = (int) adBreak.getTimeOffset();
                        tempAdBreakEvent.adverts = tempAdList;

                        adBreakEvents.put(timeOffset, tempAdBreakEvent);
                    }
                }
            }
        }
        return adBreakEvents;
    }

    /**
     * Groups a creative's media file URLs by media type in the shared map. The caller's
     * LinkedHashMap keeps the types in first-seen order across creatives.
     */
    private void processMediaFileList(Map<String, List<String>> urlsByCType, Creative creative) {

        List<MediaFile> mediaFiles = creative.getMediaFileList();

        if (mediaFiles != null && mediaFiles.size() > 0) {
            for (MediaFile mediaFile : mediaFiles) {
                // URLs are checked after trimming but stored as given, so surrounding whitespace
                // is kept.
                if (mediaFile.getUrl() != null && mediaFile.getUrl().trim().length() > 0) {
                    if (urlsByCType.containsKey(mediaFile.getType())) {
                        urlsByCType.get(mediaFile.getType()).add(mediaFile.getUrl());
                    } else {
                        List<String> mediaList = new ArrayList<String>();
                        mediaList.add(mediaFile.getUrl());
                        urlsByCType.put(mediaFile.getType(), mediaList);
                    }
                }
            }
        }
    }

    /**
     * Returns, in list order, the URLs of entries whose resolved event matches and whose URL is
     * non-blank; the URLs are not trimmed. Entries whose event is missing or blank are passed
     * over.
     */
    private List<String> getTrackingUrlsByEvent(List<Tracking> trackingList, TrackingEventType trackingEventType) {

        List<String> trackingUrls = new ArrayList<String>();

        for (Tracking tracking : trackingList) {
            if (tracking.getEvent() != null && tracking.getEvent().equals(trackingEventType)
                    && tracking.getUrl() != null && tracking.getUrl().trim().length() > 0) {
                trackingUrls.add(tracking.getUrl());
            }
        }
        return trackingUrls;
    }

}
