/*
 * Fills the injectable fields of a PreferencesFragment from one Provider per dependency. The
 * static create method takes all eight providers and returns them wrapped in this injector. Each
 * injectMembers call then calls get() on every provider in turn and writes the results into the
 * fragment's fields, so whether instances are shared or fresh depends on each provider. The
 * provider passed as eventBusProvider is not assigned to a field here but handed to
 * InjectableFragmentMembersInjector.injectField along with the instance.
 */
package com.welravel.uma.app.settings.languages;

import dagger.MembersInjector;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.settings.preferences.presenter.Step;
import com.welravel.uma.app.settings.preferences.presenter.ValueHolder;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Provider;

public final class PreferencesFragmentMembersInjector
        implements MembersInjector<PreferencesFragment> {

    /**
     * Handed, together with the fragment, to InjectableFragmentMembersInjector.injectField rather
     * than read directly.
     */
    private final Provider<RefWatcher> eventBusProvider;
    private final Provider<AnalyticsTracker> settingsConfigProvider;
    private final Provider<Step<SubtitleListener, Void>> subtitlesPresenterProvider;
    private final Provider<Step<OnOptionsLoadedListener, Void>> audioPresenterProvider;
    private final Provider<ValueHolder<OnOptionSelectedListener, Option>> autoplayPresenterProvider;
    private final Provider<PreferencesPresenter> preferencesPresenterProvider;

    private final Provider<BuildInfo> deviceStateProvider;
    private final Provider<DeviceInfo> appServicesProvider;

    @Override
    public void injectMembers(final PreferencesFragment instance) {
        // A null fragment fails at once, so no provider is called and no field is written.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            PreferencesFragment instanceNotNull = instance;
            InjectableFragmentMembersInjector.injectField(instanceNotNull, this.eventBusProvider);
            // Fields are written in a fixed order, and each one calls its provider's get() again
            // on every injection.
            instanceNotNull.logger = this.settingsConfigProvider.get();
            instanceNotNull.subtitlesPresenter = this.subtitlesPresenterProvider.get();
            instanceNotNull.audioPresenter = this.audioPresenterProvider.get();
            instanceNotNull.autoplayPresenter = this.autoplayPresenterProvider.get();
            instanceNotNull.preferencesPresenter = this.preferencesPresenterProvider.get();
            instanceNotNull.deviceState = this.deviceStateProvider.get();
            instanceNotNull.appServices = this.appServicesProvider.get();
        }
    }

    private PreferencesFragmentMembersInjector(final Provider<RefWatcher> eventBusProvider, final Provider<AnalyticsTracker> settingsConfigProvider, final Provider<Step<SubtitleListener, Void>> subtitlesPresenterProvider, final Provider<Step<OnOptionsLoadedListener, Void>> audioPresenterProvider, final Provider<ValueHolder<OnOptionSelectedListener, Option>> autoplayPresenterProvider, final Provider<PreferencesPresenter> preferencesPresenterProvider, final Provider<BuildInfo> deviceStateProvider, final Provider<DeviceInfo> appServicesProvider) {
        super();
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored as it is and fails with a NullPointerException at the first injectMembers call.
        assert (eventBusProvider != null);
        this.eventBusProvider = eventBusProvider;
        assert (settingsConfigProvider != null);
        this.settingsConfigProvider = settingsConfigProvider;
        assert (subtitlesPresenterProvider != null);
        this.subtitlesPresenterProvider = subtitlesPresenterProvider;
        assert (audioPresenterProvider != null);
        this.audioPresenterProvider = audioPresenterProvider;
        assert (autoplayPresenterProvider != null);
        this.autoplayPresenterProvider = autoplayPresenterProvider;
        assert (preferencesPresenterProvider != null);
        this.preferencesPresenterProvider = preferencesPresenterProvider;
        assert (deviceStateProvider != null);
        this.deviceStateProvider = deviceStateProvider;
        assert (appServicesProvider != null);
        this.appServicesProvider = appServicesProvider;
    }

    /**
     * The only way to build this injector, since the constructor is private; the arguments must be
     * given in the same order as the constructor's parameters.
     */
    public static MembersInjector<PreferencesFragment> create(final Provider<RefWatcher> eventBusProvider, final Provider<AnalyticsTracker> settingsConfigProvider, final Provider<Step<SubtitleListener, Void>> subtitlesPresenterProvider, final Provider<Step<OnOptionsLoadedListener, Void>> audioPresenterProvider, final Provider<ValueHolder<OnOptionSelectedListener, Option>> autoplayPresenterProvider, final Provider<PreferencesPresenter> preferencesPresenterProvider, final Provider<BuildInfo> deviceStateProvider, final Provider<DeviceInfo> appServicesProvider) {
        return (MembersInjector<PreferencesFragment>) new PreferencesFragmentMembersInjector(eventBusProvider, settingsConfigProvider, subtitlesPresenterProvider, audioPresenterProvider, autoplayPresenterProvider, preferencesPresenterProvider, deviceStateProvider, appServicesProvider);
    }

}
