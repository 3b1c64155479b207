package com.welravel.uma.app.common.factory;

import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.GridCell;
import com.welravel.uma.app.continuewatching2.ContinueWatchingModel;
import com.welravel.uma.app.homepage.HomeMenuFragment;
import com.welravel.uma.app.homepage.presenter.HomepageController;
import com.welravel.uma.app.homepage.dashboard.HomepageView;
import com.welravel.uma.app.homepage.rail.onnow.OnNowSection;
import com.welravel.uma.app.livesport.LiveSportCellAdapter;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.qms.QmsTitleResolver;
import com.welravel.uma.app.qms.common.presenters.catfeed.CatFeedParams;
import com.welravel.uma.app.settings.SettingsConfig;
import com.welravel.uma.app.vod.VodPresenter;
import com.welravel.uma.app.vod.VodQuery;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.nodes.Node;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

/**
 * NavigationFactory used to create {@link MenuPresenter} instances
 *
 */
public interface NavigationFactory {

    /**
     * Creates VOD navigation with the given query.
     *
     * @param query query to use
     * @return new {@link VodPresenter}
     */
    VodPresenter navigationForTile(VodQuery query);

    /**
     * Creates a homepage entry navigation for the given {@link CellData}
     *
     * @param cellData
     *        -- to determine what navigation is required
     *
     * @return new {@link HomepageController} for the given {@link CellData}
     */
    HomepageController navigationForCollectionEntry(CellData cellData);

    /**
     * Returns the HomeMenuFragment for the specified view.
     *
     * @param view
     *        - the homepage view
     * @param continueWatchingModel
     *        - the ContinueWatchingModel model
     * @param liveSportCellAdapter
     *        - cell adapter for live and upcoming sports
     *
     * @return the HomeMenuFragment
     */
    HomeMenuFragment createHomepage(HomepageView view, ContinueWatchingModel continueWatchingModel, LiveSportCellAdapter liveSportCellAdapter);

    /**
     * Builds the on-now rail for the given grid cell.
     */
    OnNowSection createOnNowRail(GridCell cell);

    /**
     * @return HOME navigation
     */
    MenuPresenter homeNavigation();

    /**
     * Returns the navigation for the given int id.
     */
    MenuPresenter navigationForId(int pin);

    /**
     * Wraps the given presenter with a tab flag.
     */
    MenuPresenter navigationWithFlag(MenuPresenter presenter, boolean tabs);

    /**
     * QMS category navigation, titled by the resolver.
     */
    MenuPresenter navigationForQms(final QmsTitleResolver titleResolver, final String categoryId);

    /**
     * Like navigationForQms, with a flag for whether a tab is created.
     */
    MenuPresenter navigationForQmsWithFlag(QmsTitleResolver resolver, String categoryId, boolean createTab);

    /**
     * @param settingsConfig
     *        - the configuration for a settings screen
     * @return the settings menu presenter
     */
    MenuPresenter navigationForSettings(SettingsConfig settingsConfig);

    MenuPresenter navigationForEthanItem(Node node);

    /**
     * Ways-to-watch navigation for a search query, run on the given activity using the PVR cache.
     */
    MenuPresenter navigationForWaysToWatch(
            WaysToWatchClient waysToWatchClient,
            SearchQuery query,
            LoaderManager activity,
            PvrCache pvrCache
    );

    MenuPresenter navigationForPvr(PvrItem item);

    /**
     * @param pvrItem
     *        the PvrItem to be used to create the new MenuPresenter
     * @param isDownloadButtonRequired
     *        whether the download button should be displayed or not
     * @param isProtected
     *        whether the content is protected or not
     * @param isSubscribed
     *        whether the content is subscribed or not
     * @param isSlow
     *        whether the download is slow or not
     * @return new {@link MenuPresenter}
     */
    MenuPresenter navigationForPvrOptions(
            PvrItem pvrItem,
            boolean isDownloadButtonRequired,
            boolean isProtected,
            boolean isSubscribed,
            boolean isSlow
    );

    /**
     * Navigation for one way to watch a programme; prioritySource is passed through.
     */
    MenuPresenter navigationForWayToWatch(
            WaysToWatchProgramme programme,
            WayToWatch way,
            String prioritySource
    );

    MenuPresenter navigationForCategory(String categoryId, CatFeedParams params);

    MenuPresenter secondaryNavigation();

    MenuPresenter navigationForEthanSummary(Node programme);

    MenuPresenter backNavigation();

    MenuPresenter searchNavigation();

    MenuPresenter favouritesNavigation();

    MenuPresenter recordingsNavigation();
}
