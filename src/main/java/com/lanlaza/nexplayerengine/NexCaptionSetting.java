/*
 * Holds caption style overrides as public fields, where the sentinel DEFAULT, the DEFAULT enum
 * entry or a null typeface marks a field as unset. init resets every field to its marker and
 * builds a fresh window rect. copyAllSettings overwrites every field from another setting, while
 * copyTouchedSettings copies only the fields that differ from their marker, so partial settings
 * can be layered on top of one another. The nested NexCaptionWindowRect is copied the same way
 * through its own methods.
 */
package com.lanlaza.nexplayerengine;

import android.graphics.Typeface;

public class NexCaptionSetting {

    /**
     * Unset marker for int fields, and for float fields after a cast. A real value equal to it
     * cannot be told apart from unset.
     */
    public static final int DEFAULT = 0x00FFFFFE;

    /**
     * copyTouchedSettings treats only the DEFAULT entry as unset, and any other entry overrides
     * the target.
     */
    public enum StringStyle {
        NONE,
        DEFAULT,
        APPLY,
        REMOVE
    }

    /**
     * copyTouchedSettings treats only DEFAULT as unset, and every other entry replaces the
     * target's style.
     */
    public enum EdgeStyle {
        NONE,
        DEFAULT,
        DROP_SHADOW,
        RAISED,
        DEPRESSED,
        UNIFORM
    }

    public int mWindowColor;
    public int mEdgeColor;
    public float mEdgeWidth;
    public int mGravity;
    public float mFontScale;
    public int mPaddingLeft;
    public int mPaddingRight;
    public int mPaddingTop;
    public int mPaddingBottom;
    public Typeface mFontFamily;
    public EdgeStyle mEdgeStyle;
    public int mFontColor;
    public int mBackgroundColor;
    public StringStyle mBold;
    public StringStyle mItalic;
    public StringStyle mUnderLine;
    public float mFontSize;
    public NexCaptionWindowRect mRelativeWindowRect;

    public NexCaptionSetting() {
        init();
    }

    /**
     * init must run first so that the rect exists before copyAllSettings fills it. A null source
     * leaves every field at its default.
     */
    public NexCaptionSetting(NexCaptionSetting setting) {
        init();
        this.copyAllSettings(setting);
    }

    public void init() {
        mWindowColor = DEFAULT;
        mEdgeColor = DEFAULT;
        // 0x00FFFFFE (16777214) is below 2^24, so it is exactly representable as a float and the
        // float != checks in copyTouchedSettings match it.
        mEdgeWidth = (float)DEFAULT;
        mGravity = DEFAULT;
        mFontScale = (float)DEFAULT;
        mPaddingLeft = DEFAULT;
        mPaddingRight = DEFAULT;
        mPaddingTop = DEFAULT;
        mPaddingBottom = DEFAULT;
        mFontFamily = null;
        mEdgeStyle = EdgeStyle.DEFAULT;
        mFontColor = DEFAULT;
        mBackgroundColor = DEFAULT;
        mBold = StringStyle.DEFAULT;
        mItalic = StringStyle.DEFAULT;
        mUnderLine = StringStyle.DEFAULT;
        mFontSize = (float)DEFAULT;
        // Each setting owns its own rect, and both copy methods fill this object field by field
        // instead of replacing the reference.
        mRelativeWindowRect = new NexCaptionWindowRect();
    }

    public void copyAllSettings(NexCaptionSetting setting) {
        if (setting == null) {
            return;
        }

        mWindowColor = setting.mWindowColor;
        mEdgeColor = setting.mEdgeColor;
        mEdgeWidth = setting.mEdgeWidth;
        mGravity = setting.mGravity;
        mFontScale = setting.mFontScale;
        mPaddingLeft = setting.mPaddingLeft;
        mPaddingRight = setting.mPaddingRight;
        mPaddingTop = setting.mPaddingTop;
        mPaddingBottom = setting.mPaddingBottom;
        // The typeface reference is shared between the two settings.
        mFontFamily = setting.mFontFamily;
        mEdgeStyle = setting.mEdgeStyle;
        mBackgroundColor = setting.mBackgroundColor;
        mFontColor = setting.mFontColor;
        mBold = setting.mBold;
        mItalic = setting.mItalic;
        mUnderLine = setting.mUnderLine;
        mFontSize = setting.mFontSize;
        // A null source rect leaves this rect unchanged.
        mRelativeWindowRect.copyAllSettings(setting.mRelativeWindowRect);
    }

    /**
     * Each field is taken only when the source holds something other than its unset marker. For
     * example, a source with only mFontColor set changes just the font color and keeps this
     * object's other values.
     */
    public void copyTouchedSettings(NexCaptionSetting setting) {
        if (setting == null) {
            return;
        }

        if (DEFAULT != setting.mWindowColor) {
            mWindowColor = setting.mWindowColor;
        }

        if (DEFAULT != setting.mEdgeColor) {
            mEdgeColor = setting.mEdgeColor;
        }

        if ((float)DEFAULT != setting.mEdgeWidth) {
            mEdgeWidth = setting.mEdgeWidth;
        }

        if (DEFAULT != setting.mGravity) {
            mGravity = setting.mGravity;
        }

        if ((float)DEFAULT != setting.mFontScale) {
            mFontScale = setting.mFontScale;
        }

        if (DEFAULT != setting.mPaddingLeft) {
            mPaddingLeft = setting.mPaddingLeft;
        }

        if (DEFAULT != setting.mPaddingRight) {
            mPaddingRight = setting.mPaddingRight;
        }

        if (DEFAULT != setting.mPaddingTop) {
            mPaddingTop = setting.mPaddingTop;
        }

        if (DEFAULT != setting.mPaddingBottom) {
            mPaddingBottom = setting.mPaddingBottom;
        }

        // For the typeface, null serves as the unset marker.
        if (null != setting.mFontFamily) {
            mFontFamily = setting.mFontFamily;
        }

        if (EdgeStyle.DEFAULT != setting.mEdgeStyle) {
            mEdgeStyle = setting.mEdgeStyle;
        }

        if (DEFAULT != setting.mBackgroundColor) {
            mBackgroundColor = setting.mBackgroundColor;
        }

        if (DEFAULT != setting.mFontColor) {
            mFontColor = setting.mFontColor;
        }

        if (StringStyle.DEFAULT != setting.mBold) {
            mBold = setting.mBold;
        }

        if (StringStyle.DEFAULT != setting.mItalic) {
            mItalic = setting.mItalic;
        }

        if (StringStyle.DEFAULT != setting.mUnderLine) {
            mUnderLine = setting.mUnderLine;
        }

        if ((float)DEFAULT != setting.mFontSize) {
            mFontSize = setting.mFontSize;
        }
        // The rect is merged by the same rule, except that its userDefined flag is always copied.
        mRelativeWindowRect.copyTouchedSettings(setting.mRelativeWindowRect);
    }
}
