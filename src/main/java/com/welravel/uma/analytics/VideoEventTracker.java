/*
 * Prepares event data for programme actions such as recording or downloading. trackEvent refills
 * the instance's shared eventData map with the channel, a built video title and the fixed event
 * codes for the named action. buildLinkDetails returns a fresh map holding one lowercase
 * "title|video type|event" string.
 */
package com.welravel.uma.analytics;

import android.content.Context;

import com.welravel.uma.utils.Strings;

import java.util.HashMap;
import java.util.Locale;

public final class VideoEventTracker {

    private Context context;

    /**
     * Rewritten by each trackEvent call; callers read it afterwards instead of receiving a return
     * value.
     */
    public HashMap<String, Object> eventData = new HashMap<String, Object>();

    VideoEventTracker(Context context) {
        this.context = context;
    }

    /**
     * The channel and title are lowercased by putValue and left out when empty. An event name not
     * listed below adds no codes, leaving only those two fields. A null event throws, as switching
     * on a null String does.
     */
    public final void trackEvent(ProgrammeInfo info, String event) {

        String videoTitle = AnalyticsUtils.buildVideoTitle(context, info.title, info.episodeNumber, info.seasonNumber);

        eventData.clear();

        if (!Strings.isNullOrEmpty(info.channelName)) {

            AnalyticsUtils.putValue(eventData,
                    "channel_source",
                    info.channelName);
        }

        if (!Strings.isNullOrEmpty(videoTitle)) {

            AnalyticsUtils.putValue(eventData,
                    "videoTitle",
                    videoTitle);
        }

        switch (event) {

            case "recordOnce":

                eventData.put("recordOnce", "evt96");
                eventData.put("record", "evt71");

                break;

            case "recordSeries":

                eventData.put("recordSeries", "evt97");
                eventData.put("record", "evt71");

                break;

            case "pdlDownload":

                eventData.put("pdlDownload", "evt111");
                eventData.put("download", "evt114");

                break;

            case "sideLoadDownload":

                eventData.put("sideLoadDownload", "evt112");
                eventData.put("download", "evt114");

                break;

            case "ottDownload":

                eventData.put("ottDownload", "evt113");
                eventData.put("download", "evt114");

                break;

            case "watchFromStart":

                eventData.put("watchFromStart", "evt98");

                break;

            case "linearRestartClick":

                eventData.put("linearRestartClick", "evt35");

                break;
        }
    }

    /**
     * Empty parts are skipped along with their separator, so a missing title leaves a leading bar.
     * For example, no title, video type "HD" and event "recordOnce" give "|hd|recordonce".
     */
    public static HashMap<String, Object> buildLinkDetails(ProgrammeInfo info, String event) {

        HashMap<String, Object> eventData = new HashMap<String, Object>();


        String linkDetails = "";

        if (!Strings.isNullOrEmpty(info.title)) {

            linkDetails += info.title;
        }

        if (info.eventType != null && !Strings.isNullOrEmpty(info.eventType.getVideoType())) {

            linkDetails += "|" + info.eventType.getVideoType();
        }

        if (!Strings.isNullOrEmpty(event)) {

            linkDetails += "|" + event;
        }

        eventData.put("linkDetails", linkDetails.toLowerCase(Locale.getDefault()));

        return eventData;
    }
}
