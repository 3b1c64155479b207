/*
 * Exposes a single read of the current region.
 */
package com.welravel.uma.app.region;

public interface RegionProvider {

    Region getRegion();
}
