/*
 * Predicate that decides whether a given collection cell matches.
 */
package com.welravel.uma.app.common.collectionview;

public interface CellMatcher
{
	boolean matches(final CollectionCell cell);
}
