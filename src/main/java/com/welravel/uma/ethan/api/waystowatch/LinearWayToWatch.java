/*
 * Gson-mapped linear broadcast entry that can also derive its consolidated event id from the
 * numeric event id and the decimal service id string.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.welravel.uma.utils.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Model for a linear or broadcasted event ways to watch.
 */
public class LinearWayToWatch extends WayToWatch {

    public static final String TAG = "linear";

    /**
     * One helper is shared across all instances; it holds no per-call state.
     */
    private static final EidHelper EID_HELPER = new EidHelper();

    @SerializedName("canl")
    public boolean isSeriesLinkable;

    @SerializedName("st")
    public long startTime;

    @SerializedName("end")
    public long endTime;

    @SerializedName("eventid")
    public int eventId;

    public long getStartTime() {
        return startTime;
    }

    /**
     * With eventId 255 and serviceId 16 this gives E10-ff; a missing or non-numeric service id
     * makes the result null.
     */
    public String getConsolidatedEventId() {
        final String hexEventId = getEventIdAsHex();
        final String hexServiceId = getServiceIdAsHex();
        return EID_HELPER.createEid(hexEventId, hexServiceId);
    }

    private String getEventIdAsHex() {
        // Negative event ids give eight-digit two's-complement hex; for example, -1 gives
        // ffffffff.
        final String hexEventId = Integer.toHexString(eventId);
        return !Strings.isNullOrEmpty(hexEventId) ? hexEventId.toLowerCase(Locale.US) : null;
    }

    private String getServiceIdAsHex() {
        String hexServiceId = null;
        // The service id is read as decimal, so 16 becomes 10 in hex, and a value such as 0x10
        // fails to parse.
        if (!Strings.isNullOrEmpty(serviceId)) {
            try {
                final Integer serviceIdInt = Integer.valueOf(serviceId);
                String hexServiceReturned = null;
                if (serviceIdInt != null) {
                    hexServiceReturned = Integer.toHexString(serviceIdInt);
                    if (!Strings.isNullOrEmpty(hexServiceReturned)) {
                        hexServiceReturned = hexServiceReturned.toLowerCase(Locale.US);
                    }
                }
                hexServiceId = hexServiceReturned;
            } catch (NumberFormatException ex) {
                // a non-numeric service id yields no hex value
            }
        }
        return hexServiceId;
    }
}
