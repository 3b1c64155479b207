/*
 * Drives the continue watching processor through a real loader that is given a proxy account, a
 * fixed item source and a signed-out library, and collects whatever the callback receives in one
 * list. Each delivery appends two entries: the list and the section on success, or the error and
 * the rail's uri on failure, so the tests read positions 0 and 1. A result reaches the callback
 * only once both a load has run and setCell has supplied the section, in either order. The feature
 * flag and the in-home answer are fields read live by the loader, so a test changes them just
 * before loading.
 */
package com.welravel.uma.app.continuewatching2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.continuewatching.ContinueWatchingSource;
import com.welravel.uma.app.continuewatching.domain.ContinueWatchingLoader;
import com.welravel.uma.app.error.ClockException;
import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.di.AndroidSchedulerProviderFactory;
import com.welravel.uma.ethanbox.boxhistory.BoxHistoryStore;
import com.welravel.uma.ethanbox.boxhistory.BoxTypeChecker;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The continue watching rail's data: from the box in home, else from the bookmarks of a signed-in
 * user, else an error; and held back until the home page hands over its section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContinueWatchingProcessorTest {
    /**
     * The loader keeps this same object, so flipping continueWatchingRailEnabled inside a test
     * takes effect on the next load.
     */
    private final FeaturesConfiguration features = new FeaturesConfiguration();
    /**
     * Read by the proxy on every isInHome call, so a test sets it before loading.
     */
    private boolean inHome;
    /**
     * A one-element list holding null is not empty, so it counts as content and is delivered; the
     * third test swaps in an empty list to provoke the refresh error.
     */
    private List<PlaybackChoice> boxItems = Collections.singletonList(null);
    /**
     * Filled in call order by the callback, two entries per delivery.
     */
    private final List<Object> delivered = new ArrayList<>();
    private final CellSection section = new CellSection(new ArrayList<CollectionCell>(), CellLayout.landscapeSpan3());
    private ContinueWatchingProcessorImpl processor;

    @Before
    public void setUp() {
        // The proxy answers isInHome from the field; every other method returns false if it
        // returns boolean and null otherwise.
        AppFeatures account = (AppFeatures) Proxy.newProxyInstance(AppFeatures.class.getClassLoader(),
                new Class<?>[] {AppFeatures.class},
                (proxy, method, args) -> method.getName().equals("isInHome") ? inHome
                        : method.getReturnType() == boolean.class ? false : null);
        // The box and bookmark paths return the same list, so the test does not depend on which
        // one the loader picks.
        ContinueWatchingSource source = new ContinueWatchingSource() {
            @Override public Observable<List<PlaybackChoice>> getContinueWatchingItems() { return Observable.just(boxItems); }
            @Override public Observable<List<PlaybackChoice>> getBookmarkItems() { return Observable.just(boxItems); }
        };
        // A library that has not been initialised reports no signed-in user.
        UmaSpsLibrary signedOut = new UmaSpsLibrary(null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null);
        // The scheduler factory hands out the trampoline scheduler for every type, so background
        // work runs on the calling thread; only hand-offs to the main thread remain, and load()
        // drains those by idling the main looper.
        ContinueWatchingLoader loader = new ContinueWatchingLoader(AndroidSchedulerProviderFactory.INSTANCE.get(),
                type -> Schedulers.trampoline(), account, features,
                new BoxTypeChecker(new BoxHistoryStore(RuntimeEnvironment.getApplication(), new Gson())), source, signedOut);
        processor = new ContinueWatchingProcessorImpl(loader);
        processor.setCallback(new ContinueWatchingProcessor.Callback() {
            @Override public void onError(Throwable throwable, String uri, CellSection cellSection) {
                delivered.add(throwable);
                delivered.add(uri);
            }
            @Override public void onLoaded(List<PlaybackChoice> list, CellSection cellSection) {
                delivered.add(list);
                delivered.add(cellSection);
            }
        });
        // Set after construction; the loader holds the same object, so it sees this value.
        features.continueWatchingRailEnabled = true;
    }

    /**
     * Idling the main looper runs anything the loader posted there, so by the time this returns
     * the callback has fired or never will for this load.
     */
    private void load(boolean refreshing) {
        processor.load(refreshing);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inHomeTheBoxItemsReachTheSectionOnceItIsSet() {
        inHome = true;
        load(false);
        // Nothing has been delivered because no section has been set yet.
        assertTrue(delivered.isEmpty());

        // Setting the section releases the pending result at once, with no further idling needed.
        processor.setCell(section);

        assertEquals(2, delivered.size());
        assertEquals(boxItems, delivered.get(0));
        assertEquals(section, delivered.get(1));
    }

    @Test
    public void outOfHomeWithoutSignInTheRailGetsAnError() {
        // inHome stays false and the library is signed out, so neither the box nor the bookmarks
        // apply.
        processor.setCell(section);
        load(false);

        assertTrue(delivered.get(0) instanceof ClockException);
        assertEquals("device://continuewatching", delivered.get(1));
    }

    @Test
    public void aDisabledRailLoadsNothingAndAnEmptyRefreshIsAnError() {
        inHome = true;
        processor.setCell(section);
        // With the rail disabled, the load delivers nothing even though a section is set.
        features.continueWatchingRailEnabled = false;
        load(false);
        assertTrue(delivered.isEmpty());

        features.continueWatchingRailEnabled = true;
        // A refreshing load that yields an empty list reports a plain Throwable; getClass is
        // compared exactly, so a subclass such as ClockException would fail this check.
        boxItems = Collections.emptyList();
        load(true);
        assertEquals(Throwable.class, delivered.get(0).getClass());
    }
}
