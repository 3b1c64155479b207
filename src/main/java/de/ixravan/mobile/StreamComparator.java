/*
 * Compares buffered stream requests by uid only: 0 when both uids match, otherwise 1, including
 * when either object is null.
 */
package de.ixravan.mobile;

import de.ixravan.util.android.BufferObject;

import java.util.Comparator;

public class StreamComparator implements Comparator<BufferObject> {

	@Override
	public int compare(BufferObject b1, BufferObject b2) {
		if (b1 == null || b2 == null)
			return 1;
		BufferredStreamRequest stream1 = (BufferredStreamRequest) b1
				.getObject();
		BufferredStreamRequest stream2 = (BufferredStreamRequest) b2
				.getObject();

		return stream1.getUid().equals(stream2.getUid()) ? 0 : 1;

	}

}
