/*
 * Assembles the QmsComponents bundle from ten injected providers plus the UmaComponentHolder
 * singleton. get() pulls one value from each provider and reads the configuration model. It then
 * builds a CollectionLayoutFactory from the device info and that model, and passes everything by
 * position into the QmsComponents constructor. Several field names differ from the types they
 * carry: clockProvider gives a DateFormatter, deviceInfoProvider an ItemTextFormatter,
 * formatterProvider a CalendarProvider, profileProvider a MutableRegionManager and sessionProvider
 * a DeviceInfo. Match fields to arguments by the Provider<> type, not by the name.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.UmaComponentHolder;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.vod.CollectionLayoutFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QmsManagerFactory implements Factory<QmsComponents> {
    private final HomepageModule module;
    /**
     * Supplies the DeviceInfo. It is used only to build the CollectionLayoutFactory and is not
     * passed to QmsComponents directly.
     */
    private final Provider<DeviceInfo> sessionProvider;
    /**
     * Supplies the ConfigurationProvider. Only its getConfiguration() result reaches
     * QmsComponents, never the provider itself.
     */
    private final Provider<ConfigurationProvider> configurationProvider;
    private final Provider<ButtonOptionsFactory> buttonsProvider;
    private final Provider<AppFeatures> appFeaturesProvider;
    /**
     * Supplies the DateFormatter, which becomes the sixth QmsComponents argument.
     */
    private final Provider<DateFormatter> clockProvider;
    /**
     * Supplies the ItemTextFormatter, which becomes the seventh QmsComponents argument.
     */
    private final Provider<ItemTextFormatter> deviceInfoProvider;
    /**
     * Supplies the CalendarProvider, which becomes the eighth QmsComponents argument.
     */
    private final Provider<CalendarProvider> formatterProvider;
    private final Provider<AgeRatingMapper> ageRatingProvider;
    /**
     * Supplies the MutableRegionManager, which becomes the tenth QmsComponents argument.
     */
    private final Provider<MutableRegionManager> profileProvider;
    /**
     * Supplies the PresenterView, which goes last into QmsComponents.
     */
    private final Provider<PresenterView> qmsAdapterProvider;

    @Override
    public QmsComponents get() {
        // Every provider is asked once per call, even the ones only needed to build the
        // CollectionLayoutFactory, so a provider that builds new objects gives a new instance each
        // time.
        DeviceInfo deviceInfo = this.sessionProvider.get();
        ConfigurationProvider configuration = this.configurationProvider.get();
        ButtonOptionsFactory buttons = this.buttonsProvider.get();
        AppFeatures appFeatures = this.appFeaturesProvider.get();
        DateFormatter dateFormatter = this.clockProvider.get();
        ItemTextFormatter itemTextFormatter = this.deviceInfoProvider.get();
        CalendarProvider calendarProvider = this.formatterProvider.get();
        AgeRatingMapper ageRatingMapper = this.ageRatingProvider.get();
        MutableRegionManager regionManager = this.profileProvider.get();
        PresenterView presenterView = this.qmsAdapterProvider.get();
        // The configuration model is read once and passed both into CollectionLayoutFactory and
        // straight into QmsComponents, so both see the same snapshot.
        UmaConfigurationModel model = configuration.getConfiguration();
        // UmaComponentHolder.getInstance() is looked up on each call rather than injected, and it
        // fills the fifth position. The constructor result is never null, so the check cannot
        // throw.
        return Preconditions.checkNotNull(new QmsComponents(new CollectionLayoutFactory(deviceInfo, model), buttons, model, appFeatures, UmaComponentHolder.getInstance(), dateFormatter, itemTextFormatter, calendarProvider, ageRatingMapper, regionManager, presenterView), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the providers without calling any of them. The asserts run only when assertions are
     * enabled; otherwise a null provider is stored and fails with a NullPointerException at its
     * first use in get().
     */
    private QmsManagerFactory(HomepageModule module, Provider<DeviceInfo> sessionProvider, Provider<ConfigurationProvider> configurationProvider, Provider<ButtonOptionsFactory> buttonsProvider, Provider<AppFeatures> appFeaturesProvider, Provider<DateFormatter> clockProvider, Provider<ItemTextFormatter> deviceInfoProvider, Provider<CalendarProvider> formatterProvider, Provider<AgeRatingMapper> ageRatingProvider, Provider<MutableRegionManager> profileProvider, Provider<PresenterView> qmsAdapterProvider) {
        assert module != null;
        this.module = module;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert configurationProvider != null;
        this.configurationProvider = configurationProvider;
        assert buttonsProvider != null;
        this.buttonsProvider = buttonsProvider;
        assert appFeaturesProvider != null;
        this.appFeaturesProvider = appFeaturesProvider;
        assert clockProvider != null;
        this.clockProvider = clockProvider;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
        assert ageRatingProvider != null;
        this.ageRatingProvider = ageRatingProvider;
        assert profileProvider != null;
        this.profileProvider = profileProvider;
        assert qmsAdapterProvider != null;
        this.qmsAdapterProvider = qmsAdapterProvider;
    }

    /**
     * Each parameter has a distinct Provider<> type, so swapping two arguments fails to compile
     * rather than wiring the wrong value.
     */
    public static Factory<QmsComponents> create(HomepageModule module, Provider<DeviceInfo> sessionProvider, Provider<ConfigurationProvider> configurationProvider, Provider<ButtonOptionsFactory> buttonsProvider, Provider<AppFeatures> appFeaturesProvider, Provider<DateFormatter> clockProvider, Provider<ItemTextFormatter> deviceInfoProvider, Provider<CalendarProvider> formatterProvider, Provider<AgeRatingMapper> ageRatingProvider, Provider<MutableRegionManager> profileProvider, Provider<PresenterView> qmsAdapterProvider) {
        return new QmsManagerFactory(module, sessionProvider, configurationProvider, buttonsProvider, appFeaturesProvider, clockProvider, deviceInfoProvider, formatterProvider, ageRatingProvider, profileProvider, qmsAdapterProvider);
    }
}
