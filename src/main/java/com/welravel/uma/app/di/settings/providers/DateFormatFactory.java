/*
 * Dagger factory that builds the DateFormat binding for timestamps. get() asks the injected
 * CalendarProvider for a formatter with an ISO-8601 style pattern that ends in a quoted 'Z', then
 * fixes the formatter's time zone to UTC before returning it.
 */
package com.welravel.uma.app.di.settings.providers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.welravel.uma.utils.date.CalendarProvider;

public final class DateFormatFactory
        implements Factory {
    private final ClientModule module;

    private final Provider<CalendarProvider> calendarProvider;

    @Override
    public final Object get() {
        final CalendarProvider dateFormatter = calendarProvider.get();

        final SimpleDateFormat dateFormat = dateFormatter.createDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The quoted 'Z' is printed and parsed as a plain letter, not as a zone, so the zone is
        // fixed to UTC here to make the hour fields agree with that suffix whatever the device's
        // own zone is.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return Preconditions.checkNotNull(dateFormat, "Cannot return null from a non-@Nullable @Provides method");
    }

    private DateFormatFactory(ClientModule module, Provider<CalendarProvider> calendarProvider) {
        assert module != null;
        this.module = module;
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
    }

    public static Factory<DateFormat> create(ClientModule module, Provider<CalendarProvider> calendarProvider) {
        return new DateFormatFactory(module, calendarProvider);
    }
}
