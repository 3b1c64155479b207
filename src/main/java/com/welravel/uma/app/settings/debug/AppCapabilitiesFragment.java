/*
 * Debug screen whose single text section lists every public no-argument method declared on the
 * injected AppFeatures object, each with its current return value. onAttach injects appFeatures
 * before createAdapter runs. DebugDumper builds the bullet lines, and the resulting string becomes
 * the section's inline body.
 */
package com.welravel.uma.app.settings.debug;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.settings.TextSection;
import com.welravel.uma.app.settings.TextSectionAdapter;
import com.welravel.uma.app.settings.textsection.TextSectionFragment;

import javax.inject.Inject;

/**
 * Debug screen listing the public getter values of the injected AppFeatures.
 */
public final class AppCapabilitiesFragment extends TextSectionFragment {

    @Inject protected AppFeatures appFeatures;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // appFeatures must be injected before createAdapter reads it.
        getNavComponent().inject(this);
    }

    @Override
    protected final TextSectionAdapter createAdapter() {
        final TextSection.TextSectionBuilder builder =
                new TextSection.TextSectionBuilder(R.string.settings_debug_app_capabilities);

        // Build the output text
        StringBuilder sb = new StringBuilder();

        sb.append("AppAvailableFunctions" + ":\n");
        DebugDumper.appendGetterValues(sb, appFeatures);
        sb.append("\n\n");

        // Return section adapter
        builder.body = sb.toString();
        return new TextSectionAdapter(TextSection.fromBuilder(builder));
    }
}
