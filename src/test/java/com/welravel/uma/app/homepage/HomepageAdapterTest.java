/*
 * Builds a HomepageAdapter with almost every dependency null, a configuration supplier that
 * returns the test's own UmaConfigurationModel, and a scheduler factory that returns the
 * trampoline scheduler for any type. As a result, rail updates emitted through a cell's subject
 * are handled on the test thread. The tests check the view type chosen for each rail type and for
 * a failed rail, the removal of lazy rails that fail or come back empty, and the twenty-item limit
 * of a rail bound inside a view holder.
 */
package com.welravel.uma.app.homepage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.ObservableCell;
import com.welravel.uma.app.common.collectionview.ViewAllCell;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.homepage.rail.RailAdapter;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home page's rows: which layout each rail gets, and which lazily loaded rails are dropped once
 * their content arrives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomepageAdapterTest {
    /**
     * The adapter reaches this model through the supplier lambda, so a test can set
     * mFeaturesConfiguration after the adapter is built and the adapter still sees the change.
     */
    private final UmaConfigurationModel configuration = new UmaConfigurationModel();
    private final HomepageAdapter adapter = new HomepageAdapter(null, null, null, null, null, null, null, null,
            null, null, null, () -> configuration, null, null, type -> Schedulers.trampoline());

    /**
     * Starts from the three-span landscape layout and changes only the rail type, so the rail type
     * alone decides the layout of each row.
     */
    private static CellLayout rail(CellLayout.RailType type) {
        CellLayout layout = CellLayout.landscapeSpan3();
        layout.railType = type;
        return layout;
    }

    @Test
    public void eachRailGetsTheLayoutOfItsType() {
        configuration.mFeaturesConfiguration = new FeaturesConfiguration();
        // This observable cell has an error set, so it is expected to get the error layout even
        // though its rail type is a lazy load rail.
        ObservableCell failed = new ObservableCell("Failed", rail(CellLayout.RailType.LazyLoadRail), "device://livesports");
        failed.error = new Throwable("down");
        adapter.setItems(Arrays.asList(
                new CollectionItem("Hero", null, rail(CellLayout.RailType.Carousel)),
                new CollectionItem("On now", null, rail(CellLayout.RailType.OnNow)),
                new CollectionItem("Continue", null, rail(CellLayout.RailType.ContinueWatchingLazyLoadRail)),
                new CollectionItem("Sports", null, rail(CellLayout.RailType.LazyLoadRail)),
                new CollectionItem("Films", null, rail(CellLayout.RailType.Rail)),
                failed));

        // Expected view types follow the item order given to setItems: carousel, on now, continue
        // watching, lazy load, plain rail, then the failed cell.
        int[] expected = {R.layout.carousel_empty_header, R.layout.home_on_now_layout,
                R.layout.home_continue_watching_lazy_load_layout, R.layout.home_lazy_load_layout,
                R.layout.home_default_collection_layout, R.layout.home_error_layout};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], adapter.getItemViewType(i));
        }
        // With touch exploration on the carousel is an ordinary rail.
        adapter.hasLoaded = true;
        assertEquals(R.layout.home_default_collection_layout, adapter.getItemViewType(0));
    }

    @Test
    public void failedLiveSportsAndEmptyContinueWatchingRailsAreDropped() {
        configuration.mFeaturesConfiguration = new FeaturesConfiguration();
        // Turns on hiding of the continue-watching rail when it is empty, which is what lets that
        // rail be dropped below.
        configuration.mFeaturesConfiguration.hideContinueWatchingRailIfEmptyEnabled = true;
        ObservableCell live = new ObservableCell("Live", rail(CellLayout.RailType.LazyLoadRail), "device://livesports");
        ObservableCell continueWatching = new ObservableCell("Continue",
                rail(CellLayout.RailType.ContinueWatchingLazyLoadRail), "device://continuewatching");
        CollectionItem films = new CollectionItem("Films", null, rail(CellLayout.RailType.Rail));
        adapter.setItems(Arrays.asList(films, live, continueWatching));

        // A live sports cell that reports without an error stays, so all three rows remain.
        live.subject.onNext(live);
        assertEquals(3, adapter.getItemCount());

        // Once the live cell reports with an error it is removed. The continue-watching cell,
        // which has no cells of its own, is removed when it reports. Only the plain films rail is
        // left.
        live.error = new Throwable("down");
        live.subject.onNext(live);
        continueWatching.subject.onNext(continueWatching);
        assertEquals(Arrays.asList(films), adapter.items);
    }

    @Test
    public void aLongRailShowsItsFirstTwentyAndTheViewAllTileAndLeavesItsItemsAsTheyWere() {
        configuration.mFeaturesConfiguration = new FeaturesConfiguration();
        List<CollectionCell> cells = new ArrayList<>();
        // Twenty-four films plus the view-all tile make 25 cells.
        for (int i = 0; i < 24; i++) {
            cells.add(new CollectionItem("Film " + i));
        }
        ViewAllCell viewAll = new ViewAllCell("View all");
        cells.add(viewAll);
        adapter.setItems(Arrays.asList(new CollectionItem("Films", cells, rail(CellLayout.RailType.Rail))));

        // The holder is created for row 0's own view type and then bound, with a bare FrameLayout
        // as the parent.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);

        RailAdapter rail = (RailAdapter) ((RecyclerView) holder.itemView.findViewById(R.id.horizontalRecyclerView)).getAdapter();
        // The inner rail adapter is expected to hold 21 items: the first twenty films, then the
        // view-all tile at index 20. The cells list passed in still holds all 25, so the list
        // given to setItems is left unchanged.
        assertEquals(21, rail.getItemCount());
        assertEquals(viewAll, rail.items.get(20));
        assertEquals(25, cells.size());
    }
}
