/*
 * Holds what the details screen renders: text lines, image and icon, badge data, recording status
 * and two button groups, which DetailsActivity.showDetails reads. It is built either empty, with
 * ICON_NONE and VIDEO_SD as defaults, or by copying the matching values from a ListItem.
 */
package com.welravel.uma.app.details;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.programme.ListItem;
import com.welravel.uma.app.programme.PvrIconType;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;

public final class ProgrammeDetails {

    /**
     * Each metadata line fills its own text view, which is hidden when the value is null or empty.
     */
    public String metadata1;
    public String metadata2;
    public String metadata3;
    public String metadata4;
    public String metadata5;
    public String metadata6;
    public String metadata7;
    public String metadata8;
    /**
     * Becomes the accessibility description of the eighth metadata line; the ListItem constructor
     * uses the short duration text.
     */
    public String contentDescription;
    public String imageUrl;
    public String fallbackImageUrl;
    /**
     * With ICON_NONE, every section becomes a secondary button and tapping the image does nothing.
     */
    public ImageIconType iconType = ImageIconType.ICON_NONE;
    public ProgressInfo imageOptions;
    public AgeRating ageRating;
    /**
     * When non-null, the badges show this rating instead of ageRating.
     */
    public AgeRating ageRatingOverride;
    public boolean hasSubtitles;
    public boolean hasAudioDescription;
    public EventType eventType = EventType.VIDEO_SD;
    /**
     * Only the record and series-link values show a strip icon; any other value, or null, hides
     * it.
     */
    public PvrIconType recordingStatus;

    /**
     * The buttons whose group is triggered from the programme image.
     */
    public ActionGroup primaryButtons;

    /**
     * The buttons shown in the secondary button rows.
     */
    public ActionGroup secondaryButtons;

    /**
     * If true, a watch group used for the programme image keeps only its play buttons.
     */
    public boolean playOnly;

    public ProgrammeDetails() {}

    public ProgrammeDetails(ListItem item) {
        metadata1 = item.getTitle();
        metadata2 = item.getSeasonEpisodeText();
        metadata3 = item.getBroadcastTimeText();
        metadata4 = item.getExpiryText();
        metadata5 = item.getSynopsis();
        metadata6 = item.getSubtitle();
        metadata7 = item.getStatusText();
        metadata8 = item.getDurationText();
        contentDescription = item.getDurationShortText();
        imageUrl = item.getImageUrl();
        fallbackImageUrl = item.getChannelLogoUrl();
        iconType = item.getIconType();
        imageOptions = item.getProgress();
        recordingStatus = item.getPvrIcon();
        ageRating = item.getAgeRating();
        ageRatingOverride = item.getSecondaryAgeRating();
        hasSubtitles = item.hasSubtitles();
        hasAudioDescription = item.hasAudioDescription();
        eventType = item.getEventType();
        primaryButtons = item.getPrimaryButtons();
        secondaryButtons = item.getButtons();
        // Filled from isRecordable, so recordable items keep only play buttons in the image's
        // watch group.
        playOnly = item.isRecordable();
    }
}
