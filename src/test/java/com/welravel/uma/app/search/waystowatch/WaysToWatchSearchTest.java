/*
 * Exercises the ways-to-watch lookups: the parallel linear and VOD search, the QMS search, the
 * single-broadcast linear search and SearchRequestHandler's error mapping. A proxy
 * WaysToWatchClient logs each call's method name and arguments in requests. It answers with the
 * Response stored in answers under that method name, wrapped in a Call whose enqueue calls back at
 * once. Results and errors all arrive through one callback that appends to reported, so outcomes
 * can be read in order; a test changes answers between searches to make one side fail.
 */
package com.welravel.uma.app.search.waystowatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welravel.skyq.R;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.search.waystowatch.lookup.core.SearchRequestHandler;
import com.welravel.uma.app.search.waystowatch.lookup.core.WaysToWatchSearchCallback;
import com.welravel.uma.app.search.waystowatch.lookup.providers.linear.LinearSearchProvider;
import com.welravel.uma.app.search.waystowatch.lookup.providers.linear.LinearSearchQuery;
import com.welravel.uma.app.search.waystowatch.provider.entity.qms.SearchItem;
import com.welravel.uma.app.search.waystowatch.provider.entity.qms.WaysToWatchSearchPresenter;
import com.welravel.uma.app.search.waystowatch.provider.parallel.ParallelSearchPresenter;
import com.welravel.uma.app.search.waystowatch.provider.parallel.SearchResultItem;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.ethan.api.waystowatch.LinearWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.SVodWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;
import com.welravel.uma.utils.GsonProvider;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The ways-to-watch searches behind a search result, a QMS search item and a linear event, against
 * a client that answers each request method with a canned response.
 */
public class WaysToWatchSearchTest {
    /**
     * Keyed by client method name; a method with no entry gets a Call that delivers a null
     * Response.
     */
    private final Map<String, Response<WaysToWatchResult>> answers = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    /**
     * Counts starts of the bookmarks sync; one parallel search is expected to start it once.
     */
    private int syncStarts;
    private final BookmarksSynchronizationService.SyncServiceControl sync =
            new BookmarksSynchronizationService.SyncServiceControl() {
                @Override public void start() { syncStarts++; }
                @Override public void stop() { }
            };
    private final WaysToWatchClient client = (WaysToWatchClient) Proxy.newProxyInstance(
            WaysToWatchClient.class.getClassLoader(), new Class<?>[] {WaysToWatchClient.class},
            (proxy, method, args) -> {
                // Arrays.toString renders the arguments as "[a, b, ...]", the form the request
                // assertions match.
                requests.add(method.getName() + Arrays.toString(args));
                return call(answers.get(method.getName()));
            });
    private final List<Object> reported = new ArrayList<>();
    /**
     * A success adds two entries, linear then vod, and an error adds one message id, so the size
     * of reported shows which happened.
     */
    private final WaysToWatchSearchCallback callback = new WaysToWatchSearchCallback() {
        @Override public void onResult(WaysToWatchResult linear, WaysToWatchResult vod) {
            reported.add(linear);
            reported.add(vod);
        }
        @Override public void onError(int message) { reported.add(message); }
    };

    @SuppressWarnings("unchecked")
    private static Call<WaysToWatchResult> call(final Response<WaysToWatchResult> response) {
        return (Call<WaysToWatchResult>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class},
                (proxy, method, args) -> {
                    // Only enqueue does anything: it hands the stored response straight to the
                    // callback on the calling thread; every other method returns null.
                    if (method.getName().equals("enqueue")) {
                        ((Callback<WaysToWatchResult>) args[0]).onResponse((Call<WaysToWatchResult>) proxy, response);
                    }
                    return null;
                });
    }

    private static Response<WaysToWatchResult> error(int code) {
        // A Retrofit error Response carries a body, here an empty JSON object; only the status
        // code varies between uses.
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), "{}"));
    }

    /**
     * The ways go into a new ArrayList, so code under test can remove ways from it in place, as
     * the linear test relies on.
     */
    private static WaysToWatchProgramme programme(String title, int season, int episode, WayToWatch... ways) {
        WaysToWatchProgramme programme = new WaysToWatchProgramme();
        programme.title = title;
        programme.seasonNumber = season;
        programme.episodeNumber = episode;
        programme.waysToWatch = new ArrayList<>(Arrays.asList(ways));
        return programme;
    }

    private static WaysToWatchResult result(WaysToWatchProgramme... programmes) {
        WaysToWatchResult result = new WaysToWatchResult();
        result.programmes = new ArrayList<>(Arrays.asList(programmes));
        // The count starts equal to the number of programmes given.
        result.totalProgrammesCount = programmes.length;
        return result;
    }

    private static LinearWayToWatch airing(long start, String group) {
        LinearWayToWatch linear = new LinearWayToWatch();
        linear.startTime = start;
        linear.channelGroupName = group;
        return linear;
    }

    private static Region region() {
        return new Region(4101, 1, "GB");
    }

    @Test
    public void parallelSearchReportsOnceBothLinearAndVodHaveAnswered() {
        WaysToWatchResult linear = result(programme("News", -1, -1, airing(100, null)));
        WaysToWatchResult vod = result(programme("Film", -1, -1, new SVodWayToWatch()));
        answers.put("getSearchLinearWaysToWatch", Response.success(linear));
        answers.put("getSearchVodWaysToWatch", Response.success(vod));
        SearchResultItem item = new SearchResultItem(new SearchResult("Film", null, UuidType.PROGRAMME, "uuid-1"), true);

        // Both answers arrive synchronously inside search, so the combined callback has already
        // run by the next line.
        new ParallelSearchPresenter(new SearchRequestHandler(client), sync).search(region(), item, callback);

        assertEquals(Arrays.<Object>asList(linear, vod), reported);
        // The first request carries bouquet 4101, sub-bouquet 1, the type and the uuid, in that
        // order.
        assertTrue(requests.get(0).contains("4101, 1, programme, uuid-1"));
        assertEquals(1, syncStarts);

        // One side failing leaves no result to combine, and an invalid item sends no request.
        reported.clear();
        requests.clear();
        // A 404 on the VOD side turns the whole search into the no-results message, with no
        // partial linear result.
        answers.put("getSearchVodWaysToWatch", error(404));
        new ParallelSearchPresenter(new SearchRequestHandler(client), sync).search(region(), item, callback);
        assertEquals(Arrays.<Object>asList(R.string.search_no_results_message), reported);
        reported.clear();
        requests.clear();
        // An item with no SearchResult is answered with no-results before any client call.
        new ParallelSearchPresenter(new SearchRequestHandler(client), sync)
                .search(region(), new SearchResultItem(null, true), callback);
        assertEquals(Arrays.<Object>asList(R.string.search_no_results_message), reported);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void parallelSearchReportsNoResultsOfAnEarlierSearchWhenOneSideFails() {
        answers.put("getSearchLinearWaysToWatch", Response.success(result(programme("News", -1, -1, airing(100, null)))));
        answers.put("getSearchVodWaysToWatch", Response.success(result(programme("Film", -1, -1, new SVodWayToWatch()))));
        SearchResultItem item = new SearchResultItem(new SearchResult("Film", null, UuidType.PROGRAMME, "uuid-1"), true);
        // The same presenter runs twice, so the assertion checks that results from the first,
        // successful search are not reported when the second search's linear side fails.
        ParallelSearchPresenter presenter = new ParallelSearchPresenter(new SearchRequestHandler(client), sync);
        presenter.search(region(), item, callback);
        reported.clear();

        answers.put("getSearchLinearWaysToWatch", error(404));
        presenter.search(region(), item, callback);

        assertEquals(Arrays.<Object>asList(R.string.search_no_results_message), reported);
    }

    @Test
    public void qmsSearchSendsFilteredSourcesAndSplitsVodFromLinearInEpisodeOrder() {
        // Episode 2 is listed before episode 1 and is the only one with a linear airing.
        WaysToWatchProgramme second = programme("Ep2", 1, 2, new SVodWayToWatch(), airing(10, null));
        WaysToWatchProgramme first = programme("Ep1", 1, 1, new SVodWayToWatch());
        answers.put("getOpenEndedWaysToWatch", Response.success(result(second, first)));

        // The item's filter lists est, svod, store and linear; the request keeps only svod and
        // linear, in their given order, after a path built from the region and series uuid.
        new WaysToWatchSearchPresenter(client, sync).search(region(),
                new SearchItem("Show", UuidType.SERIES, "s-1", null, "src=est&src=svod&src=store&src=linear", null), callback);

        assertEquals("getOpenEndedWaysToWatch[/entity/search/v1/ethan/home/4101/1/user/series/s-1?src=svod&src=linear]",
                requests.get(0));
        WaysToWatchResult linear = (WaysToWatchResult) reported.get(0);
        WaysToWatchResult vod = (WaysToWatchResult) reported.get(1);
        // Linear gets only the programme with an airing, while vod gets both sorted by episode,
        // first before second, although the server sent them the other way round.
        assertEquals(Arrays.asList(second), linear.programmes);
        assertEquals(Arrays.asList(first, second), vod.programmes);
        assertEquals(2, vod.totalProgrammesCount);

        // Only skipped sources: nothing to ask for.
        reported.clear();
        requests.clear();
        // With only est and store, nothing is left after filtering, so no request is made and
        // no-results is reported.
        new WaysToWatchSearchPresenter(client, sync).search(region(),
                new SearchItem("Show", UuidType.SERIES, "s-1", null, "src=est&src=store", null), callback);
        assertEquals(Arrays.<Object>asList(R.string.search_no_results_message), reported);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void aProgrammeSentWithoutWaysToWatchIsReadWithNone() {
        // Parses with the app's Gson setup, in which the short key "t" is read as the title; a
        // programme sent without a ways list ends up with an empty list.
        WaysToWatchResult result = new GsonProvider(new FeaturesConfiguration()).createGson()
                .fromJson("{\"tc\":1,\"programmes\":[{\"t\":\"Film\"}]}", WaysToWatchResult.class);

        assertEquals("Film", result.programmes.get(0).title);
        assertTrue(result.programmes.get(0).waysToWatch.isEmpty());
    }

    @Test
    public void linearSearchKeepsTheFirstProgrammeAiredWithinHalfAnHourOfTheEvent() {
        // The event starts at 10000; Late airs 1801 seconds after it, one second past the
        // 1800-second half hour.
        WaysToWatchProgramme late = programme("Late", -1, -1, airing(10000 + 1801, "Sky"));
        // Near has an airing exactly 1800 seconds before the event on another channel group and
        // one 60 seconds after it on the queried group.
        WaysToWatchProgramme near = programme("Near", -1, -1, airing(10000 - 1800, "Other"), airing(10000 + 60, "Sky"));
        answers.put("getQmsLinearSearchWaysToWatch", Response.success(result(late, near)));

        new LinearSearchProvider(client).search(region(),
                new LinearSearchQuery("id", UuidType.PROGRAMME, "p-1", "Near", "Sky", 10000), callback);

        WaysToWatchResult linear = (WaysToWatchResult) reported.get(0);
        // Only Near is kept, with its ways cut down to the airing at 10060, and the count is
        // reduced to match.
        assertEquals(Arrays.asList(near), linear.programmes);
        assertEquals(1, linear.totalProgrammesCount);
        assertEquals(1, near.waysToWatch.size());
        assertEquals(10060, ((LinearWayToWatch) near.waysToWatch.get(0)).startTime);
        // A linear lookup reports null for the VOD side.
        assertNull(reported.get(1));
    }

    @Test
    public void failedRequestsMapToMessagesAndCancelledOnesAreDropped() {
        SearchRequestHandler handler = new SearchRequestHandler(client);
        final List<Integer> messages = new ArrayList<>();
        SearchRequestHandler.Listener listener = new SearchRequestHandler.Listener() {
            @Override public void onResult(WaysToWatchResult result) { messages.add(-1); }
            @Override public void onError(int messageId) { messages.add(messageId); }
        };
        // Status 500 maps to a no-results message, 503 to service-not-available, and a success
        // with no body reports message 0.
        answers.put("getSearchVodWaysToWatch", error(500));
        handler.searchVod(1, 2, "programme", "u", listener);
        answers.put("getSearchVodWaysToWatch", error(503));
        handler.searchVod(1, 2, "programme", "u", listener);
        answers.put("getSearchVodWaysToWatch", Response.<WaysToWatchResult>success(null));
        handler.searchVod(1, 2, "programme", "u", listener);
        assertEquals(Arrays.asList(R.string.search_ways_to_watch_no_results,
                R.string.search_ways_to_watch_service_not_available, 0), messages);

        // After cancel, a new search delivers neither result nor error, so messages stays at three
        // entries.
        handler.cancel();
        handler.searchVod(1, 2, "programme", "u", listener);
        assertEquals(3, messages.size());
    }
}
