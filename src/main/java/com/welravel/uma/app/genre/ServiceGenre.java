package com.welravel.uma.app.genre;

import com.welravel.uma.app.navigation.NavMenuItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A service genre menu item
 */
public final class ServiceGenre implements NavMenuItem, Serializable {

    /**
     * Pattern to format the reference to a selected genre, e.g. selected_genre_101_service_id
     * Just requires formatting with the service id
     */
    private static final String SELECTED_GENRE_KEY_FORMAT = "selected_genre_%s_service_id";

    /**
     * Example: serviceId 101 gives "selected_genre_101_service_id".
     */
    public static String formatSelectedGenreKey(int serviceId) {
        return String.format(SELECTED_GENRE_KEY_FORMAT, serviceId);
    }

    /**
     * The service id
     */
    @SerializedName("id")
    public int serviceId;

    /**
     * The service title
     */
    @SerializedName("t")
    private String title;

    /**
     * The service genre
     */
    @SerializedName("sg")
    Integer serviceGenre;

    /**
     * The xsi service genre
     */
    @SerializedName("xsg")
    public Integer xsiServiceGenre;

    /**
     * Whether or not this menu entry is hidden
     */
    @SerializedName("hidden")
    boolean hidden;

    /**
     * The service type
     */
    @SerializedName("servicetype")
    public String serviceType;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMenuItemTitle() {
        return title;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLeafMenuItem() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public String toString() {
        return "ServiceGenre{" +
                "mId=" + serviceId +
                ", mTitle='" + title + '\'' +
                ", mServiceGenre=" + serviceGenre +
                ", mXsiServiceGenre=" + xsiServiceGenre +
                ", mHidden=" + hidden +
                ", mServiceType=" + serviceType +
                '}';
    }
}
