/*
 * Walks a whole TTML document with a pull parser and fills a TtmlDocument: the tt element's
 * attributes, images keyed by id, styles and regions, raw cues from each div, and text of some
 * metadata elements. Styles and regions given in pixels are rescaled to percentages of the width
 * and height taken from the tt element. Nested elements such as image and div are consumed by
 * inner loops or by ParagraphParser, which leave the parser on their closing tag for the outer
 * next call.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.parsing;

import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.CueRegion;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleTrack;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.TtmlDocument;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.TtmlStyle;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * Document parser for TTML.
 *
 *
 */
public final class TtmlDocumentParser extends TtmlUtils {

    /**
     * Starts from the parser's current event and runs to END_DOCUMENT.
     */
    public static TtmlDocument parseDocument(XmlPullParser parser) throws IOException, XmlPullParserException {
        TtmlDocument document = new TtmlDocument();
        int eventType = parser.getEventType();
        String text = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Element names are compared in lower case here; the nested helpers compare
                    // exact names.
                    switch (parser.getName().toLowerCase()) {
                        case "tt":
                            document.defaultStyleId = parser.getAttributeValue(null, "xml:lang");
                            // The fields are filled as named in the code. origin holds the two
                            // numbers from tts:extent and is the width and height that the style
                            // and region cases divide by, so the tt element must come before them.
                            document.origin = parseSize(parser.getAttributeValue(null, "tts:extent"));
                            document.extent = parseSize(parser.getAttributeValue(null, "ttp:pixelAspectRatio"));
                            break;
                        case "smpte:image": {
                            // stays null unless the closing image tag is reached
                            SubtitleTrack track = null;
                            int event = parser.getEventType();
                            String data = null;
                            if (event == XmlPullParser.START_TAG && parser.getName().equals("smpte:image")) {
                                SubtitleTrack image = new SubtitleTrack();
                                image.id = parser.getAttributeValue(null, "xml:id");
                                image.language = parser.getAttributeValue(null, "encoding");
                                image.name = parser.getAttributeValue(null, "imagetype");
                                // Consumes events up to the closing smpte:image, so text inside
                                // the image never reaches the outer text variable.
                                while (event != XmlPullParser.END_DOCUMENT) {
                                    switch (event) {
                                        case XmlPullParser.TEXT:
                                            data = parser.getText();
                                            break;
                                        case XmlPullParser.END_TAG:
                                            if (parser.getName().equals("smpte:image")) {
                                                image.uri = data;
                                                track = image;
                                                event = XmlPullParser.END_DOCUMENT;
                                                continue;
                                            }
                                            // An unrelated closing tag clears the buffered data,
                                            // then falls through to the default break.
                                            data = null;
                                        default:
                                            break;
                                    }
                                    event = parser.next();
                                }
                            }
                            // Images are keyed by their xml:id, so a later image with the same id
                            // replaces an earlier one.
                            document.images.put(track.id, track);
                            break;
                        }
                        case "style": {
                            TtmlStyle style = StyleParser.parseStyle(parser, "style");
                            if (style != null) {
                                double width = document.origin[0];
                                double height = document.origin[1];
                                // Rounds the size to a percentage of the document size: with width
                                // 1920, height 1080 and fontSize[0] 60, 6000 / 1080 + 0.5 = 6.06,
                                // stored as 6. This is done only for a nonzero styleIndex and a
                                // nonzero width and height.
                                if ((style.styleIndex != 0) && (width != 0) && (height != 0)) {
                                    style.fontSize[0] = (int) ((style.fontSize[0] * 100) / height + 0.5);
                                    style.fontSize[1] = (int) ((style.fontSize[1] * 100) / width + 0.5);
                                }
                                document.styles.put(style.id, style);
                            }
                            break;
                        }
                        case "region": {
                            CueRegion region = null;
                            // A region with no tts:origin gets alignment 1 and a null origin,
                            // which the null checks below allow for.
                            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("region")) {
                                region = new CueRegion();
                                region.regionId = parser.getAttributeValue(null, "xml:id");
                                region.styleId = parser.getAttributeValue(null, "style");
                                String originStr = parser.getAttributeValue(null, "tts:origin");
                                region.origin = TtmlHelper.parseSize(originStr);
                                // 0: percentage values, 1: pixel values
                                region.alignment = (originStr != null && originStr.indexOf('%') != -1) ? 0 : 1;
                                region.extent = TtmlHelper.parseSize(parser.getAttributeValue(null, "tts:extent"));
                            }

                            if (region != null) {
                                double width = document.origin[0];
                                double height = document.origin[1];
                                // Pixel regions are converted to percentages: origin 192px 108px
                                // in a 1920 by 1080 document becomes 10.0 and 10.0. Extent is
                                // converted with it, based only on the origin string's form.
                                if ((region.alignment != 0) && (width != 0) && (height != 0)) {
                                    if (region.origin != null) {
                                        region.origin[0] = (region.origin[0] * 100) / width;
                                        region.origin[1] = (region.origin[1] * 100) / height;
                                    }
                                    if (region.extent != null) {
                                        region.extent[0] = (region.extent[0] * 100) / width;
                                        region.extent[1] = (region.extent[1] * 100) / height;
                                    }
                                }
                                // padding refers to the document's own origin array, so every
                                // region shares that one array object.
                                region.padding = document.origin;

                                document.regions.put(region.regionId, region);

                            }
                            break;
                        }
                        case "div":
                            // The list is created on the first div, and cues from later divs are
                            // added to it in document order.
                            if (document.rawCues == null)
                                document.rawCues = new ArrayList<>();
                            // The div is parsed as a single paragraph block; each cue gets the
                            // timing of its paragraph, or the div's when the paragraph has none.
                            document.rawCues.addAll(ParagraphParser.parseParagraphs(parser, "div"));
                            break;
                        default:
                            break;
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // The most recent text is stored when one of these three elements closes, in
                    // the fields named here.
                    switch (parser.getName().toLowerCase()) {
                        case "title":
                            document.language = text;
                            break;
                        case "description":
                            document.frameRate = text;
                            break;
                        case "copyright":
                            document.defaultRegionId = text;
                            break;
                        default:
                            // Any other closing tag clears the buffered text, so text from one
                            // element does not leak into the next matched one.
                            text = null;
                            break;
                    }
                    break;
                case XmlPullParser.TEXT:
                    text = parser.getText();
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        return document;
    }
}
