package com.welravel.uma.app.common.collectionview.items;

import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import java.util.List;

/**
 * A catalogue item shown as a cell: its metadata, labels, badges and actions.
 */
public interface CollectionItem {
    CellMetadata getMetadata();

    String getTitle();

    String getSubtitle();

    String getSynopsis();

    String getChannelName();

    String getSeasonEpisode();

    String getMetadata1();

    String getMetadata2();

    String getMetadata3();

    String getTimeLabel();

    String getDurationDescription();

    ProgressInfo getProgress();

    AgeRating getAgeRating();

    boolean hasSubtitles();

    boolean hasAudioDescription();

    EventType getEventType();

    boolean isRecording();

    boolean isSeriesRecording();

    boolean isPlayable();

    boolean isFree();

    List<ActionButton> getActions();

    ActionButton getPrimaryAction();
}
