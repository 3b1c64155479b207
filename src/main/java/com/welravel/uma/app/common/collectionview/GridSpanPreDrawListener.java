/*
 * Runs once, on the first pre-draw after pending is set, to size programme cell images for the
 * current span. It computes the cell size, applies it to each on-screen ProgrammeViewHolder and to
 * the adapter for holders created later, then unregisters itself. It then asks the fragment to
 * restore the scroll position and drops its list and fragment references. The caller must set
 * recyclerView, callback, spanProvider, orientation and pending, and register this listener.
 */
package com.welravel.uma.app.common.collectionview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.welravel.common.ui.view.SkyRecyclerView;

/**
 * Computes the size of the cell images to give to the
 * {@link com.welravel.uma.app.common.collectionview.ProgrammeViewHolder ProgrammeViewHolder} instances
 */
final class GridSpanPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	boolean pending;
	SkyRecyclerView recyclerView;

	CollectionFragment callback;

	/**
	 * {@link CellLayout.Span} To use for getting span
	 */
	CellLayout.Span spanProvider;

	/**
	 * {@link CellLayout.Orientation} To use for getting the cell orientation
	 */
	CellLayout.Orientation orientation;
	private CellSizeCalculator sizer;

	public GridSpanPreDrawListener(CellSizeCalculator sizer) {
		this.sizer = sizer;
	}

	@Override
	public final boolean onPreDraw() {
		// Returning false cancels the current drawing pass; that happens whenever at least one
		// holder was resized.
		boolean result = true;
		if (pending) {
			final int orientSize = spanProvider.getSpan();
			CellSizeCalculator.CellSize cellSize = sizer.computeCellSize(this.recyclerView, orientSize, orientation);
			final int childCount = recyclerView.getLayoutManager().getChildCount();
			for (int i = 0; i < childCount; i++) {
				// Walks positions from the first visible item for as many children as the layout
				// manager holds, skipping holders that are not ProgrammeViewHolders. For example,
				// first visible 12 with 6 children visits positions 12 to 17.
				final int firstIndex = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
				final int firstViewIndex = firstIndex + i;
				RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(firstViewIndex);
				if (viewHolder instanceof ProgrammeViewHolder) {
					ProgrammeViewHolder itemViewHolder = (ProgrammeViewHolder)viewHolder;
					itemViewHolder.setImageSize(cellSize.width, cellSize.height);
					result = false;
				}
			}
			final CollectionAdapter adapter = ((CollectionAdapter)recyclerView.getAdapter());
			if (adapter != null) {
				adapter.setSpanSize(cellSize.width, cellSize.height);
			}
			pending = false;
			recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
			// Runs after sizes are applied and the listener is removed, and before the references
			// are cleared, because callback is still needed here.
			callback.restoreScrollPosition(spanProvider);

			this.recyclerView = null;
			this.callback = null;
		}
		return result;
	}

}
