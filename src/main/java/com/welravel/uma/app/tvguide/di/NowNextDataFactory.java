package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.tvguide.handset.nownext.data.NowNextMapper;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger2 data provider for the NowNextMapper class.
 */
public final class NowNextDataFactory implements Factory<NowNextMapper> {
    private final Provider<ImageUrlBuilder> imagesProvider;
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<CalendarProvider> calendarProvider;

    /**
     * Constructor for NowNextDataFactory class
     *
     * @param imagesProvider    Images provider
     * @param dateFormatterProvider     DateFormatter provider
     * @param calendarProvider      CalendarProvider provider
     */
    private NowNextDataFactory(final Provider<ImageUrlBuilder> imagesProvider,
                               final Provider<DateFormatter> dateFormatterProvider,
                               final Provider<CalendarProvider> calendarProvider) {
        // The asserts run only with assertions enabled, so a null provider otherwise fails at the
        // first get().
        super();
        assert imagesProvider != null;
        this.imagesProvider = imagesProvider;
        assert dateFormatterProvider != null;
        this.dateFormatterProvider = dateFormatterProvider;
        assert calendarProvider != null;
        this.calendarProvider = calendarProvider;
    }

    /**
     * Each call builds a new mapper; its image, date and calendar helpers come from whatever the
     * providers return at that moment.
     */
    @Override
    public NowNextMapper get() {
        return Preconditions.checkNotNull(
                new NowNextMapper(
                        imagesProvider.get(),
                        dateFormatterProvider.get(),
                        calendarProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Creates a {@link Factory} for {@link NowNextMapper}.
     *
     * @param imagesProvider    Images provider
     * @param dateFormatterProvider     DateFormatter provider
     * @param calendarProvider      CalendarProvider provider
     * @return {@link Factory} wrapping  {@link NowNextMapper}
     */
    public static Factory<NowNextMapper> create(final Provider<ImageUrlBuilder> imagesProvider,
                                                final Provider<DateFormatter> dateFormatterProvider,
                                                final Provider<CalendarProvider> calendarProvider) {
        return new NowNextDataFactory(imagesProvider, dateFormatterProvider, calendarProvider);
    }
}
