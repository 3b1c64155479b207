/*
 * Keeps the handset guide's list position across pause and resume, and loads rows around what is
 * on screen. onPause saves the layout manager state and the presenter's channel index, and onStop
 * marks a restore as pending. The next layout completion reported by the NowNextLayoutManager
 * applies that restore, unless a scroll state change has cleared the flag first. When scrolling
 * stops, the scroll listener asks the presenter or the grid adapter for items around the middle
 * visible row.
 */
package com.welravel.uma.app.tvguide.handset.scroll;

import android.graphics.Point;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.welravel.uma.app.tvguide.grid.ProgrammeGridCallbacks;
import com.welravel.uma.app.tvguide.grid.TvGuideFragment;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.NowNextPresenter;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.NowNextLayoutManager;

public abstract class ScrollRestoringFragment extends TvGuideFragment implements NowNextLayoutManager.OnLayoutCompleteListener
{
    private boolean restorePending;
    protected RecyclerView.Adapter adapter;
    protected LinearLayoutManager layoutManager;
    protected SavedScrollState savedState;

    protected RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
            // Any scroll state change cancels a pending restore, so a list that has already been
            // moved is not thrown back to the saved position.
            ScrollRestoringFragment.this.restorePending = false;

            if ((newState == RecyclerView.SCROLL_STATE_IDLE) || (newState == 62))
            {
                final int firstVisible = layoutManager.findFirstVisibleItemPosition();
                // Middle visible row, at least 10 so the window below never starts before 0: rows
                // 30 to 40 give 35 and a range of 25 to 45, while rows 0 to 6 give 3, raised to
                // 10, and a range of 0 to 20.
                final int posn = Math.max(10, firstVisible + (layoutManager.findLastVisibleItemPosition() - firstVisible) / 2);

                if (gridPresenter instanceof NowNextPresenter)
                {
                    final NowNextPresenter playbackPresenter = (NowNextPresenter) gridPresenter;
                    if (playbackPresenter.view != null)
                    {
                        playbackPresenter.adapter.setRange(posn - 10, posn + 10, playbackPresenter.listener);
                    }
                }
                else
                {
                    gridAdapter.loadItemsForHandset(posn);
                }
            }
        }
    };

    @Override
    public void onStop()
    {
        super.onStop();
        // Set here and acted on by onLayoutCompleted.
        restorePending = true;
    }

    @Override
    public final void onPause()
    {
        saveScrollPosition();
        super.onPause();
    }

    @Override
    public final void onLayoutCompleted()
    {
        if (restorePending)
        {
            restoreScrollPosition();
        }
    }

    public void setAdapter(final RecyclerView.Adapter adapter)
    {
        this.adapter = adapter;

        if (gridView != null)
        {
            ((RecyclerView) gridView).setAdapter(this.adapter);
            final RecyclerView recyclerView = (RecyclerView) gridView;
            // Removes every listener already on the RecyclerView, including ones added elsewhere,
            // before adding this one, so repeat calls never register it twice.
            recyclerView.clearOnScrollListeners();
            ((RecyclerView) gridView).addOnScrollListener(scrollListener);
        }
    }

    public void saveScrollPosition()
    {
        if (gridView != null)
        {
            this.savedState = new SavedScrollState();
            savedState.layoutState = layoutManager.onSaveInstanceState();
            // Assumes the grid presenter is a NowNextPresenter.
            savedState.positionIndex = ((NowNextPresenter) gridPresenter).getChannelIndex();
            new StringBuilder("Saved scroll position index of ").append(savedState.positionIndex);
        }
    }

    public void restoreScrollPosition()
    {
        if ((savedState != null) && (gridPresenter instanceof PlaybackPresenter))
        {
            final PlaybackPresenter playbackPresenter = (PlaybackPresenter) gridPresenter;
            playbackPresenter.setChannelIndex(savedState.positionIndex);
            layoutManager.onRestoreInstanceState(savedState.layoutState);
            new StringBuilder("Restored scroll position index of ").append(savedState.positionIndex);
        }
    }

    @Override
    public final void initChannelPresenter(final ProgrammeGridCallbacks callbacks)
    {
        channelPresenter.guideView = this;
        channelPresenter.guideCallbacks = callbacks;
    }

    @Override
    public void initGridPresenter(final ProgrammeGridCallbacks callbacks)
    {
        super.initGridPresenter(callbacks);
        // Wires the presenter as PlaybackPresenter needs: this fragment as view, the callbacks as
        // data source, and the channel presenter as the lookup that updateStrip relies on.
        gridPresenter.setView(this);
        ((PlaybackPresenter) gridPresenter).setCurrentView(callbacks);
        ((PlaybackPresenter) gridPresenter).setProgrammeLookup(channelPresenter);
    }

    /**
     * Registers this fragment for layout completion; layoutManager must be a NowNextLayoutManager.
     */
    @Override
    public final void initGridAdapter()
    {
        if (layoutManager != null)
        {
            ((NowNextLayoutManager) layoutManager).listener = this;
        }
    }

    @Override
    public final void attachGridListener()
    {
    }

    /**
     * Drops any saved state and resets the channel index to 0, so a pending restore does nothing.
     */
    @Override
    public void clearBackupDialog()
    {
        super.clearBackupDialog();
        this.savedState = null;
        this.backupDialog = null;
        ((NowNextPresenter) this.gridPresenter).setChannelIndex(0);
    }

    public static final class SavedScrollState
    {
        public Parcelable layoutState;
        public int positionIndex;
        public Point scrollOffset;
    }
}
