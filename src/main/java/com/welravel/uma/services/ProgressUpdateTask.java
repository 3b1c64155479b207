/*
 * Writes one download's progress figures to its row in the downloads content provider.
 * SideloadService.onDownloadStopped builds this task from a player progress callback and posts it
 * to the service's worker looper thread. The provider write therefore happens later, on that
 * thread.
 */
package com.welravel.uma.services;

import android.content.ContentValues;

import com.welravel.uma.contentprovider.ProviderUris;

final class ProgressUpdateTask implements Runnable {

	final SideloadService service;
	final long availableDuration;
	final long availableSize;
	final long totalDuration;
	final long recordId;

	ProgressUpdateTask(SideloadService service, long availableDuration, long availableSize, long totalDuration, long recordId) {
		this.service = service;
		this.availableDuration = availableDuration;
		this.availableSize = availableSize;
		this.totalDuration = totalDuration;
		this.recordId = recordId;
	}

	@Override
	public final void run() {
		ContentValues cv = new ContentValues();
		cv.put("available_duration", availableDuration);
		cv.put("available_size", availableSize);
		cv.put("total_duration", totalDuration);
		// The row is found through the record URI and also filtered on record_id, so only the row
		// with that id changes. The values were captured when the task was built, not when it
		// runs.
		service.getContentResolver()
				.update(ProviderUris.getDownloadsRecordUri(recordId),
						cv,
						"record_id=?",
						new String[]{ Long.toString(recordId) });
	}
}
