/*
 * Forwards load results unchanged from RecentlyWatchedLoader to a RecentlyWatchedView. The
 * fragment starts loads through the package-visible loader field and passes this presenter as the
 * callback.
 */
package com.welravel.uma.app.settings.recentlywatched;

import com.welravel.uma.app.settings.recentlywatched.details.ContentDetails;

import java.util.List;

public final class RecentlyWatchedPresenter implements RecentlyWatchedCallbacks {

    private final RecentlyWatchedView view;
    final RecentlyWatchedLoader loader;

    public RecentlyWatchedPresenter(final RecentlyWatchedView view, final RecentlyWatchedLoader loader) {

        this.view = view;
        this.loader = loader;
    }

    public void showItems(final List<ContentDetails> items) {
        view.showItems(items);
    }

    public void showError(final int resMessage) {
        view.showError(resMessage);
    }

}
