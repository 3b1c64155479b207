/*
 * Rebuilds a WaysToWatchProgramme from a locally stored BookmarkMetadataDo row, and returns null
 * for a null row. toProgramme copies the programme fields, then attaches a list with one OTT way
 * to watch. That way to watch has two availabilities, download and streaming, and each gets its
 * own mobile and tablet Android device list. Stored names for uuid type, video type and audio type
 * are parsed into enums; an unknown name falls back to a default and is logged. Integer flags
 * become booleans by testing against zero.
 */
package com.welravel.uma.app.bookmark.waystowatch;

import com.welravel.uma.app.bookmark.repository.local.model.BookmarkMetadataDo;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.ethan.api.common.AudioType;
import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.ethan.api.vod.VodConstants;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatchAvailability;
import com.welravel.uma.ethan.api.waystowatch.WayToWatchDevice;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public final class WaysToWatchMapper {
    public CalendarProvider helper;

    @Inject
    public WaysToWatchMapper(CalendarProvider helper) {
        this.helper = helper;
    }

    public static WaysToWatchProgramme toProgramme(BookmarkMetadataDo bookmarkMetadataDo) {
        WaysToWatchProgramme result = null;
        if (bookmarkMetadataDo != null) {
            result = new WaysToWatchProgramme();
            result.uuid = bookmarkMetadataDo.uuid;
            // INVALID is used both when the stored type is null and when fromString rejects it;
            // only the rejected case is logged.
            UuidType uuidType = UuidType.INVALID;
            if (bookmarkMetadataDo.uuidType != null) {
                try {
                    uuidType = UuidType.fromString(bookmarkMetadataDo.uuidType);
                } catch (IllegalArgumentException e) {
                    ErrorLogger.logError(e);
                }
            }
            result.uuidType = uuidType;
            result.title = bookmarkMetadataDo.title;
            result.synopsis = bookmarkMetadataDo.synopsis;
            result.ageRating = bookmarkMetadataDo.ageRating;
            result.seasonNumber = bookmarkMetadataDo.seasonNumber;
            result.seasonTitle = bookmarkMetadataDo.seasonTitle;
            // episodeTitle is filled from the row's title, so title and episodeTitle hold the same
            // text.
            result.episodeTitle = bookmarkMetadataDo.title;
            result.episodeNumber = bookmarkMetadataDo.episodeNumber;
            result.seriesTitle = bookmarkMetadataDo.seriesTitle;
            result.seriesuuid = bookmarkMetadataDo.seriesUuid;
            result.seasonuuid = bookmarkMetadataDo.seasonUuid;
            result.type = bookmarkMetadataDo.type;
            // trailer is stored as an integer, and any non-zero value maps to true: 1 gives true
            // and 0 gives false.
            result.trailer = bookmarkMetadataDo.trailer != 0;

            result.waysToWatch = toWayToWatchList(bookmarkMetadataDo);
        }
        return result;
    }

    private static ArrayList<WayToWatch> toWayToWatchList(BookmarkMetadataDo bookmarkMetadataDo) {
        ArrayList<WayToWatch> wayToWatchList = new ArrayList<>();
        // The list always holds exactly one element, the OTT way to watch built from the same row.
        wayToWatchList.add(createWayToWatch(bookmarkMetadataDo));
        return wayToWatchList;
    }

    private static WayToWatch createWayToWatch(BookmarkMetadataDo bookmarkMetadataDo) {
        WayToWatch result;
        OttWayToWatch ottWayToWatch = new OttWayToWatch();
        ottWayToWatch.addedTime = bookmarkMetadataDo.addedTime;
        ottWayToWatch.channelGroupId = bookmarkMetadataDo.channelGroupId;
        ottWayToWatch.channelGroupName = bookmarkMetadataDo.channelGroupName;
        ottWayToWatch.channelName = bookmarkMetadataDo.channelName;
        ottWayToWatch.duration = bookmarkMetadataDo.duration;
        // -1 is the stored marker for no credits position and becomes null. Any other value,
        // including 0, is kept as is, so 42000 stays 42000.
        long startOfCreditsMillis = bookmarkMetadataDo.startOfCreditsMillis;
        ottWayToWatch.startOfCreditsMillis =
                startOfCreditsMillis == -1 ? null : startOfCreditsMillis;
        ottWayToWatch.hasAudioDescription = bookmarkMetadataDo.hasAudioDescription != 0;
        ottWayToWatch.hasSubtitles = bookmarkMetadataDo.hasSubtitles != 0;
        // VIDEO_SD is kept when the stored name is null or is not an exact constant name. valueOf
        // is case-sensitive, so a name that differs only in case is rejected and logged.
        VideoType videoType = VideoType.VIDEO_SD;
        if (bookmarkMetadataDo.videoType != null) {
            try {
                videoType = VideoType.valueOf(bookmarkMetadataDo.videoType);
            } catch (IllegalArgumentException e) {
                ErrorLogger.logError(e);
            }
        }
        ottWayToWatch.videoType = videoType;
        // Audio type follows the same pattern as video type, with UNKNOWN as the fallback.
        AudioType audioType = AudioType.UNKNOWN;
        if (bookmarkMetadataDo.audioType != null) {
            try {
                audioType = AudioType.valueOf(bookmarkMetadataDo.audioType);
            } catch (IllegalArgumentException e) {
                ErrorLogger.logError(e);
            }
        }
        ottWayToWatch.audioType = audioType;
        ottWayToWatch.programmeId = bookmarkMetadataDo.programmeId;
        ottWayToWatch.providerId = bookmarkMetadataDo.providerId;
        ottWayToWatch.providerName = bookmarkMetadataDo.providerName;
        ottWayToWatch.serviceId = bookmarkMetadataDo.serviceId;
        ottWayToWatch.fileSize = bookmarkMetadataDo.fileSize;
        ottWayToWatch.synopsis = bookmarkMetadataDo.synopsis;

        // Availability end times come from the row in seconds. The offering type strings tell the
        // two entries apart.
        WayToWatchAvailability downloadAvailability = new WayToWatchAvailability();
        downloadAvailability.availableEndTime = bookmarkMetadataDo.downloadAvailableEndTimeSeconds;
        downloadAvailability.offeringType = "DOWNLOAD";
        // Each availability gets a list from a separate createDevices call, so changing one list
        // leaves the other untouched.
        downloadAvailability.devices = new ArrayList<>(createDevices());

        WayToWatchAvailability streamingAvailability = new WayToWatchAvailability();
        streamingAvailability.availableEndTime = bookmarkMetadataDo.streamingAvailableEndTimeSeconds;
        streamingAvailability.offeringType = "STREAMING";
        streamingAvailability.devices = new ArrayList<>(createDevices());

        // The order is download first, then streaming. Copying into an ArrayList makes the list
        // resizable, unlike the fixed-size Arrays.asList view.
        ottWayToWatch.availabilities =
                new ArrayList<>(Arrays.asList(downloadAvailability, streamingAvailability));

        result = ottWayToWatch;
        return result;
    }

    /**
     * Returns a new list with exactly two devices, mobile and tablet, both on the Android
     * platform.
     */
    private static ArrayList<WayToWatchDevice> createDevices() {
        WayToWatchDevice mobileDeviceAndroidPlatform = new WayToWatchDevice();
        mobileDeviceAndroidPlatform.deviceType =
                VodConstants.AvailableDeviceType.AVAILABLE_DEVICE_TYPE_MOBILE.getValue();
        mobileDeviceAndroidPlatform.devicePlatform =
                VodConstants.AvailableDevicePlatform.AVAILABLE_DEVICE_PLATFORM_ANDROID.getValue();
        WayToWatchDevice tabletDeviceAndroidPlatform = new WayToWatchDevice();
        tabletDeviceAndroidPlatform.deviceType =
                VodConstants.AvailableDeviceType.AVAILABLE_DEVICE_TYPE_TABLET.getValue();
        tabletDeviceAndroidPlatform.devicePlatform =
                VodConstants.AvailableDevicePlatform.AVAILABLE_DEVICE_PLATFORM_ANDROID.getValue();
        return new ArrayList<>(Arrays.asList(mobileDeviceAndroidPlatform, tabletDeviceAndroidPlatform));
    }
}
