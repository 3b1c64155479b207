/*
 * Declares what a collection row gives its cell: a CellMetadata tile state built on request,
 * display strings for title, provider, synopsis, episode, channel, status and two duration
 * lengths, playback progress and an age rating. It also exposes flags for subtitles, audio
 * description, keep, linear and series-link state, and the action buttons with one primary button
 * picked out.
 */
package com.welravel.uma.app.common.collectionview.model;

import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import java.util.List;

/**
 * A programme row of a collection: its tile, labels, badges and actions.
 */
public interface CollectionItem {
    CellMetadata buildTileState();

    String getDisplayTitle();

    String getProviderName();

    String getSynopsis();

    String getEpisodeTitle();

    String getSeasonEpisodeLabel();

    String getChannelLabel();

    String getDescriptionText();

    String getStatusLabel();

    String getDurationLabel();

    String getShortDurationLabel();

    ProgressInfo getPlaybackInfo();

    AgeRating getAgeRating();

    boolean hasSubtitles();

    EventType getEventType();

    boolean hasAudioDescription();

    boolean isKeep();

    boolean isLinearActive();

    boolean isSeriesLinked();

    boolean isPartiallyWatched();

    List<ActionButton> getButtons();

    ActionButton getPrimaryButton();
}
