package com.welravel.uma.app.configuration;

import android.content.Context;

import com.welravel.uma.utils.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class ConfigLoader {

    private static Properties properties;
    private static final Map<String, String> cache = new HashMap<>();

    /**
     * Reads the bundled raw properties resource and refreshes the cache; the stream is not closed
     * here.
     */
    public static void loadFromResources(Context context) throws IOException {
        InputStream ins = context.getResources().openRawResource(ResourceIds.RawIds.uma_config);
        loadProperties(ins);
        populateCache();
    }

    /**
     * Loads the configuration from the given stream instead of the bundled resource.
     *
     * @param is stream to read the properties from.
     * @throws IOException if the stream cannot be read.
     */
    @SuppressWarnings({"unused", "RedundantSuppression"})
    public static void loadFromStream(InputStream is) throws IOException {
        loadProperties(is);
        populateCache();
    }

    /**
     * Only these four keys are copied; getBoolean and getInteger see any other key as absent. A
     * key missing from the file is cached as null. Must run after loadProperties, or properties
     * may be null.
     */
    private static void populateCache() {
        ConfigLoader.cache.put("uma.config.file", properties.getProperty("uma.config.file"));
        ConfigLoader.cache.put("uma.feature.feedback", properties.getProperty("uma.feature.feedback"));
        ConfigLoader.cache.put("uma.stb.port", properties.getProperty("uma.stb.port"));
        ConfigLoader.cache.put("uma.feature.default.play.preferdownload", properties.getProperty("uma.feature.default.play.preferdownload"));
    }

    private static void loadProperties(InputStream is) throws IOException {
        // A fresh Properties per load, so keys from an earlier load do not survive in properties,
        // but cache entries are overwritten, never removed.
        properties = new Properties();
        properties.load(is);
    }

    private static String getValue(String key) {
        // A system property of the same name replaces the bundled value (uma.stb.port: the box's port).
        return System.getProperty(key, cache.get(key));
    }

    /**
     * Absent or non-"true" values (case-insensitive) give false, never an exception.
     */
    public static boolean getBoolean(String key) {
        return Boolean.valueOf(getValue(key));
    }

    /**
     * Throws IllegalStateException when the value is null or empty; a non-numeric value throws
     * NumberFormatException from parseInt.
     */
    public static Integer getInteger(String key) {
        String val = getValue(key);
        if (Strings.isNotEmpty(val)) {
            return Integer.parseInt(val);
        } else {
            throw new IllegalStateException(String.format(Locale.getDefault(), "Property %s is missing in config file.", key));
        }
    }
}
