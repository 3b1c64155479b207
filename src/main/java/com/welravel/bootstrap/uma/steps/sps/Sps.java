package com.welravel.bootstrap.uma.steps.sps;

/**
 * Interfacing with the sps apk servicing
 *
 */
public interface Sps {

    /**
     * Each constant carries the string from getValue, which may differ from the constant's own
     * name.
     */
    public static enum SpsProduct {
        SKYPLUS("SKYPLUS"),
        SKYQ("SKYPLUS"),
        SKYMOZART("SKYQ"),
        SKYGO("SKYGO"),
        NOWTV("NOWTV"),
        SKYMOVIES("SKYMOVIES"),
        SKYSPORTS("SKYSPORTS"),
        SKYKIDS("SKYKIDS");

        private String mValue;

        SpsProduct(String value) {
            mValue = value;
        }

        public final String getValue() {
            return mValue;
        }
    }

    /**
     * @return true if it needs a refresh/reset
     */
    boolean needsRefresh();

    /**
     * Only to be called when {@link #needsRefresh()} returns true.
     */
    void reset();

    /**
     * Initialises SPS.
     *
     * @param sps     The config used to initialise SPS
     * @param product The product SPS is initialised for
     * @return true if SPS was initialised successfully
     */
    boolean initialise(SpsConfig sps, SpsProduct product);

}
