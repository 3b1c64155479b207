package com.welravel.uma.gridview.adapter;

/**
 * Class to describe rendering setup wrt size, scroll positioning etc.
 */
public final class RenderingSetup {
    /**
     * Number of pixels per minute.
     */
    public float pixelsPerMinute;

    /**
     * Horizontal pixel offset at which programme rectangles start.
     */
    public int startOffset;
}
