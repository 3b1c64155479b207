/*
 * Stand-in for CaptionExtractorCommonInterface of the NexPlayer video engine, a native renderer that is not rebuilt.
 * What every caption extractor offers the renderer.
 */
package com.lanlaza.nexplayerengine;

import android.graphics.Rect;

interface CaptionExtractorCommonInterface {
    Rect getCaptionPosition(NexCaptionWindowRect relativeRect, int captionWidth, int captionHeight);

    void clear();
}
