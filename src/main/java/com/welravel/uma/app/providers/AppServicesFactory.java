/*
 * Builds an UmaSpsLibrary from sixteen collaborators and serves it as a Dagger Factory. create()
 * stores one Provider per collaborator. Each get() call asks every provider for one value in a
 * fixed order, passes the values in that same order to the UmaSpsLibrary constructor, and returns
 * the result after a null check. The factory holds no state beyond the providers, so whether
 * repeated get() calls share collaborators depends on how each provider is bound.
 */
package com.welravel.uma.app.providers;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.config.ValueMapper;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.sps.PropositionMapper;
import com.welravel.uma.app.sps.SpsConstants;
import com.welravel.uma.app.sps.SpsHelper;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.login.UserDetailsManager;
import com.welravel.uma.utils.CookieManagerWrapper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.comscore.ComScoreManager;
import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;
import com.sky.sps.session.SessionStore;
import com.sky.sps.storage.Storage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * UmaSpsLibrary providing class
 */
public final class AppServicesFactory implements Factory<UmaSpsLibrary> {
    /**
     * Kept so that the factory has the same shape as the other module factories; get() never reads
     * it.
     */
    @SuppressWarnings("unused")
    private final AppModule module;
    /**
     * The field names do not follow the types they supply (for example, analyticsProvider yields
     * the CalendarProvider and hmacProvider yields the SessionStore), so go by the declared
     * generic type when wiring or reordering.
     */
    private final Provider<Context> contextProvider;
    private final Provider<DeviceInfo> appProvider;
    private final Provider<SpsConstants> serviceProvider;
    private final Provider<PropositionMapper> configProvider;
    /**
     * This supplies com.welravel.uma.utils.DeviceInfo, a different type from the imported
     * com.welravel.uma.app.DeviceInfo that appProvider supplies; the two fill separate constructor
     * slots.
     */
    private final Provider<com.welravel.uma.utils.DeviceInfo> utilsProvider;
    private final Provider<UserDetailsManager> loginProvider;
    private final Provider<CalendarProvider> analyticsProvider;
    private final Provider<LastCheckStore> stepsProvider;
    private final Provider<ValueMapper> stepHolderProvider;
    private final Provider<TerritoryStorage> stepsGatewayProvider;
    private final Provider<CookieManagerWrapper> helperProvider;
    private final Provider<ComScoreManager> comscoreProvider;
    private final Provider<SpsHelper> sessionProvider;
    private final Provider<DrmManager> playerProvider;
    private final Provider<SessionStore> hmacProvider;
    private final Provider<Storage> vaultProvider;

    /**
     * The constructor is private, so create() is the only way to obtain an instance, and it passes
     * its arguments through unchanged.
     */
    private AppServicesFactory(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<DeviceInfo> appProvider,
            Provider<SpsConstants> serviceProvider,
            Provider<PropositionMapper> configProvider,
            Provider<com.welravel.uma.utils.DeviceInfo> utilsProvider,
            Provider<UserDetailsManager> loginProvider,
            Provider<CalendarProvider> analyticsProvider,
            Provider<LastCheckStore> stepsProvider,
            Provider<ValueMapper> stepHolderProvider,
            Provider<TerritoryStorage> stepsGatewayProvider,
            Provider<CookieManagerWrapper> helperProvider,
            Provider<ComScoreManager> comscoreProvider,
            Provider<SpsHelper> sessionProvider,
            Provider<DrmManager> playerProvider,
            Provider<SessionStore> hmacProvider,
            Provider<Storage> vaultProvider) {
        // These asserts run only when Java assertions are enabled. Otherwise a null provider is
        // not caught here and only fails with a NullPointerException when get() first calls it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert appProvider != null;
        this.appProvider = appProvider;
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert loginProvider != null;
        this.loginProvider = loginProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert stepsProvider != null;
        this.stepsProvider = stepsProvider;
        assert stepHolderProvider != null;
        this.stepHolderProvider = stepHolderProvider;
        assert stepsGatewayProvider != null;
        this.stepsGatewayProvider = stepsGatewayProvider;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
        assert comscoreProvider != null;
        this.comscoreProvider = comscoreProvider;
        assert sessionProvider != null;
        this.sessionProvider = sessionProvider;
        assert playerProvider != null;
        this.playerProvider = playerProvider;
        assert hmacProvider != null;
        this.hmacProvider = hmacProvider;
        assert vaultProvider != null;
        this.vaultProvider = vaultProvider;
    }

    @Override
    public final UmaSpsLibrary get() {
        // Provider calls happen in this exact order on every get(), so any side effects of
        // building a collaborator also follow this order. The sequence mirrors the constructor's
        // parameter list below.
        Context context = contextProvider.get();
        DeviceInfo deviceInfo = appProvider.get();
        SpsConstants spsConstants = serviceProvider.get();
        PropositionMapper propositionMapper = configProvider.get();
        com.welravel.uma.utils.DeviceInfo daiCoredeviceInfo = utilsProvider.get();
        UserDetailsManager userDetailsManager = loginProvider.get();
        CalendarProvider calendarProvider = analyticsProvider.get();
        LastCheckStore lastCheckStore = stepsProvider.get();
        ValueMapper valueMapper = stepHolderProvider.get();
        TerritoryStorage territoryStorage = stepsGatewayProvider.get();
        CookieManagerWrapper cookieManagerWrapper = helperProvider.get();
        ComScoreManager comScoreManager = comscoreProvider.get();
        SpsHelper spsHelper = sessionProvider.get();
        DrmManager drmManager = playerProvider.get();
        SessionStore sessionStore = hmacProvider.get();
        Storage storage = vaultProvider.get();


        // A new expression never yields null, so this check cannot throw here. If the construction
        // is replaced by a call that can return null, it throws NullPointerException with the
        // message given.
        return Preconditions.checkNotNull(
                new UmaSpsLibrary(context,
                        deviceInfo,
                        spsConstants,
                        propositionMapper,
                        daiCoredeviceInfo,
                        userDetailsManager,
                        calendarProvider,
                        lastCheckStore,
                        valueMapper,
                        territoryStorage,
                        cookieManagerWrapper,
                        comScoreManager,
                        spsHelper,
                        drmManager,
                        sessionStore,
                        storage
                        ),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point used by the component wiring. It returns the Factory interface type, and
     * the argument order must match the private constructor's parameter order, which the body
     * relies on positionally.
     */
    public static Factory<UmaSpsLibrary> create(
            AppModule module,
            Provider<Context> contextProvider,
            Provider<DeviceInfo> appProvider,
            Provider<SpsConstants> serviceProvider,
            Provider<PropositionMapper> configProvider,
            Provider<com.welravel.uma.utils.DeviceInfo> utilsProvider,
            Provider<UserDetailsManager> loginProvider,
            Provider<CalendarProvider> analyticsProvider,
            Provider<LastCheckStore> stepsProvider,
            Provider<ValueMapper> stepHolderProvider,
            Provider<TerritoryStorage> stepsGatewayProvider,
            Provider<CookieManagerWrapper> helperProvider,
            Provider<ComScoreManager> comscoreProvider,
            Provider<SpsHelper> sessionProvider,
            Provider<DrmManager> playerProvider,
            Provider<SessionStore> hmacProvider,
            Provider<Storage> vaultProvider) {
        // The arguments are forwarded positionally. Swapping two providers of the same generic
        // type would compile but inject the wrong object.
        return new AppServicesFactory(
                module,
                contextProvider,
                appProvider,
                serviceProvider,
                configProvider,
                utilsProvider,
                loginProvider,
                analyticsProvider,
                stepsProvider,
                stepHolderProvider,
                stepsGatewayProvider,
                helperProvider,
                comscoreProvider, sessionProvider, playerProvider, hmacProvider, vaultProvider);
    }
}
