package com.welravel.uma.app;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.welravel.skyq.R;
import com.welravel.uma.utils.Strings;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * This class can be used to describe properties of the device.
 */
public final class DeviceInfo {

    /**
     * The ro.platform.has.tvuimode system property that is read to determine if
     * the device is an Android TV.
     */
    private static final String TV_BUILD_PROPERTY = "ro.platform.has.tvuimode";

    /**
     * A value set and read by callers.
     */
    public int value;

    /**
     * Held for the lifetime of this object and used for every lookup.
     */
    private Context context;

    /**
     * Measured lazily once and cached; later display changes such as rotation are not picked up.
     */
    private Point screenSize;

    /**
     * Create a device info class.
     *
     * @param context the context.
     */
    public DeviceInfo(final Context context) {
        this.context = context;
    }

    /**
     * A method which determines if the device is not a TV device: the current ui mode is not
     * {@link android.content.res.Configuration#UI_MODE_TYPE_TELEVISION} and the ro.platform.has.tvuimode
     * system property has no value.
     *
     * @param context Used to access system services.
     * @return True if the device is not an android tv. False otherwise.
     */
    public static boolean isNotTvDevice(final Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Both conditions must hold: not in TV ui mode and no value for the TV build property. An
        // empty result from a failed lookup counts as no value.
        return uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION
                && !Strings.isNotEmpty(getSystemProperty(TV_BUILD_PROPERTY));
    }

    /**
     * Returns whether or not this is a small screen device.
     *
     * @return True if this is a small screen device, false otherwise.
     */
    public boolean isSmallScreen() {
        // A resource qualifier dimension of zero marks a small screen.
        return context.getResources().getDimension(R.dimen.resource_qualifier) == 0;
    }

    /**
     * get screen size.width & height.
     *
     * @return the point representing the screen size.
     */
    public Point getScreenSize() {
        if (screenSize == null) {
            // Only the first call queries the window manager.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            screenSize = new Point();
            display.getSize(screenSize);
        }
        return screenSize;
    }

    /**
     * Return the screen width.
     * @return the screen width.
     */
    public int getScreenWidth() {
        if (screenSize == null) {
            // Fills the cache; the return value is not needed because the field is set.
            getScreenSize();
        }
        return screenSize.x;
    }

    /**
     * Return the screen height.
     * @return the screen height.
     */
    public int getScreenHeight() {
        if (screenSize == null) {
            getScreenSize();
        }
        return screenSize.y;
    }

    /**
     * Return the device orientation.
     * @return the device orientation from the current configuration.
     */
    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * Return whether or not this is a portrait device.
     * @return true if this is a portrait device, false otherwise.
     */
    public boolean isPortrait() {
        return getOrientation() == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Gets an advertising ID resolved from Google Play Services.
     *
     * @return the advertising ID, or null if it is not available.
     */
    public String getAdvertisingId() {
        String advertisingId = null;
        try {
            com.google.android.gms.ads.identifier.AdvertisingIdClient.Info advertisingIdInfo = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
            // Returns an ID only when it is non-empty and the second flag on the info object is
            // false.
            if (advertisingIdInfo != null && !Strings.isNullOrEmpty(advertisingIdInfo.getId()) && !advertisingIdInfo.isLimitAdTrackingEnabled()) {
                advertisingId = advertisingIdInfo.getId();
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
        }
        // Stays null when the lookup throws one of the caught exceptions.
        return advertisingId;
    }

    /**
     * A method to get an empty system property if anything fails or non empty if something is found.
     *
     * @param key the key to look for.
     * @return either empty or non empty.
     */
    @SuppressLint("PrivateApi")
    private static String getSystemProperty(final String key) {
        // SystemProperties is reached by reflection because the class is not public API; the get
        // method returns a string for the key.
        try {
            return (String) Class
                    .forName("android.os.SystemProperties")
                    .getMethod("get", String.class)
                    .invoke(null, key);
        } catch (InvocationTargetException | IllegalAccessException
                | ClassNotFoundException | NoSuchMethodException
                | SecurityException ignored) {
            // Any reflection failure is turned into an empty string, which callers treat as no
            // value.
            return "";
        }
    }
}
