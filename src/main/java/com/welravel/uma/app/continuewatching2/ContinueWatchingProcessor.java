/*
 * Contract for loading continue watching items and delivering them, or an error, to a Callback
 * together with a cell section.
 */
package com.welravel.uma.app.continuewatching2;

import java.util.List;

import javax.annotation.Nonnull;

import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;

public interface ContinueWatchingProcessor {

    public interface Callback {
        void onError(Throwable throwable, String uri, CellSection cellSection);

        void onLoaded(List<PlaybackChoice> list, CellSection cellSection);
    }

    void clear();

    void load(boolean refreshing);

    void refresh();

    void setCallback(@Nonnull Callback callback);

    void setCell(@Nonnull CellSection cellSection);
}
