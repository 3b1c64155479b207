/*
 * Region provider that can also change or clear regions by source.
 */
package com.welravel.uma.app.region;

public interface MutableRegionManager extends RegionProvider {

    boolean supportsProfiles();

    void changeRegion(RegionSource source, Region region);

    void clearRegion(RegionSource source);
}
