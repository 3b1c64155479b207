/*
 * Declares the read-only view of one item that a collection cell needs: text labels, a progress
 * value, an age rating, yes-or-no flags, an event type, action buttons and a CellMetadata tile. It
 * extends CollectionItemSource, so an implementer such as DownloadItemDisplay also supplies
 * getTemplate, getKey and getLabel. No call order is required, and each getter can be asked on its
 * own.
 */
package com.welravel.uma.app.common.collectionview.display;

import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemSource;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import java.util.List;

/**
 * A download shown as a cell: its texts, badges and actions.
 */
public interface ItemDisplay extends CollectionItemSource {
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

    /**
     * In DownloadItemDisplay this and getId return the same title field, and getKey delegates
     * here.
     */
    String getIdentifier();

    String getImageId();
}
