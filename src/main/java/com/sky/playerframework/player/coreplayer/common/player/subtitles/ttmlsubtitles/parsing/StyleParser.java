/*
 * Turns the pull parser's current element into a TtmlStyle, reading attributes without advancing
 * the parser, so the caller keeps control of iteration. Only attributes that are present overwrite
 * the TtmlStyle defaults. Colours and sizes go through parseColor and parseSize from TtmlUtils,
 * and a null result from either leaves the default in place.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.parsing;

import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.TtmlStyle;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one TTML style element's attributes. A pixel font size sets styleIndex to 1, so the
 * document parser scales it to a percentage of the frame; a percentage leaves it 0.
 */
public final class StyleParser extends TtmlUtils {

    /**
     * The private constructor blocks instances; callers use the static parseStyle.
     */
    private StyleParser() {
    }

    /**
     * Returns null when the parser is not on the given start tag.
     */
    public static TtmlStyle parseStyle(final XmlPullParser parser, final String tag) throws org.xmlpull.v1.XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG || !tag.equals(parser.getName())) {
            return null;
        }
        final TtmlStyle style = new TtmlStyle();
        // Attributes are looked up by their prefixed names with a null namespace, which matches
        // when the parser reports names without namespace processing.
        style.id = parser.getAttributeValue(null, "xml:id");
        // id and parentId are assigned even when absent, so they can become null, unlike the
        // attributes below.
        style.parentId = parser.getAttributeValue(null, "style");
        final String fontStyle = parser.getAttributeValue(null, "tts:fontStyle");
        if (fontStyle != null) {
            style.fontStyle = fontStyle;
        }
        final String fontWeight = parser.getAttributeValue(null, "tts:fontWeight");
        if (fontWeight != null) {
            style.fontWeight = fontWeight;
        }
        final Integer backgroundColor = parseColor(parser.getAttributeValue(null, "tts:backgroundColor"));
        if (backgroundColor != null) {
            style.backgroundColor = backgroundColor;
        }
        final Integer textColor = parseColor(parser.getAttributeValue(null, "tts:color"));
        if (textColor != null) {
            style.textColor = textColor;
        }
        final String fontSizeText = parser.getAttributeValue(null, "tts:fontSize");
        final double[] fontSize = parseSize(fontSizeText);
        if (fontSize != null) {
            style.fontSize[0] = fontSize[0];
            style.fontSize[1] = fontSize[1];
            // For example, a fontSize of "80%" contains '%' and gives 0, while "24px" gives 1.
            // indexOf is reached only after parseSize has returned a value for the text.
            style.styleIndex = fontSizeText.indexOf('%') != -1 ? 0 : 1;
        }
        return style;
    }
}
