/*
 * A programme tile that also shows a season and episode line. Both setCell overloads cast their
 * argument to CellData and call bindSeasonEpisode. That method first runs the standard programme
 * binding and then sets the extra text.
 */
package com.welravel.uma.app.common.collectionview;

import android.view.View;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.utils.Strings;

/**
 * Helper class for presenting the cell.
 */
public final class SeasonEpisodeViewHolder extends ProgrammeViewHolder {

    private final TextView seasonEpisodeText;

    public final void setCell(CollectionCell cell) {
        // A cell that is not CellData makes this cast throw ClassCastException.
        bindSeasonEpisode((CellData) cell);
    }

    @Override
    public final void setCell(BaseCell cell) {
        bindSeasonEpisode((CellData) cell);
    }

    /**
     * Constructs an instance.
     *
     * @param root   the inflated view.
     * @param deviceInfo device type
     */
    public SeasonEpisodeViewHolder(final View root, final DeviceInfo deviceInfo, int programmeImageWidth, int programmeImageHeight) {
        super(root, deviceInfo, programmeImageWidth, programmeImageHeight);
        seasonEpisodeText = (TextView) root.findViewById(R.id.programme_season_episode);
    }

    private void bindSeasonEpisode(CellData cell) {
        // super.setCell goes straight to the ProgrammeViewHolder binding; calling setCell here
        // would re-enter this class's override and recurse without end.
        super.setCell(cell);

        final String seasonEpisode = cell.seasonEpisode;
        if (seasonEpisodeText != null) {
            seasonEpisodeText.setText(seasonEpisode);

            if (seasonEpisodeText != null) {
                // INVISIBLE keeps the line's space when there is no season or episode text, so the
                // tile height does not change.
                final int visibility = Strings.isNullOrEmpty(seasonEpisode) ?
                        View.INVISIBLE : View.VISIBLE;
                seasonEpisodeText.setVisibility(visibility);
            }
        }
    }
}
