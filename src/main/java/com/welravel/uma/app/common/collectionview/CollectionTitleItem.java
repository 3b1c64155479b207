/*
 * Describes one titled rail of a collection: its cell layout and either a list of CollectionItem
 * or a list of CollectionCell, chosen by which constructor is used. getVisibleTitle hides the
 * title for single-span layouts.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.navigation.NavMenu;

import java.util.List;

public final class CollectionTitleItem extends NavMenu
{
	public CellLayout cellLayout;
	public List<CollectionItem> items;
	public List<CollectionCell> cells;

	/**
	 * Constructors differ by argument order: this one fills items and leaves cells null, the other
	 * does the reverse.
	 */
	public CollectionTitleItem(CellLayout cellLayout, String list_title, List<CollectionItem> gridItems)
	{
		this.title = list_title;
		this.cellLayout = cellLayout;
		this.items = gridItems;
	}

	public CollectionTitleItem(String list_title, CellLayout _cellLayout, List<CollectionCell> gridItems)
	{
		this.title = list_title;
		this.cellLayout = _cellLayout;
		this.cells = gridItems;
	}

	/**
	 * Returns null for Span1 layouts and the title for any other span; cellLayout must not be
	 * null.
	 */
	public final String getVisibleTitle()
	{
		return cellLayout.span != CellLayout.Span.Span1 ? this.title : null;
	}
}
