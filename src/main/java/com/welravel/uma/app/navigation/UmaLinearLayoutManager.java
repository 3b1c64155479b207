/*
 * A linear layout manager, never laid out in reverse, that sets default sizes for children added
 * without layout params.
 */
package com.welravel.uma.app.navigation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class UmaLinearLayoutManager extends LinearLayoutManager {

    public UmaLinearLayoutManager(Context context, int orientation) {
        // Reverse layout is fixed to false; only the orientation is chosen by the caller.
        super(context, orientation, false);
    }

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children fill the cross axis and wrap along the scrolling axis
        if (getOrientation() == HORIZONTAL) {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
