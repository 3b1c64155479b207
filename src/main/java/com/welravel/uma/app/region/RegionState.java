/*
 * Pairs a region with the source it came from; both may be null, as in the empty state from the
 * no-argument constructor. equals and hashCode combine both fields and handle null.
 */
package com.welravel.uma.app.region;

import java.util.Arrays;

public class RegionState {

    public final RegionSource source;

    public final Region region;

    public RegionState() {
        source = null;
        region = null;
    }

    public RegionState(final RegionSource source, final Region region) {
        this.source = source;
        this.region = region;
    }

    public final boolean isStb() {
        return RegionSource.STB.equals(source);
    }

    public final boolean isProfile() {
        return RegionSource.PROFILE.equals(source);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final RegionState that = (RegionState) o;
        // Two states are equal only when their regions are both null or equal, and their sources
        // are both null or equal.
        return (region == null && that.region == null || region != null && region.equals(that.region))
                && (source == null && that.source == null || source != null && source.equals(that.source));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{region, source});
    }
}
