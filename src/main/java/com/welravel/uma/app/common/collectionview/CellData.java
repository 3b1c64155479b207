/*
 * Holds the display and action state of one programme cell: text fields, image URL, age rating,
 * badge flags and the buttons attached to it. A new cell starts with its own empty ActionGroup and
 * SecondaryActionBuilder and event type VIDEO_NONE. copy() and updateFrom() both run copyFields,
 * so both paths transfer the same fields. isSameAs compares a chosen subset of fields and is
 * separate from equals and hashCode, which stay with BaseCell.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.ActionSection;
import com.welravel.uma.app.buttons.SecondaryActionBuilder;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;

import java.util.List;

public final class CellData extends BaseCell
{
    /**
     * Makes DetailedCellViewHolder treat the whole item as clickable; copyFields leaves it out, so
     * a copy starts with false and updateFrom keeps the target's value.
     */
    public boolean restricted;
    public String extraText;
    public String imageUrl;
    public String channelName;
    public String seasonEpisode;
    public String metadata1;
    public String metadata2;
    public String metadata3;
    public String duration;
    public String durationDescription;
    public AgeRating ageRating;
    /** The title of the rail the cell is shown in. */
    public String header;
    /** The source uri of the rail the cell came from, e.g. "device://livesports". */
    public String description;
    public boolean hasSubtitles, hasAudioDescription;
    public boolean shouldKeep, recording, seriesRecording;
    /**
     * Starts at -1, outside the 0-based indexes that a secondary action button writes here when
     * tapped; copyFields does not transfer it.
     */
    public int selectedActionIndex = -1;

    public ActionGroup actionGroup;
    public EventType eventType;
    public List<ActionSection> secondaryActions;
    public ActionButton actionButtons;
    public ActionSection primaryAction;
    public SecondaryActionBuilder actionHelper;

    /**
     * BaseCell copies its own state first, then copyFields fills the fields declared here.
     */
    private CellData(final CellData sourceCell)
    {
        super(sourceCell); copyFields(sourceCell);
    }

    public final CellData copy()
    {
        return new CellData(this);
    }

    /**
     * Each new cell gets its own ActionGroup and SecondaryActionBuilder, so addAction on one cell
     * does not touch another unless copyFields has shared them.
     */
    public CellData(final String title)
    {
        super(title);

        this.actionGroup = new ActionGroup();
        this.actionHelper = new SecondaryActionBuilder();
        this.eventType = EventType.VIDEO_NONE;
    }

    /**
     * Adding the same action twice leaves one entry, as far as ActionGroup.contains judges two
     * actions equal.
     */
    public final void addAction(final ActionButton action)
    {
        if(!this.actionGroup.contains(action))
        {
            this.actionGroup.add(action);
        }
    }

    /**
     * Compares images, channel, season/episode, the three metadata lines, the keep and recording
     * flags, imageInfo and the metadata icon type; title, duration, age rating and actions are not
     * compared. The &= chain evaluates every term, with no early exit.
     */
    public final boolean isSameAs(final CellData newSchedule)
    {
        boolean areEqual = true;
        // Two nulls count as equal, one null as different: a null and "a.jpg" gives false, "a.jpg"
        // and "a.jpg" gives true.
        areEqual &= (this.imageUrl == null && newSchedule.imageUrl == null) || (this.imageUrl != null && this.imageUrl.equals(newSchedule.imageUrl));
        areEqual &= (this.channelName == null && newSchedule.channelName == null) || (this.channelName != null && this.channelName.equals(newSchedule.channelName));
        areEqual &= (this.seasonEpisode == null && newSchedule.seasonEpisode == null) || (this.seasonEpisode != null && this.seasonEpisode.equals(newSchedule.seasonEpisode));
        areEqual &= (this.metadata1 == null && newSchedule.metadata1 == null) || (this.metadata1 != null && this.metadata1.equals(newSchedule.metadata1));
        areEqual &= (this.metadata2 == null && newSchedule.metadata2 == null) || (this.metadata2 != null && this.metadata2.equals(newSchedule.metadata2));
        areEqual &= (this.metadata3 == null && newSchedule.metadata3 == null) || (this.metadata3 != null && this.metadata3.equals(newSchedule.metadata3));
        areEqual &= this.shouldKeep == newSchedule.shouldKeep;
        areEqual &= this.recording == newSchedule.recording;
        areEqual &= this.seriesRecording == newSchedule.seriesRecording;
        areEqual &= this.imageInfo == null ? newSchedule.imageInfo == null : this.imageInfo.equals(newSchedule.imageInfo);
        // Icon types are compared with ==, by identity; a null metadata on either side becomes a
        // null icon type.
        areEqual &= (this.metadata == null ? null : this.metadata.iconType) == (newSchedule == null ? null : newSchedule.metadata == null ? null : newSchedule.metadata.iconType);
        return areEqual;
    }

    /**
     * Refreshes this cell in place from item, the same fields a copy would receive.
     */
    public final void updateFrom(final CellData item)
    {
        super.copyFrom(item); copyFields(item);
    }

    /**
     * Assigns references, so after a copy or update both cells share the same ActionGroup,
     * SecondaryActionBuilder, action buttons and action lists; a change to one list is seen
     * through both.
     */
    private void copyFields(final CellData item)
    {
        this.imageUrl = item.imageUrl;
        this.channelName = item.channelName;
        this.seasonEpisode = item.seasonEpisode;
        this.metadata1 = item.metadata1;
        this.metadata2 = item.metadata2;
        this.metadata3 = item.metadata3;
        this.duration = item.duration;
        this.durationDescription = item.durationDescription;
        this.ageRating = item.ageRating;
        this.header = item.header;
        this.description = item.description;
        this.hasSubtitles = item.hasSubtitles;
        this.eventType = item.eventType;

        this.hasAudioDescription = item.hasAudioDescription;
        this.shouldKeep = item.shouldKeep;
        this.recording = item.recording;
        this.seriesRecording = item.seriesRecording;
        this.actionGroup = item.actionGroup;
        this.actionHelper = item.actionHelper;
        this.actionButtons = item.actionButtons;
        this.primaryAction = item.primaryAction;
        this.secondaryActions = item.secondaryActions;
    }

    /**
     * Equality and hash code come from BaseCell alone, so the fields added here do not affect
     * them.
     */
    @Override
    public final boolean equals(final Object o)
    {
        return super.equals(o);
    }

    @Override
    public final int hashCode()
    {
        return super.hashCode();
    }
}
