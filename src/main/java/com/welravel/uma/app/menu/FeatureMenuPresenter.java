/*
 * Extends the main menu's mapping from menu nodes to content presenters with two extra cases, and
 * hands every other case to the base mapping. A photos node opens the favourites navigation. A
 * recordings or MYQ node opens the recordings navigation only when the box checker reports
 * isPlusWing. All other nodes, and those two types when that check is false, are resolved by
 * MainMenuPresenter.createContent.
 */
package com.welravel.uma.app.menu;

import android.content.Context;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.executor.TaskExecutor;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.network.ConnectionTypeDetector;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.settings.SettingsConfig;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.services.SideloadService;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

public final class FeatureMenuPresenter extends MainMenuPresenter {

    /**
     * Box checker read on each recordings or MYQ lookup; the base class never receives it.
     */
    private final BoxTypeChecker featureToggles;

    public FeatureMenuPresenter(Context context, boolean isPhone,
            ImageUrlFactory imageUrlProvider, AppFeatures appFeatures,
            UmaConfigurationModel configurationModel, ButtonOptionsFactory buttonsFactory,
            NavigationFactory viewFactory, ConnectionTypeDetector contentFactory,
            BoxTypeChecker featureToggles, DateFormatter clock, ItemTextFormatter pvrCache,
            CalendarProvider umaTime, AgeRatingMapper apiAgeRatingMapper,
            SettingsConfig settingsProvider, MutableRegionManager eventsFactory,
            PvrCache ottRepository, CrashReporter eventBus, CommandConsumer downloadsService,
            SideloadService.SideloadServiceListener sideloadManager,
            TaskExecutor collectionViewFactory, PresenterView qmsManager) {
        // Passes every dependency except featureToggles to the base constructor, in the base
        // constructor's own parameter order.
        super(context, isPhone, imageUrlProvider, appFeatures, configurationModel, buttonsFactory, viewFactory, contentFactory, clock, pvrCache, umaTime,
                apiAgeRatingMapper, settingsProvider, eventsFactory, ottRepository, eventBus,
                downloadsService, sideloadManager, collectionViewFactory, qmsManager);
        this.featureToggles = featureToggles;
    }

    @Override
    protected final com.welravel.uma.app.navigation.MenuPresenter createContent(MenuNode node) {
        com.welravel.uma.app.navigation.MenuPresenter content = null;

        // Type matching here ignores case, while the base switch compares type strings exactly, so
        // a node whose type differs only in case can still reach these two branches.
        if (Strings.isNotEmpty(node.type)) {
            if (MenuNode.PHOTOS.equalsIgnoreCase(node.type)) {
                content = viewFactory.favouritesNavigation();
            } else if (MenuNode.RECORDINGS.equalsIgnoreCase(node.type) || MenuNode.MYQ.equalsIgnoreCase(node.type)) {
                boolean isPlusWing = featureToggles.isPlusWing();
                // When this is false, content stays null and the base class maps RECORDINGS to
                // secondaryNavigation and MYQ to backNavigation.
                if (isPlusWing) {
                    content = viewFactory.recordingsNavigation();
                }
            }
        }

        // Default to super.createContent if none of these cases match
        if (content == null)
            content = super.createContent(node);

        return content;
    }

}
