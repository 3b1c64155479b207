/*
 * Column and row pair for a grid cell, held as nullable Integer values; the constructor takes
 * column first. toString gives, for column 2 and row 3, "GridPosition column = 2, row = 3".
 */
package com.welravel.uma.app.common.collectionview;

public final class GridPosition
{
	public GridPosition(Integer column_, Integer row_)
	{
		super(); column = column_; row = row_;
	}

	public Integer row, column;

	@Override
    public final String toString()
	{
		return GridPosition.class.getSimpleName() + " column = " + this.column + ", row = " + this.row;
	}
}
