/*
 * View contract that also creates collection items. It shows either recording details with a
 * ways-to-watch item and continue-watching state, or a list of playback choices.
 */
package com.welravel.uma.app.qms.common.collectioncell.presenter;

import com.welravel.uma.app.continuewatching2.ContinueWatchingModel;
import com.welravel.uma.app.recordings.PvrDetailsViewModel;
import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;

import java.util.List;

public interface VodSlotView extends CollectionItemCreator {
    void showDetails(PvrDetailsViewModel pvrDetailsViewModel, WaysToWatchItem waysToWatchItem, ContinueWatchingModel continueWatchingModel);

    void showSlots(List<PlaybackChoice> list);
}
