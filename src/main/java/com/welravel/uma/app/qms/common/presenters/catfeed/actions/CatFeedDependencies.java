/*
 * Groups the collaborators that the cat-feed presenters take in their constructors, as public
 * final fields. Six of them (context, enabled, button factory, content repository, clock and
 * options factory) are stored as given. The constructor creates the other three itself: a new
 * CollectionItemFactory, a CatFeedImageFactory whose minimum image width is read from the
 * context's resources, and a LabelFormatter built from the context and the two text formatters.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.actions;

import android.content.Context;

import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

public final class CatFeedDependencies {
    public final CatFeedImageFactory imageFactory;
    public final boolean enabled;
    public final Context context;
    public final CollectionItemFactory itemBinder;
    public final LabelFormatter sectionProvider;
    public final ButtonFactory buttonFactory;
    public final ContentResolverRepository contentProvider;
    public final CalendarProvider clock;
    public final ButtonOptionsFactory actionProvider;

    /**
     * The DateFormatter and ItemTextFormatter are not stored as fields, so callers reach them only
     * through sectionProvider. Every instance builds its own image factory and label formatter,
     * and users of one instance share those objects.
     */
    public CatFeedDependencies(Context context, boolean enabled, ButtonFactory buttonFactory, final DateFormatter dateFormatter, ItemTextFormatter formatter, ContentResolverRepository contentProvider, CalendarProvider clock, ButtonOptionsFactory actionProvider) {
        this.enabled = enabled;
        this.contentProvider = contentProvider;
        this.clock = clock;
        this.actionProvider = actionProvider;
        itemBinder = new CollectionItemFactory();
        imageFactory = new CatFeedImageFactory(context);
        this.context = context;
        sectionProvider = new LabelFormatter(context, dateFormatter, formatter);
        this.buttonFactory = buttonFactory;
    }
}
