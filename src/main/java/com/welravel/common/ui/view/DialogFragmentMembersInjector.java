/*
 * Dagger members injector for BaseDialogFragment that holds four providers, one per injected
 * field. create builds it; injectMembers pulls one value from each provider and writes it into the
 * fragment's protected fields, which works because the injector sits in the same package. The
 * static inject methods set a single field each from a given provider.
 */
package com.welravel.common.ui.view;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.utils.RestartHelper;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialogFragmentMembersInjector implements MembersInjector<BaseDialogFragment>
{
    private final Provider<Boolean> booleanProvider;
    private final Provider<RestartHelper> utilsProvider;
    private final Provider<RefWatcher> analyticsProvider;
    private final Provider<AdobeAnalyticsManager> serviceProvider;

    /**
     * The assert statements run only when assertions are enabled; otherwise the providers are
     * stored as given.
     */
    private DialogFragmentMembersInjector(
            Provider<Boolean> booleanProvider,
            Provider<RestartHelper> utilsProvider,
            Provider<RefWatcher> analyticsProvider,
            Provider<AdobeAnalyticsManager> serviceProvider)
    {
        //noinspection ConstantConditions
        assert booleanProvider != null;
        this.booleanProvider = booleanProvider;
        //noinspection ConstantConditions
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        //noinspection ConstantConditions
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        //noinspection ConstantConditions
        assert serviceProvider != null;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public void injectMembers(BaseDialogFragment instance)
    {
        // A null instance fails at once with a message, before any provider is called.
        if (instance == null) 
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // Each call asks every provider again, so whether fragments share the same instances
        // depends on how each provider is scoped.
        instance.deviceIsPhone = booleanProvider.get();
        instance.appUtils = utilsProvider.get();
        instance.analytics = analyticsProvider.get();
        instance.umaService = serviceProvider.get();
    }

    public static MembersInjector<BaseDialogFragment> create(Provider<Boolean> booleanProvider,
                                                             Provider<RestartHelper> utilsProvider,
                                                             Provider<RefWatcher> analyticsProvider,
                                                             Provider<AdobeAnalyticsManager> serviceProvider)
    {
        return new DialogFragmentMembersInjector(booleanProvider, utilsProvider, analyticsProvider, serviceProvider);
    }

    /**
     * These static helpers set one field each and do not check the instance for null.
     */
    public static void injectDeviceIsPhone(BaseDialogFragment instance, Provider<Boolean> booleanProvider)
    {
        instance.deviceIsPhone = booleanProvider.get();
    }

    public static void injectAppUtils(BaseDialogFragment instance, Provider<RestartHelper> utilsProvider)
    {
        instance.appUtils = utilsProvider.get();
    }

    public static void injectAnalytics(BaseDialogFragment instance, Provider<RefWatcher> analyticsProvider)
    {
        instance.analytics = analyticsProvider.get();
    }

    public static void injectUmaService(BaseDialogFragment instance, Provider<AdobeAnalyticsManager> serviceProvider)
    {
        instance.umaService = serviceProvider.get();
    }
}
