package com.sky.playerframework.player.coreplayer.common.player;

/**
 * Represents dimensions of the player and its surface.
 */
public final class Dimensions {
    public final int width;
    public final int height;

    /**
     * Creates Dimensions with specified dimensions.
     *
     * @param width that will be used to init the width of the Dimensions
     * @param height that will be used to init the height of the Dimensions
     */
    public Dimensions(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(final Object other) {
        // Type check and field comparison; equal dimensions always produce equal hash codes.
        if (other == null) {
            return false;
        }

        if (this == other) {
            return true;
        }

        if (!(other instanceof Dimensions)) {
            return false;
        }

        final Dimensions otherDims = (Dimensions) other;
        return width == otherDims.width
            && height == otherDims.height;
    }

    @Override
    public final String toString() {
        // e.g. width 1920, height 1080 gives "1920x1080".
        return width + "x" + height;
    }

    @Override
    public final int hashCode() {
        // Rotates width by 16 bits before XOR, so swapped width and height usually hash
        // differently.
        return (width << 16 | width >>> 16) ^ height;
    }
}
