package com.welravel.uma.gridview.views;

/**
 * Scroll metrics required for the parent of synced views.
 * 
 */
public interface ScrollMetrics {

    /**
     * @return the width of the object
     */
    int getWidth();

    /**
     * @return the scroll position in pixels
     */
    int getScrollX();

}
