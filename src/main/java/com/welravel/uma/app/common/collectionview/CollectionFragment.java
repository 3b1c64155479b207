/*
 * Shows collection sections as a grid in a RecyclerView and keeps its scroll position across
 * navigation and recreation. Callers drive it through setCells, setContent, showTitle, showAction
 * and the progress calls. showCells empties the shared CollectionModel, refills it, sizes the
 * cells, and only on a layout change resets padding, layout manager and adapter. Scroll states
 * live as a stack in the scroll helper: they are pushed on item clicks and in onSaveInstanceState,
 * and popped by restoreScrollPosition when the host state reports a return. Injection happens in
 * onAttach, so the injected fields are ready before onCreateView builds the adapter from them.
 */
package com.welravel.uma.app.common.collectionview;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravel.common.ui.view.FadingEdgeHelper;
import com.welravel.common.ui.view.SkyRecyclerView;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.ui.ScrollAccessibilityDelegate;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.common.moreoptions.AnimatedMoreOptionsPopup;
import com.welravel.uma.app.common.moreoptions.MoreOptionsPopup;
import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.download.PlaybackNavigator;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.progress.ProgressIndicator;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.utils.ErrorDialogs;
import com.welravel.uma.utils.dialog.BaseDialogFragment;
import com.welravel.uma.utils.dialog.ConfirmDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class CollectionFragment extends UmaContentFragment
        implements ItemClickListener, CollectionView, PlaybackNavigator {

    /**
     * Made visible only by showAction when an action text is given; every other status change
     * hides it again.
     */
    protected Button emptyButton;
    @Inject
    protected DeviceInfo deviceInfo;
    @Inject
    protected TopMarginSetter topMarginSetter;
    @Inject
    protected ImageUrlFactory imageUrlFactory;
    @Inject
    protected NavigatorHolder navigatorHolder;
    @Inject
    protected ConfigurationProvider configurationProvider;
    /**
     * The one model the adapter reads; showCells changes it in place and then notifies the
     * adapter, so this instance is never replaced.
     */
    private CollectionModel collectionModel = new CollectionModel();
    private CollectionAdapter adapter;
    private SkyRecyclerView recyclerView;
    protected TextView statusText;
    protected ProgressBar progressBar;
    /**
     * Bound to the looper of the thread that constructs the fragment, and handed to the adapter's
     * hero header in onCreateView.
     */
    private Handler handler = new Handler();
    private ImageView heroImage;
    /**
     * Created by the first showButtons call and reused afterwards, so its animated or plain kind
     * is fixed by the screen size at that first call.
     */
    private MoreOptionsPopup moreOptionsPopup;
    /**
     * The confirm dialog last passed to trackDialog, or null once it has been dismissed.
     */
    private BaseDialogFragment dialog;
    /**
     * Null until setHostState is called; syncing flags and restoring scroll do nothing while it is
     * null.
     */
    private HostState hostState;
    private int basePaddingTop;

    // code to size the cell layouts based on preferred size
    private CellLayout cellLayout;
    /**
     * Built in onCreateView, so setCells and showCells must not run before the view exists.
     */
    private CellSizeCalculator cellSizeCalculator;
    /**
     * One listener is reused for every setCells call, and its fields are overwritten each time the
     * list width is not yet known.
     */
    private GridSpanPreDrawListener gridSpanPreDrawListener;
    /**
     * Holds the stack of saved scroll states and flags copied from hostState; as a fragment field
     * it outlives onDestroyView, so the stack survives a view rebuild.
     */
    private CollectionFragmentCollectionScrollHelper scrollHelper = new CollectionFragmentCollectionScrollHelper();

    public static CollectionFragment newInstance() {
        return new CollectionFragment();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injecting here sets deviceInfo, the image factory and the other fields before
        // onCreateView builds the adapter and the size calculator from them.
        getNavComponent().inject(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restore the scroll states saved by a previous instance
        if (savedInstanceState != null && savedInstanceState.containsKey("collection_saved_state")) {
            // The restored states join the stack so restoreScrollPosition can pop the newest one
            // on return; the key is the one written in onSaveInstanceState.
            scrollHelper.savedStates.addAll(savedInstanceState.getParcelableArrayList("collection_saved_state"));
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the view using the inflater argument
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.collection_layout, container, false);

        recyclerView = (SkyRecyclerView) view.findViewById(R.id.collection);
        recyclerView.setBottomFadingEdgeStrength(0);
        // Read before any padding change, so showCells always adds the nav-bar padding to this
        // original value.
        basePaddingTop = recyclerView.getPaddingTop();

        // Disable item change animations
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Accessibility events report the model's featured count as their item total, not the
        // adapter's item count.
        recyclerView.setAccessibilityDelegateCompat(new ScrollAccessibilityDelegate(recyclerView) {
            @Override
            public void onInitializeAccessibilityEvent(View host, final AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                if (collectionModel != null) {
                    event.setItemCount(collectionModel.featuredCount);
                }
            }
        });

        statusText = (TextView) view.findViewById(R.id.status);
        emptyButton = (Button) view.findViewById(R.id.empty_find_downloads);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        heroImage = (ImageView) view.findViewById(R.id.hero);

        // The adapter reads the same collectionModel that showCells fills, but it is not attached
        // to the list here; showCells attaches it on the first layout change.
        adapter = new CollectionAdapter(collectionModel, navigatorHolder, imageUrlFactory, topMarginSetter, deviceInfo.value, configurationProvider, getFragmentManager());
        adapter.setHeaderHero(handler, heroImage);

        // A device default layout gives the list a grid manager before any content arrives;
        // cellLayout stays null, so the first showCells still treats its layout as new.
        final CellLayout layout = CellLayout.create(deviceInfo);
        configureLayoutManager(layout);

        // The list saves none of its own state; its scroll position is kept by scrollHelper and
        // written under the fragment's own key instead.
        recyclerView.setSaveEnabled(false);

        // The drawable's intrinsic width and the landscape image dimension are the fixed inputs
        // the cell size calculator works from.
        int intrinsicWidth = ResourcesCompat.getDrawable(getResources(), R.drawable.glass_left, null).getIntrinsicWidth();
        int landscapeImageWidth = (int) getResources().getDimension(R.dimen.landscape_image_width);

        cellSizeCalculator = new CellSizeCalculator(deviceInfo, landscapeImageWidth, intrinsicWidth);
        gridSpanPreDrawListener = new GridSpanPreDrawListener(cellSizeCalculator);

        scrollHelper.recyclerView = recyclerView;
        // The hero helper is optional; when present, the list and the scroll helper share it, so
        // saved states can carry its offset.
        if (adapter.heroHelper != null) {
            adapter.heroHelper.attach(recyclerView);
            scrollHelper.heroHelper = adapter.heroHelper;
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Host flags are copied first, because the save decision below depends on whether the host
        // is still active.
        syncScrollHelper();
        boolean hasCells = this.collectionModel.hasAnyChildren();
        if (outState != null) {
            // A state is pushed only when no click has already pushed one, restoring is not
            // suppressed, the host is inactive and the model has cells, so a click followed by
            // recreation does not push the same position twice.
            if (!scrollHelper.stateSaved && !scrollHelper.suppressed && !scrollHelper.hostActive && hasCells) {
                scrollHelper.saveScrollState();
            }
            Bundle state = new Bundle();
            // An empty stack writes nothing, so onCreate then finds no key and starts with an
            // empty stack.
            if (!scrollHelper.savedStates.isEmpty()) {
                state.putParcelableArrayList("collection_saved_state", (ArrayList) scrollHelper.savedStates);
            }
            outState.putAll(state);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // clear the click listeners to prevent memory leaks
        new StringBuilder("CollectionFragment.onDestroyView : ").append(this);
        removeListeners(this, collectionModel.getSections());
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both the popup and the tracked dialog are closed on pause, so neither stays on screen
        // while the fragment is not in front.
        dismissMoreOptions();
        dismissDialog();
    }

    @Override
    public final void showProgress() {
        unselectAll();
    }

    /**
     * Asks the adapter to bind every selectable item again, while non-selectable items are left
     * alone; before onCreateView there is no adapter and nothing happens.
     */
    private void unselectAll() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).canSelect()) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public final void setContent(CellLayout layout, String header, List<CollectionCell> collection) {
        // Wraps the single list in one section titled by the header, so it takes the same path as
        // content with several sections.
        CollectionItem collectionContent = new CollectionItem(header, collection);
        List<CollectionItem> data = new ArrayList<>();
        data.add(collectionContent);
        setCells(layout, data);
    }

    @Override
    public final void setCells(CellLayout layout, List<CollectionItem> data) {
        // only show cells while the host is attached
        if (isHostAttached()) {
            // A width of zero or less means the list has not been measured yet. The pre-draw
            // listener is then armed with the span, orientation, list and this fragment as
            // callback.
            if (cellSizeCalculator.getColumnWidth(recyclerView, layout.span.getSpan()) <= 0) {
                // hook into the layout process to get the computed child sizes - this can be
                // used to set the child size before the views are laid out
                gridSpanPreDrawListener.pending = true;
                gridSpanPreDrawListener.spanProvider = layout.span;
                gridSpanPreDrawListener.orientation = layout.orientation;
                gridSpanPreDrawListener.recyclerView = recyclerView;
                gridSpanPreDrawListener.callback = this;
                gridSpanPreDrawListener.recyclerView.getViewTreeObserver().addOnPreDrawListener(gridSpanPreDrawListener);
            }
            showCells(layout, data);
        }
    }

    private void showCells(CellLayout layout, List<CollectionItem> data) {
        // Does nothing before onCreateView has built the adapter, after the host detaches, or when
        // no layout is given.
        if (isHostAttached() && adapter != null && layout != null) {
            int span = layout.span.getSpan();
            final CellSizeCalculator.CellSize size = cellSizeCalculator.computeCellSize(
                    recyclerView,
                    span,
                    layout.orientation);
            // Example: getColumnWidth of 1200 with span 3 gives 400 per column; a cell 360 wide
            // leaves 40, so each side gets 20. Small screens get 0, and the integer division drops
            // odd remainders.
            if (adapter != null) {
                // set padding to ensure layout is centred on the page
                adapter.horizontalPadding = !cellSizeCalculator.features.isSmallScreen()
                        ? (cellSizeCalculator.getColumnWidth(recyclerView, span) / span - size.width) / 2 : 0;
                // set the full span size of cells
                adapter.setSpanSize(size.width, size.height);
            }

            // Cleared so the next onSaveInstanceState may save the position of this new content.
            scrollHelper.stateSaved = false;
            // Any fling is stopped and the fragment is detached from the old cells before the
            // model is emptied, so neither runs on cells that are about to be dropped.
            recyclerView.stopScroll();
            removeListeners(this, collectionModel.getSections());
            // Both lists are emptied and the derived data recomputed before the new sections are
            // added below.
            collectionModel.cells.clear();
            collectionModel.sections.clear();
            collectionModel.rebuildCells();
            collectionModel.recountFeatured();
            // Hides the progress bar, status text and empty button; callers that want the spinner,
            // such as hideProgress, turn it back on afterwards.
            setLoadingVisible(false);
            heroImage.setVisibility(View.INVISIBLE);
            if (adapter.heroHelper != null) {
                // reset the hero header position
                adapter.heroHelper.imageView.setTranslationY(0.0F);
                adapter.heroHelper.scrollOffset = 0.0F;
                adapter.heroHelper.scrollY = 0;
            }
            // Becomes true once any new section holds the cell the open more-options popup is
            // anchored to; after that, later sections are not checked.
            boolean ms = false;
            if (data != null) {
                new StringBuilder("showCollectionCells sections:").append(data.size()).append(" template:").append(layout);
                for (CollectionItem section : data) {
                    new StringBuilder("Adding section title:").append(section.title).append(" cells:").append(section.children.size());
                    this.collectionModel.addSection(section);
                    if (section != null) {
                        // The fragment is registered on each new section, so onItemClick is called
                        // for selections in it.
                        section.addSelectListener(this);
                    }
                    if (!ms) {
                        ms = this.containsTaggedCell(section);
                    }
                }
            }

            // The popup is closed when no new cell carries its anchor's tag, for example after
            // content that no longer includes the cell it was opened from.
            if (!ms) {
                this.dismissMoreOptions();
            }

            // only apply layout adjustments if it has changed
            if (!layout.equals(cellLayout)) {
                cellLayout = layout;
                if (adapter != null) {
                    // pick the cell layout for the template
                    int cellLayoutId = 0;
                    if (cellLayout.cellStyle == CellLayout.CellStyle.Metadata) {
                        cellLayoutId = R.layout.collection_cell_basic_metadata_landscape;
                    } else if (cellLayout.cellStyle == CellLayout.CellStyle.SimpleList) {
                        cellLayoutId = R.layout.collection_cell_simple_list;
                    } else if (cellLayout.orientation == CellLayout.Orientation.Landscape) {
                        cellLayoutId = cellLayout.span == CellLayout.Span.Span1
                                ? R.layout.collection_cell_detail_landscape
                                : R.layout.collection_cell_basic_landscape;
                    } else if (cellLayout.orientation == CellLayout.Orientation.Portrait) {
                        cellLayoutId = R.layout.collection_cell_basic_portrait;
                    }
                    // The new default layout reaches existing views only through the full data-set
                    // notification that follows.
                    this.collectionModel.defaultLayout = cellLayoutId;
                    adapter.orientation = cellLayout.orientation;
                    adapter.notifyDataSetChanged();
                }
                boolean enabled = cellLayout.enabled;
                int paddingTop;
                if (enabled) {
                    paddingTop = FadingEdgeHelper.getNavBarPadding();
                } else {
                    paddingTop = 0;
                }
                // The nav-bar padding is added to the list's original top padding, so it is
                // applied only once whatever the number of layout changes.
                paddingTop += basePaddingTop;

                // Only the top padding changes; the other sides keep the values the list already
                // had.
                recyclerView.setPadding(
                        recyclerView.getPaddingLeft(),
                        paddingTop,
                        recyclerView.getPaddingRight(),
                        recyclerView.getPaddingBottom());

                // A new grid manager is built so that the column count and the full-width header
                // rule follow the new span.
                configureLayoutManager(cellLayout);

                // finally configure the collection to use the adapter
                recyclerView.setAdapter(adapter);
            } else {
                // Same layout as before: the adapter is only told its data changed, and the
                // current manager and padding are kept.
                adapter.notifyDataSetChanged();
            }

            // Restoring is skipped while the pre-draw listener armed in setCells is still pending.
            if (!gridSpanPreDrawListener.pending) {
                this.restoreScrollPosition(layout.span);
            }
        }
    }

    /**
     * Pops and applies the newest saved scroll state when the host reports a return, or scrolls to
     * the top when the content is shown for the first time, and then tells the host state the
     * cells have been shown. Nothing happens without a host state or when the model has no cells.
     */
    protected final void restoreScrollPosition(CellLayout.Span span) {
        // only restore if we returned to this page waiting
        boolean hasCells = this.collectionModel.hasAnyChildren();
        if (hostState != null && hasCells) {
            // Set when restoring is suppressed: in a Span1 layout, any section that is empty or
            // holds a CellData cell. Example: Span1 with sections [two plain cells] and [one
            // CellData] suppresses; the same content in Span2 does not.
            boolean empty = false;
            // only recreate if we came back, and not resuming
            List<CollectionItem> items = this.collectionModel.getSections();

            for (CollectionItem item : items) {
                List<CollectionCell> cells = item.children;
                boolean matched;
                if (span != null && cells != null && span == CellLayout.Span.Span1) {
                    if (cells.isEmpty()) {
                        matched = true;
                    } else {
                        Iterator<CollectionCell> cellItr = cells.iterator();
                        while (true) {
                            if (!cellItr.hasNext()) {
                                matched = false;
                                break;
                            }

                            CollectionCell cell = cellItr.next();
                            if (cell instanceof CellData) {
                                matched = true;
                                break;
                            }
                        }
                    }
                } else {
                    matched = false;
                }

                if (matched) {
                    empty = true;
                    break;
                }
            }

            // Flags are refreshed from the host state just before they are read below.
            this.syncScrollHelper();
            this.scrollHelper.suppressed = empty;
            if (!scrollHelper.suppressed && scrollHelper.returningToHost) {
                // pop the most recently saved scroll state
                int size = scrollHelper.savedStates.size();
                Parcelable parcelable;
                // An empty stack yields null, which fails the type check below, so nothing is
                // restored.
                if (size > 0) {
                    int last = size - 1;
                    parcelable = scrollHelper.savedStates.get(last);
                    scrollHelper.savedStates.remove(last);
                } else {
                    parcelable = null;
                }
                if (parcelable instanceof CollectionFragmentCollectionScrollHelper.SavedState) {
                    CollectionFragmentCollectionScrollHelper.SavedState state =
                            (CollectionFragmentCollectionScrollHelper.SavedState) parcelable;
                    if (scrollHelper.recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = scrollHelper.recyclerView.getLayoutManager();
                        CollectionAdapter collectionAdapter;
                        if (scrollHelper.recyclerView.getAdapter() instanceof CollectionAdapter) {
                            collectionAdapter = (CollectionAdapter) scrollHelper.recyclerView.getAdapter();
                        } else {
                            collectionAdapter = null;
                        }
                        // The saved footer state goes to the last adapter item only when that item
                        // is a FooterCell.
                        FooterCell footerCell = null;
                        if (collectionAdapter != null) {
                            CollectionCell lastCell = collectionAdapter.getItem(collectionAdapter.getItemCount() - 1);
                            if (lastCell instanceof FooterCell) {
                                footerCell = (FooterCell) lastCell;
                            }
                        }
                        if (footerCell != null) {
                            footerCell.state = state.footerState;
                        }
                        if (layoutManager != null) {
                            // Views are cleared before the saved manager state is applied, so the
                            // list is laid out again from the restored position.
                            layoutManager.removeAllViews();
                            layoutManager.onRestoreInstanceState(state.layoutManagerState);
                        }
                        // The hero image is moved up by the saved offset so that it matches the
                        // restored scroll.
                        if (scrollHelper.heroHelper != null) {
                            scrollHelper.heroHelper.scrollOffset = state.scrollOffset;
                            scrollHelper.heroHelper.imageView.setTranslationY(-scrollHelper.heroHelper.scrollOffset);
                            scrollHelper.heroHelper.scrollY = state.firstItem;
                        }
                    }
                }
            } else if ((scrollHelper.showingCellsForFirstTime || (scrollHelper.suppressed && scrollHelper.returningToHost))
                    && scrollHelper.recyclerView != null) {
                // Reached on first showing, or on a return while restoring is suppressed; the
                // saved stack is left untouched in that case.
                scrollHelper.recyclerView.scrollToPosition(0);
            }
            hostState.cellsHaveBeenShownForFirstTime();
        }
    }

    /**
     * True only while the popup is showing and some cell in the section has a non-empty subtitle
     * equal to the popup anchor's tag; for example an anchor tagged "abc" and a cell with subtitle
     * "abc".
     */
    private boolean containsTaggedCell(CollectionItem section) {
        if (moreOptionsPopup != null && moreOptionsPopup.isShowing()) {
            Iterator taggedCellItr = section.children.iterator();

            String subtitle;
            do {
                if (!taggedCellItr.hasNext()) {
                    return false;
                }

                CollectionCell cell = (CollectionCell) taggedCellItr.next();
                subtitle = cell.getSubtitle();
            } while (subtitle == null || subtitle.isEmpty() || !subtitle.equals(this.moreOptionsPopup.anchorView.getTag()));

            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies three host flags into the scroll helper; without a host state the helper keeps its
     * previous flags.
     */
    private void syncScrollHelper() {
        if (hostState != null) {
            scrollHelper.returningToHost = hostState.isReturningToHost();
            scrollHelper.hostActive = hostState.isHostActive();
            scrollHelper.showingCellsForFirstTime = hostState.isShowingCellsForTheFirstTime();
        }
    }

    @Override
    public final void showButtons(ActionGroup actions, View anchor, ActionHost host) {
        if (isHostAttached()) {
            // do not show if the user is actioning
            final ProgressIndicator indicator = (ProgressIndicator) getActivity();
            if (!indicator.isShowing()) {
                FragmentActivity activity;
                MoreOptionsPopup.Placement placement = MoreOptionsPopup.Placement.RIGHT;
                // determine the placement
                ViewGroup parent = (ViewGroup) anchor.getParent();
                int parentId = parent.getId();
                // Anchors inside the secondary actions group open the popup below them; all other
                // anchors open it to the right.
                if (parentId == R.id.secondary_actions) {
                    placement = MoreOptionsPopup.Placement.BELOW;
                }

                activity = getActivity();
                if (moreOptionsPopup == null) {
                    // Build the pop-up menu
                    if (deviceInfo.isSmallScreen()) {
                        moreOptionsPopup = AnimatedMoreOptionsPopup
                                .createAnimated(
                                        activity,
                                        activity.getWindow(),
                                        host,
                                        deviceInfo);
                    } else {
                        // Build the pop-up menu
                        moreOptionsPopup = MoreOptionsPopup.newInstance(
                                activity,
                                activity.getWindow(),
                                host,
                                deviceInfo);
                    }
                }

                // A popup that is already open is not replaced, and an empty action group shows
                // nothing.
                if (!moreOptionsPopup.isShowing() && !actions.isEmpty()) {
                    moreOptionsPopup.show(
                            activity,
                            anchor,
                            actions,
                            placement);
                    return;
                }
            }

        }
    }

    @Override
    public void onUmaActionStarted(ActionButton target) {
        if (isHostAttached()) {
            final ProgressIndicator indicator = (ProgressIndicator) getActivity();
            // The user can dismiss the indicator only when the target button reports itself
            // enabled.
            indicator.setDismissible(target.enabled);
            indicator.show();
        }
    }

    @Override
    public void onUmaActionCompleted(boolean success, ActionButton target) {
        if (isHostAttached()) {
            final ProgressIndicator indicator = (ProgressIndicator) getActivity();
            indicator.requestHide();

            // show the success or failure dialog if applicable
            BaseDialogFragment.Builder dialog = target.getDialog();
            // A follow-up dialog is shown only when the button supplies one and the fragment is
            // resumed; the builder's text doubles as the fragment tag.
            if (dialog == null || !this.isResumed()) {
                return;
            }
            final BaseDialogFragment fragment = dialog.build();
            fragment.show(getFragmentManager(), dialog.text);
        }
    }

    @Override
    public final void hideProgress() {
        if (isHostAttached()) {
            // Clearing the list also hides the progress bar, so the spinner is turned on only
            // after it.
            clearCells();
            setLoadingVisible(true);
        }
    }

    private void setLoadingVisible(boolean loading) {
        // Does nothing until onCreateView has found all three views.
        if (statusText != null && this.progressBar != null && emptyButton != null) {
            statusText.setVisibility(View.GONE);
            emptyButton.setVisibility(View.GONE);
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void showTitle(String statusText) {
        if (isHostAttached()) {
            clearCells();
            if (this.statusText != null && this.progressBar != null && emptyButton != null) {
                this.statusText.setVisibility(View.VISIBLE);
                emptyButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                this.statusText.setText(statusText);
            }
        }
    }

    @Override
    public final void showAction(String statusText, String actionText, View.OnClickListener listener) {
        if (isHostAttached()) {
            this.showTitle(statusText);
            // With a null action text the button stays hidden, as showTitle left it.
            if (actionText != null && emptyButton != null) {
                emptyButton.setVisibility(View.VISIBLE);
                emptyButton.setText(actionText);
                emptyButton.setOnClickListener(listener);
            }
        }
    }

    /**
     * Empties the list by showing one untitled section with no cells under the device's default
     * layout, so clearing goes through showCells like any other content.
     */
    private void clearCells() {
        final List<CollectionItem> sections = new ArrayList<>();
        CollectionItem section = new CollectionItem(null, new ArrayList<CollectionCell>());
        sections.add(section);
        showCells(CellLayout.create(deviceInfo), sections);
    }

    /**
     * Creates the correct layout manager for the template
     */
    private void configureLayoutManager(CellLayout layout) {
        if (layout != null && recyclerView != null) {
            final int span = layout.span.getSpan();
            // Each item's accessibility info is reported again with the heading flag forced to
            // false, keeping its row, column, spans and selection.
            GridLayoutManager lm = new GridLayoutManager(getActivity(), span) {
                @Override
                public final void onInitializeAccessibilityNodeInfoForItem(RecyclerView.Recycler recycler,
                        RecyclerView.State state, View host, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfoForItem(recycler, state, host, info);
                    AccessibilityNodeInfoCompat.CollectionItemInfoCompat collectionInfo = info.getCollectionItemInfo();
                    if (collectionInfo != null) {
                        // report the item again without the heading flag
                        info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                                collectionInfo.getRowIndex(), collectionInfo.getRowSpan(),
                                collectionInfo.getColumnIndex(), collectionInfo.getColumnSpan(), false,
                                collectionInfo.isSelected()));
                    }
                }
            };
            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public final int getSpanSize(int position) {
                    // Header, sub-header, hero-header and empty-header rows take all span columns,
                    // and every other row takes one. Example: with span 3, a header fills its row
                    // and the next three cells share the row after it. Positions past the
                    // adapter's end get one.
                    int size = 1;
                    // header cells span the entire row
                    if (adapter != null && position < adapter.getItemCount()) {
                        int type = adapter.getItemViewType(position);
                        if (type == R.layout.collection_cell_header || type == R.layout.collection_cell_sub_header
                                || type == R.layout.collection_cell_hero_header
                                || type == R.layout.collection_cell_empty_header) {
                            size = span;
                        }
                    }

                    return size;
                }
            });
            recyclerView.setLayoutManager(lm);
        }
    }

    private void dismissMoreOptions() {
        if (moreOptionsPopup != null) {
            moreOptionsPopup.close();
        }
    }

    /**
     * Playback is launched through the application class with the fragment's own context.
     */
    @Override
    public final void play(UmaPlaybackParams params, Context context) {
        // launch watch
        UmaApplicationBase.launchPlayback(params, getContext());
    }

    /**
     * The field is cleared after dismissing, so a second call does nothing.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public final void refreshCells() {
        // Before onCreateView there is no adapter and the call is ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void setHostState(HostState state) {
        this.hostState = state;
    }

    @Override
    public final void trackDialog(ConfirmDialogFragment dialog) {
        // Any previously tracked dialog is dismissed first, so at most one is tracked at a time.
        dismissDialog();
        this.dialog = dialog;
        // The confirm dialog is tracked so that onPause() and the next call can dismiss it.
        ErrorDialogs.showDialogIfPossible(getFragmentManager(), "SideloadPlaybackExpiryDialog", dialog);
    }

    @Override
    public final void showDialog(String message, DialogInterface.OnDismissListener listener) {
        // Display the error dialog if possible
        if (this.isAdded()) {
            ErrorDialogs.showDialogWithDismissListener(message, this.getFragmentManager(), "dialog_error", listener);
        }
    }

    /**
     * Detaches the listener from every cell of every section; a null listener or a null section
     * list does nothing.
     */
    private static void removeListeners(ItemClickListener clickListener, List<CollectionItem> sections) {
        Iterator cellItr;
        if (clickListener != null && sections != null) {
            Iterator sectionItr = sections.iterator();
            while (true) {
                CollectionItem section;
                do {
                    if (!sectionItr.hasNext()) {
                        return;
                    }

                    section = (CollectionItem) sectionItr.next();
                } while (clickListener == null);

                cellItr = section.children.iterator();

                while (cellItr.hasNext()) {
                    CollectionCell cell = (CollectionCell) cellItr.next();
                    cell.removeSelectListener(clickListener);
                }
            }
        }
    }

    @Override
    public final void onItemClick(CollectionCell cell, View view) {
        // remember the scroll position before leaving the page
        if (!(cell instanceof CellData)) {
            // Only clicks on cells that are not CellData reach here. The position is pushed, and
            // stateSaved stops onSaveInstanceState from pushing it again until showCells clears
            // the flag.
            scrollHelper.stateSaved = true;
            scrollHelper.saveScrollState();
        }
    }

    @Override
    public final void applyBranding(ApplicationBranding branding) {
        // Branding applied before onCreateView is lost, since there is no adapter yet to hold it.
        if (adapter != null) {
            adapter.branding = branding;
        }
    }
}
