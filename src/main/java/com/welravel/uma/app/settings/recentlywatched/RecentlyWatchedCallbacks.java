/*
 * Receives a finished load: the list to display, or an error string resource id.
 */
package com.welravel.uma.app.settings.recentlywatched;

import com.welravel.uma.app.settings.recentlywatched.details.ContentDetails;

import java.util.List;

public interface RecentlyWatchedCallbacks {

    void showItems(List<ContentDetails> items);
    void showError(int resMessage);

}
