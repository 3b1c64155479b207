/*
 * Loads the user's profile from a JSON string in the preference store, decodes it with Gson on
 * first use, and keeps it in memory. The entitlement list is built from the profile's content
 * segments.
 */
package com.welravel.uma.app.login;

import android.content.Context;

import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.date.CalendarProvider;
import com.google.gson.Gson;
import com.sky.sps.api.auth.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class UserDetailsManager
{

    public static final long ONE_DAY_SECONDS = TimeUnit.DAYS.toSeconds(1);

    public final Context context;
    public final CalendarProvider preferences;
    public final MutableRegionManager accountStore;
    public final Gson gson;

    public UserProfile cachedUserDetails;

    public UserDetailsManager (final Context context,
                               CalendarProvider preferences,
                               MutableRegionManager accountStore)
    {
        this.context = context;
        this.preferences = preferences;
        this.accountStore = accountStore;
        this.gson = new Gson();
    }

    public final UserProfile getUserDetails ()
    {
        // The cache is filled only while it is null, so a missing profile is looked up again on
        // every call, while a loaded one is not reread even if the stored JSON changes.
        if (cachedUserDetails == null)
        {
            String userDetailsJson = PreferenceStore.getStringOrDefault(context, "USER_DETAILS");
            // Both the "NO_STRING" value and null give a null profile without calling Gson.
            cachedUserDetails = !"NO_STRING".equals(userDetailsJson) && userDetailsJson != null
                    ? gson.fromJson(userDetailsJson, UserProfile.class) : null;
        }

        return cachedUserDetails;
    }

    public final boolean hasUserDetails ()
    {
        return getUserDetails() != null;
    }

    public final List<String> getEntitlements ()
    {
        // Null means no profile at all; a profile with no segmentation or no segments gives an
        // empty list instead, so callers can tell the two apart.
        List<String> entitlements = null;
        UserProfile userDetails = getUserDetails();
        if (userDetails != null)
        {
            entitlements = new ArrayList<>();
            List<String> segments = userDetails.segmentation != null ?
                    userDetails.segmentation.getContentSegments() : null;
            if (segments != null && !segments.isEmpty())
            {
                // Segments are copied into a new list, so changing the result does not change the
                // cached profile.
                for (String type : segments)
                {
                    entitlements.add(type);
                }
            }
        }

        return entitlements;
    }
}
