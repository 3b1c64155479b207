/*
 * Defines the read-only view of one item that the details page reads. Text comes back as ready
 * strings, while icons, progress, ratings and buttons come as their own types. There are no
 * default methods, so each implementation decides every value, including which ones may be null.
 */
package com.welravel.uma.app.programme;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;

/**
 * The display values of one programme, recording or on-demand item that the details page shows.
 */
public interface ListItem {
    String getTitle();

    String getSeasonEpisodeText();

    String getBroadcastTimeText();

    String getExpiryText();

    String getSynopsis();

    String getSubtitle();

    String getStatusText();

    String getDurationText();

    String getDurationShortText();

    String getImageUrl();

    String getChannelLogoUrl();

    ImageIconType getIconType();

    ProgressInfo getProgress();

    PvrIconType getPvrIcon();

    AgeRating getAgeRating();

    AgeRating getSecondaryAgeRating();

    boolean hasSubtitles();

    boolean hasAudioDescription();

    boolean isRecordable();

    EventType getEventType();

    /**
     * Primary and other buttons are exposed as two separate groups, and the interface sets no rule
     * on how they relate.
     */
    ActionGroup getPrimaryButtons();

    ActionGroup getButtons();
}
