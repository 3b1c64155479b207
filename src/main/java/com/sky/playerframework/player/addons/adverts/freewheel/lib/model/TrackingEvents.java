/*
 * Model of one advert within a break: its id, duration, play sequence and click-through and skip
 * data. It also holds URL lists for errors, impressions and click tracking, tracking URLs keyed by
 * event type, and media files keyed by string. AdBreakTrackingEvents sums duration across its
 * adverts. AdConstants passes instances to the repository for event and error notifications.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.model;

import java.util.List;
import java.util.Map;

public final class TrackingEvents
{

	public int sequence;
	public long duration;
	public String clickThroughUrl;
	public String skipOffset;
	public List<String> errorUrlList;
	public List<String> impressionUrlList;
	public List<String> clickTrackingUrlList;
	public Map<TrackingEventType, List<String>> trackingEventListMap;
	public Map<String, List<String>> mediaFileMap;
	private String adId;

	/**
	 * Leaves adId, every list and both maps null and sequence and duration 0; callers fill the
	 * public fields directly, though adId cannot be set this way.
	 */
	public TrackingEvents()
	{
	}

	/**
	 * Lists and maps are stored by reference, so later changes to them by the caller show through
	 * this advert.
	 */
	public TrackingEvents(String adId, long duration, int sequence, List<String> errorUrlList,
			List<String> impressionUrlList, String clickThroughUrl, List<String> clickTrackingUrlList,
			Map<TrackingEventType, List<String>> trackingEventListMap, Map<String, List<String>> mediaFileMap, String skipOffset)
	{
		this.adId = adId;
		this.duration = duration;
		this.sequence = sequence;
		this.errorUrlList = errorUrlList;
		this.impressionUrlList = impressionUrlList;
		this.clickThroughUrl = clickThroughUrl;
		this.clickTrackingUrlList = clickTrackingUrlList;
		this.trackingEventListMap = trackingEventListMap;
		this.mediaFileMap = mediaFileMap;
		this.skipOffset = skipOffset;
	}

	/**
	 * skipOffset is not included in this output.
	 */
	@Override public final String toString()
	{
		final StringBuffer sb = new StringBuffer("Advert{");
		sb.append("adId='").append(adId).append('\'');
		sb.append(", duration=").append(duration);
		sb.append(", sequence=").append(sequence);
		sb.append(", errorUrlList=").append(errorUrlList);
		sb.append(", impressionUrlList=").append(impressionUrlList);
		sb.append(", clickThroughUrl='").append(clickThroughUrl).append('\'');
		sb.append(", clickTrackingUrlList=").append(clickTrackingUrlList);
		sb.append(", trackingEventListMap=").append(trackingEventListMap);
		sb.append(", mediaFileMap=").append(mediaFileMap);
		sb.append('}');
		return sb.toString();
	}
}
