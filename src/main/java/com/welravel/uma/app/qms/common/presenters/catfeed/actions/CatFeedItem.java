/*
 * Adapts one ContentItem into the CollectionItem shape that collection rows are filled from. The
 * cat-feed presenters build it with a tile from CatFeedImageFactory, an OttItem looked up by
 * programme id and a formatted duration string. Most getters return fixed values, such as null
 * labels, false flags and VIDEO_SD. Only the tile, title, synopsis, duration string, progress and
 * buttons depend on the inputs. The button getters build new objects on each call instead of
 * caching them.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.actions;

import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.buttons.playback.EmptyButtonState;
import com.welravel.uma.app.common.collectionview.CellMetadata;
import com.welravel.uma.app.common.collectionview.model.CollectionItem;
import com.welravel.uma.app.common.progress.ProgramProgress;
import com.welravel.uma.app.common.progress.ProgressInfo;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.rating.AgeRating;
import com.welravel.uma.ethan.api.metadata.ContentItem;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.List;

public final class CatFeedItem implements CollectionItem {
    private final CellMetadata tile;
    private final ContentItem program;
    private final OttItem artwork;
    /**
     * Returned by getDurationLabel, not by getDisplayTitle. The presenters fill it with formatTime
     * of the programme's length in seconds, so a 90-minute programme gives formatTime(5400).
     */
    private final String title;
    private final ButtonFactory buttonFactory;
    private final CalendarProvider clock;
    private final ButtonOptionsFactory actionProvider;

    public CatFeedItem(ContentItem program, CellMetadata tile, OttItem artwork, String title, ButtonFactory buttonFactory, CalendarProvider clock, ButtonOptionsFactory actionProvider) {
        this.tile = tile;
        this.program = program;
        this.artwork = artwork;
        this.title = title;
        this.buttonFactory = buttonFactory;
        this.clock = clock;
        this.actionProvider = actionProvider;
    }

    @Override
    public final CellMetadata buildTileState() {
        return tile;
    }

    @Override
    public final String getDisplayTitle() {
        // Taken straight from the ContentItem on each call, not from the title field.
        return program.title;
    }

    @Override
    public final String getProviderName() {
        return null;
    }

    @Override
    public final String getSynopsis() {
        return program.synopsis;
    }

    @Override
    public final String getChannelLabel() {
        return null;
    }

    @Override
    public final String getSeasonEpisodeLabel() {
        return null;
    }

    @Override
    public final String getEpisodeTitle() {
        return null;
    }

    @Override
    public final String getDescriptionText() {
        return null;
    }

    @Override
    public final String getStatusLabel() {
        return null;
    }

    @Override
    public final String getDurationLabel() {
        return title;
    }

    @Override
    public final String getShortDurationLabel() {
        return null;
    }

    /**
     * Progress is offered only when the tile is marked ICON_PLAY and both the programme and the
     * OttItem are present. Tiles from CatFeedImageFactory.createTile always carry ICON_PLAY, so
     * for presenter-built items the artwork lookup decides.
     */
    @Override
    public final ProgressInfo getPlaybackInfo() {
        final ImageIconType iconType = tile.iconType;
        // The field is copied into a local once, so the null check and the ProgramProgress
        // constructor see the same reference.
        final OttItem artwork = this.artwork;
        return (iconType == ImageIconType.ICON_PLAY && program != null && artwork != null) ?
                new ProgramProgress(program, artwork)
                : null;
    }

    @Override
    public final AgeRating getAgeRating() {
        return null;
    }

    @Override
    public final boolean hasSubtitles() {
        return false;
    }

    @Override
    public final boolean hasAudioDescription() {
        return false;
    }

    @Override
    public final EventType getEventType() {
        // Every cat-feed item reports standard-definition video, whatever the ContentItem holds.
        return EventType.VIDEO_SD;
    }

    @Override
    public final boolean isKeep() {
        return false;
    }

    @Override
    public final boolean isSeriesLinked() {
        return false;
    }

    @Override
    public final boolean isLinearActive() {
        return false;
    }

    @Override
    public final boolean isPartiallyWatched() {
        return false;
    }

    @Override
    public final List<ActionButton> getButtons() {
        final ContentItem program = this.program;
        if (program != null) {
            final EmptyButtonState emptyButtonState = new EmptyButtonState(program);
            // The options are judged against the clock's epoch seconds at call time, so two calls
            // at different moments can yield different buttons.
            return actionProvider.buildButtons(emptyButtonState, clock.currentEpochSeconds());
        } else {
            // Without a programme the result is null, not an empty list, so callers must handle
            // null.
            return null;
        }
    }

    @Override
    public final ActionButton getPrimaryButton() {
        // A new button is built on each call. Unlike getButtons, there is no null check, and the
        // WatchOnlineButton constructor reads fields from the program.
        return new WatchOnlineButton(program, buttonFactory);
    }
}
