/*
 * Two modes a search query reports for how its results are shown.
 */
package com.welravel.uma.app.search.waystowatch.lookup.core;

public enum ResultVisibility {
    SHOW_AVAILABLE,
    HIDE_SINGLE
}
