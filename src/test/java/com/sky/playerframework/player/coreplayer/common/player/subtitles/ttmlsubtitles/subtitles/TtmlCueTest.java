/*
 * Parses small TTML documents through TtmlDocumentParser and checks the raw cues it produces and
 * the TtmlCue objects built from them. Times are read as milliseconds. Colours come out as ARGB
 * ints, and pixel sizes and positions become percentages of the tt element's extent. A cue
 * resolves its region and style ids against the document, and a span with neither gets null for
 * both.
 */
package com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.parsing.TtmlDocumentParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class TtmlCueTest {
    /**
     * The frame is 1920 by 1080 pixels. The first span refers to style s1 and region r1. The
     * second span has no attributes and takes its times from the enclosing div.
     */
    private static final String DOCUMENT = "<tt xml:lang=\"en\" tts:extent=\"1920px 1080px\">"
            + "<head><styling>"
            + "<style xml:id=\"s1\" tts:color=\"rgb(255,255,0)\" tts:backgroundColor=\"rgba(0,0,0,0.5)\" tts:fontSize=\"54px 96px\"/>"
            + "</styling><layout>"
            + "<region xml:id=\"r1\" tts:origin=\"480px 864px\" tts:extent=\"960px 108px\"/>"
            + "</layout></head>"
            + "<body><div begin=\"00:00:01.500\" end=\"00:00:04.000\">"
            + "<span region=\"r1\" style=\"s1\">Hello</span><span>World</span>"
            + "</div></body></tt>";

    @Test
    public void resolvesCuesAgainstTheDocumentsStylesAndRegions() throws Exception {
        TtmlDocument document = parse(DOCUMENT);

        TtmlCue styled = new TtmlCue(document.rawCues.get(0), document);
        assertEquals("Hello", styled.text);
        assertEquals(1500, styled.startTime);
        assertEquals(4000, styled.endTime);
        // rgb(255,255,0) becomes ARGB with full alpha: alpha FF, red FF, green FF, blue 00.
        assertEquals(0xFFFFFF00, styled.style.textColor);
        // An alpha of 0.5 gives 0.5 × 255 = 127.5, which ends up as 0x7F (127). The fraction is
        // dropped rather than rounded up to 0x80.
        assertEquals(0x7F000000, styled.style.backgroundColor);
        // Pixel sizes become percentages of the frame: 54px of 1080 is 5, 96px of 1920 is 5
        assertEquals(5.0, styled.style.fontSize[0], 0);
        assertEquals(5.0, styled.style.fontSize[1], 0);
        // The horizontal origin is 480 px of a 1920 px width, which is 25 percent.
        assertEquals(25.0, styled.region.origin[0], 0);
        // The vertical origin is 864 px of a 1080 px height, which is 80 percent.
        assertEquals(80.0, styled.region.origin[1], 0);

        TtmlCue plain = new TtmlCue(document.rawCues.get(1), document);
        assertEquals("World", plain.text);
        // A span without a style or region attribute gets no default style or region object.
        assertNull(plain.style);
        assertNull(plain.region);
    }

    @Test
    public void aRegionWithoutAnOriginStillParses() throws Exception {
        // The region has an id but no origin or extent. Resolving the cue must not fail on the
        // missing values.
        TtmlDocument document = parse("<tt tts:extent=\"1920px 1080px\"><head><layout><region xml:id=\"r1\"/></layout></head>"
                + "<body><div begin=\"00:00:01.000\" end=\"00:00:02.000\"><span region=\"r1\">Hi</span></div></body></tt>");

        TtmlCue cue = new TtmlCue(document.rawCues.get(0), document);
        assertEquals("Hi", cue.text);
        assertEquals("r1", cue.region.regionId);
    }

    @Test
    public void aShortFractionIsReadAsPartOfASecond() throws Exception {
        TtmlDocument document = parse("<tt tts:extent=\"1920px 1080px\"><body><div begin=\"00:00:01.5\" end=\"00:00:02.25\">"
                + "<span>Hi</span></div></body></tt>");

        // "1.5" means 1 s plus half a second, which gives 1500. If the digits after the dot were
        // read as raw milliseconds, the result would be 1005.
        assertEquals(1500, document.rawCues.get(0).startTime);
        // Likewise, ".25" is a quarter of a second, which gives 2250 rather than 2025.
        assertEquals(2250, document.rawCues.get(0).endTime);
    }

    @Test
    public void timedParagraphsInsideADivKeepTheirOwnTimes() throws Exception {
        // The div has no times of its own. Each p carries its own begin and end, and the cues must
        // take those times.
        TtmlDocument document = parse("<tt tts:extent=\"1920px 1080px\"><body><div>"
                + "<p begin=\"00:00:01.000\" end=\"00:00:02.000\"><span>One</span></p>"
                + "<p begin=\"00:00:03.000\" end=\"00:00:04.500\"><span>Two</span></p></div></body></tt>");

        assertEquals("One", document.rawCues.get(0).text);
        assertEquals(1000, document.rawCues.get(0).startTime);
        assertEquals(2000, document.rawCues.get(0).endTime);
        assertEquals("Two", document.rawCues.get(1).text);
        assertEquals(3000, document.rawCues.get(1).startTime);
        assertEquals(4500, document.rawCues.get(1).endTime);
    }

    /**
     * Uses a pull parser from the XmlPullParserFactory that Robolectric provides, reading from a
     * string, and hands it to the document parser.
     */
    private static TtmlDocument parse(String xml) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        return TtmlDocumentParser.parseDocument(parser);
    }
}
