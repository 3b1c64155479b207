package com.velnodex.android.hls.analytic;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.hls.analytic.advert.Creative;
import com.velnodex.android.hls.analytic.advert.HtmlResource;
import com.velnodex.android.hls.analytic.advert.IframeResource;
import com.velnodex.android.hls.analytic.advert.NonLinearCreative;
import com.velnodex.android.hls.analytic.advert.Resource;
import com.velnodex.android.hls.analytic.advert.StaticResource;
import com.velnodex.android.hls.analytic.advert.TrackingReport;
import com.velnodex.android.hls.analytic.advert.VideoClicks;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VmapPayload;

import java.util.List;

/**
 * Implementation of AnalyticEventListener which traces the timeline and associated advert details. The trace
 * messages are built but not output.
 */
@SuppressWarnings("unused")
public class LogAnalyticEventListener implements AnalyticEventListener
{
	/**
	 * Flag used for enabling the logging of advert details
	 */
	private boolean mReportAdvertDetails = false;

	/**
	 * Flag used for enabling the logging of VAST info.
	 */
	private boolean mReportRawVast = false;

	/**
	 * Flag used for enabling the logging of VMAP info.
	 */
	private boolean mReportRawVmap = false;

	/**
	 * A flag to indicate whether VMAP responses should be logged.
	 *
	 * @return {@code true} if VMAP responses will be logged, {@code false} otherwise.
	 */
	public boolean isReportRawVmap()
	{
		return mReportRawVmap;
	}

	/**
	 * A flag to indicate whether VAST responses should be logged.
	 *
	 * @return {@code true} if VAST responses will be logged, {@code false} otherwise.
	 */
	public boolean isReportRawVast()
	{
		return mReportRawVast;
	}

	/**
	 * A flag to indicate whether advert details should be logged.
	 *
	 * @return {@code true} if advert details will be logged, {@code false} otherwise.
	 */
	public boolean isReportAdvertDetails()
	{
		return mReportAdvertDetails;
	}

	/**
	 * Callback will be called when an advert break is started.
	 *
	 * @param adBreak a reference to the advert break which has started.
	 */
	@Override
	public void onAdvertBreakStart(final AdBreak adBreak)
	{
		// A null break is accepted here, unlike the advert callbacks, which dereference their
		// argument without a check.
		if(adBreak != null)
		{
			// The tag and the message are built and then discarded, so this method only costs a
			// stack walk and produces no output.
			Constant.getLogTag();
			new StringBuilder("- Called, duration: ").append(adBreak.getDuration());
		}
		else
		{
			Constant.getLogTag();
		}
	}

	/**
	 * Callback will be called when an advert break ends.
	 *
	 * @param adBreak a reference to the advert break which has ended.
	 */
	@Override
	public void onAdvertBreakEnd(AdBreak adBreak)
	{
		Constant.getLogTag();
	}

	/**
	 * Callback will be called when an advert starts
	 *
	 * @param advert a reference to the advert which has started.
	 */
	@Override
	public void onAdvertStart(Advert advert)
	{
		Constant.getLogTag();
		// A null advert throws NullPointerException here.
		new StringBuilder("- Called, advert: ").append(advert.getId());
	}

	/**
	 * Callback will be called when an advert ends.
	 *
	 * @param advert a reference to the advert which has ended.
	 */
	@Override
	public void onAdvertEnd(Advert advert)
	{
		Constant.getLogTag();
		new StringBuilder("- Called, advert: ").append(advert.getId());
	}

	/**
	 * Callback will be invoked when an analytic event is called.
	 *
	 * @param advert  the relevant advert for this analytic event.
	 * @param type    the string type of analytic event.
	 * @param trackingUrl the (beaconing) http GET request.
	 */
	@Override
	public void onTrackingUrlCalled(Advert advert, String type, String trackingUrl)
	{
		Constant.getLogTag();
		// Null type or url values are appended as the text "null" rather than failing.
		new StringBuilder("- Called, advert: ").append(advert.getId()).append(", type: ").append(type)
				.append(", url: ").append(trackingUrl);
	}

	/**
	 * Callback will be called when a Vmap document is received.
	 *
	 * @param vmap the vmap payload.
	 */
	@Override
	public void onTimelineUpdateReceived(VmapPayload vmap)
	{
		if(mReportRawVmap)
		{
			// Breaks the document onto one tag per line wherever one tag directly follows another.
			// Text between tags and whitespace-separated tags are left on the same line.
			String strLines = vmap.getRaw().replaceAll("><", ">\n<");

			String rawVmap[] = strLines.split("\n");

			// Each line gets a tag, but the line text itself is never used.
			for (int line = 0; line < rawVmap.length; line++)
			{
				Constant.getLogTag();
			}
		}

		if(mReportAdvertDetails)
		{
			// Requires vmap and its advert break list to be non-null whenever advert details are
			// enabled.
			for(AdBreak adBreak : vmap.getAdBreaks())
			{
				Constant.getLogTag();
				new StringBuilder("Adbreak start: ").append(adBreak.getStartMillis()).append(" duration: ")
						.append(adBreak.getDuration());
				// Adverts are traced after their own break header, so the output stays grouped by
				// break.
				logAdvertData(adBreak.getAdverts());
			}
		}
	}

	/**
	 * Callback will be called when a Vast document is received.
	 *
	 * @param vast the vast payload.
	 */
	@Override
	public void onVastReceived(VastPayload vast)
	{
		// This tag is built on every call, even when both report flags are false.
		Constant.getLogTag();

		if(mReportRawVast)
		{
			String strLines = vast.getRaw().replaceAll("><", ">\n<");

			String rawVast[] = strLines.split("\n");

			for (int line = 0; line < rawVast.length; line++)
			{
				Constant.getLogTag();
			}
		}

		// Raw lines come before advert details, matching the order used for VMAP.
		if(mReportAdvertDetails)
			logAdvertData(vast.getAdverts());
	}

	/**
	 * Sets whether the advert details should be logged out.
	 *
	 * @param state whether the advert details should be logged out.
	 *
	 * @return a reference to this object for the purpose of chaining requests.
	 */
	public LogAnalyticEventListener reportAdvertDetails(boolean state)
	{
		mReportAdvertDetails = state;
		return this;
	}

	/**
	 * Sets whether the VAST response should be logged out.
	 *
	 * @param state whether the VAST response should be logged out.
	 *
	 * @return a reference to this object for the purpose of chaining requests.
	 */
	public LogAnalyticEventListener reportRawVast(final boolean state)
	{
		mReportRawVast = state;
		return this;
	}

	/**
	 * Sets whether the VMAP response should be logged out.
	 *
	 * @param state whether the VMAP response should be logged out.
	 *
	 * @return a reference to this object for the purpose of chaining requests.
	 */
	public LogAnalyticEventListener reportRawVmap(final boolean state)
	{
		mReportRawVmap = state;
		return this;
	}

	/**
	 * Traces the details of a collection of {@link Advert} objects.
	 *
	 * @param adverts the {@link Advert} objects whose information will be traced.
	 */
	private void logAdvertData(List<Advert> adverts)
	{
		for(Advert advert : adverts)
		{
			Constant.getLogTag();
			new StringBuilder("- Advert id: ").append(advert.getId());
			Constant.getLogTag();
			new StringBuilder("- Advert duration: ").append(advert.getDuration());
			Constant.getLogTag();
			new StringBuilder("- Advert start: ").append(advert.getStartMillis());
			Constant.getLogTag();
			new StringBuilder("- Advert Velnodex id: ").append(advert.getVelnodexId());

			// The linear creative is dereferenced without a check, so an advert without one throws
			// below.
			Creative creative = advert.getLinearCreative();

			Constant.getLogTag();
			new StringBuilder("- Linear creative id: ").append(creative.getId());

			// Tracing the impressions
			TrackingReport impressions = advert.getImpressions();
			// Missing impressions are traced as a line of their own instead of being skipped.
			if (impressions != null)
			{
				for (String url : impressions.getTrackingUrls())
				{
					Constant.getLogTag();
					new StringBuilder("- Advert: ").append(advert.getId()).append(", type: impression, url:").append(url);
				}
			}
			else
			{
				Constant.getLogTag();
				new StringBuilder("- Advert: ").append(advert.getId()).append(", no impressions");
			}

			// Tracing the schedule
			for (String type : advert.getTrackingSchedule().values())
			{
				for (TrackingReport report : advert.getTrackingReports(type))
					for (String url : report.getTrackingUrls())
					{
						Constant.getLogTag();
						new StringBuilder("- Advert: ").append(advert.getId()).append(", type: ").append(type)
								.append(", url: ").append(url);
					}
			}

			VideoClicks videoClicks = creative.getVideoClicks();

			// Click-throughs are optional, so an absent element just omits the line.
			if (videoClicks != null)
			{
				Constant.getLogTag();
				new StringBuilder("- Linear creative click through: ").append(videoClicks.getClickThroughUrl());
			}

			for(NonLinearCreative nonLinearCreative : advert.getNonLinearCreatives())
			{
				Constant.getLogTag();
				new StringBuilder("- Non-linear creative id: ").append(nonLinearCreative.getId());

				if(nonLinearCreative.getVideoClicks() != null)
				{
					Constant.getLogTag();
					new StringBuilder("- Non-linear creative click through: ")
							.append(nonLinearCreative.getVideoClicks().getClickThroughUrl());
				}

				Resource resource = nonLinearCreative.getResource();

				if(resource != null)
				{
					// Only the static, iframe and HTML resource kinds are traced; any other
					// Resource subtype is silently ignored.
					if (resource instanceof StaticResource)
					{
						StaticResource staticResource = (StaticResource) resource;
						Constant.getLogTag();
						new StringBuilder("- Non-linear creative static resource: ").append(staticResource.getCreativeType())
								.append(" ").append(staticResource.getUrl());
					}
					else if (resource instanceof IframeResource)
					{
						IframeResource iframeResource = (IframeResource) resource;
						Constant.getLogTag();
						new StringBuilder("- Non-linear creative iFrame resource: ").append(iframeResource.getUrl());
					}
					else if (resource instanceof HtmlResource)
					{
						HtmlResource htmlResource = (HtmlResource) resource;
						Constant.getLogTag();
						new StringBuilder("- Non-linear creative HTML resource( ")
								.append(htmlResource.isEncoded() ? "encoded):" : "unencoded):")
								.append(htmlResource.getStringData());
					}
				}
			}
		}
	}
}
