/*
 * Callback that a continue watching cell uses to report the tapped playback choice together with
 * its cell data.
 */
package com.welravel.uma.app.continuewatching2;

import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.playaction.PlaybackChoice;

public interface ContinueWatchingItemListener {
    void onItemSelected(PlaybackChoice playbackChoice, CellData cellData);
}
