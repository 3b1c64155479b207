/*
 * A LinearLayoutManager that calls a listener once each child layout pass has finished.
 */
package com.welravel.uma.app.tvguide.handset.nownext.presentation.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Layout manager for now/next list with extra call back.
 */
public class NowNextLayoutManager extends LinearLayoutManager {
    public OnLayoutCompleteListener listener;

    public NowNextLayoutManager(Context context, OnLayoutCompleteListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs after the superclass has placed the children, so the listener sees the finished
        // layout. The listener must be non-null whenever a layout runs.
        listener.onLayoutCompleted();
    }

    public interface OnLayoutCompleteListener {
        void onLayoutCompleted();
    }
}
