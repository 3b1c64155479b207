/*
 * Records the scroll position of a collection list as a growing list of parcelable snapshots. Each
 * snapshot holds the layout manager's own state plus hero header offsets and the footer cell
 * state. saveScrollState takes its values from the RecyclerView and HeaderFadeController
 * references that the owner assigns. Apart from suppressed, the boolean flags are state kept for
 * the owner and are not read here.
 */
package com.welravel.uma.app.common.collectionview;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for implementing scrolling for {@link com.welravel.uma.app.common.collectionview.CollectionFragment}
 */
public final class CollectionFragmentCollectionScrollHelper {

	/**
	 * The scrollable object
	 */
	RecyclerView recyclerView;

	/**
	 * Helper for adjusting the hero header
	 */
	HeaderFadeController heroHelper;

	boolean hasHero;

	boolean heroVisible;

	boolean wasAtTop;

	boolean restored;

	/**
	 * Whether saving the scroll state is skipped
	 */
	boolean suppressed;

	/**
	 * Whether a click already pushed the scroll state for the current content
	 */
	boolean stateSaved;

	/**
	 * The host's lifecycle, copied from its {@link HostState}
	 */
	boolean hostActive;
	boolean returningToHost;
	boolean showingCellsForFirstTime;

	/**
	 * Saved scroll states
	 */
	final List<Parcelable> savedStates = new ArrayList<>();

	/**
	 * Adds one snapshot per call unless suppressed, and nothing when there is no list or layout
	 * manager. The hero values stay 0 without a controller, and footerState stays 0 unless the
	 * last adapter item is a FooterCell.
	 */
	public final void saveScrollState() {
		if (!suppressed) {
			SavedState theState = null;
			if (recyclerView != null) {
				final RecyclerView.LayoutManager layoutManager = (recyclerView).getLayoutManager();
				if (layoutManager != null) {
					theState = new SavedState();
					if (heroHelper != null) {
						final HeaderFadeController helper = this.heroHelper;
						theState.heroFirstItem = helper.position;
					}
					theState.layoutManagerState = layoutManager.onSaveInstanceState();
					if (recyclerView.getAdapter() instanceof CollectionAdapter) {
						final CollectionAdapter adapter = (CollectionAdapter) recyclerView.getAdapter();
						final int count = adapter.getItemCount();
						if (count > 0 && adapter.getItem(count - 1) instanceof FooterCell) {
							theState.footerState = ((FooterCell) adapter.getItem(count - 1)).state;
						}
					}
					// firstItem is filled from the controller's scrollY, not from the layout
					// manager; heroFirstItem holds the controller's position.
					if (heroHelper != null) {
						final HeaderFadeController helper = this.heroHelper;
						theState.scrollOffset = helper.scrollOffset;
						theState.firstItem = helper.scrollY;
					}
				}
			}
			if (theState != null) {
				// Snapshots are appended, so the newest is always last.
				savedStates.add(theState);
			}
		}
	}

	static class SavedState implements Parcelable {
		float scrollOffset;
		int firstItem;
		int heroFirstItem;
		int footerState;
		Parcelable layoutManagerState;

		public SavedState() {
		}

		/**
		 * Reads in the same order writeToParcel writes: offset, first item, hero first item,
		 * footer state, then the nested layout manager state, loaded with this class's class
		 * loader.
		 */
		SavedState(Parcel in) {
			scrollOffset = in.readFloat();
			firstItem = in.readInt();
			heroFirstItem = in.readInt();
			footerState = in.readInt();
			layoutManagerState = in.readParcelable(getClass().getClassLoader());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeFloat(scrollOffset);
			dest.writeInt(firstItem);
			dest.writeInt(heroFirstItem);
			dest.writeInt(footerState);
			dest.writeParcelable(layoutManagerState, flags);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

}
