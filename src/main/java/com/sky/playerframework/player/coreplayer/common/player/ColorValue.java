package com.sky.playerframework.player.coreplayer.common.player;

public final class ColorValue {
    /**
     * Boolean flag. True if the color has already been set, false if not
     */
    public boolean colorSet;
    /**
     * Current color
     */
    int color;

    /**
     * Setter for {@link #color}.
     * Sets the colorSet flag to true to signal that now the color is set.
     *
     * @param color The color to set
     */
    public final void setColor(final int color) {
        // Once set, the flag stays true; nothing here clears it.
        this.color = color;
        this.colorSet = true;
    }

    /**
     * If color has already been set this getter returns it.
     * If not it throws a RuntimeException instead.
     *
     * @return The current set color
     */
    public final int getColor() {
        // Throws until setColor has been called, so 0 is never returned for an unset color.
        if (!colorSet) {
            throw new RuntimeException("color must be set via setColor before it can be queried using getColor");
        }
        return color;
    }
}
