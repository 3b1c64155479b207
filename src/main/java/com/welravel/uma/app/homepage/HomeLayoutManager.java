/*
 * Vertical list layout for the home page. It refuses every request to scroll a child rectangle
 * into view, so a child asking to be shown, as on focus, does not move the list, and it turns off
 * predictive item animations.
 */
package com.welravel.uma.app.homepage;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HomeLayoutManager extends LinearLayoutManager {

    HomeLayoutManager(Context context) {
        // 1 is LinearLayoutManager.VERTICAL, and false keeps the layout from being reversed.
        super(context, 1, false);
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View view, Rect rect, boolean immediate) {
        return false;
    }

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView recyclerView, View view, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
