/*
 * Event ids take the form E followed by the hex service id, a dash and the hex event id.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.welravel.uma.utils.Strings;

import java.util.Locale;

/**
 * This class provides helper methods for encoding and decoding an Event Id.
 */
public class EidHelper {

    private static final String EID_FORMAT = "E%s-%s";
    private static final String INVALID_PARAM = "eid cannot be null or empty";
    private static final String SEPARATOR = "-";

    private static final int BASE_16 = 16;

    public String createEid(final int eventId, final int serviceId) {
        return createEid(Integer.toHexString(eventId), Integer.toHexString(serviceId));
    }

    public String createEid(final String hexEventId, final String hexServiceId) {
        if (Strings.isNullOrEmpty(hexEventId) || Strings.isNullOrEmpty(hexServiceId)) {
            // Returns null rather than building a partial id when either hex part is missing.
            return null;
        }
        // The service id comes first even though it is the second argument; event 255 and service
        // 16 give E10-ff.
        return String.format(Locale.US, EID_FORMAT, hexServiceId, hexEventId);
    }

    public int extractEventId(final String eid) {
        if (Strings.isNullOrEmpty(eid)) {
            throw new IllegalArgumentException(INVALID_PARAM);
        }
        // For E10-ff, the part after the dash, ff, parses to 255; an id without a dash throws
        // ArrayIndexOutOfBoundsException.
        return Integer.parseInt(eid.split(SEPARATOR)[1], BASE_16);
    }

    public int extractServiceId(final String eid) {
        if (Strings.isNullOrEmpty(eid)) {
            throw new IllegalArgumentException(INVALID_PARAM);
        }
        // Drops the leading E before parsing, so E10-ff gives 16.
        return Integer.parseInt(eid.split(SEPARATOR)[0].substring(1), BASE_16);
    }
}
