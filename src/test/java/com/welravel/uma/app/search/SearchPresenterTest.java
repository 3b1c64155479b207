/*
 * Drives SearchPresenter's search directly through searchRunnable, with the account, search client
 * and recordings cache faked by dynamic proxies. It records the arguments sent to the client in
 * requested and whatever the presenter hands its view in shown. The fakes read signedIn and
 * fromServer at call time, so a test can change them between runs of the same presenter.
 */
package com.welravel.uma.app.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.client.SearchClient;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.search.SearchResponse;
import com.welravel.uma.ethan.api.search.SearchResult;
import com.welravel.uma.ethan.api.search.UuidType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Typing in the search box: the suggestions from the server, with the user's matching recordings
 * ahead of them once signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchPresenterTest {
    private boolean signedIn;
    private final List<Object> requested = new ArrayList<>();
    private final List<Object> shown = new ArrayList<>();
    private List<SearchResult> fromServer = new ArrayList<>();
    private final SearchResult film = new SearchResult("Film", null, UuidType.PROGRAMME, "p-1");
    private final SearchResult show = new SearchResult("Show", null, UuidType.SERIES, "s-1");

    /**
     * Builds a java.lang.reflect.Proxy for one interface; every call goes to the handler, whose
     * null answer for a primitive return type would throw.
     */
    @SuppressWarnings("unchecked")
    private <T> T fake(Class<T> type, java.lang.reflect.InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    private SearchPresenter presenter() {
        // Answers isSignedIn from the field, any other boolean method with true, and everything
        // else with null.
        AppFeatures account = fake(AppFeatures.class, (p, m, a) -> m.getName().equals("isSignedIn") ? signedIn
                : m.getReturnType() == boolean.class ? true : null);
        // Each client call appends its arguments to requested and returns a fake Call whose
        // enqueue reports success at once, so the callback runs inside searchRunnable.run().
        SearchClient client = fake(SearchClient.class, (p, m, a) -> {
            requested.addAll(Arrays.asList(a));
            SearchResponse response = new SearchResponse();
            response.setResults(fromServer);
            return fake(Call.class, (call, cm, ca) -> {
                if (cm.getName().equals("enqueue")) {
                    ((Callback<SearchResponse>) ca[0]).onResponse((Call<SearchResponse>) call, Response.success(response));
                }
                // Any other Call method answers false.
                return false;
            });
        });
        // The cache's search returns two recordings: one in series s-1, which the server also
        // returns, and a programme p-9, which it does not.
        PvrItem recording = new PvrItem();
        recording.setTitle("Show");
        recording.setSeriesUuid("s-1");
        PvrItem other = new PvrItem();
        other.setTitle("Showtime");
        other.setProgramUuid("p-9");
        PvrCache recordings = fake(PvrCache.class, (p, m, a) -> m.getName().equals("search") ? Arrays.asList(recording, other)
                : m.getReturnType() == List.class ? Collections.emptyList() : null);
        SearchPresenter presenter = new SearchPresenter(RuntimeEnvironment.getApplication(), recordings, account, client,
                new SearchContext.SearchContextBuilder(() -> new Region(4101, 1, "GB"), "client"));
        // The view only records messages and result lists into shown, so each assertion sees
        // exactly what was displayed, in order.
        presenter.view = new SearchView() {
            @Override public void clearQuery() { }
            @Override public void hideProgress() { }
            @Override public void showIdle() { }
            @Override public void showLoading() { }
            @Override public void showMessage(String message) { shown.add(message); }
            @Override public void showResults(List<SearchResult> list, String query) { shown.add(list); }
        };
        return presenter;
    }

    @Test
    public void serverSuggestionsFollowTheSignedInUsersRecordings() {
        fromServer = new ArrayList<>(Arrays.asList(film, show));
        SearchPresenter presenter = presenter();
        presenter.query = "sho";
        presenter.searchRunnable.run();

        // The client gets the client id, "home", the region's bouquet and sub-bouquet, "1", then
        // the query.
        assertEquals(Arrays.<Object>asList("client", "home", 4101, 1, "1", "sho"), requested);
        assertEquals(Arrays.<Object>asList(Arrays.asList(film, show)), shown);

        shown.clear();
        signedIn = true;
        presenter.searchRunnable.run();
        // Once signed in, the Showtime recording is put first as a programme result, while the
        // Show recording, whose series the server already returned, does not appear.
        assertEquals(Arrays.<Object>asList(Arrays.asList(new SearchResult("Showtime", null, UuidType.PROGRAMME, "p-9"), film, show)),
                shown);

        shown.clear();
        fromServer = new ArrayList<>();
        signedIn = false;
        presenter.searchRunnable.run();
        // With no server results and signed out, the no-results message is shown instead of an
        // empty list.
        assertEquals(Arrays.<Object>asList(RuntimeEnvironment.getApplication().getString(com.welravel.skyq.R.string.search_no_results_message)),
                shown);
    }
}
