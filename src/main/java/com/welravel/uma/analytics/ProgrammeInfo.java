/*
 * Gathers the programme fields that analytics needs (title, season and episode numbers, channel
 * name, event type and an id) from several playback and listing sources, one constructor per
 * source. The button-context constructor fills gaps in order of preference, falling back first to
 * the PVR item and then to the preferred VOD format. toEventType maps a video type onto an event
 * type for the download and format sources.
 */
package com.welravel.uma.analytics;

import com.welravel.uma.app.buttons.factory.ButtonContext;
import com.welravel.uma.app.buttons.playback.VodProgrammeButtons;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.vod.VodFormat;
import com.welravel.uma.utils.Strings;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadMetadata;

public final class ProgrammeInfo {

    String channelSource;
    int seasonNumber;
    int episodeNumber;
    public String title;
    public String extraTitle;
    public String channelName;
    public EventType eventType;
    public String pvrId;

    public ProgrammeInfo() {

    }

    /**
     * Fields come from the item's download metadata, and the metadata's programme id is stored as
     * pvrId.
     */
    public ProgrammeInfo(DownloadItem programme) {

        DownloadMetadata metadata = programme.toDownloadMetadata();

        this.title = metadata.title;
        this.seasonNumber = metadata.seasonNumber;
        this.episodeNumber = metadata.episodeNumber;
        this.channelName = metadata.channelName;
        this.eventType = toEventType(programme.videoType);
        this.pvrId = metadata.programmeId;
    }

    public ProgrammeInfo(PvrItem programme) {

        this.title = programme.getTitle();
        this.seasonNumber = programme.getSeasonNumber();
        this.episodeNumber = programme.getEpisodeNumber();
        this.channelName = programme.getChannelName();
        this.eventType = programme.getEventType();
        this.pvrId = programme.getPvrID();
    }

    /**
     * The event type is fixed to VIDEO_NONE, and the id comes from the playback's analytics id.
     */
    public ProgrammeInfo(UmaPlaybackParams playbackParams) {

        this.title = playbackParams.getProgrammeName();
        this.seasonNumber = playbackParams.getSeasonNumber();
        this.episodeNumber = playbackParams.getEpisodeNumber();
        this.channelName = playbackParams.getStation();
        this.eventType = EventType.VIDEO_NONE;
        this.pvrId = playbackParams.getAnalyticsId();
    }

    /**
     * Each later source fills only fields that are still empty, so the first non-empty source
     * wins.
     */
    public ProgrammeInfo(ButtonContext context) {

        DownloadItem downloadItem = context.getOttItem();

        this.title = context.getTitle();
        this.seasonNumber = context.getSeasonNumber();
        this.episodeNumber = context.getEpisodeNumber();
        this.channelName = context.getChannelName();

        if (downloadItem != null) {
            this.pvrId = downloadItem.programmeId;
        }

        // A download's programme id is preferred; the PVR id is used only when that id is null or
        // empty.
        if (Strings.isNullOrEmpty(this.pvrId) && context.getPvrItem() != null) {
            this.pvrId = context.getPvrItem().getPvrID();
        }

        // A null event type from the context leaves the field unset, so the fallbacks below can
        // fill it.
        if (context.getEventType() != null) {
            this.eventType = context.getEventType();
        }

        // if this information is not available from other sources, try to extract it from the PVR item
        if (Strings.isNullOrEmpty(channelName)) {

            PvrItem item = context.getPvrItem();

            if (item != null) {
                channelName = item.getChannelName();
            }
        }

        if (eventType == null) {

            PvrItem item = context.getPvrItem();

            if (item != null) {
                eventType = item.getEventType();
            }
        }

        // For VOD buttons the preferred format is the last source. Its channel name, then its
        // provider name, fill an empty channel, and its video type fills a still-null event type.
        if (context instanceof VodProgrammeButtons) {

            VodFormat format = ((VodProgrammeButtons) context).programme.getPreferredFormat();

            if (format != null) {

                if (Strings.isNullOrEmpty(channelName)) {

                    channelName = format.channelName;

                    if (Strings.isNullOrEmpty(channelName)) {
                        channelName = format.providerName;
                    }
                }

                if (eventType == null) {

                    eventType = toEventType(format.videoType);
                }
            }
        }
    }

    /**
     * Null or any unlisted video type gives VIDEO_NONE; VIDEO_4K maps to VIDEO_UHD and VIDEO_RA to
     * VIDEO_AU.
     */
    private static EventType toEventType(VideoType videoType) {

        EventType eventType = EventType.VIDEO_NONE;

        if (videoType != null) {

            switch (videoType) {

                case VIDEO_HD:

                    eventType = EventType.VIDEO_HD;
                    break;

                case VIDEO_SD:

                    eventType = EventType.VIDEO_SD;
                    break;

                case VIDEO_3D:

                    eventType = EventType.VIDEO_3D;
                    break;

                case VIDEO_4K:

                    eventType = EventType.VIDEO_UHD;
                    break;

                case VIDEO_RA:

                    eventType = EventType.VIDEO_AU;
                    break;
            }
        }

        return eventType;
    }
}
