/*
 * Dagger-style factory that builds HomepageContentLoader from five providers. Each get() pulls
 * fresh values from the four constructor providers, constructs the loader and passes it through
 * the members injector before returning it. The constructor is private, so instances come from
 * create.
 */
package com.welravel.uma.app.homepage.data;

import com.welravel.uma.app.qms.common.feed.PresenterView;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.di.AndroidSchedulerProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements Factory without a type argument, so get returns Object, while create returns it typed
 * as Factory<HomepageContentLoader>.
 */
public final class HomepageContentLoaderFactory implements Factory {
    private final MembersInjector<HomepageContentLoader> membersInjector;
    private final Provider<SchedulerFactory> schedulerFactory;
    private final Provider<AndroidSchedulerProvider> androidSchedulerProvider;
    private final Provider<PresenterView> presenterView;
    /**
     * Boxed provider; get() unboxes it with intValue, so a null value throws NullPointerException
     * there.
     */
    private final Provider<Integer> noContentErrorMessageId;

    @Override
    public final Object get() {
        // injectMembers applies member injection to the new loader and returns that same instance.
        return MembersInjectors.injectMembers(
                this.membersInjector,
                new HomepageContentLoader(
                        this.schedulerFactory.get(),
                        this.androidSchedulerProvider.get(),
                        this.presenterView.get(),
                        this.noContentErrorMessageId.get().intValue()));
    }

    private HomepageContentLoaderFactory(
            MembersInjector<HomepageContentLoader> membersInjector,
            Provider<SchedulerFactory> schedulerFactory,
            Provider<AndroidSchedulerProvider> androidSchedulerProvider,
            Provider<PresenterView> presenterView,
            Provider<Integer> noContentErrorMessageId) {

        // The asserts only run with assertions enabled; without them a null provider is accepted
        // here and fails later in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert schedulerFactory != null;
        this.schedulerFactory = schedulerFactory;
        assert androidSchedulerProvider != null;
        this.androidSchedulerProvider = androidSchedulerProvider;
        assert presenterView != null;
        this.presenterView = presenterView;
        assert noContentErrorMessageId != null;
        this.noContentErrorMessageId = noContentErrorMessageId;
    }

    public static Factory<HomepageContentLoader> create(
            MembersInjector<HomepageContentLoader> membersInjector,
            Provider<SchedulerFactory> schedulerFactoryProvider,
            Provider<AndroidSchedulerProvider> androidSchedulerProvider,
            Provider<PresenterView> presenterViewProvider,
            Provider<Integer> noContentErrorMessageIdProvider) {

        return new HomepageContentLoaderFactory(
                membersInjector,
                schedulerFactoryProvider,
                androidSchedulerProvider,
                presenterViewProvider,
                noContentErrorMessageIdProvider);
    }
}
