/*
 * Extracts programme events from the TTML carried in a timed metadata tag named text. parse builds
 * a pull parser without namespace processing and descends tt, body, div and p in turn, each level
 * handling only its expected child and skipping everything else whole with skipElement. Each p
 * becomes an EventData from its begin and end attributes plus the key=value pairs in its span
 * text, and only entries with a present id are kept. Any XML, I/O or number parse failure is
 * caught and yields null.
 */
package com.sky.playerframework.player.coreplayer.common.player.events;

import android.util.Xml;

import com.sky.playerframework.player.coreplayer.api.player.TimedMetaData;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TimedMetadataParser {
    private static final String TAG = TimedMetadataParser.class.getSimpleName();
    private static final String NAMESPACE = null;

    /**
     * Returns null when the tag is missing, the document has no body or div, or parsing fails;
     * returns an empty list when a div holds no valid p.
     */
    public static List<EventData> parse(TimedMetaData timedMetaData) {
        List<EventData> result = null;

        String ttml = timedMetaData.getTag("text");
        new StringBuilder("full timed metadata content: ").append(timedMetaData.toString());

        if (null != ttml) {
            try {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                // With namespace processing off, getName returns the raw tag name, so prefixed
                // tags such as tt:body would not match the cases below.
                xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                xmlPullParser.setInput(new StringReader(ttml));
                // Moves to the root start tag, which parseDocument requires to be tt.
                xmlPullParser.nextTag();
                result = parseDocument(xmlPullParser);
            } catch (XmlPullParserException | IOException | NumberFormatException e) {
                // malformed metadata yields no events
            }
        }
        return result;
    }

    private static List<EventData> parseDocument(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        List<EventData> result = null;
        // Each loop stops at the END_TAG of its own element because every nested element is
        // consumed either by a child parser or by skipElement.
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "tt");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "body":
                    // If several body elements appear, the last one's result wins.
                    result = parseBody(parser);
                    break;
                default:
                    skipElement(parser);
            }
        }

        return result;
    }

    private static List<EventData> parseBody(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        List<EventData> result = null;
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "body");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "div":
                    // Likewise the last div replaces any earlier list.
                    result = parseDiv(parser);
                    break;
                default:
                    skipElement(parser);
            }
        }

        return result;
    }

    private static List<EventData> parseDiv(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "div");
        // Created up front, so a div with no valid p still yields an empty list rather than null.
        List<EventData> result = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "p":
                    EventData eventContentInfo = parseEvent(parser);
                    // A p without a p.id field is dropped here.
                    if (eventContentInfo.isValid()) {
                        result.add(eventContentInfo);
                    }
                    break;
                default:
                    skipElement(parser);
            }
        }
        return result;
    }

    private static EventData parseEvent(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, NAMESPACE, "p");
        EventData contentInfo = new EventData();
        // Attributes are read while still on the p start tag, because they are not available once
        // the parser advances.
        String beginTime = parser.getAttributeValue(NAMESPACE, "begin");
        String endTime = parser.getAttributeValue(NAMESPACE, "end");
        contentInfo.beginTime = beginTime;
        contentInfo.endTime = endTime;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            switch (name) {
                case "span":
                    // span text is a comma separated list of key=value pairs
                    if (parser.next() == XmlPullParser.TEXT) {
                        String text = parser.getText();
                        // Example: "p.id=A1, p.dur=1800, p.a1.id=eng" sets presentId to A1 and
                        // programmeDuration to 1800, and adds eng to audioLanguages.
                        String[] fields = text.split(",");
                        for (String field : fields) {
                            String[] keyValue = field.split("=");
                            // A field without exactly one '=' ends the scan, so later fields in
                            // the same span are ignored; "p.id=x=y, p.dur=5" sets neither value.
                            if (keyValue.length != 2) break;
                            String key = keyValue[0].trim();
                            String value = keyValue[1].trim();
                            new StringBuilder("extractSpanData: key = ").append(key)
                                    .append(" and value = ")
                                    .append(value);
                            if (key.equals("p.id")) {
                                contentInfo.presentId = value;
                            } else if (key.equals("f.id")) {
                                contentInfo.followingId = value;
                            } else if (key.equals("p.pr")) {
                                contentInfo.programmeRating = value;
                            } else if (key.startsWith("p.a") && key.endsWith(".id")) {
                                contentInfo.audioLanguages.add(value);
                            } else if (key.startsWith("p.s") && key.endsWith(".id")) {
                                contentInfo.subtitleLanguages.add(value);
                            } else if (key.equals("p.rst")) {
                                // Accepts true in any letter case or Y in any letter case;
                                // anything else gives false.
                                boolean bool = Boolean.parseBoolean(value) ||
                                        "Y".equalsIgnoreCase(value);

                                contentInfo.restartable = bool;
                            } else if (key.equals("p.st")) {
                                // A non-numeric value throws NumberFormatException, which parse
                                // treats as malformed metadata.
                                contentInfo.programmeStartTime = Long.parseLong(value);
                            } else if (key.equals("p.dur")) {
                                contentInfo.programmeDuration = Integer.parseInt(value);
                            }
                        }
                    }
                    // When the span held text, this steps to its end tag, leaving the loop
                    // positioned to continue with the next sibling.
                    parser.nextTag();
                    break;
                default:
                    skipElement(parser);
            }
        }
        return contentInfo;
    }

    // Skips the current element together with all of its nested elements.
    private static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Depth counting: for <a><b/></a> starting on a, depth goes 1, 2, 1, 0 and the parser
        // stops on a's end tag, which the caller's next() then moves past.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
