/*
 * Dagger members injector that fills the fourteen @Inject fields of ProgrammeStripFragment, taking
 * one value from each of its providers. The static create method stores the providers, and each
 * injectMembers call then copies one value from every provider into the matching field. It writes
 * those fields directly, so the fragment's injected fields must stay non-private and reachable
 * from this package.
 */
package com.welravel.uma.app.tvguide.grid;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only the providers and keeps no other state between injections, so one injector can fill
 * many fragments.
 */
public final class ProgrammeStripFragmentInjector implements MembersInjector<ProgrammeStripFragment> {
	private final Provider<DeviceInfo> deviceInfoProvider;
	private final Provider<ButtonOptionsFactory> buttonOptionsFactoryProvider;
	private final Provider<AppFeatures> appFeaturesProvider;
	private final Provider<ButtonFactory> buttonFactoryProvider;
	private final Provider<CalendarProvider> calendarProviderProvider;
	private final Provider<ItemTextFormatter> itemTextFormatterProvider;
	private final Provider<DateFormatter> dateFormatterProvider;
	private final Provider<AgeRatingMapper> ageRatingMapperProvider;
	private final Provider<BoxTypeChecker> boxTypeCheckerProvider;
	private final Provider<ConfigurationProvider> configurationProviderProvider;
	private final Provider<Picasso> picassoProvider;
	private final Provider<CommandConsumer> commandConsumerProvider;
	private final Provider<RefWatcher> refWatcherProvider;
	private final Provider<Boolean> programmeStripUpdateEnabledProvider;

	@Override
	public void injectMembers(final ProgrammeStripFragment instance) {
		// Fails with a clear message before any field is written, so a null call never leaves a
		// fragment partly filled.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each get() call is made once per injection. Whether two fragments receive the same
		// instance depends on how each binding is scoped.
		instance.deviceInfo = this.deviceInfoProvider.get();
		instance.buttonOptionsFactory = this.buttonOptionsFactoryProvider.get();
		instance.appFeatures = this.appFeaturesProvider.get();
		instance.buttonFactory = this.buttonFactoryProvider.get();
		instance.calendarProvider = this.calendarProviderProvider.get();
		instance.itemTextFormatter = this.itemTextFormatterProvider.get();
		instance.dateFormatter = this.dateFormatterProvider.get();
		instance.ageRatingMapper = this.ageRatingMapperProvider.get();
		instance.boxTypeChecker = this.boxTypeCheckerProvider.get();
		instance.configurationProvider = this.configurationProviderProvider.get();
		instance.picasso = this.picassoProvider.get();
		instance.commandConsumer = this.commandConsumerProvider.get();
		instance.refWatcher = this.refWatcherProvider.get();
		instance.programmeStripUpdateEnabled = this.programmeStripUpdateEnabledProvider.get();
	}

	/**
	 * The constructor is private, so create is the only way to build an injector. The asserts run
	 * only when assertions are enabled; otherwise a null provider is accepted here and fails later
	 * at get().
	 */
	private ProgrammeStripFragmentInjector(
			final Provider<DeviceInfo> deviceInfoProvider,
			final Provider<ButtonOptionsFactory> buttonOptionsFactoryProvider,
			final Provider<AppFeatures> appFeaturesProvider,
			final Provider<ButtonFactory> buttonFactoryProvider,
			final Provider<CalendarProvider> calendarProviderProvider,
			final Provider<ItemTextFormatter> itemTextFormatterProvider,
			final Provider<DateFormatter> dateFormatterProvider,
			final Provider<AgeRatingMapper> ageRatingMapperProvider,
			final Provider<BoxTypeChecker> boxTypeCheckerProvider,
			final Provider<ConfigurationProvider> configurationProviderProvider,
			final Provider<Picasso> picassoProvider,
			final Provider<CommandConsumer> commandConsumerProvider,
			final Provider<RefWatcher> refWatcherProvider,
			final Provider<Boolean> programmeStripUpdateEnabledProvider) {
		assert deviceInfoProvider != null;
		this.deviceInfoProvider = deviceInfoProvider;
		assert buttonOptionsFactoryProvider != null;
		this.buttonOptionsFactoryProvider = buttonOptionsFactoryProvider;
		assert appFeaturesProvider != null;
		this.appFeaturesProvider = appFeaturesProvider;
		assert buttonFactoryProvider != null;
		this.buttonFactoryProvider = buttonFactoryProvider;
		assert calendarProviderProvider != null;
		this.calendarProviderProvider = calendarProviderProvider;
		assert itemTextFormatterProvider != null;
		this.itemTextFormatterProvider = itemTextFormatterProvider;
		assert dateFormatterProvider != null;
		this.dateFormatterProvider = dateFormatterProvider;
		assert ageRatingMapperProvider != null;
		this.ageRatingMapperProvider = ageRatingMapperProvider;
		assert boxTypeCheckerProvider != null;
		this.boxTypeCheckerProvider = boxTypeCheckerProvider;
		assert configurationProviderProvider != null;
		this.configurationProviderProvider = configurationProviderProvider;
		assert picassoProvider != null;
		this.picassoProvider = picassoProvider;
		assert commandConsumerProvider != null;
		this.commandConsumerProvider = commandConsumerProvider;
		assert refWatcherProvider != null;
		this.refWatcherProvider = refWatcherProvider;
		assert programmeStripUpdateEnabledProvider != null;
		this.programmeStripUpdateEnabledProvider = programmeStripUpdateEnabledProvider;
	}

	public static MembersInjector<ProgrammeStripFragment> create(
			final Provider<DeviceInfo> deviceInfoProvider,
			final Provider<ButtonOptionsFactory> buttonOptionsFactoryProvider,
			final Provider<AppFeatures> appFeaturesProvider,
			final Provider<ButtonFactory> buttonFactoryProvider,
			final Provider<CalendarProvider> calendarProviderProvider,
			final Provider<ItemTextFormatter> itemTextFormatterProvider,
			final Provider<DateFormatter> dateFormatterProvider,
			final Provider<AgeRatingMapper> ageRatingMapperProvider,
			final Provider<BoxTypeChecker> boxTypeCheckerProvider,
			final Provider<ConfigurationProvider> configurationProviderProvider,
			final Provider<Picasso> picassoProvider,
			final Provider<CommandConsumer> commandConsumerProvider,
			final Provider<RefWatcher> refWatcherProvider,
			final Provider<Boolean> programmeStripUpdateEnabledProvider) {
		// The arguments must stay in the same order as the constructor parameters. Several of
		// these parameters share generic Provider types, so swapping two of them would not be
		// caught by the compiler.
		return new ProgrammeStripFragmentInjector(deviceInfoProvider, buttonOptionsFactoryProvider, appFeaturesProvider, buttonFactoryProvider, calendarProviderProvider, itemTextFormatterProvider, dateFormatterProvider, ageRatingMapperProvider, boxTypeCheckerProvider, configurationProviderProvider, picassoProvider, commandConsumerProvider, refWatcherProvider, programmeStripUpdateEnabledProvider);
	}
}
