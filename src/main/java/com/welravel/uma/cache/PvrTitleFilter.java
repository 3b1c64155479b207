/*
 * Matches non-deleted PVR items whose TSO title starts with a prefix upper-cased once in the
 * default locale.
 */
package com.welravel.uma.cache;

import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.CollectionFilters.Predicate;
import com.welravel.uma.utils.Strings;

import java.util.Locale;

/**
 * Filter used to search for PvrItems's by title.
 */
public final class PvrTitleFilter implements Predicate {
	private final String prefix;

	public PvrTitleFilter(String prefix) {
		// share upper case comparisons
		this.prefix = prefix.toUpperCase(Locale.getDefault());
	}

	@Override
	public boolean apply(Object arg) {
		final PvrItem item = (PvrItem) arg;

		if (item.isDeleted()) {
			return false;
		}

		final String tsoTitle = item.getTSOTitle();
		// Only the prefix is upper-cased, so "new" matches the title "NEWS" but not "News"; a null
		// prefix fails in the constructor.
		return !Strings.isNullOrEmpty(tsoTitle) && tsoTitle.startsWith(prefix);
	}
}
