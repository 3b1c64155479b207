/*
 * Maps a numeric caption track type to a new extractor instance by exact value. Any type not
 * listed leaves the result null, so callers must check it before use.
 */
package com.lanlaza.nexplayerengine;

class NexCaptionExtractorFactory {

    static NexCaptionExtractor create(int trackType) {
        NexCaptionExtractor captionExtractor = null;

        // 0x50000001: WebVTT, 0x50000002: TTML, 0x50000010/0x50000011: CEA-608, 0x50000012: CEA-708
        if (0x50000001 == trackType) {
            captionExtractor = new NexWebVTTExtractor();
        } else if (0x50000002 == trackType) {
            captionExtractor = new NexTTMLExtractor();
        } else if (0x50000010 == trackType || 0x50000011 == trackType) {
            captionExtractor = new NexCEA608CaptionExtractor();
        } else if (0x50000012 == trackType) {
            captionExtractor = new NexCEA708CaptionExtractor();
        } else if (2 == trackType ||
                3 == trackType ||
                4 == trackType) {
            // Types 2, 3 and 4 all get the same subtitle extractor.
            captionExtractor = new NexSubtitleExtractor();
        }

        return captionExtractor;
    }
}
