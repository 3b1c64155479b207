/*
 * Clickable text span that draws in the link colour without an underline and forwards clicks to an
 * optional listener.
 */
package com.welravel.common.ui.view;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan  extends ClickableSpan {
    private static final int linkColorRes = com.welravel.common.ui.R.color.sky_link_color;

    public interface LinkClickListener {
        void onLinkClick();
    }

    private final int linkColor;
    private final LinkClickListener listener;

    public LinkSpan(final Resources resources, final LinkClickListener listener) {
        super();
        // From API 23 the theme-aware getColor overload is used with a null theme; older versions
        // use the single-argument form.
        this.linkColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? resources.getColor(linkColorRes, null) : resources.getColor(linkColorRes);
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // With a null listener the click is ignored.
        if(listener != null) {
            listener.onLinkClick();
        }
    }
    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor);
        ds.setUnderlineText(false);
    }
}
