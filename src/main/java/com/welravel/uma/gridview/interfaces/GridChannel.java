package com.welravel.uma.gridview.interfaces;

/**
 * Interface representing a single channel for consumption in EPG Views.
 */
public interface GridChannel {
    /**
     * Get current name of channel.
     * @return the name of channel.
     */
    String getName();

    /**
     * Get current number of channel.
     * @return the number of channel.
     */
    int getNumber();

    /**
     * Get current URL of channel logo.
     * @return the url of channel logo.
     */
    String getLogoUrl();

    /**
     * Determines whether the channel has hidden state.
     * @return whether channel is hidden.
     */
    boolean isHidden();

    /**
     * Refreshes the channel object.
     */
    void refresh();

    /**
     * Returns whether the channel is loading.
     * @return whether channel is loading.
     */
    boolean isLoading();
}
