/*
 * Display side of the recently watched screen: it shows the item list or an error message
 * resource.
 */
package com.welravel.uma.app.settings.recentlywatched;

import com.welravel.uma.app.settings.recentlywatched.details.ContentDetails;

import java.util.List;

public interface RecentlyWatchedView {

    void showItems(List<ContentDetails> items);
    void showError(int resMessage);

}
