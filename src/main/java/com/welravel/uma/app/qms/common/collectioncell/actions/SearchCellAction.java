/*
 * Handles search nodes that carry a search URI by launching the ways-to-watch screen. perform
 * derives an identifier, takes the search term after the URI's question mark, and builds either a
 * SearchItem carrying that term or, when there is none, a query mapped from a SearchResult through
 * the app settings.
 */
package com.welravel.uma.app.qms.common.collectioncell.actions;

import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.qms.common.QmsComponents;
import com.welravel.uma.app.waystowatch.WaysToWatchFragment;
import com.welravel.uma.app.waystowatch.WaysToWatchFragmentRouter;
import com.welravel.uma.app.search.waystowatch.provider.entity.qms.SearchItem;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.SourceType;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.ethan.api.search.UuidUtils;
import com.welravel.uma.utils.Strings;

public final class SearchCellAction implements CellAction {

    private final QmsComponents qms;
    private final NavigationFactory factory;


    public SearchCellAction(QmsComponents qms, NavigationFactory factory) {
        this.qms = qms;
        this.factory = factory;
    }

    @Override
    public boolean matches(final ContentNode item) {
        return item != null
                && item.getSourceType() == SourceType.SEARCH
                && !Strings.isNullOrEmpty(item.searchUri);
    }

    @Override
    public void perform(final NavigationController navigationController, final ContentNode item) {
        if (matches(item)) {
            UuidType uuidType = UuidUtils.getType(item);
            String uuid = UuidUtils.getUuidForUuidType(item, uuidType);
            String term = null;

            String uri = item.searchUri;
            if (!Strings.isNullOrEmpty(uri)) {
                // split takes a regex, hence the escaped question mark; "a?b" gives two parts and
                // term "b", while "a", "a?b?c" and "a?" (its trailing empty part is dropped) give
                // no term.
                String[] parts = uri.split("\\?");
                if (parts.length == 2) {
                    term = parts[1];
                }
            }

            SearchQuery searchQuery;
            if (Strings.isNullOrEmpty(term)) {
                // With no usable term, the app settings decide how a plain search result becomes a
                // query.
                SearchResult searchResult = new SearchResult(item.title, item.synopsis, uuidType, withSchPrefix(uuidType, uuid));
                searchQuery = qms.appSettings.mapSearchResult(searchResult);
            } else {
                searchQuery = new SearchItem(item.title, uuidType, withSchPrefix(uuidType, uuid), item.synopsis, term, item.searchUri);
            }

            WaysToWatchFragmentRouter router = new WaysToWatchFragmentRouter(navigationController, qms.fragmentManager, qms.buttonFactory);
            WaysToWatchFragment.launchWaysToWatch(factory, router, searchQuery);
        }
    }

    /**
     * Both branches pass the identifier through here: a genre "123" becomes "sch:123", "sch:123"
     * stays as it is, and null or any non-genre identifier is returned unchanged.
     */
    private static String withSchPrefix(final UuidType uuidType, final String uuid) {
        // Genre UUIDs are prefixed with "sch:" unless they already carry it

        if (uuidType == UuidType.GENRE && uuid != null && !uuid.startsWith("sch:")) {
            return "sch:" + uuid;
        }

        return uuid;
    }


}
