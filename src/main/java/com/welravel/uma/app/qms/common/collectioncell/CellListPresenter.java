/*
 * Turns a section of cells into a single featured collection item, waits for an
 * ImageAvailabilityChecker to report it ready, then asks the view to show the collection or an
 * empty message. bindCells builds the item and starts the checker, and the checker's ready
 * callback calls dispatchCells, which chooses between showCollection and showMessage.
 */
package com.welravel.uma.app.qms.common.collectioncell;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.common.collectionview.ImageAvailabilityChecker;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.qms.common.QmsView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class CellListPresenter {

	private final ImageUrlFactory imageLoader;
	private final Integer layoutType;
	protected QmsView presenter;
	/**
	 * Message resource shown whenever there is nothing to display; it defaults to
	 * vod_no_programmes and can be replaced through setEmptyMessageRes.
	 */
	protected int emptyMessageRes = R.string.vod_no_programmes;

	public CellListPresenter(final QmsView qmsView, final ImageUrlFactory imageUrlFactory, final Integer layoutType) {
		imageLoader = imageUrlFactory;
		presenter = qmsView;
		this.layoutType = layoutType;
	}

	public final void setEmptyMessageRes(final int emptyMessageRes) {
		this.emptyMessageRes = emptyMessageRes;
	}

	public void bindCells(@Nullable final String contentId, @Nonnull final CellSection cellSection) {
		if (cellSection.cells.isEmpty()) {
			presenter.showMessage(emptyMessageRes);
		} else {
            final List<CollectionItem> items = new ArrayList<>();
			final CellLayout layout = cellSection.section;
            // All cells are flattened into this one item, keyed by contentId, so the list handed
            // to the checker starts with exactly one item.
            CollectionItem featured = new CollectionItem(contentId);
			for (CollectionCell cell: cellSection.cells) {
				// Each cell must be a CollectionItem, otherwise this cast throws
				// ClassCastException.
				CollectionItem item = (CollectionItem) cell;
				// Carousel cells contribute only their first child, placed at the front
				if (item.layout != null && item.layout.isCarousel()) {
					// Each carousel cell is inserted at index 0, so with several carousels the
					// last one ends up first. A carousel with no children contributes nothing.
					if (!item.children.isEmpty()) {
						featured.children.add(0, item.children.get(0));
					}
				} else {
					featured.children.addAll(item.children);
				}
			}
			items.add(featured);
			ImageAvailabilityChecker.ReadyListener listener = new ImageAvailabilityChecker.ReadyListener() {
				@Override
				public void onReady() {
					dispatchCells(items, layout);
				}
			};
			ImageAvailabilityChecker checker = new ImageAvailabilityChecker(items, listener, UmaApplicationBase.getImageClient(), imageLoader);
			// Comparing the Integer field with 5 unboxes it, so layoutType must not be null here;
			// dispatchCells runs from the listener, not directly from bindCells.
			checker.loadBackground(layoutType == 5);
		}
	}

	@SuppressWarnings("unchecked")
	protected final void dispatchCells(@Nonnull final List<CollectionItem> readyCells, final CellLayout layout) {

		// Only the first item is checked, which is the featured item that bindCells built.
		if (readyCells.isEmpty() || !readyCells.get(0).hasChildren()) {
			presenter.showMessage(emptyMessageRes);
		} else {
			presenter.showCollection(layout, readyCells);
		}
	}

}
