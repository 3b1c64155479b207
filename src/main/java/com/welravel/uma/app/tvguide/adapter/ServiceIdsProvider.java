/*
 * Exposes the service ids a schedule loader was created with.
 */
package com.welravel.uma.app.tvguide.adapter;

public interface ServiceIdsProvider {

    String[] getServiceIds();

}
