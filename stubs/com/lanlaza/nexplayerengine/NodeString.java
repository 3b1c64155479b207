/*
 * Stand-in for NodeString of the NexPlayer video engine, a native renderer that is not rebuilt.
 * A run of caption text with one style.
 */
package com.lanlaza.nexplayerengine;

class NodeString {
    String mString;
    boolean mBold;
    boolean mItalic;
    boolean mUnderLine;
    int mFontColor;
    int mBackgroundColor;
}
