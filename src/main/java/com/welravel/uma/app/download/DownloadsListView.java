/*
 * Supplies the concrete pieces of a downloads screen on top of DownloadsScreen. The constructor
 * hands all fifteen dependencies to the superclass unchanged. The overrides decide what happens
 * while loading, what the collection view shows when it is cleared to an empty state, and which
 * fragment holds the content. The empty-state wording depends on AppFeatures.canFindContent, so
 * the screen shows either a message with a find-content action or the message alone.
 */
package com.welravel.uma.app.download;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * Downloads List View.
 */

public class DownloadsListView extends DownloadsScreen
{
    /**
     * Constructor.
     *
     * @param context                  context
     * @param platformTv               platform tv
     * @param imageUrlFactory          image url factory
     * @param appFeatures    app available feature checker
     * @param navigationFactory        the navigation config
     * @param buttonOptionsFactory     button options factory
     * @param stbId                    the box id
     * @param dateFormatter            {@link com.welravel.uma.utils.date.DateFormatter}
     * @param itemTextFormatter        {@link com.welravel.uma.app.programme.ItemTextFormatter}
     * @param calendarProvider         {@link com.welravel.uma.utils.date.CalendarProvider}
     * @param ageRatingMapper          {@link AgeRatingMapper}
     * @param pvrCache                 {@link com.welravel.uma.cache.PvrCache}
     * @param crashReporter            {@link CrashReporter}
     * @param sideloadService          {@link CommandConsumer}
     * @param sideloadServiceListener  {@link SideloadService.SideloadServiceListener}
     */

    public DownloadsListView(final Context context,
                             final boolean platformTv,
                             final ImageUrlFactory imageUrlFactory,
                             final AppFeatures appFeatures,
                             final NavigationFactory navigationFactory,
                             final ButtonOptionsFactory buttonOptionsFactory,
                             final String stbId,
                             final DateFormatter dateFormatter,
                             final ItemTextFormatter itemTextFormatter,
                             final CalendarProvider calendarProvider,
                             final AgeRatingMapper ageRatingMapper,
                             final PvrCache pvrCache,
                             final CrashReporter crashReporter,
                             final CommandConsumer sideloadService,
                             final SideloadService.SideloadServiceListener sideloadServiceListener)
    {
        // Arguments go to DownloadsScreen in exactly the order received. The mContext,
        // mController, mModel, appFeatures and collectionView fields used below are inherited, not
        // declared in this class.
        super(context, platformTv, imageUrlFactory, appFeatures, navigationFactory, buttonOptionsFactory, stbId,
                dateFormatter, itemTextFormatter, calendarProvider, ageRatingMapper, pvrCache, crashReporter, sideloadService, sideloadServiceListener);
    }

    @Override
    protected final void showLoading()
    {
        // No loading view is drawn in this class; the current mModel is pushed to mController as a
        // menu instead.
        mController.pushMenu(mModel);
    }

    @Override
    protected final void clearSections()
    {
        // When collectionView is null the method does nothing, so calling it before the view
        // exists does not fail.
        if (collectionView != null)
        {
            final String title = mContext.getString(R.string.downloads_no_items_message);
            // When content discovery is available, the empty state also offers an action whose
            // click listener is built from mController; otherwise only the no-items title is
            // shown.
            if (appFeatures.canFindContent())
            {
                final String action = mContext.getString(R.string.downloads_empty_find_content);
                collectionView.showAction(title, action, createClickListener(mController));
            }
            else
            {
                collectionView.showTitle(title);
            }
        }
    }

    @Override
    protected final CollectionFragment createContentFragment()
    {
        // Each call builds a new instance, so repeated calls never share one fragment.
        return new CollectionFragment();
    }
}
