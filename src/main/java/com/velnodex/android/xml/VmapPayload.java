/*
 * Immutable record of one parsed VMAP response: its ad breaks, stream identifier and duration in
 * milliseconds, host node and suffix, program-date-time bounds, and the raw XML text. Identity
 * rests only on the raw text, which lets VmapPoller treat a repeated poll with identical content
 * as unchanged and skip notifying listeners.
 */
package com.velnodex.android.xml;

import com.velnodex.android.hls.analytic.advert.AdBreak;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class VmapPayload {

    private final List<AdBreak> mAdBreaks;
    private final int mStreamDuration;
    private final String mHostNode;
    private final String mHostSuffix;
    private final String mSessionIdentifier;
    private final Date mPdtStart;
    private final Date mPdtEnd;
    private final String mRaw;

    public VmapPayload(final List<AdBreak> adBreaks, final String sessionIdentifier, final int streamDuration,
                       final String hostNode, final String hostSuffix, final Date pdtStart, final Date pdtEnd,
                       final byte[] rawBytes) {
        // The bytes are decoded with the platform default charset, and the resulting text is the
        // only input to equals and hashCode.
        this(adBreaks, sessionIdentifier, streamDuration, hostNode, hostSuffix, pdtStart, pdtEnd, new String(rawBytes));
    }

    public VmapPayload(final List<AdBreak> adBreaks, final String sessionIdentifier, final int streamDuration,
                       final String hostNode, final String hostSuffix, final Date pdtStart, final Date pdtEnd,
                       final String raw) {
        // A null list becomes an empty list; otherwise the caller's list is wrapped as a read-only
        // view, so later changes the caller makes still show through it.
        mAdBreaks = adBreaks == null ? Collections.<AdBreak> emptyList() : Collections.unmodifiableList(adBreaks);
        mSessionIdentifier = sessionIdentifier;
        mStreamDuration = streamDuration;
        mHostNode = hostNode;
        mHostSuffix = hostSuffix;
        mPdtStart = pdtStart;
        mPdtEnd = pdtEnd;
        mRaw = raw;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean returnValue;
        if (this == obj) {
            returnValue = true;
        } else if (obj == null) {
            returnValue = false;
        } else if (getClass() != obj.getClass()) {
            returnValue = false;
        } else {
            // Only mRaw is compared, so two payloads built from identical text are equal even if
            // other fields differ.
            VmapPayload other = (VmapPayload) obj;
            if (mRaw == null) {
                returnValue = other.mRaw == null;
            } else {
                returnValue = mRaw.equals(other.mRaw);
            }
        }
        return returnValue;
    }

    public List<AdBreak> getAdBreaks() {
        return mAdBreaks;
    }

    public String getHostNode() {
        return mHostNode;
    }

    public String getHostSuffix() {
        return mHostSuffix;
    }

    public Date getPdtStart() {
        return mPdtStart;
    }

    public Date getPdtEnd() {
        return mPdtEnd;
    }

    public String getRaw() {
        return mRaw;
    }

    public String getSessionIdentifier() {
        return mSessionIdentifier;
    }

    public int getStreamDuration() {
        return mStreamDuration;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null raw text hashes to 31, otherwise the result is 31 plus the
        // string's hash.
        return 31 + ((mRaw == null) ? 0 : mRaw.hashCode());
    }

}
