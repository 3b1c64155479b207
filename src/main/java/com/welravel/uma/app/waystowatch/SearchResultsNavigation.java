package com.welravel.uma.app.waystowatch;

import android.content.Context;
import android.util.SparseArray;

import com.welravel.skyq.R;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavMenuItem;
import com.welravel.uma.app.navigation.TextNavMenuItem;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;

import java.util.List;

public final class SearchResultsNavigation extends NavMenu<NavMenuItem> {

    private final SparseArray<NavMenuItem> tabs = new SparseArray<>();

    /**
     * The tabs taken off the tab bar when a single one would be shown alone.
     */
    public List<NavMenuItem> hiddenTabs;

    /* Localized navigation strings */
    private String backTitle;

    /**
     * With a null context no title, breadcrumb or tabs are set, so addTab adds nothing. With a
     * context, the query must not be null.
     */
    public SearchResultsNavigation(Context context, SearchQuery sq) {
        if (context != null) {
            this.title = sq.getId();
            this.backTitle = context.getString(R.string.search_results_back_title);

            // Tab index constants: 0 on demand, 1 linear, 2 recordings.
            tabs.put(0, new TextNavMenuItem(context, R.string.search_on_demand));
            tabs.put(1, new TextNavMenuItem(context, R.string.search_linear));
            tabs.put(2, new TextNavMenuItem(context, R.string.search_recordings));
        }
    }

    @Override
    public final String getBreadcrumb() {
        return this.backTitle;
    }


    /**
     * Add a tab to this menu, given the index constant.
     *
     * @param tab the index of the tab
     */
    public final void addTab(int tab) {
        NavMenuItem item = tabs.get(tab);
        if (item != null) {
            items.add(item);
        }
    }

    public final void clearTabs() {
        // Only removes tabs already shown; the available tab definitions remain for later addTab
        // calls.
        items.clear();
    }
}
