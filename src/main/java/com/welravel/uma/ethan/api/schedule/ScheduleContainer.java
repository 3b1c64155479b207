package com.welravel.uma.ethan.api.schedule;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A container representing channel schedules for a particular date.
 */
public class ScheduleContainer {

    /**
     * The date of the schedules
     */
    @SerializedName("date")
    private String mDate;

    /**
     * The schedules for each channel for the previously set date.
     */
    @SerializedName("schedule")
    private List<ServiceSchedule> mSchedule;

    /**
     * Setters return this so a container can be built in one chained expression.
     */
    public ScheduleContainer withDate(String date) {
        mDate = date;
        return this;
    }

    public ScheduleContainer withSchedules(List<ServiceSchedule> schedule) {
        mSchedule = schedule;
        return this;
    }

    public String getDate() {
        return mDate;
    }

    public List<ServiceSchedule> getSchedule() {
        return mSchedule;
    }

    /**
     * A null schedule list is reported as zero schedules, e.g. "date:0 schedules".
     */
    public String getScheduleContainer() {
        int schedules = 0;
        if (mSchedule != null) {
            schedules = mSchedule.size();
        }
        return mDate + ":" + schedules + " schedules";
    }

    @Override
    public String toString() {
        return getScheduleContainer();
    }

    /**
     * A schedule for a particular service
     */
    public static final class ServiceSchedule {

        @SerializedName("sid")
        public String serviceId;

        @SerializedName("events")
        public List<ScheduleItem> events;

        @Override
        public final String toString() {
            // Throws NullPointerException if events was never set.
            return "service:" + serviceId + "|" + events.size() + " events";
        }
    }
}
