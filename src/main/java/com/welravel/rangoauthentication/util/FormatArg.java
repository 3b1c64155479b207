/*
 * Pairs a string resource id with an optional click listener. LinkTextFormatter puts that string
 * in place of a placeholder and links the range to the listener.
 */
package com.welravel.rangoauthentication.util;

import com.welravel.common.ui.view.LinkSpan;

public final class FormatArg {
    final int resId;
    /**
     * Null when the inserted text has no click handler.
     */
    final LinkSpan.LinkClickListener span;

    public FormatArg(final int resId) {
        this(resId, null);
    }

    public FormatArg(final int resId, final LinkSpan.LinkClickListener span) {
        this.resId = resId;
        this.span = span;
    }
}
