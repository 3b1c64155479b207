/*
 * Adapts a season group to the sortable item interface used for cell display. Display title,
 * description, tile metadata and sort group come from the group, and most other fields are fixed
 * values such as null, false or zero. Season and series UUIDs are exposed for telling season cells
 * apart, while the programme UUID is always null.
 */
package com.welravel.uma.app.waystowatch2;

import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.pvr.model.SortablePvrItem;
import com.welravel.uma.app.waystowatch.SeasonGroup;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;

import java.util.List;

public final class WaysToWatchCellData implements SortablePvrItem {
    /**
     * Read by most getters without a null check; only getSortGroup tolerates null.
     */
    private final SeasonGroup model;

    public WaysToWatchCellData(final SeasonGroup model) {
        this.model = model;
    }

    @Override
    public String getDisplayTitle() {
        return model.title;
    }

    @Override
    public CellMetadata buildTileState() {
        final CellData cellData = new CellData(model.subtitle);
        cellData.metadata1 = model.title;
        CellMetadata cellMetadata = new CellMetadata();

        cellMetadata.title = model.seasonUuid;
        cellMetadata.subtitle = model.imageUrl;

        cellData.metadata = cellMetadata;
        return cellMetadata;
    }

    @Override
    public String getChannelLabel() {
        return null;
    }

    @Override
    public String getSeasonEpisodeLabel() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDurationLabel() {
        return null;
    }

    @Override
    public String getStatusLabel() {
        return null;
    }

    @Override
    public String getDescriptionText() {
        return model.subtitle;
    }

    @Override
    public String getShortDurationLabel() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getSynopsis() {
        return null;
    }

    @Override
    public String getProviderName() {
        return null;
    }

    @Override
    public String getEpisodeTitle() {
        return null;
    }

    @Override
    public ProgressInfo getPlaybackInfo() {
        return null;
    }

    @Override
    public boolean isPartiallyWatched() {
        return false;
    }

    @Override
    public boolean isLinearActive() {
        return false;
    }

    @Override
    public AgeRating getAgeRating() {
        return null;
    }

    @Override
    public EventType getEventType() {
        return EventType.VIDEO_NONE;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public boolean hasSubtitles() {
        return false;
    }

    @Override
    public boolean hasAudioDescription() {
        return false;
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public boolean isSeriesLinked() {
        return false;
    }

    @Override
    public boolean isKeep() {
        // The one boolean flag answered true; every other flag here is false.
        return true;
    }

    @Override
    public List<ActionButton> getButtons() {
        return null;
    }

    @Override
    public ActionButton getPrimaryButton() {
        return null;
    }

    @Override
    public int getSortGroup() {
        // Groups sort by season number, and a missing model falls into group 0.
        return model != null ? model.getSeasonNumber() : 0;
    }

    @Override
    public long getStartTime() {
        // Start time and sort index are both fixed at zero, so they do not separate one season
        // cell from another.
        return 0L;
    }

    @Override
    public int getSortIndex() {
        return 0;
    }

    /**
     * A season cell is told apart by its season and series; it stands for no single programme.
     */
    public boolean hasSeasonUuid() {
        // An empty string counts as no season UUID.
        return model.seasonUuid != null && !model.seasonUuid.isEmpty();
    }

    public String getSeasonUuid() {
        return model.seasonUuid;
    }

    public String getProgrammeUuid() {
        return null;
    }

    public String getSeriesUuid() {
        // Comes from the group's own getter rather than a field.
        return model.getSeriesUuid();
    }
}
