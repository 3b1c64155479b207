package com.welravel.uma.app.common.collectionview.display;

import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemSource;
import com.welravel.uma.app.common.collectionview.model.CollectionItem;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import java.util.List;

/**
 * A download shown as a cell: its texts, badges and actions, which are a row's item
 * ({@link CollectionItem}, what a row cell is filled from) under other names.
 */
public interface ItemDisplay extends CollectionItemSource, CollectionItem {
    String getTitle();

    String getId();

    String getReleaseInfo();

    String getViewCount();

    String getStatusText();

    String getSecondaryText();

    String getStartTimeText();

    String getDurationText();

    ProgressInfo getProgress();

    AgeRating getAgeRating();

    boolean isFavourite();

    boolean isLive();

    boolean isSeries();

    boolean isMovie();

    boolean isRecording();

    boolean isSample();

    EventType getEventType();

    List<ActionButton> getButtons();

    ActionButton getPlayButton();

    CellMetadata getMetadata();

    String getIdentifier();

    String getImageId();

    @Override
    default CellMetadata buildTileState() {
        return getMetadata();
    }

    @Override
    default String getTitle3() {
        return getIdentifier();
    }

    @Override
    default String getProviderName() {
        return getLabel();
    }

    @Override
    default String getSynopsis() {
        return getTitle();
    }

    @Override
    default String getEpisodeTitle() {
        return getId();
    }

    @Override
    default String getSeasonEpisodeLabel() {
        return getReleaseInfo();
    }

    @Override
    default String getChannelLabel() {
        return getViewCount();
    }

    @Override
    default String getDescriptionText() {
        return getStatusText();
    }

    @Override
    default String getStatusLabel() {
        return getSecondaryText();
    }

    @Override
    default String getDurationLabel() {
        return getStartTimeText();
    }

    @Override
    default String getShortDurationLabel() {
        return getDurationText();
    }

    @Override
    default ProgressInfo getPlaybackInfo() {
        return getProgress();
    }

    @Override
    default boolean hasSubtitles() {
        return isFavourite();
    }

    @Override
    default boolean hasAudioDescription() {
        return isLive();
    }

    @Override
    default boolean isKeep() {
        return isSeries();
    }

    @Override
    default boolean isLinearActive() {
        return isMovie();
    }

    @Override
    default boolean isSeriesLinked() {
        return isRecording();
    }

    @Override
    default boolean isPartiallyWatched() {
        return isSample();
    }

    @Override
    default ActionButton getPrimaryButton() {
        return getPlayButton();
    }
}
