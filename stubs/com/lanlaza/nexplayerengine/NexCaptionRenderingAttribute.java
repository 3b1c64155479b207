/*
 * Stand-in for NexCaptionRenderingAttribute of the NexPlayer video engine, a native renderer that is not rebuilt.
 * What an extractor hands the caption renderer for one caption window.
 */
package com.lanlaza.nexplayerengine;

import java.util.ArrayList;

class NexCaptionRenderingAttribute {
    int id;
    int mStartTime;
    int mEndTime;
    int mRemoveTime;
    int mWindowSize;
    float mRelativeFontSize;
    ArrayList<NodeString> mStrings;
    NexCaptionSetting mCaptionSettings;
}
