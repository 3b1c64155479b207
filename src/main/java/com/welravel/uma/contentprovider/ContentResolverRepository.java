package com.welravel.uma.contentprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.download.DownloadLookup;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.app.vod.OttItemMapper;
import com.welravel.uma.app.vod.OttItemRecord;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.schedule.ScheduleLookup;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.ethan.api.services.ServiceLookup;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkLookup;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;
import com.welravel.uma.ethan.api.tvservices.ViewingCardMatcher;
import com.welravel.uma.ethan.api.vod.VodFormat;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Wrapper around ContentResolver that contains Ethan provider specific methods.
 */
public final class ContentResolverRepository implements DownloadLookup, OttItemsCache, ScheduleLookup, ServiceLookup,
		ViewingCardMatcher, SeriesLinkLookup {

	/**
	 * Exposed so callers can run queries this class has no helper for; every method here goes
	 * through it.
	 */
	public final ContentResolver resolver;
	private final OttItemMapper itemMapper;
	/**
	 * Passed to the VOD node when picking a streaming format, so phone and tablet can resolve to
	 * different programme IDs.
	 */
	private final boolean deviceIsPhone;

	/**
	 * Convenience constructor.
	 * @param context the current Context.
	 */
	@Deprecated public ContentResolverRepository(final Context context) {
		// Small-screen devices count as phones here, matching the injected "DeviceIsPhone" flag.
		this(context.getContentResolver(), new OttItemMapper(), new DeviceInfo(context).isSmallScreen());
	}

	@Inject public ContentResolverRepository(
			final ContentResolver resolver, final OttItemMapper itemMapper, final @Named("DeviceIsPhone") boolean deviceIsPhone) {
		this.resolver = resolver;
		this.itemMapper = itemMapper;
		this.deviceIsPhone = deviceIsPhone;
	}
	
	/*
	 * Query providers
	 */
	
	/**
	 * Gets a Schedule Item by event id (not program id)
	 *  @param eventId event id to get
	 * @return the ScheduleItem
	 */
	@Override
	public ScheduleItem getScheduleItem(final String eventId) {
		ScheduleItem scheduleItem = null;
		
		final Uri uri = ProviderUris.getScheduleItemUri(eventId);
		// The provider may return null, so the cursor is checked before use; only the first row is
		// read.
		final Cursor cursor = resolver.query(uri, null, null, null, null);
		
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				scheduleItem = new ScheduleItem(cursor);
			}
			
			cursor.close();
		}
		
		return scheduleItem;
	}
	
	/**
	 * Get a PVR Item by PVR ID 
	 *  @param pvrId PVR ID to get
	 * @return the PvrItem
	 */
	public PvrItem getPvrItem(final String pvrId) {
		PvrItem pvrItem = null;
		
		if (pvrId != null) {
			final Uri uri = ProviderUris.getPvrItemByPvrIdUri(pvrId);
			final Cursor cursor = resolver.query(uri, null, null, null, null);
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					pvrItem = new PvrItem(cursor);
				}
			
				cursor.close();
			}
		}
		
		return pvrItem;
	}
	
	/**
	 * Gets a Service Item by service ID, resolving its channel number first.
	 * @param serviceId ID to get
	 * @return the ServiceItem
	 */
	@Override
	public ServiceItem getServiceItem(final String serviceId) {
		String channelId = null;
		
		if (!Strings.isNullOrEmpty(serviceId)) {
			// Scans the whole services table because the lookup by service ID goes through the
			// channel number, and only the channel URI gives a direct match.
			final Cursor serviceCursor = resolver.query(ProviderUris.getServicesUri(), null, null, null, null);
			// An empty table skips the scan and leaves the cursor open.
			if (serviceCursor != null && serviceCursor.moveToFirst()) {
				int channel = 0;
				do {
					ServiceItem serviceItem = new ServiceItem(serviceCursor);
					// Match is case-insensitive; rows without a service ID are skipped.
					if (serviceItem.getServiceID() != null && serviceItem.getServiceID().equalsIgnoreCase(serviceId)) {
						// Got the item we're looking for
						channel = serviceItem.getChannelNumber();
						break;
					}
				} while (serviceCursor.moveToNext());
				
				// Closed after the break too, so the cursor is released whether or not a match was
				// found.
				serviceCursor.close();
				// A channel number of zero or less counts as not found, so the second query is
				// skipped and null is returned.
				if (channel > 0) {
					channelId = Integer.toString(channel);
				}
			}
		}
		
		ServiceItem serviceItem = null;
		// Look up the service by its channel number
		if (!Strings.isNullOrEmpty(channelId)) {
			final Uri uri = ProviderUris.getServicesChannelIdUri(channelId);
			final Cursor cursor = resolver.query(uri, null, null, null, null);
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					serviceItem = new ServiceItem(cursor);
				}
			
				cursor.close();
			}
		}
		
		return serviceItem;
	}
	
	/*
	 * Manipulate Ott items directly (write, remove or update)
	 */
	
	/**
	 * Saves new OttItem to Ott table
	 * @param args ContentValues of the Ott row to save (OttItem)
	 */
	public void addOttItem(final ContentValues args) {
		resolver.insert(ProviderUris.getOttUri(), args);
	}
	
	/**
	 * Deletes rows from the downloads table
	 * @param programmeArray selection arguments for the where clause
	 * @param whereClause Where clause to use
	 * @return count of rows deleted
	 */
	public int deleteOttItems(final String[] programmeArray, final String whereClause) {
		// This deletes from the downloads table, not the OTT table, despite the method name;
		// selection arguments bind to the "?" placeholders in the where clause in order.
		return resolver.delete(ProviderUris.getDownloadsUri(), whereClause, programmeArray);
	}
	
	/**
	 * Gets item from Ott table by programme ID
	 * @param programmeId ProgrammeId to search for
	 * @return OttItem, or null
	 */
	@Override
	public OttItem findByProgrammeId(final String programmeId) {
		OttItem ottItem = null;
		
		if (!Strings.isNullOrEmpty(programmeId)) {
			final Uri uri = ProviderUris.getOttItemUri(programmeId);
			final Cursor cursor = resolver.query(uri, null, null, null, null);
			
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					final OttItemRecord record = new OttItemRecord(cursor);
					// Uses the static mapper, not the injected instance.
					ottItem = OttItemMapper.toOttItem(record);
				}
				
				cursor.close();
			}
		}
		
		return ottItem;
	}
	
	/**
	 * Searches for OttItem that is referenced in the passed VodProgrammeNode
	 * @param node Node to search with
	 * @param seriesId Series ID to use when looking for Ott Items
	 * @return OttItem, or null
	 */
	@Override
	public OttItem findForVodNode(final VodProgrammeNode node, final long seriesId) {
		OttItem ottItem = null;
		
		if (node != null) {
			// Returns null when no streaming format fits this series and device type, in which
			// case no lookup is made.
			final VodFormat vodFormat = node.getOttStreamingVodFormat(seriesId, deviceIsPhone);
			if (vodFormat != null) {
				ottItem = findByProgrammeId(vodFormat.programmeId);
			}
		}
		
		return ottItem;
	}
	
	/**
	 * Searches for OttItem that is referenced in passed WaysToWatchProgramme
	 * @param wtwProgramme WaysToWatch object to search with
	 * @return OttItem, or null
	 */
	@Override
	public OttItem findForWaysToWatch(final WaysToWatchProgramme wtwProgramme) {
		OttItem ottItem = null;
		
		if ((wtwProgramme != null) && (wtwProgramme.getOttWayToWatch() != null)) {
			final String progId = wtwProgramme.getOttWayToWatch().programmeId;
			ottItem = findByProgrammeId(progId);
		}
		
		return ottItem;
	}
	
	/**
	 * Updates matching Ott item in the Ott table
	 * @param programmeId Identifier to use when looking for item to update
	 * @param args ContentValues of the Ott row to save (OttItem)
	 * @return Count of updated rows
	 */
	public int updateOttItem(final String programmeId, final ContentValues args) {
		// Matches on the programme_id column, so every row sharing that ID is updated; the return
		// value counts them.
		return resolver.update(ProviderUris.getOttUri(), args, "programme_id=?", new String[] { programmeId });
	}
	
	public List<DownloadItem> getPvrItems() {
		return queryPvrItems(ProviderUris.getDownloadsUri());
	}
	
	/**
	 * Get list of PVR items based on specific URI
	 * @param uri URI to use
	 * @return list of downloads with matching URI
	 */
	public List<DownloadItem> queryPvrItems(final Uri uri) {
		final List<DownloadItem> downloadItems = new ArrayList<DownloadItem>();
		
		final Cursor cursor = resolver.query(uri, null, null, null, null);
		
		if (cursor != null) {
			// moveToNext from the initial position before the first row visits every row, so the
			// count check only skips an empty loop.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					downloadItems.add(new DownloadItem(cursor));
				}
			}
		
			cursor.close();
		}
		return downloadItems;
	}
	
	/**
	 * Gets item matching PVR ID from PVR table
	 * @param pvrId PVR ID to search for
	 * @return DownloadItem, or null if unable to find matching item
	 */
	@Override
	public DownloadItem findByPvrId(final String pvrId) {
		DownloadItem downloadItem = null;
		
		for (final DownloadItem download : queryPvrItems(ProviderUris.getDownloadsUri())) {
			// A download whose pvrId is null throws here; a null argument never matches. First
			// match wins, after loading the full downloads list.
			if (download.pvrId.equalsIgnoreCase(pvrId)) {
				downloadItem = download;
				break;
			}
		}
		
		return downloadItem;
	}
	
	/**
	 * Searches for Download item matching Crid
	 * @param crid Crid to match on
	 * @return DownloadItem with matching CRID, null otherwise
	 */
	@Override
	public DownloadItem findByCrid(final String crid) {
		DownloadItem downloadItem = null;
		
		for (final DownloadItem download : queryPvrItems(ProviderUris.getDownloadsUri())) {
			final String progId = download.programUuid;
			
			// Downloads without a programme UUID are skipped; comparison ignores case.
			if (Strings.isNotEmpty(progId) && progId.equalsIgnoreCase(crid)) {
				downloadItem = download;
				break;
			}
		}
		
		return downloadItem;
	}
	
	/**
	 * Find the series link record for an episode record
	 * @param episodeEventId The event id of the episode record
	 * @return SeriesLinkRecord or null
	 */
	@Override public SeriesLinkRecord findSeriesLink(final String episodeEventId) {
		SeriesLinkRecord record = null;
		final Uri uri = ProviderUris.getRemoteRecordingUri(episodeEventId);
		final Cursor c = resolver.query(uri, null, null, null, null);
		if (c != null) {
			if (c.getCount() > 0) {
				// Only the first row is used when several match.
				c.moveToFirst();
				record = SeriesLinkRecord.fromCursor(c);
			}
			c.close();
		}
		return record;
	}

	/**
	 * Checks that given eventId exists in the remote downloads table.
	 * @param eventId the event id to check.
	 * @return true if the event id is found in the table, false otherwise.
	 */
	@Override public boolean matches(final String eventId) {
		final Uri uri = ProviderUris.getRemoteDownloadUri(eventId);
		final Cursor c = resolver.query(uri, null, null, null, null);
		boolean matches = false;
		if (c != null) {
			// Only presence is checked; no row is read.
			matches = c.getCount() > 0;
			c.close();
		}
		return matches;
	}
	
	public DownloadItem getDownloadItem(final Long recordId) {
		return queryPvrItem(ProviderUris.getDownloadsRecordUri(recordId));
	}
	
	public DownloadItem queryPvrItem(final Uri uri) {
		DownloadItem downloadItem = null;
		
		final Cursor cursor = resolver.query(uri, null, null, null, null);
		
		try {
			if (cursor != null) {
				// Exactly one row is required; zero or several rows both give null.
				if (cursor.getCount() == 1) {
					cursor.moveToFirst();
					downloadItem = new DownloadItem(cursor);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return downloadItem;
	}
}
