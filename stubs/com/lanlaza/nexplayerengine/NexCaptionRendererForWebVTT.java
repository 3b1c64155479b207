/*
 * Stand-in for NexCaptionRendererForWebVTT of the NexPlayer video engine, a native renderer that is not rebuilt.
 * A view that lays out each caption's lines as a cue (a column of TextViews) centred at the
 * bottom of the video area and draws the cues over the video.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class NexCaptionRendererForWebVTT extends View {
    private final List<Object> m_captionData = new ArrayList<>();
    private final Rect videoArea = new Rect();
    private final Rect margins = new Rect();
    private int textColor = NexClosedCaption.CaptionColor.WHITE.getFGColor();
    private int backgroundColor = 0;
    private Typeface typeface = Typeface.DEFAULT;
    private float textSizeSp = NexCaptionExtractor.DEFAULT_FONT_SIZE_DIP;

    public NexCaptionRendererForWebVTT(Context context) {
        super(context);
    }

    public NexCaptionRendererForWebVTT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setData(NexClosedCaption data) {
        m_captionData.clear();
        if (data != null && data.getTextData() != null && data.getTextData().length > 0) {
            m_captionData.add(new Cue(new String(data.getTextData(), Charset.forName("UTF-8"))));
        }
        postInvalidate();
    }

    public synchronized void clear() {
        m_captionData.clear();
        postInvalidate();
    }

    public void setFGCaptionColor(NexClosedCaption.CaptionColor color, int alpha) {
        textColor = (color.getFGColor() & 0xFFFFFF) | ((alpha & 0xFF) << 24);
    }

    public void setBGCaptionColor(NexClosedCaption.CaptionColor color, int alpha) {
        backgroundColor = (color.getFGColor() & 0xFFFFFF) | ((alpha & 0xFF) << 24);
    }

    /**
     * Empty: no outline is drawn around the text, whereas the real renderer strokes captions with
     * the given colour, alpha and width.
     */
    public void setCaptionStroke(NexClosedCaption.CaptionColor color, int alpha, float width) {
    }

    /**
     * Only the normal face is used and the bold, italic and bold-italic faces are dropped, unlike
     * the real renderer, which uses them for styled cue text.
     */
    public void setFonts(Typeface normal, Typeface bold, Typeface italic, Typeface boldItalic) {
        if (normal != null) {
            typeface = normal;
        }
    }

    public void setDefaultTextSize(float textSizeSp) {
        this.textSizeSp = textSizeSp;
    }

    public void setWindowMargin(int left, int top, int right, int bottom) {
        margins.set(left, top, right, bottom);
    }

    public void setVideoSizeInformation(int videoWidth, int videoHeight, int viewWidth, int viewHeight, int left, int top) {
        videoArea.set(left, top, left + videoWidth, top + videoHeight);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Object data : m_captionData) {
            Cue cue = (Cue) data;
            canvas.save();
            canvas.translate(cue.cuePosition.left, cue.cuePosition.top);
            cue.cueLayout.draw(canvas);
            canvas.restore();
        }
    }

    /** One caption on screen: its laid-out lines and where they are drawn. */
    private final class Cue {
        final LinearLayout cueLayout;
        final Rect cuePosition;

        Cue(String text) {
            cueLayout = new LinearLayout(getContext());
            cueLayout.setOrientation(LinearLayout.VERTICAL);
            // Cue text is shown as it stands, so WebVTT markup in a line appears literally instead
            // of being parsed into styles as the real renderer does.
            for (String line : text.split("\n")) {
                TextView lineView = new TextView(getContext());
                lineView.setText(line);
                lineView.setTextColor(textColor);
                lineView.setBackgroundColor(backgroundColor);
                lineView.setTypeface(typeface);
                lineView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                cueLayout.addView(lineView);
            }
            cueLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cueLayout.layout(0, 0, cueLayout.getMeasuredWidth(), cueLayout.getMeasuredHeight());
            Rect area = videoArea.isEmpty() ? new Rect(0, 0, getWidth(), getHeight()) : videoArea;
            int left = area.left + (area.width() - cueLayout.getMeasuredWidth()) / 2;
            int bottom = area.bottom - margins.bottom;
            cuePosition = new Rect(left, bottom - cueLayout.getMeasuredHeight(), left + cueLayout.getMeasuredWidth(), bottom);
        }
    }
}
