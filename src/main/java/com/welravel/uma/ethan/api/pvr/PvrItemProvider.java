/*
 * Looks up one recording by recording id, event id, pushed id or download link.
 */
package com.welravel.uma.ethan.api.pvr;

public interface PvrItemProvider {
    PvrItem getPvrItemForPvrId(String pvrId);

    PvrItem getPvrItemForEventId(String eventId);

    PvrItem getPvrItemForPushedId(String pushedId);

    PvrItem getPvrItemForDownloadLink(String downloadLink);
}
