package com.velnodex.android.hls.analytic.advert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the adverts of one break in play order; each advert's start time is laid out back to back
 * from the break's own start.
 */
public class AdBreak {

    private final ArrayList<Advert> mAdverts = new ArrayList<>();
    private final long mStartMillis;
    private int mDuration;
    private byte[] mVastBytes;

    public AdBreak(long start, int duration) {

        mStartMillis = start;
        mDuration = duration;
    }

    public List<Advert> getAdverts() {

        return Collections.unmodifiableList(mAdverts);
    }

    /**
     Returns the advert currently being played, or null if none active
     **/
    public Advert getCurrentAdvert(Integer currentPosition) {

        Iterator<Advert> iter = mAdverts.iterator();
        Advert advert;
        while(iter.hasNext()) {
            advert = iter.next();
            if(advert.getStartMillis() <= currentPosition
                    && currentPosition < advert.getStartMillis() + advert.getDuration()) {
                return advert;
            }
        }
        return null;
    }

    public int getDuration() {

        return mDuration;
    }

    public long getStartMillis() {

        return mStartMillis;
    }

    public byte[] getVastBytes() {

      return mVastBytes;
    }

    /**
     * Returns true if any advert within the adbreak is active, false otherwise.
     * 
     * @return true if this adbreak is currently active, false otherwise.
     **/
    public boolean isActive() {

        for(Advert advert : mAdverts) {
            if(advert.isActive()) return true;
        }
        return false;
    }

    /**
     * Remove an advert from the adbreak;
     *
     * @param advert the advert to remove
     * @return true if the advert was removed, else false.
     */
    public boolean removeAdvert(Advert advert) {

        return mAdverts.remove(advert);
    }

    /**
     * Removes the first adverts of the adbreak, up to but not including the index.
     *
     * @param index the number of adverts to remove from the start
     */
    public void removeAdvertsBefore(int index) {

        for(int i=0; i<index; i++) {
            mAdverts.remove(0);
        }
    }

    /**
     * Sets the active state of every advert in the adbreak.
     */
    public void setActive(boolean value) {

        for(Advert advert : mAdverts) {
            advert.setActive(value);
        }
    }

    /**
     * Appends a list of Advert objects to the adbreak and recalculates the start time of each advert.
     */
    public void setAdverts(List<Advert> adverts) {

        mAdverts.addAll(adverts);
        // Accumulating in a Long keeps the sum in long range even though each advert duration is
        // an int.
        Long startTime = mStartMillis;

        for (Advert advert : mAdverts) {
            advert.setStartMillis(startTime);
            startTime = startTime + advert.getDuration();
        }
    }

    public void setDuration(Integer duration) {

        mDuration = duration;
    }

    public void setVastBytes(byte[] bytes) {

        mVastBytes = bytes;
    }

    @Override
    public String toString() {

        StringBuilder adbreak = new StringBuilder("");

        adbreak.append("\n-----");
        adbreak.append("\nAdbreak");
        adbreak.append("\n-----");

        adbreak.append("\n- start:");
        adbreak.append(mStartMillis);
        adbreak.append(" milliseconds, duration:");
        adbreak.append(mDuration);
        adbreak.append("\n- Number of adverts:");
        adbreak.append(Integer.toString(mAdverts.size()));

        return adbreak.toString();
    }
}
