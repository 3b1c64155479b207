/*
 * Shows a category feed as a list of rows. Activation creates the menu model once and joins the
 * event bus, and deactivation leaves it. When the menu is pushed, a CollectionFragment becomes the
 * view. Once the content fragment is ready, the params are checked and the feed is fetched. The
 * callback either builds one cell per flattened link or shows a message resource. The presenter is
 * also the ActionHost for its rows and forwards action progress to the same view, and most methods
 * check that shared view for null before using it.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.common.collectionview.CollectionView;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.events.DismissEvent;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.BaseNavigationPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.QmsItem;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedActionBinder;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedDependencies;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedItem;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedItemFlattener;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedSimplePresenter;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.CatFeedNetworkClient;
import com.welravel.uma.app.qms.common.presenters.catfeed.net.CatFeedNetworkClient.CatFeedCallback;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.metadata.ContentItem;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public final class CatFeedPresenter extends BaseNavigationPresenter implements ActionHost
{
    /**
     * Id given to the QmsItem menu model that is created on the first activation.
     */
    private final String feedId;
    /**
     * Category params that isValidParams checks before any fetch; a blank id inside the piped list
     * leaves getCategoryIds empty, which blocks the fetch.
     */
    private final CatFeedParams feedParams;

    /**
     * Bundle of collaborators handed to each row's binder, presenter and item in
     * createCellSection.
     */
    private final CatFeedDependencies dependencies;
    private final CatFeedNetworkClient feedNetwork;
    /**
     * Set in handleMenuPushed and null before that; while it is null, every view call except
     * getFragmentManager is skipped.
     */
    private CollectionView collectionView;

    /** Tag for logging. */
    private static final String logTag = CatFeedPresenter.class.getSimpleName();

    /**
     * Creates this presenter through the navigation factory and activates it on the controller.
     */
    public static void createAndAttach(
            NavigationFactory navigationFactory,
            NavigationController controller,
            String id,
            CatFeedParams feedParams)
    {
        // The cast assumes the factory returns a CatFeedPresenter for a category id; any other
        // type throws ClassCastException here.
        CatFeedPresenter presenter = (CatFeedPresenter)navigationFactory.navigationForCategory(id, feedParams);
        // The controller is assigned before activation, so the presenter already holds it when
        // activated and setActive can push the menu.
        presenter.setController(controller);
        controller.activatePresenter(presenter);
    }

    public CatFeedPresenter(final Context context,
                            final boolean registerForEvents,
                            final ImageUrlFactory imageUrlFactory,
                            final AppFeatures appFeatures,
                            final CatFeedDependencies dependencies,
                            final String feedId,
                            final CatFeedParams feedParams,
                            final DateFormatter dateFormatter,
                            final ItemTextFormatter itemTextFormatter,
                            final CalendarProvider calendarProvider,
                            final AgeRatingMapper ageRatingMapper,
                            final CatFeedNetworkClient feedNetwork)
    {
        super(context, registerForEvents, imageUrlFactory, appFeatures, dateFormatter, itemTextFormatter, calendarProvider, ageRatingMapper);

        this.dependencies = dependencies;
        this.feedParams = feedParams;
        this.feedId = feedId;
        this.feedNetwork = feedNetwork;
    }

    @Override
    public final void setActive()
    {
        super.setActive();

        new StringBuilder().append(logTag).append(" is active");

        // The model and its menu are created only on the first activation; later activations reuse
        // them, so the menu is pushed once.
        if(mModel == null)
        {
            mModel = new QmsItem(feedId);

            // Without a controller the menu is never pushed, and a later activation will not retry
            // because mModel is already set.
            if (mController != null)
            {
                mController.pushMenu(mModel);
            }
        }

        // Pairs with unregisterFromBus in setInactive, so bus handlers such as the DismissEvent
        // subscriber are tied to the active period.
        UmaApplicationBase.reregister(this);
    }

    @Override
    public final void setInactive()
    {
        super.setInactive();

        new StringBuilder().append(logTag).append(" is inactive");

        UmaApplicationBase.unregisterFromBus(this);
    }

    @Override
    public final void onContentFragmentReady(final UmaContentFragment contentFragment)
    {
        if (collectionView != null)
        {
            // Clears progress, such as the spinner shown by the DismissEvent handler, before the
            // load starts.
            collectionView.hideProgress();
        }

        // Invalid params show the no-results message without a network call. For example,
        // allCategoryIds "A||B" splits into a blank id, so getCategoryIds is empty and the fetch
        // is skipped.
        if (isValidParams(feedParams))
        {
            // Each outcome ends in a view update: a loaded node goes to showFeed, an error code is
            // mapped through errorStringForCode, and an empty result shows no-results.
            feedNetwork.fetchCatFeed(feedParams, new CatFeedCallback()
            {
                @Override public void onNodeLoaded(ContentItem contentItem)
                {
                    showFeed(contentItem);
                }

                @Override public void onError(int responseCode)
                {
                    showMessage(errorStringForCode(responseCode));
                }

                @Override public void onEmpty()
                {
                    showMessage(R.string.search_ways_to_watch_no_results);
                }
            });
        }
        else
        {
            showMessage(R.string.search_ways_to_watch_no_results);
        }
    }

    @Override
    public final void handleMenuPushed(NavMenu navMenu, int index)
    {
        super.handleMenuPushed(navMenu, index);
        // Default branding is applied on every push, before the new fragment is shown.
        mController.applyBranding(ApplicationBranding.createDefault());
        CollectionFragment fragment = new CollectionFragment();
        // The fragment is stored as the view and given this presenter as host state before it is
        // shown, so later fetch callbacks and action events have a target.
        collectionView = fragment;
        if (collectionView != null)
        {
            collectionView.setHostState(this);
        }
        showContentFragment(fragment);
    }

    @Override
    public final void handleMenuPopped(NavMenu navMenu, int index)
    {
        super.handleMenuPopped(navMenu, index);
    }

    public final void showMessage(int errorString)
    {
        // With no view yet, the message is dropped, not queued.
        if (collectionView != null)
        {
            collectionView.showTitle(mContext.getString(errorString));
        }
    }

    public final void showFeed(ContentItem feed)
    {
        if (collectionView != null)
        {
            // The section is built only once a view exists, because createCellSection reaches
            // getFragmentManager, which reads collectionView without a null check.
            CellSection cellSection = createCellSection(feed);
            // An empty section, which includes a null feed, shows the no-results message instead
            // of an empty list.
            if (!cellSection.cells.isEmpty())
            {
                CellLayout layout = cellSection.section;
                if (collectionView != null)
                {
                    collectionView.setContent(layout, null, cellSection.cells);
                }
            }
            else
            {
                showMessage(R.string.search_ways_to_watch_no_results);
            }
        }
    }

    /**
     * Returns the string resource id for a response code if it is an error, or zero if it is not.
     */
    public static int errorStringForCode(int responseCode)
    {
        // Worked cases: 500 maps to no-results, 200 maps to zero, and any other code, such as 404,
        // keeps service-not-available.
        int errorString = R.string.search_ways_to_watch_service_not_available; // default.

        if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR)
        {
            errorString = R.string.search_ways_to_watch_no_results;
        }
        else if (responseCode == HttpURLConnection.HTTP_OK)
        {
            errorString = 0;
        }

        return errorString;
    }

    private boolean isValidParams(final CatFeedParams params)
    {
        // All three parts must be present: both names non-empty and at least one id.
        // getCategoryIds returns a copy, so this check cannot change the params.
        return !Strings.isNullOrEmpty(params.categoryId) && !Strings.isNullOrEmpty(params.categoryName) && params.getCategoryIds().length > 0;
    }

    private CellSection createCellSection(ContentItem feedData)
    {
        final CatFeedDependencies deps = this.dependencies;
        // Read once and shared by every row's binder; reading it requires collectionView to be
        // set.
        final FragmentManager frag = getFragmentManager();

        // A null feed leaves this list empty, and showFeed turns that into the no-results message.
        final List<CollectionCell> cells = new ArrayList<>();
        if (feedData != null)
        {
            // Rows follow the order returned by the flattener, with one cell per flattened link.
            for (final ContentItem link : CatFeedItemFlattener.flattenItems(feedData.links))
            {
                // Each row gets its own binder, so rows share no binder state.
                final CatFeedActionBinder actionHost = new CatFeedActionBinder(deps.context, deps.enabled, frag);

                // Matching OTT item for this link's contentId, handed to the row item.
                final OttItem ottContent = deps.contentProvider.findByProgrammeId(link.contentId);

                final CatFeedSimplePresenter itemPresenter = new CatFeedSimplePresenter(
                        link,
                        deps.contentProvider,
                        deps.itemBinder,
                        deps.imageFactory,
                        deps.sectionProvider,
                        deps.buttonFactory,
                        deps.clock,
                        deps.actionProvider);

                // The duration is given in minutes and converted to seconds before formatting; for
                // example, 90 minutes becomes 5400 seconds.
                CatFeedItem catFeedItem = new CatFeedItem(
                        link,
                        deps.imageFactory.createTile(link),
                        ottContent,
                        deps.sectionProvider.formatDuration(TimeUnit.MINUTES.toSeconds(link.durationMinutes.intValue())),
                        deps.buttonFactory,
                        deps.clock,
                        deps.actionProvider);

                // The row combines the item data, the row's own action binder and its presenter.
                CollectionCell cell = CollectionItemFactory.createRow(catFeedItem, actionHost, itemPresenter);

                cells.add(cell);
            }
        }
        // All rows go into one section with a single layout.
        return new CellSection(cells, CellLayout.landscapeSpan1());
    }

    /** **** ACTION HOST ************************************************************************** */

    @Override public final Context getContext()
    {
        return mContext;
    }

    @Override public final FragmentManager getFragmentManager()
    {
        // Unlike the other host methods, this reads collectionView directly, so it may be called
        // only after handleMenuPushed.
        return collectionView.getFragmentManager();
    }

    @Override public final void onUmaActionStarted(@Nonnull ActionButton updatedActionButton)
    {
        // Action start is forwarded only while a view exists; otherwise the update is dropped.
        if (collectionView != null)
        {
            collectionView.onUmaActionStarted(updatedActionButton);
        }
    }

    @Override public final void onUmaActionCompleted(boolean success, @Nonnull ActionButton updatedActionButton)
    {
        // Action completion is forwarded only while a view exists; otherwise the result is
        // dropped.
        if (collectionView != null)
        {
            collectionView.onUmaActionCompleted(success, updatedActionButton);
        }
    }

    @Override public final Context getApplicationContext()
    {
        // Application context from ContextUtils rather than mContext.
        return ContextUtils.getAppContext();
    }

    /** **** BUS *********************************************************************************** */

    @com.squareup.otto.Subscribe
    public final void onOttItemsMemoryCacheChangedEvent(DismissEvent event)
    {
        // A DismissEvent shows progress on the view, and the progress stays until it is hidden,
        // for example by onContentFragmentReady.
        if (event != null && collectionView != null)
        {
            collectionView.showProgress();
        }
    }
}
