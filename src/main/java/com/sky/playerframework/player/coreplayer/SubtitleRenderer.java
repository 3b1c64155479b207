/*
 * Keeps subtitle style settings (colours, fonts, size, margins, padding) and pushes them to an
 * optional WebVTT caption renderer. Each setter stores its value and applies it immediately only
 * when a renderer is attached. setRenderer calls refresh to replay every stored setting onto the
 * new renderer, then sets its visibility from the visible flag. Caption data, clearing and video
 * size are forwarded only while a renderer is present and are otherwise dropped.
 */
package com.sky.playerframework.player.coreplayer;

import android.graphics.Typeface;
import android.view.View;

import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.SkyCaptionRendererForWebVTT;
import com.sky.playerframework.player.coreplayer.common.player.ColorValue;

public class SubtitleRenderer
{

    private static final String TAG = SubtitleRenderer.class.getSimpleName();

    // subtitle color
    private ColorValue textColorHolder = new ColorValue();

    // subtitle background color
    private ColorValue backgroundColorHolder = new ColorValue();
    private Typeface typeface;
    private String fontFamily;
    private int marginLeft;
    private int marginRight;
    private int marginTop;
    private int marginBottom;
    private int paddingTop;
    private int paddingBottom;
    /**
     * -1 means no size chosen, and both refresh and applyTextSize skip the renderer call for it.
     */
    private float textSize = -1.0f;
    /**
     * Read only in setRenderer, so changing it has no effect on an attached renderer until
     * setRenderer is called again.
     */
    public boolean visible;
    /**
     * Null until setRenderer; the apply helpers dereference it without checking, so every caller
     * tests it first.
     */
    SkyCaptionRendererForWebVTT renderer;

    public final void setRenderer(SkyCaptionRendererForWebVTT renderer)
    {
        this.renderer = renderer;
        // Stored settings are replayed before visibility is set; with a null renderer refresh does
        // nothing.
        refresh();
        if (this.renderer != null)
        {
            if (visible)
            {
                this.renderer.setVisibility(View.VISIBLE);
            }
            else
            {
                this.renderer.setVisibility(View.GONE);
            }
        }
    }

    public final void setWindowMargin(int left, int top, int right, int bottom)
    {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;

        if (renderer != null)
        {
            renderer.setWindowMargin(left, top, right, bottom);
        }
    }

    public final void refresh()
    {
        if (renderer != null)
        {
            // Only colours whose holder reports colorSet are pushed; other colours leave the
            // renderer untouched.
            if(textColorHolder.colorSet)
            {
                applyTextColor();
            }

            if(backgroundColorHolder.colorSet)
            {
                applyBackgroundColor();
            }

            // The family is applied before the typeface, so when both are stored the typeface's
            // setFonts call, carrying only a normal face, runs last.
            if (fontFamily != null && !fontFamily.isEmpty())
            {
                setFontFamily(fontFamily);
            }

            if (typeface != null)
            {
                setTypeface(typeface);
            }

            if (textSize != -1f)
            {
                applyTextSize();
            }

            // Margins and padding have no unset marker, so they are always re-sent, including zero
            // defaults.
            setWindowMargin(marginLeft, marginTop, marginRight, marginBottom);
            setVerticalTextPadding(paddingTop, paddingBottom);
            // Requests a redraw after every stored setting has been pushed.
            renderer.postInvalidate();
        }
    }

    /**
     * 폰트 색상을 설정한다.
     *
     * @param textColor 폰트 색상(ARGB)
     */
    public final void setTextColor(int textColor)
    {
        new StringBuilder("SUB setSubtitleTextColor() called with: textColor = [").append(textColor).append("]");

        textColorHolder.setColor(textColor);

        if (renderer != null)
        {
            applyTextColor();
        }
    }

    /**
     * 폰트 배경색상을 설정한다.
     *
     * @param bgColor 폰트의 배경색상(ARGB)
     */
    public final void setBackgroundColor(int bgColor)
    {
        new StringBuilder("setSubtitleBackgroundColor() called with: textColor = [").append(bgColor).append("]");

        backgroundColorHolder.setColor(bgColor);

        if (renderer != null)
        {
            applyBackgroundColor();
        }
    }


    /**
     * Typeface를 설정한다.
     * NULL값을 입력할경우에 설정은 변경되지 않는다.
     *
     * @param typeface 입력파라미터 typeface
     */
    public final void setTypeface(Typeface typeface)
    {
        // A null typeface is ignored and the previous one kept.
        if (typeface != null)
        {
            this.typeface = typeface;
            Typeface subtitleTypeface = this.typeface;

            if (renderer != null)
            {
                new StringBuilder("setSubtitleStringInNativePlayer() called mSubtitleTypeface = ").append(subtitleTypeface);
                // Only the NORMAL style derived from the stored face is sent, with null for the
                // other three styles.
                Typeface tf = Typeface.create(subtitleTypeface, Typeface.NORMAL);

                renderer.setFonts(tf, null, null, null);
            }
        }
    }

    /**
     * font family 설정한다.
     *
     * @param fontFamily font family
     */
    public final void setFontFamily(String fontFamily)
    {
        // Null or empty names are ignored, keeping the previous family.
        if (fontFamily != null)
        {
            if (!fontFamily.isEmpty())
            {
                this.fontFamily = fontFamily;

                if (renderer != null)
                {
                    // All four styles are built from the family name so bold and italic captions
                    // use it too.
                    Typeface tfNormal = Typeface.create(this.fontFamily, Typeface.NORMAL);
                    Typeface tfBold = Typeface.create(this.fontFamily, Typeface.BOLD);
                    Typeface tfItalic = Typeface.create(this.fontFamily, Typeface.ITALIC);
                    Typeface tfBold_Italic = Typeface.create(this.fontFamily, Typeface.BOLD_ITALIC);

                    renderer.setFonts(tfNormal, tfBold, tfItalic, tfBold_Italic);
                }
            }
        }
    }

    /**
     * font size를 설정한다.
     *
     * @param textSize 폰트 size
     */
    public final void setTextSize(final float textSize)
    {
        // Stored without range checks, so a later setRenderer replays any value except -1.
        this.textSize = textSize;
        if (renderer != null)
        {
            applyTextSize();
        }
    }

    /**
     * 캡션 화면을 클리어한다.
     */
    public final void clear()
    {
        if (renderer != null)
        {
            renderer.clear();
        }
    }

    public final void setData(NexClosedCaption textInfo)
    {
        new StringBuilder(" setData() called with: textInfo = [").append(textInfo).append("]");
        if (renderer != null)
        {
            // Caption data arriving while no renderer is attached is discarded, not queued.
            renderer.setData(textInfo);
        }
    }

    /**
     * 문자열 내에 상단과 하단에 여분을 설정한다.
     *
     * @param iPaddingTop    int Padding on the top.
     * @param iPaddingBottom int Padding on the bottom.
     */
    public final void setVerticalTextPadding(int iPaddingTop, int iPaddingBottom)
    {
        paddingBottom = iPaddingBottom;
        paddingTop = iPaddingTop;

        if (renderer != null)
        {
            renderer.setVerticalTextPadding(iPaddingTop, iPaddingBottom);
        }
    }

    /**
     * Unlike the style setters, nothing is stored, so a renderer attached later does not receive
     * an earlier video size.
     */
    public final void setVideoSizeInformation(int iX, int iY, int iWidth, int iHeight, int iOriginalWidth, int iOriginalHeight)
    {
        if (renderer != null)
        {
            renderer.setVideoSizeInformation(iX, iY, iWidth, iHeight, iOriginalWidth, iOriginalHeight);
        }
    }

    private void applyBackgroundColor()
    {
        new StringBuilder("setSubtitleBackgroundColorInNativePlayer() called mSubtitleBackgroundColor = ").append(backgroundColorHolder.getColor());

        int colorType = backgroundColorHolder.getColor();
        // Masking keeps the alpha byte, and the signed shift then sign-extends it. For example,
        // 0xFF000000 gives -1, 0x80000000 gives -128, and alpha below 0x80 gives 0 to 127.
        int i = colorType & 0xff000000;
        int colorId = i >> 24;

        // fromColor gets the full ARGB value, while the shifted alpha goes as the separate second
        // argument.
        renderer.setBGCaptionColor(NexClosedCaption.CaptionColor.fromColor(colorType), colorId);
    }

    private void applyTextSize()
    {
        if (textSize != -1)
        {
            renderer.setDefaultTextSize(textSize);
        }
    }

    private void applyTextColor()
    {
        new StringBuilder("SUB setSubtitleTextColorInNativePlayer() called mSubtitleTextColor.getColor() = ")
                .append(textColorHolder.getColor());
        // Same alpha extraction as the background; for example, a text colour of 0x7F123456 yields
        // 127.
        int i = textColorHolder.getColor() & 0xff000000;
        int colorId = i >> 24;

        renderer.setFGCaptionColor(NexClosedCaption.CaptionColor.fromColor(textColorHolder.getColor()), colorId);

    }
}
