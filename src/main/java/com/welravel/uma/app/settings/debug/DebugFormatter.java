/*
 * Helper for the debug info screen. It holds the device info and region manager it receives,
 * together with the configuration read from the application when it is constructed. Its static
 * methods render configuration URLs and free text as bullet lines in the same "•" format
 * DebugDumper uses.
 */
package com.welravel.uma.app.settings.debug;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.region.MutableRegionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class DebugFormatter {

    final DeviceInfo config;
    MutableRegionManager regionProvider;
    final UmaConfigurationModel configuration;

    public DebugFormatter(DeviceInfo config, MutableRegionManager regionProvider) {
        this.config = config;
        this.regionProvider = regionProvider;
        // The configuration is captured once at construction, so later changes are not seen
        // through this field.
        configuration = UmaApplicationBase.getConfiguration();
    }

    static void appendUrls(StringBuilder sb, UmaConfigurationModel configurationModel) {
        // The keys are sorted in natural String order, which is case-sensitive, so the URL list
        // has a stable order between runs.
        Map<String, String> pairs = SerializedNameMapper.toFlatMap("URL", configurationModel);
        List<String> keys = new ArrayList<String>(pairs.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            DebugDumper.appendLine(sb, key, pairs.get(key));
        }
    }

    static void appendBullets(StringBuilder sb, String text) {
        // Only the text as a whole is trimmed. Each line then gets its own bullet, so "a\nb\n"
        // becomes "• a\n• b\n".
        for (String line : text.trim().split("\n")) {
            sb.append('\u2022');
            sb.append(' ');
            sb.append(line);
            sb.append("\n");
        }
    }
}
