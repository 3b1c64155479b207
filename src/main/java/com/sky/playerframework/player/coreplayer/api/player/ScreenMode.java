/*
 * A mutable scaling setting made of a ScreenModeType and a scale factor, which default to
 * FIT_VIDEO and 1.0. equals and hashCode use both public fields, so changing them while the object
 * is stored in a hash set breaks lookup.
 */
package com.sky.playerframework.player.coreplayer.api.player;

public final class ScreenMode {

    public ScreenModeType screenModeType;

    public float scaleFactor;

    public ScreenMode() {
        scaleFactor = 1.0f;
        screenModeType = ScreenModeType.FIT_VIDEO;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ScreenMode that = (ScreenMode) o;

        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        return screenModeType == that.screenModeType && Float.compare(that.scaleFactor, scaleFactor) == 0;
    }

    @Override
    public final int hashCode() {
        final int result = screenModeType.ordinal();
        // -0.0f compares equal to +0.0f with !=, so both add 0. A null screenModeType throws on
        // ordinal().
        return 31 * result + (scaleFactor != +0.0f ? Float.floatToIntBits(scaleFactor) : 0);
    }

    @Override
    public final String toString() {
        return "ScreenMode{" +
                "mScreenModeType=" + screenModeType +
                ", mScaleFactor=" + scaleFactor +
                '}';
    }
}
