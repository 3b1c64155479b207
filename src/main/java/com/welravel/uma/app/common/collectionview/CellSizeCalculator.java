/*
 * Works out the pixel size of one grid cell from the list width, the number of columns and a fixed
 * spacing. The height follows a 4:3 ratio for portrait cells and 16:9 for landscape cells.
 */
package com.welravel.uma.app.common.collectionview;

import android.support.v7.widget.RecyclerView;

import com.welravel.uma.app.DeviceInfo;

public final class CellSizeCalculator {

	public static final class CellSize {
		public final int width;
		public final int height;

		public CellSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	private final int minWidth;
	private final int spacing;
	final DeviceInfo features;

	public CellSizeCalculator(DeviceInfo features, int minWidth, int spacing) {
		this.features = features;
		this.minWidth = minWidth;
		this.spacing = spacing;
	}

	/**
	 * Example: a 1000 px list with 20 px left padding, 3 columns and spacing 8 gives columnWidth
	 * 960 and width 960/3 - 16 = 304. The landscape height is then 304/16*9 = 171 and the portrait
	 * height 405.33, rounded to 405. A span of zero or less returns 0 by 0.
	 */
	public final CellSize computeCellSize(RecyclerView recyclerView, int orientSize, CellLayout.Orientation orient) {
		CellSize result = new CellSize(0, 0);

		if (orientSize > 0) {
			float width, height;

			int columnWidth = getColumnWidth(recyclerView, orientSize);
			// This is integer division, so any remainder is dropped before the spacing on both
			// sides is subtracted.
			width = columnWidth / orientSize - spacing * 2;
			if (orient == CellLayout.Orientation.Portrait) {
				height = width / 3f * 4f;
			} else {
				height = width / 16f * 9f;
			}

			result = new CellSize((int)(width + 0.5f), (int)(height + 0.5f));
		}
		return result;
	}

	public final int getColumnWidth(RecyclerView mRecyclerView, int orientSize) {
		// Below two columns the configured minimum width is used instead of the list width.
		// Otherwise the left padding is subtracted twice, standing for both sides.
		if (orientSize < 2) return minWidth;
		return mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() * 2;
	}
}
