/*
 * Declares what an on-demand programme cell reads: a CellMetadata, display strings for title,
 * provider, description, episode, broadcast time, node label, download status and run time,
 * progress and an age rating. It also exposes flags for subtitles, audio description and kept
 * state, the capability checks canRecord, canDownload and canWatchOnline, and the action buttons
 * with one primary button picked out.
 */
package com.welravel.uma.app.common.collectionview.model;

import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import java.util.List;

/**
 * An on-demand programme shown as a cell: its texts, badges and actions.
 */
public interface CollectionItemModel {
    CellMetadata getCellMetadata();

    String getTitle();

    String getProviderName();

    String getDescription();

    String getEpisodeTitle();

    String getSeasonEpisode();

    String getBroadcastTime();

    String getNodeLabel();

    String getDownloadStatus();

    String getRunTime();

    String getRunTimeLabel();

    ProgressInfo getProgress();

    AgeRating getAgeRating();

    boolean hasSubtitles();

    EventType getEventType();

    boolean hasAudioDescription();

    boolean isKept();

    boolean canRecord();

    boolean canDownload();

    boolean canWatchOnline();

    List<ActionButton> getButtons();

    ActionButton getPrimaryButton();
}
