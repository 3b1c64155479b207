/*
 * Turns one TTML block element, such as a div, into raw cues, one for each span. Each cue starts
 * with the block's region, style and timing; a span can override region and style, and a p element
 * with a begin attribute changes the timing for the cues after it. The parser is advanced event by
 * event until the block's closing tag.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.parsing;

import android.text.TextUtils;

import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.TtmlRawCue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * Paragraphs parser for TTML.
 *
 *
 */
public final class ParagraphParser extends TtmlUtils {

    /**
     * Returns null unless the parser is on a START_TAG named closeTag, so callers must position it
     * first. Otherwise the result always has at least one cue.
     */
    public static List<TtmlRawCue> parseParagraphs(XmlPullParser parser, String closeTag) throws XmlPullParserException, IOException {
        String data = null;
        int eventType = parser.getEventType();
        List<TtmlRawCue> paragraphs = null;
        if (eventType == XmlPullParser.START_TAG && parser.getName().equals(closeTag)) {
            TtmlRawCue now = new TtmlRawCue();
            paragraphs = new ArrayList<>();
            String region = parser.getAttributeValue(null, "region");
            String style = parser.getAttributeValue(null, "style");
            now.regionId = region;
            now.styleId = style;
            long start = parseTime(parser.getAttributeValue(null, "begin"));
            long end = parseTime(parser.getAttributeValue(null, "end"));
            now.startTime = start;
            now.endTime = end;
            // Only this first cue gets imageId; cues built after a span closes do not copy it.
            now.imageId = parser.getAttributeValue(null, "smpte:backgroundImage");
            boolean isSpanOpen = false;
            // start and end are not restored when a p closes, so a later untimed p keeps the
            // timing of the last timed one.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("span".equals(parser.getName())) {
                            isSpanOpen = true;
                            String spanRegion = parser.getAttributeValue(null, "region");
                            if (spanRegion != null && !TextUtils.isEmpty(spanRegion))
                                now.regionId = spanRegion;

                            String spanStyle = parser.getAttributeValue(null, "style");
                            if (spanStyle != null && !TextUtils.isEmpty(spanStyle))
                                now.styleId = spanStyle;
                        } else if ("p".equals(parser.getName()) && parser.getAttributeValue(null, "begin") != null) {
                            // A timed paragraph gives the cues of its spans its own begin and end.
                            start = parseTime(parser.getAttributeValue(null, "begin"));
                            end = parseTime(parser.getAttributeValue(null, "end"));
                            now.startTime = start;
                            now.endTime = end;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        if (isSpanOpen) {
                            // The last TEXT event inside an open span becomes that span's cue
                            // text.
                            data = parser.getText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("span".equals(parser.getName())) {
                            isSpanOpen = false;
                            now.text = data;
                            // The new cue keeps the block (or timed paragraph) timing, region and style.
                            paragraphs.add(now);
                            // The next cue starts again from the block's region and style, so span
                            // overrides do not carry over to later spans.
                            now = new TtmlRawCue();
                            now.regionId = region;
                            now.styleId = style;
                            now.startTime = start;
                            now.endTime = end;
                        }
                        // A block with no spans still yields one cue holding the block attributes
                        // and null text.
                        if (parser.getName().equals(closeTag)) {
                            if (paragraphs.isEmpty())
                                paragraphs.add(now);

                            // Leaves the loop without calling next, so the parser stays on the
                            // closing tag and the caller's own next moves past it.
                            eventType = XmlPullParser.END_DOCUMENT;
                            continue;
                        }
                        break;
                }
                eventType = parser.next();
            }
        }
        return paragraphs;
    }
}
