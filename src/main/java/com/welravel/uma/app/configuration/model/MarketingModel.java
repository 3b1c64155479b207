/*
 * Describes one marketing item read by Gson and decides through isAvailable whether it may be
 * shown at a given time on this device. isAvailable parses the start and end date strings,
 * requires a non-empty image URL, then matches a semicolon-separated device list against the
 * device model or an override name. A parse failure or null value along the way makes the item
 * unavailable instead of throwing.
 */
package com.welravel.uma.app.configuration.model;

import android.os.Build;

import com.welravel.uma.utils.Strings;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"WeakerAccess", "unused", "ConstantConditions"})
public final class MarketingModel {
    @SerializedName("id")
    public String marketingId;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    @SerializedName("showEveryLaunch")
    public boolean showEveryLaunch;

    @SerializedName("redirectUrl")
    public String redirectUrl;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("title")
    public String title;

    // Semicolon-separated model names; a null or empty value means no device restriction.
    @SerializedName("devices")
    private String devices;

    // Without SerializedName, Gson fills it from a JSON key of the same name; when it is non-empty
    // it replaces Build.MODEL in the device match.
    private String deviceNameOverride;

    @Override
    public final String toString() {
        return "MarketingModel{" +
                "mId='" + marketingId + '\'' +
                ", mStartDate='" + startDate + '\'' +
                ", mEndDate='" + endDate + '\'' +
                ", mShowEveryLaunch=" + showEveryLaunch +
                ", mRedirectUrl='" + redirectUrl + '\'' +
                ", mImageUrl='" + imageUrl + '\'' +
                ", mTitle='" + title + '\'' +
                ", mDevices='" + devices + '\'' +
                '}';
    }

    // Parses a dd/MM/yyyy string to the first instant of that day in the JVM default time zone and
    // returns epoch seconds. A new SimpleDateFormat on each call avoids sharing that
    // non-thread-safe class.
    private static long parseToSeconds(String dateString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date date = sdf.parse(dateString);
        return TimeUnit.MILLISECONDS.toSeconds(date.getTime());
    }

    public final boolean isAvailable(long viewTimeSeconds) {
        try {
            long startDateInSeconds = parseToSeconds(startDate);
            long endDateInSeconds = parseToSeconds(endDate);

            // Both bounds are inclusive, but endDate parses to midnight at the start of its day,
            // so a viewTimeSeconds later on that same day falls out of range.
            boolean isInRange = startDateInSeconds <= viewTimeSeconds && viewTimeSeconds <= endDateInSeconds;
            boolean hasCorrectUrl = Strings.isNotEmpty(imageUrl);

            if (isInRange && hasCorrectUrl) {
                if (!Strings.isNullOrEmpty(devices)) {
                    // Splitting "ModelA; ModelB" gives "ModelA" and " ModelB", and the trim below
                    // turns the second into "ModelB".
                    final List<String> devicesList = Arrays.asList(devices.split(";"));
                    final List<String> trimmedDevicesList = new LinkedList<>();
                    for (int i = 0; i < devicesList.size(); i++) {
                        final String device = devicesList.get(i);
                        trimmedDevicesList.add(device.trim());
                    }
                    final String currentDeviceName = android.os.Build.MODEL;
                    // List.contains compares exactly and case-sensitively, so "modelb" does not
                    // match a device reporting "ModelB".
                    return trimmedDevicesList.contains(Strings.isNullOrEmpty(deviceNameOverride) ? currentDeviceName : deviceNameOverride);
                } else {
                    return true;
                }
            }
        } catch (ParseException | NullPointerException ignored) {
            // ignored
        }
        // Reached when the time is out of range, the image URL is empty, a date is malformed, or a
        // date string is null.
        return false;
    }
}
