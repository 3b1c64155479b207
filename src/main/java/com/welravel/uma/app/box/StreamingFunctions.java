package com.welravel.uma.app.box;

/**
 * Box abilities that BoxFeatures consults; a null set of functions is treated as both checks
 * false.
 */
public interface StreamingFunctions {
    boolean isStreamingAllowed();

    /**
     * Returns if streaming is enabled.
     */
    boolean isStreamingEnabled();
}
