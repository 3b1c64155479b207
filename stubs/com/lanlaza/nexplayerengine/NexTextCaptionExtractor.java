/*
 * Stand-in for the plain-text caption extractors (NexWebVTTExtractor and the others that NexCaptionExtractorFactory names) of the NexPlayer video engine, a native renderer that is not rebuilt.
 * Each turns a caption's text into one window at the bottom of the rendering area.
 */
package com.lanlaza.nexplayerengine;

import android.graphics.Rect;
import android.view.Gravity;

import java.nio.charset.Charset;
import java.util.ArrayList;

class NexTextCaptionExtractor extends NexCaptionExtractor {
    private Rect renderingArea;

    @Override
    void setRenderingArea(Rect rect, float scaleValue) {
        renderingArea = rect;
    }

    @Override
    ArrayList<NexCaptionRenderingAttribute> extract(NexClosedCaption caption) {
        ArrayList<NexCaptionRenderingAttribute> attributes = new ArrayList<>();
        if (caption == null) {
            return attributes;
        }
        NodeString text = new NodeString();
        text.mString = new String(caption.getTextData(), Charset.forName("UTF-8"));
        text.mFontColor = NexClosedCaption.CaptionColor.WHITE.getFGColor();
        text.mBackgroundColor = NexClosedCaption.CaptionColor.BLACK.getFGColor();
        NexCaptionRenderingAttribute attribute = new NexCaptionRenderingAttribute();
        attribute.id = attribute.hashCode();
        attribute.mStartTime = caption.getCaptionTime()[0];
        attribute.mEndTime = caption.getCaptionTime()[1];
        attribute.mRemoveTime = caption.getCaptionTime()[1];
        attribute.mWindowSize = 100;
        attribute.mStrings = new ArrayList<>();
        attribute.mStrings.add(text);
        attribute.mCaptionSettings = new NexCaptionSetting();
        attribute.mCaptionSettings.mGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        attribute.mCaptionSettings.mFontSize = getFontSize(renderingArea);
        attribute.mRelativeFontSize = getRelativeFontSize(renderingArea, getFontSize(renderingArea));
        attributes.add(attribute);
        return attributes;
    }

    @Override
    public Rect getCaptionPosition(NexCaptionWindowRect relativeRect, int captionWidth, int captionHeight) {
        Rect area = renderingArea != null ? renderingArea : new Rect(0, 0, captionWidth, captionHeight);
        int left = area.left + (area.width() - captionWidth) / 2;
        return new Rect(left, area.bottom - captionHeight, left + captionWidth, area.bottom);
    }

    @Override
    public void clear() {
    }
}
