/*
 * Wraps one playback choice as a cell click handler. Programme clicks pass the choice and the cell
 * data to the listener. Default and button clicks do nothing, and matches always returns false.
 */
package com.welravel.uma.app.continuewatching2;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.click.AbstractItemClickHandler;
import com.welravel.uma.app.common.collectionview.filter.ViewFilter;
import com.welravel.uma.app.playaction.PlaybackChoice;

public final class ContinueWatchingModel extends AbstractItemClickHandler implements CellMatcher {
    public PlaybackChoice dataSource;
    private ContinueWatchingItemListener listener;

    @Override
    public final void onDefaultClick() {
    }

    @Override
    public final void onButtonClick(CellData cellData, View view, ActionGroup actionGroup) {
    }

    public ContinueWatchingModel(PlaybackChoice playbackChoice, ContinueWatchingItemListener continueWatchingItemListener, ActionHost actionHost, ViewFilter viewFilter) {
        super(actionHost, viewFilter);
        this.dataSource = playbackChoice;
        this.listener = continueWatchingItemListener;
    }

    @Override
    public final void onProgrammeClick(CellData cellData) {
        this.listener.onItemSelected(this.dataSource, cellData);
    }

    @Override
    public final boolean matches(CollectionCell collectionCell) {
        return false;
    }

    /**
     * The new model reuses this model's choice and listener, plus the inherited actionHandler and
     * visibilityChecker fields.
     */
    public final ContinueWatchingModel copy() {
        return new ContinueWatchingModel(this.dataSource, this.listener, this.actionHandler, this.visibilityChecker);
    }
}
