/*
 * Runs a ways-to-watch lookup for a SearchItem. It filters the item's id into request parameters,
 * starts the sync service and sends one request through SearchRequestHandler. The response is
 * split into programmes with a VOD way to watch and programmes with a linear way to watch, and
 * each list is sorted by season and episode. A programme with both kinds appears in both lists.
 * Other query types, and ids that filter to nothing, get the no-results error.
 */
package com.welravel.uma.app.search.waystowatch.provider.entity.qms;

import com.welravel.skyq.R;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchQuery;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearchCallback;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearcher;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class WaysToWatchSearchPresenter implements WaysToWatchSearcher
{

    /**
     * One stateless comparator is shared by every sort in this presenter.
     */
    final SeasonEpisodeComparator comparator = new SeasonEpisodeComparator();
    private SearchRequestHandler repository;
    private final QueryFilter queryFilter;
    private final BookmarksSynchronizationService.SyncServiceControl syncService;

    public WaysToWatchSearchPresenter(final WaysToWatchClient client,
        final BookmarksSynchronizationService.SyncServiceControl syncService)
    {
        // The handler is built here from the client, and cancel forwards to it.
        this.repository = new SearchRequestHandler(client);
        this.queryFilter = new QueryFilter();
        this.syncService = syncService;
    }

    @Override
    public final void search(final Region region, final SearchQuery query,
        final WaysToWatchSearchCallback callback)
    {
        if (query instanceof SearchItem)
        {
            int bouquetId = region.bouquet;
            int subBouquetId = region.subBouquet;
            // Lower-casing with Locale.US keeps the request text the same on every device locale,
            // for example one with Turkish dotless-i rules.
            String uuidType = query.getUuidType().toString().toLowerCase(Locale.US);
            String uuid = query.getTitle();
            final String id = ((SearchItem)query).id;
            // For example, an id of "a=1&src=store" gives "a=1" as the request parameters.
            final String params = QueryFilter.filterQuery(id);
            if (!Strings.isNullOrEmpty(params))
            {
                // The sync service is started only when a request is actually sent.
                syncService.start();

                repository.search(bouquetId, subBouquetId, uuidType, uuid, params, new SearchRequestHandler.Listener()
                {
                    @Override
                    public void onResult(final WaysToWatchResult result)
                    {
                        WaysToWatchResult vodResult;

                        final ArrayList<WaysToWatchProgramme> programmeList = new ArrayList<>();
                        // A null result or a null programme list gives empty lists rather than an
                        // error, so the callback still gets onResult with counts of 0.
                        if (result != null && result.programmes != null)
                        {
                            for (final WaysToWatchProgramme programme : result.programmes)
                            {
                                if(programme.hasVodWayToWatch())
                                {
                                    programmeList.add(programme);
                                }
                            }
                        }
                        vodResult = new WaysToWatchResult();
                        vodResult.programmes = programmeList;
                        // totalProgrammesCount holds the filtered count, not the count in the
                        // server result.
                        vodResult.totalProgrammesCount = programmeList.size();
                        // Sorting after the result is built still reaches the callback, because
                        // vodResult holds this same list object.
                        Collections.sort(programmeList, comparator);

                        WaysToWatchResult linearResult;

                        final ArrayList<WaysToWatchProgramme> linearProgrammesList = new ArrayList<>();
                        if (result != null && result.programmes != null)
                        {
                            for (final WaysToWatchProgramme programme : result.programmes)
                            {
                                if(programme.hasLinearWayToWatch())
                                {
                                    linearProgrammesList.add(programme);
                                }
                            }
                        }
                        linearResult = new WaysToWatchResult();
                        linearResult.programmes = linearProgrammesList;
                        linearResult.totalProgrammesCount = linearProgrammesList.size();
                        Collections.sort(linearProgrammesList, comparator);

                        StringBuilder sb = new StringBuilder().append("QMS Search: Params= '");
                        sb.append(params).append("', original='").append(id).append("'");
                        sb = new StringBuilder().append("QMS Search: VOD=");
                        sb.append(vodResult.programmes.size());
                        sb = new StringBuilder().append("QMS Search: Linear=");
                        sb.append(linearResult.programmes.size());

                        // Linear is passed first and VOD second.
                        callback.onResult(linearResult, vodResult);
                    }

                    @Override
                    public void onError(final int errorStringRes)
                    {
                        // Handler errors are forwarded with their string resource unchanged.
                        callback.onError(errorStringRes);
                    }
                });
            }
            else
            {
                // For example, an id of "src=est&src=store" filters to "", so no request is sent.
                callback.onError(R.string.search_no_results_message);
            }
        }
        else
        {
            callback.onError(R.string.search_no_results_message);
        }
    }

    @Override
    public final void cancel()
    {
        repository.cancel();
    }
}
