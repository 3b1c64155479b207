/*
 * Feeds the homepage RecyclerView from a list of CollectionItem rails, using a layout resource id
 * as each row's view type and creating the matching holder class for it. setItems replaces the
 * list, then subscribes on the IO scheduler to every ObservableCell's subject and, on the current
 * scheduler, refreshes rows as values arrive or drops rails that fail or come back empty. The
 * hasLoaded flag switches carousel rows between the carousel presenter, which setCarousel must
 * create first, and an ordinary rail holder; it also lets an empty title fall back to the
 * adapter's title. The adapter is set as each on-now holder's delegate, and onError removes all
 * on-now rows for error code 2.
 */
package com.welravel.uma.app.homepage;

import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.ObservableCell;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.homepage.carousel.CarouselEventListener;
import com.welravel.uma.app.homepage.carousel.CarouselLayout;
import com.welravel.uma.app.homepage.carousel.CarouselRailPresenter;
import com.welravel.uma.app.homepage.carousel.CarouselViewHolder;
import com.welravel.uma.app.homepage.rail.RailCollectionViewHolder;
import com.welravel.uma.app.homepage.rail.RailViewHolder;
import com.welravel.uma.app.homepage.rail.message.HeadingMessageViewHolder;
import com.welravel.uma.app.homepage.rail.heading.HeadingViewHolder;
import com.welravel.uma.app.homepage.rail.onnow.OnNowRail;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.handset.loading.range.LoadError;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRange;
import com.welravel.uma.app.tvguide.handset.schedulelist.ChannelRow;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleAdapter;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.usecase.SchedulerType;
import com.welravel.uma.usecase.UseCaseObserver;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class HomepageAdapter extends RecyclerView.Adapter implements ScheduleAdapter.ScheduleListener {

    /**
     * Rows in display order, whose indexes are the adapter positions; setItems refills this same
     * list, while onError and the subscription remove rows from it.
     */
    protected List<CollectionItem> items = new ArrayList<>();

    private ImageUrlFactory imageLoader;

    /**
     * Built by setCarousel; it must exist before a carousel row is created, bound or reset while
     * hasLoaded is false, because those paths dereference it.
     */
    protected CarouselRailPresenter carousel;
    /**
     * Every inflated item view that implements CarouselEventListener, gathered in
     * onCreateViewHolder; being a set, the same view is held once.
     */
    final Set<CarouselEventListener> carouselViews = new HashSet<>();

    /**
     * Holds the subscription for the current list; setItems clears it so values from a replaced
     * list stop arriving.
     */
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private TopMarginSetter collectionListener;

    ConfigurationProvider configProvider;
    private DeviceInfo homeConfig;
    private final LoaderManager fragmentManager;
    private final AppFeatures appFeatures;
    private DateFormatter actionRouter;
    private ItemTextFormatter optionsProvider;
    private CalendarProvider sessionProvider;
    private ServiceListUpdater.UpdaterFactory servicesFactory;
    private ScheduleRowFactory tvGuideClient;
    private CloudASClient cloudClient;
    private CrashReporter crashReporter;
    /**
     * Fallback heading used in onBindViewHolder for items with a null or empty title, but only
     * once hasLoaded is true.
     */
    String title;
    /**
     * Starts false; while false, carousel items get the carousel_empty_header type and
     * CarouselViewHolder, and once true that same type gets a plain rail holder.
     */
    boolean hasLoaded;

    private final MutableRegionManager featureFlags;
    private final SchedulerFactory schedulers;
    /**
     * Raised by each setItems and lowered by the first on-now bind after it, so the on-now menu
     * item is refreshed once per new list.
     */
    private boolean initialBindPending;

    /**
     * Only stores its collaborators, most of which go unchanged to each OnNowRail holder; the
     * carousel presenter is not built here.
     */
    HomepageAdapter(TopMarginSetter topMarginLayoutListener, ImageUrlFactory imageUrlFactory,
                    DeviceInfo homeConfig,
                    LoaderManager fragmentManager, AppFeatures appFeatures,
                    DateFormatter actionRouter, ItemTextFormatter optionsProvider,
                    CalendarProvider sessionProvider,
                    ServiceListUpdater.UpdaterFactory servicesFactory,
                    ScheduleRowFactory tvGuideClient, CloudASClient cloudClient,
                    ConfigurationProvider configProvider, CrashReporter crashReporter, MutableRegionManager featureFlags,
                    SchedulerFactory schedulers) {

        this.imageLoader = imageUrlFactory;
        this.collectionListener = topMarginLayoutListener;
        this.homeConfig = homeConfig;
        this.fragmentManager = fragmentManager;
        this.appFeatures = appFeatures;
        this.actionRouter = actionRouter;
        this.optionsProvider = optionsProvider;
        this.sessionProvider = sessionProvider;
        this.servicesFactory = servicesFactory;
        this.tvGuideClient = tvGuideClient;
        this.featureFlags = featureFlags;
        this.schedulers = schedulers;
        this.cloudClient = cloudClient;
        this.configProvider = configProvider;
        this.crashReporter = crashReporter;
        this.hasLoaded = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout id from getItemViewType, so it is inflated directly;
        // attachToRoot is false so that RecyclerView attaches the view.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        RailViewHolder viewHolder;
        // Same layout, two holders: the carousel holder before load, an ordinary rail holder
        // afterwards.
        if (viewType == R.layout.carousel_empty_header) {
            if (hasLoaded) {
                viewHolder = new RailCollectionViewHolder(itemView, imageLoader, homeConfig);
            } else {
                viewHolder = new CarouselViewHolder(itemView, carousel.layout, homeConfig);
            }
        } else if (viewType == R.layout.home_default_collection_layout) {
            viewHolder = new RailCollectionViewHolder(itemView, imageLoader, homeConfig);
        } else if (viewType == R.layout.home_on_now_layout) {
            viewHolder = new OnNowRail(itemView, imageLoader, homeConfig, fragmentManager,
                    appFeatures, actionRouter, optionsProvider, sessionProvider,
                    servicesFactory, tvGuideClient, cloudClient, configProvider, crashReporter, featureFlags);

            final OnNowRail onNowRail = (OnNowRail) viewHolder;
            // Genres come from the application-wide manager and are set once when the holder is
            // created, not on each bind.
            final List<ServiceGenre> genres = UmaApplicationBase.getGenresManager().getServiceGenres();
            onNowRail.view.setItems(genres);
            onNowRail.delegate = this;
        } else if (viewType == R.layout.home_lazy_load_layout) {
            // Both lazy-load types use the same heading holder and differ only in the inflated
            // layout.
            viewHolder =  new HeadingViewHolder(itemView);
        } else if (viewType == R.layout.home_continue_watching_lazy_load_layout) {
            viewHolder = new HeadingViewHolder(itemView);
        } else if (viewType == R.layout.home_error_layout) {
            viewHolder = new HeadingMessageViewHolder(itemView);
        } else {
            // Reached for any layout id that getItemViewType returns without a branch here.
            throw new IllegalStateException("ViewType [" + viewType + "] not handled for homepage");
        }

        if (itemView instanceof CarouselEventListener) {
            carouselViews.add((CarouselEventListener) itemView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RailViewHolder holder = (RailViewHolder) viewHolder;
        // A null item is skipped entirely, so the holder keeps whatever it last showed.
        CollectionItem item = items.get(position);

        if (item != null) {
            String title = item.title;
            // fall back to the default title once the page has loaded
            if (Strings.isNullOrEmpty(title) && hasLoaded) {
                title = this.title;
            }

            holder.showHeading(title);
            if (holder instanceof OnNowRail) {

                final OnNowRail onNowRail = (OnNowRail) holder;
                // Card factory and layout are reassigned on every bind because holders are
                // recycled across positions.
                onNowRail.cardFactory = item.cellListener;
                onNowRail.collectionView = item.layout;

                // Only the first on-now bind after setItems refreshes the menu item; a null
                // menuItem still clears the flag, so no later bind retries.
                if (initialBindPending) {
                    initialBindPending = false;
                    if (onNowRail.menuItem != null) {
                        onNowRail.updateMenuItem(onNowRail.menuItem, true);
                    }
                }

            } else if (holder instanceof CarouselViewHolder && !hasLoaded) {
                carousel.bindCollection(item.children, item.layout);
            } else if (holder instanceof HeadingMessageViewHolder && item instanceof ObservableCell) {
                // getItemViewType sends any ObservableCell with an error to this holder type, so
                // here it shows that error's message instead of children.
                holder.showMessage(((ObservableCell) item).error.getMessage());
            } else {
                holder.bind(item.children, item.layout);
            }
        }
    }

    public void setItems(final List<CollectionItem> items) {
        // The caller's elements are copied into the existing list, so later removals here leave
        // the caller's list untouched.
        this.items.clear();

        // Disposing the old subscriptions before subscribing keeps late values from the previous
        // list's cells from refreshing the new one.
        disposables.clear();

        this.items.addAll(items);

        // resolve the content of every observable cell and refresh the list as each one arrives
        Disposable disposable = Observable.just(items)
                .subscribeOn(schedulers.schedulerFor(SchedulerType.IO))
                .flatMapIterable(ToListFunction.instance)
                .ofType(ObservableCell.class)
                .flatMap(ItemValueFunction.instance)
                .observeOn(schedulers.schedulerFor(SchedulerType.CURRENT))
                .subscribeWith(new UseCaseObserver<CollectionItem>() {
                    @Override
                    public void onNext(CollectionItem item) {
                        // flatMap only passes values from cell subjects, so this branch depends on
                        // what a subject emits; any other item just refreshes everything.
                        if (item instanceof ObservableCell) {
                            // failed live sports rails and empty continue watching rails are dropped
                            boolean removeLiveSports = "device://livesports".equals(((ObservableCell) item).key) &&
                                    ((ObservableCell) item).error != null;

                            // An empty continue watching rail is dropped only when the feature
                            // flag is on; with the flag off, a rail with no children stays.
                            boolean removeContinueWatchingItems = configProvider.getConfiguration()
                                    .mFeaturesConfiguration.hideContinueWatchingRailIfEmptyEnabled &&
                                    "device://continuewatching".equals(((ObservableCell) item).key) &&
                                    !item.hasChildren();
                            // indexOf relies on CollectionItem equality; -1 means the item is not
                            // in the list, for example already removed, and then nothing is
                            // notified.
                            int position = HomepageAdapter.this.items.indexOf(item);

                            if (!removeLiveSports && !removeContinueWatchingItems) {
                                // A kept item may now need another view type, such as the error
                                // layout, so every row is refreshed.
                                notifyDataSetChanged();
                            } else if (position >= 0) {
                                HomepageAdapter.this.items.remove(item);
                                // The index found before removal tells RecyclerView exactly which
                                // single row left.
                                notifyItemRangeRemoved(position, 1);
                            }
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                });

        disposables.add(disposable);

        // The Handler uses the calling thread's Looper, so the full refresh runs after setItems
        // returns and the caller must be on a thread with a Looper.
        new Handler().post(new NotifyAdapterRunnable(HomepageAdapter.this));
        // Set before the posted refresh can run, so the first on-now bind it triggers sees the
        // flag.
        initialBindPending = true;
    }

    /**
     * Each call builds a new presenter, replacing any earlier one together with its current
     * position.
     */
    public void setCarousel(final CarouselLayout layout) {
        carousel = new CarouselRailPresenter(layout, collectionListener, imageLoader,
                crashReporter, homeConfig.value, homeConfig.isSmallScreen());
    }

    public CarouselRailPresenter getCarousel() {
        return carousel;
    }

    public void resetCarouselPosition() {
        carousel.currentPosition = 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Checks run in priority order: an errored ObservableCell beats any layout, then carousel
        // (only before load), on-now, continue watching lazy load, other lazy load, default; for
        // example an errored on-now cell gets home_error_layout.
        CollectionItem item = items.get(i);

        CellLayout collectionLayout = item.layout;

        if (item instanceof ObservableCell && ((ObservableCell) item).error != null) {
            return R.layout.home_error_layout;
        }

        if (collectionLayout.isCarousel() && !hasLoaded) {
            return R.layout.carousel_empty_header;
        }

        if (collectionLayout.isOnNow()) {
            return R.layout.home_on_now_layout;
        }

        boolean isCwRail = collectionLayout.railType != null &&
                collectionLayout.railType == CellLayout.RailType.ContinueWatchingLazyLoadRail;
        // Tested before isLazyLoadRail so the continue watching rail gets its own layout.
        if (isCwRail) {
            return R.layout.home_continue_watching_lazy_load_layout;
        } else if (collectionLayout.isLazyLoadRail()) {
            return R.layout.home_lazy_load_layout;
        }

        return R.layout.home_default_collection_layout;
    }

    @Override
    public void onSchedulesLoaded(List<ChannelRow> schedule, ItemRange itemRange) {
    }

    @Override
    public void onError(LoadError error) {
        // Only code 2 removes rows; any other error leaves the list unchanged.
        if (error.code == 2) {
            Iterator<CollectionItem> it = items.iterator();

            while (it.hasNext()) {
                CollectionItem item = it.next();

                if (item.layout.isOnNow()) {
                    // Removing through the iterator drops every on-now row without a
                    // ConcurrentModificationException.
                    it.remove();
                }
            }

            // The full refresh also covers the case where no rows were removed.
            notifyDataSetChanged();
        }
    }

}
