/*
 * Dagger factory that gathers seven homepage inputs into one HomepageDependencies object: an
 * Android Context, the button lookup, a DateFormatter, an ItemTextFormatter, a
 * ContentResolverRepository, a CalendarProvider and a ButtonOptionsFactory. Each input comes from
 * its own provider, which create stores through the private constructor. Each get call fetches all
 * seven again and constructs a new HomepageDependencies, evaluating the arguments left to right in
 * the constructor's order.
 */
package com.welravel.uma.app.injection.homepage;

import android.content.Context;

import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.homepage.presenter.HomepageDependencies;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomepagePresenterFactory implements Factory {
    private final Provider<Context> contextProvider;
    /**
     * Only its buttonFactory.buttonLookup field reaches HomepageDependencies; the rest of
     * QmsComponents is not passed on.
     */
    private final Provider<QmsComponents> qmsComponentsProvider;
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<ItemTextFormatter> itemTextFormatterProvider;
    private final Provider<ContentResolverRepository> contentResolverRepositoryProvider;
    private final Provider<CalendarProvider> calendarProviderProvider;
    private final Provider<ButtonOptionsFactory> buttonOptionsFactoryProvider;

    private HomepagePresenterFactory(Provider<Context> contextProvider, Provider<QmsComponents> qmsComponentsProvider, Provider<DateFormatter> dateFormatterProvider, Provider<ItemTextFormatter> itemTextFormatterProvider, Provider<ContentResolverRepository> contentResolverRepositoryProvider, Provider<CalendarProvider> calendarProviderProvider, Provider<ButtonOptionsFactory> buttonOptionsFactoryProvider) {
        // Each assert runs only with assertions enabled, so in a normal run a null provider shows
        // up only when get dereferences it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert qmsComponentsProvider != null;
        this.qmsComponentsProvider = qmsComponentsProvider;
        assert dateFormatterProvider != null;
        this.dateFormatterProvider = dateFormatterProvider;
        assert itemTextFormatterProvider != null;
        this.itemTextFormatterProvider = itemTextFormatterProvider;
        assert contentResolverRepositoryProvider != null;
        this.contentResolverRepositoryProvider = contentResolverRepositoryProvider;
        assert calendarProviderProvider != null;
        this.calendarProviderProvider = calendarProviderProvider;
        assert buttonOptionsFactoryProvider != null;
        this.buttonOptionsFactoryProvider = buttonOptionsFactoryProvider;
    }

    @Override
    public final Object get() {
        // The button lookup is read through the QmsComponents instance at call time. A null
        // buttonFactory therefore throws NullPointerException here, before HomepageDependencies is
        // built, and after the context has already been fetched.
        return Preconditions.checkNotNull(new HomepageDependencies(this.contextProvider.get(), this.qmsComponentsProvider.get().buttonFactory.buttonLookup, this.dateFormatterProvider.get(), this.itemTextFormatterProvider.get(), this.contentResolverRepositoryProvider.get(), this.calendarProviderProvider.get(), this.buttonOptionsFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * This is the only way to obtain this factory, and all seven providers are passed through
     * unchanged.
     */
    public static Factory<HomepageDependencies> create(Provider<Context> contextProvider, Provider<QmsComponents> qmsComponentsProvider, Provider<DateFormatter> dateFormatterProvider, Provider<ItemTextFormatter> itemTextFormatterProvider, Provider<ContentResolverRepository> contentResolverRepositoryProvider, Provider<CalendarProvider> calendarProviderProvider, Provider<ButtonOptionsFactory> buttonOptionsFactoryProvider) {
        return new HomepagePresenterFactory(contextProvider, qmsComponentsProvider, dateFormatterProvider, itemTextFormatterProvider, contentResolverRepositoryProvider, calendarProviderProvider, buttonOptionsFactoryProvider);
    }
}
