package com.welravel.uma.app.common.collectionview.filter;

import android.view.View;

/**
 * A filter thats enabled or disabled based on the param given to it.
 * if true, we pass it over to base filter to evaluate, if false, we reject always.
 *
 */
public final class ConditionalViewFilter extends NonImageViewFilter {
    private boolean enabled;

    /**
     * Sets the filter to enabled or disabled.
     *
     * @param enabled whether the filter is enabled
     */
    public ConditionalViewFilter(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean accept(View view) {
        // When disabled, every view is rejected, including views the base filter would accept.
        return enabled && super.accept(view);
    }
}
