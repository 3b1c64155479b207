/*
 * Any advert type resolves a tracking event to its URL.
 */
package com.welravel.everywhereadvert.advert.model;

public interface Advert {

    String getTrackingUrl(TrackingEvent event);

}
