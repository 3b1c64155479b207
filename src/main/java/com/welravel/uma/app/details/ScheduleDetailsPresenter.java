/*
 * Builds details for one scheduled programme and reloads them when the programme ends. The
 * constructor fetches the ScheduleItem once, so every createItem, refresh reloads included, wraps
 * that same item in a new ScheduleListItem. load publishes it, then posts refreshRunnable to the
 * handler for the seconds left until the item's end time. The runnable calls reload, which
 * republishes without scheduling again.
 */
package com.welravel.uma.app.details;

import android.os.Handler;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.programme.ScheduleListItem;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItemProvider;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.concurrent.TimeUnit;

public final class ScheduleDetailsPresenter extends DetailsPresenter {
    private final ScheduleItem scheduleItem;
    final Handler handler;
    private final ButtonOptionsFactory buttons;

    public ScheduleDetailsPresenter(final String itemId,
                                    final ButtonOptionsFactory buttons, AppFeatures appFeatures, ContentResolverRepository contentResolver, PvrItemProvider pvrItemProvider,
                                    ItemTextFormatter textFormatter, CalendarProvider calendarProvider, AgeRatingMapper ageRatingMapper, SubtitlesConfiguration featuresConfig, LabelFormatter collectionViewData, Handler handler, ImageUrlFactory imageLoader) {
        super(appFeatures, contentResolver, pvrItemProvider, textFormatter, calendarProvider, ageRatingMapper, featuresConfig, collectionViewData, imageLoader);

        this.buttons = buttons;
        // scheduleProvider was set by the base constructor, which has already run; a null result
        // here makes every later createItem return null.
        this.scheduleItem = this.scheduleProvider.getScheduleItem(itemId);
        this.handler = handler;
    }

    @Override
    public final ProgrammeDetails createItem() {
        final ProgrammeDetails programmeDetails;

        if (this.scheduleItem != null) {
            final ScheduleListItem item = new ScheduleListItem(this.scheduleItem,
                    this.servicesApi,
                    this.pvrItemProvider,
                    this.tvServicesApi,
                    this.contentMapper,
                    this.buttons,
                    this.timeProvider,
                    ageRatingMapper,
                    collectionViewData,
                    imageLoader
            );
            // index goes to imageWidth and itemId to customSubtitle; they are 0 and null unless
            // their setters ran before load.
            item.imageWidth = this.index;
            item.customSubtitle = this.itemId;

            programmeDetails = new ProgrammeDetails(item);
        } else
            programmeDetails = null;

        return programmeDetails;
    }

    @Override
    public final void load() {
        super.load();
        // Refresh is scheduled only when an item exists; each load replaces the pending refresh.
        if (this.scheduleItem != null)
            scheduleRefresh();
    }

    // reloads the details once the scheduled programme has ended
    final void scheduleRefresh() {
        final long timeToRefresh;
        // Both times are epoch seconds: with an end time of 1000 and now at 940 the remainder is
        // 60, posted as 60000 ms.
        final long now = timeProvider.currentEpochSeconds();
        // scheduleItem is not null-checked here; load calls this method only after its own null
        // check.
        final long endTime = scheduleItem.getEndTimeSeconds();

        timeToRefresh = endTime - now;

        // A programme that has already ended, with a remainder of zero or less, gets no refresh.
        if (timeToRefresh > 0) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(
                    refreshRunnable,
                    TimeUnit.SECONDS.toMillis(timeToRefresh)
            );
        }
    }

    /**
     * Posted to the handler at most once at a time; DetailsActivity removes it when the screen
     * pauses.
     */
    final Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            reload();
        }
    };
}
