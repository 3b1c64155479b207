/*
 * Analytics data source that adds a hashed profile id to the variables map. When the user is
 * logged in and the application's service has a viewing card number, the id is recomputed from
 * that number plus a fixed string and cached in preferences. Otherwise the cached id is used. If
 * neither source gives an id, the map is left unchanged.
 */
package com.welravel.uma.app.omniture;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.analytics.AnalyticsDataSource;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.utils.Md5Utils;
import com.welravel.uma.utils.PreferenceStore;

import java.util.Map;

public final class OmnitureProfileProvider implements AnalyticsDataSource {
    private AppFeatures appFeatures;
    private Context context;

    @Override
    public final void populateData(Map<String, Object> variables) {
        String profileId = null;

        final SkyQService service = SkyQUmaApplication.getInstance().service;
        if (appFeatures.isLoggedIn() && service != null) {
            final String numericSuffix = service.systemInformation != null ? service.systemInformation.viewingCardNumber : null;
            if (numericSuffix != null) {
                // Saving the hash lets later calls report the same id while logged out or before
                // the system information is available.
                profileId = Md5Utils.md5Concat(numericSuffix, "PROFILE_ID_SALT");
                PreferenceStore.getInstance().putString(this.context, "SkyQOmnitureAuthProvider_profile_id", profileId);
            }
        }
        if (profileId == null) {
            profileId = PreferenceStore.getInstance().getString(this.context, "SkyQOmnitureAuthProvider_profile_id");
        }

        if (profileId != null) {
            variables.put("profile_id", profileId);
        }
    }

    public OmnitureProfileProvider(AppFeatures appFeatures, Context context) {
        super();
        this.appFeatures = appFeatures;
        this.context = context;
    }

    @Override
    public final String getSitePrefix(Context context) {
        return context.getString(R.string.omniture_prefix_app);
    }
}
