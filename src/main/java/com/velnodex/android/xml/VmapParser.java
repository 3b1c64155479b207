package com.velnodex.android.xml;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VmapParser {

	/**
	 * Main method of parsing start. Load appropriate input stream and parse using SAX.
	 *
	 * @param rawBytes VMAP XML content
	 * @return parsed payload, or null if the content is invalid or could not be parsed
	 */
	public static VmapPayload parse(final byte[] rawBytes) {
		final InputStream inputStream = new ByteArrayInputStream(rawBytes);
		final SAXParserFactory factory = SAXParserFactory.newInstance();
		// Do not resolve external entities; ignore parsers that do not recognise these features
		try {
			// Both entity features are turned off so the parser cannot fetch external entities
			// referenced by the VMAP content.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// feature not supported by this parser
		}
		VmapPayload payload;
		try {
			final SAXParser parser = factory.newSAXParser();
			final VmapHandler handler = new VmapHandler();
			parser.parse(inputStream, handler);

			// A suffix with no domain means the stream URL cannot be built, so the whole payload
			// is rejected.
			if (TextUtils.isEmpty(handler.getHostNode()) && !TextUtils.isEmpty(handler.getHostSuffix())) {
				YoLog.e(Constant.getLogTag(), "Event Playlist may not exist.");
				payload = null;
			} else if (handler.getStreamDuration() == 0) {
				YoLog.e(Constant.getLogTag(), "Stream duration is zero.");
				payload = null;
			} else { // everything ok

				// Extract VAST bytes for each of the Ad Break
				final String fullInputText = new String(rawBytes);
				// Split the input text on each of the Ad Break
				final String[] adBreakSplitArr = fullInputText.split("</vmap:AdBreak>");
				final int advertEntryTagLength = "<vmap:VASTAdData>".length();

				// Each break is paired with the piece at its own position, which keeps breaks and
				// their VAST data paired in order; a break with no VASTAdData gets none.
				int starterArrayIndex = 0;
				for (final AdBreak current : handler.getAdBreaks()) {
					final int adBreakSplitIndex = starterArrayIndex++;
					if (adBreakSplitIndex < adBreakSplitArr.length) {
						String substring = adBreakSplitArr[adBreakSplitIndex];
						int startIfIndex = substring.indexOf("<vmap:VASTAdData>");
						if (startIfIndex != -1) {
							int endIfIndex = substring.indexOf("</vmap:VASTAdData>");
							if (endIfIndex != -1) {
								// The bytes between the tags are used as-is, with no XML
								// unescaping. For example, "<vmap:VASTAdData>X</vmap:VASTAdData>"
								// yields "X".
								current.setVastBytes(substring.substring(startIfIndex + advertEntryTagLength, endIfIndex).getBytes());
							}
						}
					}
				}

				if ((YoLog.DEBUG_FLAGS & YoLog.DEBUG_PARSING) > 0) {
					YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "\n--------------- VMAP PARSING SUMMARY ---------------");
					YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), " * Number of Ad Breaks: " + handler.getAdBreaks().size());
					YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), " * Stream duration: " + handler.getStreamDuration() + "ms\n");
					YoLog.d(YoLog.DEBUG_PARSING, Constant.getLogTag(), "--------------- END PARSING SUMMARY ----------------\n");
				}

				payload = new VmapPayload(handler.getAdBreaks(), handler.getSessionIdentifier(),
				                          handler.getStreamDuration(), handler.getHostNode(), handler.getHostSuffix(),
				                          handler.getPdtStart(), handler.getPdtEnd(), rawBytes);
			}

		} catch (Throwable e) {
			YoLog.e(com.velnodex.util.Constant.getLogTag(), "Failed to parse VMAP", e);
			payload = null;
		}
		return payload;
	}

	/**
	 * Collects stream attributes and one AdBreak per closing vmap:AdBreak element, using the most
	 * recent offset and duration values seen.
	 */
	private static class VmapHandler extends DefaultHandler {

		private final List<AdBreak> mAdBreaks;
		private String mHostNode;
		private String mHostSuffix;
		private String mSessionIdentifier;
		private int mStreamDuration;
		private Date mPdtStart;
		private Date mPdtEnd;
		private int mBreakDuration;
		private long mBreakStart;

		/**
		 * Constructor
		 */
		VmapHandler() {
			mAdBreaks = new ArrayList<>();
		}

		public List<AdBreak> getAdBreaks() {
			return mAdBreaks;
		}

		String getHostNode() {
			return mHostNode;
		}

		String getHostSuffix() {
			return mHostSuffix;
		}

		Date getPdtStart() {
			return mPdtStart;
		}

		Date getPdtEnd() {
			return mPdtEnd;
		}

		String getSessionIdentifier() {
			return mSessionIdentifier;
		}

		int getStreamDuration() {
			return mStreamDuration;
		}

		@Override
		public void startElement(final String uri, final String name, final String qName, final Attributes attributes)
				throws SAXException {
			super.startElement(uri, name, qName, attributes);

			if (qName.equalsIgnoreCase("velnodex:Stream")) { //$NON-NLS-1$
				mHostNode = attributes.getValue("urlDomain");
				mHostSuffix = attributes.getValue("urlSuffix");
				mSessionIdentifier = attributes.getValue("id");
				final String duration = attributes.getValue("duration");
				if (!TextUtils.isEmpty(duration)) {
					mStreamDuration = ConversionUtils.timeStringtoMillis(duration);
				}

				final String pdtS = attributes.getValue("pdtstart");
				final String pdtE = attributes.getValue("pdtend");
				// Both PDT bounds are required; if only one is present, or either fails to parse,
				// neither is set except for a start parsed before the failure.
				if (!TextUtils.isEmpty(pdtS) && !TextUtils.isEmpty(pdtE)) {
					final SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
					try {
						mPdtStart = simpleTimeFormat.parse(pdtS);
						mPdtEnd = simpleTimeFormat.parse(pdtE);
					} catch (final ParseException e) {
						// leave the PDT dates unset
					}
				}
			} else if (qName.equalsIgnoreCase("vmap:AdBreak")) {
				mBreakStart = ConversionUtils.timeStringtoMillis(attributes.getValue("timeOffset")); //$NON-NLS-1$
			} else if (qName.equalsIgnoreCase("velnodex:AdBreak")) {
				mBreakDuration = ConversionUtils.timeStringtoMillis(attributes.getValue("duration")); //$NON-NLS-1$
			}
		}

		@Override
		public void endElement(final String uri, final String name, final String qName) throws SAXException {
			super.endElement(uri, name, qName);
			if (qName.equalsIgnoreCase("vmap:AdBreak")) {
				// The duration is not reset between breaks, so a break without its own
				// velnodex:AdBreak reuses the previous break's duration.
				final AdBreak breakObj = new AdBreak(mBreakStart, mBreakDuration);
				mAdBreaks.add(breakObj);
			}
		}

	}

}
