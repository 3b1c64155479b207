/*
 * Builds the content uris this provider serves and the UriMatcher that maps them to integer codes.
 * initAuthority, called first inside createUriMatcher, sets the static authority and base uri.
 * Every uri getter reads that state, so the matcher and the getters share one process-wide value
 * and the getters depend on it having been set. The getters mirror the addURI patterns, with each
 * '*' filled from an argument as one path segment. Most getters join strings and call Uri.parse,
 * while getDownloadsUri, getBoxsetUri and the remote recording and download getters use
 * Uri.Builder.appendPath, which percent-encodes what it appends.
 */
package com.welravel.uma.contentprovider;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Enables access to ContentProvider resources using Uri helper methods.
 */
public final class ProviderUris {

	/**
	 * Default only; initAuthority replaces it with the application's package name followed by
	 * ".contentprovider", which must match the authority the provider is registered with.
	 */
	private static String authority = "com.welravel.uma.contentprovider.EthanContentProviderQ";
	private static Uri baseUri;
	
	/**
	 * Constructs a URI matcher to match Content Provider paths to the appropriate number.
	 * Also initialises the authority from the given application context.
	 * @return The URI matcher instance
	 */
	public static UriMatcher createUriMatcher(final Context context) {
		
		// Must run before the addURI calls, which register every pattern under the authority set
		// here, the same one baseUri is built from.
		initAuthority(context);
		
		// match() returns NO_MATCH (-1) for any uri that fits none of the patterns below.
		final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Each code is what match() returns for a uri of that shape, so changing a code here means
		// changing every place that compares match() results.
		uriMatcher.addURI(authority, getPvrPathSegment(), 0);
		uriMatcher.addURI(authority, getPvrPathSegment() + "/grouped", 1);
		uriMatcher.addURI(authority, getPvrPathSegment() +"/grouped_sideloads_downloads", 12);
		// '*' stands for exactly one path segment; getPvrGroupedSeriesUri fills it with the series
		// uuid.
		uriMatcher.addURI(authority, getPvrPathSegment() + "/grouped/seriesuuid/*", 2);
		uriMatcher.addURI(authority, getPvrPathSegment() +"/grouped_sideloads_downloads/seriesuuid/*", 11);
		
		// Patterns 17, 18 and 21 each end in two wildcards, series uuid then season uuid, so both
		// segments must be present.
		uriMatcher.addURI(authority, getPvrPathSegment() + "/episodes_in_season/uuids/*/*", 17);
		uriMatcher.addURI(authority, getPvrPathSegment() +"/side_and_downloadable_episodes_in_season/uuids/*/*", 18);

		uriMatcher.addURI(authority, getPvrPathSegment() + "/seasons_in_series/seriesuuid/*", 15);
		uriMatcher.addURI(authority, getPvrPathSegment() +"/seasons_in_series_sideloads_downloads/seriesuuid/*", 16);
		
		uriMatcher.addURI(authority, getPvrPathSegment() + "/scheduled", 3);
		uriMatcher.addURI(authority, getPvrPathSegment() + "/downloads", 8);
		uriMatcher.addURI(authority, getPvrPathSegment() + "/scheduled_recording", 7);
		uriMatcher.addURI(authority, getPvrPathSegment() + "/item/pvrid/*", 4);
		uriMatcher.addURI(authority, getPvrPathSegment() + "/item/eventid/*", 5);
		uriMatcher.addURI(authority, getPvrPathSegment() + "/az", 6);
		
		uriMatcher.addURI(authority, getPvrPathSegment() + "/vod", 9);
		
		uriMatcher.addURI(authority, getPvrPathSegment() + "/notdeleted", 10);
		
		uriMatcher.addURI(authority, getPvrPathSegment() + "/purchased", 13);
		uriMatcher.addURI(authority, getPvrPathSegment() + "/rented", 14);
		uriMatcher.addURI(authority, getPvrPathSegment() + "/purchased_seasons_in_series/seriesuuid/*", 20);
		uriMatcher.addURI(authority, getPvrPathSegment() + "/purchased_episodes_in_season/uuids/*/*", 21);
		
		uriMatcher.addURI(authority, getServicesPathSegment(), 100);
		uriMatcher.addURI(authority, getServicesPathSegment() + "/ott", 103);
		uriMatcher.addURI(authority, getServicesPathSegment() + "/genre/*", 101);
		uriMatcher.addURI(authority, getServicesPathSegment() + "/hd3d", 102);
		// The hd3d list and its ott variant share code 102, as the two watchnow shapes share 104,
		// so match() alone returns the same value for both shapes.
		uriMatcher.addURI(authority, getServicesPathSegment() + "/hd3d/ott", 102);
		uriMatcher.addURI(authority, getServicesPathSegment() + "/watchnow", 104);
		uriMatcher.addURI(authority, getServicesPathSegment() + "/watchnow/genre/*", 104);
		uriMatcher.addURI(authority, getServicesPathSegment() + "/channelId/*", 203);
		uriMatcher.addURI(authority, getServicesPathSegment() + "/servicetype/*", 105);

        uriMatcher.addURI(authority, getSchedulePathSegment() + "/item/*", 202);
        uriMatcher.addURI(authority, getSchedulePathSegment(), 200);
		// Fits getScheduleForChannelsUri: the date fills the first wildcard and all channel ids,
		// comma-joined, fill the second. For example, ("D", "1", "2") gives schedule/D/1,2.
		uriMatcher.addURI(authority, getSchedulePathSegment() + "/*/*", 201);
		
		uriMatcher.addURI(authority, getVersionsPathSegment(), 300);
		uriMatcher.addURI(authority, getVersionsPathSegment() + "/table/*", 301);
		
		uriMatcher.addURI(authority, getDownloadsPathSegment(), 400);
        uriMatcher.addURI(authority, getDownloadsPathSegment() + "/item/pvrid/*", 401);
        uriMatcher.addURI(authority, getDownloadsPathSegment() + "/item/recordid/*", 402);
        uriMatcher.addURI(authority, getDownloadsPathSegment() + "/transient_state", 403);
		
		uriMatcher.addURI(authority, getOttPathSegment(), 500);
        uriMatcher.addURI(authority, getOttPathSegment() + "/item/id/*", 501);
        uriMatcher.addURI(authority, getOttPathSegment() + "/with/bookmark_metadata", 502);
        uriMatcher.addURI(authority, getOttPathSegment() + "/not/enriched/without/bookmark_metadata", 503);
		
        uriMatcher.addURI(authority, getRemoteRecordingsPathSegment(), 600);
        // Pairs with getRemoteRecordingUri, which appends the event id as one encoded segment.
        uriMatcher.addURI(authority, getRemoteRecordingsPathSegment()+"/*", 601);
        
        uriMatcher.addURI(authority, getBoxsetPathSegment(), 900);
        uriMatcher.addURI(authority, getBoxsetPathSegment()+"/item/id/*", 901);
        uriMatcher.addURI(authority, getPvrPathSegment() + "/boxset_id/*", 19);
        
        uriMatcher.addURI(authority, getRemoteDownloadsPathSegment(), 700);
        uriMatcher.addURI(authority, getRemoteDownloadsPathSegment()+"/*", 701);
        uriMatcher.addURI(authority, getBookmarkMetadataPathSegment(), 1001);
		
		return uriMatcher;
	}
	
	public static String getPvrPathSegment() {
		return "pvr";
	}

	/**
	 * Returns URI for PVR Items.
	 * 
	 * @return PVR URI
	 */
	public static Uri getPvrUri() {
		return Uri.parse(baseUri + getPvrPathSegment());
	}
	
	public static Uri getBoxsetUri(){
		// appendPath adds one segment to a builder copy of baseUri. For the fixed "boxset" name,
		// the result equals plain concatenation.
		return baseUri.buildUpon().appendPath(getBoxsetPathSegment()).build();
	}
	
	public static Uri getPvrGroupedUri() {
		return Uri.parse(baseUri + getPvrPathSegment() + "/grouped");
	}
	public static Uri getPvrGroupedSideloadsDownloadsUri() {
		return Uri.parse(baseUri + getPvrPathSegment() + "/grouped_sideloads_downloads");
	}
	
	public static Uri getPvrAzUri() {
		return Uri.parse(baseUri + getPvrPathSegment() + "/az");
	}	
	
	public static Uri getPvrPurchasedUri() {
		return Uri.parse(baseUri + getPvrPathSegment() + "/purchased");
	}	
	
	public static Uri getPvrRentedUri() {
		return Uri.parse(baseUri + getPvrPathSegment() + "/rented");
	}	
	
	public static Uri getPvrGroupedSeriesUri(final String seriesUuid) {
		// %s writes a null seriesUuid as the text "null". A '/' inside it adds path segments, so
		// the uri then fits a different pattern or none.
		return Uri.parse(String.format(baseUri + getPvrPathSegment() + "/grouped/seriesuuid/%s", seriesUuid));
	}	
	
	public static Uri getPvrBoxsetIdUri(final String boxsetId) {
		return Uri.parse(String.format(baseUri + getPvrPathSegment() + "/boxset_id/%s", boxsetId));
	}	
	
	public static Uri getPvrGroupedSideloadsSeriesUri(final String seriesUuid) {
		return Uri.parse(String.format(baseUri + getPvrPathSegment() + "/grouped_sideloads_downloads/seriesuuid/%s", seriesUuid));
	}	
	
	
	public static Uri getPvrEpisodesInSeasonUri(final String seriesUuid, final String seasonUuid) {
		// Example: ("s1", null) and ("s1", "") both give .../episodes_in_season/uuids/s1/empty,
		// which keeps two segments for pattern 17. The side-and-downloadable and purchased episode
		// getters use the same substitution.
		final String episodeUuid = (seasonUuid == null || seasonUuid.isEmpty()) ? "empty" : seasonUuid;
		return Uri.parse(baseUri + String.format(getPvrPathSegment() + "/episodes_in_season/uuids/%s/%s", seriesUuid, episodeUuid));
	}
	
	public static Uri getPvrSideAndDownloadableEpisodesUri(final String seriesUuid, final String seasonUuid) {
		final String episodeUuid = (seasonUuid == null || seasonUuid.isEmpty()) ? "empty" : seasonUuid;
		return Uri.parse(baseUri + String.format(getPvrPathSegment() + "/side_and_downloadable_episodes_in_season/uuids/%s/%s", seriesUuid, episodeUuid));
	}
	
	public static Uri getPvrSeasonsInSeriesUri(final String seriesUuid) {
		return Uri.parse(baseUri + String.format(getPvrPathSegment() + "/seasons_in_series/seriesuuid/%s", seriesUuid));
	}
	
	public static Uri getPvrSeasonsInSeriesSideloadsUri(final String seriesUuid) {
		return Uri.parse(baseUri + String.format(getPvrPathSegment() + "/seasons_in_series_sideloads_downloads/seriesuuid/%s", seriesUuid));
	}
	
	public static Uri getPvrPurchasedSeasonsUri(final String seriesUuid) {
		return Uri.parse(baseUri + String.format(getPvrPathSegment() + "/purchased_seasons_in_series/seriesuuid/%s", seriesUuid));
	}
	
	public static Uri getPvrPurchasedEpisodesUri(final String seriesUuid, final String seasonUuid) {
		final String episodeUuid = (seasonUuid == null || seasonUuid.isEmpty()) ? "empty" : seasonUuid;
		return Uri.parse(baseUri + String.format(getPvrPathSegment() + "/purchased_episodes_in_season/uuids/%s/%s", seriesUuid, episodeUuid));
	}
	
	public static Uri getPvrScheduledUri() {
		return Uri.parse(baseUri + getPvrPathSegment() + "/scheduled");
	}
	
	public static String getServicesPathSegment() {
		return "services";
	}
	
	/**
	 * URI for Services
	 * @return Services URI
	 */
	public static Uri getServicesUri() {
		return Uri.parse(baseUri + getServicesPathSegment());
	}
	
	public static Uri getServicesOttUri() {
		return Uri.parse(baseUri + getServicesPathSegment() + "/ott");
	}
	
	public static Uri getServicesGenreUri(final int genre) {
		return Uri.parse(String.format(baseUri + getServicesPathSegment() + "/genre/%d", genre));
	}
	
	public static Uri getServicesServiceTypeUri(final String serviceType) {
		return Uri.parse(String.format(baseUri + getServicesPathSegment() + "/servicetype/%s", serviceType));
	}
	
	public static Uri getServicesChannelIdUri(final String channelId) {
		return Uri.parse(String.format(baseUri + getServicesPathSegment() + "/channelId/%s", channelId));
	}
	
	public static String getSchedulePathSegment() {
		return "schedule";
	}
	
	public static Uri getScheduleUri() {
		return Uri.parse(baseUri + getSchedulePathSegment());
	}
	
	/**
	 * URI for the schedule of the given channels on a date.
	 * @param dateString the date path segment
	 * @param channelIds variable number of string objects
	 * @return the schedule URI for the channels
	 */
	public static Uri getScheduleForChannelsUri(final String dateString, final String... channelIds) {
		// TextUtils.join puts commas only between the ids, so a single id yields just that id as
		// the last segment.
		return Uri.parse(String.format(baseUri + getSchedulePathSegment() + "/%s/%s", dateString, TextUtils.join(",", channelIds)));
	}
	
	/**
	 * Returns the URI for an EPG item by its EventID, not the ProgID.
	 * @param eventId The EventID that needs to be queried.
	 * @return The URI with the appended eventID to query for
	 */
	public static Uri getScheduleItemUri(final String eventId) {
		return Uri.parse(String.format(baseUri + getSchedulePathSegment() + "/item/%s", eventId));
	}
	
	public static String getVersionsPathSegment() {
		return "versions";
	}
	
	/**
	 * URI for versions
	 * @return Versions URI
	 */
	public static Uri getVersionsUri() {
		return Uri.parse(baseUri + getVersionsPathSegment());
	}
	
	/**
	 * URI to get Individual items for the PVR 
	 * @param pvrId The PvrID that needs to be queried.
	 * @return The URI with the appended PVRID to query for
	 */
	public static Uri getPvrItemByPvrIdUri(final String pvrId) {
		// Pairs with pattern 4; getPvrItemByEventIdUri below builds the eventid form, code 5.
		return Uri.parse(String.format(baseUri + getPvrPathSegment() + "/item/pvrid/%s", pvrId));
	}
	
	/**
	 * URI to get Individual items for the PVR 
	 * @param eventId The EventID that needs to be queried.
	 * @return The URI with the appended EventID to query for
	 */
	public static Uri getPvrItemByEventIdUri(final String eventId) {
		return Uri.parse(String.format(baseUri + getPvrPathSegment() + "/item/eventid/%s", eventId));
	}
	
	public static Uri getServicesHd3dUri() {
		return Uri.parse(baseUri+getServicesPathSegment()+"/hd3d");
	}	
	
	public static Uri getServicesHd3dOttUri() {
		return Uri.parse(baseUri+getServicesPathSegment()+"/hd3d/ott");
	}

	public static Uri getServicesWatchNowUri() {
		return Uri.parse(baseUri+getServicesPathSegment()+"/watchnow");
	}
	
	
	public static Uri getServicesWatchNowGenreUri(int genre) {
		// Concatenating the int gives the same decimal text as %d. These uris match code 104, like
		// the plain watchnow uri.
		return Uri.parse(baseUri+getServicesPathSegment()+"/watchnow/genre/"+genre);
	}

	/**
	 * URI for PVR scheduled recordings
	 * @return PVR scheduled recording URI
	 */
	public static Uri getPvrScheduledRecordingUri() {
		return Uri.parse(baseUri + getPvrPathSegment() + "/scheduled_recording");
	}

	public static Uri getDownloadsUri() {
		// For the fixed "downloads" name, the builder result equals baseUri plus "downloads";
		// ContentResolverRepository queries and deletes download rows through it.
		return baseUri.buildUpon().appendPath(getDownloadsPathSegment()).build();
	}

	public static String getDownloadsPathSegment() {
		return "downloads";
	}

	public static Uri getDownloadsPvrItemUri(final String pvrId) {
		return Uri.parse(String.format(baseUri + getDownloadsPathSegment() + "/item/pvrid/%s", pvrId));
	}

	public static Uri getDownloadsRecordUri(final Long recordId) {
		// %s formats the Long through toString, so 42 gives downloads/item/recordid/42. A null
		// recordId becomes the text "null".
		return Uri.parse(String.format(baseUri + getDownloadsPathSegment() + "/item/recordid/%s", recordId));
	}

	public static Uri getDownloadsTransientStateUri() {
		return Uri.parse(baseUri + getDownloadsPathSegment() + "/transient_state");
	}
	
	public static String getOttDigestPathSegment() {
		return "ottdigest";
	}
	
	public static Uri getOttUri() {
		return Uri.parse(baseUri + getOttPathSegment());
	}
	
	public static String getOttPathSegment() {
		return "ott";
	}
	
	public static Uri getOttItemUri(final String id) {
		return Uri.parse(String.format(baseUri + getOttPathSegment() + "/item/id/%s", id));
	}

	public static Uri getOttNotEnrichedUri() {
		return Uri.parse(baseUri + getOttPathSegment() + "/not/enriched/without/bookmark_metadata");
	}

	public static Uri getOttWithBookmarkUri() {
		return Uri.parse(baseUri + getOttPathSegment() + "/with/bookmark_metadata");
	}
	
	public static String getBookmarkMetadataPathSegment() {
		return "bookmark_metadata";
	}
	
	public static Uri getBookmarkMetadataUri() {
		return Uri.parse(baseUri + getBookmarkMetadataPathSegment());
	}

	public static String getBoxsetPathSegment() {
		return "boxset";
	}
	
	public static Uri getRemoteRecordingsUri() {
		return baseUri.buildUpon().appendPath(getRemoteRecordingsPathSegment()).build();
	}
	
	public static Uri getRemoteRecordingUri(final String eventId) {
		return getRemoteRecordingsUri().buildUpon().appendPath(eventId).build();
	}

	public static String getRemoteRecordingsPathSegment() {
		return "remote_recordings";
	}
	
	public static Uri getRemoteDownloadsUri() {
		return baseUri.buildUpon().appendPath(getRemoteDownloadsPathSegment()).build();
	}
	
	public static Uri getRemoteDownloadUri(final String downloadId) {
		// Same encoding as getRemoteRecordingUri. ContentResolverRepository.matches passes an
		// event id here and checks only whether any row comes back.
		return getRemoteDownloadsUri().buildUpon().appendPath(downloadId).build();
	}

	public static String getRemoteDownloadsPathSegment() {
		return "remote_downloads";
	}

	public static void initAuthority(Context application) {
		// Getters read only baseUri and the matcher reads authority; both are set here, so
		// generated uris and registered patterns share one package-derived authority.
		authority = application.getPackageName() + ".contentprovider";
		baseUri = Uri.parse("content://" + authority + "/");
	}
}
