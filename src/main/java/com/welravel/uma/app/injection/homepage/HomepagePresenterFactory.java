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

/**
 * Dagger factory assembling HomepageDependencies from seven providers.
 */
public final class HomepagePresenterFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<QmsComponents> managerProvider;
    private final Provider<DateFormatter> statsProvider;
    private final Provider<ItemTextFormatter> settingsProvider;
    private final Provider<ContentResolverRepository> dataProvider;
    private final Provider<CalendarProvider> trackerProvider;
    private final Provider<ButtonOptionsFactory> buttonsProvider;

    private HomepagePresenterFactory(Provider<Context> provider, Provider<QmsComponents> provider2, Provider<DateFormatter> provider3, Provider<ItemTextFormatter> provider4, Provider<ContentResolverRepository> provider5, Provider<CalendarProvider> provider6, Provider<ButtonOptionsFactory> provider7) {
        assert provider != null;
        this.contextProvider = provider;
        assert provider2 != null;
        this.managerProvider = provider2;
        assert provider3 != null;
        this.statsProvider = provider3;
        assert provider4 != null;
        this.settingsProvider = provider4;
        assert provider5 != null;
        this.dataProvider = provider5;
        assert provider6 != null;
        this.trackerProvider = provider6;
        assert provider7 != null;
        this.buttonsProvider = provider7;
    }

    @Override
    public final Object get() {
        // Only the button lookup reached through the components' button factory is passed, not the
        // components object. The provider's result and buttonFactory must be non-null, or this
        // throws a NullPointerException before the precondition runs. Arguments are evaluated left
        // to right, so the context is resolved first.
        return Preconditions.checkNotNull(new HomepageDependencies(this.contextProvider.get(), this.managerProvider.get().buttonFactory.buttonLookup, this.statsProvider.get(), this.settingsProvider.get(), this.dataProvider.get(), this.trackerProvider.get(), this.buttonsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HomepageDependencies> create(Provider<Context> provider, Provider<QmsComponents> provider2, Provider<DateFormatter> provider3, Provider<ItemTextFormatter> provider4, Provider<ContentResolverRepository> provider5, Provider<CalendarProvider> provider6, Provider<ButtonOptionsFactory> provider7) {
        return new HomepagePresenterFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }
}
