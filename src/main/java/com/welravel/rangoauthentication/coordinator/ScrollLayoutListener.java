/*
 * Turns nested scrolling on for the scroll view only when its content, or a taller height seen
 * earlier, exceeds the current visible height. It expands the app bar when scrolling is turned off
 * and lets it collapse when scrolling is on.
 */
package com.welravel.rangoauthentication.coordinator;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

final class ScrollLayoutListener implements View.OnLayoutChangeListener //NOPMD
{

    private final AuthInjectionTarget fragment;
    private final NestedScrollView scrollView;
    private final AppBarLayout appBar;

    ScrollLayoutListener(AuthInjectionTarget fragment,
                         NestedScrollView scrollView,
                         AppBarLayout appBar)
    {
        this.fragment = fragment;
        this.scrollView = scrollView;
        this.appBar = appBar;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        final int visibleHeight = bottom - top;
        // Example: a visible height of 800 that later drops to 500 leaves scrollHeight at 800, and
        // 800 > 500 turns scrolling on even if the content is only 400 tall.
        fragment.scrollHeight = Math.max(visibleHeight, fragment.scrollHeight);
        boolean enabled = scrollView.getChildAt(0).getHeight() > visibleHeight ||
                fragment.scrollHeight > visibleHeight;
        // The XOR is true only when the current state differs from the wanted one, so the flag and
        // the app bar change only on a switch, not on every layout pass.
        if (scrollView.isNestedScrollingEnabled() ^ enabled)
        {
            scrollView.setNestedScrollingEnabled(enabled);
            appBar.setExpanded(!enabled, true);
        }
    }
}
