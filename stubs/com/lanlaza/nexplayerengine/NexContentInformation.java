/*
 * Stand-in for NexContentInformation of the NexPlayer video engine, a native renderer that is not rebuilt.
 * What the engine knows of the open content.
 */
package com.lanlaza.nexplayerengine;

import java.util.Arrays;

public class NexContentInformation {
    /** NexPlayer.MEDIA_TYPE_AUDIO and/or MEDIA_TYPE_VIDEO. */
    public int mMediaType;
    public int mMediaDuration;
    public int mVideoWidth;
    public int mVideoHeight;
    public int mIsSeekable;
    public int mIsPausable;
    public int mCurrAudioStreamID = -1;
    public int mCurrVideoStreamID = -1;
    public int mCurrTextStreamID = -1;
    public int mStreamNum;
    public NexStreamInformation[] mArrStreamInformation = new NexStreamInformation[0];

    @Override
    public String toString() {
        return "duration=" + mMediaDuration + " size=" + mVideoWidth + "x" + mVideoHeight
                + " seekable=" + mIsSeekable + " streams=" + Arrays.toString(mArrStreamInformation);
    }
}
