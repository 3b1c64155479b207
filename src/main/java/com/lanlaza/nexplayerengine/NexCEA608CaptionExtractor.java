package com.lanlaza.nexplayerengine;

import android.graphics.Rect;
import android.view.Gravity;

import java.util.ArrayList;

class NexCEA608CaptionExtractor extends NexCaptionExtractor implements CaptionExtractorCommonInterface {
    private int mCurRow = 0;
    private int mY = 0, mX = 0;
    private Rect mRenderingArea = null;

    NexCEA608CaptionExtractor() {
    }

    void setRenderingArea(Rect rect, float f) {
        mRenderingArea = rect;
    }

    public Rect getCaptionPosition(NexCaptionWindowRect relativeRect, int captionWidth, int captionHeight) {
        Rect rect = new Rect();
        rect.left = mRenderingArea.width() * relativeRect.xPercent / 100 + mRenderingArea.left;
        rect.top = mRenderingArea.height() * relativeRect.yPercent / 100 + mRenderingArea.top;
        if (relativeRect.userDefined) {
            rect.right = mRenderingArea.width() * relativeRect.widthPercent / 100 + rect.left;
            rect.bottom = mRenderingArea.height() * relativeRect.heightPercent / 100 + rect.top;
        } else {
            rect.right = rect.left + captionWidth;
            rect.bottom = rect.top + captionHeight;
        }

        return rect;
    }

    public void clear() {
    }

    ArrayList<NexCaptionRenderingAttribute> extract(NexClosedCaption caption608) {
        ArrayList<NexCaptionRenderingAttribute> captionRenderingAttributes = null;
        if (caption608 != null) {
            captionRenderingAttributes = new ArrayList<NexCaptionRenderingAttribute>();
            mCurRow = 0;
            ArrayList<NodeString> nodeStrings = null;
            do {
                NexCaptionRenderingAttribute attribute = new NexCaptionRenderingAttribute();
                attribute.id = attribute.hashCode();
                nodeStrings = getNodeString(caption608);
                if (nodeStrings != null) {
                    attribute.mStartTime = caption608.getCaptionTime()[0];
                    attribute.mEndTime = caption608.getCaptionTime()[0];
                    attribute.mRemoveTime = Integer.MAX_VALUE; // until next caption appears.
                    attribute.mWindowSize = 100; // relative to rendering area and never change.

                    attribute.mStrings = nodeStrings;
                    attribute.mRelativeFontSize = getRelativeFontSize(mRenderingArea, getFontSize(mRenderingArea));
                    attribute.mCaptionSettings = getCaptionSettings();
                    captionRenderingAttributes.add(attribute);
                }
            } while (nodeStrings != null);
            if (captionRenderingAttributes.isEmpty()) {
                NexCaptionRenderingAttribute attribute = new NexCaptionRenderingAttribute();
                attribute.mRemoveTime = Integer.MAX_VALUE;
                captionRenderingAttributes.add(attribute);
            }
        }
        return captionRenderingAttributes;
    }

    private NexCaptionWindowRect makeRelativePosition(Rect captionRenderingArea)
    {
        NexCaptionWindowRect relativePos = new NexCaptionWindowRect();
        float xPos = captionRenderingArea.width() / 32f * mX;
        float yPos = captionRenderingArea.height() / 15f * mY;
        relativePos.xPercent = (int)(xPos / (float)captionRenderingArea.width() * 100f);
        relativePos.yPercent = (int)(yPos / (float)captionRenderingArea.height() * 100f);

        return relativePos;
    }

    private NexCaptionSetting getCaptionSettings() {
        NexCaptionSetting captionSetting = new NexCaptionSetting();
        captionSetting.mFontSize = getFontSize(mRenderingArea);
        captionSetting.mGravity = Gravity.START;
        captionSetting.mRelativeWindowRect = makeRelativePosition(mRenderingArea);
        captionSetting.mPaddingBottom = 10;
        captionSetting.mPaddingRight = 10;
        captionSetting.mPaddingTop = 10;
        captionSetting.mPaddingLeft = 10;
        return captionSetting;
    }

    private ArrayList<NodeString> getNodeString(NexClosedCaption caption608) {
        ArrayList<NodeString> nodeStrings = null;
        NodeString nodeString = null;
        mY = 0;
        mX = 0;

        if (caption608 != null) {
            boolean needNewLine = false;
            int beginCol = 0;
            for (int row = mCurRow; row < 15; row++) {
                boolean emptyLine = true;
                int startX = 0;
                for (int col = 0; col < 32; col++) {
                    char ch = caption608.getCharCode(row, col);
                    if (ch != '\u0000' /* null */) {
                        // the list is only created once a visible character is found
                        if (nodeStrings == null) {
                            nodeStrings = new ArrayList<NodeString>();
                            mY = row;
                        }

                        if (startX == 0) {
                            startX = col;
                        }

                        emptyLine = false;
                        if (needNewLine) {
                            if (nodeString != null) {
                                nodeString.mString += "\r\n";
                            }
                            needNewLine = false;
                        }

                        if (nodeString == null) {
                            nodeString = makeNodeString(caption608, row, col);
                        } else if (shouldCreateNodeString(nodeString, caption608, row, col)) {
                            nodeStrings.add(nodeString);
                            nodeString = makeNodeString(caption608, row, col);
                        } else {
                            nodeString.mString += Character.toString(ch);
                        }
                    }
                }
                mCurRow = row + 1;
                if (!emptyLine) {
                    needNewLine = true;
                    if (mX == 0 || startX <= beginCol)
                        mX = startX;
                    beginCol = startX;
                } else if (nodeString != null)
                    break;
            }

            if (nodeString != null)
                nodeStrings.add(nodeString);
        }
        return nodeStrings;
    }

    private NodeString makeNodeString(NexClosedCaption caption, int row, int col)
    {
        NodeString nodeString = new NodeString();
        nodeString.mString = Character.toString(caption.getCharCode(row, col));
        nodeString.mBold = caption.isLarge(row, col);
        nodeString.mItalic = caption.isItalic(row, col);
        nodeString.mUnderLine = caption.isUnderline(row, col);
        nodeString.mFontColor = caption.getFGColor(row, col).getFGColor();
        nodeString.mBackgroundColor = caption.getBGColor(row, col).getFGColor();
        return nodeString;
    }
    private boolean shouldCreateNodeString(NodeString nodeString, NexClosedCaption caption, int row, int col) {
        return
        (nodeString.mUnderLine != caption.isUnderline(row, col) ||
        nodeString.mBold != caption.isLarge(row, col) ||
        nodeString.mItalic != caption.isItalic(row, col) ||
        nodeString.mFontColor != caption.getFGColor(row, col).getFGColor() ||
        nodeString.mBackgroundColor != caption.getBGColor(row, col).getFGColor());
    }
}
