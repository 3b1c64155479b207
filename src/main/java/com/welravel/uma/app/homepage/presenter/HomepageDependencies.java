/*
 * Groups the collaborators that CatFeedPresenter reads for every feed item: the content repository
 * used to look items up by programme id, the image and label factories used for tiles and
 * durations, and the button and option factories. Four components are stored as passed in. The
 * item factory, image factory and label formatter are built here from the context and formatters.
 */
package com.welravel.uma.app.homepage.presenter;

import android.content.Context;

import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.common.collectionview.factory.CollectionItemFactory;
import com.welravel.uma.app.common.collectionview.labels.LabelFormatter;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.qms.common.presenters.catfeed.actions.CatFeedImageFactory;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * Class that simply holds all of the components required by
 * {@link com.welravel.uma.app.homepage.dashboard.CatFeedPresenter}.
 */

public final class HomepageDependencies {
    public final ContentResolverRepository contentProvider;
    public final CollectionItemFactory itemFactory;
    public final CatFeedImageFactory catFeedFactory;
    public final LabelFormatter tileFactory;
    public final ButtonFactory buttonProvider;
    public final CalendarProvider cacheManager;
    public final ButtonOptionsFactory buttonHandler;

    /**
     * The context and the two formatters are used only to build the image factory and the label
     * formatter, and are not kept as fields.
     */
    public HomepageDependencies(final Context context, final ButtonFactory buttons, final DateFormatter dateFormatter, final ItemTextFormatter formatter, final ContentResolverRepository contentProvider, final CalendarProvider PVRManager, final ButtonOptionsFactory optionFactory) {
        this.contentProvider = contentProvider;
        cacheManager = PVRManager;
        buttonHandler = optionFactory;
        itemFactory = new CollectionItemFactory();
        catFeedFactory = new CatFeedImageFactory(context);
        tileFactory = new LabelFormatter(context, dateFormatter, formatter);
        buttonProvider = buttons;
    }
}
