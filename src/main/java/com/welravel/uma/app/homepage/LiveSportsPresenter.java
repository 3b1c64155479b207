package com.welravel.uma.app.homepage;

import com.welravel.skyq.R;
import com.welravel.uma.app.bookmark.BookmarksSynchronizationService;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.ObservableCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.continuewatching2.ContinueWatchingProcessor;
import com.welravel.uma.app.homepage.data.HomepageContentLoader;
import com.welravel.uma.app.livesport.loader.WaysToWatchLoader;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.channels.domain.OttDigestLoader;
import com.welravel.uma.app.playaction.PlaybackChoice;
import com.welravel.uma.app.playaction.WaysToWatchItem;
import com.welravel.uma.app.qms.QmsListener;
import com.welravel.uma.app.qms.common.QmsView;
import com.welravel.uma.app.qms.common.collectioncell.CellListPresenter;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;
import com.welravel.uma.app.qms.common.collectioncell.presenter.CellPresenter;
import com.welravel.uma.app.qms.common.collectioncell.presenter.ContentSlotView;
import com.welravel.uma.app.qms.common.collectioncell.presenter.VodSlotView;
import com.welravel.uma.app.qms.common.collectioncell.template.r5.QmsUriConstants;
import com.welravel.uma.usecase.UseCaseObserver;
import com.welravel.uma.ethan.api.nodes.QmsNode;
import com.welravel.uma.errors.ErrorCodeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Homepage presenter.
 */
public class LiveSportsPresenter implements ContinueWatchingProcessor.Callback, QmsListener {

    /**
     * Prefix for the size message built when a live sports item load completes.
     */
    static final String TAG = LiveSportsPresenter.class.getSimpleName();

    /**
     * Turns a node into cells. When it is also a ContentSlotView or VodSlotView, it supplies the
     * items and the replacement layout for the live sports or continue-watching rail.
     */
    final CellPresenter collectionLoader;

    final CellListPresenter collectionPresenter;

    /**
     * Key that sections are bound under. HomeMenuFragment also reads it to build its first model.
     */
    String contentUri;

    /**
     * A string resource id, not text. HomeMenuFragment gives it to the collection presenter as the
     * empty message.
     */
    int noContentErrorMessage;

    final QmsView errorHandler;

    final HomepageContentLoader homeViewModel;

    /**
     * Emits lists of programme uuids for the live sports rail.
     */
    private final OttDigestLoader liveSportsSource;

    /**
     * Takes a uuid list and emits WaysToWatchItems one at a time, then completes. The observers
     * below collect them in that order.
     */
    final WaysToWatchLoader dataLoader;

    BookmarksSynchronizationService.SyncServiceControl bookmarkSync;

    /**
     * Replaced with a fresh list at the start of each load, so only the items of the latest load
     * are shown.
     */
    List<WaysToWatchItem> liveSportsItems = new ArrayList<>();

    /**
     * Continue-watching processor. Because its callback is set to this object, its onLoaded and
     * onError results arrive here.
     */
    ContinueWatchingProcessor contentView;

    public LiveSportsPresenter(CellPresenter collectionLoader,
                               CellListPresenter collectionPresenter,
                               String contentUri,
                               QmsView errorHandler,
                               HomepageContentLoader homeViewModel,
                               WaysToWatchLoader dataLoader,
                               OttDigestLoader liveSportsSource,
                               BookmarksSynchronizationService.SyncServiceControl bookmarkSync,
                               ContinueWatchingProcessor contentView) {
        this.collectionLoader = collectionLoader;
        this.collectionPresenter = collectionPresenter;
        this.contentUri = contentUri;
        this.noContentErrorMessage = R.string.no_content_error_message;
        this.errorHandler = errorHandler;
        this.homeViewModel = homeViewModel;
        this.dataLoader = dataLoader;
        this.bookmarkSync = bookmarkSync;
        this.liveSportsSource = liveSportsSource;
        this.contentView = contentView;
        this.contentView.setCallback(this);
    }

    /**
     * Disposes the homepage, ways-to-watch and digest loaders and refreshes the continue-watching
     * processor. HomeMenuFragment calls this on deactivation.
     */
    public final void release() {
        homeViewModel.dispose();
        contentView.refresh();
        dataLoader.dispose();
        liveSportsSource.dispose();
    }

    @Override
    public final void setCollectionCellListener(final CellSection section) {
        // The continue-watching load for the section starts independently of whether a live sports
        // rail exists.
        contentView.setCell(section);
        boolean containsLivesports = false;
        for (CollectionCell cell : section.cells) {
            if (cell instanceof ObservableCell) {
                ObservableCell slotCell = (ObservableCell) cell;
                if (slotCell.layout.isLazyLoadRail() && "device://livesports".equalsIgnoreCase(slotCell.key)) {
                    containsLivesports = true;
                    break;
                }
            }
        }

        if (containsLivesports) {
            // null is passed as the digest's parameters. Each emitted uuid list starts its own
            // item load.
            liveSportsSource.execute(new UseCaseObserver<List<String>>() {
                @Override
                public void onNext(List<String> programmeUuids) {
                    // The list is reset for each digest emission, so the rail shows only what the
                    // latest load collects.
                    liveSportsItems = new ArrayList<>();
                    UseCaseObserver<WaysToWatchItem> itemObserver = new UseCaseObserver<WaysToWatchItem>() {
                        @Override
                        public void onNext(WaysToWatchItem item) {
                            liveSportsItems.add(item);
                        }

                        @Override
                        public void onComplete() {
                            new StringBuilder().append(TAG).append(" Loaded LS data size=").append(liveSportsItems.size());
                            // An empty result counts as failure: onError logs a plain Throwable
                            // and marks the live sports rail as errored.
                            if (liveSportsItems.isEmpty()) {
                                onError(new Throwable());
                                return;
                            }
                            if (section != null) {
                                for (CollectionCell cell : section.cells) {
                                    if (cell instanceof ObservableCell) {
                                        ObservableCell slotCell = (ObservableCell) cell;
                                        if (slotCell.layout.isLazyLoadRail() && "device://livesports".equalsIgnoreCase(slotCell.key)) {
                                            // Items are applied only when the cell presenter is a
                                            // ContentSlotView. Otherwise the rail keeps its
                                            // placeholder and gets no error either.
                                            if (collectionLoader instanceof ContentSlotView) {
                                                ContentSlotView presenter = (ContentSlotView) collectionLoader;
                                                presenter.showItems(liveSportsItems);

                                                //replace uri mapped items with normal children
                                                int position = section.cells.indexOf(cell) + 1;
                                                String title = section.cells.get(section.cells.indexOf(cell)).getTitle();
                                                CollectionItem wrapper = presenter.create(slotCell.key, position, title);
                                                // The placeholder cell takes the layout and children
                                                // built for the loaded items, and break stops after
                                                // the first matching rail.
                                                slotCell.layout = wrapper.layout;
                                                slotCell.addItems(wrapper.children);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorLogger.logError(e);
                            deliverError(e, "device://livesports", section);
                        }
                    };
                    // The items are loaded for exactly the uuids the digest emitted.
                    dataLoader.execute(itemObserver, programmeUuids);
                }

                @Override
                public void onError(Throwable e) {
                    // If the digest fails, the same item load still runs, with an empty uuid list.
                    // If that yields no items, the rail ends in deliverError through the empty
                    // check.
                    liveSportsItems = new ArrayList<>();
                    UseCaseObserver<WaysToWatchItem> itemObserver = new UseCaseObserver<WaysToWatchItem>() {
                        @Override
                        public void onNext(WaysToWatchItem item) {
                            liveSportsItems.add(item);
                        }

                        @Override
                        public void onComplete() {
                            new StringBuilder().append(TAG).append(" Loaded LS data size=").append(liveSportsItems.size());
                            if (liveSportsItems.isEmpty()) {
                                onError(new Throwable());
                                return;
                            }
                            if (section != null) {
                                for (CollectionCell cell : section.cells) {
                                    if (cell instanceof ObservableCell) {
                                        ObservableCell slotCell = (ObservableCell) cell;
                                        if (slotCell.layout.isLazyLoadRail() && "device://livesports".equalsIgnoreCase(slotCell.key)) {
                                            if (collectionLoader instanceof ContentSlotView) {
                                                ContentSlotView presenter = (ContentSlotView) collectionLoader;
                                                presenter.showItems(liveSportsItems);

                                                //replace uri mapped items with normal children
                                                int position = section.cells.indexOf(cell) + 1;
                                                String title = section.cells.get(section.cells.indexOf(cell)).getTitle();
                                                CollectionItem wrapper = presenter.create(slotCell.key, position, title);
                                                slotCell.layout = wrapper.layout;
                                                slotCell.addItems(wrapper.children);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ErrorLogger.logError(e);
                            deliverError(e, "device://livesports", section);
                        }
                    };
                    dataLoader.execute(itemObserver, Collections.<String>emptyList());
                }
            }, null);
        }
        // Binding does not wait for the live sports load. The bound cells are changed in place
        // later, when items or an error arrive.
        collectionPresenter.bindCells(contentUri, section);
    }

    @Override
    public final void onLoaded(List<PlaybackChoice> cvItems, CellSection section) {
        //set up cw
        for (CollectionCell cell : section.cells) {
            if (cell instanceof ObservableCell) {
                ObservableCell slotCell = (ObservableCell) cell;
                if (slotCell.layout.isLazyLoadRail() && QmsUriConstants.isContinueWatchingUri(slotCell.key)) {
                    if (collectionLoader instanceof VodSlotView) {
                        VodSlotView presenter = (VodSlotView) collectionLoader;
                        presenter.showSlots(cvItems);

                        //replace uri mapped items with normal children
                        int position = section.cells.indexOf(cell) + 1;
                        String title = section.cells.get(section.cells.indexOf(cell)).getTitle();
                        CollectionItem wrapper = presenter.create(slotCell.key, position, title);
                        slotCell.layout = wrapper.layout;
                        slotCell.addItems(wrapper.children);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void onError(Throwable e, String qmsUri, CellSection section) {
        deliverError(e, qmsUri, section);
    }

    /**
     * Observer for the homepage node load. It keeps the outer presenter so the node can be
     * presented with it as listener.
     */
    static final class ContentCallback extends UseCaseObserver<QmsNode> {

        final LiveSportsPresenter this$0;

        ContentCallback(LiveSportsPresenter presenter) {
            super();
            this$0 = presenter;
        }

        @Override
        public final void onNext(final QmsNode node) {
            this$0.collectionLoader.present(node, this$0);
        }

        @Override
        public final void onError(Throwable throwable) {
            // Only an ErrorCodeException shows a message, using its code. Any other failure leaves
            // the error view untouched.
            if(throwable instanceof ErrorCodeException) {
                this$0.errorHandler.showMessage(((ErrorCodeException) throwable).code);
            }
        }
    }

    /**
     * Unlike the live sports scan, the key match here is case-sensitive. Storing the error and
     * then emitting the cell through its subject lets subscribers draw its error state. Only the
     * first matching lazy rail is updated, and a null section does nothing.
     */
    static void deliverError(Throwable e, String qmsUri, CellSection section) {
        if (section != null) {
            for (CollectionCell cell : section.cells) {
                if (cell instanceof ObservableCell) {
                    ObservableCell qmsCell = (ObservableCell) cell;
                    if (qmsUri.equals(qmsCell.key) && qmsCell.layout.isLazyLoadRail()) {
                        qmsCell.error = e;
                        qmsCell.subject.onNext(qmsCell);
                        break;
                    }
                }
            }
        }
    }
}
