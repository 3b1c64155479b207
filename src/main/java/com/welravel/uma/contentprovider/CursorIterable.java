package com.welravel.uma.contentprovider;

import android.database.Cursor;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <p>Creates iterators from a cursor, iteration of the cursor will iterate over
 * all rows. The cursor is closed when iteration over the rows has finished.</p>
 */
public final class CursorIterable implements Iterable<Cursor> {

	private Cursor cursor;

	private CursorIterable(final Cursor cursor) {
		this.cursor = cursor;
	}

	/**
	 * Construct an iterable returning an iterator for the given cursor.
	 * @param cursor the cursor.
	 * @return an iterable for the given cursor.
	 */
	public static CursorIterable forCursor(final Cursor cursor) {
		return new CursorIterable(cursor);
	}

	@Override
	public Iterator<Cursor> iterator() {
		return CursorIterator.forCursor(cursor);
	}

	/**
	 * <p>Creates iterators from a cursor. The cursor is closed when iteration is finished.</p>
	 */
	private static final class CursorIterator implements Iterator<Cursor> {
		private final Cursor cursor;

		private CursorIterator(final Cursor cursor) {
			this.cursor = cursor;
		}

		public static Iterator<Cursor> forCursor(final Cursor cursor) {
			return new CursorIterator(cursor);
		}

		@Override
		public boolean hasNext() {
			// Reads the closed state before moving, so a cursor already closed yields false.
			final boolean closed = cursor.isClosed();
			// hasNext moves the cursor, so calling it twice skips a row; callers must alternate
			// hasNext and next.
			final boolean hasNext = cursor.moveToNext();
			if (!hasNext && !closed) {
				// Closes the cursor once the rows run out, so a loop that finishes leaves nothing
				// open; breaking early leaves it open.
				cursor.close();
			}
			return !closed && hasNext;
		}

		@Override
		public Cursor next() {
			if (cursor.isClosed()) {
				throw new NoSuchElementException();
			} else {
				// Returns the same cursor each time, positioned on the current row; read values
				// before calling hasNext again.
				return cursor;
			}
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}


}
