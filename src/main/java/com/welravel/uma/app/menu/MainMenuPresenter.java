/*
 * Builds the top-level navigation menu from the configured menu nodes and turns each selected node
 * into a content presenter that the controller activates. setActive builds a MenuModel once,
 * records the online and offline default indices, marks the right one selected and pushes the
 * model. Clicks, pushes and pops then route into selectPosition, which creates content for the
 * node, adjusts branding, updates the model selection and activates the presenter. createContent
 * maps each node type to a navigation factory call or a nested presenter, and subclasses may
 * extend that mapping. selectedPosition holds the last activated index, so a repeated click does
 * not rebuild content.
 */
package com.welravel.uma.app.menu;

import android.content.Context;
import android.os.Bundle;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.filter.NonImageViewFilter;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuConfiguration;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.configuration.model.qms.QmsTopPicksConfiguration;
import com.welravel.uma.app.continuewatching2.ContinueWatchingModel;
import com.welravel.uma.app.events.ScreenEvent;
import com.welravel.uma.app.homepage.ItemClickHandler;
import com.welravel.uma.app.homepage.WayToWatchClickHandler;
import com.welravel.uma.app.homepage.dashboard.HomepageView;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.livesport.LiveSportCellAdapter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavMenuItem;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.QmsTitleResolver;
import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.settings.SettingsConfig;
import com.welravel.uma.app.vod.VodQuery;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainMenuPresenter extends com.welravel.uma.app.navigation.MenuPresenter implements SessionIdSource {

    private final UmaConfigurationModel configurationModel;
    private final ButtonOptionsFactory buttonsFactory;

    protected final NavigationFactory viewFactory;
    private final ConnectionTypeDetector contentFactory;
    protected final DateFormatter clock;
    protected final ItemTextFormatter pvrCache;
    protected final CalendarProvider umaTime;
    private final SettingsConfig settingsProvider;
    private final MutableRegionManager eventsFactory;
    private final PvrCache ottRepository;
    private final CrashReporter eventBus;
    private final CommandConsumer downloadsService;
    private final SideloadService.SideloadServiceListener sideloadManager;
    protected final TaskExecutor collectionViewFactory;
    private final PresenterView qmsManager;

    /**
     * Assigned from the menu configuration in setActive; selectNode and selectPosition index into
     * it, so both need setActive to have run first.
     */
    protected List<MenuNode> menuNodes;
    /**
     * Index last activated by selectPosition; -1 means nothing is selected yet, so the first click
     * or push always activates content.
     */
    private int selectedPosition = -1;

    public MainMenuPresenter(Context context, boolean isPhone, ImageUrlFactory imageUrlProvider, AppFeatures appFeatures,
            UmaConfigurationModel configurationModel, ButtonOptionsFactory buttonsFactory,
            NavigationFactory viewFactory, ConnectionTypeDetector contentFactory, DateFormatter clock,
            ItemTextFormatter pvrCache, CalendarProvider umaTime, AgeRatingMapper apiAgeRatingMapper,
            SettingsConfig settingsProvider, MutableRegionManager eventsFactory,
            PvrCache ottRepository, CrashReporter eventBus, CommandConsumer downloadsService,
            SideloadService.SideloadServiceListener sideloadManager, TaskExecutor collectionViewFactory,
            PresenterView qmsManager) {
        super(context, isPhone, imageUrlProvider, appFeatures, apiAgeRatingMapper);

        this.configurationModel = configurationModel;
        this.buttonsFactory = buttonsFactory;
        this.viewFactory = viewFactory;
        this.contentFactory = contentFactory;
        this.clock = clock;
        this.pvrCache = pvrCache;
        this.umaTime = umaTime;
        this.settingsProvider = settingsProvider;
        this.eventsFactory = eventsFactory;
        this.ottRepository = ottRepository;
        this.eventBus = eventBus;
        this.downloadsService = downloadsService;
        this.sideloadManager = sideloadManager;
        this.collectionViewFactory = collectionViewFactory;
        this.qmsManager = qmsManager;

    }

    @Override
    public void setActive() {
        super.setActive();

        // The menu is built and pushed only on the first activation; later activations keep the
        // existing model and its selection.
        if (mModel == null) {
            MenuConfiguration model = configurationModel.mMenuConfiguration;
            String name = model.name;
            menuNodes = model.nodes;
            List<NavMenuItem> menuItems = new ArrayList<>();
            int home = 0;
            int offlineHome = 0;

            // If several nodes carry the same default flag, the last one wins; with no flag the
            // index stays 0. For example, nodes [A, B default, C offline default] give home 1 and
            // offline home 2.
            for (int i = 0; i < menuNodes.size(); i++) {
                MenuNode node = menuNodes.get(i);
                menuItems.add(node);

                if (node.defaultSelection) {
                    home = i;
                }
                if (node.defaultOfflineSelection) {
                    offlineHome = i;
                }
            }

            // The offline default is stored in the model's depth slot, which is why the offline
            // branch below reads getDepth().
            mModel = new MenuModel(menuItems, name, home, offlineHome);

            // Start on the default node when online, otherwise on the offline default
            int index;
            // With the example above, an online start selects index 1 and an offline start selects
            // index 2.
            if (appFeatures.isOnline()) {
                index = ((MenuModel) mModel).getCurrentIndex();
            } else {
                index = ((MenuModel) mModel).getDepth();
            }

            ((MenuModel) mModel).setSelectedIndex(index);

            // setActive activates no content presenter itself; it only marks the selection before
            // pushing the model.
            mController.pushMenu(mModel);
        }
    }

    @Override
    public void setInactive() {
        super.setInactive();
    }

    // --------------------------------------
    // User Event Handlers
    // --------------------------------------

    @Override
    public void handleMenuClicked(NavMenu navMenu, int i) {
        // Clicks go through onMenuSelected, which calls the base click handler directly so that
        // this override is not re-entered.
        onMenuSelected((MenuModel) navMenu, i);
    }

    @Override
    public void handleMenuPopped(NavMenu navMenu, int i) {
        // A pop always re-runs selectPosition, even for the index already selected, so the content
        // presenter is rebuilt and activated again.
        super.handleMenuPopped((MenuModel) navMenu, i);
        selectPosition(i);
    }

    @Override
    public void handleMenuPushed(NavMenu navMenu, int i) {
        // Base push handling runs first, then the pushed index is selected the same way as a
        // click.
        MenuModel menuModel = (MenuModel) navMenu;
        super.handleMenuPushed(menuModel, i);
        onMenuSelected(menuModel, i);
    }

    /**
     * Shared by clicks and pushes: the base class handles the click, then content is activated
     * only when the index differs from selectedPosition.
     */
    private void onMenuSelected(MenuModel navMenu, int i) {
        // From base-class
        super.handleMenuClicked(navMenu, i);
        if (i != selectedPosition) {
            selectPosition(i);
        } else {
            new StringBuilder("handleMenuClicked: position [").append(i).append("] already selected, failing silently");
        }
    }

    /**
     * Finds the node in menuNodes with equals and selects its position; a node not in the menu
     * falls back to index 0, so an unknown node on a three-node menu activates the first node.
     */
    public final void selectNode(MenuNode menuNode) {
        int i = 0;
        while (i < menuNodes.size()) {
            if (menuNode.equals(menuNodes.get(i))) {
                break;
            } else {
                i++;
            }
        }
        // Fall back to the first node when the node is not in the menu
        if (i >= menuNodes.size()) {
            i = 0;
        }
        selectPosition(i);

        // Only leaf menu items pass a ScreenEvent built from the current model to the crash
        // reporter.
        if (menuNode.isLeafMenuItem()) {
            eventBus.logError(new ScreenEvent(mModel));
        }
    }

    @Override
    public boolean onPresenterMessage(Bundle bundle) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    // --------------------------------------
    // Menu item presenter creation
    // --------------------------------------

    protected com.welravel.uma.app.navigation.MenuPresenter createContent(MenuNode node) {
        // Returns null when the type is empty or unmatched, or for a QMS node whose subtype is not
        // TOPPICKS; this switch compares types case-sensitively.
        com.welravel.uma.app.navigation.MenuPresenter content = null;
        if (Strings.isNotEmpty(node.type)) {
            switch (node.type) {
                case MenuNode.TVGUIDE:
                    content = viewFactory.homeNavigation();
                    break;
                case MenuNode.VOD: {
                    String service = node.service;
                    VodQuery query = new VodQuery(service, VodQuery.QueryType.NODE_ID);
                    content = viewFactory.navigationForTile(query);
                    break;
                }
                case MenuNode.SPORTS:
                    content = viewFactory.searchNavigation();
                    break;
                case MenuNode.MYQ:
                    content = viewFactory.backNavigation();
                    break;
                case MenuNode.RECORDINGS:
                    content = viewFactory.secondaryNavigation();
                    break;
                case MenuNode.QMS:
                    // Only the top picks subtype gets content; its title resolver combines the
                    // default bookmark with per-region overrides, and the flag passed to the
                    // factory is always true.
                    if (MenuNode.TOPPICKS.equalsIgnoreCase(node.subtype)) {
                        // Get default bookmark
                        QmsTopPicksConfiguration toppicks =
                                configurationModel.mQmsConfiguration.topPicks;
                        QmsTitleResolver titleResolver =
                                new QmsTitleResolver(toppicks.defaultBookmark,
                                                toppicks.bookmarkRegionOverrides);
                        content = viewFactory.navigationForQmsWithFlag(
                                titleResolver, node.name, true);
                    }
                    break;
                case MenuNode.DOWNLOADS: {
                    // Copies the presenter's dependencies into locals and hands them to the
                    // application component, which builds the downloads presenter titled with the
                    // configured name of the downloads node.
                    UmaComponentHolder componentHolder = UmaComponentHolder.getInstance();

                    Context context = mContext;
                    boolean isPhone = mIsPhone;
                    ImageUrlFactory imageUrlProvider = mImageUrlProvider;
                    NavigationFactory viewFactory = this.viewFactory;
                    ButtonOptionsFactory buttonsFactory = this.buttonsFactory;
                    UmaConfigurationModel configurationModel = this.configurationModel;
                    ItemTextFormatter pvrCache = this.pvrCache;
                    DateFormatter clock = this.clock;
                    CalendarProvider umaTime = this.umaTime;
                    AgeRatingMapper mAgeRatingMapper = this.mAgeRatingMapper;
                    PvrCache ottRepository = this.ottRepository;
                    CrashReporter eventBus = this.eventBus;
                    CommandConsumer downloadsService = this.downloadsService;
                    SideloadService.SideloadServiceListener sideloadManager = this.sideloadManager;

                    String downloadsTitle =
                            configurationModel.mMenuConfiguration.getNodeName(MenuNode.DOWNLOADS);

                    content = componentHolder.component.createMenuPresenter(context, isPhone, imageUrlProvider,
                            viewFactory, buttonsFactory, downloadsTitle, pvrCache, clock, umaTime, mAgeRatingMapper,
                            ottRepository, eventBus, downloadsService, sideloadManager);
                    break;
                }
                case MenuNode.HOMEPAGE: {
                    QmsTopPicksConfiguration topPicksConfig =
                            configurationModel.mQmsConfiguration.topPicks;
                    QmsTitleResolver titleResolver =
                            new QmsTitleResolver(topPicksConfig.defaultBookmark,
                                    topPicksConfig.bookmarkRegionOverrides);
                    // One HomepageView is shared by the continue-watching and live-sport models;
                    // each model gets its own click handler bound to the controller, plus a
                    // NonImageViewFilter.
                    HomepageView homepageView = new HomepageView(mContext);
                    ContinueWatchingModel continueWatching = new ContinueWatchingModel(
                            null, new ItemClickHandler(
                            mContext, mIsPhone, mController, viewFactory),
                            homepageView, new NonImageViewFilter());
                    LiveSportCellAdapter liveSportModel = new LiveSportCellAdapter(
                            null, new WayToWatchClickHandler(
                            mContext, mIsPhone, mController, viewFactory),
                            homepageView, new NonImageViewFilter());

                    // Resolves the top picks title for the current region and gives it to the QMS
                    // presenter view as its content id before the homepage is created.
                    Region region = eventsFactory.getRegion();
                    qmsManager.setContentId(titleResolver.resolveTitle(region));
                    content = viewFactory.createHomepage(
                            homepageView, continueWatching, liveSportModel);
                    break;
                }
                case MenuNode.SETTINGS:
                    contentFactory.connectivityManager.getNetworkInfo(0);
                    content = viewFactory.navigationForSettings(settingsProvider);
                    break;
                default:
                    break;
            }
        }
        return content;
    }


    /**
     * Handles every selection: builds content for the node at i, sets branding, marks i selected
     * in the model, activates the content and records i. An index outside menuNodes makes the list
     * lookup throw.
     */
    private void selectPosition(int i) {
        UmaApplicationBase.getInstance().prepareServices();
        MenuNode menuNode = menuNodes.get(i);
        com.welravel.uma.app.navigation.MenuPresenter content = createContent(menuNode);

        // getCurrentIndex starts as the online home index from the constructor. With home 1,
        // selecting 1 restores branding and refreshes menu state, while selecting 2 applies the
        // default branding.
        if (i == ((MenuModel) mModel).getCurrentIndex()) {
            mController.restoreBranding();
            mController.refreshMenuState();
        } else {
            mController.applyBranding(ApplicationBranding.createDefault());
        }

        ((MenuModel) mModel).setSelectedIndex(i);
        mController.activatePresenter(content);
        // Recorded last, so onMenuSelected skips a repeat of this index until a different index
        // has been selected.
        selectedPosition = i;
    }

    public final String getSessionId() {
        // Lowercasing with Locale.US keeps the case rules independent of the device locale.
        return mContext.getString(R.string.nav_menu_title_home).toLowerCase(Locale.US);
    }
}
