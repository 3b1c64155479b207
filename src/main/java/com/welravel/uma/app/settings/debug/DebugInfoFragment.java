/*
 * Debug screen that assembles one long text body from several labelled sections: git constants,
 * Android build and device info, DRM state, region and QMS bookmark titles, build flags,
 * configuration URLs, library versions and remote config getters. onAttach injects the device info
 * and region manager. createAdapter passes them through a DebugFormatter and appends each section
 * in order using DebugDumper helpers. The finished string becomes the inline body of a
 * TextSectionAdapter.
 */
package com.welravel.uma.app.settings.debug;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.AppConstants;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.qms.BookmarkRegionOverride;
import com.welravel.uma.app.configuration.model.qms.QmsSportsConfiguration;
import com.welravel.uma.app.configuration.model.qms.QmsTopPicksConfiguration;
import com.welravel.uma.app.qms.QmsTitleResolver;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.region.Region;
import com.welravel.uma.app.settings.TextSection;
import com.welravel.uma.app.settings.TextSectionAdapter;
import com.welravel.uma.app.settings.textsection.TextSectionFragment;
import com.welravel.uma.services.PlaybackListener;

import java.util.List;

import javax.inject.Inject;

public final class DebugInfoFragment extends TextSectionFragment {

    @Inject protected DeviceInfo deviceInfo;
    @Inject protected MutableRegionManager regionProvider;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // deviceInfo and regionProvider must be injected before createAdapter builds the
        // formatter.
        getNavComponent().inject(this);
    }

    @Override
    protected final TextSectionAdapter createAdapter() {
        // The formatter also captures the application configuration, which the QMS lookups below
        // read.
        final DebugFormatter formatter = new DebugFormatter(deviceInfo, regionProvider);

        final TextSection.TextSectionBuilder builder =
                new TextSection.TextSectionBuilder(R.string.settings_debug_info);

        // Build the output text
        StringBuilder sb = new StringBuilder();
        UmaConfigurationModel configurationModel = UmaApplicationBase.getConfiguration();

        sb.append("Git Info:" + "\n");
        // Lists AppConstants string constants whose names contain "GIT".
        DebugDumper.appendStringFields(sb, "GIT", AppConstants.class);
        sb.append("\n\n");

        sb.append("Device Info:" + "\n");
        DebugDumper.appendLine(sb, "OS Version", android.os.Build.VERSION.RELEASE);
        DebugDumper.appendLine(sb, "API Level", android.os.Build.VERSION.SDK_INT);
        DebugDumper.appendLine(sb, "Device MF", android.os.Build.MANUFACTURER);
        DebugDumper.appendLine(sb, "Device Model", android.os.Build.DEVICE);
        DebugDumper.appendLine(sb, "Device ID", android.os.Build.ID);
        DebugDumper.appendLine(sb, "Device Tags", android.os.Build.TAGS);
        DebugDumper.appendLine(sb, "Device Fingerprint", android.os.Build.FINGERPRINT);
        sb.append("\n");
        // Dumps the public getters declared on the injected DeviceInfo's runtime class.
        DebugDumper.appendGetterValues(sb, formatter.config);
        sb.append("\n\n");

        sb.append("DRM Status:" + "\n");
        PlaybackListener sideloadManager = UmaApplicationBase.getSideloadManager();
        boolean drmStarted = sideloadManager.isStarted();
        boolean drmInitialized = sideloadManager.isActive();

        DebugDumper.appendLine(sb, "DRM initialized", drmInitialized);
        DebugDumper.appendLine(sb, "DRM active", drmStarted);

        sb.append("\n\n");

        sb.append("Region Info:" + "\n");
        Region region = formatter.regionProvider.getRegion();
        // Without a region, the bouquet and sub-bouquet print as -1 and the country code prints as
        // "null".
        int bouquetId = (region == null) ? -1 : region.bouquet;
        int subBouquetId = (region == null) ? -1 : region.subBouquet;
        String countryCode = (region == null) ? null : region.countryCode;
        DebugDumper.appendLine(sb, "Bouquet", bouquetId);
        DebugDumper.appendLine(sb, "SubBouquet", subBouquetId);
        DebugDumper.appendLine(sb, "CountryCode", countryCode);
        // The lookup dereferences mQmsConfiguration and topPicks without null checks, so both must
        // be present in the configuration.
        QmsTopPicksConfiguration qmsTopPicksConfiguration = formatter.configuration.mQmsConfiguration.topPicks;
        String defaultBookmark = qmsTopPicksConfiguration.defaultBookmark;
        List<BookmarkRegionOverride> bookmarkOverrideList = qmsTopPicksConfiguration.bookmarkRegionOverrides;
        QmsTitleResolver qmsTitleProvider = new QmsTitleResolver(defaultBookmark, bookmarkOverrideList);
        // The region passed here may be null when no region is set.
        String qmsPicksTitle = qmsTitleProvider.resolveTitle(region);
        DebugDumper.appendLine(sb, "QMS TopPicks Bookmark", qmsPicksTitle);

        // This follows the same resolver pattern as top picks, using the sports featured default
        // and overrides.
        QmsSportsConfiguration qmsSportsConfiguration = formatter.configuration.mQmsConfiguration.sports;
        String featuredDefaultBookmark = qmsSportsConfiguration.featuredDefaultBookmark;
        List<BookmarkRegionOverride> featuredBookmarkOverrideList = qmsSportsConfiguration.featuredBookmarkRegionOverrides;
        QmsTitleResolver qmsSportsTitleProvider = new QmsTitleResolver(featuredDefaultBookmark, featuredBookmarkOverrideList);
        String qmsSportsTitle = qmsSportsTitleProvider.resolveTitle(region);
        DebugDumper.appendLine(sb, "QMS Sports Featured Bookmark", qmsSportsTitle);

        sb.append("\n\n");

        sb.append("Build Flags:" + "\n");
        // Build flags are the public static final booleans declared on AppConstants.
        DebugDumper.appendBooleanFields(sb, AppConstants.class);
        sb.append("\n\n");

        sb.append("URLs:" + "\n");
        DebugFormatter.appendUrls(sb, configurationModel);
        sb.append("\n\n");

        sb.append("Library Versions:" + "\n");
        DebugFormatter.appendBullets(sb, "");
        sb.append("\n\n");

        sb.append("Remote Config Flags:" + "\n");
        // This fetches the configuration from the application again rather than reusing
        // configurationModel.
        DebugDumper.appendGetterValues(sb, UmaApplicationBase.getConfiguration());

        // Return section adapter
        builder.body = sb.toString().trim();
        return new TextSectionAdapter(TextSection.fromBuilder(builder));
    }
}
