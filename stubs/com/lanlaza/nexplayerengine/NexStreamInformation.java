/*
 * Stand-in for NexStreamInformation of the NexPlayer video engine, a native renderer that is not rebuilt.
 * One audio (0), video (1) or text (2) stream of the open content.
 */
package com.lanlaza.nexplayerengine;

public class NexStreamInformation {
    public int mID;
    public int mType;
    public NexID3TagText mName;
    public NexID3TagText mLanguage;
    public int mCurrTrackID;
    public int mTrackCount;
    public NexTrackInformation[] mArrTrackInformation = new NexTrackInformation[0];
}
