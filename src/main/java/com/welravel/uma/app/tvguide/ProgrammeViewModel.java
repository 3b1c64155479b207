/*
 * Holds the display state of one TV guide programme, filled by three setters: a schedule item, a
 * PVR recording and a series-link record. Each setter also passes its value to the shared
 * ScheduleProgress in navigation, so that object always sees the latest of the three. Passing null
 * clears the related fields to defaults instead of leaving stale values.
 */
package com.welravel.uma.app.tvguide;

import com.welravel.uma.app.common.progress.ScheduleProgress;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.utils.date.CalendarProvider;

/**
 * Viewmodel of the tv guide programme.
 */

public final class ProgrammeViewModel {

    private final ItemTextFormatter formatter;
    private AgeRatingMapper mapper;
    public ScheduleItem scheduleItem;
    public PvrItem pvrItem;
    public String eid;
    public String pvrId;
    private String serviceId;
    public String title;
    public String synopsis;
    public String startTime;
    public String duration;
    public boolean hasSubtitles;
    public boolean hasAudioDescription;
    public EventType eventType;
    public boolean hasPvrItem;
    public SeriesLinkRecord tvServicesItem;
    public final ScheduleProgress navigation;
    private String status;
    private boolean isWidescreen;
    public AgeRating ageRating;
    private GridChannel channel;

    /**
     * navigation is created once with the calendar provider and is never replaced; the setters
     * only change what it holds.
     */
    public ProgrammeViewModel(ItemTextFormatter formatter, CalendarProvider calendarProvider, AgeRatingMapper mapper) {
        this.formatter = formatter;
        this.mapper = mapper;
        navigation = new ScheduleProgress(calendarProvider);
    }

    public final void setScheduleItem(ScheduleItem scheduleItem, GridChannel channelVO) {
        this.scheduleItem = scheduleItem;
        this.channel = channelVO;
        if (scheduleItem != null) {
            this.title = scheduleItem.getTitle();
            this.synopsis = scheduleItem.getSynopsis();
            // startTime holds a formatted range built from the start seconds and duration, not the
            // start alone.
            this.startTime = formatter.formatTimeRange(scheduleItem.getStartTimeSeconds(), scheduleItem.getDuration());
            // The duration string comes from the formatter's date formatter, with the flag set to
            // true.
            duration = formatter.dateFormatter.formatDurationString(scheduleItem.getDuration(), true);
            this.hasSubtitles = scheduleItem.hasSubtitles();
            this.hasAudioDescription = scheduleItem.hasAudioDescription();
            this.eventType = scheduleItem.getEventType();
            this.isWidescreen = scheduleItem.isWidescreen();
            // The rating string is mapped to an AgeRating; a null schedule item leaves ageRating
            // null.
            this.ageRating = mapper.getAgeRatingFromString(scheduleItem.getRating());
            this.eid = scheduleItem.getEid();
            this.serviceId = scheduleItem.getServiceId();
            this.navigation.schedule = scheduleItem;
        } else {
            title = null;
            synopsis = null;
            startTime = null;
            duration = null;
            this.hasSubtitles = false;
            this.hasAudioDescription = false;
            // Without a schedule item, eventType falls back to VIDEO_SD rather than null.
            this.eventType = EventType.VIDEO_SD;
            this.isWidescreen = false;
            this.ageRating = null;
            this.eid = null;
            this.serviceId = null;
            this.navigation.schedule = null;
        }
    }

    public final void setPvrItem(PvrItem pvrItem) {
        this.pvrItem = pvrItem;
        if (pvrItem != null) {
            this.hasPvrItem = true;
            this.pvrId = pvrItem.getPvrID();
            this.status = pvrItem.getStatus();
            // hasPvrItem follows whether a PVR item is present and is set on every call.
            this.navigation.setItem(pvrItem);
        } else {
            this.hasPvrItem = false;
            this.pvrId = null;
            this.status = null;
            this.navigation.setItem(null);
        }
    }

    /**
     * With no schedule item this returns 0 instead of an end time.
     */
    public final long getEndTimeSeconds() {
        return scheduleItem != null ? scheduleItem.getEndTimeSeconds() : 0;
    }

    public final void setTvServicesItem(SeriesLinkRecord tvServicesItem) {
        this.tvServicesItem = tvServicesItem;
        this.navigation.setService(tvServicesItem);
    }

    /**
     * The schedule item must be set to non-null first; unlike getEndTimeSeconds there is no
     * fallback.
     */
    public final long getDuration() {
        return scheduleItem.getDuration();
    }

    public enum RecordingMode {
        NONE, ONCE, SERIES
    }
}
