/*
 * Stand-in for NexTrackInformation of the NexPlayer video engine, a native renderer that is not rebuilt.
 * One track (bandwidth variant) of a stream.
 */
package com.lanlaza.nexplayerengine;

public class NexTrackInformation {
    public int mTrackID;
    public int mBandWidth;
}
