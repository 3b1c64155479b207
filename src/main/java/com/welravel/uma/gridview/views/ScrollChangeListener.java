package com.welravel.uma.gridview.views;

/**
 * {@link ScrollMetrics} listener for synced scrolling.
 * 
 */
public interface ScrollChangeListener {

    /**
     * Called whenever scroll position is updated.
     * 
     * @param scrollX
     *            x position
     * @param scrollY
     *            y position
     * @param oldScrollX
     *            previous x position
     * @param oldScrollY
     *            previous y position
     */
    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
