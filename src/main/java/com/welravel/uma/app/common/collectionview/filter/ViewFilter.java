package com.welravel.uma.app.common.collectionview.filter;

import android.view.View;

/**
 * One predicate over views, so filters such as ConditionalViewFilter can wrap others.
 */
public interface ViewFilter {

    /**
     * Checks if the view is valid according to the use case.
     *
     * @param view the view to check
     * @return true if filter accepts the view, false otherwise
     */
    boolean accept(View view);
}
